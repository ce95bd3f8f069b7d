package com.nordeNix.Screens.Diagnosis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Screens.SelectFahrzeug.SelectFahrzeugScreenTest;
import com.nordeNix.Screens.Setting.Settings_Screen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.car.CarStandIn;

public class DiagnosisScreenTest extends AppTestBase {

    private static final String E90 = "3 (E90)", E90_320D = "320 d   alle/all";

    @Before
    public void start() {
        app = SelectFahrzeugScreenTest.startApp();
    }

    @After
    public void end() {
        MainDataManager.mainDataManager = null;
    }

    @Test
    public void diagnosisReadsEveryECUAndListsItsFaults() {
        tap(launch(Settings_Screen.class), "Additional OBD diagnosis: off");
        Diagnosis_Screen screen = connect(E90, E90_320D);
        assertTrue(shownText(screen).contains("ECUs selected:\n1\n / \n1\n"));
        // the engine ECU of the model, the ECUs that answered the functional request (in Other), the OBD reading
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\nFaults found: 4\n"));
        assertTrue(shownText(screen).contains("ECUs selected:\n5\n / \n5\nFaults found:\n4\n"));
        tap(screen, "Show faults");
        assertTrue(shownText(screen).contains("Engine / Motor\nsorry, unknown fault\nCode:\n002A10\n"
                + "Engine / Motor\nsorry, unknown fault\nCode:\n0029CD\nEngine / Motor\nCode:\nOBD03 P0171\n"));
        tap(screen, "Other");
        assertTrue(shownText(screen).contains("ECU 60\nsorry, unknown fault\nCode:\n009308\nECU 29\nThe ECU answered: no faults\n"));
    }

    @Test
    public void clearingClearsTheTickedFaultsAndTheRereadShowsThemGone() {
        Diagnosis_Screen screen = connect(E90, E90_320D);
        run(screen, "Start diagnosis");
        tap(screen, "Show faults");
        tick(screen, "002A10"); // ticks the engine ECU: both its faults
        assertTrue(shownText(screen).contains("Faults selected:\n2\n"));
        run(screen, "Clear faults");
        assertEquals(Collections.emptyList(), CarStandIn.faults(0x12));
        assertEquals(Collections.singletonList(0x9308), CarStandIn.faults(0x60));
        tap(screen, "Back to ECU selection");
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\nFaults found: 1\n"));
        tap(screen, "Show faults");
        tap(screen, "Show found ECUs only"); // to all ECUs
        assertTrue(shownText(screen).contains("Engine / Motor\nThe ECU answered: no faults\n"));
        tap(screen, "Other");
        assertTrue(shownText(screen).contains("ECU 60\nsorry, unknown fault\nCode:\n009308\n"));
    }

    @Test
    public void faultReportAndSessionLogAreMailed() throws Exception {
        Diagnosis_Screen screen = connect(E90, E90_320D);
        run(screen, "Start diagnosis");
        tap(screen, "Show faults");
        tap(screen, "Send fault report");
        assertEquals(Arrays.asList("FaultReport_CarlyForBMW.txt", "FaultReport_CarlyForBMW.pdf"), attachments(screen));
        String report = new String(Files.readAllBytes(file("FaultReport_CarlyForBMW.txt").toPath()));
        assertTrue(report.contains("   Engine / Motor (MS450DS0)\n       002A10 sorry, unknown fault\n       0029CD sorry, unknown fault\n"));
        assertTrue(report.contains("   ECU 60 (ECU 60)\n       009308 sorry, unknown fault\n   ECU 78 (ECU 78)\n      OK\n"));
        assertTrue(new String(Files.readAllBytes(file("FaultReport_CarlyForBMW.pdf").toPath())).startsWith("%PDF"));

        Settings_Screen settings = launch(Settings_Screen.class);
        tap(settings, "Send fault report");
        assertEquals(Arrays.asList("FaultReport_CarlyForBMW.txt", "FaultReport_CarlyForBMW.pdf"), attachments(settings));
        tap(settings, "Send session log");
        assertEquals(Arrays.asList("Log_MotivaForBMW.txt", "preLog_MotivaForBMW.txt"), attachments(settings));
        tap(settings, "Send engine data log");
        assertEquals(Collections.singletonList("EngineLog_MotivaForBMW.txt"), attachments(settings));
    }

    @Test
    public void onlyTheChosenECUsAreCountedAndRead() {
        Diagnosis_Screen screen = connect(E90, E90_320D);
        run(screen, "Start diagnosis");
        tap(screen, "None");
        assertTrue(shownText(screen).contains("ECUs selected:\n0\n / \n5\n"));
        tap(screen, "Engine / Motor");
        tap(screen, "Other");
        tap(screen, "ECU 60");
        assertTrue(shownText(screen).contains("ECUs selected:\n2\n / \n5\n"));
        assertTrue(shownText(screen).contains("Motor Control\n1/1\nOther\n1/4\n"));
        // no functional request for a choice: the ECUs not chosen are not read
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 2\nFaults found: 3\n"));
        assertTrue(shownText(screen).contains("ECUs selected:\n2\n / \n2\n"));
    }

    @Test
    public void aCarWithoutFaults() throws Exception {
        CarStandIn.clearFaults(0x12);
        CarStandIn.clearFaults(0x60);
        Diagnosis_Screen screen = connect(E90, E90_320D);
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\nFaults found: 0\n"));
        assertFalse(find(shownRoots(screen).get(0), "Show faults").isEnabled());
        tap(launch(Settings_Screen.class), "Send fault report");
        String report = new String(Files.readAllBytes(file("FaultReport_CarlyForBMW.txt").toPath()));
        assertEquals(5, report.split("\n      OK\n", -1).length - 1);
    }

    @Test
    public void anECUThatNeverAnswersIsListedWithoutAnswer() throws Exception {
        // the Universal models hold the engine ECUs 12 and 13; the car has no ECU 13
        Diagnosis_Screen screen = connect("Universal", "Universal new - new models only");
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\n"));
        tap(screen, "Show faults");
        tap(screen, "Show found ECUs only"); // to all ECUs
        assertTrue(shownText(screen).contains("Engine / Motor\nNo valid response from this ECU\n"));
        tap(screen, "Send fault report");
        String report = new String(Files.readAllBytes(file("FaultReport_CarlyForBMW.txt").toPath()));
        assertTrue(report.contains("Motorsteuerung 13)\n      Steuergeraet nicht verbaut/keine Antwort\n"));
    }

    // The vehicle selected, the paired adapter picked and connected in Home_Screen, the engine identified
    private Diagnosis_Screen connect(String kategorie, String modell) {
        SelectFahrzeugScreenTest.selectVehicle(kategorie, modell, "2008");
        Home_Screen home = launch(Home_Screen.class);
        tap(home, CarStandIn.NAME);
        tap(home, "Connect");
        assertTrue(waitFor(30000, () -> shownText(home).contains("The engine was identified.")));
        tap(home, "Home");
        return launch(Diagnosis_Screen.class);
    }

    // Starts the diagnosis or the clearing; returns what shows when the progress dialog offers OK, then taps it
    private static String run(Activity screen, String button) {
        tap(screen, button);
        assertTrue(waitFor(120000, () -> {
            View ok = find(shownRoots(screen).get(0), "OK");
            return ok != null && ok.isEnabled();
        }));
        String shown = shownText(screen);
        find(shownRoots(screen).get(0), "OK").performClick();
        shadowOf(getMainLooper()).idle();
        return shown;
    }

    private static View find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    // Ticks the check box in the row of the fault list that shows this code
    private static void tick(Diagnosis_Screen screen, String code) {
        for (int i = 0; i < screen.rightSideLV.getChildCount(); i++) {
            View row = screen.rightSideLV.getChildAt(i);
            if (code.contentEquals(((TextView) row.findViewById(R.id.fehlerCodeshort)).getText())) {
                row.findViewById(R.id.checkBox).performClick();
                break;
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    // The file names the started send intent attaches; each one is there
    private static List<String> attachments(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<String> names = new ArrayList<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertTrue(new File(uri.getPath()).exists());
            names.add(uri.getLastPathSegment());
        }
        return names;
    }

    private static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), "BMWhat/" + name);
    }
}
