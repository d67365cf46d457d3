/*
 * When the button is pressed, reads the text typed into the dialog_uid field and hands it to
 * ManageSaves.applyUid. The dialog must be an AlertDialog containing that field, or the cast or
 * lookup fails.
 */
package com.IxviVio.legendarysetup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class UidDialogListener implements DialogInterface.OnClickListener
{
	final ManageSaves manageSaves;

	UidDialogListener(final ManageSaves mS)
	{
		this.manageSaves = mS;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		EditText UIDText = (EditText) ((AlertDialog) dialog).findViewById(R.id.dialog_uid);
		manageSaves.applyUid(UIDText.getText().toString());
	}
}
