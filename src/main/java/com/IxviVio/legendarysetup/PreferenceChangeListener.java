/*
 * Reacts to shared preference changes for the DeckBuilder. An expansions change reloads
 * expansions, re-finds the spinners, then resets selections, in that order. Any other key except
 * last_app_version is loaded as an exclusion preference.
 */
package com.IxviVio.legendarysetup;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final DeckBuilder host;

	PreferenceChangeListener(final DeckBuilder _host)
	{
		this.host = _host;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		if (key.equals(host.activity.getResources().getString(R.string.pref_key_expansions)))
		{
			host.loadExpansions();
			host.activity.findSpinners();
			host.resetSelections();
		}
		else if (!key.equals("last_app_version"))
		{
			host.loadExclusionPref(prefs, key);
		}
	}
}
