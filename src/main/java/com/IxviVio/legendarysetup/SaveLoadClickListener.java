/*
 * Passes the save-or-load choice to SetupActivity: showSaveDialog or openManageSaves. Any id other
 * than 0 or 1 does nothing.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class SaveLoadClickListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	SaveLoadClickListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * id is the chosen item of dialog_saveLoad_selections: 0 saves the current setup, and 1 opens
	 * the saved setups.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		if (id == 0)
		{
			activity.showSaveDialog();
		}
		else if (id == 1)
		{
			activity.openManageSaves();
		}
	}
}
