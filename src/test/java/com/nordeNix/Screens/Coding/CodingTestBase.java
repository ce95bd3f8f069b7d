package com.nordeNix.Screens.Coding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Screens.Coding.ChangeCarCodingScreen.ChangeCarCoding_Screen;
import com.nordeNix.Screens.Coding.FirstScreen.Coding_First_Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

import standin.car.CarStandIn;

/**
 * The way into the coding screens for the coding tests: the E90 320d of the sample coding data,
 * the adapter stand-in connected, the app activated (what isLowParm reads, set here among the
 * tests), then the coding tab. The car's instrument cluster KOMBI (0x60) holds the lines 30 00,
 * 30 01 and 30 02 of the sample coding data.
 */
public abstract class CodingTestBase extends AppTestBase {

    protected static final int KOMBI = 0x60;

    @Before
    public void freshAppOnAPhoneWithStorage() throws Exception {
        restartWithStorageMounted(); // backups are files in <external storage>/BMWhat
        app.introScreenHasBeenShown = true; // the first start's intro is not this job
    }

    /** The E90 connected, the activation set, the Coding tab, Continue on its intro: the coding screen. */
    protected Coding_First_Screen codingScreen() {
        Activity home = connectAndIdentifyTheEngine(selectVehicle(E90, E90_320D, "2008"));
        app.protInfo = new ResultFromByteExtraction((byte) 0x16);
        assertTrue(tap(home, "Coding"));
        Activity intro = followStartedScreen(home);
        assertTrue(tap(intro, "Continue"));
        return (Coding_First_Screen) followStartedScreen(intro);
    }

    /** Waits until the progress dialog's OK is enabled and taps it. */
    protected static void closeProgress(Activity screen) {
        assertTrue(waitFor(60000, () -> tap(screen, "OK")));
    }

    /** The compatibility check, then the KOMBI button (its communication check). */
    protected Coding_First_Screen kombiSelected() {
        Coding_First_Screen coding = codingScreen();
        assertTrue(tap(coding, "Check compatibility"));
        closeProgress(coding);
        selectKombi(coding);
        return coding;
    }

    /** By id: the label of the selected ECU shows the same text. */
    protected static void selectKombi(Coding_First_Screen coding) {
        coding.findViewById(R.id.coding_btn_kombi).performClick();
        closeProgress(coding);
    }

    /** "New coding session": the backup, then the editor it opens (its backup file is written 1 s later). */
    protected static ChangeCarCoding_Screen newSession(Coding_First_Screen coding) {
        int before = backups().size();
        assertTrue(tap(coding, "New coding session"));
        closeProgress(coding);
        ChangeCarCoding_Screen editor = (ChangeCarCoding_Screen) followStartedScreen(coding);
        assertTrue(waitFor(5000, () -> backups().size() == before + 1));
        return editor;
    }

    /** The backup files in the app's folder. */
    protected static List<File> backups() {
        List<File> res = new ArrayList<>();
        File[] files = fileInAppFolder("").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().contains("_x01")) res.add(files[i]);
        }
        return res;
    }

    /** The editor: picks the coding on the left, then its value on the right. */
    protected static void choose(ChangeCarCoding_Screen editor, String coding, String value) {
        assertTrue(tap(editor, coding));
        assertTrue(tap(editor, value));
    }

    protected static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(s.length() > 0 ? " " : "").append(String.format("%02X", x & 0xFF));
        return s.toString();
    }

    protected static void assertLine(String expected, int line) {
        assertEquals(expected, hex(CarStandIn.line(KOMBI, line)));
    }
}
