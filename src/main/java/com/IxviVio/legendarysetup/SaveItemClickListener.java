/*
 * Forwards a tap on a row of the saves list to ManageSaves.selectItem, passing the tapped row's
 * position.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;

class SaveItemClickListener implements AdapterView.OnItemClickListener
{
	final ManageSaves manageSaves;

	SaveItemClickListener(ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		manageSaves.selectItem(position);
	}
}
