/*
 * Checks three cockpit screens. A tile opens its introduction until "Do not show again" is tapped
 * there; after a restart, the same tile goes straight to its target screen. The iDrive tile
 * explains that its codings do not fit the selected E90 and refuses a purchase. The full-version
 * screen hides its store-button container.
 */
package com.nordeNix.Screens.Cockpit.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_DigitalGarage_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_IDrive_Screen;
import com.nordeNix.Screens.DGarage.Cockpit_DGarage_Main_Login_Screen;

import org.junit.Test;

public class CockpitMainScreenTest extends AppTestBase {

    @Test
    public void aTileOpensItsIntroUntilDoNotShowAgainIsTickedThere() throws Exception {
        selectVehicle(E90, E90_320D, "2008");
        Activity intro = openCockpitTile("Digital Garage");
        assertEquals(Cockpit_Introduction_DigitalGarage_Screen.class, intro.getClass());
        tap(intro, "Do not show again");

        // The check after the restart shows that the "Do not show again" choice outlives a fresh
        // start of the app.
        restart();
        assertEquals(Cockpit_DGarage_Main_Login_Screen.class, openCockpitTile("Digital Garage").getClass());
    }

    @Test
    public void iDriveTileTellsWhyTheCodingsAreNotOfferedForThisCar() {
        selectVehicle(E90, E90_320D, "2008");
        Activity iDrive = openCockpitTile("iDrive");
        assertEquals(Cockpit_Introduction_IDrive_Screen.class, iDrive.getClass());
        // startsWith is used because the screen's text opens with the incompatibility notice, and
        // more text follows it.
        assertTrue(shownText(iDrive).startsWith(iDrive.getString(R.string.InAppFunctions_iDrive_wrongModel_incompatible)));
        tap(iDrive, "Buy now");
        // Buying is refused with the not-available text rather than by starting a store flow.
        assertTrue(shownText(iDrive).contains(iDrive.getString(R.string.InAppFunctions_common_notAvailableForConnectedCar)));
    }

    @Test
    public void fullVersionScreenOffersNoStoreLinkInTheFullApp() {
        Cockpit_FullVersion_Screen full = launch(Cockpit_FullVersion_Screen.class);
        assertTrue(shownText(full).contains(full.getString(R.string.Layout_fullVersionDescription)));
        assertEquals(View.GONE, full.findViewById(R.id.cockpit_fullVersion_gotoFullVersionBtnContainer).getVisibility());
    }
}
