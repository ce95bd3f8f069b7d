package com.nordeNix.Screens.Cockpit.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Cockpit.CockpitTestBase;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_DigitalGarage_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_IDrive_Screen;
import com.nordeNix.Screens.DGarage.Cockpit_DGarage_Main_Login_Screen;

import org.junit.Test;

public class CockpitMainScreenTest extends CockpitTestBase {

    @Test
    public void aTileOpensItsIntroUntilDoNotShowAgainIsTickedThere() throws Exception {
        selectE90("2008");
        Cockpit_Main_Screen cockpit = launch(Cockpit_Main_Screen.class);
        tap(cockpit, "Digital Garage");
        Activity intro = followStartedScreen(cockpit);
        assertEquals(Cockpit_Introduction_DigitalGarage_Screen.class, intro.getClass());
        tap(intro, "Do not show again");

        restart();
        cockpit = launch(Cockpit_Main_Screen.class);
        tap(cockpit, "Digital Garage");
        assertEquals(Cockpit_DGarage_Main_Login_Screen.class, followStartedScreen(cockpit).getClass());
    }

    @Test
    public void iDriveTileTellsWhyTheCodingsAreNotOfferedForThisCar() {
        selectE90("2008");
        Cockpit_Main_Screen cockpit = launch(Cockpit_Main_Screen.class);
        tap(cockpit, "iDrive");
        Activity iDrive = followStartedScreen(cockpit);
        assertEquals(Cockpit_Introduction_IDrive_Screen.class, iDrive.getClass());
        assertTrue(shownText(iDrive).startsWith(iDrive.getString(R.string.InAppFunctions_iDrive_wrongModel_incompatible)));
        tap(iDrive, "Buy now");
        assertTrue(shownText(iDrive).contains(iDrive.getString(R.string.InAppFunctions_common_notAvailableForConnectedCar)));
    }

    @Test
    public void fullVersionScreenOffersNoStoreLinkInTheFullApp() {
        Cockpit_FullVersion_Screen full = launch(Cockpit_FullVersion_Screen.class);
        assertTrue(shownText(full).contains(full.getString(R.string.Layout_fullVersionDescription)));
        assertEquals(View.GONE, full.findViewById(R.id.cockpit_fullVersion_gotoFullVersionBtnContainer).getVisibility());
    }
}
