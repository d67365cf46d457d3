/*
 * Dialog button handler that hands the affirmative answer to ManageSaves by calling confirmAction
 * when pressed.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class PositiveDialogListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	PositiveDialogListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		manageSaves.confirmAction();
	}
}
