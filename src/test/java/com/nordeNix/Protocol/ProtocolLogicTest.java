/*
 * Tests ProtocolLogic's byte access into Bluetooth text answers and raw USB frames, and how fault
 * codes are stored on a workable ECU. It also checks KWP frame building with header and checksum,
 * and reading the battery voltage from an ELM reply.
 */
package com.nordeNix.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nordeNix.AppTestBase;
import com.nordeNix.DataClasses.ECUFehlerCode;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableModell;
import com.nordeNix.communication.CommAnswer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProtocolLogicTest extends AppTestBase {

    /**
     * Unboxes the byte directly, so an index past the answer throws a NullPointerException,
     * because the lookup returns null there.
     */
    private static byte at(int index, byte[] answer) {
        return ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(index, answer).theValue;
    }

    private static CommAnswer answer(String text) {
        return new CommAnswer(text.getBytes(), (byte) 0, (byte) 0, (byte) 0, 0, 0);
    }

    // The bytes FehlerLesenECUV reads from a KWP fault answer (58, count, then code high/low/status per fault)
    @Test
    public void faultAnswerGivesTheFaultCodesOfTheWorkableECU() {
        app.appMode = 11;
        // Under appMode 11 the text is read as ELM output: the echo and SEARCHING... lines are
        // skipped, so index 0 is 87 (the length byte) and index 3 is the 58 reply.
        byte[] answer = "18 02 FF FF\rSEARCHING...\r87 F1 12 58 02 2A 10 24 29 CD 24\r\r>".getBytes();
        WorkableECU dme = new WorkableModell(app.allFahrzeugKategorien.get(8).fahrzeugModelle.get(0)).getAnyWorkableECUInGroup_BMW(0x12);

        assertEquals(0x58, at(3, answer));
        // at(4) is the count, 2; each fault takes three bytes from index 5, and only the high and
        // low bytes go in (2A 10, 29 CD), while the status byte 24 is left out.
        for (int i = 0; i < at(4, answer); i++) {
            ProtocolLogic.addFaultCodeToWECU(dme, at(i * 3 + 5, answer), at(i * 3 + 6, answer));
        }
        // Adding 2A10 again leaves one entry, and a three-byte code is stored as 0x123456.
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x2A, (byte) 0x10);
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x12, (byte) 0x34, (byte) 0x56);
        List<Integer> codes = new ArrayList<>();
        for (ECUFehlerCode f : dme.foundFaultCodes) codes.add(f.fehlerCode);
        assertEquals(Arrays.asList(0x2A10, 0x29CD, 0x123456), codes);
        // The last byte, 24, sits at index 10, so index 11 is out of range and gives null.
        assertNull(ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(11, answer));

        app.appMode = 12; // USB: the raw frame, as the DS2 checks read it (A0 = answer ok)
        // Under USB no header is skipped: index 2 of 12 04 A0 is A0, and 3 is out of range.
        assertEquals((byte) 0xA0, at(2, new byte[] {0x12, 0x04, (byte) 0xA0}));
        assertNull(ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(3, new byte[] {0x12, 0x04, (byte) 0xA0}));
    }

    @Test
    public void kwpFrameCarriesHeaderRequestAndChecksum() {
        byte[] ident = ProtocolLogic.createCommMessageUSB(0x12, 0x0F, 1, 1, 7).buffer;
        // 82 is 0x80 plus two data bytes, then target 12, tester F1, request 1A 80; 1F is the sum
        // of the bytes before it modulo 256 (0x21F).
        assertArrayEquals(new byte[] {(byte) 0x82, 0x12, (byte) 0xF1, 0x1A, (byte) 0x80, 0x1F}, ident);
        assertEquals("82 12 F1", ProtocolLogic.toHexString(ident, 3)); // the header InterBT sets with ATSH
        // functional request to all ECUs
        assertEquals("C4 EF F1 18 02 FF FF BC", ProtocolLogic.toHexString(ProtocolLogic.createCommMessageUSB(-1, 0x15, 1, 1, 7).buffer));
        // a coding line read: the line number follows the service
        assertEquals("83 60 F1 22 30 01 27", ProtocolLogic.toHexString(ProtocolLogic.createCommMessageUSB(0x60, 40, 1, 1, (byte) 0x30, (byte) 0x01, 7).buffer));
    }

    @Test
    public void elmVoltageAnswerBecomesTheBatteryVoltage() {
        // The line after the ATRV echo is returned as is and also kept in app.elmVoltage; a '?'
        // reply gives an empty string and stores it too.
        assertEquals("12.8V", ProtocolLogic.extractVoltageFromELMResponse(answer("ATRV\r12.8V\r\r>")));
        assertEquals("12.8V", app.elmVoltage);
        assertEquals("", ProtocolLogic.extractVoltageFromELMResponse(answer("ATRV\r?\r\r>")));
        assertEquals("", app.elmVoltage);
    }
}
