package com.IxviVio.legendarysetup;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

//long press to copy uids
class CopyUidOnLongClickListener implements View.OnLongClickListener {
	final ManageSaves manageSaves;
	
	CopyUidOnLongClickListener(ManageSaves manageSaves) {
		this.manageSaves = manageSaves;
	}

	/**
	 * Needed for the older android.text.ClipboardManager, which takes plain text through setText.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onLongClick(View v) {
		return copyUid(manageSaves, v);
	}

	/**
	 * Copies the code shown in the TextView v; the setup screen's SaveIdLongClickListener copies
	 * its code the same way.
	 */
	@SuppressWarnings("deprecation")
	static boolean copyUid(Context context, View v) {
		TextView theTextView = (TextView) v;
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(theTextView.getText().toString());
		Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.message_uid_copy), Toast.LENGTH_SHORT).show();
		// True marks the long press as handled, so no click follows it.
		return true;
	}
}
