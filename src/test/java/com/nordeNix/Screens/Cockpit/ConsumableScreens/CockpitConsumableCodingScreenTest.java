package com.nordeNix.Screens.Cockpit.ConsumableScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Coding.CodingTestBase;

import org.junit.Test;

public class CockpitConsumableCodingScreenTest extends CodingTestBase {

    @Test
    public void theSwitchUsesTheBalanceAndTogglesTheDigitalSpeedometer() {
        connectAndIdentifyTheEngine(selectVehicle(E90, E90_320D, "2008"));
        Cockpit_Consumable_Coding_Screen screen = launch(Cockpit_Consumable_Coding_Screen.class);
        String toggle = screen.getString(R.string.Consumable_coding_digitalTacho_activate);
        assertTrue(shownText(screen).contains("Balance: 0"));
        assertTrue(tap(screen, toggle));
        assertTrue(shownText(screen).contains(screen.getString(R.string.Consumable_coding_disclaimer_notEnoughBalance)));
        assertTrue(tap(screen, "OK"));

        app.balanceOfCodingConsumable_DigitalTacho = 2; // what a purchase of consumable_digital_tacho_coding adds
        assertTrue(tap(screen, toggle));
        assertTrue(shownText(screen).contains(screen.getString(R.string.Consumable_coding_disclaimer_digitalTacho)));
        assertTrue(tap(screen, toggle));
        closeProgress(screen);
        assertLine("18 01 1C 20 00 05 30 10", 0x3000);

        assertTrue(tap(screen, toggle));
        assertTrue(tap(screen, toggle));
        closeProgress(screen);
        // Switched off again: byte 1 goes back to 00, and the XOR of the following bytes makes the
        // leading byte 19.
        assertLine("19 00 1C 20 00 05 30 10", 0x3000);
        assertEquals(0, app.balanceOfCodingConsumable_DigitalTacho); // each switch used one bought coding
    }
}
