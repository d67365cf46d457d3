package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;

/**
 * The position is the player count minus one, the model's difficulty. A new count sets that
 * count's defaults, then applies a chosen mastermind again, so that its group takes its slot for
 * the new count, and then the selected scheme, since its setup builds on them. With the
 * mastermind on Random the villain slots keep what was chosen by hand.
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
		if (pos != host.getDifficulty())
		{
			int scheme = host.getSchemeIndex();
			int mastermind = host.getMastermindIndex();
			host.setPlayerCountAndDefaults(pos);
			// Leaving the mastermind frees the slot its group held, and choosing it again places
			// the group for the new count.
			if (mastermind != 0) {
				host.changeMastermind(0, false);
				host.changeMastermind(mastermind, false);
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
