/*
 * Shows the title and description of the manual whose position in MainDataManager's manual list is
 * held in currentlySelectedManualID. refreshScreen needs both TextViews looked up in onCreate.
 * When the index is outside the list, it shows the screen name and an empty description instead.
 * The tab callbacks do nothing.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CarlyManual;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;

/**
 * Lists the manuals (Select_Manual_F) and shows the one chosen there.
 */
public class Cockpit_Manuals_Screen extends ActionBar_Base_Screen {

	// Set by Select_Manual_F, -1 while none is chosen.
	public int currentlySelectedManualID = -1;

	private TextView manualTitleTV;
	private TextView manualDescriptionTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_cockpit_manuals);
		Screen_ID	=	Screen_Cockpit;

		manualTitleTV = (TextView)this.findViewById(R.id.cockpit_manuals_titleTV);
		manualDescriptionTV = (TextView)this.findViewById(R.id.cockpit_manuals_descriptionTV);

		// Runs only after both TextViews are assigned, because refreshScreen writes to them.
		refreshScreen();
	}

	@Override
	public void refreshScreen(){
		// The index is a list position, so -1, or any value at or beyond the current size (for
		// example after the list shrinks), shows the placeholder instead of letting get throw.
		if (currentlySelectedManualID < 0 || currentlySelectedManualID >= MainDataManager.mainDataManager.allCarlyManuals.size()) {
			manualTitleTV.setText(getString(R.string.Manuals_Screen));
			manualDescriptionTV.setText("");
			return;
		}
		CarlyManual manual = MainDataManager.mainDataManager.allCarlyManuals.get(currentlySelectedManualID);
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "manual read: " + currentlySelectedManualID);
		manualTitleTV.setText(manual.name);
		manualDescriptionTV.setText(manual.description);
	}

	/**
	 * Tab events are ignored; the base class requires these three callbacks.
	 */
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
