/*
 * Walks the first coding screen, starting from the home screen's Coding button. It covers the
 * guards for a missing vehicle, a missing activation and an unsupported model; the compatibility
 * check that lists KOMBI as the only codable ECU; the READ backup that a new session writes; and
 * the list, mail, delete and restore actions on that backup. The tests build on codingScreen,
 * kombiSelected and newSession, which connect the E90, set the activation and close each progress
 * dialog. restore drives the backup dialog and returns the screen it started, if any.
 */
package com.nordeNix.Screens.Coding.FirstScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingBackupEntry;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Screens.Coding.ChangeCarCodingScreen.ChangeCarCoding_Screen;
import com.nordeNix.Screens.Coding.CodingTestBase;
import com.nordeNix.Screens.Home.Home_Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.car.CarStandIn;

public class CodingFirstScreenTest extends CodingTestBase {

    @Test
    public void codingWaitsForAVehicleTheActivationAndCodingData() {
        Activity home = launch(Home_Screen.class);
        assertTrue(tap(home, "Coding"));
        // Without a vehicle, the guard text appears on the home screen itself and nothing is
        // started.
        assertTrue(shownText(home).contains(home.getString(R.string.Common_Guards_PleaseSelectVehicle)));

        home = selectVehicle("1 (E81, E87)", "116 i   alle/all", "2008");
        assertTrue(tap(home, "Coding"));
        Activity intro = followStartedScreen(home);
        assertTrue(tap(intro, "Continue"));
        // The first Continue stops at the activation guard, because protInfo has not been set yet.
        assertTrue(shownText(intro).contains(intro.getString(R.string.Common_Guards_PleaseActivate)));
        assertTrue(tap(intro, "OK"));

        app.protInfo = new ResultFromByteExtraction((byte) 0x16); // what isLowParm reads once activated
        assertTrue(tap(intro, "Continue"));
        // The message ends with the selected series, because the E81/E87 116 i has no coding data.
        assertTrue(shownText(intro).contains(intro.getString(R.string.Coding_statusVehicleNotSupported) + " 1 (E81, E87)"));
        assertTrue(tap(intro, "OK"));
        // followStartedScreen gives something other than the coding screen here; instanceof is
        // also false when nothing was started.
        assertFalse(followStartedScreen(intro) instanceof Coding_First_Screen);

        // The vehicle is changed while the intro screen stays open, and the next Continue checks
        // the new one.
        selectVehicle(E90, E90_320D, "2008");
        assertTrue(tap(intro, "Continue"));
        // Without a connection, this step still passes and shows the not-connected variant of the
        // congratulations text.
        assertTrue(shownText(intro).contains(intro.getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected)));
        assertTrue(tap(intro, "OK"));
        assertTrue(followStartedScreen(intro) instanceof Coding_First_Screen);
    }

    @Test
    public void theCompatibilityCheckListsTheCodableEcus() {
        Coding_First_Screen coding = codingScreen();
        assertTrue(tap(coding, "Check compatibility"));
        closeProgress(coding);

        // Only one ECU is compatible, so the KOMBI button container is shown and the CAS container
        // stays hidden.
        assertTrue(shownText(coding).contains("Compatible ECUs: 1\nVoltage: 12.8V"));
        assertEquals(View.VISIBLE, coding.findViewById(R.id.coding_btn_kombi_container).getVisibility());
        assertTrue(coding.findViewById(R.id.coding_btn_kombi).isEnabled());
        assertEquals(View.GONE, coding.findViewById(R.id.coding_btn_cas_container).getVisibility());
        assertEquals("KOMBI", app.workableModell.allCodableECUs.get(0).name);
    }

    @Test
    public void aNewSessionBacksUpTheCodingLines() throws Exception {
        Coding_First_Screen coding = kombiSelected();
        assertTrue(shownText(coding).contains("No backups available for KOMBI"));
        ChangeCarCoding_Screen editor = newSession(coding);

        File backup = backups().get(0);
        // The name starts with E90_KOMBI_V37_ and ends with _READ_x01.txt; the part in between can
        // vary, hence the regex.
        assertTrue(backup.getName(), backup.getName().matches("E90_KOMBI_V37_.*_READ_x01\\.txt"));
        String[] lines = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.US_ASCII).split("\n");
        assertEquals(4, lines.length); // three lines, then the checksum
        for (int i = 0; i < 3; i++) {
            // Each row holds the two-byte line address and then that line's eight bytes, so row 0
            // is 30 00 followed by the 0x3000 bytes. trim and toUpperCase make the comparison
            // independent of line endings and hex letter case.
            assertEquals(hex(new byte[] {0x30, (byte) i}) + " " + hex(CarStandIn.line(KOMBI, 0x3000 + i)), lines[i].trim().toUpperCase());
        }
        // The saved file passes the app's own validity check for the ECU variant of the session it
        // was read in.
        assertTrue(CodingECUV.isCodingBackupFileValidForCurrentECUVariant(backup, Coding_First_Screen.currentSession));
        // The editor lists the codings found in the backed-up lines.
        assertTrue(shownText(editor).contains("BC_DIGITAL_V\nKALTSTARTMERKLEUCHTE"));
    }

    @Test
    public void backupsAreListedMailedAndDeleted() {
        Coding_First_Screen coding = kombiSelected();
        newSession(coding);
        selectKombi(coding);
        File backup = backups().get(0);
        assertTrue(tap(coding, "Manage backups"));
        assertTrue(tap(coding, new CodingBackupEntry(backup).displayName));

        assertTrue(tap(coding, "Send backup by email"));
        Intent mail = startedMail(coding);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("backup@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The attachment is compared by path: the stream URI points at the backup file itself.
        assertEquals(backup.getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        assertTrue(tap(coding, "Delete backup"));
        assertFalse(backup.exists());
        assertEquals("The backup was deleted.", ShadowToast.getTextOfLatestToast());
        // The manage dialog stays open after the deletion under the fragment tag "dialog"; with
        // the only backup gone, its list is empty.
        ListView list = (ListView) coding.getSupportFragmentManager().findFragmentByTag("dialog").getView()
                .findViewById(R.id.codingDialog_manageBackups_backupList);
        assertEquals(0, list.getCount());
    }

    @Test
    public void aBackupRestoresIntoTheEditor() {
        Coding_First_Screen coding = kombiSelected();
        newSession(coding);
        CarStandIn.setLine(KOMBI, 0x3000, 0x18, 0x01, 0x1C, 0x20, 0x00, 0x05, 0x30, 0x10); // BC_DIGITAL_V coded since
        selectKombi(coding);
        ChangeCarCoding_Screen editor = (ChangeCarCoding_Screen) restore(coding, backups().get(0));

        assertEquals("[0, 1]", ChangeCarCoding_Screen.currentModdedSession.linesToWrite.toString()); // the lines with codings
        // Because the restored session already has lines to write, the code button is enabled at
        // once.
        assertTrue(editor.findViewById(R.id.coding_CC_btn_codeCurrentSession).isEnabled());
        assertTrue(tap(editor, "BC_DIGITAL_V"));
        ListView values = editor.rightSide.getListView();
        assertTrue(values.isItemChecked(0)); // nicht_aktiv, as backed up
        assertFalse(values.isItemChecked(1));
    }

    @Test
    public void anInvalidBackupIsRefused() throws Exception {
        Coding_First_Screen coding = kombiSelected();
        newSession(coding);
        File backup = backups().get(0);
        String content = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.US_ASCII);
        // Changes one byte of the 30 01 row, written in lower case as the file stores it;
        // replaceFirst changes only the first match.
        Files.write(backup.toPath(), content.replaceFirst("30 01 1c", "30 01 1d").getBytes(StandardCharsets.US_ASCII));
        selectKombi(coding);

        // No screen is started for the altered file, so restore returns null.
        assertNull(restore(coding, backup));
        assertEquals("The backup is invalid.", ShadowToast.getTextOfLatestToast());
    }

    /** "Restore a backup", the backup's row, "Restore selected backup": the screen started, or null. */
    private static Activity restore(Coding_First_Screen coding, File backup) {
        assertTrue(tap(coding, "Restore a backup"));
        assertTrue(tap(coding, new CodingBackupEntry(backup).displayName));
        assertTrue(tap(coding, "Restore selected backup"));
        return followStartedScreen(coding);
    }
}
