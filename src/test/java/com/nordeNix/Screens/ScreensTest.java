package com.nordeNix.Screens;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.nordeNix.AppTestBase;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.Screens.Coding.FirstScreen.Coding_First_Screen;
import com.nordeNix.Screens.Dashboard.Dashboard_Screen;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Each layout inflates with the views the code looks up in it: the app's own screens and gauges
 * are opened, so their findViewById calls and casts run.
 */
public class ScreensTest extends AppTestBase {

    private ECUVariant engine;

    // As the app is after selecting an E90 and a connection test that identified its engine
    @Before
    public void vehicleWithIdentifiedEngine() {
        selectVehicle(E90, E90_320D, "2008");
        engine = app.allDMERefsWithECUVariantObjects.get("0831430000");
        app.workableModell.motor = engine;
        app.workableModell.getAnyWorkableECUInGroup_BMW(0x12).identifiedVariant = engine;
        app.identifiedEngineECUId = engine.id;
    }

    private static boolean shows(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0;
    }

    @Test
    public void everyDeclaredScreenOpensAndCloses() throws Exception {
        for (int i = 0; i < 3; i++) app.theIDsOfselectedParametersForMonitoring[i] = engine.parameterList.get(i).indexID;
        launch(Coding_First_Screen.class); // ChangeCarCoding_Screen edits the session the coding screen opened
        PackageManager pm = app.getPackageManager();
        for (ActivityInfo declared : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (declared.name.startsWith("com.nordeNix.Screens.FunStuffMB.")) continue; // the Mercedes cluster screens (MB tab 6)
            try {
                Robolectric.buildActivity(Class.forName(declared.name).asSubclass(Activity.class)).setup().pause().stop().destroy();
            } catch (RuntimeException e) {
                throw new AssertionError(declared.name, e);
            }
        }
    }

    @Test
    public void codingScreenBeforeAnyCheckAndEveryGaugeCountInflate() {
        Coding_First_Screen coding = launch(Coding_First_Screen.class);
        coding.refreshScreen(); // before any check, as when the store's inventory answers

        for (int gauges = 1; gauges <= 6; gauges++) {
            Arrays.fill(app.theIDsOfselectedParametersForMonitoring, -1);
            for (int i = 0; i < gauges; i++) app.theIDsOfselectedParametersForMonitoring[i] = engine.parameterList.get(i).indexID;
            assertTrue(shows(launch(Dashboard_Screen.class)));
        }
    }
}
