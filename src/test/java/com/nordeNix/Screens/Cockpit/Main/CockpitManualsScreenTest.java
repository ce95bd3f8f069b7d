/*
 * Follows the Manuals tile through its introduction to the manuals list. It checks that each entry
 * shows its name and price, and that tapping a manual fills the title and description views.
 */
package com.nordeNix.Screens.Cockpit.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_Manuals_Screen;

import org.junit.Test;

public class CockpitManualsScreenTest extends AppTestBase {

    @Test
    public void manualsTileListsTheManualsAndShowsTheOneTapped() {
        selectVehicle(E90, E90_320D, "2008");
        Activity intro = openCockpitTile("Manuals");
        assertEquals(Cockpit_Introduction_Manuals_Screen.class, intro.getClass());
        tap(intro, "Continue");
        // Continue starts the list as a new screen and does not change the intro, so the next
        // started screen is followed.
        Activity manuals = followStartedScreen(intro);
        assertEquals(Cockpit_Manuals_Screen.class, manuals.getClass());
        assertTrue(shownText(manuals).contains("Car Battery\nfree\n"));

        assertTrue(tap(manuals, "Support - Diagnostics"));
        // The title is a fixed prefix followed by the name of the tapped entry.
        assertEquals("Carly for BMW - Manual - Support - Diagnostics", ((TextView) manuals.findViewById(R.id.cockpit_manuals_titleTV)).getText().toString());
        assertEquals(manuals.getString(R.string.manuals_shortDescription_support_diagnostics),
                ((TextView) manuals.findViewById(R.id.cockpit_manuals_descriptionTV)).getText().toString());
    }
}
