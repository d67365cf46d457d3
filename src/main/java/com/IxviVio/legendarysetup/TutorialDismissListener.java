/*
 * Button handler for the first-start tutorial dialog. It keeps its SetupActivity and only
 * dismisses the dialog it is handed.
 */
package com.IxviVio.legendarysetup;

import android.content.DialogInterface;

class TutorialDismissListener implements DialogInterface.OnClickListener
{
	final SetupActivity activity;

	TutorialDismissListener(final SetupActivity _activity)
	{
		this.activity = _activity;
	}

	/**
	 * Closes the tutorial dialog of the first start.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
