/*
 * Checks that fault reports are uploaded to the server named by the "qualityServerURL" preference.
 * A report made at the end of a diagnosis stays queued, in memory and in the preferences, while
 * nothing answers. Once a local GarageServer takes it, the report is sent exactly once and removed
 * from both places. Each upload attempt is started by resuming a screen, and
 * resumeAScreenAndWaitForTheUpload then waits on the handler's semaphore.
 */
package com.nordeNix.Utils.DGarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nordeNix.AppTestBase;
import com.nordeNix.Protocol.FehlerLesenECUV;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Main_Screen;

import java.lang.reflect.Field;
import java.util.concurrent.Semaphore;

import org.junit.Test;

import standin.garage.GarageServer;

public class DGarageHandlerTest extends AppTestBase {

    @Test
    public void unsentFaultReportsAreUploadedOnceWhenTheServerTakesThem() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        app.dGarageLogInWithEmail("max@example.com");
        selectVehicle(E90, E90_320D, "2008");
        FehlerLesenECUV.performCreateFaultReport(); // the end of a diagnosis
        assertEquals(1, app.allUnsentFaultReports.size());

        resumeAScreenAndWaitForTheUpload(); // no server at the tests' address
        // The failed attempt keeps the report in the stored "allUnsentFaultReports" set.
        assertEquals(1, prefs.getStringSet("allUnsentFaultReports", null).size());

        GarageServer server = new GarageServer();
        prefs.edit().putString("qualityServerURL", server.url()).commit();
        resumeAScreenAndWaitForTheUpload();
        // A second resume must not send the report again, so the server ends with one report.
        resumeAScreenAndWaitForTheUpload();
        server.stop();
        assertEquals(1, server.reports.size());
        // An uploaded report starts with the logged-in address, followed by ": <".
        assertTrue(server.reports.get(0), server.reports.get(0).startsWith("max@example.com: <"));
        assertTrue(app.allUnsentFaultReports.isEmpty());
        assertFalse(prefs.contains("allUnsentFaultReports"));
    }

    private static void resumeAScreenAndWaitForTheUpload() throws Exception {
        launch(Cockpit_Main_Screen.class);
        // faultReportAccess is private and is read by reflection, so renaming it breaks this
        // helper.
        Field access = DGarageHandler.class.getDeclaredField("faultReportAccess");
        access.setAccessible(true);
        Semaphore upload = (Semaphore) access.get(DGarageHandler.getSingleton());
        // One available permit is taken as the upload having finished; the wait gives up after
        // 15000 ms and fails the assert.
        assertTrue(waitFor(15000, () -> upload.availablePermits() == 1));
    }
}
