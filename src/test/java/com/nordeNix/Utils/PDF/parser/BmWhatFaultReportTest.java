/*
 * Checks how BmWhatFaultReport turns report lines into a title, header lines and systems with ECU
 * sub-systems. In the sample, the first line is the title and the next two lines are header lines.
 * Unindented lines start systems, three-blank lines are ECUs, and deeper lines set each ECU's
 * status: a fault code gives STATUS_ERROR, "OK" gives STATUS_OK, and the not-installed or
 * no-answer text gives STATUS_NOT_AVAILABLE. A line indented by two blanks makes process() throw
 * UnkownLineTypeException.
 */
package com.nordeNix.Utils.PDF.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordeNix.Utils.PDF.parser.adt.AdtSubSystem;
import com.nordeNix.Utils.PDF.parser.adt.AdtSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BmWhatFaultReportTest {

    private static List<String> lines(String... l) {
        // Copied into an ArrayList, because Arrays.asList gives a fixed-size list.
        return new ArrayList<String>(Arrays.asList(l));
    }

    @Test
    public void reportLinesBecomeSystemsEcusAndTheirStates() throws Exception {
        BmWhatFaultReport report = new BmWhatFaultReport(lines(
                "Fault report",
                "Vehicle: E90",
                "Device: >Adapter< 1",
                "Engine",
                "   DME MS450DS0",
                "       2A10 Sorry, there is no explanation available",
                "Body",
                "   KOMBI",
                "      OK",
                "   FRM",
                "      Steuergeraet nicht verbaut/keine Antwort"));
        // The getters below read what process() builds, so it has to run first.
        report.process();

        assertEquals("Fault report", report.getTitle());
        assertEquals(Arrays.asList("Vehicle: E90", "Device: >Adapter< 1"), report.getHeaderLines());
        List<AdtSystem> systems = report.getSystemList();
        assertEquals(2, systems.size());
        AdtSubSystem dme = systems.get(0).getSubSystems().get(0);
        assertEquals("DME MS450DS0", dme.getTitle());
        assertEquals(AdtSubSystem.STATUS_ERROR, dme.getStatus());
        // The fault lines become the ECU's stati; the first one keeps its code 2A10 at its start.
        assertTrue(dme.getStati().get(0).getTitle().startsWith("2A10"));
        assertEquals(AdtSubSystem.STATUS_OK, systems.get(1).getSubSystems().get(0).getStatus());
        assertEquals(AdtSubSystem.STATUS_NOT_AVAILABLE, systems.get(1).getSubSystems().get(1).getStatus());
    }

    @Test(expected = UnkownLineTypeException.class)
    public void aLineWithTwoLeadingBlanksIsRefused() throws Exception {
        // Here "  broken" under "Engine" fits no line type, so process() throws.
        new BmWhatFaultReport(lines("T", "Device: >x<", "Engine", "  broken")).process();
    }
}
