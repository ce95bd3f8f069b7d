package com.nordeNix.Screens.SelectFahrzeug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Home.Home_Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SelectFahrzeug_screenTest extends AppTestBase {

    @Test
    public void showsTheCategoriesTheirModelsAndBuildYearsAndSelects() {
        SelectFahrzeug_screen screen = launch(SelectFahrzeug_screen.class);
        ListAdapter kategorien = listOf(screen, R.id.fahrzeugKategoryFragment).getAdapter();
        assertEquals(43, kategorien.getCount());
        assertEquals("Universal", kategorien.getItem(0));
        assertEquals("MINI (R60)", kategorien.getItem(42));

        clickRow(listOf(screen, R.id.fahrzeugKategoryFragment), 18);
        ListAdapter modelle = listOf(screen, R.id.detailFragment).getAdapter();
        assertEquals(21, modelle.getCount());
        assertEquals("520 d   alle/all", modelle.getItem(1));

        clickRow(listOf(screen, R.id.detailFragment), 1);
        Spinner years = (Spinner) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(9, years.getCount());
        assertEquals("-", years.getItemAtPosition(0));
        assertEquals("2003", years.getItemAtPosition(1));
        assertEquals("2010", years.getItemAtPosition(8));
        years.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, screen.getString(R.string.OK));

        assertEquals("E60 E61", app.workableModell.baseFahrzeug.name);
        assertEquals("520 d   alle/all", app.workableModell.name);
        assertEquals("2005", app.workableModell.buildYear);
        assertEquals(Home_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
