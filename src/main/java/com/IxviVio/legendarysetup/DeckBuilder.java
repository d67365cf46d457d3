package com.IxviVio.legendarysetup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/***
 * Object to handle the deck building and setup for Legendary
 *
 */
public class DeckBuilder {
	SetupActivity activity;
	LegendarySetupApplication application;
	private final boolean debugMode = false;
	private final String logTag = "IxviVio";
	public final String listSeparator = ",";
	/**
	 * Deathbird's henchmen group is drawn from these two names by random index 0 or 1.
	 */
	final static String[] shiarGroups = {"Shi'ar Death Commandos", "Shi'ar Patrol Craft"};
	
	/**
	 * Set through setPlayerCountAndDefaults, it always equals playerCount-1 and is written to
	 * setup codes as two hex digits.
	 */
	private int difficulty; // also corresponds to index of playerCount array
	private SchemeSetup schemeSetup;
	private int masterStrikeCount;
	private int twistCount;
	private int woundCount;
	private int bindingCount;
	
	boolean needsRandomize;
	boolean[] villainSlotsEnabled;
	boolean[] heroSlotsEnabled;
	boolean[] henchmenSlotsEnabled;
	
	private Boolean[] expansionEnabled;
	/**
	 * Must equal the length of expansion_array. The setup-code expansion field has one bit per
	 * expansion plus a marker bit above them.
	 */
	final int expansionCount = 24;
	final int expansionCore = 0;
	final int expansionDarkCity = 1;
	final int expansionFF = 2;
	final int expansionPTR = 3;
	final int expansionVIL = 4;
	final int expansionGOTG = 5;
	final int expansionFI = 6;
	final int expansionM3D = 7;
	final int expansionSW = 8;
	final int expansionSW2 = 9;
	final int expansionCPT = 10;
	final int expansionCVW = 11;
	final int expansionTBL = 12;
	final int expansionDPL = 13;
	final int expansionNOI = 14;
	final int expansionXMN = 15;
	final int expansionSMH = 16;
	final int expansionCHM = 17;
	final int expansionCCP = 18;
	final int expansionWWH = 19;
	final int expansionMCU = 20;
	final int expansionANT = 21;
	final int expansionVEN = 22;
	final int expansionDIM = 23;
	
	SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	private RandomizePreferences preferences;
	
	/*
	 * Whether summary output has changed since it was last marked clean
	 */
	boolean dirty;
	
	// User's selections
	private int currentMastermind;
	private int currentScheme;
	private int[] villains;
	private int[] henchmen;
	private int[] heroes;
	private String[] heroAbilities;
    private String customText;
	private int starterDeck;
	private int currentBoard;
	private ArrayList<String> starterDeckNames;
	private ArrayList<String> boardNames;
	
	// Card pool names
	private int mastermindCount;
	private int schemeCount;
	private int villainPoolSize;
	private int henchmenPoolSize;
	private int heroPoolSize;
	private ArrayList<String> mastermindNames;
	private ArrayList<String> mastermindPool;
	private ArrayList<String> schemePool;
	private ArrayList<String> villainPool;
	private ArrayList<String> henchmenPool;
	private ArrayList<String> heroPool;
	private ArrayList<String> schemeNames;
	private ArrayList<String> villainNames;
	private ArrayList<String> henchmenNames;
	private ArrayList<String> heroNames;
	private ArrayList<HeroCard> heroCards;
	private ArrayList<String> heroCardNames;
    private ArrayList<String> mastermindGroups;
	
	private int villainCount;
	private int henchmenCount;
	private int bystanderCount;
	private int heroCount;
	private int playerCount;
	
	private int excludedIndex; // stores index of group of henchmen to exclude (alien schemes only)
	public int mastermindGroupSlot; // stores henchmen slot that was taken by the mastermind's group

	// Randomization exclusions
	private ArrayList<Integer> mastermindExclusionList;
	private ArrayList<Integer> schemeExclusions;
	private ArrayList<Integer> villainExclusions;
	private ArrayList<Integer> heroExclusions;
	
	/**
	 * Scheme and mastermind names here are matched exactly against the loaded name lists;
	 * changeMastermind compares its mastermind names ignoring case.
	 */
	static final ArrayList<String> escalatingSchemes = new ArrayList<>();
	static final ArrayList<String> heroExclusionSchemes = new ArrayList<>();
	static final ArrayList<String> alienSchemes = new ArrayList<>();
	static final ArrayList<String> villainSchemes = new ArrayList<>();
	static final ArrayList<String> crimeSchemes = new ArrayList<>();
	static final ArrayList<String> heroReloadSchemes = new ArrayList<>();
	static final ArrayList<String> multiHeroNames = new ArrayList<>();
	static final ArrayList<String> expansionSchemes = new ArrayList<>();
	
	/***
	 * Constructor
	 * @param app	the application instance
	 */
	public DeckBuilder(LegendarySetupApplication app) {
		this.application = app;
		// The counts set below match the one-player defaults. playerCount stays 0, which
		// pickDistinctIndices treats like one player.
		difficulty = 0;
		schemeSetup = new SchemeSetup();
		masterStrikeCount = 5;

		woundCount = 30;
		bindingCount = woundCount;
		
		villains = new int[5];
		henchmen = new int[2];
		heroSlotsEnabled = new boolean[6];
		villainSlotsEnabled = new boolean[5];
		henchmenSlotsEnabled = new boolean[2];
		
		heroes = new int[6];
		heroAbilities = new String[6];
		
		// Entries are null until loadExpansions runs, and unboxing them before that throws.
		expansionEnabled = new Boolean[expansionCount];
		
		excludedIndex = -1;
		mastermindGroupSlot = -1;
		populateNameLists();
		mastermindExclusionList = new ArrayList<>();
		schemeExclusions = new ArrayList<>();
        villainExclusions = new ArrayList<>();
        heroExclusions = new ArrayList<>();
        
        setVillainCount(1);
        setHenchmenCount(1);
        setHeroCount(3);
        setBystanderCount(1);
	}
	
	/***
	 * Populates lists with scheme names
	 */
	private static void populateNameLists() {
		// Schemes that restore player count defaults when replaced
		escalatingSchemes.add("Steal the Weaponized Plutonium");
		escalatingSchemes.add("Crush Them With My Bare Hands");
		escalatingSchemes.add("Fragmented Realities"); 
		escalatingSchemes.add("Smash Two Dimensions Together");
		escalatingSchemes.add("Deadlands Hordes Charge the Wall");
		escalatingSchemes.add("Change the Outcome of WWII");
		escalatingSchemes.add("Predict Future Crime");
		escalatingSchemes.add("Deadpool Wants a Chimichanga");
		escalatingSchemes.add("Five Families of Crime");
		escalatingSchemes.add("Symbiotic Absorption");
		
		// Exclusions list
		heroExclusionSchemes.add("X-Cutioner's Song");
		heroExclusionSchemes.add("Corrupt True Heroes");
		heroExclusionSchemes.add("Enforce Villainous Hierarchy");
		heroExclusionSchemes.add("Transform Citizens into Demons");
		heroExclusionSchemes.add("Master of Tyrants");
		heroExclusionSchemes.add("Secret Wars");
		heroExclusionSchemes.add("The Dark Phoenix Saga");
		heroExclusionSchemes.add("Five Families of Crime");
		heroExclusionSchemes.add("The Mark of Khonshu");
		heroExclusionSchemes.add("Go Back in Time to Slay Heroes' Ancestors");
		heroExclusionSchemes.add("Divide and Conquer");
		heroExclusionSchemes.add("Break the Planet Asunder");
		heroExclusionSchemes.add("Fall of the Hulks");
		heroExclusionSchemes.add("Mutating Gamma Rays");
		heroExclusionSchemes.add("World War Hulk");
		heroExclusionSchemes.add("Trap Heroes in the Microverse");
        heroExclusionSchemes.add("Symbiotic Absorption");

		// Alien group list
		alienSchemes.add("Invade the Daily Bugle News HQ");
		alienSchemes.add("Cage Villains in Power-Suppressing Cells");
		alienSchemes.add("Alien Brood Encounters");
		alienSchemes.add("Mutant-Hunting Super Sentinels");
		alienSchemes.add("Cytoplasm Spike Invasion");
		alienSchemes.add("Negative Zone Prison Breakout");
		alienSchemes.add("Scavenge Alien Weaponry");
		alienSchemes.add("Hypnotize Every Human");

		// Villain-based mastermind list
		villainSchemes.add("The Mark of Khonshu");
		villainSchemes.add("Organized Crime Wave");
		villainSchemes.add("Mass Produce War Machine Armor");

		// Mastermind with more than 1 hero in group
		multiHeroNames.add("Dr. Doom");
		multiHeroNames.add("Odin");
		multiHeroNames.add("Spider-Queen");
		multiHeroNames.add("Deathbird");
		multiHeroNames.add("Deathbird (EPIC)");
		multiHeroNames.add("J. Jonah Jameson");
		multiHeroNames.add("J. Jonah Jameson (EPIC)");
		
		// Schemes from supplemental expansions
        expansionSchemes.add("Super Hero Civil War");
        expansionSchemes.add("Negative Zone Prison Breakout");
        expansionSchemes.add("Scavenge Alien Weaponry");
        expansionSchemes.add("Asgard Under Siege");
        expansionSchemes.add("Super Hero Civil War MCU");
        expansionSchemes.add("Invasion of the Venom Symbiotes");

	}

	private void buildHeroCards() {
		String heroToBuild;

		for (int i = 0; i < heroNames.size(); i++) {
			heroToBuild = heroNames.get(i);
			if (heroToBuild != null) {
				if (heroToBuild.equals("Random")) {
					heroCards.add(new HeroCard("Random", "?", "?", "?", "?", "?"));
					heroCardNames.add("Random");
				} else { // Instantiate the hero
					String[] arrayToBuild = heroToBuild.split(listSeparator);
					// Entries without exactly six comma-separated fields are dropped, so
					// heroCardNames lines up with heroNames only while every entry has six.
					if (arrayToBuild.length == 6) {
						heroCards.add(new HeroCard(arrayToBuild));
						heroCardNames.add(arrayToBuild[0]);
					}
				}
			}
		}
	}
	
	private void buildHenchmenGroups() {
		String groupToBuild;
		// Index 0 matches "Random" in mastermindNames, so both lists share indices.
		mastermindGroups.add(0, "Random");
		
		for (int i = 1; i < mastermindNames.size(); i++) {
			groupToBuild = mastermindNames.get(i);
			String arrayToBuild[] = groupToBuild.split(listSeparator);
			// Each mastermind entry must hold a comma-separated group, or arrayToBuild[1] throws.
			mastermindGroups.add(arrayToBuild[1]);
			mastermindNames.set(i, arrayToBuild[0]);
		}
	}
	
	/*
	 * Ensures that required heroes are present
	 */
	private void fillRequiredHeroes() {
		ArrayList<Integer> includedHeroicSymbols;
		ArrayList<Integer> includedHeroIndices;
		HeroCard heroCard;
		
		for (int i = 0; i < heroAbilities.length; i++) {
			// A slot is forced only if it has an ability, is still Random and the ability is not
			// the "none" option. Slots past heroCount are checked too.
			if ((heroAbilities[i] != null) && 
					(heroes[i] == 0) &&
					(!heroAbilities[i].equalsIgnoreCase(activity.getResources().getString(R.string.pref_default_none)))) {
				
				// An ability that matches no known option yields an empty list and only a log
				// warning.
				includedHeroicSymbols = getAbilityHeroes(heroAbilities[i]);
				
				if (includedHeroicSymbols.size() <= 0) {
					Log.w(logTag, "Ability for required hero in slot " + i + " is invalid");
				} else {
					includedHeroIndices = new ArrayList<>();
					
					for (int j = 0; j < heroCards.size(); j++) {
						heroCard = heroCards.get(j);
						// A hero qualifies if either common-card symbol or its team symbol is in
						// the ability's set.
						if ((includedHeroicSymbols.contains(heroCard.symbolCommon1)) ||
								(includedHeroicSymbols.contains(heroCard.symbolCommon2)) ||
								(includedHeroicSymbols.contains(heroCard.symbolTeam))) {
							
							if (heroExclusions.indexOf(j) == -1) {
								// Ensure hero isn't already shuffled in deck. Heroes placed for
								// earlier slots in this loop are already ruled out.
								if ((heroes[0] != j) &&
										(heroes[1] != j) &&
										(heroes[2] != j) &&
										(heroes[3] != j) &&
										(heroes[4] != j) &&
										(heroes[5] != j)) {
									
									includedHeroIndices.add(j);
								}
							}
						}
					}
					
					// Shuffle and choose first hero
					if (includedHeroIndices.size() > 0) {
						Collections.shuffle(includedHeroIndices);
						setHeroIndex(i, includedHeroIndices.get(0));
					} else {
						// The slot number in the warning is 1-based.
						activity.showWarningDialog(R.string.warning_message_restrictiveInclusions, 
								(i+1) + "", false);
					}
				}
			}
		}
	}

	private ArrayList<Integer> getAbilityHeroes(String ability) { 
    	ArrayList<Integer> abilityHeroes = new ArrayList<>();
    	
    	// The order of pref_hero_abilities must match these branches. Entry 0 matches none of them
    	// and gives an empty list.
    	String[] abilities = activity.getResources().getStringArray(R.array.pref_hero_abilities);
    	
    	// Each class also lists the dual-class symbols that contain it, so a Covert/Tech hero
    	// qualifies for both Covert and Tech.
    	if (ability.equals(abilities[1])) { // Covert
			abilityHeroes.add(R.drawable.covert);
			abilityHeroes.add(R.drawable.covertinstinct);
			abilityHeroes.add(R.drawable.covertranged);
			abilityHeroes.add(R.drawable.covertstrength);
			abilityHeroes.add(R.drawable.coverttech);
		} else if (ability.equals(abilities[2])) { // Instinct
			abilityHeroes.add(R.drawable.instinct);
			abilityHeroes.add(R.drawable.covertinstinct);
			abilityHeroes.add(R.drawable.instinctranged);
			abilityHeroes.add(R.drawable.instinctstrength);
			abilityHeroes.add(R.drawable.instincttech);
		} else if (ability.equals(abilities[3])) { // Ranged
			abilityHeroes.add(R.drawable.ranged);
			abilityHeroes.add(R.drawable.covertranged);
			abilityHeroes.add(R.drawable.instinctranged);
			abilityHeroes.add(R.drawable.rangedstrength);
			abilityHeroes.add(R.drawable.rangedtech);
		} else if (ability.equals(abilities[4])) { // Strength
			abilityHeroes.add(R.drawable.strength);
			abilityHeroes.add(R.drawable.covertstrength);
			abilityHeroes.add(R.drawable.instinctstrength);
			abilityHeroes.add(R.drawable.rangedstrength);
			abilityHeroes.add(R.drawable.strengthtech);
		} else if (ability.equals(abilities[5])) { // Tech
			abilityHeroes.add(R.drawable.tech);
			abilityHeroes.add(R.drawable.coverttech);
			abilityHeroes.add(R.drawable.instincttech);
			abilityHeroes.add(R.drawable.rangedtech);
			abilityHeroes.add(R.drawable.strengthtech);
		} else if (ability.equals(abilities[6])) { // Avengers
			// The combined avengersshield symbol counts for both Avengers and S.H.I.E.L.D.
			abilityHeroes.add(R.drawable.avengers);
			abilityHeroes.add(R.drawable.avengersshield);
		} else if (ability.equals(abilities[7])) { // Brotherhood
			abilityHeroes.add(R.drawable.brotherhood);
		} else if (ability.equals(abilities[8])) { // Cabal
			abilityHeroes.add(R.drawable.cabal);
		} else if (ability.equals(abilities[9])) { // Crime Syndicate
			abilityHeroes.add(R.drawable.crimesyndicate);
		} else if (ability.equals(abilities[10])) { // Fantastic 4
			abilityHeroes.add(R.drawable.fantastic4);
		} else if (ability.equals(abilities[11])) { // Foes of Asgard
			abilityHeroes.add(R.drawable.foesofasgard);
		} else if (ability.equals(abilities[12])) { // Guardians of the Galaxy
			abilityHeroes.add(R.drawable.guardiansofthegalaxy);
		} else if (ability.equals(abilities[13])) { // HYDRA
			abilityHeroes.add(R.drawable.hydra);
		} else if (ability.equals(abilities[14])) { // Illuminati
			abilityHeroes.add(R.drawable.illuminati);
		} else if (ability.equals(abilities[15])) { // Marvel Knights
			abilityHeroes.add(R.drawable.marvelknights);
		} else if (ability.equals(abilities[16])) { // Mercs for Money
			abilityHeroes.add(R.drawable.mercs);
		} else if (ability.equals(abilities[17])) { // New Warriors
			abilityHeroes.add(R.drawable.newwarriors);
		} else if (ability.equals(abilities[18])) { // S.H.I.E.L.D.
			abilityHeroes.add(R.drawable.shield);
			abilityHeroes.add(R.drawable.avengersshield);
		} else if (ability.equals(abilities[19])) { // Sinister Six
			abilityHeroes.add(R.drawable.sinistersix);
		} else if (ability.equals(abilities[20])) { // Spider Friends
			abilityHeroes.add(R.drawable.spiderfriends);
		} else if (ability.equals(abilities[21])) { // X-Force
			abilityHeroes.add(R.drawable.xforce);
		} else if (ability.equals(abilities[22])) { // X-Men
			abilityHeroes.add(R.drawable.xmen);	
		} else if (ability.equals(abilities[23])) { // Champions
			abilityHeroes.add(R.drawable.champions);
		} else if (ability.equals(abilities[24])) { // Warbound
			abilityHeroes.add(R.drawable.warbound);
		} else if (ability.equals(abilities[25])) { // Venomverse
			abilityHeroes.add(R.drawable.venomverse);
		}
    	
    	return abilityHeroes;
    }
	
	/***
	 * Sets the selected starter deck
	 * @param index		Index of selected starter deck
	 */
	public void setStarterDeckIndex(int index) {
		starterDeck = index;
	}
	
	/***
	 * Sets the number of Bindings
	 * @param value		number of Bindings
	 */
	public void setBindingCount(int value) {
		bindingCount = value;
	}
	
	public int getBindingCount() {
		return bindingCount;
	}
	
	/***
	 * Sets the scheme index
	 * @param index		Scheme index
	 */
	private void setSchemeIndex(int index) {
		currentScheme = index;
	}

	/***
	 * Sets the mastermind index
	 * @param index		Mastermind index
	 */
	private void setMastermindIndex(int index) {
		currentMastermind = index;
	}

	/**
	 * @return the henchmenCount
	 */
	public int getHenchmenCount() {
		return henchmenCount;
	}

	/**
	 * @return the heroCount
	 */
	public int getHeroCount() {
		return heroCount;
	}

	/**
	 * @return the playerCount
	 */
	public int getPlayerCount() {
		return playerCount;
	}

	/**
	 * @return the number of Master Strikes
	 */
	public int getMasterStrikeCount() {
		return masterStrikeCount;
	}

	/**
	 * @return the number of Scheme Twists
	 */
	public int getTwistCount() {
		return twistCount;
	}

	/**
	 * @return the villainCount
	 */
	public int getVillainCount() {
		return villainCount;
	}

	/**
	 * @return the woundCount
	 */
	public int getWoundCount() {
		return woundCount;
	}

	/**
	 * @return the heroNames
	 */
	public ArrayList<String> getHeroNames() {
		return heroNames;
	}

	/**
	 * @return the schemeIndex
	 */
	public int getSchemeIndex() {
		return currentScheme;
	}

	/**
	 * @return the schemeNames
	 */
	public ArrayList<String> getSchemeNames() {
		return schemeNames;
	}

	/**
	 * @return the difficulty
	 */
	public int getDifficulty() {
		return difficulty;
	}

	/**
	 * @return the starter deck index
	 */
	public int getStarterDeckIndex() {
		return starterDeck;
	}

	/**
	 * @return the starter deck names
	 */
	public ArrayList<String> getStarterDeckNames() {
		return starterDeckNames;
	}

	/**
	 * @return the villainNames
	 */
	public ArrayList<String> getVillainNames() {
		return villainNames;
	}

	/**
	 * @return the customText
	 */
	public String getCustomText() {
		return customText;
	}

	/**
	 * @return the villains
	 */
	public int[] getVillainIndices() {
		return villains;
	}
	
	/**
	 * Fills in any blank slots with randomly-chosen picks
	 */
	public void randomize() {
		// These checks run before any draw, so the single-pick retry loops further down always
		// have at least one mastermind and scheme left outside the exclusions.
		if (this.isOnlyExpansionEnabled(expansionFF) || 
				this.isOnlyExpansionEnabled(expansionPTR) ||
				this.isOnlyExpansionEnabled(expansionGOTG) ||
				this.isOnlyExpansionEnabled(expansionFI)) {
			activity.showWarningDialog(R.string.warning_message_FFonly, "", true);
		} else if (mastermindCount == 0) { // No cards enabled
			activity.showWarningDialog(R.string.warning_message_noOptions, "", true);
		} else if (mastermindCount-mastermindExclusionList.size() < 1) { // Too many exclusions
            activity.showWarningDialog(R.string.warning_message_excessExclusions, 
            		activity.getResources().getString(R.string.pref_header_mastermindexclusion), true);
		} else if (schemeCount-schemeExclusions.size() < 1) { // Too many exclusions
    	    activity.showWarningDialog(R.string.warning_message_excessExclusions, 
    	    		activity.getResources().getString(R.string.pref_header_schemeexclusion), true);
        } else if (villainPoolSize-villainExclusions.size() < villainCount) { // Too many exclusions
            activity.showWarningDialog(R.string.warning_message_excessMultiExclusions, 
            		activity.getResources().getString(R.string.pref_header_villainexclusion), true);
        } else if (heroPoolSize-heroExclusions.size() < heroCount) { // Too many exclusions
            activity.showWarningDialog(R.string.warning_message_excessMultiExclusions, 
            		activity.getResources().getString(R.string.pref_header_heroexclusion), true);
        } else {
			// Mastermind
			if (currentMastermind == 0) {
				int[] currentMastermindIndex = pickDistinctIndices(1, mastermindCount,
						mastermindExclusionList,
						null, 
						activity.getResources().getString(R.string.pref_header_mastermindexclusion));
				changeMastermind(currentMastermindIndex[0],
						false);
			}

			// Scheme
			if (currentScheme == 0) {
				int[] currentSchemeIndex = pickDistinctIndices(1, schemeCount,
						schemeExclusions,
						null, 
						activity.getResources().getString(R.string.pref_header_schemeexclusion));
				changeScheme(currentSchemeIndex[0],
						false);
			}

			// Villains
			int numToProduce = 0;
			// Only the first villainCount slots are filled; slots past the count keep whatever
			// they hold.
			for (int i = 0; i < villainCount; i++) {
				if (villains[i] == 0) {
					numToProduce++;
				}
			}
			// Current villains are passed as selected so that, when several are drawn, they differ
			// from the ones already chosen.
			int[] currentVillains = pickDistinctIndices(numToProduce, villainPoolSize,
					villainExclusions,
					villains, 
					activity.getResources().getString(R.string.pref_header_villainexclusion));
			int currentVillain = 0;
			for (int i = 0; i < villainCount; i++) {
				if (villains[i] == 0) { // Slot doesn't have a selection
					villains[i] = currentVillains[currentVillain];
					currentVillain++;
				}
			}
			// Heroes required by an ability are placed first. Passing heroes as selected below then
			// keeps the random draw from repeating them.
			fillRequiredHeroes();
			// Heroes
			numToProduce = 0;
			for (int i = 0; i < heroCount; i++) {
				if (heroes[i] == 0) {
					numToProduce++;
				}
			}
			int[] currentHeroes = pickDistinctIndices(numToProduce, heroPoolSize,
					heroExclusions,
					heroes, 
					activity.getResources().getString(R.string.pref_header_heroexclusion));
			
			int currentHero = 0;
			for (int i = 0; i < heroCount; i++) {
				if (heroes[i] == 0) { // Slot doesn't have a selection
					heroes[i] = currentHeroes[currentHero];
					currentHero++;
				}
			}

			// Henchmen
			Random random = new Random();
			if (henchmenPoolSize > 0) {
				int selection;
				if (henchmen[0] == 0) {
					// nextInt(henchmenPoolSize)+1 gives 1 to henchmenPoolSize. The retry skips the
					// group an alien scheme excluded, or -1 when there is none.
					selection = random.nextInt(henchmenPoolSize)+1;
					while (selection == excludedIndex) {
						selection = random.nextInt(henchmenPoolSize)+1;
					}
				} else {
					selection = henchmen[0];
				}
				setHenchmenIndex(0, selection);
				// The second slot depends on henchmenSlotsEnabled[1] rather than henchmenCount,
				// and is drawn to differ from slot 0.
				if ((henchmenSlotsEnabled[1]) && (henchmen[1] == 0)) {
					selection = random.nextInt(henchmenPoolSize)+1;
					while ((selection == henchmen[0]) || (selection == excludedIndex)) {
						selection = random.nextInt(henchmenPoolSize)+1;
					}
					setHenchmenIndex(1, selection);
				}
				// These three schemes name one more henchmen group in the custom text, drawn to
				// differ from both slots.
				if ((henchmenCount > 2) &&
						((currentScheme == schemeNames.indexOf("Negative Zone Prison Breakout")) ||
								(currentScheme == schemeNames.indexOf("Scavenge Alien Weaponry")) ||
                                (currentScheme == schemeNames.indexOf("Asgard Under Siege")))) {
					// Starting from henchmen[0] makes the loop run at least once.
					selection = henchmen[0];
					while ((selection == henchmen[0]) || (selection == henchmen[1])) {
						selection = random.nextInt(henchmenPoolSize)+1;
					}
					// Replaces the last 56 characters of the scheme's custom text, so that text
					// must be at least 56 characters long here.
					setExtraText(getCustomText().substring(0, getCustomText().length()-56) +
							"Also include the henchmen group " +
							henchmenNames.get(selection));
				}
			} // else no henchmen cards enabled

			// Select starter deck and board if they're random
			if (currentBoard == 0) { // select random board
				// nextInt(size-1)+1 skips Random at index 0. Example: Random plus two boards gives
				// size 3 and a pick of 1 or 2. At least one real entry is required, or nextInt(0)
				// throws.
				currentBoard = random.nextInt(boardNames.size()-1)+1;
			}
			if (starterDeck == 0) {
				starterDeck = random.nextInt(starterDeckNames.size()-1)+1;
			}

			// The UI is refreshed once, after every slot has been filled.
			activity.restoreSelections();
		}
	}

	/***
	 * Prepares the model for a newly created activity: loads the full pools used by setup codes
	 * and listens for changes in preferences
	 */
	public void initialize() {
		loadPoolNames();
		registerPreferenceListener();
	}

	/***
	 * Puts one player's defaults in the model without touching the views
	 */
	public void resetModel() {
		setPlayerCount(1);
		setDifficulty(0);
		setVillainCount(1);
		setHenchmenCount(1);
		setHeroCount(3);
		setBystanderCount(1);
	}

	/***
	 * Loads the enabled expansions' card lists, then the exclusions that match them
	 */
	public void updateModel() {
		loadExpansions();
		reloadExclusionPrefs();
	}

	/***
	 * Reads in the exclusion lists
	 */
	public void reloadExclusionPrefs() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
		
		loadExclusionPref( sharedPref, activity.getResources().getString(R.string.pref_key_heroexclusion));
		loadExclusionPref( sharedPref, activity.getResources().getString(R.string.pref_key_mastermind));
		loadExclusionPref( sharedPref, activity.getResources().getString(R.string.pref_key_scheme));
		loadExclusionPref( sharedPref, activity.getResources().getString(R.string.pref_key_villain));
	}
	
	/***
	 * Registers a listener for changes in preferences
	 */
	public void registerPreferenceListener() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
		// Kept in a field because SharedPreferences holds registered listeners only weakly; a
		// local variable could be collected and stop receiving changes.
		preferenceListener = new PreferenceChangeListener(this);
		
		sharedPref.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	/***
	 * Clears any user selections in the DeckBuilder
	 */
	public void resetSelections() {
		// Every slot returns to 0 (Random) and is re-enabled; -1 marks no excluded henchmen group
		// and no taken slot.
		customText = "";
		currentMastermind = 0;
		currentScheme = 0;
		villains[0] = 0;
		villains[1] = 0;
		villains[2] = 0;
		villains[3] = 0;
		villains[4] = 0;
		henchmen[0] = 0;
		henchmen[1] = 0;
		dirty = true;

        Arrays.fill(villainSlotsEnabled, true);
        Arrays.fill(henchmenSlotsEnabled, true);
        Arrays.fill(heroSlotsEnabled, true);

		heroes[0] = 0;
		heroes[1] = 0;
		heroes[2] = 0;
		heroes[3] = 0;
		heroes[4] = 0;
		heroes[5] = 0;
		heroAbilities[0] = null;
		heroAbilities[1] = null;
		heroAbilities[2] = null;
		heroAbilities[3] = null;
		heroAbilities[4] = null;
		heroAbilities[5] = null;

		currentBoard = 0;
		starterDeck = 0;
		
		needsRandomize = true;
		excludedIndex = -1;
		mastermindGroupSlot = -1;
	}
	
	/***
	 * Loads the full card pools of all expansions, used by setup codes
	 */
	public void loadPoolNames() {
		// The full pools ignore which expansions are enabled; setup codes index into these so
		// codes stay stable across readers.
		mastermindPool = new ArrayList<>();
		schemePool = new ArrayList<>();
		villainPool = new ArrayList<>();
		henchmenPool = new ArrayList<>();
		heroPool = new ArrayList<>();

		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_CORE, R.array.villain_array_CORE,
				R.array.henchmen_array_CORE, R.array.scheme_array_CORE,
				R.array.hero_array_CORE);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_DARKCITY, R.array.villain_array_DARKCITY,
				R.array.henchmen_array_DARKCITY, R.array.scheme_array_DARKCITY,
				R.array.hero_array_DARKCITY);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_FF, R.array.villain_array_FF,
				R.array.henchmen_array_FF, R.array.scheme_array_FF,
				R.array.hero_array_FF);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_PTR, R.array.villain_array_PTR,
				R.array.henchmen_array_PTR, R.array.scheme_array_PTR,
				R.array.hero_array_PTR);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_VIL, R.array.villain_array_VIL,
				R.array.henchmen_array_VIL, R.array.scheme_array_VIL,
				R.array.hero_array_VIL);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_GOTG, R.array.villain_array_GOTG,
				R.array.henchmen_array_GOTG, R.array.scheme_array_GOTG,
				R.array.hero_array_GOTG);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_FI, R.array.villain_array_FI,
				R.array.henchmen_array_FI, R.array.scheme_array_FI,
				R.array.hero_array_FI);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_M3D, R.array.villain_array_M3D,
				R.array.henchmen_array_M3D, R.array.scheme_array_M3D,
				R.array.hero_array_M3D);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_SW, R.array.villain_array_SW,
				R.array.henchmen_array_SW, R.array.scheme_array_SW,
				R.array.hero_array_SW);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_SW2, R.array.villain_array_SW2,
				R.array.henchmen_array_SW2, R.array.scheme_array_SW2,
				R.array.hero_array_SW2);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_CPT, R.array.villain_array_CPT,
				R.array.henchmen_array_CPT, R.array.scheme_array_CPT,
				R.array.hero_array_CPT);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_CVW, R.array.villain_array_CVW,
				R.array.henchmen_array_CVW, R.array.scheme_array_CVW,
				R.array.hero_array_CVW);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_TBL, R.array.villain_array_TBL,
				R.array.henchmen_array_TBL, R.array.scheme_array_TBL,
				R.array.hero_array_TBL);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_DPL, R.array.villain_array_DPL,
				R.array.henchmen_array_DPL, R.array.scheme_array_DPL,
				R.array.hero_array_DPL);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_NOI, R.array.villain_array_NOI,
				R.array.henchmen_array_NOI, R.array.scheme_array_NOI,
				R.array.hero_array_NOI);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
                R.array.mastermind_array_XMN, R.array.villain_array_XMN,
                R.array.henchmen_array_XMN, R.array.scheme_array_XMN,
                R.array.hero_array_XMN);
        loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
                R.array.mastermind_array_SMH, R.array.villain_array_SMH,
                R.array.henchmen_array_SMH, R.array.scheme_array_SMH,
                R.array.hero_array_SMH);
        loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
                R.array.mastermind_array_CHM, R.array.villain_array_CHM,
                R.array.henchmen_array_CHM, R.array.scheme_array_CHM,
                R.array.hero_array_CHM);
        loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
                R.array.mastermind_array_CCP, R.array.villain_array_CCP,
                R.array.henchmen_array_CCP, R.array.scheme_array_CCP,
                R.array.hero_array_CCP);
        loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
                R.array.mastermind_array_WWH, R.array.villain_array_WWH,
                R.array.henchmen_array_WWH, R.array.scheme_array_WWH,
                R.array.hero_array_WWH);
        loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
                R.array.mastermind_array_MCU, R.array.villain_array_MCU,
                R.array.henchmen_array_MCU, R.array.scheme_array_MCU,
                R.array.hero_array_MCU);
        loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
                R.array.mastermind_array_ANT, R.array.villain_array_ANT,
                R.array.henchmen_array_ANT, R.array.scheme_array_ANT,
                R.array.hero_array_ANT);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_VEN, R.array.villain_array_VEN,
				R.array.henchmen_array_VEN, R.array.scheme_array_VEN,
				R.array.hero_array_VEN);
		loadListsFrom(mastermindPool, villainPool, henchmenPool, schemePool, heroPool,
				R.array.mastermind_array_DIM, R.array.villain_array_DIM,
				R.array.henchmen_array_DIM, R.array.scheme_array_DIM,
				R.array.hero_array_DIM);

		// Sort final lists
		Collections.sort(mastermindPool);
		Collections.sort(schemePool);
		Collections.sort(villainPool);
		Collections.sort(henchmenPool);
		Collections.sort(heroPool);

		// "Random" is inserted after sorting so pool index 0 is always Random, matching the
		// encoder's fallback.
		mastermindPool.add(0, "Random");
		schemePool.add(0,"Random");
		villainPool.add(0,"Random");
		henchmenPool.add(0,"Random");
		heroPool.add(0,"Random");

        // The ",group" and extra hero fields are stripped after sorting. Order is still by full
        // string, the same as loadCardLists, so names match across the lists.
        for (int i=1; i<mastermindPool.size(); i++) {
            String groupToBuild = mastermindPool.get(i);
            String arrayToBuild[] = groupToBuild.split(listSeparator);
            mastermindPool.set(i, arrayToBuild[0]);
        }

        for (int i=1; i< heroPool.size(); i++) {
            String groupToBuild = heroPool.get(i);
            String arrayToBuild[] = groupToBuild.split(listSeparator);
            heroPool.set(i, arrayToBuild[0]);
        }
	}
	
	/***
	 * Set summary output outdated
	 */
	public void markDirty() {
		dirty = true;
	}
	
	/***
	 * Generates code to recreate the current deck
	 * @return 		The code as a String
	 */
	public String encodeSetupCode() {
		String code;
		int currentCharacter;
		int expansionTemp;
		StringBuilder sb;

		// The first two characters, "07", are read back by applySetupCode as the decimal length of
		// the expansion field that follows. They must match the width of that field.
		sb = new StringBuilder();
		
		// Code version prefix
		sb.append("07");
		
		// Expansion info
		expansionTemp = 2; // leading marker bit
		// Packs the flags into one number: the marker ends at bit 24, expansion 0 at bit 23, down
		// to expansion 23 at bit 0. Example: only Core and Dark City enabled gives 0x1000000 +
		// 0x800000 + 0x400000 = "1C00000".
		for (int i = 0; i < expansionCount-1; i++) {
			if (expansionEnabled[i]) {
				expansionTemp++;
			}
			
			expansionTemp = expansionTemp << 1;
		}
		// The last expansion is added after the final shift, so it lands in bit 0 and is not
		// shifted again.
		if (expansionEnabled[expansionCount-1]) {
			expansionTemp = expansionTemp+1;
		}
		// With the marker at bit 24 the value lies between 0x1000000 and 0x1FFFFFF, so this field
		// is always seven hex digits.
		code = Integer.toHexString(expansionTemp).toUpperCase(Locale.CANADA);
		// Pad with a leading zero if the number is small enough
		if (code.length() < 2) {
			// This padding is never taken for the expansion field, because the marker bit keeps it
			// at seven digits.
			sb.append("0");
		}
		sb.append(code);
		
		// Difficulty
		currentCharacter = difficulty;
		// Difficulty is playerCount-1, so one player writes "00" and five players write "04".
		code = Integer.toHexString(currentCharacter).toUpperCase(Locale.CANADA);
		// Pad with a leading zero if the number is small enough
		if (code.length() < 2) {
			sb.append("0");
		}
		sb.append(code);
		
		// Mastermind
        currentCharacter = mastermindPool.indexOf(mastermindNames.get(currentMastermind));

        // A name not found in the full pool is written as 0, which decodes back to Random.
        if (currentCharacter == -1) {
            currentCharacter = 0;
        }

		// Every card field is a fixed two characters. Indices must stay below 256, or toHexString
		// gives three digits and every later field is read out of step.
		code = Integer.toHexString(currentCharacter).toUpperCase(Locale.CANADA);
		// Pad with a leading zero if the number is small enough
		if (code.length() < 2) {
			sb.append("0");
		}
		sb.append(code);
		
		// Scheme
        currentCharacter = schemePool.indexOf(schemeNames.get(currentScheme));
        if (currentCharacter == -1) {
            currentCharacter = 0;
        }

		code = Integer.toHexString(currentCharacter).toUpperCase(Locale.CANADA);
		// Pad with a leading zero if the number is small enough
		if (code.length() < 2) {
			sb.append("0");
		}
		sb.append(code);
		
		// Villains
		for (int i = 0; i < villainCount; i++) {
			currentCharacter = villainPool.indexOf(villainNames.get(villains[i]));
            if (currentCharacter == -1) {
                currentCharacter = 0;
            }
			code = Integer.toHexString(currentCharacter).toUpperCase(Locale.CANADA);
			// Pad with a leading zero if the number is small enough
			if (code.length() < 2) {
				sb.append("0");
			}
			sb.append(code);
		}
		
		// Henchmen
		for (int i = 0; i < henchmenCount; i++) {
			currentCharacter = henchmenPool.indexOf(henchmenNames.get(henchmen[i]));
            if (currentCharacter == -1) {
                currentCharacter = 0;
            }
			code = Integer.toHexString(currentCharacter).toUpperCase(Locale.CANADA);
			// Pad with a leading zero if the number is small enough
			if (code.length() < 2) {
				sb.append("0");
			}
			sb.append(code);
		}
		
		// Heroes
		for (int i = 0; i < heroCount; i++) {
			currentCharacter = heroPool.indexOf(heroCardNames.get(heroes[i]));
            if (currentCharacter == -1) {
                currentCharacter = 0;
            }
			code = Integer.toHexString(currentCharacter).toUpperCase(Locale.CANADA);
			// Pad with a leading zero if the number is small enough
			if (code.length() < 2) {
				sb.append("0");
			}
			sb.append(code);
		}

		// The board and starter deck are one unpadded hex digit each. The decoder reads exactly
		// one character for each and accepts only 0 to 2.
		sb.append(Integer.toHexString(currentBoard));
		sb.append(Integer.toHexString(starterDeck));
		
		// Return the generated code
		return sb.toString();
	}

	/**
	 * @return hero ability options
	 */
	public String[] getHeroAbilityOptions() {
		return activity.getResources().getStringArray(R.array.pref_hero_abilities);
	}

	/***
	 * Enables the specified henchmen slot
	 * @param index of slot to enable 
	 */
	public void enableHenchmenSlot(int index) {
		henchmenSlotsEnabled[index] = true;
	}
	
	/***
	 * Enables the specified hero slot
	 * @param index of slot to enable 
	 */
	public void enableHeroSlot(int index) {
		heroSlotsEnabled[index] = true;
	}
	
	/***
	 * Enables the specified villain slot
	 * @param index of slot to enable 
	 */
	public void enableVillainSlot(int index) {
		villainSlotsEnabled[index] = true;
	}
	
	/**
	 * @return true if the current setup is randomized, false if duplicating prior setup
	 */
	public boolean isRandomized() {
		return this.needsRandomize;
	}
	
	/***
	 * Checks if only the specified expansion is enabled
	 * @param expansion		index of expansion to check
	 * @return				true if only the selected expansion is enabled
	 */
	public boolean isOnlyExpansionEnabled(int expansion) {
		// True only when this expansion is on and every other one is off.
		if (!this.expansionEnabled[expansion]) {
			return false;
		}
		
		for (int i = 0; i < this.expansionEnabled.length; i++) {
			if ((i == expansion) || 
					(!this.expansionEnabled[i])) {

			} else {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * @return the heroSlotsEnabled
	 */
	public boolean[] getHeroSlotsEnabled() {
		return heroSlotsEnabled;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public boolean[] getVillainSlotsEnabled() {
		return villainSlotsEnabled;
	}

	/***
	 * Reads the enabled expansions from preferences and reloads the card lists
	 */
	public void loadExpansions() {
		// Every flag is reset first, so expansions missing from the preference end up disabled
		// rather than keeping earlier values.
		for (int i = 0; i < expansionEnabled.length; i++) {
			expansionEnabled[i] = false;
		}
		
		String expansionString = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(activity.getResources().getString(R.string.pref_key_expansions), null);
		
		if ((expansionString != null) && (!expansionString.equals(""))) {
			String[] expansionSelections = expansionString.split("/");
			for (int i = 0; i < expansionSelections.length; i++) {
				String[] expansionNames = activity.getResources().getStringArray(R.array.expansion_array);
				// The position in expansion_array is the expansion index, so that array's order
				// must match the expansion constants and the setup-code bit layout.
				int index = Arrays.asList(expansionNames).indexOf(expansionSelections[i]);
				// A plain "Secret Wars" entry maps to the first volume
				if ((index == -1) && (expansionSelections[i].equalsIgnoreCase("Secret Wars"))) {
					index = Arrays.asList(expansionNames).indexOf("Secret Wars Vol 1");
				}
				if (index != -1) {
					expansionEnabled[index] = true;
				}
			}
		}
		
		// Only VIL enabled means mode 4 with the villain toggle off. VIL alongside others means
		// mode 0 with the toggle on. Without VIL the toggle is off. Whenever the toggle is off,
		// board and starter deck go back to Random.
		if (expansionEnabled[expansionVIL]) {
			if (isOnlyExpansionEnabled(expansionVIL)) {
				activity.updateHeaders(4);
				activity.setBoardVisibility(false);
				setBoardIndex(0);
				setStarterDeckIndex(0);
			} else {
				activity.updateHeaders(0);
				activity.setBoardVisibility(true);
			}
		} else {
			activity.updateHeaders(0);
			activity.setBoardVisibility(false);
			setBoardIndex(0);
			setStarterDeckIndex(0);
		}
		
		// The card lists are rebuilt from the flags just set.
		loadCardLists();
	}

	/***
	 * Generates a summary of the current deck
	 * @param separator		the text placed between sections
	 * @return				the summary
	 */
	public String getSummary(String separator) {
		StringBuilder summary = new StringBuilder();

		summary.append(mastermindNames.get(currentMastermind));
		summary.append(separator);
		summary.append(schemeNames.get(currentScheme));
		summary.append(separator);

		// All counts must be at least 1, since the last entry is read at count-1 without a
		// trailing separator.
		for (int i = 0; i < villainCount-1; i++) {
			summary.append(villainNames.get(villains[i]));
			summary.append(", ");
		}
		summary.append(villainNames.get(villains[villainCount-1]));
		summary.append(separator);

		for (int i = 0; i < henchmenCount-1; i++) {
			summary.append(henchmenNames.get(henchmen[i]));
			summary.append(", ");
		}
		summary.append(henchmenNames.get(henchmen[henchmenCount-1]));
		summary.append(separator);

		for (int i = 0; i < heroCount-1; i++) {
			summary.append(heroCardNames.get(heroes[i]));
			summary.append(", ");
		}
		summary.append(heroCardNames.get(heroes[heroCount-1]));
		summary.append(separator);

		summary.append(boardNames.get(currentBoard));
		summary.append(", ");
		summary.append(starterDeckNames.get(starterDeck));

		return summary.toString();
	}

	/***
	 * Appends the names of one expansion to the given lists
	 */
	private void loadListsFrom(ArrayList<String> mastermindList, ArrayList<String> villainList,
			ArrayList<String> henchmenList, ArrayList<String> schemeList, ArrayList<String> heroList,
			int mastermindArrayId, int villainArrayId, int henchmenArrayId, int schemeArrayId, int heroArrayId) {
		String[] names = activity.getResources().getStringArray(mastermindArrayId);
		for (int i = 0; i < names.length; i++) {
			mastermindList.add(names[i]);
		}
		
		names = activity.getResources().getStringArray(villainArrayId);
		for (int i = 0; i < names.length; i++) {
			villainList.add(names[i]);
		}
		
		names = activity.getResources().getStringArray(henchmenArrayId);
		for (int i = 0; i < names.length; i++) {
			henchmenList.add(names[i]);
		}
		
		names = activity.getResources().getStringArray(schemeArrayId);
		for (int i = 0; i < names.length; i++) {
			schemeList.add(names[i]);
		}
		
		names = activity.getResources().getStringArray(heroArrayId);
		for (int i = 0; i < names.length; i++) {
			heroList.add(names[i]);
		}
	}

	/***
	 * Reads an exclusion list preference into the matching indices
	 * @param sharedPref	SharedPreferences file to load from
	 * @param prefKey		the exclusion preference being loaded
	 */
	void loadExclusionPref(SharedPreferences sharedPref, String prefKey) {
		// Clear the current exclusions array for that type
		ArrayList<Integer> exclusionArray = null;
		ArrayList<String> nameList = null;
		
		if (prefKey.equals(activity.getResources().getString(R.string.pref_key_villain))) {
			// A new list replaces the old one, so a list obtained earlier from getHeroExclusions
			// stops reflecting exclusions.
			villainExclusions = new ArrayList<>();
			exclusionArray = villainExclusions;
			nameList = villainNames;
		} else if (prefKey.equals(activity.getResources().getString(R.string.pref_key_mastermind))) {
			mastermindExclusionList = new ArrayList<>();
			exclusionArray = mastermindExclusionList;
			nameList = mastermindNames;
		} else if (prefKey.equals(activity.getResources().getString(R.string.pref_key_scheme))) {
			schemeExclusions = new ArrayList<>();
			exclusionArray = schemeExclusions;
			nameList = schemeNames;
		} else if (prefKey.equals(activity.getResources().getString(R.string.pref_key_heroexclusion))) {
			heroExclusions = new ArrayList<>();
			exclusionArray = heroExclusions;
			nameList = heroCardNames;
		}

		// Read in exclusion string
		String exclusionString = sharedPref.getString(prefKey, null);

		// An unknown key leaves exclusionArray null, so nothing is read.
		if ((exclusionString != null) &&
				(exclusionArray != null)) {
			String[] exclusionSelections;

			// Convert exclusion string to list of indices
			exclusionSelections = exclusionString.split("/");
			for (int j = 0; j < exclusionSelections.length; j++) {
				// Names not among the enabled cards are stored as -1, which never equals a drawn
				// index.
				exclusionArray.add(nameList.indexOf(exclusionSelections[j]));
			}
			Collections.sort(exclusionArray);
		}
	}
	
	/**
	 * Generates an array of unique indices from the pool
	 * @param howMany		the number of indices to generate
	 * @param poolSize		the size of the list to choose from
	 * @param exclusions		array of indices to exclude from the list
	 * @param selected		another array of indices to exclude from the list
	 * @param prefKey		the header of the options being randomized
	 * @return				the indices to select
	 */
	private int[] pickDistinctIndices(int howMany, int poolSize, ArrayList<Integer> exclusions, int[] selected, String prefKey) {
		int[] indicesToReturn;
		int newNumber;
		Random random = new Random();
		
		// Returns [-1] when nothing is needed. In randomize that happens when every slot is
		// already filled, and the value is never read because no slot is 0.
		if (howMany < 1) {
			Log.w(logTag, "WARNING: Can't generate less than 1 index");
			indicesToReturn = new int[1];
			indicesToReturn[0] = -1;
			return indicesToReturn;
		}
		
		// Draws from 1 to poolSize, so index 0 (Random) is never produced.
		if (howMany == 1) { // Special case where there's no concern about duplicates
			newNumber = random.nextInt(poolSize)+1;
			
			if (exclusions != null) {
				// Generate until selection isn't excluded
				if (prefKey.equals(activity.getResources().getString(R.string.pref_header_schemeexclusion))) {
					// With one player (or a playerCount still at 0), schemes in expansionSchemes
					// are redrawn as well as the user's exclusions.
					if (playerCount <= 1) { // Only generate exclusive schemes for 1 player game
						while ((exclusions.contains(newNumber)) || 
								(expansionSchemes.contains(schemeNames.get(newNumber)))) { 
							newNumber = random.nextInt(poolSize)+1;
						}
					} else {
						while (exclusions.contains(newNumber)) { 
							newNumber = random.nextInt(poolSize)+1;
						}
					}
				} else {
					while (exclusions.contains(newNumber)) { 
						newNumber = random.nextInt(poolSize)+1;
					}
				}
			}
			
			indicesToReturn = new int[1];
			indicesToReturn[0] = newNumber;
			
			return indicesToReturn;
		}
		
		// Array of zeros to prevent garbage data
		indicesToReturn = new int[howMany];
		
		// Instantiate list to store & shuffle all numbers
		ArrayList<Integer> numberArray = new ArrayList<>();
		// Candidates start at 1 because index 0 of every name list is "Random".
		for (int i = 1; i < poolSize+1; i++) {
			numberArray.add(i);
		}
		
		// Remove numbers that are already present in one of the list
		if (selected != null) {
			for (int i = 0; i < selected.length; i++) {
				// The cast makes this remove(Object), which removes by value. remove(int) would
				// remove by position. Empty slots hold 0, which is not in the list, so they remove
				// nothing.
				numberArray.remove((Integer) selected[i]);
			}
		}
		
		// Remove numbers that are excluded by the user
		if (exclusions != null) {
			for (int i = 0; i < exclusions.size(); i++) {
				// exclusions holds Integer objects, so this also removes by value. Names stored as -1
				// match nothing.
				numberArray.remove(exclusions.get(i));
			}
		}
		
		// Shuffle numbers for random selection
		Collections.shuffle(numberArray);
		
		// If exclusions leave fewer candidates than howMany, the remaining entries stay 0 (Random)
		// and a warning is shown for each missing one.
		for (int i = 0; i < howMany; i++) {
			try {
				if (numberArray.get(i) != null) {
					newNumber = numberArray.get(i);
					indicesToReturn[i] = newNumber;
				}
			} catch (IndexOutOfBoundsException e) { // Too many exclusions
				Log.w(logTag, "Generating indices... Ran out of numbers");
                activity.showWarningDialog(R.string.warning_message_excessExclusions,
                		prefKey, true);
			}
		}
		
		return indicesToReturn;
	}

	/**
	 * Sets the mastermind
	 * @param value		index of selected mastermind
	 * @param updateUI	whether UI updates should be made
	 */
	public void changeMastermind(int value, boolean updateUI) {
		int previousMastermind;
		
		// The old index is kept so schemes tied to one mastermind can react to switching either to
		// or from it.
		previousMastermind = currentMastermind;
		setMastermindIndex(value);
		
		if ((schemeNames.get(currentScheme)).equalsIgnoreCase("Splice Humans with Spider DNA")) {
			if ((mastermindNames.get(previousMastermind)).equalsIgnoreCase("Mysterio") ||
					(mastermindNames.get(value)).equalsIgnoreCase("Mysterio")) {
				// applyScheme runs after the new index is set, so it sees the new mastermind.
				schemeSetup.applyScheme(this, schemeNames.get(currentScheme));
			}
		} else if ((schemeNames.get(currentScheme)).equalsIgnoreCase("Forge the Infinity Gauntlet")) {
			if ((mastermindNames.get(previousMastermind)).equalsIgnoreCase("Thanos") ||
					(mastermindNames.get(value)).equalsIgnoreCase("Thanos")) {
				schemeSetup.applyScheme(this, schemeNames.get(currentScheme));
			}
		}  else if ((schemeNames.get(currentScheme)).equalsIgnoreCase("The Kree-Skrull War")) {
			if ((mastermindNames.get(previousMastermind)).equalsIgnoreCase("Supreme Intelligence of the Kree") ||
					(mastermindNames.get(value)).equalsIgnoreCase("Supreme Intelligence of the Kree")) {
				schemeSetup.applyScheme(this, schemeNames.get(currentScheme));
			}
		}

		// Placing a mastermind's group happens only for more than one player and only on a real
		// change. Re-selecting the same mastermind takes the branch at the end.
		if ((previousMastermind != value) && 
				(playerCount > 1)) {
			// Release the henchmen slot taken by the previous mastermind's group
			if (multiHeroNames.contains(mastermindNames.get(previousMastermind)) &&
					(mastermindGroupSlot != -1)) {
				// The henchmen slot a multi-hero mastermind took is unlocked and reset to Random
				// before the new mastermind places its group.
				enableHenchmenSlot(mastermindGroupSlot);
				setHenchmenIndex(mastermindGroupSlot, 0);
				mastermindGroupSlot = -1;
			}

			if (value != 0) {
                // mastermindGroups shares indices with mastermindNames, as set up by
                // buildHenchmenGroups.
                String mastermindGroup = mastermindGroups.get(value);
                String newMastermind = mastermindNames.get(value);
                
				if (multiHeroNames.contains(newMastermind)) {
                    Random random = new Random();
                    int randomIndex;
                    
					// Put group in the first available henchmen slot
					if ((newMastermind.equalsIgnoreCase("Deathbird") || (newMastermind.equalsIgnoreCase("Deathbird (EPIC)")))) { // Deathbird has to use Shi'ar group
						// Picks one of the two shiarGroups at random. Both names must be in
						// henchmenNames, or indexOf gives -1.
						randomIndex = random.nextInt(2);
						// The group goes in the first enabled henchmen slot. Slot 1 is used only
						// when henchmenCount allows a second group, and mastermindGroupSlot records
						// which slot was taken.
						if (henchmenSlotsEnabled[0]) {
							setHenchmenIndex(0, henchmenNames.indexOf(shiarGroups[randomIndex]));
							disableHenchmenSlot(0);
							mastermindGroupSlot = 0;
						} else if (henchmenCount > 1) {
							setHenchmenIndex(1, henchmenNames.indexOf(shiarGroups[randomIndex]));
							disableHenchmenSlot(1);
							mastermindGroupSlot = 1;
						}
						
						// Deathbird also locks villain slot 0 to her group; other multi-hero
						// masterminds free it instead.
						setVillainIndex(0, villainNames.indexOf(mastermindGroup));
						disableVillainSlot(0);
					} else { 
						if (henchmenSlotsEnabled[0]) {
							setHenchmenIndex(0, henchmenNames.indexOf(mastermindGroup));
							disableHenchmenSlot(0);
							mastermindGroupSlot = 0;
						} else if (henchmenCount > 1) {
							setHenchmenIndex(1, henchmenNames.indexOf(mastermindGroup));
							disableHenchmenSlot(1);
							mastermindGroupSlot = 1;
						}
						enableVillainSlot(0);
						setVillainIndex(0, 0);
					}

					
				}	else {
					// With this scheme the group takes villain slot 0 only for more than two
					// players.
					if (schemeNames.get(currentScheme).equalsIgnoreCase("The Kree-Skrull War")) {
						if (playerCount > 2) {
							setVillainIndex(0, villainNames.indexOf(mastermindGroup));
							disableVillainSlot(0);
						}
					} else {
						setVillainIndex(0, villainNames.indexOf(mastermindGroup));
						disableVillainSlot(0);
					}
				}
			} else { // Random mastermind; free the first villain slot
				// Index 0 is Random, which has no group, so slot 0 is freed.
				enableVillainSlot(0);
				setVillainIndex(0, 0);
			}
		} else if (previousMastermind == value) {
			// Read mastermind's hero group
            String newMastermind = mastermindNames.get(value);
            
            // Re-applies the multi-hero henchmen placement without changing playerCount checks.
            // changeScheme relies on this after it clears henchmen slot 0.
            if (multiHeroNames.contains(newMastermind)) {
				if ((newMastermind.equalsIgnoreCase("Deathbird") || (newMastermind.equalsIgnoreCase("Deathbird (EPIC)")))) { // Deathbird has to use Shi'ar group
					Random random = new Random();
					int randomIndex;
					randomIndex = random.nextInt(2);
					if (henchmenSlotsEnabled[0]) {
						setHenchmenIndex(0, henchmenNames.indexOf(shiarGroups[randomIndex]));
						disableHenchmenSlot(0);
						mastermindGroupSlot = 0;
					} else if (henchmenCount > 1) {
						setHenchmenIndex(1, henchmenNames.indexOf(shiarGroups[randomIndex]));
						disableHenchmenSlot(1);
						mastermindGroupSlot = 1;
					}
				} else {
                    String mastermindGroup = mastermindGroups.get(value);
					if (henchmenSlotsEnabled[0]) {
						setHenchmenIndex(0, henchmenNames.indexOf(mastermindGroup));
						disableHenchmenSlot(0);
						mastermindGroupSlot = 0;
					} else if (henchmenCount > 1) {
						setHenchmenIndex(1, henchmenNames.indexOf(mastermindGroup));
						disableHenchmenSlot(1);
						mastermindGroupSlot = 1;
					}
					enableVillainSlot(0);
					setVillainIndex(0, 0);
				}
			}
		}
		
		// Redraw mastermind spinner
		if (updateUI) {
			activity.restoreSelections();
		}
	}
	
	/***
	 * Processes a code from the Code Entry Dialog
	 * @param setup				the saved setup holding the code to decode
	 * @return					-1 if parts of the code were invalid, 1 if only the expansions changed, 0 otherwise
	 */

	public int applySetupCode(SavedSetup setup) {
		boolean expansionChanges = false;
		boolean returnCode = true;
		boolean[]expansions = new boolean[expansionCount];

		int cursor = 0;

        String code = setup.getCode();

		// Validate code
		try {
			// Every character must be a hex digit. A code that fails this returns -1 before any
			// state is changed.
			while (cursor < code.length()) {
				Integer.parseInt(code.substring(cursor, cursor+1), 16);
				cursor++;
			}
			// The fields up to the scheme are always written, so a code too short for them, or
			// whose length prefix is not decimal, is refused here as well.
			if (code.length() < 2 || code.length() < Integer.valueOf(code.substring(0, 2)) + 8) {
				return -1;
			}
		} catch (NumberFormatException e) { // Not valid code if this is triggered
			return -1;
		}
		
		// The first two characters give the length of the expansion field
		cursor = Integer.valueOf(code.substring(0, 2)) + 2;
		// The length prefix is parsed as decimal, not hex. For "07", cursor becomes 9 and
		// characters 2 to 8 hold the expansion bits.
		String expansionString = code.substring(2, cursor);
		
		// Read expansions
		int currentVal = Integer.valueOf(expansionString, 16);
		
		// Bits are taken from the lowest one upward, so expansion 23 comes from bit 0, matching
		// the encoder. The marker bit above bit 23 is never read.
		for (int i=expansionCount-1; i >= 0; i--) {
			Log.d(logTag, "expansion value: " + Integer.toBinaryString(currentVal));
			if ((currentVal%2)!=0) {
				expansions[i] = true;
				Log.d(logTag, "Expansion " + i + " is on");
			} else {
				expansions[i] = false;
				Log.d(logTag, "Expansion " + i + " is off");
			}

			currentVal = currentVal >> 1;
		}
		
		// Check if code contains same expansion data as current session
		for (int i = 0; i < expansionCount; i++) {
			// Any difference from the current session counts as an expansion change, even if every
			// card in the code still resolves.
			if (expansions[i] != expansionEnabled[i]) {
				expansionChanges = true;
				break;
			}
		}

        // The expansion selection is written back in the same "/"-separated form that
        // loadExpansions reads.
        if (expansionChanges) { // Expansions no longer match
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            String expansionKey = activity.getResources().getString(R.string.pref_key_expansions);
            SharedPreferences.Editor prefEdit = sharedPref.edit();

            // Store expansions
            List<String> expansionListArray = new ArrayList<>();
            for (int i=0; i < expansionCount; i++) {
                if (expansions[i] == true) {
                    expansionListArray.add(activity.getResources().getStringArray(R.array.expansion_array)[i]);
                }
            }

            prefEdit.putString(expansionKey, MultipleSelectListPreference.join(expansionListArray, "/"));
            // commit() writes synchronously, so the preference holds the new expansions when this
            // method returns.
            prefEdit.commit();
        }
		
		// Decode difficulty
		String difficultyString = code.substring(cursor, cursor+2);
		cursor += 2;
		int difficultyTemp = Integer.valueOf(difficultyString, 16);

		// Only values 0 to 6 are passed on. setPlayerCountAndDefaults changes the slot counts only
		// for 0 to 4 (one to five players), so 5 and 6 leave the counts as they were.
		if (difficultyTemp <= 6) {
			setPlayerCountAndDefaults(difficultyTemp);
		}
		
		// Read mastermind
		String mastermindField = code.substring(cursor, cursor+2);
		cursor = cursor+2;
		
		int poolIndex = Integer.valueOf(mastermindField, 16);
		int indexValue = -1;
		try {
			// The name is resolved in the enabled list. A card whose expansion is not enabled
			// gives -1, and a pool index past the end throws; both become Random below.
			indexValue = mastermindNames.indexOf(mastermindPool.get(poolIndex));
		} catch (IndexOutOfBoundsException e) {
			// fall back to -1 so that selection defaults to Random
		}
		
		// Check for errors & provide fallback to Random
		if ((indexValue > mastermindCount) ||
				(indexValue <= 0)) {
			// A slot encoded as Random also lands here, because index 0 fails the test. Any code
			// holding a Random slot therefore returns -1.
			indexValue = 0;
			returnCode = false;
		}

		// The mastermind is applied before the scheme, and both before the slots are read. Their
		// side effects on slot counts and locked slots happen first, and the values read below
		// then overwrite those slots.
		changeMastermind(indexValue, false);
		
		// Read scheme
		String schemeField = code.substring(cursor, cursor+2);
		cursor = cursor+2;
		
		poolIndex = Integer.valueOf(schemeField, 16);
		indexValue = -1;
		try {
			indexValue = schemeNames.indexOf(schemePool.get(poolIndex));
		} catch (IndexOutOfBoundsException e) {
			// fall back to -1 so that selection defaults to Random
		}
		
		// Check for errors & provide fallback to Random
		if ((indexValue > schemeCount) ||
				(indexValue <= 0)) {
			indexValue = 0;
			returnCode = false;
		}
		
		// The scheme may change villainCount, henchmenCount or heroCount. The loops below rely on
		// those counts to read the same number of fields the encoder wrote. Leaving the current
		// scheme first applies the code's scheme on the counts just set, also when it is the same.
		changeScheme(0, false);
		changeScheme(indexValue, false);
		
		// Read villains
		for (int i = 0; i < villainCount; i++) {
			// Each field is two hex characters, matching the encoder's padding. A field cut off the
			// end of a short code reads as Random.
			String villainField = (code.length() < cursor+2) ? "00" : code.substring(cursor, cursor+2);
			cursor = cursor+2;

			poolIndex = Integer.valueOf(villainField, 16);
			indexValue = -1;
			try {
				indexValue = villainNames.indexOf(villainPool.get(poolIndex));
			} catch (IndexOutOfBoundsException e) {
				// fall back to -1 so that selection defaults to Random
			}
			
			// Check for errors & provide fallback to Random
			if ((indexValue > villainPoolSize) ||
					(indexValue <= 0)) {
				indexValue = 0;
				returnCode = false;
			}
			setVillainIndex(i, indexValue);
		}
		
		// Read henchmen
		for (int i = 0; i < henchmenCount; i++) {
			String henchmenField = (code.length() < cursor+2) ? "00" : code.substring(cursor, cursor+2);
			cursor = cursor+2;
			
			poolIndex = Integer.valueOf(henchmenField, 16);
			indexValue = -1;
			try {
				indexValue = henchmenNames.indexOf(henchmenPool.get(poolIndex));
			} catch (IndexOutOfBoundsException e) {
				// fall back to -1 so that selection defaults to Random
			}

			// Check for errors & provide fallback to Random
			if ((indexValue > henchmenPoolSize) ||
					(indexValue <= 0)) {
				indexValue = 0;
				returnCode = false;
			}
			setHenchmenIndex(i, indexValue);
		}
		
		// Read heroes
		for (int i = 0; i < heroCount; i++) {
			String heroField = (code.length() < cursor+2) ? "00" : code.substring(cursor, cursor+2);
			cursor = cursor+2;
			
			poolIndex = Integer.valueOf(heroField, 16);
			indexValue = -1;
			try {
				indexValue = heroCardNames.indexOf(heroPool.get(poolIndex));
			} catch (IndexOutOfBoundsException e) {
				// fall back to -1 so that selection defaults to Random
			}
			
			// Check for errors & provide fallback to Random
			if ((indexValue > heroPoolSize) ||
					(indexValue <= 0)) {
				indexValue = 0;
				returnCode = false;
			}
			setHeroIndex(i, indexValue);
		}
		
		// Check if code supports board & starter deck
        if (code.length() > cursor+1) {
            int boardIndex = Integer.valueOf(code.substring(cursor, cursor + 1), 16);
            cursor++;
            if (boardIndex <= 2) {
                setBoardIndex(boardIndex);
            } else {
                setBoardIndex(0);
                returnCode = false;
            }

            int starterDeckIndex = Integer.valueOf(code.substring(cursor, cursor + 1), 16);
            cursor++;
            if (starterDeckIndex <= 2) {
                setStarterDeckIndex(starterDeckIndex);
            } else {
                setStarterDeckIndex(0);
                returnCode = false;
            }
        } else {
            setBoardIndex(0);
            setStarterDeckIndex(0);
        }

		
		activity.restoreSelections();
		
		// A fallback in any field outranks an expansion change, so -1 can hide the fact that
		// expansions also changed.
		if (!returnCode) { // Something got changed
			return -1;
		} else if (expansionChanges) { // Only changed expansions
			return 1;
		} else { // Everything matches
			return 0;
		}
	}

	/**
	 * Adds a hero to the exclusion list
	 * @param index 	index of hero to exclude
	 */
	public void addHeroExclusion(int index) {
		// Check that invalid index isn't being passed
		if (index != -1) {
			heroExclusions.add(index);
		}
	}

	/**
	 * Adds a mastermind to the exclusion list
	 * @param index 	index of mastermind to exclude
	 */
	public void addMastermindExclusion(int index) {
		// Check that invalid index isn't being passed
		if (index != -1) {
			mastermindExclusionList.add(index);
		}
	}

	/**
	 * Adds a villain to the exclusion list
	 * @param index 	index of villain to exclude
	 */
	public void addVillainExclusion(int index) {
		// Check that invalid index isn't being passed
		if (index != -1) {
			villainExclusions.add(index);
		}
	}

	/**
	 * Resets output state to clean
	 */
	public void markClean() {
		dirty = false;
	}

	/**
	 * @return	heroExclusions
	 */
	public ArrayList<Integer> getHeroExclusions() {
		return heroExclusions;
	}

	/**
	 * @param slot			index of slot to change
	 * @param value			index of hero to change to
	 */
	public void setHeroIndex(int slot, int value) {
		heroes[slot] = value;
	}

	/**
	 * Draws random indices for the given card type
	 * @param type		1 for heroes, 2 for masterminds, 3 for villains, 4 for henchmen
	 * @param count		number of indices to draw
	 * @return			the drawn indices, or null for an unknown type
	 */
	public int[] getIndicesForType(int type, int count) {
		int[] indices;

		if (type == 1) {
			indices = pickDistinctIndices(count,
					heroPoolSize,
					heroExclusions,
					heroes,
					activity.getResources().getString(R.string.pref_header_heroexclusion));
		} else if (type == 2) {
			// The current mastermind is passed as selected, so a draw of more than one leaves it
			// out.
			int[] mastermindArray = {currentMastermind};
			indices = pickDistinctIndices(count,
					mastermindCount,
					mastermindExclusionList,
					mastermindArray,
					activity.getResources().getString(R.string.pref_header_mastermindexclusion));
		} else if (type == 3) {
			indices = pickDistinctIndices(count,
					villainPoolSize,
					villainExclusions,
					villains,
					activity.getResources().getString(R.string.pref_header_villainexclusion));
		} else if (type == 4) {
			// Henchmen have no user exclusion list, so only the current henchmen are removed.
			indices = pickDistinctIndices(count,
					henchmenPoolSize,
					null,
					henchmen,
					"");
		} else {
			indices = null;
		}

		return indices;
	}

	/**
	 * Sets the ability for the specified slot
	 * @param index				the hero slot to store the ability for
	 * @param ability			the ability to store
	 */
	public void setHeroAbility(int index, String ability) {
		heroAbilities[index] = ability;
	}

	/**
	 * Sets activity
	 * @param activity used by DeckBuilder
	 */
	public void setActivity(SetupActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sets preferences
	 * @param preferences to store randomize settings
	 */
	public void setPreferences(RandomizePreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * Set if randomized
	 */
	public void setRandomized(boolean randomized) {
		needsRandomize = randomized;
	}

	/**
	 * Sets the count of villain slots
	 * @param value 	number of villains
	 */
	public void setVillainCount(int value) {
		villainCount = value;
	}

	/**
	 * Sets the count of henchmen slots
	 * @param value		number of henchmen
	 */
	public void setHenchmenCount(int value) {
		henchmenCount = value;
	}

	/**
	 * Sets the count of hero slots
	 * @param value		number of heroes
	 */
	public void setHeroCount(int value) {
		heroCount = value;
	}

	/**
	 * Sets the number of players
	 * @param value		number of players
	 */
	public void setPlayerCount(int value) {
		playerCount = value;
	}

	/**
	 * Sets the number of Master Strikes
	 * @param value		number of Master Strikes
	 */
	public void setMasterStrikeCount(int value) {
		masterStrikeCount = value;
	}

	/**
	 * Sets the number of Scheme Twists
	 * @param value		number of Scheme Twists
	 */
	public void setTwistCount(int value) {
		twistCount = value;
	}

	/**
	 * Sets the number of Wounds
	 * @param value		number of Wounds
	 */
	public void setWoundCount(int value) {
		woundCount = value;
	}

	/**
	 * Set the number of players and adjust defaults accordingly
	 * @param value		the player number
	 */
	public void setPlayerCountAndDefaults(int value) {
		// Adjust difficulty (arrays are zero-based)
		value++;

		// value was incremented above, so playerCount is one more than the argument and difficulty
		// equals the argument. Example: 3 gives 4 players, 3 villains, 2 henchmen groups, 5 heroes
		// and a total of 8.
		setPlayerCount(value);
		setDifficulty(value-1);

		// Only 1 to 5 players change the counts; any other value leaves them as they were.
		if (value == 5) {
			setVillainCount(4);
			setHenchmenCount(2);
			setHeroCount(6);
			setBystanderCount(12);
		} else if (value == 4) {
			setVillainCount(3);
			setHenchmenCount(2);
			setHeroCount(5);
			setBystanderCount(8);
		} else if (value == 3) {
			setVillainCount(3);
			setHenchmenCount(1);
			setHeroCount(5);
			setBystanderCount(8);
		} else if (value == 2) {
			setVillainCount(2);
			setHenchmenCount(1);
			setHeroCount(5);
			setBystanderCount(2);
		} else if (value == 1) {
			setVillainCount(1);
			setHenchmenCount(1);
			setHeroCount(3);
			setBystanderCount(1);
		}

		// Refresh UI
		activity.restoreSelections();
	}

	/**
	 * Stores the selected difficulty
	 * @param value		difficulty number to set
	 */
	public void setDifficulty(int value) {
		difficulty = value;
	}

	/**
	 * Stores the index of the henchmen group to exclude
	 * @param value		henchmen index, or -1 for none
	 */
	public void setExcludedIndex(int value) {
		excludedIndex = value;
	}

	/**
	 * Sets the number of Bystanders in the Villain deck
	 */
	public void setBystanderCount(int value) {
		bystanderCount = value;
	}

	/***
	 * Getter
	 */
	public int getBystanderCount() {
		return bystanderCount;
	}

	/**
	 * Sets the specified henchmen slot to be disabled
	 * @param value		the slot to disable
	 */
	public void disableHenchmenSlot(int value) {
		henchmenSlotsEnabled[value] = false;
	}

	/**
	 * Sets the specified villain slot to be disabled
	 * @param value		the slot to disable
	 */
	public void disableVillainSlot(int value) {
		villainSlotsEnabled[value] = false;
	}

	/**
	 * @return mastermindGroups
	 */
	public ArrayList<String> getMastermindGroups() {
		return mastermindGroups;
	}

	/**
	 * @return boardIndex
	 */
	public int getBoardIndex() {
		return currentBoard;
	}

	/**
	 * @return boardNames
	 */
	public ArrayList<String> getBoardNames() {
		return boardNames;
	}

	/**
	 * Checks if the specified expansion is enabled
	 * @param expansion		index of expansion to check
	 * @return				true if the selected expansion is enabled
	 */
	public boolean isExpansionEnabled(int expansion) {
		return this.expansionEnabled[expansion];
	}

	/**
	 * Sets the current board
	 * @param i 	Index of new board
	 */
	public void setBoardIndex(int i) {
		currentBoard = i;
	}

	/**
	 * Set the henchmen to be drawn
	 * @param index		index to set
	 * @param value		value to set at index
	 */
	public void setHenchmenIndex(int index, int value) {
		henchmen[index] = value;
	}

	/**
	 * Get array of henchmen indices
	 * @return array of drawn henchmen
	 */
	public int[] getHenchmenIndices() {
		return henchmen;
	}

	/**
	 * @return henchmenNames
	 */
	public ArrayList<String> getHenchmenNames() {
		return henchmenNames;
	}

	/**
	 * @return number of enabled henchmen groups
	 */
	public int getHenchmenPoolSize() {
		return henchmenPoolSize;
	}

	/**
	 * Get reference to all hero cards
	 * @return ArrayList containing HeroCard objects
	 */
	public ArrayList<HeroCard> getHeroCards() {
		return heroCards;
	}

	/**
	 * @return heroCardNames
	 */
	public ArrayList<String> getHeroCardNames() {
		return heroCardNames;
	}

	/**
	 * @return the mastermind index
	 */
	public int getMastermindIndex() {
		return currentMastermind;
	}

	/**
	 * @return mastermindNames
	 */
	public ArrayList<String> getMastermindNames() {
		return mastermindNames;
	}

	/**
	 * @return number of enabled masterminds
	 */
	public int getMastermindCount() {
		return mastermindCount;
	}

	/**
	 * Sets the custom text
	 * @param text		the text to store
	 */
	public void setExtraText(String text) {
		customText = text;
	}

	/**
	 * Set a villain for a specified slot
	 * @param slot 	the slot index to store the villain
	 * @param value the villain index to set
	 */
	public void setVillainIndex(int slot, int value) {
		villains[slot] = value;
	}

	/**
	 * Get enabled state of the henchmen slots
	 * @return true if slot activated, false if disabled
	 */
	public boolean[] getHenchmenSlotsEnabled() {
		return this.henchmenSlotsEnabled;
	}

	/**
	 * Get selected heroes
	 * @return array of integer indices of selected heroes
	 */
	public int[] getHeroIndices() {
		return this.heroes;
	}

	/**
	 * Creates a list of names for all enabled cards
	 *
	 * Note: These are based on preferences received from Settings menu
	 */
	public void loadCardLists() {
		// Fresh lists are built each time. Selections stored as indices are not remapped to the
		// new lists.
		mastermindNames = new ArrayList<>();
		schemeNames = new ArrayList<>();
		villainNames = new ArrayList<>();
		henchmenNames = new ArrayList<>();
		heroNames = new ArrayList<>();
		heroCards = new ArrayList<>();
		heroCardNames = new ArrayList<>();
		
		mastermindGroups = new ArrayList<>();
		starterDeckNames = new ArrayList<>();
		boardNames = new ArrayList<>();

		// Append names of all enabled expansions
		if (expansionEnabled[expansionCore]) {
			// Load order does not matter, since the lists are sorted afterwards.
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_CORE, R.array.villain_array_CORE,
					R.array.henchmen_array_CORE, R.array.scheme_array_CORE,
					R.array.hero_array_CORE);
		}
		if (expansionEnabled[expansionDarkCity]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_DARKCITY, R.array.villain_array_DARKCITY,
					R.array.henchmen_array_DARKCITY, R.array.scheme_array_DARKCITY,
					R.array.hero_array_DARKCITY);
		}
		if (expansionEnabled[expansionFF]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_FF, R.array.villain_array_FF,
					R.array.henchmen_array_FF, R.array.scheme_array_FF,
					R.array.hero_array_FF);
		}
		if (expansionEnabled[expansionPTR]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_PTR, R.array.villain_array_PTR,
					R.array.henchmen_array_PTR, R.array.scheme_array_PTR,
					R.array.hero_array_PTR);
		}
		if (expansionEnabled[expansionVIL]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_VIL, R.array.villain_array_VIL,
					R.array.henchmen_array_VIL, R.array.scheme_array_VIL,
					R.array.hero_array_VIL);
		}
		if (expansionEnabled[expansionGOTG]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_GOTG, R.array.villain_array_GOTG,
					R.array.henchmen_array_GOTG, R.array.scheme_array_GOTG,
					R.array.hero_array_GOTG);
		}
		if (expansionEnabled[expansionFI]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_FI, R.array.villain_array_FI,
					R.array.henchmen_array_FI, R.array.scheme_array_FI,
					R.array.hero_array_FI);
		}
		if (expansionEnabled[expansionM3D]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_M3D, R.array.villain_array_M3D,
					R.array.henchmen_array_M3D, R.array.scheme_array_M3D,
					R.array.hero_array_M3D);
		}
		if (expansionEnabled[expansionSW]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_SW, R.array.villain_array_SW,
					R.array.henchmen_array_SW, R.array.scheme_array_SW,
					R.array.hero_array_SW);
		}
		if (expansionEnabled[expansionSW2]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_SW2, R.array.villain_array_SW2,
					R.array.henchmen_array_SW2, R.array.scheme_array_SW2,
					R.array.hero_array_SW2);
		}
		if (expansionEnabled[expansionCPT]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_CPT, R.array.villain_array_CPT,
					R.array.henchmen_array_CPT, R.array.scheme_array_CPT,
					R.array.hero_array_CPT);
		}
		if (expansionEnabled[expansionCVW]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_CVW, R.array.villain_array_CVW,
					R.array.henchmen_array_CVW, R.array.scheme_array_CVW,
					R.array.hero_array_CVW);
		}
		if (expansionEnabled[expansionTBL]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_TBL, R.array.villain_array_TBL,
					R.array.henchmen_array_TBL, R.array.scheme_array_TBL,
					R.array.hero_array_TBL);
		}
		if (expansionEnabled[expansionDPL]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_DPL, R.array.villain_array_DPL,
					R.array.henchmen_array_DPL, R.array.scheme_array_DPL,
					R.array.hero_array_DPL);
		}
		if (expansionEnabled[expansionNOI]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_NOI, R.array.villain_array_NOI,
					R.array.henchmen_array_NOI, R.array.scheme_array_NOI,
					R.array.hero_array_NOI);
		}
		if (expansionEnabled[expansionXMN]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_XMN, R.array.villain_array_XMN,
					R.array.henchmen_array_XMN, R.array.scheme_array_XMN,
					R.array.hero_array_XMN);
		}
		if (expansionEnabled[expansionCHM]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_CHM, R.array.villain_array_CHM,
					R.array.henchmen_array_CHM, R.array.scheme_array_CHM,
					R.array.hero_array_CHM);
		}
		if (expansionEnabled[expansionSMH]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_SMH, R.array.villain_array_SMH,
					R.array.henchmen_array_SMH, R.array.scheme_array_SMH,
					R.array.hero_array_SMH);
		}
		if (expansionEnabled[expansionCCP]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_CCP, R.array.villain_array_CCP,
					R.array.henchmen_array_CCP, R.array.scheme_array_CCP,
					R.array.hero_array_CCP);
		}
		if (expansionEnabled[expansionWWH]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_WWH, R.array.villain_array_WWH,
					R.array.henchmen_array_WWH, R.array.scheme_array_WWH,
					R.array.hero_array_WWH);
		}
		if (expansionEnabled[expansionMCU]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_MCU, R.array.villain_array_MCU,
					R.array.henchmen_array_MCU, R.array.scheme_array_MCU,
					R.array.hero_array_MCU);
		}
		if (expansionEnabled[expansionANT]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_ANT, R.array.villain_array_ANT,
					R.array.henchmen_array_ANT, R.array.scheme_array_ANT,
					R.array.hero_array_ANT);
		}
		if (expansionEnabled[expansionVEN]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_VEN, R.array.villain_array_VEN,
					R.array.henchmen_array_VEN, R.array.scheme_array_VEN,
					R.array.hero_array_VEN);
		}
		if (expansionEnabled[expansionDIM]) {
			loadListsFrom(mastermindNames, villainNames, henchmenNames, schemeNames, heroNames,
					R.array.mastermind_array_DIM, R.array.villain_array_DIM,
					R.array.henchmen_array_DIM, R.array.scheme_array_DIM,
					R.array.hero_array_DIM);
		}

		// Sort final lists
		Collections.sort(mastermindNames);
		Collections.sort(schemeNames);
		Collections.sort(villainNames);
		Collections.sort(henchmenNames);
		Collections.sort(heroNames);

		// Counts are taken before "Random" is inserted, so valid picks run from 1 to the count.
		mastermindCount = mastermindNames.size();
		schemeCount = schemeNames.size();
		villainPoolSize = villainNames.size();
		henchmenPoolSize = henchmenNames.size();
		heroPoolSize = heroNames.size();
		
		// "Random" goes in after sorting so it always sits at index 0.
		mastermindNames.add(0, "Random");
		villainNames.add(0, "Random");
		schemeNames.add(0,"Random");
		henchmenNames.add(0,"Random");
		heroNames.add(0,"Random");
		boardNames.add(0, "Random");
		starterDeckNames.add(0,"Random");
		
		// Load board names from resources
		String[] names = activity.getResources().getStringArray(R.array.board_array);
		for (int i=0; i < names.length; i++) {
			boardNames.add(names[i]);
		}
		
		// Load starter deck names from resources
		names = activity.getResources().getStringArray(R.array.starterdeck_array);
		for (int i=0; i < names.length; i++) {
			starterDeckNames.add(names[i]);
		}
		
		// Both builders rely on "Random" already being at index 0, so they run after the
		// insertions.
		buildHeroCards();
		buildHenchmenGroups();
	}

	/**
	 * Sets the specified hero slot to be disabled
	 */
	public void disableHeroSlot(int value) {
		heroSlotsEnabled[value] = false;
		
	}

	/**
	 * Sets the current scheme
	 * @param value 	Index of selected scheme
	 * @param updateUI	whether UI updates should be made
	 */
	public void changeScheme(int value, boolean updateUI) {
		// Selecting the current scheme again does nothing, so its setup is not applied twice.
		if (value != currentScheme) {
			// Every effect of the old scheme is undone before the new index is set, so applyScheme
			// starts from the defaults.
			String oldScheme = schemeNames.get(currentScheme);

			// If old scheme requires excluding heroes,
			// undo any changes
			if (heroExclusionSchemes.contains(oldScheme)) {
				// Re-reading the preferences drops any exclusions added in memory through
				// addHeroExclusion, addMastermindExclusion or addVillainExclusion.
				reloadExclusionPrefs();
			}

			if (escalatingSchemes.contains(oldScheme))
			{
				// difficulty equals playerCount-1, so this restores the counts for the current
				// player count. For example, difficulty 2 gives 3 villains, 1 henchmen group and 5
				// heroes.
				setPlayerCountAndDefaults(difficulty);
			}

			// Alien group scheme had a group excluded;
			// reset exclusion
			if (alienSchemes.contains(oldScheme)) {
				excludedIndex = -1;
			}

			// Undo changes by the villain group scheme
			if (villainSchemes.contains(oldScheme)) {
				// Enable henchmen slot 0
				enableHenchmenSlot(0);
				// Slot 0 is reset first; the changeMastermind call below then puts a multi-hero
				// group back into it.
				setHenchmenIndex(0,0);

				// If mastermind is a multi-hero group, restore henchmen
				String mastermindName = mastermindNames.get(currentMastermind);

				// Update mastermind, if multi-hero
				if (multiHeroNames.contains(mastermindName)) {
					// Same index, so this takes changeMastermind's re-selection branch.
					changeMastermind(getMastermindIndex(), updateUI);
				}
			}

			if (oldScheme.equalsIgnoreCase("The Kree-Skrull War")) {
				if (playerCount > 2) {
					enableVillainSlot(2);
					setVillainIndex(2, 0);
				}
			}

			if (oldScheme.equalsIgnoreCase("One and the Same Person, Jack")) {
				// Ensure summary gets updated
				markDirty();
			} else if (oldScheme.equalsIgnoreCase("Deadpool Kills the Marvel Universe") ||
					oldScheme.equalsIgnoreCase("Deadpool Writes a Scheme")) {
				// Restore the hero slot from the previous scheme
				enableHeroSlot(0);
				setHeroIndex(0, 0);
				// Restore player count
				setPlayerCountAndDefaults(difficulty);
			} else if (oldScheme.equalsIgnoreCase("Fall of the Hulks")) {
				// Restore the hero slots from the previous scheme
				enableHeroSlot(0);
				enableHeroSlot(1);
				setHeroIndex(0,0);
				setHeroIndex(1,0);
			} else if (oldScheme.equalsIgnoreCase("Everybody Hates Deadpool")) {
				// Restore the hero slot from the previous scheme
				setHeroAbility(0, null);
			} else if (oldScheme.equalsIgnoreCase("Avengers vs. X-Men")) {
				// Restore the hero slots to use abilities
				for (int i = 0; i < 6; i++) {
					setHeroAbility(i, null);
				}
			}

			setSchemeIndex(value);

			// Index 0 is Random and has no setup to apply.
			if (value > 0) {
				schemeSetup.applyScheme(this, schemeNames.get(value));
			} else { // Random scheme; restore default villains
				// With more players villain slot 0 is left alone, since changeMastermind may have
				// locked it to the mastermind's group.
				if (playerCount == 1) { // One player enables only first slot
					enableVillainSlot(0);
				} else {
					enableVillainSlot(1);
				}

				customText = "";
				setRandomized(true);
			}

			if (updateUI) {
				// Redraw scheme spinner
				activity.restoreSelections();
			}
		}
	}
}
