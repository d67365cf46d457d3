/*
 * Checks the setup screen end to end: each test starts the setup activity through AppDriver, makes
 * selections on its spinners or menu, then compares the DeckBuilder model with what the spinners
 * show. Slot index 0 means random throughout, so reset sets it everywhere and a full randomize
 * must leave none. Masterminds and schemes lock the slots they fill, and the player count sets how
 * many villain, henchmen and hero slots are in use and visible. Spinner position p means p + 1
 * players, as the five-player and one-player checks show.
 */
package com.IxviVio.legendarysetup;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The setup screen's jobs, run through SetupActivity as the app joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {
    private final AppDriver app = new AppDriver();

    /**
     * After a full randomize every slot in use, plus the board and the starter deck, must hold a
     * real pick above 0; the loops stop at the model's counts, so unused slots are not checked.
     */
    private void assertNoSlotRandom(DeckBuilder model) {
        assertTrue(model.getMastermindIndex() > 0);
        assertTrue(model.getSchemeIndex() > 0);
        for (int i = 0; i < model.getVillainCount(); i++) assertTrue("villain " + i, model.getVillainIndices()[i] > 0);
        for (int i = 0; i < model.getHenchmenCount(); i++) assertTrue("henchmen " + i, model.getHenchmenIndices()[i] > 0);
        for (int i = 0; i < model.getHeroCount(); i++) assertTrue("hero " + i, model.getHeroIndices()[i] > 0);
        assertTrue(model.getBoardIndex() > 0);
        assertTrue(model.getStarterDeckIndex() > 0);
    }

    /**
     * Counts spinners that are VISIBLE; GONE and INVISIBLE both count as hidden.
     */
    private int visible(int... ids) {
        int count = 0;
        for (int id : ids) if (app.spinner(id).getVisibility() == View.VISIBLE) count++;
        return count;
    }

    private int visibleHeroes() {
        return visible(R.id.hero1_spinner, R.id.hero2_spinner, R.id.hero3_spinner, R.id.hero4_spinner,
                R.id.hero5_spinner, R.id.hero6_spinner);
    }

    private int visibleVillains() {
        return visible(R.id.villain1_spinner, R.id.villain2_spinner, R.id.villain3_spinner,
                R.id.villain4_spinner, R.id.villain5_spinner);
    }

    @Test
    public void firstStartShowsTutorialAndAFullRandomCoreSetup() {
        // app.start is a first start, unlike startKnownUser, so the tutorial dialog is expected.
        app.start();
        DeckBuilder model = app.model();

        assertEquals(app.setup.getString(R.string.dialog_tutorial_msg), AppDriver.dialogMessage());
        // A first start enables only the Core Set.
        assertTrue(model.isExpansionEnabled(0));
        assertFalse(model.isExpansionEnabled(1));
        assertNoSlotRandom(model);
        // the spinners show the model's picks and the scheme's notes
        assertEquals(model.getMastermindIndex(), app.spinner(R.id.mastermind_spinner).getSelectedItemPosition());
        assertEquals(model.getHeroIndices()[0], app.spinner(R.id.hero1_spinner).getSelectedItemPosition());
        String notes = ((android.widget.TextView) app.setup.findViewById(R.id.villain_deck_notes)).getText().toString();
        // The villain deck notes come from the randomized scheme and mention its Scheme Twists.
        assertTrue(notes, notes.contains("Scheme Twists"));
        // one player: one villain group, three heroes
        assertEquals(1, visibleVillains());
        assertEquals(model.getHeroCount(), visibleHeroes());
    }

    @Test
    public void newVersionShowsItsDialogOnceAndASameVersionStartShowsNone() {
        // Storing version 0 makes this start look like the first one after an update.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putInt("last_app_version", 0).commit();
        app.start();
        assertEquals(app.setup.getString(R.string.dialog_newVersion_msg), AppDriver.dialogMessage());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppDriver.dialog().isShowing());

        // the next start of the same version is a normal one
        AlertDialog before = AppDriver.dialog();
        app.start();
        assertSame(before, AppDriver.dialog());
    }

    @Test
    public void randomizeFillsRandomSlotsAndKeepsChosenOnes() {
        app.startKnownUser();
        app.menu(R.id.action_reset);
        DeckBuilder model = app.model();
        // Hero slot 1 and the mastermind are chosen by hand before randomizing; randomize must
        // keep both and fill the rest.
        app.select(R.id.hero1_spinner, 2);
        app.select(R.id.mastermind_spinner, 1);

        app.menu(R.id.action_randomize);

        assertNoSlotRandom(model);
        assertEquals(1, model.getMastermindIndex());
        assertEquals(2, model.getHeroIndices()[0]);
        // No other hero slot may draw hero 2 again, so hand-picked heroes are not duplicated.
        for (int i = 1; i < model.getHeroCount(); i++) assertNotEquals(2, model.getHeroIndices()[i]);
    }

    @Test
    public void resetPutsEverySlotBackToRandom() {
        app.startKnownUser();
        app.menu(R.id.action_reset);
        DeckBuilder model = app.model();

        // Reset sets every slot to 0 in the model, and the spinners follow to position 0.
        assertEquals(0, model.getMastermindIndex());
        assertEquals(0, model.getSchemeIndex());
        for (int index : model.getVillainIndices()) assertEquals(0, index);
        for (int index : model.getHenchmenIndices()) assertEquals(0, index);
        for (int index : model.getHeroIndices()) assertEquals(0, index);
        assertEquals(0, model.getBoardIndex());
        assertEquals(0, app.spinner(R.id.scheme_spinner).getSelectedItemPosition());
        assertEquals(0, app.spinner(R.id.hero1_spinner).getSelectedItemPosition());
    }

    @Test
    public void aMastermindLeadsItsGroupIntoALockedVillainSlot() {
        app.startKnownUser();
        app.menu(R.id.action_reset);
        // Two players, so a villain slot exists for the mastermind's group.
        app.select(R.id.player_spinner, 1);
        DeckBuilder model = app.model();
        int magneto = model.getMastermindNames().indexOf("Magneto");

        app.select(R.id.mastermind_spinner, magneto);

        int brotherhood = model.getVillainNames().indexOf("Brotherhood");
        assertTrue(brotherhood > 0);
        // Magneto always leads Brotherhood, so choosing him fills villain slot 0 and locks its
        // spinner.
        assertEquals(brotherhood, model.getVillainIndices()[0]);
        assertFalse(app.spinner(R.id.villain1_spinner).isEnabled());
        assertEquals(brotherhood, app.spinner(R.id.villain1_spinner).getSelectedItemPosition());

        // a multi-hero mastermind's group is a henchmen group and frees the villain slot
        app.select(R.id.mastermind_spinner, model.getMastermindNames().indexOf("Dr. Doom"));
        assertEquals(model.getHenchmenNames().indexOf("Doombot Legion"), model.getHenchmenIndices()[0]);
        assertFalse(app.spinner(R.id.henchmen1_spinner).isEnabled());
        assertTrue(app.spinner(R.id.villain1_spinner).isEnabled());
    }

    @Test
    public void aSchemeAppliesItsRules() {
        app.startKnownUser();
        app.menu(R.id.action_reset);
        // Three players; the Skrull scheme then fills villain slot 1 with Skrulls and locks it,
        // raises the heroes to six and fixes the board at 1.
        app.select(R.id.player_spinner, 2);
        DeckBuilder model = app.model();

        app.select(R.id.scheme_spinner, model.getSchemeNames().indexOf("Secret Invasion of the Skrull Shapeshifters"));

        assertEquals(model.getVillainNames().indexOf("Skrulls"), model.getVillainIndices()[1]);
        assertFalse(app.spinner(R.id.villain2_spinner).isEnabled());
        assertEquals(6, model.getHeroCount());
        assertEquals(6, visibleHeroes());
        assertEquals(1, model.getBoardIndex());
        assertFalse(app.spinner(R.id.board_spinner).isEnabled());

        // another scheme gives the player count's defaults back
        app.select(R.id.scheme_spinner, model.getSchemeNames().indexOf("Portals to the Dark Dimension"));
        // Switching the scheme undoes those rules: heroes go back to five and the board spinner is
        // free again.
        assertEquals(5, model.getHeroCount());
        assertTrue(app.spinner(R.id.board_spinner).isEnabled());
    }

    @Test
    public void aSchemeWantingAThirdHenchmenGroupNamesOneAndKeepsItOutWhenBothSlotsAreUsed() {
        app.startKnownUser();
        // Champions has the scheme that needs a third henchmen group.
        app.choose(R.string.pref_key_expansions, "Core Set", "Champions");
        app.menu(R.id.action_reset);
        app.select(R.id.player_spinner, 4);
        DeckBuilder model = app.model();

        app.select(R.id.scheme_spinner, model.getSchemeNames().indexOf("Hypnotize Every Human"));

        String notes = ((android.widget.TextView) app.setup.findViewById(R.id.villain_deck_notes)).getText().toString();
        assertFalse(notes, notes.contains("was added"));
        // The group's name follows " add " up to the end of the line; adding 5 skips those five
        // characters, so for "add X\n" start points at X.
        int start = notes.indexOf(" add ") + 5;
        int extra = model.getHenchmenNames().indexOf(notes.substring(start, notes.indexOf('\n', start)));
        assertTrue(notes, extra > 0);
        app.menu(R.id.action_randomize);
        // The named group is never drawn into the two regular henchmen slots.
        for (int index : model.getHenchmenIndices()) assertNotEquals(extra, index);
    }

    @Test
    public void aPlayerCountChangesTheCountsAndKeepsTheMastermindAndSchemeApplied() {
        app.startKnownUser();
        app.menu(R.id.action_reset);
        DeckBuilder model = app.model();
        app.select(R.id.mastermind_spinner, model.getMastermindNames().indexOf("Magneto"));
        app.select(R.id.scheme_spinner, model.getSchemeNames().indexOf("Secret Invasion of the Skrull Shapeshifters"));

        // Position 4 means five players: four villain slots, two henchmen slots and, with the
        // Skrull scheme, six heroes.
        app.select(R.id.player_spinner, 4);

        assertEquals(5, model.getPlayerCount());
        assertEquals(4, model.getVillainCount());
        assertEquals(2, model.getHenchmenCount());
        assertEquals(4, visibleVillains());
        assertEquals(2, visible(R.id.henchmen1_spinner, R.id.henchmen2_spinner));
        // the five-player slot for the scheme's group
        assertEquals(model.getVillainNames().indexOf("Skrulls"), model.getVillainIndices()[1]);
        assertEquals(6, model.getHeroCount());
        // the mastermind chosen at one player now leads its group into the locked first slot
        assertEquals(model.getVillainNames().indexOf("Brotherhood"), model.getVillainIndices()[0]);
        assertFalse(app.spinner(R.id.villain1_spinner).isEnabled());

        // with the scheme on Random, one player frees the first slot on the screen, and a
        // mastermind chosen there leads its group into it at a higher count
        Spinner villain1 = app.spinner(R.id.villain1_spinner);
        // Scheme back to random, then one player: slot 0 is no longer locked and shows random.
        app.select(R.id.scheme_spinner, 0);
        app.select(R.id.player_spinner, 0);
        assertTrue(villain1.isEnabled());
        assertEquals(0, villain1.getSelectedItemPosition());
        app.select(R.id.mastermind_spinner, model.getMastermindNames().indexOf("Loki"));
        // Loki chosen at one player takes villain slot 0 once the count rises to three players,
        // and locks it.
        app.select(R.id.player_spinner, 2);
        assertEquals(model.getVillainNames().indexOf("Enemies of Asgard"), villain1.getSelectedItemPosition());
        assertFalse(villain1.isEnabled());
    }

    @Test
    public void aHeroRequirementNoHeroMeetsShowsItsWarning() {
        app.startKnownUser();
        app.menu(R.id.action_reset);
        Spinner require = app.spinner(R.id.hero1_require_spinner);
        String[] abilities = app.setup.getResources().getStringArray(R.array.pref_hero_abilities);
        // No hero with the enabled expansions meets Venomverse, so randomize cannot honour the
        // requirement.
        app.select(R.id.hero1_require_spinner, java.util.Arrays.asList(abilities).indexOf("Venomverse"));
        assertEquals("Venomverse", require.getSelectedItem());

        app.menu(R.id.action_randomize);

        // The expected text is the restrictive-inclusions warning with "1" added, for this
        // first-slot requirement.
        assertEquals(app.setup.getString(R.string.warning_message_restrictiveInclusions) + "1", AppDriver.dialogMessage());
        // the slot is then drawn at random like the others
        assertTrue(app.model().getHeroIndices()[0] > 0);
    }

    @Test
    public void aHeroRequirementPlacesAHeroOfThatClass() {
        app.startKnownUser();
        app.menu(R.id.action_reset);
        String[] abilities = app.setup.getResources().getStringArray(R.array.pref_hero_abilities);
        // The requirement is on hero slot 2, so the hero at index 1 is checked.
        app.select(R.id.hero2_require_spinner, java.util.Arrays.asList(abilities).indexOf("X-Men"));

        app.menu(R.id.action_randomize);

        DeckBuilder model = app.model();
        HeroCard hero = model.getHeroCards().get(model.getHeroIndices()[1]);
        // A hero belongs to the X-Men when its symbolTeam is the xmen drawable.
        assertEquals(R.drawable.xmen, hero.symbolTeam);
    }
}
