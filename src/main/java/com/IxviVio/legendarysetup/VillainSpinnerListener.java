/*
 * Passes the position chosen in each of five villain spinners to the DeckBuilder host, mapping the
 * villain1 to villain5 ids onto slots 0 to 4. A spinner with any other id is left alone.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class VillainSpinnerListener implements AdapterView.OnItemSelectedListener
{
	DeckBuilder host;
	SetupActivity activity;

	public VillainSpinnerListener(DeckBuilder _host, SetupActivity _activity)
	{
		host = _host;
		activity = _activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// Matching on view id lets one listener serve all five spinners, so these ids must match
		// the layout.
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.villain1_spinner)
		{
			host.setVillainIndex(0, pos);
		}
		else if (spin.getId() == R.id.villain2_spinner)
		{
			host.setVillainIndex(1, pos);
		}
		else if (spin.getId() == R.id.villain3_spinner)
		{
			host.setVillainIndex(2, pos);
		}
		else if (spin.getId() == R.id.villain4_spinner)
		{
			host.setVillainIndex(3, pos);
		}
		else if (spin.getId() == R.id.villain5_spinner)
		{
			host.setVillainIndex(4, pos);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// A lost selection resets that villain slot to position 0, the first item.
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.villain1_spinner)
		{
			host.setVillainIndex(0, 0);
		}
		else if (spin.getId() == R.id.villain2_spinner)
		{
			host.setVillainIndex(1, 0);
		}
		else if (spin.getId() == R.id.villain3_spinner)
		{
			host.setVillainIndex(2, 0);
		}
		else if (spin.getId() == R.id.villain4_spinner)
		{
			host.setVillainIndex(3, 0);
		}
		else if (spin.getId() == R.id.villain5_spinner)
		{
			host.setVillainIndex(4, 0);
		}
	}
}
