/*
 * Relays the text chosen in six hero requirement spinners to the DeckBuilder host, mapping the
 * hero1 to hero6 spinner ids onto slots 0 to 5. It passes the item text rather than its position.
 * A spinner whose id matches none of the six is left alone in both callbacks.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class HeroRequireSpinnerListener implements AdapterView.OnItemSelectedListener
{
	DeckBuilder host;
	SetupActivity activity;

	public HeroRequireSpinnerListener(DeckBuilder _host, SetupActivity _activity)
	{
		host = _host;
		activity = _activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// The item is cast to String, so each spinner's adapter must hold strings or this throws
		// ClassCastException.
		String ability = (String)((Spinner)parent).getItemAtPosition(pos);
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.hero1_require_spinner)
		{
			host.setHeroAbility(0, ability);
		}
		else if (spin.getId() == R.id.hero2_require_spinner)
		{
			host.setHeroAbility(1, ability);
		}
		else if (spin.getId() == R.id.hero3_require_spinner)
		{
			host.setHeroAbility(2, ability);
		}
		else if (spin.getId() == R.id.hero4_require_spinner)
		{
			host.setHeroAbility(3, ability);
		}
		else if (spin.getId() == R.id.hero5_require_spinner)
		{
			host.setHeroAbility(4, ability);
		}
		else if (spin.getId() == R.id.hero6_require_spinner)
		{
			host.setHeroAbility(5, ability);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// Clearing a spinner passes null as the ability for its slot, whereas the index-based
		// listeners fall back to position 0.
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.hero1_require_spinner)
		{
			host.setHeroAbility(0, null);
		}
		else if (spin.getId() == R.id.hero2_require_spinner)
		{
			host.setHeroAbility(1, null);
		}
		else if (spin.getId() == R.id.hero3_require_spinner)
		{
			host.setHeroAbility(2, null);
		}
		else if (spin.getId() == R.id.hero4_require_spinner)
		{
			host.setHeroAbility(3, null);
		}
		else if (spin.getId() == R.id.hero5_require_spinner)
		{
			host.setHeroAbility(4, null);
		}
		else if (spin.getId() == R.id.hero6_require_spinner)
		{
			host.setHeroAbility(5, null);
		}
	}
}
