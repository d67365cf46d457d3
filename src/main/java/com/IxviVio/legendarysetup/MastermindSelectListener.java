/*
 * Turns the spinner's selections into changeMastermind calls on the deck builder, after comparing
 * the position with the model's current mastermind index.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the chosen mastermind to the deck builder. The spinner also reports the selection it is
 * given on layout; that position is the model's own mastermind and is skipped, since choosing
 * the same one again would place a multi-hero group a second time.
 */
public class MastermindSelectListener implements AdapterView.OnItemSelectedListener
{
	DeckBuilder host;
	SetupActivity activity;

	public MastermindSelectListener(DeckBuilder _host, SetupActivity _activity)
	{
		host = _host;
		activity = _activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		if (pos != host.getMastermindIndex())
		{
			// Position 0 is passed on as well when the model holds a different mastermind.
			host.changeMastermind(pos, true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// Nothing to do; the model keeps its mastermind
	}
}
