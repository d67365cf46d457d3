/*
 * Loads the saved setups through SaveStorage into one list that backs the ListView's adapter, then
 * sorts that list by the tapped header and redraws it. Dialogs pass work along through fields. A
 * row tap stores selectedSave for opening or deleting. The code dialog fills workingSave before it
 * is named and appended. The export and import items set pendingAction for confirmAction. Changes
 * to the list go back to storage through refreshList or writeSetups. Opening a save writes its
 * code into SetupActivity's shared model and finishes this screen.
 */
package com.IxviVio.legendarysetup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The saved setups screen: lists the saves under five sortable column headers, opens or deletes
 * a tapped save, adds a save from a code, and exports or imports the saves file.
 */
public class ManageSaves extends Activity {
	/**
	 * The column the saves are sorted by, and its direction. Difficulty and score compare as
	 * numbers where both are numbers; the date compares year, month, day, then the time.
	 */
	static class SortOption {
		enum SortColumn { Name, Category, Difficulty, Score, Date }

		/**
		 * Fixed for each option, so a different column needs a new SortOption, which sortBy
		 * builds.
		 */
		final SortColumn column;
		/**
		 * Starts true, so a newly chosen column sorts ascending.
		 */
		boolean ascending = true;

		SortOption(SortColumn column) {
			this.column = column;
		}

		int compare(SavedSetup a, SavedSetup b) {
			int result;
			switch (column) {
				case Category: result = a.getCategory().compareToIgnoreCase(b.getCategory()); break;
				case Difficulty: result = compareNumbers(a.getDifficulty(), b.getDifficulty()); break;
				case Score: result = compareNumbers(a.getScore(), b.getScore()); break;
				case Date: result = compareNumbers(dateKey(a.getDate()), dateKey(b.getDate())); break;
				default: result = a.getName().compareToIgnoreCase(b.getName()); break;
			}
			// Negating the result reverses the order. For scores 3 and 10, ascending gives -1 and
			// descending gives 1.
			return ascending ? result : -result;
		}

		/**
		 * Both sides are trimmed and parsed as longs. If either one is not a number, the two
		 * compare as text, ignoring case, so "10" follows "9" but "easy" and "9" order
		 * alphabetically.
		 */
		private static int compareNumbers(String a, String b) {
			try {
				return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
			} catch (NumberFormatException e) {
				return a.compareToIgnoreCase(b);
			}
		}

		/**
		 * "month/day/year:time", as SaveDialogClickListener writes it, as a number that orders
		 * by year, month, day and then time. Other text is returned as it is.
		 */
		private static String dateKey(String date) {
			// Splits on both / and :, so "3/14/2020:1530" gives the parts 3, 14, 2020 and 1530.
			// Any count other than four is treated as plain text.
			String[] parts = date.split("[/:]");
			if (parts.length != 4) {
				return date;
			}
			try {
				// The year is multiplied by 10^8, the month by 10^6 and the day by 10^4, so the
				// example gives 202003141530. The order holds while month and day stay below 100
				// and the time below 10000.
				return String.valueOf(Long.parseLong(parts[2]) * 100000000L + Long.parseLong(parts[0]) * 1000000L
						+ Long.parseLong(parts[1]) * 10000L + Long.parseLong(parts[3]));
			} catch (NumberFormatException e) {
				return date;
			}
		}
	}

	/**
	 * Values of pendingAction. They tell confirmAction whether the confirmed dialog was for
	 * export, import or nothing.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_EXPORT = 1;
	private static final int ACTION_IMPORT = 2;

	/**
	 * The adapter is built on this same list object, so the list is changed in place and then
	 * notifyDataSetChanged is called. Assigning a new list would leave the adapter showing the old
	 * one.
	 */
	ArrayList<SavedSetup> saves = new ArrayList<>();
	/**
	 * Set by selectItem and read when the open or delete choice comes back.
	 */
	SavedSetup selectedSave;
	/**
	 * Holds a code entered by hand until saveWorkingSave appends it. It is null at other times.
	 */
	SavedSetup workingSave;
	/**
	 * Null until a header is tapped; until then the saves keep the order that storage gave them.
	 */
	private SortOption sortOption;
	private int pendingAction = ACTION_NONE;
	private SaveStorage storage;
	private ArrayAdapter<SavedSetup> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_saves);
		// The storage and the adapter must both exist before reloadSaves, which reads from the
		// first and notifies the second.
		storage = new SaveStorage((LegendarySetupApplication) getApplication());

		findViewById(R.id.header_name).setOnClickListener(new SortNameClickListener(this));
		findViewById(R.id.header_category).setOnClickListener(new SortCategoryClickListener(this));
		findViewById(R.id.header_difficulty).setOnClickListener(new SortDifficultyClickListener(this));
		findViewById(R.id.header_score).setOnClickListener(new SortScoreClickListener(this));
		findViewById(R.id.header_date).setOnClickListener(new SortDateClickListener(this));

		adapter = new ArrayAdapter<SavedSetup>(this, R.layout.saverow, saves) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each call inflates a new saverow and fills its five columns and its code from
				// the SavedSetup at that position.
				View row = getLayoutInflater().inflate(R.layout.saverow, parent, false);
				SavedSetup save = getItem(position);
				((TextView) row.findViewById(R.id.row_name)).setText(save.getName());
				((TextView) row.findViewById(R.id.row_category)).setText(save.getCategory());
				((TextView) row.findViewById(R.id.row_difficulty)).setText(save.getDifficulty());
				((TextView) row.findViewById(R.id.row_score)).setText(save.getScore());
				((TextView) row.findViewById(R.id.row_date)).setText(save.getDate());
				TextView code = (TextView) row.findViewById(R.id.row_code);
				code.setText(save.getCode());
				// A long press on the code text passes it to CopyUidOnLongClickListener.
				code.setOnLongClickListener(new CopyUidOnLongClickListener(ManageSaves.this));
				return row;
			}
		};
		ListView list = (ListView) findViewById(R.id.saves_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SaveItemClickListener(this));

		reloadSaves();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.manage_saves, menu);
		return true;
	}

	@SuppressLint("InflateParams")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_enter_code) {
			// Inflated with a null parent, since the dialog supplies its own. UidDialogListener
			// receives the OK press.
			new AlertDialog.Builder(this).setTitle(R.string.dialog_uid_title)
					.setView(getLayoutInflater().inflate(R.layout.dialog_uid, null))
					.setPositiveButton(R.string.ok, new UidDialogListener(this))
					.setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
					.create().show();
			return true;
		}
		if (item.getItemId() == R.id.action_export) {
			askAction(ACTION_EXPORT, R.string.dialog_export_msg);
			return true;
		}
		if (item.getItemId() == R.id.action_import) {
			askAction(ACTION_IMPORT, R.string.dialog_import_msg);
			return true;
		}
		// Any other item falls through to the default handling.
		return false;
	}

	/**
	 * Reads the saves again from storage and shows them in the current sort order.
	 */
	public void reloadSaves() {
		ArrayList<String> lines = new ArrayList<>();
		// The old entries are cleared only after the stored lines have been read, and are then
		// replaced by the parsed ones.
		storage.readSetups(lines);
		saves.clear();
		addParsed(lines, saves);
		showSorted();
	}

	private static void addParsed(ArrayList<String> lines, ArrayList<SavedSetup> setups) {
		for (String line : lines) {
			// An empty line, such as one left by a trailing line break, would parse to a save with
			// an empty code, so it is dropped.
			if (!line.isEmpty()) {
				setups.add(SavedSetup.parse(line));
			}
		}
	}

	/**
	 * Sorts by the column; the same column again reverses the order.
	 */
	public void sortBy(SortOption.SortColumn column) {
		// For example, tapping Score twice sorts ascending and then descending; a later Name tap
		// starts Name ascending.
		if ((sortOption != null) && (sortOption.column == column)) {
			sortOption.ascending = !sortOption.ascending;
		} else {
			sortOption = new SortOption(column);
		}
		showSorted();
	}

	private void showSorted() {
		if (sortOption != null) {
			// The comparator reads sortOption at each comparison, so it follows whatever sortBy
			// last set.
			Collections.sort(saves, new Comparator<SavedSetup>() {
				@Override
				public int compare(SavedSetup a, SavedSetup b) {
					return sortOption.compare(a, b);
				}
			});
		}
		// Called even when the list is unsorted, so a reload always redraws.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stores the list as it stands and redraws it.
	 */
	public void refreshList() {
		// Writes the saves in the order shown, so a sort the user chose is kept in storage.
		storage.writeSetups(saves);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Remembers the tapped save and offers to open or delete it.
	 */
	public void selectItem(int position) {
		// position indexes saves as currently sorted, because the adapter shows that same list.
		selectedSave = saves.get(position);
		new AlertDialog.Builder(this).setTitle(selectedSave.getName())
				.setItems(R.array.dialog_action_selections, new ActionChoiceListener(this))
				.create().show();
	}

	/**
	 * Applies the selected save's code to the setup screen's model and returns to that screen.
	 */
	public void openSave() {
		// Writes into SetupActivity's static model. A result of -1 or 1 shows a long toast, any
		// other result opens with no message, and finish runs in every case.
		int result = SetupActivity.gameModel.applySetupCode(selectedSave);
		if (result == -1) {
			Toast.makeText(this, R.string.message_code_fallback, Toast.LENGTH_LONG).show();
		} else if (result == 1) {
			Toast.makeText(this, R.string.message_code_expansions, Toast.LENGTH_LONG).show();
		}
		finish();
	}

	public void confirmDelete() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_delete_title)
				.setMessage(selectedSave.getName())
				.setPositiveButton(R.string.delete, new DeleteSaveListener(this))
				.setNegativeButton(R.string.cancel, new CancelDialogListener(this))
				.create().show();
	}

	/**
	 * An empty code is refused; another becomes the working save, named through dialog_save.
	 */
	@SuppressLint("InflateParams")
	public void applyUid(String code) {
		// Blank or whitespace-only text is refused with a short toast, and no dialog opens.
		if (code.trim().isEmpty()) {
			Toast.makeText(this, R.string.message_uid_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The code is stored trimmed, so leading and trailing spaces never reach the saved code.
		workingSave = new SavedSetup(code.trim());
		View view = getLayoutInflater().inflate(R.layout.dialog_save, null);
		((TextView) view.findViewById(R.id.save_id)).setText(workingSave.getCode());
		new AlertDialog.Builder(this).setView(view).setTitle(R.string.dialog_save_title)
				.setPositiveButton(R.string.save, new SaveDialogClickListener(this))
				.setNegativeButton(R.string.cancel, new DismissDialogListener(this))
				.create().show();
	}

	public void saveWorkingSave() {
		// The save is appended at the end and stored without sorting again, so it shows last until
		// the next header tap or reload.
		saves.add(workingSave);
		workingSave = null;
		refreshList();
	}

	private void askAction(int action, int messageId) {
		// Remembered for confirmAction. The dialog message takes the saves file path as its format
		// argument.
		pendingAction = action;
		new AlertDialog.Builder(this).setMessage(getString(messageId, storage.getSavesFilePath()))
				.setPositiveButton(R.string.ok, new PositiveDialogListener(this))
				.setNegativeButton(R.string.cancel, new IgnoreDialogListener(this))
				.create().show();
	}

	/**
	 * Runs the export or import that was asked for, then shows SaveStorage's result code. An
	 * import replaces the saves with those of the file.
	 */
	public void confirmAction() {
		int result;
		if (pendingAction == ACTION_EXPORT) {
			// result is an index into save_result_messages, the same as loadSaves' result below.
			result = storage.writeSaves(saves);
		} else if (pendingAction == ACTION_IMPORT) {
			ArrayList<String> lines = new ArrayList<>();
			result = storage.loadSaves(lines);
			// Only on result 2 are the file's lines parsed, with empty lines dropped, and written
			// as the stored setups; saves itself is not changed here.
			if (result == 2) {
				ArrayList<SavedSetup> imported = new ArrayList<>();
				addParsed(lines, imported);
				storage.writeSetups(imported);
			}
		} else {
			// With no pending action, nothing runs and no dialog is shown.
			return;
		}
		// Cleared so that a second confirmation does nothing.
		pendingAction = ACTION_NONE;
		new AlertDialog.Builder(this)
				.setMessage(getResources().getStringArray(R.array.save_result_messages)[result])
				.setPositiveButton(R.string.ok, new ReloadDialogListener(this))
				.create().show();
	}
}
