/*
 * Column header click handler that asks ManageSaves to sort the saved setups by date.
 */
package com.IxviVio.legendarysetup;

import android.view.View;

class SortDateClickListener implements View.OnClickListener
{
	final ManageSaves manageSaves;

	SortDateClickListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(View view)
	{
		manageSaves.sortBy(ManageSaves.SortOption.SortColumn.Date);
	}
}
