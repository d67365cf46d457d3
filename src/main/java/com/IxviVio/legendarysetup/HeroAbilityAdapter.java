/*
 * Builds each spinner row from one layout, putting the ability's drawable in its ImageView and the
 * ability's name from the same position in its TextView. The closed spinner and its drop-down list
 * both get their rows from createRow.
 */
package com.IxviVio.legendarysetup;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the hero requirement spinners: each ability's image beside its name. The image ids are
 * copied in the constructor, because the caller recycles the TypedArray right after.
 */
public class HeroAbilityAdapter extends ArrayAdapter<String>
{
	private int rowID;
	private int[] images;

	public HeroAbilityAdapter(Context context, int _rowID, TypedArray _images, String[] abilities)
	{
		super(context, _rowID, abilities);
		rowID = _rowID;
		// Holds one id per ability name, so images[pos] matches getItem(pos). An entry with no
		// resource id falls back to R.drawable.empty.
		images = new int[abilities.length];
		for (int i = 0; i < images.length; i++)
		{
			images[i] = _images.getResourceId(i, R.drawable.empty);
		}
	}

	public View createRow(int pos, ViewGroup holder)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false, so the row is returned unattached for the spinner to
		// place. Every call builds a new row, and convertView is not used.
		View row = inflater.inflate(rowID, holder, false);
		((ImageView)row.findViewById(R.id.ability_image)).setImageResource(images[pos]);
		((TextView)row.findViewById(R.id.ability_name)).setText(getItem(pos));
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return createRow(position, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return createRow(position, parent);
	}
}
