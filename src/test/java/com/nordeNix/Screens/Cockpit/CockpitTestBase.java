package com.nordeNix.Screens.Cockpit;

import static org.robolectric.Shadows.shadowOf;

import com.nordeNix.AppTestBase;
import com.nordeNix.Screens.SelectFahrzeug.SelectFahrzeug_screen;

import org.junit.Before;

/** Helpers for the tests of the cockpit's jobs: a fresh app per test, a restart, the vehicle selection. */
public abstract class CockpitTestBase extends AppTestBase {

    /** The app's singletons outlive a test: each test starts with this test's app. */
    @Before
    public void freshApp() throws Exception {
        restart();
    }

    /** Selects the E90 320d of this build year on the vehicle screen, as the user does. */
    protected static void selectE90(String buildYear) {
        SelectFahrzeug_screen screen = launch(SelectFahrzeug_screen.class);
        tap(screen, "3 (E90)");
        tap(screen, "320 d   alle/all");
        tap(screen, buildYear);
        tap(screen, "OK");
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the selection ends on Home: not followed here
        }
    }
}
