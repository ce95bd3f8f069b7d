package com.nordeNix.Screens.SelectFahrzeug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.nordeNix.AppTestBase;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.IdentifyECUV;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;
import com.nordeNix.Screens.Home.Home_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class SelectFahrzeugScreenTest extends AppTestBase {

    /**
     * A start of the app on this test's storage and preferences: a new MainDataManager, created and
     * started as Android does at an app start (MainDataManager.mainDataManager otherwise still holds
     * the one of the test before), with the storage mounted as on a phone (it keeps its logs there).
     */
    public static MainDataManager startApp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainDataManager neu = new MainDataManager();
        ReflectionHelpers.callInstanceMethod(Application.class, neu, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        MainDataManager.mainDataManager = null;
        neu.onCreate();
        IdentifyECUV.mainDataManager = neu; // its own copy, taken when the class was loaded
        neu.introScreenHasBeenShown = true;
        return neu;
    }

    /** Category, model and build year through the vehicle screen; returns the start of the screen it goes to. */
    public static Intent selectVehicle(String kategorie, String modell, String baujahr) {
        Activity screen = launch(SelectFahrzeug_screen.class);
        tap(screen, kategorie);
        tap(screen, modell);
        tap(screen, baujahr);
        tap(screen, "OK");
        return shadowOf(screen).getNextStartedActivity();
    }

    @Before
    public void start() {
        app = startApp();
    }

    /** The next test's app starts afresh, as at a start of the app. */
    @After
    public void end() {
        MainDataManager.mainDataManager = null;
    }

    @Test
    public void selectionShowsOnTheScreensAndSurvivesARestart() {
        Intent next = selectVehicle("3 (E90)", "320 d   alle/all", "2008");
        assertEquals(Home_Screen.class.getName(), next.getComponent().getClassName());
        ActivityController<Home_Screen> home = Robolectric.buildActivity(Home_Screen.class, next).setup();
        assertTrue(shownText(home.get()).contains("Vehicle: 320 d   alle/all"));
        home.pause().stop(); // the user leaves the app: Home_Screen keeps the selection
        assertTrue(shownText(launch(Diagnosis_Screen.class)).contains("Motor Control"));

        app = startApp();
        assertEquals("2008", app.workableModell.buildYear);
        assertTrue(shownText(launch(Home_Screen.class)).contains("Vehicle: 320 d   alle/all"));
        Activity fahrzeug = launch(SelectFahrzeug_screen.class);
        assertEquals("320 d   alle/all", ReflectionHelpers.getField(fahrzeug.findViewById(com.nordeNix.BMWDiag3.R.id.sidebarText), "text"));
    }
}
