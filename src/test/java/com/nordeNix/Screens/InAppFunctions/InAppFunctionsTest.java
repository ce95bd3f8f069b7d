package com.nordeNix.Screens.InAppFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.nordeNix.AppTestBase;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Utils.CarlyExtraFunction;
import com.nordeNix.Utils.CarlyFeatureHandler;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.car.CarStandIn;

/** Service reset (CBS), battery registration and DPF, behind the activation and their purchases. */
public class InAppFunctionsTest extends AppTestBase {

    // The E90 320d 2008 connected, its engine identified, on a phone with storage (the DPF log is kept there)
    @Before
    public void connectedOnAPhoneWithStorage() throws Exception {
        restartWithStorageMounted();
        connectAndIdentifyTheEngine(selectVehicle(E90, E90_320D, "2008"));
    }

    @Test
    public void fromTheStartTheActivationAndThePurchasesStandInTheWay() {
        // Each tile passes its intro, but Continue stops at the activation popup and starts no
        // screen.
        for (String tile : new String[] {"Service Reset", "Battery Reset", "DPF"}) {
            Activity intro = openCockpitTile(tile);
            assertTrue(tap(intro, "Continue"));
            assertEquals("Please activate the app first.", popup());
            assertNull(shadowOf(intro).getNextStartedActivity());
        }
        // the connected car can have these functions: the billing stand-in answers unpaid, they stay offered
        for (String tile : new String[] {"Battery Reset", "DPF"}) {
            Activity intro = openCockpitTile(tile);
            // Both taps must find Buy now, so the offer is still there after the first purchase
            // attempt.
            assertTrue(tap(intro, "Buy now") && tap(intro, "Buy now"));
        }
        // No purchase was recorded, so neither function counts as available.
        assertFalse(CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null).isExtraFunctionAvailable("battery_bmwhat"));
        assertFalse(CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null).isExtraFunctionAvailable("dpf_bmwhat"));
    }

    @Test
    public void serviceResetReadsTheItemsAndResetsOneInTheCar() throws Exception {
        Activity screen = serviceItemsRead();
        assertTrue(shownText(screen).contains("Engine oil\nRemaining: 8500 km / 55%, Last service: 06/2024, Resets: 2\n"));
        assertTrue(tap(screen, "Engine oil"));
        assertTrue(tap(screen, "OK"));
        assertTrue(waitFor(30000, () -> shownText(screen).contains("The service reset was successful.")));
        tap(screen, "OK");
        byte[] oil = CarStandIn.line(0x12, 0x1010);
        // Before the reset, the oil item showed 2 resets and 55%. The car's line now holds 3 in
        // byte 4 and 100 in byte 5, matching the refreshed row below.
        assertEquals(3, oil[4]);
        assertEquals(100, oil[5]);
        assertTrue(shownText(screen).contains("Engine oil\nRemaining: 8500 km / 100%, Last service: 06/2024, Resets: 3\n"));
    }

    @Test
    public void batteryOfTheSameTypeAndOfANewTypeIsRegistered() throws Exception {
        behindTheChecks("battery_bmwhat");
        Activity main = disclaimerAccepted();
        assertTrue(tap(main, "New battery of the same type"));
        Activity same = followStartedScreen(main);
        // The battery history is read from the car in the background, hence the wait.
        assertTrue(waitFor(10000, () -> shownText(same).contains("Battery history: 120000km, 80000km, 40000km")));
        assertTrue(shownText(same).contains("Current battery type: 70 Ah AGM"));
        assertTrue(tap(same, "Register battery"));
        assertTrue(waitFor(10000, () -> shownText(same).contains("The battery was registered.")));

        Activity newType = newBatteryTypeScreen(main);
        // Before a type is picked, the tap on Register battery reports false.
        assertFalse(tap(newType, "Register battery"));
        assertTrue(tap(newType, "80 Ah AGM"));
        assertTrue(tap(newType, "Switch battery type"));
        assertTrue(waitFor(10000, () -> shownText(newType).contains("The battery type was switched.")));
        assertEquals(0x0A, CarStandIn.line(0x40, 0x1011)[7]);
        assertTrue(tap(newType, "Register battery"));
        assertTrue(waitFor(10000, () -> shownText(newType).contains("The battery was registered.")));
    }

    @Test
    public void dpfIsMonitoredRegeneratedAndItsLogMailed() throws Exception {
        behindTheChecks("dpf_bmwhat");
        Activity screen = open("DPF");
        assertTrue(tap(screen, "Start monitoring"));
        // Waits for 848.00 and for 55.20 to show at least three times, since split must give more
        // than three pieces.
        assertTrue(waitFor(10000, () -> shownText(screen).contains("848.00") && shownText(screen).split("55.20").length > 3));
        assertTrue(tap(screen, "Request regeneration"));
        assertTrue(tap(screen, "OK"));
        assertTrue(waitFor(20000, () -> shownText(screen).contains("The regeneration request was successful.")));
        tap(screen, "OK");
        assertTrue(shownText(screen).contains("The regeneration was requested."));
        assertTrue(tap(screen, "Send DPF log"));
        Intent mail = startedMail(screen);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The log is read from the file path of the mail's EXTRA_STREAM Uri. Its columns are
        // separated by tabs.
        String log = new String(Files.readAllBytes(Paths.get(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
        assertTrue(log, log.contains("\tLower limit of the monitoring of the DPF characteristics by using the differential pressure\t"));
        assertTrue(log, log.contains("\t848.000000\t") && log.contains("DPF regeneration request successful"));
    }

    @Test
    public void brakesNeedNewSensorsAndAnAgmBatteryWarnsBeforeAnotherType() throws Exception {
        Activity screen = serviceItemsRead();
        String sensors = "The brakes can only be reset after new wear sensors have been fitted.";
        assertTrue(tap(screen, "Brakes rear"));
        // Only the rear brakes get the wear-sensor note in front of the confirm text; the brake
        // fluid's text starts straight with it.
        assertTrue(popup().startsWith(sensors + "\n\nBrakes rear will be reset."));
        tap(screen, "Cancel");
        assertTrue(tap(screen, "Brake fluid"));
        assertTrue(popup().startsWith("Brake fluid will be reset."));
        tap(screen, "Cancel");

        Activity newType = newBatteryTypeScreen(disclaimerAccepted());
        // The dialog count is taken first, to show that choosing another AGM battery opens no
        // dialog.
        int popups = ShadowDialog.getShownDialogs().size();
        assertTrue(tap(newType, "90 Ah AGM"));
        assertEquals(popups, ShadowDialog.getShownDialogs().size());
        assertTrue(tap(newType, "90 Ah"));
        // Only a change from AGM to a non-AGM type warns.
        assertEquals("Warning: you are switching from an AGM battery to a battery that is not AGM.", popup());
    }

    // Just behind the checks: the activation and a purchase, set by the test (the billing stand-in stays unpaid).
    @SuppressWarnings("unchecked")
    private void behindTheChecks(String sku) throws Exception {
        // Setting protInfo to this value is the activation step. The parameter screen test uses
        // the same value.
        app.protInfo = new ResultFromByteExtraction((byte) 0x16);
        // The offered map is private. Its entry for sku is marked validated, which passes the
        // purchase check. An sku that is not in the map gives null and then a
        // NullPointerException.
        Field offered = CarlyFeatureHandler.class.getDeclaredField("mOfferedExtraFunctionsMap");
        offered.setAccessible(true);
        ((Map<String, CarlyExtraFunction>) offered.get(CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null))).get(sku).setValidated(true);
    }

    private static Activity open(String tile) {
        Activity intro = openCockpitTile(tile);
        assertTrue(tap(intro, "Continue"));
        return followStartedScreen(intro);
    }

    // Service Reset behind its checks, its items read from the car
    private Activity serviceItemsRead() throws Exception {
        behindTheChecks("servicereset_bmwhat");
        Activity screen = open("Service Reset");
        assertTrue(tap(screen, "Read service data"));
        // Seven items must be found before the result dialog is closed.
        assertTrue(waitFor(30000, () -> shownText(screen).contains("Service items found: 7")));
        tap(screen, "OK");
        return screen;
    }

    private static Activity newBatteryTypeScreen(Activity main) {
        assertTrue(tap(main, "New battery of another type"));
        Activity newType = followStartedScreen(main);
        // The new-type screen also loads the battery history before it is used.
        assertTrue(waitFor(10000, () -> shownText(newType).contains("Battery history")));
        return newType;
    }

    private static Activity disclaimerAccepted() {
        Activity main = open("Battery Reset");
        // OK does nothing until the disclaimer is accepted.
        assertFalse(tap(main, "OK"));
        assertTrue(tap(main, "I have read and accept this") && tap(main, "OK"));
        return main;
    }

    // The message of the dialog shown last.
    private static String popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Takes the dialog shown last. With no dialog, get(-1) throws IndexOutOfBoundsException. A
        // dialog without the standard message view gives an empty string.
        TextView message = shown.get(shown.size() - 1).findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
