package com.nordeNix.Protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordeNix.AppTestBase;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.communication.CommAnswer;

import org.junit.Test;

/** How a value is taken from the engine's answer: its bytes by data type, unsigned, high byte first, then fa * v + fb. */
public class ParameterAbfragenTest extends AppTestBase {

    // echo line, then the answer "86 F1 12 6C 10 ..": byte 3 is the service byte, the values follow
    private static final String ANSWER = "2C10\r86 F1 12 6C 10 C8 01 2C 80 00 01 00 00\r\r>";

    @Test
    public void eachDataTypeTakesItsBytesAndIsScaled() {
        assertEquals(60f, value(5, 2, 0.5f, -40f), 0f);   // C8 = 200
        assertEquals(128f, value(8, 3, 1f, 0f), 0f);      // 80 read unsigned
        assertEquals(300f, value(6, 5, 1f, 0f), 0f);      // 01 2C
        assertEquals(32768f, value(8, 7, 1f, 0f), 0f);    // 80 00 read unsigned
        assertEquals(32768f, value(9, 8, 0.5f, 0f), 0f);  // 00 01 00 00
        assertEquals(1, ProtocolLogic.numberOfBytesForDataType(3));
        assertEquals(2, ProtocolLogic.numberOfBytesForDataType(7));
        assertEquals(4, ProtocolLogic.numberOfBytesForDataType(8));
    }

    @Test
    public void noValueFromARefusalAShortAnswerOrAnUnknownType() {
        assertFalse(result("2C10\r83 F1 12 7F 2C 31\r\r>", 5, 2, 1f, 0f).valueOK);
        assertFalse(result(ANSWER, 12, 5, 1f, 0f).valueOK); // the second byte is missing
        assertFalse(result(ANSWER, 5, 10, 1f, 0f).valueOK);
        assertTrue(result(ANSWER, 12, 2, 1f, 0f).valueOK);
    }

    private static float value(int pos, int dType, float fa, float fb) {
        ResultFromParameterAbfrage r = result(ANSWER, pos, dType, fa, fb);
        assertTrue(r.valueOK);
        return r.theValue;
    }

    // a parameter with a KWP telegram ("83 12 F1 ..") whose value sits at answer byte pos
    private static ResultFromParameterAbfrage result(String answer, int pos, int dType, float fa, float fb) {
        return ParameterAbfragen.extractParameterValue(new CommAnswer(answer.getBytes(), (byte) 3, (byte) 0x18, (byte) 0x12, 2, 20),
                new ECUParameter(0, "English", 1, "p", "p", "8312F12C10", 0, 0, 0, 0, pos, dType, fa, fb, "", "1", "", 0f, 0f, "", 0, "", "", 0, 1f));
    }
}
