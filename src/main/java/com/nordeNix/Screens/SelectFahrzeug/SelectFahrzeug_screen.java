package com.nordeNix.Screens.SelectFahrzeug;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.ActionBar_Base_Screen;

/**
 * Vehicle selection: the categories (Select_FahrzeugKategory_F) on the left, the models of the
 * chosen category (Select_FahrzeugModell_F, R.id.detailFragment) on the right.
 */
public class SelectFahrzeug_screen extends ActionBar_Base_Screen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen_ID = Screen_SelectFahrzeug;
		setContentView(R.layout.screen_selectfahrzeug);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}
}
