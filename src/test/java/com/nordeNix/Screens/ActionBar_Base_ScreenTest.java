/*
 * Selects the action-bar tabs of Home_Screen and Settings_Screen and records, for each tab, the
 * screen it starts or the guard dialog text it shows instead. tabsFrom walks the tabs from 1 on:
 * it drains the intents already started, selects the tab, idles the main looper, and then reads
 * the next started intent or the latest alert dialog. The tests compare these lists in three
 * cases: without a vehicle, with an unconnected vehicle whose introductions still show, and with
 * those introductions switched off.
 */
package com.nordeNix.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Screens.Setting.Settings_Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The action-bar tabs (position = screen id) reach their screen, or their guard says why not. */
public class ActionBar_Base_ScreenTest extends AppTestBase {

    @Before
    public void introSeen() {
        // Set before each launch, because the expected tab results assume that the first-start
        // intro has already been seen.
        app.introScreenHasBeenShown = true;
    }

    /** Selects each tab from 1 on: the screen it starts (simple name), else the message of the dialog it shows. */
    private static List<String> tabsFrom(ActionBar_Base_Screen screen) {
        List<String> reached = new ArrayList<>();
        // The loop starts at 1, so tab 0 is left out and the list holds one entry for each later
        // tab; six expected entries mean the bar has seven tabs.
        for (int tab = 1; tab < screen.getSupportActionBar().getTabCount(); tab++) {
            while (shadowOf(screen).getNextStartedActivity() != null) ; // screens started before
            screen.getSupportActionBar().getTabAt(tab).select();
            // Idling runs the work that the tab selection posted, so a started screen or a shown
            // dialog is there before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            AlertDialog guard = ShadowAlertDialog.getLatestAlertDialog();
            if (next != null) {
                // The greedy regex keeps only the text after the last dot, so a name such as
                // .Screens.Setting.Settings_Screen becomes Settings_Screen, whether the short name
                // is relative or fully qualified.
                reached.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            } else if (guard != null && guard.isShowing()) {
                CharSequence message = shadowOf(guard).getMessage();
                // Some guards put their text in the title and leave the message empty; in that
                // case the title is recorded.
                reached.add(String.valueOf(message.length() > 0 ? message : shadowOf(guard).getTitle()));
                // Dismissed so that the next tab's isShowing check does not pick up this dialog
                // again.
                guard.dismiss();
            } else {
                // A dash marks a tab that neither started a screen nor showed a dialog.
                reached.add("-");
            }
        }
        return reached;
    }

    @Test
    public void withoutVehicleOnlyVehicleAndSettingsOpen() {
        Home_Screen home = launch(Home_Screen.class);
        String selectVehicle = home.getString(R.string.Common_Guards_PleaseSelectVehicle);
        // The fifth tab answers with a different guard text than the three before it, although all
        // four need a vehicle.
        assertEquals(Arrays.asList("SelectFahrzeug_screen", selectVehicle, selectVehicle, selectVehicle,
                home.getString(R.string.BaseScreen_SelecteFahrzeugFirst), "Settings_Screen"), tabsFrom(home));

        Settings_Screen settings = launch(Settings_Screen.class);
        settings.getSupportActionBar().getTabAt(0).select();
        assertEquals(Home_Screen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withVehicleNotConnectedTabsOpenTheIntroductionsThenTheGuardedScreens() {
        selectVehicle(E90, E90_320D, "2008");
        assertEquals(Arrays.asList("SelectFahrzeug_screen", "Cockpit_Introduction_Diagnostics_Screen", "Cockpit_Introduction_Coding_Screen",
                "Cockpit_Introduction_Parameter_Screen", "Cockpit_Main_Screen", "Settings_Screen"), tabsFrom(launch(Home_Screen.class)));

        // With each function's introduction turned off, the tabs go to the guarded screens
        // themselves: diagnosis opens directly, while coding and parameter stop at the activation
        // guard.
        for (String function : new String[] {"DIAG", "CODING", "PARAMETER"}) app.setShowIntroductionScreenForFunction(function, false);
        Home_Screen home = launch(Home_Screen.class);
        String activate = home.getString(R.string.Common_Guards_PleaseActivate); // the licence check stays in force
        assertEquals(Arrays.asList("SelectFahrzeug_screen", "Diagnosis_Screen", activate, activate, "Cockpit_Main_Screen", "Settings_Screen"), tabsFrom(home));
    }
}
