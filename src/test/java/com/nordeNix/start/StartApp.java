package com.nordeNix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordeNix.AppTestBase;
import com.nordeNix.Screens.Home.Home_Screen;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import standin.garage.GarageServer;
import standin.licence.LicenceServer;

/**
 * The start: launches Home_Screen under Robolectric with the adapter stand-in paired and the app's
 * servers set to the digital-garage and licence stand-ins on this machine, prints what
 * the screen shows and writes it to target/screen-N.png. Each argument is the text of a button or
 * list row to tap next ("swipe" turns a page of the intro); the screen is printed after each.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        // Robolectric loads this class again in its own class loader: the taps go by a system property
        System.setProperty("start.taps", String.join("\n", args));
        Result result = JUnitCore.runClasses(StartApp.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String[] taps = System.getProperty("start.taps", "").isEmpty() ? new String[0] : System.getProperty("start.taps").split("\n");
        // A device with its storage: the app keeps its logs and reports there from its start on
        restartWithStorageMounted();
        // The app's servers are settings: the digital-garage and licence stand-ins on this machine
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("qualityServerURL", new GarageServer().url())
                .putString("authServerURL", LicenceServer.start()).commit();
        Activity screen = launch(Home_Screen.class);
        screen = print(screen, 0);
        for (int i = 0; i < taps.length; i++) {
            System.out.println("> " + taps[i]);
            if (taps[i].equals("swipe")) {
                ViewPager pager = findPager(screen.getWindow().getDecorView());
                if (pager != null) pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else if (!tap(screen, taps[i])) {
                System.out.println("(nothing shows \"" + taps[i] + "\")");
            }
            settle(screen);
            screen = print(screen, i + 1);
        }
    }

    // The connection and the car services run on their own threads: wait until what shows stays the
    // same for 2 s, or for 12 s while a progress bar shows.
    private static void settle(Activity screen) {
        final String[] last = {""};
        final long[] since = {System.currentTimeMillis()};
        waitFor(90000, () -> {
            String now = shownText(screen);
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            boolean busy = false;
            for (View root : shownRoots(screen)) busy |= hasVisibleProgressBar(root);
            return shadowOf(screen).peekNextStartedActivity() != null
                    || System.currentTimeMillis() - since[0] > (busy ? 12000 : 2000);
        });
    }

    private static boolean hasVisibleProgressBar(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof android.widget.ProgressBar) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasVisibleProgressBar(g.getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static Activity print(Activity screen, int n) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Activity next;
        while ((next = followStartedScreen(screen)) != null) screen = next;
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(shownText(screen));
        View root = screen.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            List<View> roots = shownRoots(screen);
            for (int i = roots.size() - 1; i >= 0; i--) {
                View r = roots.get(i);
                canvas.save();
                canvas.translate((root.getWidth() - r.getWidth()) / 2f, (root.getHeight() - r.getHeight()) / 2f);
                r.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(picture: target/screen-" + n + ".png)");
        }
        return screen;
    }

    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
