/*
 * Dialog button handler with an empty click body; pressing its button changes nothing in
 * ManageSaves.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	NoOpDialogListener(final ManageSaves _manageSaves)
	{
		this.manageSaves = _manageSaves;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) { }
}
