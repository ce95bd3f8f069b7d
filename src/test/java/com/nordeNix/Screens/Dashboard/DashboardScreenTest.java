/*
 * Drives the dashboard against the simulated car and checks its gauges. Each test reaches the
 * dashboard through the parameter screen's Dashboard button, with P1 coolant and P2 oil
 * temperature chosen, then polls a gauge's private hand value until it matches the car's bytes.
 * One test edits the second gauge's range on the settings screen and checks it on the live gauge,
 * on a fresh settings screen and in the binary parameter info file. Every dashboard is paused
 * through stop, which waits for the reading thread to end.
 */
package com.nordeNix.Screens.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.RoundGauges.TermElement;
import com.nordeNix.Screens.Parameter.SelectParameterScreenTest;
import com.nordeNix.Screens.Parameter.SelectParameter_Screen;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.car.CarStandIn;

public class DashboardScreenTest extends AppTestBase {

    @Test
    public void theGaugesFollowTheCar() {
        ActivityController<Dashboard_Screen> dashboard = dashboardOfTwoParameters();
        TermElement coolant = dashboard.get().theSixGauges[0];
        assertEquals("Coolant outlet temperature", coolant.bottomText);
        assertEquals("°C", coolant.topText);
        assertEquals(160f, coolant.maxValue, 0f);
        // The helper's coolant bytes must show as 106.8. The hand is a float set by the reading
        // thread some time after setup, so it is polled and compared within 0.01.
        assertTrue(waitFor(20000, () -> Math.abs(hand(coolant) - 106.8f) < 0.01f));
        // New coolant bytes at positions 5 and 6 of the engine ECU's answer; the hand must follow
        // to 46.8 without restarting the dashboard.
        CarStandIn.setLive(0x12, 5, 0x0C, 0x80);
        assertTrue(waitFor(20000, () -> Math.abs(hand(coolant) - 46.8f) < 0.01f));
        assertTrue(shownText(dashboard.get()).contains("With this adapter the values are read slowly."));
        stop(dashboard);
    }

    @Test
    public void anEditedGaugeRangeIsKept() throws Exception {
        ActivityController<Dashboard_Screen> dashboard = dashboardOfTwoParameters();
        TermElement oil = dashboard.get().theSixGauges[1];
        assertEquals(16f, oil.maxValue, 0f); // the oil temperature has no range: 0 to 16
        // The oil bytes read as 80 on the parameter screen, which is above this maximum of 16, so
        // the hand must stand at the top of the scale.
        assertTrue(waitFor(20000, () -> hand(oil) == 16f));

        assertTrue(tap(dashboard.get(), "Settings"));
        Intent started = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(Dashboard_Screen_Parameter.class.getName(), started.getComponent().getClassName());
        stop(dashboard); // the dashboard's reading ends while the settings show
        ActivityController<Dashboard_Screen_Parameter> settings = Robolectric.buildActivity(Dashboard_Screen_Parameter.class, started).setup();
        ((EditText) settings.get().findViewById(R.id.Min2)).setText("-40");
        ((EditText) settings.get().findViewById(R.id.Max2)).setText("160");
        assertTrue(tap(settings.get(), "OK"));
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        // Resuming updates the same gauge object held in oil, so the edited range reaches the
        // running dashboard, not only a new one.
        dashboard.resume();

        assertEquals(-40f, oil.minValue, 0f);
        assertEquals(160f, oil.maxValue, 0f);
        // The same 80 degrees now lies inside -40 to 160, so the hand moves from 16 to 80.
        assertTrue(waitFor(20000, () -> hand(oil) == 80f));
        stop(dashboard);
        ActivityController<Dashboard_Screen_Parameter> again = Robolectric.buildActivity(Dashboard_Screen_Parameter.class, started).setup();
        assertEquals("-40.0", ((EditText) again.get().findViewById(R.id.Min2)).getText().toString());
        // and in the parameter info file: per parameter with a range its index, min, max, min, max
        float[] record = new float[5];
        // Reads five-float records until the first float equals the ID of the second selected
        // parameter. With no match, readFloat reaches the end of the file and throws EOFException,
        // which fails the test.
        try (DataInputStream in = new DataInputStream(new FileInputStream(fileInAppFolder("ParamInfo_BMWhat.txt")))) {
            do {
                for (int i = 0; i < 5; i++) record[i] = in.readFloat();
            } while (record[0] != app.theIDsOfselectedParametersForMonitoring[1]);
        }
        assertEquals(-40f, record[1], 0f);
        assertEquals(160f, record[2], 0f);
    }

    // The parameter screen with P1 coolant and P2 oil temperature, its Dashboard button: the dashboard runs.
    private static ActivityController<Dashboard_Screen> dashboardOfTwoParameters() {
        SelectParameter_Screen parameters = SelectParameterScreenTest.parameterScreenBehindTheChecks();
        assertTrue(tap(parameters, "Dashboard"));
        Intent started = shadowOf(parameters).getNextStartedActivity();
        assertEquals(Dashboard_Screen.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Dashboard_Screen.class, started).setup();
    }

    private static float hand(TermElement gauge) {
        try {
            // handValue is private, so it is read by reflection. The checked exception is wrapped
            // so that hand can be called inside waitFor lambdas.
            Field f = TermElement.class.getDeclaredField("handValue");
            f.setAccessible(true);
            return f.getFloat(gauge);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void stop(ActivityController<Dashboard_Screen> dashboard) {
        // Waits up to 5 s until no thread is in performMonitoring, so a leftover reader cannot
        // talk to the car during the next step or test.
        dashboard.pause();
        assertTrue(waitFor(5000, () -> !SelectParameterScreenTest.monitoringRuns()));
    }
}
