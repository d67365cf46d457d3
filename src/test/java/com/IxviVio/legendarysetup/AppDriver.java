/*
 * Test helper that starts SetupActivity under Robolectric, keeps its controller and activity, and
 * turns user actions into menu clicks, spinner selections and dialog button presses. Every action
 * ends by running the main looper's pending tasks, so listeners and dialogs have settled before a
 * test reads the model. The dialog helpers act on the latest dialog shown, so they must follow the
 * action that opened it.
 */
package com.IxviVio.legendarysetup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.compat.Compatibility;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Drives the app's screens as a user would: menus, spinners, dialogs and the settings screen.
 */
class AppDriver {
    SetupActivity setup;
    ActivityController<SetupActivity> controller;

    /**
     * Runs every task queued on the main looper, including item-selection callbacks and posted
     * dialog work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric reports every compat change on, whatever the target. A device turns off, for
     * the manifest's target SDK 28, the change that reports a cleared SharedPreferences with a
     * null key (SharedPreferencesImpl.CALLBACK_ON_CLEAR_CHANGE, on from target 30); so do we.
     */
    private static final long CALLBACK_ON_CLEAR_CHANGE = 119147584L;

    /** Starts the app at SetupActivity, as the launcher does. */
    AppDriver start() {
        // Installed before the activity is built, so checks made during startup already see the
        // change off.
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != CALLBACK_ON_CLEAR_CHANGE;
            }
        });
        // setup() runs create, start and resume, so the screen is live when start returns.
        controller = Robolectric.buildActivity(SetupActivity.class).setup();
        setup = controller.get();
        idle();
        return this;
    }

    /** Starts the app as a user who has seen this version already. */
    AppDriver startKnownUser() {
        // commit stores the value synchronously, before the activity is started.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putInt("last_app_version", 1).commit();
        return start();
    }

    DeckBuilder model() {
        // This is the static model that SetupActivity exposes, so it reflects every screen driven
        // here.
        return SetupActivity.gameModel;
    }

    void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    void menu(int itemId) {
        menu(setup, itemId);
    }

    Spinner spinner(int id) {
        return (Spinner) setup.findViewById(id);
    }

    void select(int spinnerId, int position) {
        // setSelection alone leaves the listener call queued; idle delivers it.
        spinner(spinnerId).setSelection(position);
        idle();
    }

    static AlertDialog dialog() {
        // Always the most recently shown dialog, whatever screen opened it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void chooseItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    /**
     * Opens the settings screen and sets the multiple-select preference with the key to exactly
     * the given names, through its dialog.
     */
    RandomizePreferences choose(int keyId, String... names) {
        menu(R.id.action_goto_preferences);
        // Robolectric does not launch an activity from a started intent, so the settings screen is
        // built directly here.
        RandomizePreferences settings = Robolectric.buildActivity(RandomizePreferences.class).setup().get();
        @SuppressWarnings("deprecation")
        MultipleSelectListPreference preference =
                (MultipleSelectListPreference) settings.findPreference(settings.getString(keyId));
        @SuppressWarnings("deprecation")
        ListView screen = settings.getListView();
        for (int i = 0; i < screen.getAdapter().getCount(); i++) {
            // Rows are matched to the preference by identity, and clicking its row opens its
            // dialog.
            if (screen.getAdapter().getItem(i) == preference) {
                screen.performItemClick(null, i, i);
            }
        }
        idle();
        AlertDialog dialog = dialog();
        ListView items = dialog.getListView();
        List<String> wanted = Arrays.asList(names);
        CharSequence[] values = preference.getEntryValues();
        for (int i = 0; i < values.length; i++) {
            // Only entries whose checked state differs from the wanted set are toggled, so the
            // result holds exactly the given names. A name that is not an entry value is ignored.
            if (items.isItemChecked(i) != wanted.contains(values[i].toString())) {
                items.performItemClick(null, i, i);
            }
        }
        // OK makes onDialogClosed store the joined values.
        press(AlertDialog.BUTTON_POSITIVE);
        return settings;
    }

    String[] expansions() {
        // Every expansion name, used to enable them all through choose.
        return setup.getResources().getStringArray(R.array.expansion_array);
    }
}
