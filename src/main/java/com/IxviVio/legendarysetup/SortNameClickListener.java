/*
 * Column header click handler that asks ManageSaves to sort the saved setups by name.
 */
package com.IxviVio.legendarysetup;

import android.view.View;

class SortNameClickListener implements View.OnClickListener
{
	final ManageSaves manageSaves;

	SortNameClickListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(View view)
	{
		manageSaves.sortBy(ManageSaves.SortOption.SortColumn.Name);
	}
}
