package com.IxviVio.legendarysetup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Calendar;

//copies the save dialog's fields into the working save and stores it
class SaveDialogClickListener implements DialogInterface.OnClickListener {
	final ManageSaves						manageSaves;
	
	SaveDialogClickListener(ManageSaves manageSaves) {
		this.manageSaves = manageSaves;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//get fields and save to workingSave
		fillSetup((AlertDialog)dialog, manageSaves.workingSave);

		// Runs after every field is set, so the stored save holds the dialog's values.
		manageSaves.saveWorkingSave();
	}

	/**
	 * Copies dialog_save's four fields and the current date into the setup. The setup screen's
	 * SaveClickListener fills its save the same way.
	 */
	static void fillSetup(AlertDialog dialog, SavedSetup setup) {
		EditText editText = (EditText) dialog.findViewById(R.id.save_name);
		String tempString = editText.getText().toString().replace("//", ""); //remove delimiter from the strings we pass in
		setup.setName(tempString);

		editText = (EditText) dialog.findViewById(R.id.save_category);
		tempString = editText.getText().toString().replace("//", "");
		setup.setCategory(tempString);

		editText = (EditText) dialog.findViewById(R.id.save_difficulty);
		setup.setDifficulty(editText.getText().toString());

		editText = (EditText) dialog.findViewById(R.id.save_score);
		setup.setScore(editText.getText().toString());
		
		Calendar cal = Calendar.getInstance();

		// Calendar.MONTH is zero-based, so one is added: March is stored as 3.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int year = cal.get(Calendar.YEAR);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Hour and minute are joined without a separator, the minute with two digits, so 14:05 is
		// stored as "1405" and the number orders the times of a day.
		setup.setDate(month + "/" + day + "/" + year + ":" + hour + (minute < 10 ? "0" : "") + minute);
	}
}
