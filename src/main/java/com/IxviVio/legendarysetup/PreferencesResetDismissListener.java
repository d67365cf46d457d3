/*
 * OK handler of the dialog shown after a preferences reset. It works on the shared model through
 * SetupActivity.gameModel, not through its stored activity.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class PreferencesResetDismissListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	PreferencesResetDismissListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * The cleared exclusion keys reach no preference listener, so the model reads its exclusions
	 * again before the dialog closes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// Reloaded before dismiss, so the model already holds the cleared exclusions by the time
		// the dialog is gone.
		SetupActivity.gameModel.reloadExclusionPrefs();
		dialog.dismiss();
	}
}
