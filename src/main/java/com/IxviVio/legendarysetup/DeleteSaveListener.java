/*
 * Once deletion is confirmed, removes ManageSaves' selected save from its list, clears the
 * selection so no stale entry stays selected, then redraws the list.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class DeleteSaveListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	DeleteSaveListener(final ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		manageSaves.saves.remove(manageSaves.selectedSave);
		manageSaves.selectedSave = null;
		manageSaves.refreshList();
	}
}
