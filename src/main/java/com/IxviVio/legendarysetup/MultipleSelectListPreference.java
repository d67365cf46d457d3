/*
 * Keeps one checked flag per entry value while its dialog is open. onPrepareDialogBuilder sets the
 * flags from the stored String, the multi-choice clicks change them, and onDialogClosed joins the
 * checked values back into the stored String. The checked array is built only in
 * onPrepareDialogBuilder, so onDialogClosed relies on it having run.
 */
package com.IxviVio.legendarysetup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list preference whose dialog checks several entries. They are stored as one String of the
 * checked entry values joined with "/", the form that DeckBuilder splits.
 */
public class MultipleSelectListPreference extends ListPreference
{
	static final String separator = "/";
	private boolean[] checked;

	public MultipleSelectListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Puts the separator only between items. ["A", "B"] gives "A/B", a single item gives that
	 * item, and an empty list gives "".
	 */
	public static String join(List<String> values, String separator)
	{
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < values.size(); i++)
		{
			if (i > 0)
				joined.append(separator);
			joined.append(values.get(i));
		}
		return joined.toString();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		CharSequence[] values = getEntryValues();
		// No stored value means nothing is checked. A stored "A/C" checks the entries whose values
		// are A and C.
		List<String> selected = (getValue() == null) ? new ArrayList<String>()
				: Arrays.asList(getValue().split(separator));
		checked = new boolean[values.length];
		for (int i = 0; i < values.length; i++)
		{
			checked[i] = selected.contains(values[i].toString());
		}
		builder.setMultiChoiceItems(getEntries(), checked, new DialogInterface.OnMultiChoiceClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked)
			{
				checked[which] = isChecked;
			}
		});
		// The preference itself handles OK, which closes the dialog with a positive result.
		builder.setPositiveButton(android.R.string.ok, this);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		if (positiveResult)
		{
			List<String> selected = new ArrayList<>();
			CharSequence[] values = getEntryValues();
			for (int i = 0; i < values.length; i++)
			{
				if (checked[i])
					selected.add(values[i].toString());
			}
			String value = join(selected, separator);
			// The change listener may refuse the new String; in that case the stored value stays
			// as it was.
			if (callChangeListener(value))
				setValue(value);
		}
	}
}
