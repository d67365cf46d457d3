/*
 * Forwards spinner picks to the DeckBuilder host, choosing the setter by view id. The board
 * spinner sets the board index, and any other spinner using this listener sets the starter deck
 * index.
 */
package com.IxviVio.legendarysetup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class BoardSpinnerListener implements AdapterView.OnItemSelectedListener
{
	SetupActivity activity;
	DeckBuilder host;

	public BoardSpinnerListener(DeckBuilder _host, SetupActivity _activity)
	{
		activity = _activity;
		host = _host;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.board_spinner)
		{
			host.setBoardIndex(pos);
		}
		else
		{
			host.setStarterDeckIndex(pos);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// When the selection is cleared, position 0 is stored for the same spinner.
		Spinner spin = (Spinner)parent;
		if (spin.getId() == R.id.board_spinner)
		{
			host.setBoardIndex(0);
		}
		else
		{
			host.setStarterDeckIndex(0);
		}
	}
}
