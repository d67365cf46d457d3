/*
 * Button handler that only dismisses the dialog it is handed; the SetupActivity passed in is kept
 * in a field.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class PreferencesResetListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	PreferencesResetListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * Closes the dialog telling that the preferences could not be reset.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
