/*
 * Positive button of the save dialog. It encodes the shared model's current setup, copies the
 * dialog's typed fields onto it, and appends its serialized line to storage.
 */
package com.IxviVio.legendarysetup;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	SaveClickListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * Stores the current setup's code under the names typed into dialog_save.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// The code is taken when OK is pressed, not when the dialog opened.
		SavedSetup setup = new SavedSetup(SetupActivity.gameModel.encodeSetupCode());
		SaveDialogClickListener.fillSetup((AlertDialog) dialog, setup);
		new SaveStorage((LegendarySetupApplication) activity.getApplication()).appendSetup(setup.serialize());
	}
}
