/*
 * Routes a pick from a list dialog to the shared ManageSaves: position 0 opens the selected save
 * and position 1 asks to confirm deleting it.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class ActionChoiceListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	ActionChoiceListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		if (id == 0)
		{
			manageSaves.openSave();
		}
		else if (id == 1)
		{
			manageSaves.confirmDelete();
		}
		// Any other choice does nothing
	}
}
