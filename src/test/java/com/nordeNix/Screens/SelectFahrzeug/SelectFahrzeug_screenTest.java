/*
 * Drives the vehicle selection screen through the AppTestBase helpers. The first test walks the
 * category list, the model list of one category and the build-year dialog, then checks that the
 * choice lands in app.workableModell and that Home_Screen is started next. The second test checks
 * that a selection shows on the home and diagnosis screens and is still there after restart().
 * listOf and clickRow reach into the two support ListFragments and idle the main looper after each
 * click, so work the click posts has run before the asserts.
 */
package com.nordeNix.Screens.SelectFahrzeug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;
import com.nordeNix.Screens.Home.Home_Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class SelectFahrzeug_screenTest extends AppTestBase {

    @Test
    public void showsTheCategoriesTheirModelsAndBuildYearsAndSelects() {
        SelectFahrzeug_screen screen = launch(SelectFahrzeug_screen.class);
        ListAdapter kategorien = listOf(screen, R.id.fahrzeugKategoryFragment).getAdapter();
        // The category list holds 43 rows, from "Universal" at index 0 to the last entry at index
        // 42.
        assertEquals(43, kategorien.getCount());
        assertEquals("Universal", kategorien.getItem(0));
        assertEquals("MINI (R60)", kategorien.getItem(42));

        // Row 18 is the category whose models fill the detail list; its name comes back at the end
        // as baseFahrzeug.
        clickRow(listOf(screen, R.id.fahrzeugKategoryFragment), 18);
        ListAdapter modelle = listOf(screen, R.id.detailFragment).getAdapter();
        assertEquals(21, modelle.getCount());
        assertEquals("520 d   alle/all", modelle.getItem(1));

        // Clicking model row 1 opens an AlertDialog whose content view is the Spinner of build
        // years.
        clickRow(listOf(screen, R.id.detailFragment), 1);
        Spinner years = (Spinner) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Nine entries are a "-" placeholder at 0, then 2003 at 1 up to 2010 at 8. Position 3 is
        // therefore 2005, the buildYear asserted below.
        assertEquals(9, years.getCount());
        assertEquals("-", years.getItemAtPosition(0));
        assertEquals("2003", years.getItemAtPosition(1));
        assertEquals("2010", years.getItemAtPosition(8));
        years.setSelection(3);
        // Lets the spinner's selection callback run before OK reads the chosen year.
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, screen.getString(R.string.OK));

        assertEquals("E60 E61", app.workableModell.baseFahrzeug.name);
        assertEquals("520 d   alle/all", app.workableModell.name);
        assertEquals("2005", app.workableModell.buildYear);
        assertEquals(Home_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectionShowsOnTheScreensAndSurvivesARestart() throws Exception {
        restartWithStorageMounted();
        Activity home = selectVehicle(E90, E90_320D, "2008");
        assertEquals(Home_Screen.class, home.getClass());
        assertTrue(shownText(home).contains("Vehicle: 320 d   alle/all"));
        // the user leaves the app: Home_Screen keeps the selection
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        assertTrue(shownText(launch(Diagnosis_Screen.class)).contains("Motor Control"));

        // After restart() the build year and model must come back, so the selection has to outlive
        // the app object.
        restart();
        assertEquals("2008", app.workableModell.buildYear);
        assertTrue(shownText(launch(Home_Screen.class)).contains("Vehicle: 320 d   alle/all"));
        Activity fahrzeug = launch(SelectFahrzeug_screen.class);
        // The sidebar's text is read by reflection from a field named "text", so renaming that
        // field breaks this check.
        assertEquals("320 d   alle/all", ReflectionHelpers.getField(fahrzeug.findViewById(R.id.sidebarText), "text"));
    }

    private static ListView listOf(SelectFahrzeug_screen screen, int fragment) {
        return ((ListFragment) screen.getSupportFragmentManager().findFragmentById(fragment)).getListView();
    }

    private static void clickRow(ListView list, int position) {
        // performItemClick takes the row's own view; the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
