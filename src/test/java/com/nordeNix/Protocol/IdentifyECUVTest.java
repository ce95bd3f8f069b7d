/*
 * Tests how an identification answer read over Bluetooth becomes a variant string and resolves to
 * an engine variant. It also checks that the app's two DME reference maps agree entry by entry.
 */
package com.nordeNix.Protocol;

import static org.junit.Assert.assertEquals;

import com.nordeNix.AppTestBase;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.communication.CommAnswer;

import java.util.Map;

import org.junit.Test;

public class IdentifyECUVTest extends AppTestBase {

    @Test
    public void identificationAnswerNamesTheEngineThroughItsDMEReference() {
        app.appMode = 11;
        // Echo line, then the KWP frame 90 F1 12 5A 80 and its data; the last four data bytes, 31
        // 43 00 00, are expected back joined as 31430000.
        byte[] text = "1A 80\r90 F1 12 5A 80 00 00 00 00 00 00 00 01 00 00 31 43 00 00\r\r>".getBytes();
        CommAnswer answer = new CommAnswer(text, (byte) 0, (byte) 0, (byte) 0, 0, 0);
        assertEquals((byte) 0x90, ProtocolLogic.getByteAtIndexWithCheckSkippingHeader(0, text).theValue); // length byte InterBT reads
        String variantAndDiagIndex = IdentifyECUV.extractVariantenAndDiagIndexFromDS3BT(answer, null);
        assertEquals("31430000", variantAndDiagIndex);
        assertEquals("MS450DS0", IdentifyECUV.searchECUVariantInNew(variantAndDiagIndex, "").name);
        // NO DATA in place of a frame yields an empty string, not an exception.
        assertEquals("", IdentifyECUV.extractVariantenAndDiagIndexFromDS3BT(new CommAnswer("1A 80\rNO DATA\r\r>".getBytes(), (byte) 0, (byte) 0, (byte) 0, 0, 0), null));
        // an old reference: "04", hardware index, diagnosis index
        assertEquals("ME9K42", IdentifyECUV.searchECUVariantInOld("10", "12").name);
    }

    @Test
    public void everyDMEReferenceResolvesToTheVariantItNames() {
        // Every reference must name the same variant in the name map and the object map; the key
        // is the assertion message, so a failure shows which reference differs.
        for (Map.Entry<String, ECUVariant> ref : app.allDMERefsWithECUVariantObjects.entrySet()) {
            assertEquals(ref.getKey(), app.allDMERefsWithECUVariantNames.get(ref.getKey()), ref.getValue().name);
        }
        assertEquals("D71N47A0", app.allDMERefsWithECUVariantObjects.get("0857420010").name);
    }
}
