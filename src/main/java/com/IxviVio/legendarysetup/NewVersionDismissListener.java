/*
 * Button handler for the new-version dialog. It keeps the SetupActivity it was built with and
 * dismisses the dialog it is handed.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class NewVersionDismissListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	NewVersionDismissListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * Closes the dialog that tells of a new version.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
