/*
 * Reacts to the player spinner by replaying the current mastermind and scheme choices on the deck
 * builder around setPlayerCountAndDefaults.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;

/**
 * The position is the player count minus one, the model's difficulty. A new count leaves a chosen
 * mastermind under the old count, sets the new count's defaults, then chooses the mastermind
 * again, so that its group takes or leaves its slot for the new count, and then the selected
 * scheme, since its setup builds on them. With the mastermind on Random the villain slots keep
 * what was chosen by hand.
 */
public class PlayerSelectListener implements AdapterView.OnItemSelectedListener
{
	DeckBuilder host;
	SetupActivity activity;

	public PlayerSelectListener(DeckBuilder _host, SetupActivity _activity)
	{
		host = _host;
		activity = _activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// The spinner also reports its current position on layout. When that position equals the
		// model's difficulty nothing is replayed, so the setup stays as it is.
		if (pos != host.getDifficulty())
		{
			// Both indices are read before any change, because setting the mastermind and scheme
			// to 0 below overwrites them. Example: going from position 1 to 3 with mastermind 5
			// and scheme 7 runs mastermind 0, defaults for 3, mastermind 5, scheme 0, then scheme
			// 7.
			int scheme = host.getSchemeIndex();
			int mastermind = host.getMastermindIndex();
			// Leaving the mastermind under the old count frees the slot its group held, and
			// choosing it again under the new count places the group and redraws the screen.
			if (mastermind != 0) {
				host.changeMastermind(0, false);
			}
			host.setPlayerCountAndDefaults(pos);
			if (mastermind != 0) {
				host.changeMastermind(mastermind, true);
			}
			// Leaving the scheme undoes its changes, and choosing it again applies it for the
			// new count.
			host.changeScheme(0, false);
			host.changeScheme(scheme, true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// Nothing to do; the model keeps its player count
	}
}
