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
import android.os.Environment;
import android.widget.TextView;

import com.nordeNix.AppTestBase;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Main_Screen;
import com.nordeNix.Screens.SelectFahrzeug.SelectFahrzeug_screen;
import com.nordeNix.Utils.CarlyExtraFunction;
import com.nordeNix.Utils.CarlyFeatureHandler;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.car.CarStandIn;

/** Service reset (CBS), battery registration and DPF, behind the activation and their purchases. */
public class InAppFunctionsTest extends AppTestBase {

    @Test
    public void fromTheStartTheActivationAndThePurchasesStandInTheWay() {
        connect();
        for (String tile : new String[] {"Service Reset", "Battery Reset", "DPF"}) {
            Activity intro = intro(tile);
            assertTrue(tap(intro, "Continue"));
            assertEquals("Please activate the app first.", popup());
            assertNull(shadowOf(intro).getNextStartedActivity());
        }
        // the connected car can have these functions: the billing stand-in answers unpaid, they stay offered
        for (String tile : new String[] {"Battery Reset", "DPF"}) {
            Activity intro = intro(tile);
            assertTrue(tap(intro, "Buy now") && tap(intro, "Buy now"));
        }
        assertFalse(CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null).isExtraFunctionAvailable("battery_bmwhat"));
        assertFalse(CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null).isExtraFunctionAvailable("dpf_bmwhat"));
    }

    @Test
    public void serviceResetReadsTheItemsAndResetsOneInTheCar() throws Exception {
        connect();
        behindTheChecks("servicereset_bmwhat");
        Activity screen = open("Service Reset");
        assertTrue(tap(screen, "Read service data"));
        assertTrue(waitFor(30000, () -> shownText(screen).contains("Service items found: 7")));
        tap(screen, "OK");
        assertTrue(shownText(screen).contains("Engine oil\nRemaining: 8500 km / 55%, Last service: 06/2024, Resets: 2\n"));
        assertTrue(tap(screen, "Engine oil"));
        assertTrue(tap(screen, "OK"));
        assertTrue(waitFor(30000, () -> shownText(screen).contains("The service reset was successful.")));
        tap(screen, "OK");
        byte[] oil = CarStandIn.line(0x12, 0x1010);
        assertEquals(3, oil[4]);
        assertEquals(100, oil[5]);
        assertTrue(shownText(screen).contains("Engine oil\nRemaining: 8500 km / 100%, Last service: 06/2024, Resets: 3\n"));
    }

    @Test
    public void batteryOfTheSameTypeAndOfANewTypeIsRegistered() throws Exception {
        connect();
        behindTheChecks("battery_bmwhat");
        Activity main = disclaimerAccepted();
        assertTrue(tap(main, "New battery of the same type"));
        Activity same = followStartedScreen(main);
        assertTrue(waitFor(10000, () -> shownText(same).contains("Battery history: 120000km, 80000km, 40000km")));
        assertTrue(shownText(same).contains("Current battery type: 70 Ah AGM"));
        assertTrue(tap(same, "Register battery"));
        assertTrue(waitFor(10000, () -> shownText(same).contains("The battery was registered.")));

        assertTrue(tap(main, "New battery of another type"));
        Activity newType = followStartedScreen(main);
        assertTrue(waitFor(10000, () -> shownText(newType).contains("Battery history")));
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        connect();
        behindTheChecks("dpf_bmwhat");
        Activity screen = open("DPF");
        assertTrue(tap(screen, "Start monitoring"));
        assertTrue(waitFor(10000, () -> shownText(screen).contains("848.00") && shownText(screen).split("55.20").length > 3));
        assertTrue(tap(screen, "Request regeneration"));
        assertTrue(tap(screen, "OK"));
        assertTrue(waitFor(20000, () -> shownText(screen).contains("The regeneration request was successful.")));
        tap(screen, "OK");
        assertTrue(shownText(screen).contains("The regeneration was requested."));
        assertTrue(tap(screen, "Send DPF log"));
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String log = new String(Files.readAllBytes(Paths.get(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
        assertTrue(log, log.contains("\tLower limit of the monitoring of the DPF characteristics by using the differential pressure\t"));
        assertTrue(log, log.contains("\t848.000000\t") && log.contains("DPF regeneration request successful"));
    }

    @Test
    public void brakesNeedNewSensorsAndAnAgmBatteryWarnsBeforeAnotherType() throws Exception {
        connect();
        behindTheChecks("servicereset_bmwhat");
        Activity screen = open("Service Reset");
        tap(screen, "Read service data");
        assertTrue(waitFor(30000, () -> shownText(screen).contains("Service items found: 7")));
        tap(screen, "OK");
        String sensors = "The brakes can only be reset after new wear sensors have been fitted.";
        assertTrue(tap(screen, "Brakes rear"));
        assertTrue(popup().startsWith(sensors + "\n\nBrakes rear will be reset."));
        tap(screen, "Cancel");
        assertTrue(tap(screen, "Brake fluid"));
        assertTrue(popup().startsWith("Brake fluid will be reset."));
        tap(screen, "Cancel");

        Activity main = disclaimerAccepted();
        assertTrue(tap(main, "New battery of another type"));
        Activity newType = followStartedScreen(main);
        assertTrue(waitFor(10000, () -> shownText(newType).contains("Battery history")));
        int popups = ShadowDialog.getShownDialogs().size();
        assertTrue(tap(newType, "90 Ah AGM"));
        assertEquals(popups, ShadowDialog.getShownDialogs().size());
        assertTrue(tap(newType, "90 Ah"));
        assertEquals("Warning: you are switching from an AGM battery to a battery that is not AGM.", popup());
    }

    // Selects the E90 320d 2008, picks the paired adapter and connects; the app identifies the engine.
    private void connect() {
        app.introScreenHasBeenShown = true;
        Activity vehicle = launch(SelectFahrzeug_screen.class);
        for (String t : new String[] {"3 (E90)", "320 d   alle/all", "2008", "OK"}) assertTrue(t, tap(vehicle, t));
        Activity home = followStartedScreen(vehicle);
        assertTrue(tap(home, "OBDII") && tap(home, "Connect"));
        assertTrue(waitFor(30000, () -> app.isConnected() && app.identifiedEngineECUId != -1));
    }

    // Just behind the checks: the activation and a purchase, set by the test (the billing stand-in stays unpaid).
    @SuppressWarnings("unchecked")
    private void behindTheChecks(String sku) throws Exception {
        app.protInfo = new ResultFromByteExtraction((byte) 0x16);
        Field offered = CarlyFeatureHandler.class.getDeclaredField("mOfferedExtraFunctionsMap");
        offered.setAccessible(true);
        ((Map<String, CarlyExtraFunction>) offered.get(CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null))).get(sku).setValidated(true);
    }

    private static Activity intro(String tile) {
        Activity cockpit = launch(Cockpit_Main_Screen.class);
        assertTrue(tap(cockpit, tile));
        return followStartedScreen(cockpit);
    }

    private static Activity open(String tile) {
        Activity intro = intro(tile);
        assertTrue(tap(intro, "Continue"));
        return followStartedScreen(intro);
    }

    private static Activity disclaimerAccepted() {
        Activity main = open("Battery Reset");
        assertFalse(tap(main, "OK"));
        assertTrue(tap(main, "I have read and accept this") && tap(main, "OK"));
        return main;
    }

    // The message of the dialog shown last.
    private static String popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        TextView message = shown.get(shown.size() - 1).findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
