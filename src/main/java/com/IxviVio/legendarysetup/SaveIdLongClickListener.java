/*
 * Long-click handler that calls CopyUidOnLongClickListener.copyUid with the SetupActivity and the
 * pressed view, and returns its result as the consumed flag.
 */
package com.IxviVio.legendarysetup;

import android.view.View;

//long press on the save dialog's code copies it
class SaveIdLongClickListener implements View.OnLongClickListener {
	final SetupActivity activity;

	SaveIdLongClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return CopyUidOnLongClickListener.copyUid(activity, v);
	}
}
