/*
 * Applies the setup rules of one named scheme to the shared DeckBuilder, which holds all the state
 * read and written here. It first resets the Master Strike, wound and binding counts and the
 * randomize flag, and forces one villain slot on by player count. Then it tries expansion blocks
 * in a fixed order and runs only the first branch whose name matches in an enabled expansion. That
 * branch sets twist, hero, villain, henchmen or bystander counts, forces or excludes cards, and
 * appends player notes. Last, the counts and notes are joined into the deck's extra text; an
 * unmatched name is logged and the scheme is changed to index 0.
 */
package com.IxviVio.legendarysetup;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The class has no fields, so one instance can serve any number of calls; every value it reads or
 * changes lives in the DeckBuilder passed to applyScheme.
 */
public class SchemeSetup {

    /**
     * schemeName is dereferenced by every enabled expansion block that is entered, so it must be
     * non-null whenever any expansion is enabled; it is only logged when no block runs.
     */
    public void applyScheme(DeckBuilder deckBuilder, String schemeName) {
        // This runs before everything else, so each scheme branch below changes whatever values
        // this call leaves behind, and nothing here reruns it afterwards.
        deckBuilder.setPlayerCountAndDefaults(deckBuilder.getDifficulty());

        // Read before the enable calls below, so the checks see whether slot 0 or slot 1 was off
        // when the method was entered.
        boolean villainSlotState[] = deckBuilder.getVillainSlotsEnabled();
        // auxMessage collects notes placed after the count summary; centerMessage, once non-empty,
        // replaces the whole extra text, summary included.
        StringBuilder auxMessage = new StringBuilder();
        StringBuilder centerMessage = new StringBuilder();
        // Set true by the first branch that matches. Every block after Core tests it first, so at
        // most one scheme branch runs per call.
        boolean appliedScheme = false;

        // Solo play uses villain slot 0 and multiplayer uses slot 1. Every scheme below that
        // forces a villain group follows the same split. A slot that was not enabled has its index
        // set to 0 before it is enabled. There is 1 Master Strike for solo, 5 otherwise.
        if(deckBuilder.getPlayerCount() == 1){
            deckBuilder.setMasterStrikeCount(1);

            //default to first slot
            if(!villainSlotState[0]) deckBuilder.setVillainIndex(0, 0);
            deckBuilder.enableVillainSlot(0);
        } else{
            deckBuilder.setMasterStrikeCount(5);

            //default to second slot
            if(!villainSlotState[1]) deckBuilder.setVillainIndex(1, 0);
            deckBuilder.enableVillainSlot(1);
        }
        // Randomizing is on by default; branches that fix a board index with setBoardIndex switch
        // it back off.
        deckBuilder.setRandomized(true);
        // The 30 for wounds and bindings is the baseline checked at the end: any other value adds
        // a stack line to the summary, e.g. The Legacy Virus with 3 players sets 18 wounds and the
        // text gains "The Wound stack needs 18 wounds".
        deckBuilder.setWoundCount(30); //reset settings back to default
        deckBuilder.setBindingCount(30);

        //only use the expansions the player is asking us to
        if(deckBuilder.isExpansionEnabled(deckBuilder.expansionCore) && !appliedScheme){
            if(schemeName.equalsIgnoreCase("Midtown Bank Robbery")){
                deckBuilder.setTwistCount(8);
                deckBuilder.setBystanderCount(12);
                // Board index 1 is paired with randomizing turned off; later schemes use index 2
                // with the same pairing.
                deckBuilder.setBoardIndex(1);
                deckBuilder.setRandomized(false);

                appliedScheme = true;
            } else if(schemeName.equals("Negative Zone Prison Breakout")){
                // Only multiplayer games get the 8 twists and the extra henchmen; solo sets the
                // warning alone, and because centerMessage is then non-empty the summary is not
                // built.
                if(deckBuilder.getPlayerCount() != 1){
                    deckBuilder.setTwistCount(8);

                    // With 2 henchmen groups the count is left alone and one more henchmen index
                    // is set as the excluded index and named in the note; with any other count the
                    // count grows by one, e.g. 1 becomes 2.
                    if(deckBuilder.getHenchmenCount() == 2){
                        //find missing slot and set it as the excluded index
                        int[] extraHenchmen = deckBuilder.getIndicesForType(4,1);
                        // getIndicesForType with type 4 gives indices into the henchmen name list,
                        // as the lookup on the next line shows; only the first entry is used.
                        deckBuilder.setExcludedIndex(extraHenchmen[0]);
                        String extraName = deckBuilder.getHenchmenNames().get(extraHenchmen[0]);
                        auxMessage.append("Scheme needs an extra Henchmen but there are only 2 slots.\n add ").append(extraName);
                    } else{
                        deckBuilder.setHenchmenCount(deckBuilder.getHenchmenCount() + 1);
                        auxMessage.append("An extra Henchmen group was added because of the Scheme.");
                    }

                    appliedScheme = true;
                } else{
                    // No counts change in this path; the warning becomes the entire extra text.
                    centerMessage.append("WARNING: Do NOT use this scheme for Solo Play");
                    appliedScheme = true;
                }
            } else if(schemeName.equalsIgnoreCase("Portals to the Dark Dimension")){
                deckBuilder.setTwistCount(7);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Replace Earth's Leaders with Killbots")){
                deckBuilder.setTwistCount(5);
                // 18 bystanders replaces whatever bystander count setPlayerCountAndDefaults left.
                deckBuilder.setBystanderCount(18);

                // Only 5 twists go into the villain deck; the note covers the 3 placed beside the
                // scheme.
                auxMessage.append("3 additional Scheme Twists need to be placed next to the Scheme");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Secret Invasion of the Skrull Shapeshifters")){
                deckBuilder.setTwistCount(8);
                deckBuilder.setHeroCount(6); // There are only 6 hero slots in the app
                // Board index 1 with randomizing off, as in Midtown Bank Robbery.
                deckBuilder.setBoardIndex(1);
                deckBuilder.setRandomized(false);

                if(deckBuilder.getPlayerCount() == 1){
                    // The Skrulls index goes into the same slot the opening code enabled for this
                    // player count, and the slot is then disabled. indexOf yields -1 when the name
                    // is absent, and that value is passed on as is. Every forced villain group
                    // below uses this set-then-disable pair.
                    deckBuilder.setVillainIndex(0, deckBuilder.getVillainNames().indexOf("Skrulls"));
                    deckBuilder.disableVillainSlot(0);
                } else{
                    deckBuilder.setVillainIndex(1, deckBuilder.getVillainNames().indexOf("Skrulls"));
                    deckBuilder.disableVillainSlot(1);
                }

                auxMessage.append("Shuffle 12 random Heroes from the Hero Deck into the Villain Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Super Hero Civil War")){
                // Twists by player count: 1 player gets only the warning, 2 or 3 players get 8,
                // and 4 or more get 5. With 2 players the hero count also drops to 4.
                if(deckBuilder.getPlayerCount() == 1){
                    centerMessage.append("WARNING: Do NOT use this scheme for Solo Play");
                    appliedScheme = true;
                } else if(deckBuilder.getPlayerCount() < 4){
                    deckBuilder.setTwistCount(8);

                    // Both 2- and 3-player games get 8 twists; only the 2-player case changes
                    // heroes and adds the second line.
                    if(deckBuilder.getPlayerCount() == 2){
                        deckBuilder.setHeroCount(4);
                        auxMessage.append("Scheme Twists adjusted based on number of Players\nNumber of Heroes adjusted for 2 Players");
                    } else{
                        auxMessage.append("Scheme Twists adjusted based on number of Players");
                    }

                    appliedScheme = true;
                } else{
                    deckBuilder.setTwistCount(5);

                    auxMessage.append("Scheme Twists adjusted based on number of Players");
                    appliedScheme = true;
                }
            } else if(schemeName.equalsIgnoreCase("Unleash the Power of the Cosmic Cube")){
                // This scheme name also appears under CCP and MCU. Whichever of them is
                // enabled first in this order applies.
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Legacy Virus")){
                // The wound count overrides the default 30 set above.
                deckBuilder.setTwistCount(8);
                // Wounds are 6 per player, e.g. 4 players gives 24, so the summary gains a wound
                // stack line.
                deckBuilder.setWoundCount(deckBuilder.getPlayerCount() * 6);

                auxMessage.append("The number of Wounds was adjusted because of the Scheme");
                appliedScheme = true;
            }
        }

        // From here on every block first tests appliedScheme, so a name matched by an earlier
        // enabled expansion never reaches this block.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionDarkCity)){
            if(schemeName.equalsIgnoreCase("Capture Baby Hope")){
                deckBuilder.setTwistCount(8);

                auxMessage.append("Put a token next to the scheme to represent baby Hope Summers");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Detonate the Helicarrier")){
                deckBuilder.setTwistCount(8);
                deckBuilder.setHeroCount(6);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Massive Earthquake Generator")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if (schemeName.equalsIgnoreCase("Organized Crime Wave")){
                //undo the random mastermind before messing with image
                // Acts only when mastermindGroupSlot is 0. The slot is cleared to -1 before the
                // current mastermind index is applied again with false.
                if(deckBuilder.mastermindGroupSlot == 0){
                    deckBuilder.mastermindGroupSlot = -1;
                    // The current mastermind index is passed back unchanged; only the slot value
                    // cleared just above and the false flag differ.
                    deckBuilder.changeMastermind(deckBuilder.getMastermindIndex(), false);
                }

                deckBuilder.setTwistCount(8);
                // Henchmen slot 0 is forced to Maggia Goons and then disabled, the same
                // set-then-disable order used for forced villain groups.
                deckBuilder.setHenchmenIndex(0, deckBuilder.getHenchmenNames().indexOf("Maggia Goons"));
                auxMessage.append("Maggia Goons included as required by Scheme");
                deckBuilder.disableHenchmenSlot(0);

                appliedScheme = true;
            } else if (schemeName.equalsIgnoreCase("Save Humanity")){
                deckBuilder.setTwistCount(8);
                // Only the note depends on player count: 12 bystanders solo, 24 otherwise; the
                // bystander count itself is left as it was.
                if(deckBuilder.getPlayerCount() == 1){
                    auxMessage.append("Include 12 Bystanders in the HERO deck");
                } else{
                    auxMessage.append("Include 24 Bystanders in the HERO deck");
                }

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Steal the Weaponized Plutonium")){
                deckBuilder.setTwistCount(8);

                // Adds one to whatever villain count is already set, e.g. 2 becomes 3.
                deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                auxMessage.append("Extra Villain group added because of Scheme");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Transform Citizens into Demons")){
                deckBuilder.setTwistCount(8);
                // Zero bystanders in the villain deck; the summary then shows "0 Bystanders".
                deckBuilder.setBystanderCount(0);
                // Jean Grey's position in the hero card names goes into the hero exclusions;
                // indexOf gives -1 if that exact name is absent.
                deckBuilder.addHeroExclusion(deckBuilder.getHeroCardNames().indexOf("Jean Grey"));
                auxMessage.append("Include Jean Grey in the Villain Deck");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("X-Cutioner's Song")){
                deckBuilder.setTwistCount(8);
                deckBuilder.setBystanderCount(0);

                // Type 1 results index the hero card names, as the next line shows; the first
                // entry is the hero moved to the villain deck.
                int index = deckBuilder.getIndicesForType(1,1)[0];

                String heroName = deckBuilder.getHeroCardNames().get(index);
                // The hero is excluded before the note is built, and the note uses the name looked
                // up just above.
                deckBuilder.addHeroExclusion(index);
                auxMessage.append("Add ").append(heroName).append(" to the Villain Deck");

                appliedScheme = true;
            }
        }

        // Each Fantastic Four branch here changes only the twist count.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionFF)){
            if(schemeName.equalsIgnoreCase("Bathe Earth in Cosmic Rays")){
                deckBuilder.setTwistCount(6);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Flood the Planet with Melted Glaciers")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Invisible Force Field")){
                deckBuilder.setTwistCount(7);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Pull Reality into the Negative Zone")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            }
        }

        // The Daily Bugle branch reads the two current henchmen indices before drawing a third.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionPTR)){
            if(schemeName.equalsIgnoreCase("Invade the Daily Bugle News HQ")){
                deckBuilder.setTwistCount(8);

                //pick a random henchmen group that is not already in use
                Random rand = new Random();
                // Only entries 0 and 1 of the henchmen indices are compared against the random
                // pick.
                int[] henchmenIndices = deckBuilder.getHenchmenIndices();
                int randomIndex1 = henchmenIndices[0];
                int randomIndex2 = henchmenIndices[1];

                // nextInt(pool) + 1 gives a value from 1 to the pool size inclusive, e.g. a pool
                // of 10 yields 1 through 10; the loop redraws until it matches neither current
                // henchmen index.
                int randomIndex3 = rand.nextInt(deckBuilder.getHenchmenPoolSize()) + 1;
                while(randomIndex3 == randomIndex1 || randomIndex3 == randomIndex2){
                    randomIndex3 = rand.nextInt(deckBuilder.getHenchmenPoolSize()) + 1;
                }

                // The name is read before the index is stored, and both use the same randomIndex3.
                String excludedMinionName = deckBuilder.getHenchmenNames().get(randomIndex3);
                deckBuilder.setExcludedIndex(randomIndex3);
                auxMessage.append("Add 6 of the henchmen '").append(excludedMinionName).append("' to the Hero Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Splice Humans with Spider DNA")){
                deckBuilder.setTwistCount(8);

                // When the mastermind is Mysterio no villain group is forced and no note is added;
                // either way 8 twists are set.
                if(!deckBuilder.getMastermindNames().get(deckBuilder.getMastermindIndex()).equalsIgnoreCase("Mysterio")){
                    if(deckBuilder.getPlayerCount() == 1){
                        deckBuilder.setVillainIndex(0, deckBuilder.getVillainNames().indexOf("Sinister Six"));
                        deckBuilder.disableVillainSlot(0);
                    } else{
                        deckBuilder.setVillainIndex(1, deckBuilder.getVillainNames().indexOf("Sinister Six"));
                        deckBuilder.disableVillainSlot(1);
                    }

                    auxMessage.append("Sinister Six included as required by Scheme");
                }

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Clone Saga")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Weave a Web of Lies")){
                deckBuilder.setTwistCount(7);

                appliedScheme = true;
            }
        }

        // In this block setBindingCount and board index 2 appear together in several branches.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionVIL)){
            if(schemeName.equalsIgnoreCase("Build an Underground Mega-Vault Prison")){
                deckBuilder.setTwistCount(8);
                // Bindings are 5 per player, e.g. 3 players gives 15, which differs from 30 and
                // adds a bindings line; 6 players gives exactly 30, so no stack line appears.
                deckBuilder.setBindingCount(5 * deckBuilder.getPlayerCount());

                // Board index 2 with randomizing off is the pairing shared by the other branches
                // in this block that fix the board.
                deckBuilder.setBoardIndex(2);
                deckBuilder.setRandomized(false);
                auxMessage.append("Number of bindings adjusted for Plot");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Cage Villains in Power-Suppressing Cells")){
                deckBuilder.setTwistCount(8);

                // Cops is set as the excluded henchmen index so it is available as the cards
                // placed beside the plot; indexOf gives -1 if the name is absent.
                deckBuilder.setExcludedIndex(deckBuilder.getHenchmenNames().indexOf("Cops"));
                // The count in the note is 2 per player, e.g. 4 players gives "Place 8 Cops".
                auxMessage.append("Place ").append(Integer.toString(2 * deckBuilder.getPlayerCount())).append(" Cops next to the plot (based on number of players)");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Crown Thor King of Asgard")){
                deckBuilder.setTwistCount(8);

                //thor (advesary) plot
                deckBuilder.setBoardIndex(2);
                // Randomizing is turned off so board index 2 stays in place.
                deckBuilder.setRandomized(false);
                auxMessage.append("Thor (advesary) will be used for the Plot");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Crush Hydra")){
                deckBuilder.setTwistCount(8);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Graduation at Xavier's X-Academy")){
                deckBuilder.setTwistCount(8);

                auxMessage.append("Place 8 bystanders next to the Plot");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Infiltrate the Lair with Spies")){
                deckBuilder.setTwistCount(8);

                // Board 2 with randomizing off; the bystander note covers the 21 placed beside the
                // plot.
                deckBuilder.setBoardIndex(2);
                deckBuilder.setRandomized(false);
                auxMessage.append("Place 21 Bystanders next to the Plot");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Mass Produce War Machine Armor")){
                //undo the random mastermind before messing with image
                // Same handling as Organized Crime Wave: acts only when mastermindGroupSlot is 0,
                // clearing it to -1 before reapplying the current mastermind.
                if(deckBuilder.mastermindGroupSlot == 0){
                    deckBuilder.mastermindGroupSlot = -1;
                    deckBuilder.changeMastermind(deckBuilder.getMastermindIndex(), false);
                }

                // This branch both forces henchmen slot 0 and fixes board 2, in that order after
                // the mastermind handling above.
                deckBuilder.setBoardIndex(2);
                deckBuilder.setRandomized(false);

                deckBuilder.setTwistCount(8);
                // S.H.I.E.L.D. Assault Squad fills henchmen slot 0, which is then disabled.
                deckBuilder.setHenchmenIndex(0, deckBuilder.getHenchmenNames().indexOf("S.H.I.E.L.D. Assault Squad"));
                auxMessage.append("S.H.I.E.L.D. Assault Squad included as required by Plot");
                deckBuilder.disableHenchmenSlot(0);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Resurrect Heroes with the Norn Stones")){
                deckBuilder.setTwistCount(8);

                deckBuilder.setBoardIndex(2);
                deckBuilder.setRandomized(false);
                appliedScheme = true;
            }
        }

        // Guardians of the Galaxy schemes; two of them force villain groups unless a matching
        // mastermind is active.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionGOTG)){
            if(schemeName.equalsIgnoreCase("Forge the Infinity Gauntlet")){
                // When Thanos is the mastermind, Infinity Gems is not forced and no note is added;
                // 8 twists are set either way.
                if(!deckBuilder.getMastermindNames().get(deckBuilder.getMastermindIndex()).equalsIgnoreCase("Thanos")){
                    if(deckBuilder.getPlayerCount() == 1){
                        deckBuilder.setVillainIndex(0, deckBuilder.getVillainNames().indexOf("Infinity Gems"));
                        deckBuilder.disableVillainSlot(0);
                    } else{
                        deckBuilder.setVillainIndex(1, deckBuilder.getVillainNames().indexOf("Infinity Gems"));
                        deckBuilder.disableVillainSlot(1);
                    }

                    auxMessage.append("Infinity Gems included as required by Scheme");
                }
                // Twists are set after any forcing; the order does not affect either value.
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Intergalactic Kree Nega-Bomb")){
                deckBuilder.setTwistCount(8);

                auxMessage.append("Create a 'Nega-Bomb Deck' of 6 Bystanders'");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Kree-Skrull War")){
                // Kree Starforce always goes into slot 1 unless the mastermind is Supreme
                // Intelligence of the Kree.
                if(!deckBuilder.getMastermindNames().get(deckBuilder.getMastermindIndex()).equalsIgnoreCase("Supreme Intelligence of the Kree")){
                    deckBuilder.setVillainIndex(1, deckBuilder.getVillainNames().indexOf("Kree Starforce"));
                    deckBuilder.disableVillainSlot(1);
                }

                // With 1 or 2 players Skrulls take slot 0 and the villain count is set to 2, so
                // slots 0 and 1 hold the two groups; with 3 or more, Skrulls take slot 2 and the
                // count is left as it is.
                if(deckBuilder.getPlayerCount() == 2 || deckBuilder.getPlayerCount() == 1){
                    deckBuilder.setVillainIndex(0, deckBuilder.getVillainNames().indexOf("Skrulls"));
                    deckBuilder.disableVillainSlot(0);
                    deckBuilder.setVillainCount(2);
                } else{
                    deckBuilder.setVillainIndex(2, deckBuilder.getVillainNames().indexOf("Skrulls"));
                    deckBuilder.disableVillainSlot(2);
                }
                deckBuilder.setTwistCount(8);

                auxMessage.append("Kree Starforce and Skrulls both included by Scheme");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Unite the Shards")){
                // Twists equal players plus 5, e.g. 2 players gives 7.
                deckBuilder.setTwistCount(deckBuilder.getPlayerCount() + 5);

                auxMessage.append("Include 30 Shards in the supply");
                appliedScheme = true;
            }
        }

        // Fear Itself expansion: one branch sets 10 twists, one fixes board 2, one depends on
        // player count.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionFI)){
            if(schemeName.equalsIgnoreCase("Fear Itself")){
                deckBuilder.setTwistCount(10);

                auxMessage.append("Fear Level starts at 8");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Last Stand at Avengers Tower")){
                deckBuilder.setTwistCount(6);

                deckBuilder.setBoardIndex(2);
                deckBuilder.setRandomized(false);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Traitor")){
                // Solo only sets the warning, so no twists are changed and no summary is built.
                if(deckBuilder.getPlayerCount() == 1){
                    centerMessage.append("This scheme REQUIRES 2+ players");
                    appliedScheme = true;
                } else{
                    deckBuilder.setTwistCount(8);

                    // The Betrayal Deck holds 3 bindings per player, e.g. 3 players gives 9.
                    auxMessage.append("Create a Betrayal Deck of ").append(3 * deckBuilder.getPlayerCount()).append(" Bindings and 1 Twist");
                    appliedScheme = true;
                }
            }
        }

        // Secret Wars volume 1 schemes; several add a villain group or pick masterminds.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionSW)){
            if(schemeName.equalsIgnoreCase("Build an Army of Annihilation")){
                deckBuilder.setTwistCount(9);

                auxMessage.append("Put 10 Annihilation Wave henchmen in the KO pile");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Corrupt the Next Generation of Heroes")){
                deckBuilder.setTwistCount(8);

                auxMessage.append("Add 10 Sidekicks to the Villain Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Crush Them With My Bare Hands")){
                // Five twists for any player count; the extra villain group is added only solo.
                deckBuilder.setTwistCount(5);

                if(deckBuilder.getPlayerCount() == 1){
                    deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                    auxMessage.append("Extra Villain group added because of the Scheme");
                }
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Dark Alliances")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Fragmented Realities")){
                // One more villain group is added for every player count.
                deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                // Twists are 2 per player, e.g. 4 players gives 8, which the note splits as 2 per
                // player's deck.
                deckBuilder.setTwistCount(deckBuilder.getPlayerCount() * 2);

                auxMessage.append("Extra Villain group added because of Scheme")
                        .append("\nSplit the Villain deck evenly among the Players - Each player's deck gets 2 Twists");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Master of Tyrants")){
                // Master of Tyrants draws three masterminds other than the active one and shuffles
                // their Tactics into the villain deck.
                deckBuilder.setTwistCount(8);

                //pick three different masterminds other than the active one
                Random rand = new Random();
                // Holds the three picks; each loop below compares against the entries already
                // filled.
                int[] tyrantIndices = {0, 0, 0};
                // The active mastermind is read once and used by all three redraw loops.
                int activeMastermind = deckBuilder.getMastermindIndex();

                // nextInt(count) + 1 gives 1 to the mastermind count inclusive, e.g. 20
                // masterminds gives 1 through 20.
                int randomIndex1 = rand.nextInt(deckBuilder.getMastermindCount()) + 1;
                while(randomIndex1 == activeMastermind){
                    randomIndex1 = rand.nextInt(deckBuilder.getMastermindCount()) + 1;
                }
                tyrantIndices[0] = randomIndex1;

                int randomIndex2 = rand.nextInt(deckBuilder.getMastermindCount()) + 1;
                // The second pick redraws until it differs from both the active mastermind and the
                // first pick.
                while(randomIndex2 == activeMastermind || randomIndex2 == tyrantIndices[0]){
                    randomIndex2 = rand.nextInt(deckBuilder.getMastermindCount()) + 1;
                }
                tyrantIndices[1] = randomIndex2;

                int randomIndex3 = rand.nextInt(deckBuilder.getMastermindCount()) + 1;
                // The third pick must differ from the active mastermind and both earlier picks, so
                // all three are distinct.
                while(randomIndex3 == activeMastermind || randomIndex3 == tyrantIndices[0] || randomIndex3 == tyrantIndices[1]){
                    randomIndex3 = rand.nextInt(deckBuilder.getMastermindCount()) + 1;
                }
                tyrantIndices[2] = randomIndex3;

                // Names are joined as "A, B, and C" before the three indices are added to the
                // mastermind exclusions.
                String tyrantNames = deckBuilder.getMastermindNames().get(tyrantIndices[0]) + ", "
                        + deckBuilder.getMastermindNames().get(tyrantIndices[1]) + ", and "
                        + deckBuilder.getMastermindNames().get(tyrantIndices[2]);
                // Each of the three picks is added to the mastermind exclusions.
                deckBuilder.addMastermindExclusion(tyrantIndices[0]);
                deckBuilder.addMastermindExclusion(tyrantIndices[1]);
                deckBuilder.addMastermindExclusion(tyrantIndices[2]);

                auxMessage.append("Shuffle the Tactics cards from ").append(tyrantNames).append(" into the Villain deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Pan-Dimensional Plague")){
                deckBuilder.setTwistCount(10);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Smash Two Dimensions Together")){
                deckBuilder.setTwistCount(8);

                deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                auxMessage.append("Extra Villain group added because of Scheme");
                appliedScheme = true;
            }
        }

        // Secret Wars volume 2 schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionSW2)){
            if(schemeName.equalsIgnoreCase("Deadlands Hordes Charge the Wall")){
                deckBuilder.setTwistCount(8);

                deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                auxMessage.append("Extra Villain group added because of Scheme");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Enthrone the Barons of Battleworld")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Master the Mysteries of Kung-fu")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Secret Wars")){
                deckBuilder.setTwistCount(8);

                // Type 2 results index the mastermind names; three are requested.
                int[] setAsideMasterminds = deckBuilder.getIndicesForType(2, 3);
                // A null result takes the else path, which adds an error note and no exclusions,
                // though the scheme still counts as applied.
                if(setAsideMasterminds != null){
                    auxMessage.append("Set aside the following Masterminds with ONE tactic each\n  ")
                            .append(deckBuilder.getMastermindNames().get(setAsideMasterminds[0])).append("\n  ")
                            .append(deckBuilder.getMastermindNames().get(setAsideMasterminds[1])).append("\n  ")
                            .append(deckBuilder.getMastermindNames().get(setAsideMasterminds[2]));
                    deckBuilder.addMastermindExclusion(setAsideMasterminds[0]);
                    deckBuilder.addMastermindExclusion(setAsideMasterminds[1]);
                    deckBuilder.addMastermindExclusion(setAsideMasterminds[2]);
                } else{
                    auxMessage.append("Unexpected Error getting Masterminds for scheme");
                }
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Sinister Ambitions")){
                deckBuilder.setTwistCount(6);

                auxMessage.append("Add 10 random Ambition cards to the Villain Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Fountain of Eternal Life")){
                // Twists are 4 solo and 8 for any other player count.
                if(deckBuilder.getPlayerCount() == 1){
                    deckBuilder.setTwistCount(4);
                } else{
                    deckBuilder.setTwistCount(8);
                }

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The God-Emperor of Battleworld")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Mark of Khonshu")){
                deckBuilder.setTwistCount(10);

                // Khonshu Guardians fill henchmen slot 0, which is then disabled, before one hero
                // is moved to the villain deck.
                deckBuilder.setHenchmenIndex(0, deckBuilder.getHenchmenNames().indexOf("Khonshu Guardians"));
                deckBuilder.disableHenchmenSlot(0);

                // The first type-1 index is the hero excluded and named in the note.
                int index = deckBuilder.getIndicesForType(1,1)[0];
                String heroName = deckBuilder.getHeroCardNames().get(index);
                deckBuilder.addHeroExclusion(index);
                auxMessage.append("Add ").append(heroName).append(" to the Villain Deck\nKhonshu Guardians included as required by scheme");
                appliedScheme = true;
            }
        }

        // Captain America expansion schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionCPT)){
            if(schemeName.equalsIgnoreCase("Brainwash the Military")){
                deckBuilder.setTwistCount(7);

                auxMessage.append("Add 12 S.H.I.E.L.D. Officers to the Villain deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Change the Outcome of WWII")){
                deckBuilder.setTwistCount(7);

                deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                auxMessage.append("Extra Villain group added because of Scheme");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Go Back in Time to Slay Heroes' Ancestors")){
                // Nine twists and 6 heroes; the two extra heroes the scheme needs are named in the
                // note and excluded.
                deckBuilder.setTwistCount(9);
                deckBuilder.setHeroCount(6); // There are only 6 hero slots in the app

                // Two hero indices are requested; the loop below reads exactly entries 0 and 1.
                int excludedHeroes[] = deckBuilder.getIndicesForType(1,2);

                auxMessage.append("Scheme requires 8 Heroes but there are only 6 slots.\n Here are 2 extra random Heroes:\n ");

                // Names are joined as "A, B": the comma is added only after the first name, when i
                // is 0.
                for(int i = 0; i < 2; i++){
                    String name = deckBuilder.getHeroCardNames().get(excludedHeroes[i]);
                    auxMessage.append(name);
                    if(i < 1){
                        auxMessage.append(", ");
                    }

                    deckBuilder.addHeroExclusion(excludedHeroes[i]);
                }
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Unbreakable Enigma Code")){
                deckBuilder.setTwistCount(6);

                appliedScheme = true;
            }
        }

        // Civil War expansion schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionCVW)){
            if(schemeName.equalsIgnoreCase("Avengers vs. X-Men")){
                deckBuilder.setTwistCount(9);
                deckBuilder.setHeroCount(6); // There are only 6 hero slots in the app

                //select two random hero teams
                String[] teamNames = deckBuilder.getHeroAbilityOptions();

                //skip Crime Syndicate, New Warriors and Hydra
                Random rand = new Random();
                // nextInt(length - 6) + 6 draws from index 6 up to length - 1, so the first six
                // ability options are never chosen, e.g. 20 options gives 6 through 19.
                int randomIndex1 = rand.nextInt(teamNames.length - 6) + 6;
                while(teamNames[randomIndex1].equalsIgnoreCase("New Warriors") ||
                        teamNames[randomIndex1].equalsIgnoreCase("Hydra") ||
                        teamNames[randomIndex1].equalsIgnoreCase("Crime Syndicate")){
                    randomIndex1 = rand.nextInt(teamNames.length - 6) + 6;
                }

                // The second team redraws until it differs from the first and avoids the same
                // three excluded names.
                int randomIndex2 = rand.nextInt(teamNames.length - 6) + 6;
                while(randomIndex2 == randomIndex1 ||
                        teamNames[randomIndex2].equalsIgnoreCase("New Warriors") ||
                        teamNames[randomIndex2].equalsIgnoreCase("Hydra") ||
                        teamNames[randomIndex2].equalsIgnoreCase("Crime Syndicate")){
                    randomIndex2 = rand.nextInt(teamNames.length - 6) + 6;
                }
                // Hero slots 0 to 2 take the first team and slots 3 to 5 the second, matching the
                // 6 heroes set above.
                deckBuilder.setHeroAbility(0, teamNames[randomIndex1]);
                deckBuilder.setHeroAbility(1, teamNames[randomIndex1]);
                deckBuilder.setHeroAbility(2, teamNames[randomIndex1]);
                deckBuilder.setHeroAbility(3, teamNames[randomIndex2]);
                deckBuilder.setHeroAbility(4, teamNames[randomIndex2]);
                deckBuilder.setHeroAbility(5, teamNames[randomIndex2]);

                // The note names both teams and says that a manual require selection is
                // overridden.
                auxMessage.append("Number of Heroes set to 6 and divided into\n").append(teamNames[randomIndex1]).append(" & ").append(teamNames[randomIndex2]).append("\n**Manual REQUIRE selection ignored");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Dark Reign of HAMMER Officers")){
                deckBuilder.setTwistCount(7);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Epic Super Hero Civil War")){
                // Solo drops the hero count to 4; the twist choice below still runs for solo.
                if(deckBuilder.getPlayerCount() == 1){
                    deckBuilder.setHeroCount(4);

                    auxMessage.append("Number of Heroes set to 4");
                }
                // Twists are 9 for fewer than 4 players, solo included, and 6 for 4 or more.
                if(deckBuilder.getPlayerCount() < 4){
                    deckBuilder.setTwistCount(9);
                } else{
                    deckBuilder.setTwistCount(6);
                }

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Imprison Unregistered Superhumans")){
                deckBuilder.setTwistCount(11);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Nitro the Supervillain Threatens Crowds")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Predict Future Crime")){
                deckBuilder.setTwistCount(6);

                deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                auxMessage.append("Extra Villain group added because of Scheme");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Reveal Heroes' Secret Identities")){
                // The hero count is capped at 6 and a seventh hero is only named in the note.
                deckBuilder.setTwistCount(6);
                deckBuilder.setHeroCount(6); // There are only 6 hero slots in the app

                int excludedHeroes[] = deckBuilder.getIndicesForType(1,1);
                String name = deckBuilder.getHeroCardNames().get(excludedHeroes[0]);
                auxMessage.append("Number of Heroes set to 7... But there is no 7th slot in the app.\n You can add ").append(name).append(" as #7");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("United States Split by Civil War")){
                deckBuilder.setTwistCount(10);

                appliedScheme = true;
            }
        }

        // Big Trouble in Little China schemes; most set only twists.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionTBL)){
            if(schemeName.equalsIgnoreCase("Assassination")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Corrupt True Heroes")){
                deckBuilder.setTwistCount(10);

                // One hero index is excluded and named as going into the villain deck.
                int excludedHeroes[] = deckBuilder.getIndicesForType(1,1);
                String name = deckBuilder.getHeroCardNames().get(excludedHeroes[0]);
                deckBuilder.addHeroExclusion(excludedHeroes[0]);
                auxMessage.append("Add ").append(name).append(" to the Villain Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Destroy Chinatowns Dream")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Enforce Villainous Hierarchy")){
                deckBuilder.setTwistCount(8);

                // Type 3 results index the villain names; the first entry becomes the Enforcer
                // deck.
                int excludedGroup[] = deckBuilder.getIndicesForType(3,1);
                String name = deckBuilder.getVillainNames().get(excludedGroup[0]);

                // The group is added to the villain exclusions after its name is read.
                deckBuilder.addVillainExclusion(excludedGroup[0]);

                auxMessage.append("Use ").append(name).append(" as the Enforcer Deck");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Fill The Hell of Upside Down Sinners")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Flood Chinatown in Mediocrity")){
                deckBuilder.setTwistCount(10);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Forge Crime Syndicate")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Kill Uncle Chu")){
                deckBuilder.setTwistCount(8);

                auxMessage.append("Use half the normal Bystanders and add 10 Uncle Chus to the Villain Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("One and the Same Person, Jack")){
                // Ten twists, then a coin flip picks which Lo Pan is the active mastermind.
                deckBuilder.setTwistCount(10);

                Random rand = new Random();
                String activeMm, inactiveMm;

                // nextInt(2) returns 0 or 1 with equal chance.
                if(rand.nextInt(2) == 0){
                    //0 = david active
                    //1 = sorcerous active
                    activeMm = "David Lo Pan";
                    inactiveMm = "Sorcerous Lo Pan";
                } else{
                    activeMm = "Sorcerous Lo Pan";
                    inactiveMm = "David Lo Pan";
                }

                // The active name is looked up with indexOf in the mastermind names and applied
                // with the true flag.
                deckBuilder.changeMastermind(deckBuilder.getMastermindNames().indexOf(activeMm), true);
                // markClean runs directly after the mastermind change and before the note is
                // built.
                deckBuilder.markClean();

                auxMessage.append(inactiveMm).append(" is the inactive Mastermind");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Open the Hell Gates")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Rampage for Sacrifices")){
                deckBuilder.setTwistCount(10);

                // The integer 10 is appended as text, giving "Villain Deck starts with 10
                // bystanders".
                auxMessage.append("Villain Deck starts with ").append(10).append(" bystanders");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Ruin San Fran")){
                deckBuilder.setTwistCount(7);

                appliedScheme = true;
            }
        }

        // Deadpool schemes; two force hero slot 0 to a named Deadpool card.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionDPL)){
            if(schemeName.equalsIgnoreCase("Deadpool Kills the Marvel Universe")){
                // Hero slot 0 is set by name and then enabled, the reverse of forced villain and
                // henchmen slots, which are disabled.
                deckBuilder.setHeroIndex(0, deckBuilder.getHeroCardNames().indexOf("Deadpool (Mercs for Money)"));
                deckBuilder.enableHeroSlot(0);

                // With 2 players the hero count is 4; other player counts keep their hero count.
                if(deckBuilder.getPlayerCount() == 2){
                    deckBuilder.setHeroCount(4);
                }
                // Twists are 5 for more than 3 players and 6 otherwise, e.g. 3 players gives 6.
                if(deckBuilder.getPlayerCount() > 3){
                    deckBuilder.setTwistCount(5);
                } else{
                    deckBuilder.setTwistCount(6);
                }

                auxMessage.append("Hero 1 set to Deadpool as required by Scheme");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Deadpool Wants a Chimichanga")){
                deckBuilder.setTwistCount(6);

                auxMessage.append("Include 12 Bystanders Total in the Villain Deck");
                // More than 2 players adds a villain group and a second note line, which starts
                // with a newline.
                if(deckBuilder.getPlayerCount() > 2){
                    deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);
                    auxMessage.append("\nExtra Villain group added because of Scheme");
                }
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Deadpool Writes a Scheme")){
                deckBuilder.setHeroIndex(0, deckBuilder.getHeroCardNames().indexOf("Deadpool (Mercs for Money)"));
                deckBuilder.enableHeroSlot(0);

                deckBuilder.setTwistCount(6);

                auxMessage.append("Hero 1 set to Deadpool as required by Scheme");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Everybody Hates Deadpool")){
                deckBuilder.setTwistCount(6);

                // Searches the ability options for "Mercs for Money" ignoring case.
                String[] abilityOptions = deckBuilder.getHeroAbilityOptions();
                int optionIndex = 0;
                int mercsIndex = -1;

                // The loop does not stop at a match, so the last matching option wins; mercsIndex
                // stays -1 when none matches.
                while(optionIndex < abilityOptions.length){
                    if(abilityOptions[optionIndex].equalsIgnoreCase("Mercs for Money")){
                        mercsIndex = optionIndex;
                    }
                    optionIndex++;
                }

                // Only when a match exists is hero slot 0's ability set; otherwise an error note
                // is added and the scheme still counts as applied.
                if(mercsIndex != -1){
                    deckBuilder.setHeroAbility(0, abilityOptions[mercsIndex]);
                    auxMessage.append("Hero 1 will be a Mercs for Money as required by Scheme")
                            .append("\n**Manual Require will be ignored");
                } else{
                    auxMessage.append("Error trying to require hero 1 be Mercs for Money");
                }

                appliedScheme = true;
            }
        }

        // Noir schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionNOI)){
            if(schemeName.equalsIgnoreCase("Find the Split Personality Killer")){
                deckBuilder.setTwistCount(8);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Silence the Witnesses")){
                deckBuilder.setTwistCount(6);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Five Families of Crime")){
                deckBuilder.setTwistCount(8);

                // With 5 villain groups the count stays and two more groups are only named; with 4
                // it rises to 5 and one more is named; otherwise it rises by 2, e.g. 2 becomes 4.
                if(deckBuilder.getVillainCount() == 5){
                    // Two villain indices are requested, and both entries are read for the note.
                    int excludedGroups[] = deckBuilder.getIndicesForType(3,2);
                    auxMessage.append("Scheme requires 2 more Villains but there aren't enough slots\n...Include ")
                            .append(deckBuilder.getVillainNames().get(excludedGroups[0])).append(" & ")
                            .append(deckBuilder.getVillainNames().get(excludedGroups[1])).append(" in the Villain deck");
                } else if(deckBuilder.getVillainCount() == 4){
                    // The count becomes 5 and one extra group is named.
                    deckBuilder.setVillainCount(5);
                    int excludedGroup[] = deckBuilder.getIndicesForType(3,1);
                    auxMessage.append("Scheme requires 1 more Villain but there aren't enough slots\n...Include ")
                            .append(deckBuilder.getVillainNames().get(excludedGroup[0])).append(" in the Villain deck");
                } else{
                    // With fewer than 4 groups, both extra groups fit as slots.
                    deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 2);
                    auxMessage.append("Extra Villains because of Scheme");
                }

                // Appended in all three cases, after whichever note was added above.
                auxMessage.append("\nSplit the Villain deck into 5");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Hidden Heart of Darkness")){
                deckBuilder.setTwistCount(8);

                auxMessage.append("Shuffle the Mastermind Tactics into the Villain Deck");
                appliedScheme = true;
            }
        }

        // X-Men schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionXMN)){
            if(schemeName.equalsIgnoreCase("Alien Brood Encounters")){
                deckBuilder.setTwistCount(8);

                int broodIndex = deckBuilder.getHenchmenNames().indexOf("The Brood");
                // The Brood is set as the excluded index only when the name is found; indexOf
                // returns -1 otherwise.
                if(broodIndex != -1) deckBuilder.setExcludedIndex(broodIndex);

                auxMessage.append("No Bystanders in the Villain deck\nAdd 10 Brood as extra Henchmen");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Anti-Mutant Hatred")){
                deckBuilder.setTwistCount(11);
                // 30 matches the default set above, so this branch adds no wound stack line.
                deckBuilder.setWoundCount(30);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("The Dark Phoenix Saga")){
                deckBuilder.setTwistCount(10);

                // Jean Grey is excluded from the heroes whatever the mastermind is.
                deckBuilder.addHeroExclusion(deckBuilder.getHeroCardNames().indexOf("Jean Grey"));
                auxMessage.append("Add 14 Jean Grey hero cards to the Villain deck");

                String mastermindName = deckBuilder.getMastermindNames().get(deckBuilder.getMastermindIndex());
                // Hellfire Club is forced unless the mastermind is Dark Phoenix or its EPIC form;
                // its note starts on a new line after the Jean Grey note.
                if(!mastermindName.equalsIgnoreCase("Dark Phoenix") && !mastermindName.equalsIgnoreCase("Dark Phoenix (EPIC)")){
                    if(deckBuilder.getPlayerCount() == 1){
                        deckBuilder.setVillainIndex(0, deckBuilder.getVillainNames().indexOf("Hellfire Club"));
                        deckBuilder.disableVillainSlot(0);
                    } else{
                        deckBuilder.setVillainIndex(1, deckBuilder.getVillainNames().indexOf("Hellfire Club"));
                        deckBuilder.disableVillainSlot(1);
                    }
                    auxMessage.append("\nHellfire Club included as required by Scheme");
                }
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Horror of Horrors")){
                deckBuilder.setTwistCount(6);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Mutant-Hunting Super Sentinels")){
                deckBuilder.setTwistCount(9);

                int sentinelIndex = deckBuilder.getHenchmenNames().indexOf("Sentinels");
                if(sentinelIndex != -1) deckBuilder.setExcludedIndex(sentinelIndex);

                auxMessage.append("Include 10 Sentinels (or other) as extra Henchmen");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Nuclear Armageddon")){
                deckBuilder.setTwistCount(5);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Televised Deathtrap of Mojoworld")){
                deckBuilder.setTwistCount(11);

                // Six wounds per player, e.g. 2 players gives 12.
                deckBuilder.setWoundCount(6 * deckBuilder.getPlayerCount());
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("X-Men Danger Room Goes Berserk")){
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            }
        }

        // Spider-Man Homecoming schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionSMH)){
            if(schemeName.equalsIgnoreCase("Distract the Hero")){
                String[] abilityOptions = deckBuilder.getHeroAbilityOptions();
                int optionIndex = 0;
                int silkIndex = -1;

                // Same last-match search as for Mercs for Money, here for "Spider Friends";
                // silkIndex stays -1 when none matches.
                while(optionIndex < abilityOptions.length){
                    if(abilityOptions[optionIndex].equalsIgnoreCase("Spider Friends")){
                        silkIndex = optionIndex;
                    }
                    optionIndex++;
                }

                if(silkIndex != -1){
                    deckBuilder.setHeroAbility(0, abilityOptions[silkIndex]);
                    auxMessage.append("Hero 1 will be a Spider Friends as required by Scheme")
                            .append("\n**Manual Require will be ignored");
                } else{
                    auxMessage.append("Error trying to require hero 1 be Spider Friends");
                }
                // Twists are set after the ability choice, whether or not a match was found.
                deckBuilder.setTwistCount(8);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Explosion at the Washington Monument")){
                deckBuilder.setTwistCount(8);

                auxMessage.append("Shuffle 18 BYSTANDERS and 14 WOUNDS into 8 decks");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Ferry Disaster")){
                deckBuilder.setTwistCount(9);

                auxMessage.append("Place the BYSTANDER stack above the Sewers as the Ferry");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Scavenge Alien Weaponry")){
                // Seven twists are set first; solo then only gets the warning, so that value never
                // shows in the text.
                deckBuilder.setTwistCount(7);

                // Solo replaces the text with the warning; multiplayer raises twists to 8 and adds
                // henchmen.
                if(deckBuilder.getPlayerCount() == 1){
                    centerMessage.append("WARNING: Do NOT use this scheme for Solo Play");
                    appliedScheme = true;
                } else{
                    // Overrides the 7 set above for 2 or more players.
                    deckBuilder.setTwistCount(8);

                    if(deckBuilder.getHenchmenCount() == 2){
                        //find missing slot and set it as the excluded index
                        int[] extraHenchmen = deckBuilder.getIndicesForType(4,1);
                        deckBuilder.setExcludedIndex(extraHenchmen[0]);
                        String extraName = deckBuilder.getHenchmenNames().get(extraHenchmen[0]);
                        auxMessage.append("Scheme needs an extra Henchmen but there are only 2 slots.\n add ").append(extraName);
                    } else{
                        deckBuilder.setHenchmenCount(deckBuilder.getHenchmenCount() + 1);
                        auxMessage.append("An extra Henchmen group was added because of the Scheme.");
                    }

                    appliedScheme = true;
                }
            }


        }

        // Champions expansion schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionCHM)){
            if(schemeName.equalsIgnoreCase("Clash of the Monsters Unleashed")){
                deckBuilder.setTwistCount(10);
                // Six wounds per player, replacing the default 30.
                deckBuilder.setWoundCount(deckBuilder.getPlayerCount() * 6);

                auxMessage.append("Shuffle 8 Monster Unleashed villains into the Monster Pit deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Divide and Conquer")){
                deckBuilder.setTwistCount(8);
                deckBuilder.setHeroCount(6); // There are only 6 hero slots in the app

                // Hero count 6 plus one extra hero named and excluded, for the 7 the scheme needs.
                int excludedHeroes[] = deckBuilder.getIndicesForType(1,1);
                String name = deckBuilder.getHeroCardNames().get(excludedHeroes[0]);
                auxMessage.append("Scheme requires 7 Heroes but there are only 6 slots.\n Here is an extra random Hero:\n ").append(name);

                deckBuilder.addHeroExclusion(excludedHeroes[0]);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Hypnotize Every Human")){
                deckBuilder.setTwistCount(8);

                // Same 2-group rule as Negative Zone Prison Breakout, but with no solo check.
                if(deckBuilder.getHenchmenCount() == 2){
                    //find missing slot and set it as the excluded index
                    int[] extraHenchmen = deckBuilder.getIndicesForType(4,1);
                    deckBuilder.setExcludedIndex(extraHenchmen[0]);
                    String extraNote = "Scheme needs an extra Henchmen but there are only 2 slots.\n add "
                            + deckBuilder.getHenchmenNames().get(extraHenchmen[0]);
                    auxMessage.append(extraNote);
                } else{
                    deckBuilder.setHenchmenCount(deckBuilder.getHenchmenCount() + 1);
                    auxMessage.append("An extra Henchmen group was added because of the Scheme.");
                }

                // Added on its own line after the henchmen note.
                auxMessage.append("\nNo Bystanders in the Villain deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Steal All Oxygen on Earth")){
                deckBuilder.setTwistCount(8);
                appliedScheme = true;
            }
        }

        // This name is also handled in Core, so this block runs for it only when Core is not
        // enabled.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionCCP)){
            if(schemeName.equalsIgnoreCase("Unleash the Power of the Cosmic Cube")){
                deckBuilder.setTwistCount(8);
                appliedScheme = true;
            }
        }

        // World War Hulk expansion schemes; several pick Hulk heroes by name.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionWWH)){
            if(schemeName.equalsIgnoreCase("Break the Planet Asunder")){
                deckBuilder.setTwistCount(9);
                // extraHeroesNote caps the hero count at 6, excludes one extra hero and returns
                // the note.
                auxMessage.append(extraHeroesNote(deckBuilder, 1));

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Cytoplasm Spike Invasion")){
                deckBuilder.setTwistCount(10);

                // Cytoplasm Spikes is set as the excluded index only when the name is found.
                int bioSpikesIndex = deckBuilder.getHenchmenNames().indexOf("Cytoplasm Spikes");
                if(bioSpikesIndex != -1) deckBuilder.setExcludedIndex(bioSpikesIndex);

                auxMessage.append("Shuffle 20 Bystanders and 10 Cytoplasm Spikes as Infected Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Fall of the Hulks")){
                deckBuilder.setTwistCount(10);
                deckBuilder.setWoundCount(deckBuilder.getPlayerCount() * 6);

                // Two distinct hero indices whose names contain "hulk", skipping heroes already
                // excluded, are placed in hero slots 0 and 1, each enabled.
                int[] chosenIndices = pickHeroIndices(deckBuilder, "hulk", 2, deckBuilder.getHeroExclusions());
                // Each slot's index is set before the slot is enabled, the same order used for
                // Deadpool.
                deckBuilder.setHeroIndex(0,chosenIndices[0]);
                deckBuilder.enableHeroSlot(0);
                deckBuilder.setHeroIndex(1,chosenIndices[1]);
                deckBuilder.enableHeroSlot(1);

                auxMessage.append("Heroes 1 and 2 set to Hulks as required by scheme.");

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Gladiator Pits of Sakaar")){
                deckBuilder.setTwistCount(6);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Mutating Gamma Rays")){
                deckBuilder.setTwistCount(7);

                // One Hulk hero is picked and excluded, then named as the Mutation Pile.
                int[] foundHulks = pickHeroIndices(deckBuilder, "hulk", 1, deckBuilder.getHeroExclusions());
                deckBuilder.addHeroExclusion(foundHulks[0]);
                auxMessage.append("Use ").append(deckBuilder.getHeroCardNames().get(foundHulks[0])).append(" cards as the Mutation Pile");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Shoot Hulk into Space")){
                deckBuilder.setTwistCount(8);

                // Same single Hulk pick as Mutating Gamma Rays, named as the Hulk Deck.
                int[] foundHulks = pickHeroIndices(deckBuilder, "hulk", 1, deckBuilder.getHeroExclusions());
                deckBuilder.addHeroExclusion(foundHulks[0]);
                auxMessage.append("Use ").append(deckBuilder.getHeroCardNames().get(foundHulks[0])).append(" cards as the Hulk Deck");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Subjugate with Obedience Disks")){
                deckBuilder.setTwistCount(11);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("World War Hulk")){
                deckBuilder.setTwistCount(9);

                //exclude three random masterminds to be used as Lurkers
                int[] lurkers = deckBuilder.getIndicesForType(2, 3);
                // Three mastermind indices are excluded and named as Lurkers.
                ArrayList<String> mastermindNames = deckBuilder.getMastermindNames();

                // Built by string concatenation over the three lurkers.
                String lurkerNames = "";
                // Each lurker is excluded and its name appended in the same pass.
                for(int i = 0; i < 3; i++){
                    deckBuilder.addMastermindExclusion(lurkers[i]);
                    lurkerNames = lurkerNames + mastermindNames.get(lurkers[i]);
                    // Commas follow the first two names only, giving "A, B, C".
                    if(i < 2){
                        lurkerNames = lurkerNames + ", ";
                    }
                }

                auxMessage.append("Use ").append(lurkerNames).append(" as Lurkers");
                appliedScheme = true;
            }
        }

        // MCU schemes; this block is reached for a scheme name only if no earlier enabled block
        // matched it.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionMCU)){
            if(schemeName.equalsIgnoreCase("Asgard Under Siege")){
                deckBuilder.setTwistCount(8);

                // The twists are set before the solo check. In solo play only the warning is shown,
                // so that value does not appear.
                if(deckBuilder.getPlayerCount() == 1){
                    centerMessage.append("WARNING: Do NOT use this scheme for Solo Play");
                    appliedScheme = true;
                } else{
                    // Same 2-group henchmen rule as the other extra-henchmen schemes.
                    if(deckBuilder.getHenchmenCount() == 2){
                        //find missing slot and set it as the excluded index
                        int[] extraHenchmen = deckBuilder.getIndicesForType(4,1);
                        deckBuilder.setExcludedIndex(extraHenchmen[0]);
                        String extraName = deckBuilder.getHenchmenNames().get(extraHenchmen[0]);
                        auxMessage.append("Scheme needs an extra Henchmen but there are only 2 slots.\n add ").append(extraName);
                    } else{
                        deckBuilder.setHenchmenCount(deckBuilder.getHenchmenCount() + 1);
                        auxMessage.append("An extra Henchmen group was added because of the Scheme.");
                    }

                    appliedScheme = true;
                }
            } else if(schemeName.equalsIgnoreCase("Destroy the Cities of Earth!")){
                // Bystanders are set to 12, replacing the default from setPlayerCountAndDefaults.
                deckBuilder.setTwistCount(8);
                deckBuilder.setBystanderCount(12);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Enslave Minds with the Chitauri Scepter")){
                deckBuilder.setTwistCount(8);
                deckBuilder.setHeroCount(6); // There are only 6 hero slots in the app

                // Chitauri take the player-count villain slot, which is then disabled.
                if(deckBuilder.getPlayerCount() == 1){
                    deckBuilder.setVillainIndex(0, deckBuilder.getVillainNames().indexOf("Chitauri"));
                    deckBuilder.disableVillainSlot(0);
                } else{
                    deckBuilder.setVillainIndex(1, deckBuilder.getVillainNames().indexOf("Chitauri"));
                    deckBuilder.disableVillainSlot(1);
                }
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Invade Asgard")){
                deckBuilder.setTwistCount(7);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Radioactive Palladium Poisoning")){
                deckBuilder.setTwistCount(8);
                deckBuilder.setWoundCount(deckBuilder.getPlayerCount() * 6);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Replace Earth's Leaders with HYDRA")){
                deckBuilder.setTwistCount(5);
                deckBuilder.setBystanderCount(18);

                auxMessage.append("Put 3 Twists next to the Scheme");
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Super Hero Civil War MCU")){
                // playerCount is read once and drives every case below.
                int playerCount = deckBuilder.getPlayerCount();
                // 4 or 5 players gives 5 twists, 2 players gives 4 heroes and 8 twists, 3 players
                // gives 8 twists.
                if(playerCount > 3 && playerCount < 6){ deckBuilder.setTwistCount(5);
                } else if(playerCount == 2){
                    deckBuilder.setHeroCount(4);
                    deckBuilder.setTwistCount(8);
                } else if(playerCount == 3){ deckBuilder.setTwistCount(8);
                } else{
                    // Any other count, 1 or 6 and above, gets the warning, and the text is only
                    // that warning.
                    centerMessage.append("WARNING: Do NOT use this scheme for Solo Play");
                }

                // Set in every case, including the warning case.
                appliedScheme = true;
            } else if (schemeName.equalsIgnoreCase("Unleash the Power of the Cosmic Cube")){
                deckBuilder.setTwistCount(8);
                appliedScheme = true;
            }
        }

        // Ant-Man schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionANT)){
            if(schemeName.equalsIgnoreCase("Age of Ultron")){
                deckBuilder.setTwistCount(11);
                // With 4 players one more hero slot is used; with 5 the count is capped at 6 and
                // one extra hero is named.
                if(deckBuilder.getPlayerCount() == 4){
                    deckBuilder.setHeroCount(deckBuilder.getHeroCount() + 1);
                } else if(deckBuilder.getPlayerCount() == 5){
                    // Handled through extraHeroesNote, which sets 6 heroes and excludes the named
                    // hero.
                    auxMessage.append(extraHeroesNote(deckBuilder, 1));
                }
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Pull Earth Into Medieval Times")){
                deckBuilder.setTwistCount(9);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Transform Commuters into Giant Ants")){
                // Twists are 6 per player, e.g. 2 players gives 12.
                deckBuilder.setTwistCount(deckBuilder.getPlayerCount() * 6);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Trap Heroes in the Microverse")){
                deckBuilder.setTwistCount(11);

                // One hero index is excluded and named for the villain deck.
                int excludedHeroes[] = deckBuilder.getIndicesForType(1,1);
                String name = deckBuilder.getHeroCardNames().get(excludedHeroes[0]);
                deckBuilder.addHeroExclusion(excludedHeroes[0]);
                auxMessage.append("Add ").append(name).append(" to the Villain Deck");
                appliedScheme = true;
            }
        }

        // Venom schemes.
        if(!appliedScheme && deckBuilder.isExpansionEnabled(deckBuilder.expansionVEN)){
            if(schemeName.equalsIgnoreCase("Invasion of the Venom Symbiotes")){
                deckBuilder.setTwistCount(8);

                // Solo gets only the warning; 8 twists are already set but do not appear.
                if(deckBuilder.getPlayerCount() == 1){
                    centerMessage.append("WARNING: Do NOT use this scheme for Solo Play");
                    appliedScheme = true;
                } else{
                    // Same 2-group henchmen rule as the other schemes that add henchmen.
                    if(deckBuilder.getHenchmenCount() == 2){
                        //find missing slot and set it as the excluded index
                        int[] extraHenchmen = deckBuilder.getIndicesForType(4,1);
                        deckBuilder.setExcludedIndex(extraHenchmen[0]);
                        String extraName = deckBuilder.getHenchmenNames().get(extraHenchmen[0]);
                        auxMessage.append("Scheme needs an extra Henchmen but there are only 2 slots.\n add ").append(extraName);
                    } else{
                        deckBuilder.setHenchmenCount(deckBuilder.getHenchmenCount() + 1);
                        auxMessage.append("An extra Henchmen group was added because of the Scheme.");
                    }

                    appliedScheme = true;
                }
            } else if(schemeName.equalsIgnoreCase("Maximum Carnage")){
                // Ten twists and 6 wounds per player.
                deckBuilder.setTwistCount(10);
                deckBuilder.setWoundCount(deckBuilder.getPlayerCount() * 6);

                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Paralyzing Venom")){
                deckBuilder.setTwistCount(6);
                appliedScheme = true;
            } else if(schemeName.equalsIgnoreCase("Symbiotic Absorption")){
                deckBuilder.setTwistCount(11);
                // The villain count is raised first, so getVillainCount() - 1 below is the new
                // last slot, e.g. 2 groups become 3 and slot 2 is used.
                deckBuilder.setVillainCount(deckBuilder.getVillainCount() + 1);

                // One mastermind index is requested; its group name is read from the mastermind
                // groups list at the same index.
                int[] drained = deckBuilder.getIndicesForType(2, 1);
                String mastermindGroup = deckBuilder.getMastermindGroups().get(drained[0]);
                // The group name is looked up in the villain names to get the villain index used
                // below.
                int villainIndex  = deckBuilder.getVillainNames().indexOf(mastermindGroup);
                String name = deckBuilder.getMastermindNames().get(drained[0]);

                // The mastermind and its villain group are both added to exclusions before the
                // group fills the new slot.
                deckBuilder.addMastermindExclusion(drained[0]);
                deckBuilder.addVillainExclusion(villainIndex);
                // The group goes into the last villain slot, which is then disabled.
                deckBuilder.setVillainIndex(deckBuilder.getVillainCount() - 1,villainIndex);
                deckBuilder.disableVillainSlot(deckBuilder.getVillainCount() - 1);

                auxMessage.append("Use ").append(name).append(" as the Drained mastermind\n");
                auxMessage.append("Added ").append(mastermindGroup).append(" as extra because of the scheme");

                appliedScheme = true;
            }
        }

        // false here means no enabled block knew the name.
        if(appliedScheme){
            // An empty centerMessage means a normal setup, so the summary and notes are built;
            // otherwise the warning alone is used.
            if(centerMessage.length() == 0){
                String extraSchemeAnnotation = "";
                // A stack line is added only when wounds or bindings differ from the default 30.
                if(deckBuilder.getWoundCount() != 30 || deckBuilder.getBindingCount() != 30){
                    if(deckBuilder.isExpansionEnabled(deckBuilder.expansionVIL)){
                        // With only VIL enabled, just the bindings line is shown. With
                        // VIL alongside others, both lines are shown. Without VIL,
                        // only the wound line is shown.
                        if(deckBuilder.isOnlyExpansionEnabled(deckBuilder.expansionVIL)){
                            extraSchemeAnnotation = "The Bindings stack needs " + deckBuilder.getBindingCount() + " bindings";
                        } else{
                            extraSchemeAnnotation = "The Wound stack needs " + deckBuilder.getWoundCount() + " wounds\nThe Bindings stack needs " + deckBuilder.getBindingCount() + " bindings";
                        }
                    } else{
                        // Without VIL, only wounds are reported.
                        extraSchemeAnnotation = "The Wound stack needs " + deckBuilder.getWoundCount() + " wounds";
                    }
                }

                //solo play
                String advSoloNote = "";
                // Only solo play adds the Advanced Solo alternative to the Master Strike line.
                if(deckBuilder.getPlayerCount() == 1){
                    advSoloNote = " (or 5 for Advanced Solo)";
                }

                String playerNote = (
                        "Include in the Villain Deck:" +
                                "\n   " + deckBuilder.getBystanderCount() + " Bystanders" +
                                "\n   " + deckBuilder.getMasterStrikeCount() + " Master Strikes" + advSoloNote +
                                "\n   " + deckBuilder.getTwistCount() + " Scheme Twists" +
                                "\n" + extraSchemeAnnotation
                );


                // The solo henchmen note is put before the summary, not after it.
                if(deckBuilder.getPlayerCount() == 1){
                    playerNote = "Solo Play Note: Only include 3 Henchmen instead of all 10\n" + playerNote;
                }

                // The notes follow a newline; if auxMessage is empty the text ends with that
                // newline.
                deckBuilder.setExtraText(playerNote + "\n" + auxMessage);
            } else{
                // Only the warning is stored; no counts or notes are shown.
                deckBuilder.setExtraText(centerMessage.toString());
            }
        } else{
            // Reached both for an unknown name and for a known name whose expansion is not
            // enabled.
            Log.w("LegendarySetup", "Scheme Logic was passed an unknown scheme called " + schemeName);
            // The extra text is not set on this path; the scheme is switched to index 0 with the
            // true flag.
            deckBuilder.changeScheme(0, true);
        }
    }

    /**
     * Caps heroes at 6, excludes extraHeroes more hero indices and returns a note naming them.
     */
    private String extraHeroesNote(DeckBuilder deckBuilder, int extraHeroes){

        // Set before the indices are requested.
        deckBuilder.setHeroCount(6); // There are only 6 hero slots in the app
        // Type 1 results are hero card indices; extraHeroes entries are read from the result.
        int excludedHeroes[] = deckBuilder.getIndicesForType(1,extraHeroes);

        String extraHeroNames = "";
        // Each hero is named and excluded in the same pass.
        for(int i = 0; i < extraHeroes; i++){
            String name = deckBuilder.getHeroCardNames().get(excludedHeroes[i]);
            extraHeroNames = extraHeroNames + name;

            // Commas go only between names, so a single extra hero gets none.
            if(i < (extraHeroes - 1)){
                extraHeroNames = extraHeroNames + ", ";
            }

            // Excluded after its name has been read.
            deckBuilder.addHeroExclusion(excludedHeroes[i]);
        }

        // The requested count is shown, e.g. 1 gives "Scheme requires 1 more Heroes than your 6
        // slots."
        return "Scheme requires " + extraHeroes + " more Heroes than your 6 slots.\n Here are extra random Heroes:\n " + extraHeroNames;
    }

    /**
     * Returns count indices of hero card names that contain keyword, ignoring case, and are not in
     * exemptList. They are drawn in random order and contain no duplicates. If fewer than count
     * names match, numbers.get throws IndexOutOfBoundsException.
     */
    private int[] pickHeroIndices(DeckBuilder deckBuilder, String keyword, int count, ArrayList<Integer> exemptList){

        // The hero names list is read once and scanned by index.
        ArrayList<String> names = deckBuilder.getHeroCardNames();
        // Collects matching indices; each index is added at most once.
        ArrayList<Integer> numbers = new ArrayList<Integer>();

        //case-insensitive match, skipping exempt indices
        for(int i = 0; i < names.size(); i++){
            // exemptList.contains boxes i and compares by equals, so exclusions match by value.
            if(names.get(i).toLowerCase().contains(keyword.toLowerCase()) && !exemptList.contains(i)){
                numbers.add(i);
            }
        }

        // After shuffling, the first count entries are the random picks.
        Collections.shuffle(numbers);

        // The result has exactly count entries, filled from the front of the shuffled list.
        int[] chosenOnes = new int[count];
        for(int i = 0; i < count; i++){
            chosenOnes[i] = numbers.get(i);
        }

        return chosenOnes;
    }


}
