/*
 * Forwards every scheme spinner selection to changeScheme with the flag true, including the one
 * reported on layout. Unlike the mastermind and player listeners, it compares nothing itself.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the chosen scheme to the deck builder, which applies its rules. The same scheme again
 * is ignored by changeScheme itself.
 */
public class SchemeSelectListener implements AdapterView.OnItemSelectedListener
{
	DeckBuilder host;
	SetupActivity activity;

	public SchemeSelectListener(DeckBuilder _host, SetupActivity _activity)
	{
		host = _host;
		activity = _activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		host.changeScheme(pos, true);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// Nothing to do; the model keeps its scheme
	}
}
