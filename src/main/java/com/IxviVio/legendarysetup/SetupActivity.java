/*
 * Builds and drives the single screen where a game setup is chosen: spinners for mastermind,
 * scheme, player count, five villain slots, two henchmen slots, six hero slots each paired with a
 * required-ability spinner, plus a board and a starter deck spinner. The option lists and the
 * current choices come from one shared game model held by the application object. onCreate wires
 * one listener per spinner group, lets a brand-new model reset and randomize itself, then copies
 * the model's indices, enabled flags and slot counts into the widgets through restoreSelections.
 * That copy must come after setupListeners, which assigns every spinner field and list it reads.
 * The options menu randomizes, resets, opens preferences or the save/load choice, and a stored
 * version code decides whether a tutorial or new-version dialog opens at start.
 */
package com.IxviVio.legendarysetup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds widget references in fields so the model, through the public methods here, can push
 * changes back to the screen after the user or the randomizer changes a choice.
 */
public class SetupActivity extends Activity {
	/**
	 * Selection spinners. All except playerSpinner get their adapters in findSpinners. Numbered
	 * slots map by position onto the model's index arrays, e.g. villain3Spinner shows
	 * getVillainIndices()[2] and hero6Spinner shows getHeroIndices()[5].
	 */
	private Spinner mastermindSpinner, playerSpinner, schemeSpinner, 
		villain1Spinner, villain2Spinner, villain3Spinner, villain4Spinner, villain5Spinner,
		henchmen1Spinner, henchmen2Spinner, hero1Spinner, hero2Spinner, hero3Spinner, hero4Spinner, hero5Spinner, hero6Spinner;
	/**
	 * One ability spinner per hero slot; the n-th one is paired with the n-th hero spinner through
	 * the parallel lists built in setupListeners.
	 */
	private Spinner hero1RequireSpinner, hero2RequireSpinner, hero3RequireSpinner, hero4RequireSpinner, hero5RequireSpinner, hero6RequireSpinner;
    private Spinner boardSpinner, starterDeckSpinner;
	private TextView villainDeckNotes;
	/**
	 * Filled in setupListeners in slot order. heroSpinners and heroRequireSpinners must keep the
	 * same length and order, because applyEnabledStates walks both with one shared index.
	 */
	private ArrayList<Spinner> villainSpinners, heroSpinners, heroRequireSpinners;
	/**
	 * Static, so it outlives any single instance of this activity; onCreate fetches it again from
	 * the application and binds it to the current instance with setActivity.
	 */
	static DeckBuilder gameModel;
    private Context context;
    private SharedPreferences preferences;
    private TextView mastermindHeader, schemeHeader, villainsHeader, henchmenHeader, heroesHeader, gameSetupHeader;
    
    /**
     * Also static and reassigned in onCreate; its isNewGameModel flag gates the reset and
     * randomize steps there, and it is cleared once the first randomize has run.
     */
    static LegendarySetupApplication application; 

    private final boolean debugFlag = false;
	private final String logTag = "LegendarySetup";
        
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        // fill preference defaults
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        
        // get the application object, which holds state 
        application = (LegendarySetupApplication) getApplication();
        
        // update the reference to the instance of our model that is stored in the application class
		gameModel = application.getGameModel();
		// The model is bound to this instance before initialize and before any reset, update or
		// randomize call below, so these calls all run with the current activity attached.
		gameModel.setActivity(this);
		
		gameModel.initialize();
		
		// get references to the title header elements
		findHeaderViews();
		
		// a new game model gets reset and recomputed before any spinner is filled from it
		if (application.isNewGameModel()) {
			// A new model is reset, has its selections cleared, and is then updated, in that
			// order, before findSpinners reads its name lists to build the adapters.
			gameModel.resetModel();
			gameModel.resetSelections();
			gameModel.updateModel();
		}
		
		// Must run before randomize and restoreSelections: it assigns every selection spinner,
		// villainDeckNotes and the hero spinner lists that restoreSelections and
		// applyEnabledStates read.
		setupListeners();
		
		// Same flag checked a second time: randomize must wait until setupListeners has created
		// the spinners. Clearing the flag means a later recreation of the activity, such as after
		// rotation, skips both blocks and only restores what the model already holds.
		if (application.isNewGameModel()) {
			// randomize everything
			gameModel.randomize();
			
			// mark that the game model has been validated since first run
			application.setNewGameModel(false);
		}
		
		
		// show the selections that are currently stored in our game model
		restoreSelections();
        
        
        //check app version and compare with saved preference
        context = this;
        // context is assigned on the line above; checkAppVersion reads both context and
        // preferences, so both must be set before it runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		
        // Compares the version code saved on the previous start with the installed one and saves
        // the current code for next time.
        StartType startType = checkAppVersion();
		
		// Only the very first start and the first start after an upgrade get a dialog; a NORMAL
		// start shows nothing.
		switch (startType) {
			case FIRST_TIME_VERSION: {    //if new version... show "New Version" dialog
	            dialogBuilder.setMessage(R.string.dialog_newVersion_msg)
	            .setTitle(R.string.dialog_newVersion_title)
	            .setPositiveButton(R.string.dismiss, new NewVersionDismissListener(this));
	
	            AlertDialog dialog = dialogBuilder.create();
	            dialog.show(); // show the dialog
	            break;
			}
			case FIRST_TIME: {  //else if first time... show tutorial dialog
				dialogBuilder.setMessage(R.string.dialog_tutorial_msg)
			       .setTitle(R.string.dialog_tutorial_title)
			       .setPositiveButton(R.string.dismiss, new TutorialDismissListener(this));
	
			   AlertDialog dialog = dialogBuilder.create();
			   dialog.show(); // show the dialog
			   break;
			}
			default:
				break;
		}
        
        
    }
    
	
	// inflate the menu stored in menu/main.xml
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {   
        getMenuInflater().inflate(R.menu.main, menu);
                  
    
        // Returning true makes the inflated menu appear.
        return true;
    }
    
    //when a menu item is selected, make it do something
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch returns true once it handles its item id; an id that matches none of them
        // falls through to false, so the platform goes on processing it.
        if (item.getItemId() == R.id.action_randomize) {
        	randomize();

            return true;
        }
        
        // Reset first puts the mastermind and scheme back to their first entries, passing true to
        // the model, and only then clears and redraws the remaining selections.
        if (item.getItemId() == R.id.action_reset) {
            // reset model
            gameModel.changeMastermind(0, true);
            gameModel.changeScheme(0, true);
            
            resetSelections();
            
            
            return true;
        }
        
        if (item.getItemId() == R.id.action_goto_preferences) {
        	openPreferences();
            return true;
            
            
        }
        
        // Clears every preference except the expansions choice and reports the outcome in a
        // dialog.
        if(item.getItemId() == R.id.action_clear_preferences){
        	resetPreferences();
           
            return true;
        }
        
        if(item.getItemId() == R.id.action_saveload) {
        	showSaveLoadDialog();
        	
        	return true;
        }

        
        return false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate and each return from the
        // preferences screen.
        applyHeaderTypeface();
    }
    
    
    /**
     * Result of comparing the saved version code with the installed one in determineStartType.
     */
    public enum StartType    
    { FIRST_TIME, FIRST_TIME_VERSION, NORMAL }
    
    /**
     * Maps the two version codes to a start type. With last = -1 it is FIRST_TIME; with current 12
     * and last 11 it is FIRST_TIME_VERSION; with equal codes it is NORMAL.
     */
    private StartType determineStartType(int currentVersion, int lastVersion){
    	
    	// -1 is the default checkAppVersion uses when no version was ever stored, so a fresh
    	// install lands here whatever the current code is.
    	if(lastVersion == -1)
    		return StartType.FIRST_TIME;     // if preference is not set, assume first time now and no other assumptions are made here.
    	else if(lastVersion < currentVersion)
    		return StartType.FIRST_TIME_VERSION;
    	else if(lastVersion > currentVersion){
    			// A stored code above the installed one, e.g. last 13 and current 12, is only
    			// logged as a warning and treated like a normal start.
    			Log.w(logTag, "Current version code (" + currentVersion + ") is less then the one recognized on last startup (" +
    					lastVersion + "). Defenisvely assuming normal app start.");
			return StartType.NORMAL;       
    	} else
    		return StartType.NORMAL;
    	
    }
    
    /**
     * Reads the stored code, asks the package manager for the installed code, classifies the
     * start, then overwrites the stored code so the next start with the same build counts as
     * NORMAL.
     */
    private StartType checkAppVersion(){
		int currentVersion = -1;
		int lastVersion = -1;
		StartType startType = null;
		
		try
		{
	    	PackageInfo appData = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// The -1 default when the key is missing is the value determineStartType treats as a
			// first start.
			lastVersion = preferences.getInt("last_app_version", -1);
			currentVersion = appData.versionCode;
			
			// Classification happens before the new code is written; writing first would compare
			// the build against itself and make every start NORMAL.
			startType = determineStartType(currentVersion, lastVersion);

	    	//update the preference value
			preferences.edit().putInt("last_app_version", currentVersion).commit();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// When the package lookup fails, the stored version preference is left untouched and
			// the start type is never computed.
			Log.w(logTag, "Unable to determine current app version from pacakge manager. Defenisvely assuming normal app start.");
		}
		
		return startType;
    }
    
    
    
    /**
     * Wipes all default shared preferences, carries over only the expansions setting, writes the
     * result back, refills defaults from the preferences XML, and shows a dialog whose text and
     * listener depend on whether the write succeeded.
     */
    private void resetPreferences(){
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	boolean commitResult = false;
    	

    	String expansionPrefKey = getResources().getString(R.string.pref_key_expansions);
    	// Read before clear() so the value survives it. If the key was never set, the value is
    	// null, and putString with null removes the key, so nothing is carried over.
    	String expansionPrefValue = prefs.getString(expansionPrefKey, null);
    	
    	// clear all preferences
    	editor.clear();
    	
    	
    	// re add the expansions preference so the user doesn't have to redo that part again
    	editor.putString(expansionPrefKey, expansionPrefValue);
		
    	// commit the changes to the preferences file
    	commitResult = editor.commit();
    	
    	
    	
    	
    	// fill default values for the preference manager and "reset" the preferences back to defaults.
    	PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
    	
    	// Built after the commit so that the choice below can use its result.
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    	
    	// A successful commit uses the positive message with PreferencesResetDismissListener; a
    	// failed one uses the negative message with PreferencesResetListener.
    	if (commitResult) {
    		dialogBuilder.setMessage(R.string.dialog_prefreset_msg_pos)
    	       .setTitle(R.string.dialog_prefreset_title)
    	       .setPositiveButton(R.string.ok, new PreferencesResetDismissListener(this));
    	} else {
    		dialogBuilder.setMessage(R.string.dialog_prefreset_msg_neg)
    	       .setTitle(R.string.dialog_prefreset_title)
    	       .setPositiveButton(R.string.ok, new PreferencesResetListener(this));
    	}
    	
    	
    	
	 
	    AlertDialog dialog = dialogBuilder.create();
	    dialog.show(); // show the dialog
    }
 
    
    /**
     * Caches the header TextViews. updateHeaders and setBoardVisibility read these fields, so they
     * must be set before either is called.
     */
    private void findHeaderViews() {
    	mastermindHeader = (TextView) findViewById(R.id.header_mastermind);
    	schemeHeader = (TextView) findViewById(R.id.header_scheme);
    	villainsHeader = (TextView) findViewById(R.id.header_villains);
    	henchmenHeader = (TextView) findViewById(R.id.header_henchmen);
    	heroesHeader = (TextView) findViewById(R.id.header_heroes);
    	gameSetupHeader = (TextView) findViewById(R.id.header_gamesetup);
				
    	// get spinner references
        boardSpinner = (Spinner) findViewById(R.id.board_spinner);
        // These two spinners are also looked up here; findSpinners later fetches the same ids
        // again and gives them their adapters.
        starterDeckSpinner = (Spinner) findViewById(R.id.starterdeck_spinner);
    }
    
    /**
     * Builds the adapters, groups the spinners into the slot lists, and attaches one listener per
     * group. Nothing in restoreSelections or applyEnabledStates works until this has run, since
     * they dereference the fields assigned here.
     */
    private void setupListeners() {
    	// get spinner references
        findSpinners();
        
        // restoreSelections writes the model's custom text here. The player spinner set up next is
        // the only one whose entries come from a fixed resource array instead of the model;
        // restoreSelections sets its position from getDifficulty.
        villainDeckNotes = (TextView) findViewById(R.id.villain_deck_notes);
        
        //---------------------------------------
        // setup Player # spinner
        //---------------------------------------
        playerSpinner = (Spinner) findViewById(R.id.player_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter <CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.players_number_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        playerSpinner.setAdapter(adapter);
        //---------------------------------------
        
        
        // setup our groups of spinners
        villainSpinners = new ArrayList<Spinner>();
        // The lists take the field values as they are now, so findSpinners must already have
        // assigned them; adding earlier would store nulls.
        villainSpinners.add(villain1Spinner);
        villainSpinners.add(villain2Spinner);
        villainSpinners.add(villain3Spinner);
        villainSpinners.add(villain4Spinner);
        villainSpinners.add(villain5Spinner);
        
        
        // Order hero1..hero6 matches the positions in getHeroIndices and getHeroSlotsEnabled, and
        // the require list below follows the same order.
        heroSpinners = new ArrayList<Spinner>();
        heroSpinners.add(hero1Spinner);
        heroSpinners.add(hero2Spinner);
        heroSpinners.add(hero3Spinner);
        heroSpinners.add(hero4Spinner);
        heroSpinners.add(hero5Spinner);
        heroSpinners.add(hero6Spinner);
        
        heroRequireSpinners = new ArrayList<Spinner>();
        heroRequireSpinners.add(hero1RequireSpinner);
        heroRequireSpinners.add(hero2RequireSpinner);
        heroRequireSpinners.add(hero3RequireSpinner);
        heroRequireSpinners.add(hero4RequireSpinner);
        heroRequireSpinners.add(hero5RequireSpinner);
        heroRequireSpinners.add(hero6RequireSpinner);
        
        // set the listeners
        // Listeners for each one of the spinner groups
        MastermindSelectListener mastermindSpinnerListener = new MastermindSelectListener(gameModel, this);
        // One instance of each listener class is shared by every spinner in its group; each gets
        // the model and this activity.
        PlayerSelectListener playerSpinnerListener = new PlayerSelectListener(gameModel, this);
        SchemeSelectListener schemeSpinnerListener = new SchemeSelectListener(gameModel, this);
        VillainSpinnerListener villainSpinnerListener = new VillainSpinnerListener(gameModel, this); 
        HenchmenSpinnerListener henchmenSpinnerListener = new HenchmenSpinnerListener(gameModel, this); 
        HeroSpinnerListener heroSpinnerListener = new HeroSpinnerListener(gameModel, this);
        HeroRequireSpinnerListener heroRequireSpinnerListener = new HeroRequireSpinnerListener(gameModel, this);
        BoardSpinnerListener boardSpinnerListener = new BoardSpinnerListener(gameModel, this);
        
        // add onItemSelectedListeners (each spinner can only have ONE)
        // listeners are what respond to user interaction.
		mastermindSpinner.setOnItemSelectedListener(mastermindSpinnerListener);
		// playerSpinner gets its listener here; it is assigned in this method, not in
		// findSpinners.
		playerSpinner.setOnItemSelectedListener(playerSpinnerListener);
		schemeSpinner.setOnItemSelectedListener(schemeSpinnerListener);

		villain1Spinner.setOnItemSelectedListener(villainSpinnerListener);
		villain2Spinner.setOnItemSelectedListener(villainSpinnerListener);
		villain3Spinner.setOnItemSelectedListener(villainSpinnerListener);
		villain4Spinner.setOnItemSelectedListener(villainSpinnerListener);
		villain5Spinner.setOnItemSelectedListener(villainSpinnerListener);

		henchmen1Spinner.setOnItemSelectedListener(henchmenSpinnerListener);
		henchmen2Spinner.setOnItemSelectedListener(henchmenSpinnerListener);

		hero1Spinner.setOnItemSelectedListener(heroSpinnerListener);
		hero2Spinner.setOnItemSelectedListener(heroSpinnerListener);
		hero3Spinner.setOnItemSelectedListener(heroSpinnerListener);
		hero4Spinner.setOnItemSelectedListener(heroSpinnerListener);
		hero5Spinner.setOnItemSelectedListener(heroSpinnerListener);
		hero6Spinner.setOnItemSelectedListener(heroSpinnerListener);
		
		hero1RequireSpinner.setOnItemSelectedListener(heroRequireSpinnerListener);
		hero2RequireSpinner.setOnItemSelectedListener(heroRequireSpinnerListener);
		hero3RequireSpinner.setOnItemSelectedListener(heroRequireSpinnerListener);
		hero4RequireSpinner.setOnItemSelectedListener(heroRequireSpinnerListener);
		hero5RequireSpinner.setOnItemSelectedListener(heroRequireSpinnerListener);
		hero6RequireSpinner.setOnItemSelectedListener(heroRequireSpinnerListener);
		
		// Board and starter deck share a single BoardSpinnerListener instance.
		boardSpinner.setOnItemSelectedListener(boardSpinnerListener);
		starterDeckSpinner.setOnItemSelectedListener(boardSpinnerListener);
    }
    
    
    /**
     * Opens the preferences screen; returning from it triggers onResume but not onCreate, so the
     * spinners are not rebuilt here.
     */
    public void openPreferences()
    {
        Intent intent = new Intent(this, RandomizePreferences.class);
        startActivity(intent);
    	
    	
    }
    /**
     * Opens the saved-games screen; public, so code outside this class that holds this activity
     * can start it.
     */
    public void openManageSaves()
    {
        Intent intent = new Intent(this, ManageSaves.class);
        startActivity(intent);
    	
    	
    }
    
    
    
    /**
     * Reset all selctions and setup the spinners again.
     */
    private void resetSelections(){
    	// reset selectors
        gameModel.resetSelections();
        
        // show the selections to the user again
        restoreSelections();
        
        // reset and restore the requirement list
        hero1RequireSpinner.setSelection(0);
        // restoreSelections never sets the six ability spinners, so they are put back to position
        // 0 separately after the model's selections are cleared.
        hero2RequireSpinner.setSelection(0);
        hero3RequireSpinner.setSelection(0);
        hero4RequireSpinner.setSelection(0);
        hero5RequireSpinner.setSelection(0);
        hero6RequireSpinner.setSelection(0);

    }
    
    /**
     * Sets the header names depending on the selected deck
     * @param deckID The ID of the selected deck (0 for the standard deck, 4 for the villains deck)
     */
    public void updateHeaders(int deckID) {
		// deckID 0 gives the standard header texts and zero padding on the mastermind and scheme
		// headers.
		if (deckID == 0) {
			mastermindHeader.setText(R.string.header_mastermind);
			mastermindHeader.setPadding(0, 0, 0, 0);
			
			schemeHeader.setText(R.string.header_scheme);
			schemeHeader.setPadding(0, 0, 0, 0);
			
			villainsHeader.setText(R.string.header_villains);
			henchmenHeader.setText(R.string.header_henchmen);
					
			heroesHeader.setText(R.string.header_heroes);

		} else if (deckID == 4) {
			// deckID 4 switches all five headers to the alternate texts; only mastermind and
			// scheme get their padding reset, as in the standard case.
			mastermindHeader.setText(R.string.header_mastermind_VIL);
			mastermindHeader.setPadding(0, 0, 0, 0);
			
			schemeHeader.setText(R.string.header_scheme_VIL);
			schemeHeader.setPadding(0, 0, 0, 0);
			
			villainsHeader.setText(R.string.header_villains_VIL);		
			henchmenHeader.setText(R.string.header_henchmen_VIL);
			heroesHeader.setText(R.string.header_heroes_VIL);
			
		} else {
			// Any other id, e.g. 2 or -1, recurses once with 0 and ends up with the standard
			// headers.
			updateHeaders(0);
		}

		
	}
    
    /**
     * helper function to find each spinner
     */
    public void findSpinners() {

		// get spinner references
        mastermindSpinner = (Spinner) findViewById(R.id.mastermind_spinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter <String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, gameModel.getMastermindNames());
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        mastermindSpinner.setAdapter(adapter);
        
        
        // Each adapter gets the model's name list when it is built, so the model must already hold
        // its lists when this runs.
        schemeSpinner = (Spinner) findViewById(R.id.scheme_spinner);
        ArrayAdapter <String> schemeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, gameModel.getSchemeNames());
        schemeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schemeSpinner.setAdapter(schemeAdapter);

        // One villain adapter is shared by all five villain spinners, so every slot lists the same
        // names in the same order and a given model index means the same villain in every slot.
        villain1Spinner = (Spinner) findViewById(R.id.villain1_spinner);
        
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter <String> villainAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, gameModel.getVillainNames());
        // Specify the layout to use when the list of choices appears
        villainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        
        villain1Spinner.setAdapter(villainAdapter);

        villain2Spinner = (Spinner) findViewById(R.id.villain2_spinner);
        villain2Spinner.setAdapter(villainAdapter);
        villain3Spinner = (Spinner) findViewById(R.id.villain3_spinner);
        villain3Spinner.setAdapter(villainAdapter);
        villain4Spinner = (Spinner) findViewById(R.id.villain4_spinner);
        villain4Spinner.setAdapter(villainAdapter);
        villain5Spinner = (Spinner) findViewById(R.id.villain5_spinner);
        villain5Spinner.setAdapter(villainAdapter);

        // The two henchmen spinners share one adapter in the same way as the villain slots.
        henchmen1Spinner = (Spinner) findViewById(R.id.henchmen1_spinner);
        ArrayAdapter <String> henchmenAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, gameModel.getHenchmenNames());
        henchmenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        henchmen1Spinner.setAdapter(henchmenAdapter);
        
        
        henchmen2Spinner = (Spinner) findViewById(R.id.henchmen2_spinner);
        henchmen2Spinner.setAdapter(henchmenAdapter);

        // for each hero spinner, we want our HeroRowAdapter
        HeroRowAdapter adapterHeroRow = new HeroRowAdapter
        		(this, R.layout.herorow, gameModel.getHeroCards(), gameModel.getHeroCardNames());
        // One HeroRowAdapter, built from the model's hero cards and card names, backs all six hero
        // spinners.
        hero1Spinner = (Spinner) findViewById(R.id.hero1_spinner);
        hero1Spinner.setAdapter(adapterHeroRow);
        hero2Spinner = (Spinner) findViewById(R.id.hero2_spinner);
        hero2Spinner.setAdapter(adapterHeroRow);
        hero3Spinner = (Spinner) findViewById(R.id.hero3_spinner);
        hero3Spinner.setAdapter(adapterHeroRow);
        hero4Spinner = (Spinner) findViewById(R.id.hero4_spinner);
        hero4Spinner.setAdapter(adapterHeroRow);
        hero5Spinner = (Spinner) findViewById(R.id.hero5_spinner);
        hero5Spinner.setAdapter(adapterHeroRow);
        hero6Spinner = (Spinner) findViewById(R.id.hero6_spinner);
        hero6Spinner.setAdapter(adapterHeroRow);
        
        
        // Adapters for the Board and Starter deck spinners
        ArrayAdapter <String> boardAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, gameModel.getBoardNames());
        // Board and starter deck entries also come from the model's name lists.
        boardSpinner = (Spinner) findViewById(R.id.board_spinner);
        boardSpinner.setAdapter(boardAdapter);
        ArrayAdapter <String> starterDeckAdapter = new ArrayAdapter<String> (this,
        		android.R.layout.simple_spinner_item, gameModel.getStarterDeckNames());
        starterDeckSpinner = (Spinner) findViewById(R.id.starterdeck_spinner);
        starterDeckSpinner.setAdapter(starterDeckAdapter);
        
        
        
        // and for each requirement spinner, its the same as the hero spinner except it has images
        Resources res = getResources();
		// A TypedArray must not be used after recycle(), which is called right after the ability
		// adapter constructor returns.
		TypedArray images = res.obtainTypedArray(R.array.pref_hero_ability_images);
        HeroAbilityAdapter abilityAdapter = new HeroAbilityAdapter
        		(this, R.layout.imagelistitem, images, getResources().getStringArray(R.array.pref_hero_abilities));
        images.recycle();
        
        // All six ability spinners share one adapter, so position 0 is the same entry in every
        // one, which resetSelections and applyEnabledStates rely on.
        hero1RequireSpinner = (Spinner) findViewById(R.id.hero1_require_spinner);
        hero1RequireSpinner.setAdapter(abilityAdapter);
        
        hero2RequireSpinner = (Spinner) findViewById(R.id.hero2_require_spinner);
        hero2RequireSpinner.setAdapter(abilityAdapter);
        
        hero3RequireSpinner = (Spinner) findViewById(R.id.hero3_require_spinner);
        hero3RequireSpinner.setAdapter(abilityAdapter);
        
        hero4RequireSpinner = (Spinner) findViewById(R.id.hero4_require_spinner);
        hero4RequireSpinner.setAdapter(abilityAdapter);
        
        hero5RequireSpinner = (Spinner) findViewById(R.id.hero5_require_spinner);
        hero5RequireSpinner.setAdapter(abilityAdapter);
        
        hero6RequireSpinner = (Spinner) findViewById(R.id.hero6_require_spinner);
        hero6RequireSpinner.setAdapter(abilityAdapter);

    }

    /**
     * Randomizes all selections
     */
	public void randomize() {
    	// Delegates to the model only; this method does not touch any spinner itself.
    	gameModel.randomize();
    }
    
	
	/**
	 * Apply the titling font to the headers
	 */

	public void applyHeaderTypeface() {
		// The font is loaded from assets again on every call, and only the five section headers
		// get it; the game setup header keeps its layout font.
		Typeface headerFont = Typeface.createFromAsset(getAssets(), "fonts/percolator.otf");
	
		TextView header;
		header = (TextView) findViewById(R.id.header_mastermind);
		header.setTypeface(headerFont, Typeface.BOLD);
	
		header = (TextView) findViewById(R.id.header_scheme);
		header.setTypeface(headerFont, Typeface.BOLD);
	
		header = (TextView) findViewById(R.id.header_villains);
		header.setTypeface(headerFont, Typeface.BOLD);
	
		header = (TextView) findViewById(R.id.header_henchmen);
		header.setTypeface(headerFont, Typeface.BOLD);
	
		header = (TextView) findViewById(R.id.header_heroes);
		header.setTypeface(headerFont, Typeface.BOLD);
	}
	
	public void restoreSelections(){
    	// Copies the model into the widgets. The index arrays are read at fixed positions, so they
    	// need at least 5 villain, 2 henchmen and 6 hero entries.
    	mastermindSpinner.setSelection(gameModel.getMastermindIndex());
    	// The difficulty value is used directly as a position in players_number_array.
    	playerSpinner.setSelection(gameModel.getDifficulty());
    	schemeSpinner.setSelection(gameModel.getSchemeIndex());
    	
		// villainDeckNotes is only assigned in setupListeners, which must therefore have run
		// first.
		villainDeckNotes.setText(gameModel.getCustomText());
    	
		int[] vilSelections = gameModel.getVillainIndices();
		int[] henSelections = gameModel.getHenchmenIndices();
		int[] heroSelections = gameModel.getHeroIndices();
    	
    	villain1Spinner.setSelection(vilSelections[0]);
    	villain2Spinner.setSelection(vilSelections[1]);
    	villain3Spinner.setSelection(vilSelections[2]);
    	villain4Spinner.setSelection(vilSelections[3]);
    	villain5Spinner.setSelection(vilSelections[4]);
    	
    	henchmen1Spinner.setSelection(henSelections[0]);
      	henchmen2Spinner.setSelection(henSelections[1]);
    	
      	hero1Spinner.setSelection(heroSelections[0]);
      	hero2Spinner.setSelection(heroSelections[1]);
      	hero3Spinner.setSelection(heroSelections[2]);
      	hero4Spinner.setSelection(heroSelections[3]);
      	hero5Spinner.setSelection(heroSelections[4]);
      	hero6Spinner.setSelection(heroSelections[5]);
    	
    	boardSpinner.setSelection(gameModel.getBoardIndex());
    	// The board spinner is enabled only while the model reports isRandomized; the starter deck
    	// spinner's enabled state is not changed here.
    	boardSpinner.setEnabled(gameModel.isRandomized());
    	starterDeckSpinner.setSelection(gameModel.getStarterDeckIndex());
		
		// The mastermind spinner is enabled exactly when the model reports isDirty; the enabled
		// flags for villain, henchmen and hero slots come from the model's per-slot arrays.
		boolean mastermindEnabled = gameModel.isDirty();
		boolean[] villainEnabled = gameModel.getVillainSlotsEnabled();
		boolean[] henchmenEnabled = gameModel.getHenchmenSlotsEnabled();
		boolean[] heroEnabled = gameModel.getHeroSlotsEnabled();
		
		mastermindSpinner.setEnabled(mastermindEnabled);
		villain1Spinner.setEnabled(villainEnabled[0]);
		villain2Spinner.setEnabled(villainEnabled[1]);
		villain3Spinner.setEnabled(villainEnabled[2]);
		villain4Spinner.setEnabled(villainEnabled[3]);
		villain5Spinner.setEnabled(villainEnabled[4]);
		henchmen1Spinner.setEnabled(henchmenEnabled[0]);
		henchmen2Spinner.setEnabled(henchmenEnabled[1]);
		hero1Spinner.setEnabled(heroEnabled[0]);
		hero2Spinner.setEnabled(heroEnabled[1]);
		hero3Spinner.setEnabled(heroEnabled[2]);
		hero4Spinner.setEnabled(heroEnabled[3]);
		hero5Spinner.setEnabled(heroEnabled[4]);
		hero6Spinner.setEnabled(heroEnabled[5]);
    	
		// Visibility must be settled first, because applyEnabledStates copies each hero spinner's
		// visibility onto its ability spinner.
		updateSpinnerVisibility();
		applyEnabledStates(heroEnabled);
    }
	
	private void updateSpinnerVisibility() {
    	// Shows the first N slots of each group and hides the rest. Example: villainCount 3 makes
    	// villain 1 to 3 VISIBLE and villain 4 and 5 INVISIBLE; a count above 5 shows all five,
    	// and 0 or less hides all. INVISIBLE keeps the space in the layout.
    	int villainCount = gameModel.getVillainCount();
    	int henchmenCount = gameModel.getHenchmenCount();
    	int heroCount = gameModel.getHeroCount();
		
    	// show the number of spinners used for each category
    	if (villainCount > 4) {
			villain1Spinner.setVisibility(Spinner.VISIBLE);
			villain2Spinner.setVisibility(Spinner.VISIBLE);
			villain3Spinner.setVisibility(Spinner.VISIBLE);
			villain4Spinner.setVisibility(Spinner.VISIBLE);
			villain5Spinner.setVisibility(Spinner.VISIBLE);
		} else if (villainCount > 3) {
			villain1Spinner.setVisibility(Spinner.VISIBLE);
			villain2Spinner.setVisibility(Spinner.VISIBLE);
			villain3Spinner.setVisibility(Spinner.VISIBLE);
			villain4Spinner.setVisibility(Spinner.VISIBLE);
			villain5Spinner.setVisibility(Spinner.INVISIBLE);
		} else if (villainCount > 2) {
			villain1Spinner.setVisibility(Spinner.VISIBLE);
			villain2Spinner.setVisibility(Spinner.VISIBLE);
			villain3Spinner.setVisibility(Spinner.VISIBLE);
			villain4Spinner.setVisibility(Spinner.INVISIBLE);
			villain5Spinner.setVisibility(Spinner.INVISIBLE);
		} else if (villainCount > 1) {
			villain1Spinner.setVisibility(Spinner.VISIBLE);
			villain2Spinner.setVisibility(Spinner.VISIBLE);
			villain3Spinner.setVisibility(Spinner.INVISIBLE);
			villain4Spinner.setVisibility(Spinner.INVISIBLE);
			villain5Spinner.setVisibility(Spinner.INVISIBLE);
		} else if (villainCount > 0) {
			villain1Spinner.setVisibility(Spinner.VISIBLE);
			villain2Spinner.setVisibility(Spinner.INVISIBLE);
			villain3Spinner.setVisibility(Spinner.INVISIBLE);
			villain4Spinner.setVisibility(Spinner.INVISIBLE);
			villain5Spinner.setVisibility(Spinner.INVISIBLE);
		} else {
			villain1Spinner.setVisibility(Spinner.INVISIBLE);
			villain2Spinner.setVisibility(Spinner.INVISIBLE);
			villain3Spinner.setVisibility(Spinner.INVISIBLE);
			villain4Spinner.setVisibility(Spinner.INVISIBLE);
			villain5Spinner.setVisibility(Spinner.INVISIBLE);
		}
		
		// Two henchmen slots: a count of 2 or more shows both, 1 shows only the first, 0 or less
		// hides both.
		if (henchmenCount > 1) {
			henchmen1Spinner.setVisibility(Spinner.VISIBLE);
			henchmen2Spinner.setVisibility(Spinner.VISIBLE);
		} else if (henchmenCount > 0) {
			henchmen1Spinner.setVisibility(Spinner.VISIBLE);
			henchmen2Spinner.setVisibility(Spinner.INVISIBLE);
		} else {
			henchmen1Spinner.setVisibility(Spinner.INVISIBLE); 
			henchmen2Spinner.setVisibility(Spinner.INVISIBLE);
		}
		
		// Six hero slots follow the same pattern, e.g. heroCount 4 shows hero 1 to 4 and hides 5
		// and 6.
		if (heroCount > 5) {
			hero1Spinner.setVisibility(Spinner.VISIBLE);
			hero2Spinner.setVisibility(Spinner.VISIBLE);
			hero3Spinner.setVisibility(Spinner.VISIBLE);
			hero4Spinner.setVisibility(Spinner.VISIBLE);
			hero5Spinner.setVisibility(Spinner.VISIBLE);
			hero6Spinner.setVisibility(Spinner.VISIBLE);
		} else if (heroCount > 4) {
			hero1Spinner.setVisibility(Spinner.VISIBLE);
			hero2Spinner.setVisibility(Spinner.VISIBLE);
			hero3Spinner.setVisibility(Spinner.VISIBLE);
			hero4Spinner.setVisibility(Spinner.VISIBLE);
			hero5Spinner.setVisibility(Spinner.VISIBLE);
			hero6Spinner.setVisibility(Spinner.INVISIBLE);
		} else if (heroCount > 3) {
			hero1Spinner.setVisibility(Spinner.VISIBLE);
			hero2Spinner.setVisibility(Spinner.VISIBLE);
			hero3Spinner.setVisibility(Spinner.VISIBLE);
			hero4Spinner.setVisibility(Spinner.VISIBLE);
			hero5Spinner.setVisibility(Spinner.INVISIBLE);
			hero6Spinner.setVisibility(Spinner.INVISIBLE);
		} else if (heroCount > 2) {
			hero1Spinner.setVisibility(Spinner.VISIBLE);
			hero2Spinner.setVisibility(Spinner.VISIBLE);
			hero3Spinner.setVisibility(Spinner.VISIBLE);
			hero4Spinner.setVisibility(Spinner.INVISIBLE);
			hero5Spinner.setVisibility(Spinner.INVISIBLE);
			hero6Spinner.setVisibility(Spinner.INVISIBLE);
		} else if (heroCount > 1) {
			hero1Spinner.setVisibility(Spinner.VISIBLE);
			hero2Spinner.setVisibility(Spinner.VISIBLE);
			hero3Spinner.setVisibility(Spinner.INVISIBLE); 
			hero4Spinner.setVisibility(Spinner.INVISIBLE); 
			hero5Spinner.setVisibility(Spinner.INVISIBLE);
			hero6Spinner.setVisibility(Spinner.INVISIBLE);
		} else if (heroCount > 0) {
			hero1Spinner.setVisibility(Spinner.VISIBLE);
			hero2Spinner.setVisibility(Spinner.INVISIBLE);
			hero3Spinner.setVisibility(Spinner.INVISIBLE); 
			hero4Spinner.setVisibility(Spinner.INVISIBLE); 
			hero5Spinner.setVisibility(Spinner.INVISIBLE); 
			hero6Spinner.setVisibility(Spinner.INVISIBLE);
		} else {
			hero1Spinner.setVisibility(Spinner.INVISIBLE);
			hero2Spinner.setVisibility(Spinner.INVISIBLE);
			hero3Spinner.setVisibility(Spinner.INVISIBLE); 
			hero4Spinner.setVisibility(Spinner.INVISIBLE); 
			hero5Spinner.setVisibility(Spinner.INVISIBLE); 
			hero6Spinner.setVisibility(Spinner.INVISIBLE); 
		}
	
	}
	
    /**
     * Walks the hero slots by index and updates the ability spinner of each one; heroList needs at
     * least as many entries as there are hero spinners.
     */
    private void applyEnabledStates(boolean[] heroList) {
    	for (int i = 0; i < heroSpinners.size(); i++) {
    		
    		Spinner requireSpinner = heroRequireSpinners.get(i);
    		Spinner heroSpinner = heroSpinners.get(i);
    		
    		// Only a hero slot at position 0 passes its enabled flag to its ability spinner. For
    		// example, with hero2 at position 3 the ability spinner for slot 2 keeps whatever
    		// enabled state it already had.
    		if (heroSpinner.getSelectedItemPosition() == 0)
    			requireSpinner.setEnabled(heroList[i]);
    		
    		// Each ability spinner always takes its hero spinner's visibility, so a hidden hero
    		// slot hides its ability choice as well.
    		requireSpinner.setVisibility(heroSpinner.getVisibility());
    	}
	}
    
	/**
	 * if expansion is enabled, then it will enable the board spinner
	 * @param state
	 */
	public void setBoardVisibility(boolean state) {
    	// Shows or hides the board spinner, starter deck spinner and their header together;
    	// INVISIBLE keeps their space in the layout.
    	if (state) {
    		boardSpinner.setVisibility(Spinner.VISIBLE);
    		starterDeckSpinner.setVisibility(Spinner.VISIBLE);
    		gameSetupHeader.setVisibility(Spinner.VISIBLE);
    	} else {
    		boardSpinner.setVisibility(Spinner.INVISIBLE);
    		starterDeckSpinner.setVisibility(Spinner.INVISIBLE);
    		gameSetupHeader.setVisibility(Spinner.INVISIBLE);
    	}
    }
    
	/**
	 * The lint warning is suppressed because the dialog layout is inflated with a null parent; the
	 * dialog then takes the view through setView.
	 */
	@SuppressLint("InflateParams")
	public void showSaveDialog() {
		// create the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		View view = getLayoutInflater().inflate(R.layout.dialog_save, null);
		
		builder.setView(view).setTitle(R.string.dialog_save_title)
		.setPositiveButton(R.string.save, new SaveClickListener(this))
		.setNegativeButton(R.string.cancel, new SaveCancelListener(this));
		
      	// The dialog is created before the texts are filled in, but it holds the same view object,
      	// so the text set below is shown when show() runs.
      	AlertDialog dialog = builder.create(); 
		
     // set the longclick listener for the gameID
      	TextView gameID = (TextView) view.findViewById(R.id.save_id);
      	// The text is the setup code the model encodes from its current state; a long press on it
      	// goes to SaveIdLongClickListener.
      	gameID.setText(gameModel.encodeSetupCode());
      	gameID.setOnLongClickListener(new SaveIdLongClickListener(this));
      	
      	
		// filll the details info with data from our model
      	TextView detailsInfo = (TextView) view.findViewById(R.id.save_details_info);
      	// The model's summary is joined with newlines, giving one detail per line in the dialog.
      	detailsInfo.setText(gameModel.getSummary("\n"));
		
		dialog.show(); // show the dialog
	}
	
	/**
	 * show the dialog for the end-user to pick between "Load" and "Save"
	 */
	private void showSaveLoadDialog() {
		// create the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
      	// The choices come from a resource array, and the picked position goes to
      	// SaveLoadClickListener.
      	builder.setTitle(R.string.dialog_saveLoad_title)
      			.setItems(R.array.dialog_saveLoad_selections, new SaveLoadClickListener(this));
		
      	AlertDialog dialog = builder.create(); 
          		
		
		dialog.show(); // show the dialog
	}
    
	
	
    /**
     * Shows a warning whose text is the resource string for messageID followed directly by
     * extraText, with no separator added between them.
     */
    public void showWarningDialog(int messageID, String extraText, boolean hasCancelButton) {
		String input = this.getResources().getString(messageID);
		
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        
        // With hasCancelButton true, the single OK button uses WarningOkListener; with it false,
        // it uses WarningDismissListener; the remaining case, a null string while hasCancelButton
        // is true, only writes a log line and shows nothing.
        if(input != null && hasCancelButton) {
        	dialogBuilder.setMessage(input + extraText)
	         .setTitle(R.string.warning_title)
	         .setPositiveButton(R.string.ok, new WarningOkListener(this));
        	AlertDialog dialog = dialogBuilder.create();
        	dialog.show(); // show the dialog
        } else if (!hasCancelButton) {
        	dialogBuilder.setMessage(input + extraText)
	         .setTitle(R.string.warning_title)
	         .setPositiveButton(R.string.ok, new WarningDismissListener(this));
        	AlertDialog dialog = dialogBuilder.create();
        	dialog.show(); // show the dialog
        } else
        	Log.w(logTag, "WARNING: Bad string ID passed to warning dialog");
        
    }
    
}
