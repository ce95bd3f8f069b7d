package com.nordeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CBSECUV;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.DPFECUV;
import com.nordeNix.Protocol.FehlerLoeschenECUV;
import com.nordeNix.Protocol.FehlerLoeschenECUVMB;
import com.nordeNix.Protocol.IdentifyECUV;
import com.nordeNix.Protocol.IdentifyECUVMB;
import com.nordeNix.Protocol.ParameterAbfragen;
import com.nordeNix.Protocol.ParameterAbfragenMB;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.Utils.DGarage.DGarageHandler;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.ConnectionThreadUSB;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterUSB;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Main_Screen;
import com.nordeNix.Screens.SelectFahrzeug.SelectFahrzeug_screen;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.car.CarStandIn;
import standin.car.ShadowCarSocket;

/**
 * Runs the app under Robolectric with the adapter stand-in paired, and reads and taps what the
 * screens show, on a landscape tablet. Used by the tests and the start launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCarSocket.class, qualifiers = "w1024dp-h600dp-land")
public abstract class AppTestBase {

    protected MainDataManager app;

    @Before
    public void installCar() throws Exception {
        CarStandIn.install();
        app = MainDataManager.mainDataManager;
        useThisApp();
        // No test reaches the servers the code names: by default their settings point at a closed port here.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("qualityServerURL", "http://127.0.0.1:1/")
                .putString("authServerURL", "http://127.0.0.1:1/").commit();
    }

    /**
     * The app sets its static MainDataManager only when none is there, and its garage and purchase
     * singletons keep the app they were made with: the next app starts afresh.
     */
    @After
    public void forgetApp() throws Exception {
        for (Field f : new Field[] {DGarageHandler.class.getDeclaredField("dGarageHandler"),
                CarlyFeatureHandler.class.getDeclaredField("mFeatureHandler"), CarlyFeatureHandler.class.getDeclaredField("mHelper")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        MainDataManager.mainDataManager = null;
    }

    /**
     * In a device's process there is one app; here each test makes its own, while the protocol
     * classes and the transports keep the app of their first use: they get this test's app.
     */
    private void useThisApp() throws Exception {
        for (Class<?> c : new Class<?>[] {ProtocolLogic.class, IdentifyECUV.class, IdentifyECUVMB.class, CodingECUV.class,
                CBSECUV.class, DPFECUV.class, ParameterAbfragen.class, ParameterAbfragenMB.class, FehlerLoeschenECUV.class,
                FehlerLoeschenECUVMB.class, UnitConversion.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == MainDataManager.class && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, app);
                }
            }
        }
        ReflectionHelpers.setStaticField(InterBT.class, "mInterSingleton", null);
        ReflectionHelpers.setStaticField(InterUSB.class, "mInterSingleton", null);
        ReflectionHelpers.setStaticField(ConnectionThreadUSB.class, "mainUSBConnectionThreadSingleton", null);
    }

    /** The app starts again as after a restart: its statics are gone, it reads back what it kept. */
    protected void restart() throws Exception {
        forgetApp();
        ((MainDataManager) RuntimeEnvironment.getApplication()).onCreate();
        app = MainDataManager.mainDataManager;
        useThisApp();
    }

    /** Runs the main looper until the condition holds or the time is up (background threads keep working). */
    public static boolean waitFor(long millis, Condition condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public interface Condition {
        boolean holds();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Launches the screen the activity started last, or returns null. */
    public static Activity followStartedScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The roots of what shows: the open dialogs on top, then the screen. */
    public static List<View> shownRoots(Activity activity) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) roots.add(0, d.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** Every visible text, one per line, dialogs first. */
    public static String shownText(Activity activity) {
        StringBuilder s = new StringBuilder();
        for (View root : shownRoots(activity)) collectText(root, s);
        return s.toString();
    }

    private static void collectText(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectText(g.getChildAt(i), s);
        }
    }

    /** Taps the first visible, enabled view showing exactly this text (a button, a list row or a spinner item). */
    public static boolean tap(Activity activity, String text) {
        for (View root : shownRoots(activity)) {
            if (tapIn(root, text)) {
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    private static boolean tapIn(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof Spinner) {
            Spinner spinner = (Spinner) v;
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isEnabled()) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                return list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (tapIn(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static final String E90 = "3 (E90)", E90_320D = "320 d   alle/all";

    /** A phone with its storage mounted (the app keeps its logs and backups there), then a restart that opens them. */
    protected void restartWithStorageMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        restart();
    }

    /** A file in the app's folder on the storage. */
    public static File fileInAppFolder(String name) {
        return new File(Environment.getExternalStorageDirectory(), "BMWhat/" + name);
    }

    /**
     * Selects the vehicle as the user does on the vehicle screen (past the intro): its category, model
     * and build year, then OK. Returns the screen it goes to, Home_Screen.
     */
    public static Activity selectVehicle(String category, String model, String buildYear) {
        MainDataManager.mainDataManager.introScreenHasBeenShown = true;
        SelectFahrzeug_screen screen = launch(SelectFahrzeug_screen.class);
        for (String text : new String[] {category, model, buildYear, "OK"}) assertTrue(text, tap(screen, text));
        return followStartedScreen(screen);
    }

    /** In Home: the paired adapter, Connect, the engine identified, Home in the result dialog. Returns Home. */
    public static Activity connectAndIdentifyTheEngine(Activity home) {
        assertTrue(tap(home, CarStandIn.NAME));
        assertTrue(tap(home, "Connect"));
        assertTrue(waitFor(40000, () -> shownText(home).contains("The engine was identified.")));
        assertTrue(tap(home, "Home"));
        return home;
    }

    /** The tile with this text in the cockpit: the screen it opens. */
    public static Activity openCockpitTile(String tile) {
        Activity cockpit = launch(Cockpit_Main_Screen.class);
        assertTrue(tile, tap(cockpit, tile));
        return followStartedScreen(cockpit);
    }

    /** The mail the screen started last: the intent inside the app chooser. */
    public static Intent startedMail(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The names of the files a mail with several attachments carries; each file is there. */
    public static List<String> attachedFileNames(Intent mail) {
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        List<String> names = new ArrayList<>();
        for (Uri uri : mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertTrue(uri.getPath(), new File(uri.getPath()).exists());
            names.add(uri.getLastPathSegment());
        }
        return names;
    }
}
