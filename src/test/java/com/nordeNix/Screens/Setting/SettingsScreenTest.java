/*
 * Checks Settings_Screen from three sides. First, tapping each option flips a setting, and the
 * setting must survive restart() and change other parts of the app: unit conversion, the cockpit
 * layout and the labels Settings shows. Second, the info toggle swaps the text for a WebView that
 * names the active connection. Third, the session-log button starts a mail intent with the log
 * files attached. The screens are opened through the AppTestBase helpers.
 */
package com.nordeNix.Screens.Setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Main_Screen;
import com.nordeNix.Utils.UnitConversion;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingsScreenTest extends AppTestBase {

    @Test
    public void optionsChangeTheAppAndAreKeptOverARestart() throws Exception {
        // Turning the DGARAGE introduction off first lets the "Show introduction screens again"
        // tap be seen turning it back on.
        app.setShowIntroductionScreenForFunction("DGARAGE", false);
        // Built through a controller instead of launch, so the test can pause and stop this exact
        // instance itself.
        ActivityController<Settings_Screen> controller = Robolectric.buildActivity(Settings_Screen.class).setup();
        Settings_Screen settings = controller.get();
        // Each label is the current value; one tap moves it to the value asserted after the
        // restart. For example, "Slow speed" becomes a communicationSpeedFlagValue of -2.
        for (String option : new String[] {"Communication depth: normal", "Connection: all methods", "Slow speed",
                "Additional OBD diagnosis: off", "Units: metric", "Cockpit: tiles", "Show introduction screens again"}) {
            assertTrue(option, tap(settings, option));
        }
        tap(settings, "Cockpit"); // the user leaves by a tab
        // The settings must be stored by the time the screen is paused and stopped, because
        // restart() follows directly.
        controller.pause().stop();

        restart();
        assertTrue(app.communicationEnhancedDepthFlag);
        assertTrue(app.connectionMethodAlternativeOnly);
        assertEquals(-2, app.communicationSpeedFlagValue);
        assertTrue(app.additionalOBDdiagnosis);
        // In imperial mode the unit string for °C reads as °F.
        assertEquals("°F", UnitConversion.getUnitStringForCurrentUnitMode("°C"));
        assertTrue(app.showIntroductionScreenForFunction("DGARAGE"));
        Cockpit_Main_Screen cockpit = launch(Cockpit_Main_Screen.class);
        ViewGroup firstColumn = (ViewGroup) ((ViewGroup) cockpit.findViewById(R.id.cockpit_main_mainLayout)).getChildAt(0);
        // In simple mode the first child of the first column is a plain Button; in tile mode this
        // cast would fail.
        Button tile = (Button) firstColumn.getChildAt(0); // plain buttons with large text in simple mode
        // 20 sp converted to pixels by the display metrics, within 0.1 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, cockpit.getResources().getDisplayMetrics()), tile.getTextSize(), 0.1);
        String shown = shownText(launch(Settings_Screen.class));
        for (String option : new String[] {"Communication depth: enhanced", "Connection: alternative method only",
                "Additional OBD diagnosis: on", "Units: imperial", "Cockpit: simple buttons"}) {
            // The trailing newline makes each label match a whole shown line, not the start of a
            // longer one.
            assertTrue(option, shown.contains(option + "\n"));
        }
    }

    @Test
    public void theInfoToggleSwitchesToTheAdapterViewAndTheConnectionIsNamed() {
        selectVehicle(E90, E90_320D, "2008");
        // appMode 11 together with protocol id 7 selects the connection whose description the
        // adapter view must contain.
        app.appMode = 11;
        app.workableModell.setCommunicationProtocolIDToUse(7);
        Settings_Screen settings = launch(Settings_Screen.class);
        WebView adapterView = (WebView) settings.findViewById(R.id.adapterWebView);
        // The shadow records the HTML handed to loadDataWithBaseURL, so the text can be checked
        // while the view is still hidden.
        assertTrue(shadowOf(adapterView).getLastLoadDataWithBaseURL().data.contains("DS3 model (KWP) with another Bluetooth adapter"));
        assertEquals(View.GONE, adapterView.getVisibility());
        // One click on the toggle shows the adapter view and hides the info text.
        settings.findViewById(R.id.infoTB).performClick();
        assertEquals(View.VISIBLE, adapterView.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.infoTxt).getVisibility());
    }

    @Test
    public void sessionLogIsMailedWithTheFilesTheAppWrites() throws Exception {
        // The log files exist only after a start with storage mounted, so the mail has something
        // to attach.
        restartWithStorageMounted(); // a start with storage opens the logs
        Settings_Screen settings = launch(Settings_Screen.class);
        tap(settings, "Send session log");
        Intent mail = startedMail(settings);
        assertArrayEquals(new String[] {"bmw@adapter-shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Both the session log and the pre-log are attached, in that order.
        assertEquals(Arrays.asList("Log_MotivaForBMW.txt", "preLog_MotivaForBMW.txt"), attachedFileNames(mail));
    }
}
