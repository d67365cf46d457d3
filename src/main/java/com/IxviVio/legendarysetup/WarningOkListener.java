/*
 * Handler for the OK button of a warning shown with a cancel option. Pressing it dismisses the
 * dialog and leaves the model unchanged.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class WarningOkListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	WarningOkListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * Closes a warning dialog shown with its cancel option.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
