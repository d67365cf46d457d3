/*
 * Column header click handler that asks ManageSaves to sort the saved setups by score.
 */
package com.IxviVio.legendarysetup;

import android.view.View;

class SortScoreClickListener implements View.OnClickListener
{
	final ManageSaves manageSaves;

	SortScoreClickListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(View view)
	{
		manageSaves.sortBy(ManageSaves.SortOption.SortColumn.Score);
	}
}
