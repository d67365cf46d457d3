/*
 * Dialog button handler that deliberately does nothing when pressed, beyond the dialog's own
 * handling.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	IgnoreDialogListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// Do nothing
	}
}
