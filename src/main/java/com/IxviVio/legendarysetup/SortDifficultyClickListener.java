/*
 * Column header click handler that asks ManageSaves to sort the saved setups by difficulty.
 */
package com.IxviVio.legendarysetup;

import android.view.View;

class SortDifficultyClickListener implements View.OnClickListener
{
	final ManageSaves manageSaves;

	SortDifficultyClickListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(View view)
	{
		manageSaves.sortBy(ManageSaves.SortOption.SortColumn.Difficulty);
	}
}
