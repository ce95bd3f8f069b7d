package com.nordeNix.Screens.Coding.ChangeCarCodingScreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Coding.CodingTestBase;

import org.junit.Test;

import standin.car.CarStandIn;

public class ChangeCarCodingScreenTest extends CodingTestBase {

    @Test
    public void onlyTheChangedLineIsWrittenAfterTheDisclaimerAndReadBack() {
        ChangeCarCoding_Screen editor = newSession(kombiSelected());
        // Nothing has been changed yet, so the session cannot be coded.
        assertFalse(editor.findViewById(R.id.coding_CC_btn_codeCurrentSession).isEnabled());
        // coded since the backup by another tool
        CarStandIn.setLine(KOMBI, 0x3001, 0x0C, 0x14, 0x00, 0x00, 0x12, 0x00, 0x00, 0x0A);
        CarStandIn.setLine(KOMBI, 0x3002, 0x02, 0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x00);
        choose(editor, "BC_DIGITAL_V", "aktiv");

        assertTrue(tap(editor, "Write coding"));
        assertTrue(shownText(editor).contains(editor.getString(R.string.Coding_codingDisclaimer_kombiResetWarning)));
        // tap finds no usable OK here, so the write cannot go ahead without the confirmation.
        assertFalse(tap(editor, "OK")); // until the disclaimer is accepted
        assertTrue(tap(editor, editor.getString(R.string.Layout_disclaimerConfirm)));
        assertTrue(tap(editor, "OK"));
        // The write runs in the background; waitFor polls up to 60 s for the success text.
        assertTrue(waitFor(60000, () -> shownText(editor).contains("Coding successful.")));
        closeProgress(editor);

        // line 30 00 with BC_DIGITAL_V active: byte 1 bit 0 set, byte 0 the XOR of the bytes after it
        assertLine("18 01 1C 20 00 05 30 10", 0x3000);
        assertLine("0C 14 00 00 12 00 00 0A", 0x3001);
        assertLine("02 01 00 01 00 00 02 00", 0x3002);
        // After the write, a file with _WRITE_x01 in its name appears alongside the session's
        // _READ_x01 backup.
        assertTrue(waitFor(5000, () -> backups().stream().anyMatch(f -> f.getName().contains("_WRITE_x01"))));
    }

    @Test
    public void aWriteIsRefusedBelow12_5V() {
        CarStandIn.setVoltage("12.4V");
        ChangeCarCoding_Screen editor = newSession(kombiSelected());
        choose(editor, "BC_DIGITAL_V", "aktiv");

        assertTrue(tap(editor, "Write coding"));
        assertTrue(shownText(editor).contains(editor.getString(R.string.Coding_statusVoltageTooLow)));
        assertFalse(shownText(editor).contains(editor.getString(R.string.Layout_disclaimerConfirm)));
        // The line still holds its read value, with byte 1 at 00 and byte 0 at 19, so nothing was
        // written.
        assertLine("19 00 1C 20 00 05 30 10", 0x3000);
    }
}
