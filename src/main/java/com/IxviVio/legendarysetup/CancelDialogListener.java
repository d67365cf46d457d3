/*
 * Dialog button handler that takes no action when pressed, beyond the dialog's own handling.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	CancelDialogListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// Do nothing
	}
}
