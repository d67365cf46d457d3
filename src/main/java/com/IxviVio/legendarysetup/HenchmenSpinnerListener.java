/*
 * Maps the two henchmen spinners onto DeckBuilder slots. The henchmen1 spinner writes slot 0 and
 * any other spinner writes slot 1, passing the picked position.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class HenchmenSpinnerListener implements AdapterView.OnItemSelectedListener
{
	SetupActivity activity;
	DeckBuilder host;

	public HenchmenSpinnerListener(DeckBuilder _host, SetupActivity _activity)
	{
		activity = _activity;
		host = _host;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.henchmen1_spinner)
		{
			host.setHenchmenIndex(0, pos);
		}
		else
		{
			host.setHenchmenIndex(1, pos);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// A cleared selection resets the matching slot to position 0.
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.henchmen1_spinner)
		{
			host.setHenchmenIndex(0, 0);
		}
		else
		{
			host.setHenchmenIndex(1, 0);
		}
	}
}
