/*
 * Reads and writes saved setups in two places. One is a private app file named SavedSetups with
 * one serialized setup per line. The other is Saves.txt in a LegendarySetup folder under the
 * public Downloads directory. Private-file methods report success as booleans, while Downloads
 * methods return small integer status codes. Writers emit each setup's serialize() text plus a
 * newline, and readers add each line unparsed to the caller's list.
 */
package com.IxviVio.legendarysetup;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SaveStorage
{
	/**
	 * Static, so every new SaveStorage replaces the application used by all instances.
	 */
	private static LegendarySetupApplication app;
	/**
	 * Collects lines that appendSetup failed to write.
	 */
	private ArrayList<String> pendingSaves;
	private String downloadsPath;

	public SaveStorage(LegendarySetupApplication _app)
	{
		app = _app;
		pendingSaves = new ArrayList<String>();
		downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
	}

	/**
	 * Appends one line to the private file. On failure, the line is queued in pendingSaves and
	 * false is returned.
	 */
	public boolean appendSetup(String save)
	{
		boolean success = true;
		try (FileOutputStream out = app.getApplicationContext().openFileOutput("SavedSetups", Context.MODE_APPEND))
		{
			out.write(save.getBytes());
			out.write('\n');
		}
		catch (IOException e)
		{
			success = false;
			Log.e("IxviVio", "File write failed: " + e.toString());
			pendingSaves.add(save);
		}
		return success;
	}

	/**
	 * Returns 7 if the folder or file is missing, 2 after reading every line, 6 on a read error,
	 * and 4 if external storage is neither mounted nor read-only. Lines read before an error stay
	 * in saves.
	 */
	public int loadSaves(ArrayList<String> saves)
	{
		if (isStorageReadable())
		{
			File storageFile = new File(downloadsPath + "/LegendarySetup");
			try
			{
				if (!storageFile.exists())
					return 7;
				else
				{
					File savesFile = new File(storageFile, "Saves.txt");
					if (!savesFile.exists())
					{
						return 7;
					}
					else
					{
						try (FileInputStream in = new FileInputStream(savesFile))
						{
							InputStreamReader inputStreamReader = new InputStreamReader(in);
							BufferedReader reader = new BufferedReader(inputStreamReader);
							String line;
							while ((line = reader.readLine()) != null)
								saves.add(line);
						}
						return 2;
					}
				}
			}
			catch (IOException ioEx)
			{
				Log.w("IxviVio", "IO error reading file " + ioEx.toString());
				return 6;
			}
		}
		else
		{
			return 4;
		}
	}

	/**
	 * Opens the private file in MODE_PRIVATE, which overwrites rather than appends, so earlier
	 * content is replaced. Returns true only after every setup is written.
	 */
	public boolean writeSetups(ArrayList<SavedSetup> setups)
	{
		boolean success = false;
		try (FileOutputStream out = app.getApplicationContext().openFileOutput("SavedSetups", Context.MODE_PRIVATE))
		{
			for (int i = 0; i < setups.size(); i++)
			{
				out.write(setups.get(i).serialize().getBytes());
				out.write('\n');
			}
			out.close();
			success = true;
		}
		catch (IOException e)
		{
			Log.e("IxviVio", "File write failed: " + e.toString());
		}
		return success;
	}

	/**
	 * Returns true after reading the whole private file. Returns false if the file does not exist
	 * yet or a read fails, with already-read lines left in saves.
	 */
	public boolean readSetups(ArrayList<String> saves)
	{
		boolean success = false;
		try (FileInputStream in = app.getApplicationContext().openFileInput("SavedSetups"))
		{
			if (in != null)
			{
				InputStreamReader inputStreamReader = new InputStreamReader(in);
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line;
				while ((line = reader.readLine()) != null)
				{
					saves.add(line);
				}
				success = true;
			}
		}
		catch (FileNotFoundException fnfEx)
		{
			Log.e("IxviVio", "File not found: " + fnfEx.toString());
		}
		catch (IOException ioEx)
		{
			Log.e("IxviVio", "Can not read file: " + ioEx.toString());
		}
		return success;
	}

	private boolean isStorageWritable()
	{
		boolean success = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			success = true;
		}
		return success;
	}

	private boolean isStorageReadable()
	{
	    String state = Environment.getExternalStorageState();
	    // Read-only media counts as readable, while isStorageWritable accepts only fully mounted
	    // media.
	    if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
	    {
	        return true;
	    }
	    return false;
	}

	public String getSavesFilePath()
	{
		return downloadsPath + "/LegendarySetup/Saves.txt";
	}

	/**
	 * Creates the folder if needed and deletes any existing Saves.txt before writing. Returns 1 on
	 * success, 5 on a write error, and 3 if storage is not mounted writable.
	 */
	public int writeSaves(ArrayList<SavedSetup> setups)
	{
		if (isStorageWritable())
		{
			File storageFile = new File(downloadsPath + "/LegendarySetup");
			try
			{
				storageFile.mkdirs();
				File savesFile = new File(storageFile, "Saves.txt");
				if (savesFile.exists())
					savesFile.delete();
				try (FileOutputStream out = new FileOutputStream(savesFile))
				{
					for (int i = 0; i < setups.size(); i++)
					{
						out.write(setups.get(i).serialize().getBytes());
						out.write('\n');
					}
					out.flush();
				}
				return 1;
			}
			catch (IOException ioEx)
			{
				Log.w("IxviVio", "Error writing to file " + ioEx.toString());
				return 5;
			}
		}
		else
		{
			return 3;
		}
	}
}
