/*
 * Dialog button handler that asks ManageSaves to reload its saves whenever the button is pressed.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	ReloadDialogListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		manageSaves.reloadSaves();
	}
}
