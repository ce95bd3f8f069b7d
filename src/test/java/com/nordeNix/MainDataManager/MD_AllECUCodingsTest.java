package com.nordeNix.MainDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordeNix.AppTestBase;
import com.nordeNix.communication.CodingSessionInformation;

import org.junit.Test;

public class MD_AllECUCodingsTest extends AppTestBase {

    // The coding screens and the coding guard look the selected base model up through a session
    @Test
    public void modelWithoutCodingDefinitionsFallsBackToDefault() {
        app.ausgewahltesFahrzeugModell = app.allFahrzeugKategorien.get(7).fahrzeugModelle.get(0); // E46
        CodingSessionInformation e46 = new CodingSessionInformation();
        assertEquals("default", e46.currentModell.name);
        assertEquals(0, e46.currentModell.codableECUsForFahrzeug.size());

        app.ausgewahltesFahrzeugModell = app.allFahrzeugKategorien.get(8).fahrzeugModelle.get(0); // E90
        CodingSessionInformation e90 = new CodingSessionInformation();
        assertEquals("E90", e90.currentModell.name);
        assertTrue(e90.currentModell.contains("KOMBI"));
        assertFalse(e90.currentModell.contains("CAS"));
    }
}
