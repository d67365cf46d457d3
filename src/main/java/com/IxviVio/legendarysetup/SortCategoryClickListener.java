/*
 * Column header click handler that asks ManageSaves to sort the saved setups by category.
 */
package com.IxviVio.legendarysetup;

import android.view.View;

class SortCategoryClickListener implements View.OnClickListener
{
	final ManageSaves manageSaves;

	SortCategoryClickListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(View view)
	{
		manageSaves.sortBy(ManageSaves.SortOption.SortColumn.Category);
	}
}
