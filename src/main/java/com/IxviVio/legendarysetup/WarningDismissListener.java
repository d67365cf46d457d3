/*
 * Dismiss-only handler for warning dialogs, built with the SetupActivity that shows them. It
 * changes no model state.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class WarningDismissListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	WarningDismissListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * Closes a warning dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
