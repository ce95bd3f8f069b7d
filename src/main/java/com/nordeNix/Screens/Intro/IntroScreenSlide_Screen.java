package com.nordeNix.Screens.Intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;

/**
 * Hosts the intro pages of the first start in a pager. The page after the last one (BMW 5, MB 4)
 * marks the intro as shown and opens Home_Screen.
 */
public class IntroScreenSlide_Screen extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_intro_slides);

		final int numberOfPages = DiagConstants.isMB() ? 5 : 6;
		ViewPager pager = (ViewPager) findViewById(R.id.intro_pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return IntroScreenSlidePageFragment.create(position);
			}

			@Override
			public int getCount() {
				return numberOfPages;
			}
		});
	}
}
