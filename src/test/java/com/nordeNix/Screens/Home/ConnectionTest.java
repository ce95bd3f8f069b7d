package com.nordeNix.Screens.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordeNix.AppTestBase;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Main_Screen;
import com.nordeNix.communication.InterBT;

import org.junit.Before;
import org.junit.Test;

import standin.car.CarStandIn;

/** The connection job: connect over Bluetooth, adapter check, engine identification, adapter update. */
public class ConnectionTest extends AppTestBase {

    private Home_Screen home;

    // An E90 selected on the vehicle screen, then Home, where the paired adapter is picked.
    @Before
    public void selectVehicleAndAdapter() {
        home = (Home_Screen) selectVehicle(E90, E90_320D, "2008");
        assertTrue(tap(home, CarStandIn.NAME));
    }

    private boolean shows(String text) {
        return shownText(home).contains(text);
    }

    @Test
    public void connectsAndIdentifiesTheEngine() {
        assertTrue(tap(home, "Connect"));
        assertTrue(waitFor(30000, () -> shows("The engine was identified.")));
        assertTrue(tap(home, "Cockpit"));
        // Cockpit must open once the engine is known.
        assertEquals(Cockpit_Main_Screen.class, followStartedScreen(home).getClass());
        assertTrue(shownText(home), shows("Engine: ME9N62_2\nConnection: connected"));
        assertTrue(tap(home, "Disconnect"));
        assertTrue(shownText(home), shows("Connection: not connected"));
    }

    @Test
    public void theBluetoothLinkStillAnswersInUSBMode() {
        assertTrue(tap(home, "Connect"));
        assertTrue(waitFor(30000, () -> shows("The engine was identified.")));
        app.appMode = 12; // USB, as when the cable was connected after the Bluetooth link
        // The ELM command goes through the Bluetooth singleton. A non-null answer shows that
        // switching appMode does not cut that link.
        assertNotNull(InterBT.getSingleton().getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SM1")));
    }

    @Test
    public void withoutCableOrAnswerTheConnectionFails() {
        assertTrue(tap(home, "Connect by USB cable"));
        // The test environment has no USB device, so this fails at once, without a wait.
        assertTrue(shows("No USB cable found."));

        // The car stops answering, so the Bluetooth connect fails instead of identifying an
        // engine.
        CarStandIn.setSilent(true);
        assertTrue(tap(home, "Connect"));
        assertTrue(waitFor(30000, () -> shows("The Bluetooth connection failed. ( BT-Adapter:OBDII)")));
        assertTrue(tap(home, "Home"));
        assertTrue(shownText(home), shows("Engine: No engine identified\nConnection: not connected"));
    }

    @Test
    public void anOldAdapterIsUpdated() {
        CarStandIn.setAdapterVersion(12);
        assertTrue(tap(home, "Connect"));
        assertTrue(waitFor(30000, () -> shows("Your adapter needs an update.")));
        assertTrue(tap(home, "Update"));
        assertTrue(waitFor(30000, () -> shows("The adapter update is finished.")));
        assertEquals(16, CarStandIn.adapterVersion());
        assertTrue(tap(home, "OK"));
        assertTrue(shownText(home), shows("Connection: not connected"));
    }
}
