/*
 * Holds the five user-given text fields and the code of one save, and converts them to and from a
 * storage line with parse and serialize. Every field starts as an empty String.
 */
package com.IxviVio.legendarysetup;

/**
 * One saved setup: the names the user gave it and the setup code that recreates it. It is
 * stored as one line, its fields joined by "//" in the order name, category, difficulty, score,
 * date, code.
 */
public class SavedSetup
{
	static final String delimiter = "//";

	private String name = "";
	private String category = "";
	private String difficulty = "";
	private String score = "";
	private String date = "";
	private String code = "";

	public SavedSetup(String _code)
	{
		code = _code;
	}

	/**
	 * Reads a line written by serialize. A line with fewer fields leaves the rest empty.
	 */
	public static SavedSetup parse(String line)
	{
		// The -1 limit keeps trailing empty fields, so "n//c//d//s////X" still gives six fields,
		// with an empty date and code X.
		String[] fields = line.split(delimiter, -1);
		// The code is always the last field, so a plain "X" gives code X and leaves the five other
		// fields empty.
		SavedSetup setup = new SavedSetup(fields[fields.length - 1]);
		String[] values = {"", "", "", "", ""};
		// Copies at most five fields. If a line has more than six, the code still comes from the
		// last field and the extra fields in between are dropped.
		System.arraycopy(fields, 0, values, 0, Math.min(fields.length - 1, values.length));
		setup.setName(values[0]);
		setup.setCategory(values[1]);
		setup.setDifficulty(values[2]);
		setup.setScore(values[3]);
		setup.setDate(values[4]);
		return setup;
	}

	public String serialize()
	{
		return name + delimiter + category + delimiter + difficulty + delimiter + score + delimiter + date
				+ delimiter + code;
	}

	public String getName() { return name; }
	public String getCategory() { return category; }
	public String getDifficulty() { return difficulty; }
	public String getScore() { return score; }
	public String getDate() { return date; }
	public String getCode() { return code; }

	public void setName(String value) { name = value; }
	public void setCategory(String value) { category = value; }
	public void setDifficulty(String value) { difficulty = value; }
	public void setScore(String value) { score = value; }
	public void setDate(String value) { date = value; }
}
