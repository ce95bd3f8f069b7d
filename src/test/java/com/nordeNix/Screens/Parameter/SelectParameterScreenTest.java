/*
 * Drives the parameter screen. The shared helper connects, sets the activation, fills P1 with
 * coolant and P2 with oil temperature, and sets the car's bytes for both; the dashboard tests
 * build on it too. Monitoring runs on a thread: monitoringRuns finds it by a frame named
 * performMonitoring on any stack, and stopMonitoring waits for it to go. One test also writes the
 * engine data log and mails it from Settings.
 */
package com.nordeNix.Screens.Parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Screens.Setting.Settings_Screen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import standin.car.CarStandIn;

public class SelectParameterScreenTest extends AppTestBase {

    @Test
    public void chosenParametersShowTheValuesOfTheCar() {
        SelectParameter_Screen screen = parameterScreenBehindTheChecks();
        assertTrue(tap(screen, "Start monitoring"));
        // The helper's bytes 0x0E 0xD8 and 0x78 must show as 106.80 and 80.00. The first values
        // arrive only after some reads, hence the 20 s poll.
        assertTrue(waitFor(20000, () -> value(screen, 0).equals("106.80") && value(screen, 1).equals("80.00")));
        // Only byte 7, the oil, changes: 0x82 must show as 90.00 while the coolant keeps its
        // value.
        CarStandIn.setLive(0x12, 7, 0x82);
        assertTrue(waitFor(20000, () -> value(screen, 1).equals("90.00")));
        assertTrue(shownText(screen).contains("P1\nCoolant outlet temperature\n°C\n106.80"));
        stopMonitoring(screen);
    }

    @Test
    public void theEngineDataLogIsWrittenAndMailedFromSettings() throws Exception {
        restartWithStorageMounted(); // a start with storage opens the logs
        SelectParameter_Screen screen = parameterScreenBehindTheChecks();
        assertTrue(tap(screen, "Start monitoring"));
        // The button shows the current state, off; tapping it turns logging on before a new log is
        // started.
        assertTrue(tap(screen, "Data log: off"));
        assertTrue(tap(screen, "New log"));
        File log = fileInAppFolder("EngineLog_MotivaForBMW.txt");
        // Waits for a row with 80.000000 in two adjacent tab-separated columns. read gives an
        // empty string until the file exists.
        assertTrue(waitFor(20000, () -> read(log).contains("\t80.000000\t80.000000\t")));
        stopMonitoring(screen);
        // The header is checked after stopping. The third column, which has no parameter chosen,
        // is named noParameterSelected.
        assertTrue(read(log).contains("\tCoolant outlet temperature\tEngine oil temperature\tnoParameterSelected\t"));

        assertTrue(tap(screen, "Settings"));
        Activity settings = followStartedScreen(screen);
        assertEquals(Settings_Screen.class, settings.getClass());
        assertTrue(tap(settings, "Send engine data log"));
        Intent mail = startedMail(settings);
        // Even a single log is sent with the multiple-file action.
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(1, attached.size());
        assertEquals(log.getPath(), attached.get(0).getPath());
    }

    // ---- the way there

    /** The Parameters tab and Continue on its introduction: the screen that shows next. */
    static Activity openFromTab(Activity from) {
        assertTrue(tap(from, "Parameters"));
        Activity intro = followStartedScreen(from);
        assertTrue(tap(intro, "Continue"));
        Activity next = followStartedScreen(intro);
        // When Continue starts no screen, the intro itself is returned, so callers can see what
        // stays shown.
        return next == null ? intro : next;
    }

    /**
     * Connected with the engine identified, the activation set as the test's own step, the parameter
     * screen opened and P1, P2 filled; the car's coolant (answer bytes 5-6) and oil (byte 7) temperatures set.
     */
    public static SelectParameter_Screen parameterScreenBehindTheChecks() {
        Activity home = connectAndIdentifyTheEngine(selectVehicle(E90, E90_320D, "2008"));
        MainDataManager.mainDataManager.protInfo = new ResultFromByteExtraction((byte) 0x16);
        SelectParameter_Screen screen = (SelectParameter_Screen) openFromTab(home);
        choose(screen, 0, "Coolant outlet temperature");
        choose(screen, 1, "Engine oil temperature");
        // Set after both fields are filled: bytes 5-6 of the engine ECU's answer hold the coolant
        // value, and byte 7 the oil value.
        CarStandIn.setLive(0x12, 5, 0x0E, 0xD8, 0x78);
        return screen;
    }

    /** Taps the field, then the first row of the engine's parameter list with this name. */
    static void choose(SelectParameter_Screen screen, int field, String name) {
        screen.findViewById(SelectParameter_Screen.resourceIDsOfFields[field]).performClick();
        ListView list = ((Select_Parameter_F) screen.getSupportFragmentManager().findFragmentById(R.id.parameterListFragment)).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared with the name by equals, so they must be the names as strings;
            // the first match wins.
            if (name.equals(list.getItemAtPosition(i))) {
                // The click passes no row view, and the position serves as the id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // When no row has that name, the test fails and names it.
        throw new AssertionError(name);
    }

    static String value(SelectParameter_Screen screen, int field) {
        return ((TextView) screen.findViewById(SelectParameter_Screen.resourceIDsOfFields[field]).findViewById(R.id.value)).getText().toString();
    }

    /** Stop, then wait until the monitoring thread has left its loop. */
    static void stopMonitoring(SelectParameter_Screen screen) {
        assertTrue(tap(screen, "Stop monitoring"));
        assertTrue(waitFor(5000, () -> !monitoringRuns()));
    }

    public static boolean monitoringRuns() {
        // Scans every live thread's stack, so no reference to the monitoring thread is needed. A
        // method of that name on any class counts.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getMethodName().equals("performMonitoring")) return true;
            }
        }
        return false;
    }

    private static String read(File file) {
        try {
            // A missing file reads as an empty string, so waitFor can poll before the log exists.
            // IOException is wrapped as unchecked so read can be called inside lambdas.
            return file.exists() ? Files.readString(file.toPath()) : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
