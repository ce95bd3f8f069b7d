package com.nordeNix.Screens.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nordeNix.AppTestBase;
import com.nordeNix.Screens.Intro.IntroScreenSlide_Screen;

import org.junit.Test;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void firstStartShowsTheIntroThenHome() {
        Home_Screen first = launch(Home_Screen.class);
        assertTrue(first.isFinishing());
        Activity intro = followStartedScreen(first);
        assertEquals(IntroScreenSlide_Screen.class, intro.getClass());
        System.out.println(shownText(intro));
    }
}
