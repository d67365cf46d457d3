/*
 * Negative button of the save dialog. It dismisses the dialog and leaves the model and the stored
 * saves as they were.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	SaveCancelListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * Closes the save dialog without saving.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
