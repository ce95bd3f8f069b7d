/*
 * Tests WorkableModell against the vehicle data the app loads. It checks how the workable ECUs
 * mirror the base model, and how selection, answers and faults are counted and cleared. It also
 * checks how the fault report file is written and parsed back by BmWhatFaultReport, and which
 * protocol ID is chosen for each transport. Each test builds a fresh WorkableModell on the app
 * AppTestBase prepares, so counts start from the model's own ECUs.
 */
package com.nordeNix.DataClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import com.nordeNix.AppTestBase;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Utils.PDF.parser.BmWhatFaultReport;
import com.nordeNix.Utils.PDF.parser.adt.AdtSubSystem;
import com.nordeNix.Utils.PDF.parser.adt.AdtSystem;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class WorkableModellTest extends AppTestBase {

    /**
     * A new WorkableModell on each call from the first model of category 8, so ECUs or faults
     * added in one test don't show in the next.
     */
    private WorkableModell e90() {
        return new WorkableModell(app.allFahrzeugKategorien.get(8).fahrzeugModelle.get(0));
    }

    /**
     * Parses the report file in the app folder back into systems; process must run before
     * getSystemList has anything to return.
     */
    private static List<AdtSystem> reportAsWritten() throws Exception {
        BmWhatFaultReport parsed = new BmWhatFaultReport(new ArrayList<>(Files.readAllLines(fileInAppFolder("FaultReport_CarlyForBMW.txt").toPath())));
        parsed.process();
        return parsed.getSystemList();
    }

    @Test
    public void holdsTheECUsOfItsBaseModelAndCountsSelectionAndFaults() {
        WorkableModell w = e90();
        // For every ECU of every possible category there must be a workable ECU whose BMW group
        // equals that ECU's groupID.
        for (ECUKategorie k : w.fahrzeugModell.getAllPossibleECUKategories()) {
            for (ECU ecu : k.ecus) assertEquals(ecu.groupID, w.getAnyWorkableECUInGroup_BMW(ecu.groupID).ecuGroupBMW);
        }
        assertEquals(0, w.workableECUKategorien.get(0).nameIndex); // the engine category comes first
        // The last category is the extra one, nameIndex 17, which stays empty until an ECU the
        // model doesn't know is added.
        WorkableECUKategorie other = w.workableECUKategorien.get(w.workableECUKategorien.size() - 1);
        assertEquals(17, other.nameIndex);
        assertEquals(0, other.workableECUs.size());
        // Baseline count, so adding one unknown ECU must raise it by exactly one.
        int ecus = w.getNumberOfAllWorkableECUs();

        WorkableECU dme = w.getAnyWorkableECUInGroup_BMW(0x12);
        dme.selectedForDiagnosis = true;
        // Response type 0x15 marks the ECU as having answered; the two faults are added from their
        // high and low bytes, 0x2A10 and 0x29CD.
        dme.responseType = 0x15;
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x2A, (byte) 0x10);
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x29, (byte) 0xCD);
        WorkableECU unexpected = w.createNewWECUinOtherKategorieWithECUID((byte) 0xA4); // an ECU the model doesn't know answers
        assertTrue(other.workableECUs.contains(unexpected));
        assertSame(unexpected, w.findFirstWorkableECUWithID_BMW((byte) 0xA4));
        assertEquals(ecus + 1, w.getNumberOfAllWorkableECUs());
        // Expected here: 2 ECUs selected for diagnosis, 1 that responded (dme), and 2 faults, both
        // on dme.
        assertEquals(2, w.getNumberOfSelectedWorkableECUsForDiagnosis());
        assertEquals(1, w.getNumberOfAllECUsThatResponded());
        assertEquals(2, w.getNumberOfAllIdentifiedFaults());
        dme.selectedForClearing = true;
        assertEquals(1, w.getNumberOfSelectedWorkableECUsForClearing());
        // Faults to clear are those on ECUs selected for clearing: dme's two.
        assertEquals(2, w.getNumberOfSelectedECUFaultsForClearing());

        // Together the two calls drop the faults, the answers and the extra ECU, so the lookup of
        // 0xA4 then returns null.
        w.clearAllIdentifiedAndStoredFaultsOnlyInWorkableModell();
        w.resetOtherKategorie();
        assertEquals(0, w.getNumberOfAllIdentifiedFaults());
        assertEquals(0, w.getNumberOfAllECUsThatResponded());
        assertNull(w.findFirstWorkableECUWithID_BMW(0xA4));
    }

    @Test
    public void theQueuedReportNamesTheDeviceByItsAndroidIDWhenBluetoothGivesOnlyThePlaceholder() {
        // A fixed Android ID, with Bluetooth giving the 02:00:00:00:00:00 placeholder address,
        // means the queued report must show the Android ID between ': ' and '<'.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1a2b3c4e6f7a8b");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("02:00:00:00:00:00");
        // A fresh set, so the first report iterated is the one this test queues.
        app.allUnsentFaultReports = new HashSet<>();
        e90().createReportFileWithAllIdentifiedFaults(11);
        assertTrue(app.allUnsentFaultReports.iterator().next().contains(": 5d1a2b3c4e6f7a8b<"));
    }

    @Test
    public void reportFileParsesBackWithTheECUsAndCodesItLists() throws Exception {
        WorkableModell w = e90();
        WorkableECU dme = w.getAnyWorkableECUInGroup_BMW(0x12);
        dme.responseType = 0x15;
        ProtocolLogic.addFaultCodeToWECU(dme, (byte) 0x2A, (byte) 0x10);
        // 0x60 answers without faults and 0x40 not at all; under the default filter only answering
        // ECUs are written, so the second system lists just 0x60 as OK.
        w.createNewWECUinOtherKategorieWithECUID(0x60).responseType = 0x15;
        w.createNewWECUinOtherKategorieWithECUID(0x40); // no answer
        int queued = app.allUnsentFaultReports.size();

        w.createReportFileWithAllIdentifiedFaults(11); // after a diagnosis: the answered ECUs, queued for the digital garage
        List<AdtSystem> systems = reportAsWritten();
        // Two systems: the engine with dme's fault first, then the other ECUs.
        assertEquals(2, systems.size());
        AdtSubSystem engine = systems.get(0).getSubSystems().get(0);
        assertEquals("Engine / Motor", engine.getTitle().trim());
        assertEquals(AdtSubSystem.STATUS_ERROR, engine.getStatus());
        // Fault 0x2A10 is written as six hex digits, 002A10, at the start of the status title.
        assertTrue(engine.getStati().get(0).getTitle().trim().startsWith("002A10 "));
        assertEquals(1, systems.get(1).getSubSystems().size());
        assertEquals(AdtSubSystem.STATUS_OK, systems.get(1).getSubSystems().get(0).getStatus());
        assertEquals(queued + 1, app.allUnsentFaultReports.size());

        app.selectionFilterForECUsInReport = 101; // every ECU
        w.createReportFileWithAllIdentifiedFaults(111); // for mailing: nothing queued
        List<AdtSubSystem> others = reportAsWritten().get(1).getSubSystems();
        assertEquals(2, others.size());
        // With every ECU written, the silent 0x40 appears as not available after the OK 0x60.
        assertEquals(AdtSubSystem.STATUS_NOT_AVAILABLE, others.get(1).getStatus());
        assertEquals(queued + 1, app.allUnsentFaultReports.size());
    }

    @Test
    public void unknownProtocolDefaultsByTransport() {
        WorkableModell w = e90();
        // With no protocol set, the chosen ID depends on appMode: 11 gives 7, while the
        // WithoutDefault getter returns 8; under 12 the model's own line decides.
        app.appMode = 11;
        assertEquals(7, w.getCommunicationProtocolIDToUse()); // Bluetooth: KWP first
        assertEquals(8, w.getCommunicationProtocolIDToUseWithoutDefault());
        app.appMode = 12;
        assertEquals(6, w.getCommunicationProtocolIDToUse()); // USB, DS3 model
        assertEquals(5, new WorkableModell(app.allFahrzeugKategorien.get(7).fahrzeugModelle.get(0)).getCommunicationProtocolIDToUse()); // E46: DS2
        // An explicitly set ID wins over any transport default.
        w.setCommunicationProtocolIDToUse(38);
        assertEquals(38, w.getCommunicationProtocolIDToUse());
    }
}
