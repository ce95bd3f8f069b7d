/*
 * Tests the diagnosis screen on a simulated car whose engine ECU 12 holds two faults and ECU 60
 * holds one. Each test connects, identifies the engine, opens the screen and drives it by button
 * text. run taps a button, waits for the progress dialog's OK to become enabled, keeps the text
 * shown at that moment and closes the dialog. The tests check the counts and fault lists shown,
 * what clearing leaves in the car, and the text and PDF fault reports written to the app folder
 * and attached to a mail.
 */
package com.nordeNix.Screens.Diagnosis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.nordeNix.AppTestBase;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Setting.Settings_Screen;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import standin.car.CarStandIn;

public class DiagnosisScreenTest extends AppTestBase {

    @Before
    public void startOnAPhoneWithStorage() throws Exception {
        restartWithStorageMounted(); // the app keeps its logs and fault reports there
    }

    @Test
    public void diagnosisReadsEveryECUAndListsItsFaults() {
        // Tapping the switch that shows off turns the additional OBD reading on. That reading adds
        // the OBD03 P0171 entry to the engine's faults.
        tap(launch(Settings_Screen.class), "Additional OBD diagnosis: off");
        Diagnosis_Screen screen = connectedDiagnosisScreen(E90, E90_320D);
        // Before the first reading, only the model's engine ECU is listed: 1 of 1.
        assertTrue(shownText(screen).contains("ECUs selected:\n1\n / \n1\n"));
        // the engine ECU of the model, the ECUs that answered the functional request (in Other), the OBD reading
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\nFaults found: 4\n"));
        // The 4 faults are 002A10 and 0029CD of the engine, 009308 of ECU 60, and the OBD code.
        assertTrue(shownText(screen).contains("ECUs selected:\n5\n / \n5\nFaults found:\n4\n"));
        tap(screen, "Show faults");
        assertTrue(shownText(screen).contains("Engine / Motor\nsorry, unknown fault\nCode:\n002A10\n"
                + "Engine / Motor\nsorry, unknown fault\nCode:\n0029CD\nEngine / Motor\nCode:\nOBD03 P0171\n"));
        tap(screen, "Other");
        assertTrue(shownText(screen).contains("ECU 60\nsorry, unknown fault\nCode:\n009308\nECU 29\nThe ECU answered: no faults\n"));
    }

    @Test
    public void clearingClearsTheTickedFaultsAndTheRereadShowsThemGone() {
        Diagnosis_Screen screen = connectedDiagnosisScreen(E90, E90_320D);
        run(screen, "Start diagnosis");
        tap(screen, "Show faults");
        tick(screen, "002A10"); // ticks the engine ECU: both its faults
        assertTrue(shownText(screen).contains("Faults selected:\n2\n"));
        run(screen, "Clear faults");
        // The clearing reaches the car: the engine ECU's list is empty, while ECU 60, which was
        // not ticked, keeps 0x9308.
        assertEquals(Collections.emptyList(), CarStandIn.faults(0x12));
        assertEquals(Collections.singletonList(0x9308), CarStandIn.faults(0x60));
        tap(screen, "Back to ECU selection");
        // The reread counts only the one fault left on ECU 60.
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\nFaults found: 1\n"));
        tap(screen, "Show faults");
        tap(screen, "Show found ECUs only"); // to all ECUs
        assertTrue(shownText(screen).contains("Engine / Motor\nThe ECU answered: no faults\n"));
        tap(screen, "Other");
        assertTrue(shownText(screen).contains("ECU 60\nsorry, unknown fault\nCode:\n009308\n"));
    }

    @Test
    public void theFaultReportIsMailedFromTheFaultView() throws Exception {
        Diagnosis_Screen screen = connectedDiagnosisScreen(E90, E90_320D);
        run(screen, "Start diagnosis");
        tap(screen, "Show faults");
        tap(screen, "Send fault report");
        // The attachments are compared in order: the text report first, then the PDF.
        assertEquals(Arrays.asList("FaultReport_CarlyForBMW.txt", "FaultReport_CarlyForBMW.pdf"), attachedFileNames(startedMail(screen)));
        String report = read("FaultReport_CarlyForBMW.txt");
        assertTrue(report.contains("   Engine / Motor (ME9N62_2)\n       002A10 sorry, unknown fault\n       0029CD sorry, unknown fault\n"));
        assertTrue(report.contains("   ECU 60 (ECU 60)\n       009308 sorry, unknown fault\n   ECU 78 (ECU 78)\n      OK\n"));
        PdfReader pdf = new PdfReader(fileInAppFolder("FaultReport_CarlyForBMW.pdf").getPath());
        StringBuilder text = new StringBuilder();
        // PDF pages are numbered from 1, so the loop runs up to getNumberOfPages inclusive.
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) text.append(new PdfTextExtractor(pdf).getTextFromPage(page));
        for (String shown : new String[] {"Engine / Motor", "002A10", "0029CD", "ECU 60", "009308"}) {
            assertTrue(shown + " in " + text, text.toString().contains(shown));
        }
    }

    @Test
    public void onlyTheChosenECUsAreCountedAndRead() {
        Diagnosis_Screen screen = connectedDiagnosisScreen(E90, E90_320D);
        run(screen, "Start diagnosis");
        tap(screen, "None");
        // None clears the whole choice, which after the first reading spans 5 ECUs.
        assertTrue(shownText(screen).contains("ECUs selected:\n0\n / \n5\n"));
        tap(screen, "Engine / Motor");
        tap(screen, "Other");
        tap(screen, "ECU 60");
        assertTrue(shownText(screen).contains("ECUs selected:\n2\n / \n5\n"));
        // Motor Control shows 1 of its 1 ECU, and Other shows 1 of its 4.
        assertTrue(shownText(screen).contains("Motor Control\n1/1\nOther\n1/4\n"));
        // no functional request for a choice: the ECUs not chosen are not read
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 2\nFaults found: 3\n"));
        // The 3 faults above are the engine's two plus ECU 60's one; the other three ECUs were not
        // read.
        assertTrue(shownText(screen).contains("ECUs selected:\n2\n / \n2\n"));
    }

    @Test
    public void aCarWithoutFaults() throws Exception {
        // Both ECUs with faults are emptied before connecting, so all five ECUs that answer report
        // OK.
        CarStandIn.clearFaults(0x12);
        CarStandIn.clearFaults(0x60);
        Diagnosis_Screen screen = connectedDiagnosisScreen(E90, E90_320D);
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\nFaults found: 0\n"));
        // With no faults, the Show faults button stays disabled, so the report is sent from
        // Settings below.
        assertFalse(find(shownRoots(screen).get(0), "Show faults").isEnabled());
        tap(launch(Settings_Screen.class), "Send fault report");
        String report = read("FaultReport_CarlyForBMW.txt");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count is always the
        // number of matches plus one: five OK lines give six pieces.
        assertEquals(5, report.split("\n      OK\n", -1).length - 1);
    }

    @Test
    public void theVWFaultReportIsMailedWithTheFilesItIsWrittenTo() {
        selectVehicle(E90, E90_320D, "2008");
        Activity settings = launch(Settings_Screen.class);
        // The value 2 is written straight into the static field. The finally block restores 0 so
        // the value cannot leak into later tests, even when the tap throws.
        DiagConstants.automarke = 2; // VW
        try {
            tap(settings, "Send fault report");
        } finally {
            DiagConstants.automarke = 0;
        }
        assertEquals(Arrays.asList("FaultReport_CarlyForMercedes.txt", "FaultReport_CarlyForMercedes.pdf"), attachedFileNames(startedMail(settings)));
    }

    @Test
    public void anECUThatNeverAnswersIsListedWithoutAnswer() throws Exception {
        // the Universal models hold the engine ECUs 12 and 13; the car has no ECU 13
        Diagnosis_Screen screen = connectedDiagnosisScreen("Universal", "Universal new - new models only");
        // Five ECUs answered, although the model also lists ECU 13, which the car lacks.
        assertTrue(run(screen, "Start diagnosis").contains("ECUs that answered: 5\n"));
        tap(screen, "Show faults");
        tap(screen, "Show found ECUs only"); // to all ECUs
        assertTrue(shownText(screen).contains("Engine / Motor\nNo valid response from this ECU\n"));
        tap(screen, "Send fault report");
        String report = read("FaultReport_CarlyForBMW.txt");
        // The report names the silent ECU with its own wording, which differs from the text on
        // screen.
        assertTrue(report.contains("Motorsteuerung 13)\n      Steuergeraet nicht verbaut/keine Antwort\n"));
    }

    // The vehicle (built 2008) selected, connected and its engine identified: the diagnosis screen
    private static Diagnosis_Screen connectedDiagnosisScreen(String category, String model) {
        connectAndIdentifyTheEngine(selectVehicle(category, model, "2008"));
        return launch(Diagnosis_Screen.class);
    }

    // Starts the diagnosis or the clearing; returns what shows when the progress dialog offers OK, then taps it
    private static String run(Activity screen, String button) {
        tap(screen, button);
        // Waits up to 120 s. The OK in the first shown root counts only once it is enabled, which
        // ends the reading or clearing.
        assertTrue(waitFor(120000, () -> {
            View ok = find(shownRoots(screen).get(0), "OK");
            return ok != null && ok.isEnabled();
        }));
        // The text is captured before OK closes the dialog, because the result lines are shown in
        // it.
        String shown = shownText(screen);
        find(shownRoots(screen).get(0), "OK").performClick();
        // Idling the main looper lets the click's work finish before the caller looks at the
        // screen.
        shadowOf(getMainLooper()).idle();
        return shown;
    }

    private static View find(View v, String text) {
        // Only a shown Button whose text matches exactly counts, so hidden buttons are skipped.
        // The search is depth-first and returns the first match, or null.
        if (v instanceof Button && text.contentEquals(((Button) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    // Ticks the check box in the row of the fault list that shows this code
    private static void tick(Diagnosis_Screen screen, String code) {
        // Only rows that exist as child views of the list are searched. A code that is not among
        // them ticks nothing and does not fail the test.
        for (int i = 0; i < screen.rightSideLV.getChildCount(); i++) {
            View row = screen.rightSideLV.getChildAt(i);
            if (code.contentEquals(((TextView) row.findViewById(R.id.fehlerCodeshort)).getText())) {
                row.findViewById(R.id.checkBox).performClick();
                break;
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private static String read(String name) throws Exception {
        // The bytes are decoded with the platform's default charset.
        return new String(Files.readAllBytes(fileInAppFolder(name).toPath()));
    }
}
