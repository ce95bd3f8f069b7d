/*
 * Follows the first start. Home finishes itself and starts the intro slides. The slides are paged
 * until one of them starts Home again. That second Home stays open and shows that no engine is
 * identified.
 */
package com.nordeNix.Screens.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Intro.IntroScreenSlide_Screen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void firstStartShowsTheIntroThenHome() {
        Home_Screen first = launch(Home_Screen.class);
        assertTrue(first.isFinishing());
        Activity intro = followStartedScreen(first);
        assertEquals(IntroScreenSlide_Screen.class, intro.getClass());

        ViewPager pages = (ViewPager) intro.findViewById(R.id.intro_pager);
        Intent home = null;
        // Paging starts at page 1, the second page, and stops at the first page that starts a
        // screen. Every page before it must show some text.
        for (int page = 1; page < pages.getAdapter().getCount() && home == null; page++) {
            assertFalse(shownText(intro).isEmpty());
            pages.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(intro).getNextStartedActivity();
        }
        assertEquals(Home_Screen.class.getName(), home.getComponent().getClassName());
        assertTrue(app.introScreenHasBeenShown);

        // Built from the intent the intro started. With introScreenHasBeenShown now true, this
        // Home must start nothing and stay open.
        Home_Screen second = Robolectric.buildActivity(Home_Screen.class, home).setup().get();
        assertFalse(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(shownText(second).contains(second.getString(R.string.HomeScreen_NoEngineIdentified)));
    }
}
