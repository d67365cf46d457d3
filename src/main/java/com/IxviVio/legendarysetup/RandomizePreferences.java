/*
 * Loads the preference screen from XML. It then fills each exclusion list's entries and entry
 * values from the shared DeckBuilder's name lists, read each time the screen is created.
 */
package com.IxviVio.legendarysetup;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.util.ArrayList;

/**
 * The settings screen: the expansions owned and the four exclusion lists. An exclusion list
 * offers the names of the enabled cards, the model's lists without Random.
 */
public class RandomizePreferences extends PreferenceActivity
{
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		DeckBuilder model = SetupActivity.gameModel;
		// The model is given this screen before any of its names are read.
		model.setPreferences(this);

		offerNames(R.string.pref_key_mastermind, model.getMastermindNames());
		offerNames(R.string.pref_key_scheme, model.getSchemeNames());
		offerNames(R.string.pref_key_villain, model.getVillainNames());
		offerNames(R.string.pref_key_heroexclusion, model.getHeroCardNames());
	}

	@SuppressWarnings("deprecation")
	private void offerNames(int keyId, ArrayList<String> names)
	{
		MultipleSelectListPreference preference =
				(MultipleSelectListPreference) findPreference(getString(keyId));
		// Skips index 0, so ["Random", "A", "B"] gives A and B. The list must hold at least that
		// first element.
		String[] entries = names.subList(1, names.size()).toArray(new String[0]);
		preference.setEntries(entries);
		// The values are the entries themselves, so the stored String is the card names joined by
		// /.
		preference.setEntryValues(entries);
	}
}
