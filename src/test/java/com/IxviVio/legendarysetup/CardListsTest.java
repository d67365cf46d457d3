/*
 * Robolectric tests that enable expansions through the settings dialog, as a user would, and then
 * check the shared DeckBuilder. The first test enables all of them and checks list sizes, key
 * names, mastermind groups and hero parsing, and that every scheme can be chosen. The second
 * enables only Villains and randomizes a five-player game.
 */
package com.IxviVio.legendarysetup;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

/**
 * The card lists of the 24 expansions, loaded through the app's expansions setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListsTest {
    /**
     * A new driver for each test; each test starts the app itself.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void everyExpansionTogetherHoldsWhatTheRulesNeed() {
        app.startKnownUser();
        app.choose(R.string.pref_key_expansions, app.expansions());
        DeckBuilder model = app.model();
        // Index i of expansion_array must be enabled once every name has been checked in the
        // dialog.
        for (int i = 0; i < app.expansions().length; i++) assertTrue(app.expansions()[i], model.isExpansionEnabled(i));

        // setup codes write each index as two hex digits
        for (List<String> pool : List.of(model.getMastermindNames(), model.getSchemeNames(), model.getVillainNames(),
                model.getHenchmenNames(), model.getHeroNames())) {
            // The counts include index 0, so the largest index written is size - 1, which is at
            // most 255.
            assertTrue(pool.size() < 256);
        }

        for (String name : new String[] {"Mysterio", "Thanos", "Supreme Intelligence of the Kree", "David Lo Pan",
                "Sorcerous Lo Pan", "Dark Phoenix", "Dark Phoenix (EPIC)"}) {
            assertTrue(name, model.getMastermindNames().contains(name));
        }
        // Every name in multiHeroNames must be a mastermind, since the group check below looks
        // them up there.
        for (String name : DeckBuilder.multiHeroNames) assertTrue(name, model.getMastermindNames().contains(name));
        for (String name : new String[] {"Skrulls", "Sinister Six", "Infinity Gems", "Kree Starforce", "Hellfire Club",
                "Chitauri"}) {
            assertTrue(name, model.getVillainNames().contains(name));
        }
        for (String name : new String[] {"Maggia Goons", "Cops", "S.H.I.E.L.D. Assault Squad", "Khonshu Guardians",
                "Sentinels", "The Brood", "Cytoplasm Spikes", "Shi'ar Death Commandos", "Shi'ar Patrol Craft"}) {
            assertTrue(name, model.getHenchmenNames().contains(name));
        }
        for (String name : new String[] {"Jean Grey", "Deadpool (Mercs for Money)"}) {
            assertTrue(name, model.getHeroCardNames().contains(name));
        }

        // every mastermind leads a group that is there: a henchmen group for the multi-hero ones
        // but Deathbird, whose group is a villain group
        for (int i = 1; i < model.getMastermindNames().size(); i++) {
            String mastermind = model.getMastermindNames().get(i);
            // A multi-hero name that does not start with Deathbird is looked up among the
            // henchmen; Deathbird and all other masterminds are looked up among the villains.
            // getMastermindGroups is indexed like the mastermind names.
            boolean henchmen = DeckBuilder.multiHeroNames.contains(mastermind) && !mastermind.startsWith("Deathbird");
            List<String> groups = henchmen ? model.getHenchmenNames() : model.getVillainNames();
            assertTrue(mastermind, groups.contains(model.getMastermindGroups().get(i)));
        }

        // every hero parses, with a drawable for each symbol, and is there once
        assertEquals(model.getHeroNames().size(), model.getHeroCards().size());
        for (HeroCard hero : model.getHeroCards()) {
            for (int symbol : new int[] {hero.symbolCommon1, hero.symbolCommon2, hero.symbolUncommon, hero.symbolRare,
                    hero.symbolTeam}) {
                // -1 marks a symbol for which no drawable was found.
                assertNotEquals(hero.name, -1, symbol);
            }
        }
        // A set of the names is as large as the list only when no name repeats.
        assertEquals(model.getHeroCardNames().size(), new HashSet<>(model.getHeroCardNames()).size());

        // every scheme is taken by its expansion's rules, none falls back to Random
        app.select(R.id.player_spinner, 2);
        for (int i = 1; i < model.getSchemeNames().size(); i++) {
            // Each select runs SchemeSelectListener, whose changeScheme replaces the previous
            // scheme.
            app.select(R.id.scheme_spinner, i);
            assertEquals(model.getSchemeNames().get(i), i, model.getSchemeIndex());
        }
    }

    @Test
    public void villainsAloneRandomizesAFullFivePlayerGameUnderItsOwnHeaders() {
        app.startKnownUser();
        // Only Villains is checked, so every other expansion is turned off.
        app.choose(R.string.pref_key_expansions, "Villains");
        // Position 4 means five players, and the reset then runs with that count selected.
        app.select(R.id.player_spinner, 4);
        app.menu(R.id.action_reset);

        app.menu(R.id.action_randomize);

        DeckBuilder model = app.model();
        // The mastermind and hero headers take their Villains wording.
        assertEquals(app.setup.getString(R.string.header_mastermind_VIL),
                ((TextView) app.setup.findViewById(R.id.header_mastermind)).getText().toString());
        assertEquals(app.setup.getString(R.string.header_heroes_VIL),
                ((TextView) app.setup.findViewById(R.id.header_heroes)).getText().toString());
        // INVISIBLE hides the header but keeps its place in the layout.
        assertEquals(View.INVISIBLE, app.setup.findViewById(R.id.header_gamesetup).getVisibility());
        // Index 0 is Random, so values above 0 mean a real card was drawn for every slot, up to
        // the counts the model holds for five players.
        assertTrue(model.getMastermindIndex() > 0);
        assertTrue(model.getSchemeIndex() > 0);
        for (int i = 0; i < model.getVillainCount(); i++) assertTrue(model.getVillainIndices()[i] > 0);
        for (int i = 0; i < model.getHenchmenCount(); i++) assertTrue(model.getHenchmenIndices()[i] > 0);
        for (int i = 0; i < model.getHeroCount(); i++) assertTrue(model.getHeroIndices()[i] > 0);
    }
}
