/*
 * Creates the DeckBuilder once, in onCreate, and hands that same instance to every caller.
 * newGameModel starts true and changes only through setNewGameModel.
 */
package com.IxviVio.legendarysetup;

import android.app.Application;

/**
 * Holds the one DeckBuilder of the app, so that a recreated SetupActivity finds the same model.
 * The model is new until SetupActivity has reset and randomized it once.
 */
public class LegendarySetupApplication extends Application
{
	private DeckBuilder gameModel;
	private boolean newGameModel;

	@Override
	public void onCreate()
	{
		super.onCreate();
		gameModel = new DeckBuilder(this);
		newGameModel = true;
	}

	public DeckBuilder getGameModel()
	{
		return gameModel;
	}

	public boolean isNewGameModel()
	{
		return newGameModel;
	}

	public void setNewGameModel(boolean value)
	{
		newGameModel = value;
	}
}
