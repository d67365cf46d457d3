/*
 * Runs the save flow end to end under Robolectric: each test works the setup activity through a
 * fresh AppDriver, stores setups through the Save/Load dialog, then follows the intent that Load
 * starts into a new ManageSaves and checks or acts on its list. The helpers build on one another:
 * save fills the save dialog and returns the code it showed, load turns the started intent into a
 * running ManageSaves, column reads one TextView from every adapter row, and tapRow clicks a row
 * and then idles so the row's dialog is up. Saves outlive a single load within a test, so a later
 * load shows what earlier steps stored or deleted.
 */
package com.IxviVio.legendarysetup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Saving a setup and the saved setups screen, run through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SavesTest {
    /**
     * JUnit 4 makes a new instance of the class for each test method, so every test gets its own
     * driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Writes into whichever dialog AppDriver.dialog() returns, so call it only while the intended
     * dialog is the latest one shown; the cast throws if the id is not an EditText.
     */
    private static void type(int id, String text) {
        ((EditText) AppDriver.dialog().findViewById(id)).setText(text);
    }

    /** Save/Load, Save, fill dialog_save and press Save. */
    private String save(String name, String score) {
        app.menu(R.id.action_saveload);
        // Item 0 of the Save/Load choice is Save; load picks item 1 for Load.
        AppDriver.chooseItem(0);
        // The code is read from the dialog before anything is typed, so callers can compare what
        // the user was shown with model.encodeSetupCode() and with the row_code column.
        String code = ((TextView) AppDriver.dialog().findViewById(R.id.save_id)).getText().toString();
        type(R.id.save_name, name);
        // Category and difficulty are the same for every save; only name and score vary, and the
        // header sort test depends on the score.
        type(R.id.save_category, "Solo");
        type(R.id.save_difficulty, "2");
        type(R.id.save_score, score);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        return code;
    }

    /** Save/Load, Load: the saved setups screen. */
    private ManageSaves load() {
        app.menu(R.id.action_saveload);
        AppDriver.chooseItem(1);
        // getNextStartedActivity hands back the intent the setup activity recorded and removes it,
        // so each load uses exactly one started intent.
        Intent intent = shadowOf(app.setup).getNextStartedActivity();
        // Fails at this point if Load started anything other than ManageSaves, before an unrelated
        // activity gets built.
        assertEquals(ManageSaves.class.getName(), intent.getComponent().getClassName());
        // Builds ManageSaves from the very intent Load produced and takes it through create, start
        // and resume, as the real screen would go.
        ManageSaves saves = Robolectric.buildActivity(ManageSaves.class, intent).setup().get();
        // Lets posted work on the main looper run before the list is read.
        AppDriver.idle();
        return saves;
    }

    /**
     * Reads the list in adapter order by building each row with getView(i, null, list), so it
     * shows the adapter's current sort whether or not rows are drawn; an empty list gives an empty
     * result.
     */
    private static List<String> column(ManageSaves saves, int id) {
        ListView list = (ListView) saves.findViewById(R.id.saves_list);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast and lookup fail at once if the row layout has no TextView with this id.
            values.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return values;
    }

    /**
     * performItemClick with a null view passes row as both position and id to the list's click
     * listener.
     */
    private static void tapRow(ManageSaves saves, int row) {
        ListView list = (ListView) saves.findViewById(R.id.saves_list);
        list.performItemClick(null, row, row);
        // The click opens a dialog; idling first makes it the one AppDriver.chooseItem acts on.
        AppDriver.idle();
    }

    @Test
    public void aSavedSetupIsListedAndOpensAfterAReset() {
        app.startKnownUser();
        // Selecting position 3 on the player spinner gives a setup with more slots than the
        // one-player default.
        app.select(R.id.player_spinner, 3);
        app.menu(R.id.action_randomize);
        DeckBuilder model = app.model();
        // The arrays are cloned so these copies keep their values after the reset below, even if
        // the model hands out its own arrays.
        int[] heroes = model.getHeroIndices().clone();
        int[] villains = model.getVillainIndices().clone();
        int mastermind = model.getMastermindIndex();
        int scheme = model.getSchemeIndex();
        // before and after bracket the save, so the minute check passes even if the clock moves on
        // during the save: a save begun at 10:59:59 and finished at 11:00:00 may show 59 or 00.
        Calendar before = Calendar.getInstance();
        String code = save("Tuesday game", "40");
        Calendar after = Calendar.getInstance();
        assertEquals(model.encodeSetupCode(), code);

        ManageSaves saves = load();
        assertEquals(List.of("Tuesday game"), column(saves, R.id.row_name));
        // month/day/year:hour and the minute's two digits, the month as people read it
        String date = column(saves, R.id.row_date).get(0);
        // Calendar.MONTH counts from zero, hence the + 1: a save made on 7 March must start
        // "3/7/".
        assertTrue(date, date.startsWith((before.get(Calendar.MONTH) + 1) + "/" + before.get(Calendar.DAY_OF_MONTH) + "/"));
        // The text after the first colon holds the minutes; %02d pads them, so five past the hour
        // must end in "05".
        String time = date.substring(date.indexOf(':') + 1);
        assertTrue(date, time.endsWith(String.format("%02d", before.get(Calendar.MINUTE)))
                || time.endsWith(String.format("%02d", after.get(Calendar.MINUTE))));
        assertEquals(List.of(code), column(saves, R.id.row_code));
        assertEquals(List.of("40"), column(saves, R.id.row_score));

        // Reset puts every slot back to index 0 (random), and the check below confirms this, so
        // the equal mastermind after opening proves the save restored it.
        app.menu(R.id.action_reset);
        assertEquals(0, model.getMastermindIndex());
        tapRow(saves, 0);
        // Item 0 of a row's menu opens the save; item 1 deletes it (see the delete test).
        AppDriver.chooseItem(0);

        // Opening a save finishes ManageSaves and goes back to the setup screen.
        assertTrue(saves.isFinishing());
        assertEquals(mastermind, model.getMastermindIndex());
        assertEquals(scheme, model.getSchemeIndex());
        assertEquals(3, model.getDifficulty());
        // Only the slots in use, up to each count, are compared.
        for (int i = 0; i < model.getHeroCount(); i++) assertEquals(heroes[i], model.getHeroIndices()[i]);
        for (int i = 0; i < model.getVillainCount(); i++) assertEquals(villains[i], model.getVillainIndices()[i]);
        assertEquals(mastermind, app.spinner(R.id.mastermind_spinner).getSelectedItemPosition());
        // Re-encoding the opened setup gives back the saved code exactly, so the round trip loses
        // nothing.
        assertEquals(code, model.encodeSetupCode());
    }

    /**
     * The hero count comes from the scheme inside the code, not from the default for the player
     * count, so the opened setup needs six heroes to encode to the same code.
     */
    @Test
    public void aSaveOfTheSchemeOnScreenOpensWithTheCountsThatSchemeSets() {
        app.startKnownUser();
        DeckBuilder model = app.model();
        // six heroes where one player has three
        app.select(R.id.scheme_spinner, model.getSchemeNames().indexOf("Secret Invasion of the Skrull Shapeshifters"));
        app.menu(R.id.action_randomize);
        String code = save("Skrulls", "1");
        ManageSaves saves = load();
        tapRow(saves, 0);
        AppDriver.chooseItem(0);

        assertEquals(6, model.getHeroCount());
        assertEquals(code, model.encodeSetupCode());
    }

    /**
     * A code made with Dark City enabled is opened after the expansions have been narrowed to Core
     * Set alone; opening turns Dark City back on and shows a toast.
     */
    @Test
    public void openingACodeOfOtherExpansionsSwitchesToThemAndSaysSo() {
        app.startKnownUser();
        app.choose(R.string.pref_key_expansions, "Core Set", "Dark City");
        app.menu(R.id.action_randomize);
        String code = save("Dark City game", "1");
        app.choose(R.string.pref_key_expansions, "Core Set");
        // Expansion index 1 is Dark City in these tests, so this confirms the narrowing took
        // effect before the load.
        assertFalse(app.model().isExpansionEnabled(1));

        ManageSaves saves = load();
        tapRow(saves, 0);
        AppDriver.chooseItem(0);

        assertTrue(app.model().isExpansionEnabled(1));
        assertEquals(code, app.model().encodeSetupCode());
        // The toast text is the one that marks a switch of expansions, not the fallback message an
        // unreadable code gets.
        assertEquals(app.setup.getString(R.string.message_code_expansions), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The saves go in an order that is neither sorted nor reversed, so each assertion proves a
     * real sort.
     */
    @Test
    public void headersSortAndTheSameHeaderAgainReverses() {
        app.startKnownUser();
        save("Bravo", "9");
        save("alpha", "100");
        save("Charlie", "25");
        ManageSaves saves = load();

        saves.findViewById(R.id.header_name).performClick();
        // The name sort ignores case: "alpha" comes first, though plain String order would put
        // every capital letter before it.
        assertEquals(List.of("alpha", "Bravo", "Charlie"), column(saves, R.id.row_name));
        saves.findViewById(R.id.header_name).performClick();
        assertEquals(List.of("Charlie", "Bravo", "alpha"), column(saves, R.id.row_name));

        saves.findViewById(R.id.header_score).performClick();
        // The score sorts by number: 9, 25, 100, where text order would give "100", "25", "9".
        assertEquals(List.of("9", "25", "100"), column(saves, R.id.row_score));
        saves.findViewById(R.id.header_score).performClick();
        assertEquals(List.of("100", "25", "9"), column(saves, R.id.row_score));
    }

    @Test
    public void aConfirmedDeleteRemovesTheSaveForGood() {
        app.startKnownUser();
        save("Keep", "1");
        save("Drop", "2");
        ManageSaves saves = load();
        // Sorting by name puts "Drop" at row 0, since D comes before K.
        saves.findViewById(R.id.header_name).performClick();

        tapRow(saves, 0); // "Drop"
        // Item 1 is delete; the negative button cancels the confirmation and both rows stay.
        AppDriver.chooseItem(1);
        AppDriver.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, column(saves, R.id.row_name).size());

        tapRow(saves, 0);
        AppDriver.chooseItem(1);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Keep"), column(saves, R.id.row_name));
        // A fresh load reads the stored saves again, so the removal was persisted and not only
        // taken out of the adapter.
        assertEquals(List.of("Keep"), column(load(), R.id.row_name));
    }

    /**
     * The menu item opens a code entry dialog on ManageSaves; idling shows it, and after the code
     * is confirmed a non-empty code goes on to the save dialog with that code already filled in.
     */
    private static void enterCode(ManageSaves saves, String code) {
        shadowOf(saves).clickMenuItem(R.id.action_enter_code);
        AppDriver.idle();
        ((EditText) AppDriver.dialog().findViewById(R.id.dialog_uid)).setText(code);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void anEnteredCodeIsSavedAndAnEmptyOneIsRefused() {
        app.startKnownUser();
        String code = save("Original", "5");
        ManageSaves saves = load();

        // An empty code is refused with a toast and leaves the list with only the one save.
        enterCode(saves, "");
        assertEquals(saves.getString(R.string.message_uid_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, column(saves, R.id.row_name).size());

        enterCode(saves, code);
        // The save dialog now shows the entered code rather than the current setup's code.
        assertEquals(code, ((TextView) AppDriver.dialog().findViewById(R.id.save_id)).getText().toString());
        type(R.id.save_name, "Copy");
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);

        // Two saves may share one code; both rows list it.
        assertEquals(List.of(code, code), column(load(), R.id.row_code));
    }

    @Test
    public void aLongPressCopiesTheCodeFromTheSaveDialogAndFromARow() {
        app.startKnownUser();
        // The clipboard service is needed to read what each long press copied.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                app.setup.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        app.menu(R.id.action_saveload);
        AppDriver.chooseItem(0);
        TextView code = (TextView) AppDriver.dialog().findViewById(R.id.save_id);
        // A long press on the code in the save dialog copies the current setup's code and confirms
        // with a toast.
        code.performLongClick();
        assertEquals(app.model().encodeSetupCode(), clipboard.getText().toString());
        assertEquals(app.setup.getString(R.string.message_uid_copy), ShadowToast.getTextOfLatestToast());
        // The negative button closes the dialog without saving, so the next save starts from a
        // fresh dialog.
        AppDriver.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AppDriver.dialog().isShowing());

        String saved = save("Copied", "3");
        // The clipboard is cleared so the check below proves the row copied the code, and not that
        // the dialog's copy was left over.
        clipboard.setText("");
        ManageSaves saves = load();
        ListView list = (ListView) saves.findViewById(R.id.saves_list);
        // The long-click listener on row_code belongs to the view that getView builds, so a
        // freshly built row copies its own save's code.
        list.getAdapter().getView(0, null, list).findViewById(R.id.row_code).performLongClick();
        assertEquals(saved, clipboard.getText().toString());
    }

    /**
     * An invalid code may still be stored as a save, but opening it shows the fallback toast and
     * leaves the current setup as it was.
     */
    @Test
    public void openingAnInvalidCodeChangesNothingAndSaysSo() {
        app.startKnownUser();
        save("Real", "1");
        ManageSaves saves = load();
        // The save dialog accepts this code even though it cannot be opened as a setup.
        enterCode(saves, "07XYZ");
        type(R.id.save_name, "Broken");
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        // The setup is recorded after saving and before opening, which is the state that must
        // survive the failed open.
        String before = app.model().encodeSetupCode();

        saves.findViewById(R.id.header_name).performClick();
        // The name sort puts "Broken" ahead of "Real".
        tapRow(saves, 0); // "Broken"
        AppDriver.chooseItem(0);

        assertEquals(saves.getString(R.string.message_code_fallback), ShadowToast.getTextOfLatestToast());
        assertEquals(before, app.model().encodeSetupCode());

        // a code too short to hold the fields up to the scheme is refused the same way
        saves = load();
        enterCode(saves, before.substring(0, 11));
        type(R.id.save_name, "Cut");
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        // Old toasts are cleared so the check below cannot pass on the toast from the first failed
        // open.
        ShadowToast.reset();
        saves.findViewById(R.id.header_name).performClick();
        tapRow(saves, 1); // Broken, Cut, Real
        AppDriver.chooseItem(0);

        assertEquals(saves.getString(R.string.message_code_fallback), ShadowToast.getTextOfLatestToast());
        assertEquals(before, app.model().encodeSetupCode());
    }

    @Test
    public void aCodeCutInItsLastFieldOpensWithThatSlotOnRandom() {
        app.startKnownUser();
        String code = save("Real", "1");
        DeckBuilder model = app.model();
        // last is the index of the final hero slot in use.
        int last = model.getHeroCount() - 1;
        int[] heroes = model.getHeroIndices().clone();
        ManageSaves saves = load();
        // the board and starter deck digits and half of the last hero's field are missing
        enterCode(saves, code.substring(0, code.length() - 3));
        type(R.id.save_name, "Cut");
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);

        saves.findViewById(R.id.header_name).performClick();
        tapRow(saves, 0); // Cut
        AppDriver.chooseItem(0);

        // A code cut short still shows the fallback toast, but the fields it does hold are
        // applied: the first hero matches the save, while the cut hero slot and the missing board
        // fall back to 0, random.
        assertEquals(saves.getString(R.string.message_code_fallback), ShadowToast.getTextOfLatestToast());
        assertEquals(heroes[0], model.getHeroIndices()[0]);
        assertEquals(0, model.getHeroIndices()[last]);
        assertEquals(0, model.getBoardIndex());
    }

    /**
     * Presses the positive button of the confirmation that the export or import menu item opens;
     * the result then shows in a message dialog with text from save_result_messages.
     */
    private static void exportOrImport(ManageSaves saves, int itemId) {
        shadowOf(saves).clickMenuItem(itemId);
        AppDriver.idle();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void exportThenImportBringsTheSavesBack() {
        // With storage mounted the export goes ahead; entry 1 of save_result_messages is the
        // message the export shows then.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.startKnownUser();
        save("First", "1");
        save("Second", "2");
        ManageSaves saves = load();
        exportOrImport(saves, R.id.action_export);
        assertEquals(saves.getResources().getStringArray(R.array.save_result_messages)[1], AppDriver.dialogMessage());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);

        // One save is deleted after the export so the import has something to bring back.
        tapRow(saves, 0);
        AppDriver.chooseItem(1);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, column(saves, R.id.row_name).size());

        exportOrImport(saves, R.id.action_import);
        assertEquals(saves.getResources().getStringArray(R.array.save_result_messages)[2], AppDriver.dialogMessage());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        // Exactly First and Second are listed, so the import brought back the deleted save without
        // a second copy of the one kept.
        assertEquals(List.of("First", "Second"), column(saves, R.id.row_name));
    }

    /**
     * With storage unmounted, export shows entry 3 and import entry 4 of save_result_messages, and
     * the list keeps its single save.
     */
    @Test
    public void exportAndImportSayWhenStorageIsNotMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        app.startKnownUser();
        save("Only", "1");
        ManageSaves saves = load();
        String[] messages = saves.getResources().getStringArray(R.array.save_result_messages);

        exportOrImport(saves, R.id.action_export);
        assertEquals(messages[3], AppDriver.dialogMessage());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        exportOrImport(saves, R.id.action_import);
        assertEquals(messages[4], AppDriver.dialogMessage());
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Only"), column(saves, R.id.row_name));
    }
}
