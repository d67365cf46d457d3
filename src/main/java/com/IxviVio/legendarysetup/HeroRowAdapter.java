/*
 * Draws each hero as a row with its name and five symbol images, for both the closed spinner and
 * its drop-down list. The superclass receives the name list, which sets the item count and what
 * getItem returns. Rows are drawn from the HeroCard list at the same position, so both lists must
 * stay aligned in order and length.
 */
package com.IxviVio.legendarysetup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class HeroRowAdapter extends ArrayAdapter<String>
{
	private ArrayList<HeroCard> heroes;
	/**
	 * Static, so each new adapter replaces the context seen by every instance.
	 */
	private static Context appContext;

	public HeroRowAdapter(Context context, int rowID, ArrayList<HeroCard> _heroes, ArrayList<String> heroNames)
	{
		super(context, rowID, heroNames);
		heroes = _heroes;
		appContext = context;
	}

	public View createRow(int pos, View row, ViewGroup holder)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh herorow layout; the parent is passed only for layout
		// parameters, and the row is not attached to it.
		row = inflater.inflate(R.layout.herorow, holder, false);
		// A null entry yields a row with no name or icons. A heroes list shorter than the name
		// list throws IndexOutOfBoundsException here.
		HeroCard hero = heroes.get(pos);
		if (hero != null)
		{
			TextView hero_name = (TextView)row.findViewById(R.id.hero_name);
			ImageView symbol_common1 = (ImageView)row.findViewById(R.id.symbol_common1);
			ImageView symbol_common2 = (ImageView)row.findViewById(R.id.symbol_common2);
			ImageView symbol_uncommon = (ImageView)row.findViewById(R.id.symbol_uncommon);
			ImageView symbol_rare = (ImageView)row.findViewById(R.id.symbol_rare);
			ImageView symbol_team = (ImageView)row.findViewById(R.id.symbol_team);

			// Each view is checked, so a layout lacking one of these ids still fills in the rest.
			if (hero_name != null)
				hero_name.setText(hero.name);
			if (symbol_common1 != null)
				symbol_common1.setImageResource(hero.symbolCommon1);
			if (symbol_common2 != null)
				symbol_common2.setImageResource(hero.symbolCommon2);
			if (symbol_uncommon != null)
				symbol_uncommon.setImageResource(hero.symbolUncommon);
			if (symbol_rare != null)
				symbol_rare.setImageResource(hero.symbolRare);
			if (symbol_team != null)
				symbol_team.setImageResource(hero.symbolTeam);
		}
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return createRow(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return createRow(position, convertView, parent);
	}
}
