/*
 * Passes the position chosen in each of six hero spinners to the DeckBuilder host, mapping the
 * hero1 to hero6 ids onto slots 0 to 5. Spinners with any other id are left alone.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class HeroSpinnerListener implements AdapterView.OnItemSelectedListener
{
	DeckBuilder host;
	SetupActivity activity;

	public HeroSpinnerListener(DeckBuilder _host, SetupActivity _activity)
	{
		host = _host;
		activity = _activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// The slot is picked by comparing the spinner's view id, which lets one listener instance
		// serve all six spinners.
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.hero1_spinner)
		{
			host.setHeroIndex(0, pos);
		}
		else if (spin.getId() == R.id.hero2_spinner)
		{
			host.setHeroIndex(1, pos);
		}
		else if (spin.getId() == R.id.hero3_spinner)
		{
			host.setHeroIndex(2, pos);
		}
		else if (spin.getId() == R.id.hero4_spinner)
		{
			host.setHeroIndex(3, pos);
		}
		else if (spin.getId() == R.id.hero5_spinner)
		{
			host.setHeroIndex(4, pos);
		}
		else if (spin.getId() == R.id.hero6_spinner)
		{
			host.setHeroIndex(5, pos);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// When a spinner loses its selection, its slot is reset to position 0, the first item.
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.hero1_spinner)
		{
			host.setHeroIndex(0, 0);
		}
		else if (spin.getId() == R.id.hero2_spinner)
		{
			host.setHeroIndex(1, 0);
		}
		else if (spin.getId() == R.id.hero3_spinner)
		{
			host.setHeroIndex(2, 0);
		}
		else if (spin.getId() == R.id.hero4_spinner)
		{
			host.setHeroIndex(3, 0);
		}
		else if (spin.getId() == R.id.hero5_spinner)
		{
			host.setHeroIndex(4, 0);
		}
		else if (spin.getId() == R.id.hero6_spinner)
		{
			host.setHeroIndex(5, 0);
		}
	}
}
