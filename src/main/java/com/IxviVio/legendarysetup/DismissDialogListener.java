/*
 * Dialog button handler whose click performs no work; pressing it leaves ManageSaves untouched.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	DismissDialogListener(final ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// Do nothing
	}
}
