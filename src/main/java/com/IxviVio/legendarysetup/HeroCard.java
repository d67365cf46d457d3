/*
 * Holds one hero's name plus drawable resource ids for five symbols: two common, uncommon, rare
 * and team. Both constructors convert every text code through parseSymbol at build time, so only
 * the resulting ids are kept, never the codes. One constructor takes six separate strings; the
 * other takes an already split row. toString returns the name, so list widgets and adapters show
 * the hero by name.
 */
package com.IxviVio.legendarysetup;

public class HeroCard
{
	public String name;
	public int symbolCommon1;
	public int symbolCommon2;
	public int symbolUncommon;
	public int symbolRare;
	public int symbolTeam;

	public HeroCard(String _name, String _common1, String _common2, String _uncommon, String _rare, String _team)
	{
		this.name = _name;
		this.symbolCommon1 = parseSymbol(_common1);
		this.symbolCommon2 = parseSymbol(_common2);
		this.symbolUncommon = parseSymbol(_uncommon);
		this.symbolRare = parseSymbol(_rare);
		this.symbolTeam = parseSymbol(_team);
	}

	/**
	 * Compares the code exactly and case-sensitively against a fixed set. "NON" and "?" both give
	 * the empty drawable, and any unrecognised code returns -1, which is no drawable id. A null
	 * code throws NullPointerException because equals is called on it.
	 */
	public int parseSymbol(String sym)
	{
		if (sym.equals("C"))
			return R.drawable.covert;
		else if (sym.equals("I"))
			return R.drawable.instinct;
		else if (sym.equals("R"))
			return R.drawable.ranged;
		else if (sym.equals("S"))
			return R.drawable.strength;
		else if (sym.equals("T"))
			return R.drawable.tech;

		else if (sym.equals("CI"))
			return R.drawable.covertinstinct;
		else if (sym.equals("CR"))
			return R.drawable.covertranged;
		else if (sym.equals("CS"))
			return R.drawable.covertstrength;
		else if (sym.equals("CT"))
			return R.drawable.coverttech;
		else if (sym.equals("IR"))
			return R.drawable.instinctranged;
		else if (sym.equals("IS"))
			return R.drawable.instinctstrength;
		else if (sym.equals("IT"))
			return R.drawable.instincttech;
		else if (sym.equals("RS"))
			return R.drawable.rangedstrength;
		else if (sym.equals("RT"))
			return R.drawable.rangedtech;
		else if (sym.equals("ST"))
			return R.drawable.strengthtech;

		else if (sym.equals("AVG"))
			return R.drawable.avengers;
		else if (sym.equals("FAF"))
			return R.drawable.fantastic4;
		else if (sym.equals("MVK"))
			return R.drawable.marvelknights;
		else if (sym.equals("MFM"))
			return R.drawable.mercs;
		else if (sym.equals("SHD"))
			return R.drawable.shield;
		else if (sym.equals("SPF"))
			return R.drawable.spiderfriends;
		else if (sym.equals("XFC"))
			return R.drawable.xforce;
		else if (sym.equals("XMN"))
			return R.drawable.xmen;

		else if (sym.equals("BRD"))
			return R.drawable.brotherhood;
		else if (sym.equals("CRY"))
			return R.drawable.crimesyndicate;
		else if (sym.equals("FOA"))
			return R.drawable.foesofasgard;
		else if (sym.equals("SIS"))
			return R.drawable.sinistersix;

		else if (sym.equals("GOG"))
			return R.drawable.guardiansofthegalaxy;
		else if (sym.equals("HYD"))
			return R.drawable.hydra;
		else if (sym.equals("ILU"))
			return R.drawable.illuminati;

		else if (sym.equals("CAB"))
			return R.drawable.cabal;

		else if (sym.equals("NON") || sym.equals("?"))
			return R.drawable.empty;

		else if (sym.equals("NEW"))
			return R.drawable.newwarriors;
		else if (sym.equals("CHM"))
			return R.drawable.champions;
		else if (sym.equals("WAR"))
			return R.drawable.warbound;
		else if (sym.equals("VEN"))
			return R.drawable.venomverse;
		else if (sym.equals("AVS"))
			return R.drawable.avengersshield;

		else
			return -1;
	}

	@Override
	public String toString() { return name; }

	/**
	 * Expects the name followed by five codes, in the same order as the other constructor. A row
	 * with fewer than six entries throws ArrayIndexOutOfBoundsException, and entries past the
	 * sixth are ignored.
	 */
	public HeroCard(String[] parts)
	{
		name = parts[0];
		symbolCommon1 = parseSymbol(parts[1]);
		symbolCommon2 = parseSymbol(parts[2]);
		symbolUncommon = parseSymbol(parts[3]);
		symbolRare = parseSymbol(parts[4]);
		symbolTeam = parseSymbol(parts[5]);
	}
}
