/*
 * Changes the app's settings through AppDriver.choose, giving a preference key and the names to
 * select, and checks that the model, the setup spinners and the random draws follow. Expansions
 * change what the spinners offer, exclusions keep cards out of randomize, and Clear preferences
 * resets exclusions but keeps the stored expansions.
 */
package com.IxviVio.legendarysetup;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings (expansions, exclusions) and Clear preferences, through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final AppDriver app = new AppDriver();

    /**
     * Lists the text of every adapter item in spinner order, position 0 included.
     */
    private List<String> offered(int spinnerId) {
        SpinnerAdapter adapter = app.spinner(spinnerId).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i).toString());
        return names;
    }

    /**
     * Mephisto is offered only with Dark City enabled; leaving only Dark City removes Core Set
     * entries such as Magneto and Midtown Bank Robbery.
     */
    @Test
    public void chosenExpansionsChangeWhatTheSpinnersOffer() {
        app.startKnownUser();
        assertFalse(offered(R.id.mastermind_spinner).contains("Mephisto"));

        app.choose(R.string.pref_key_expansions, "Core Set", "Dark City");

        assertTrue(app.model().isExpansionEnabled(1));
        assertTrue(offered(R.id.mastermind_spinner).contains("Mephisto"));
        assertTrue(offered(R.id.mastermind_spinner).contains("Magneto"));
        assertTrue(offered(R.id.scheme_spinner).contains("Capture Baby Hope"));

        app.choose(R.string.pref_key_expansions, "Dark City");
        assertFalse(offered(R.id.mastermind_spinner).contains("Magneto"));
        assertFalse(offered(R.id.scheme_spinner).contains("Midtown Bank Robbery"));
    }

    @Test
    public void excludedHeroAndMastermindAreNeverDrawn() {
        app.startKnownUser();
        app.choose(R.string.pref_key_heroexclusion, "Wolverine", "Hulk");
        // Excluding three masterminds leaves Dr. Doom as the only one randomize can draw with
        // these expansions.
        app.choose(R.string.pref_key_mastermind, "Magneto", "Loki", "Red Skull");
        DeckBuilder model = app.model();
        int wolverine = model.getHeroCardNames().indexOf("Wolverine");
        int hulk = model.getHeroCardNames().indexOf("Hulk");

        app.select(R.id.player_spinner, 4);
        // Each round resets and randomizes again so every slot is drawn anew; fifteen rounds make
        // it unlikely that the excluded cards are missed by chance alone.
        for (int round = 0; round < 15; round++) {
            app.menu(R.id.action_reset);
            app.menu(R.id.action_randomize);
            assertEquals("Dr. Doom", model.getMastermindNames().get(model.getMastermindIndex()));
            for (int i = 0; i < model.getHeroCount(); i++) {
                assertNotEquals(wolverine, model.getHeroIndices()[i]);
                assertNotEquals(hulk, model.getHeroIndices()[i]);
            }
        }
    }

    /**
     * Skips position 0, the random slot value, and returns every real mastermind for a full
     * exclusion.
     */
    private String[] everyMastermind() {
        List<String> names = app.model().getMastermindNames();
        return names.subList(1, names.size()).toArray(new String[0]);
    }

    /**
     * Clear preferences keeps the stored expansions, saved joined by "/", and drops the mastermind
     * exclusions, so randomize can draw a mastermind again.
     */
    @Test
    public void clearPreferencesKeepsExpansionsAndDropsExclusions() {
        app.startKnownUser();
        app.choose(R.string.pref_key_expansions, "Core Set", "Dark City");
        app.choose(R.string.pref_key_mastermind, everyMastermind());

        app.menu(R.id.action_clear_preferences);
        assertEquals(app.setup.getString(R.string.dialog_prefreset_msg_pos), AppDriver.dialogMessage());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Core Set/Dark City", PreferenceManager.getDefaultSharedPreferences(app.setup)
                .getString(app.setup.getString(R.string.pref_key_expansions), null));
        assertTrue(app.model().isExpansionEnabled(1));
        app.menu(R.id.action_reset);
        app.menu(R.id.action_randomize);
        assertTrue(app.model().getMastermindIndex() > 0);
    }

    /**
     * With every mastermind excluded randomize has nothing to draw: the warning text is the
     * excess-exclusions message followed by the mastermind exclusion header, and the slot stays at
     * 0.
     */
    @Test
    public void everyMastermindExcludedGivesTheTooManyExclusionsWarning() {
        app.startKnownUser();
        app.choose(R.string.pref_key_mastermind, everyMastermind());
        app.menu(R.id.action_reset);

        app.menu(R.id.action_randomize);

        assertEquals(app.setup.getString(R.string.warning_message_excessExclusions)
                + app.setup.getString(R.string.pref_header_mastermindexclusion), AppDriver.dialogMessage());
        assertEquals(0, app.model().getMastermindIndex());
    }
}
