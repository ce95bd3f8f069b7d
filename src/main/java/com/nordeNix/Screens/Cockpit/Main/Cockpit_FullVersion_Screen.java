/*
 * Offers a button that opens the store page of the full version, and hides that button's container
 * once MainDataManager reports a full version or an equivalent. refreshScreen runs at the end of
 * onCreate, after the views have been looked up, so the container field it uses is already set.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;

public class Cockpit_FullVersion_Screen extends ActionBar_Base_Screen {

	private TextView descriptionTV;
	private RelativeLayout gotoFullVersionBtnContainer;
	private Button gotoFullVersionBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.screen_cockpit_fullversion);
		Screen_ID	=	Screen_Cockpit;

		// build UI elements
		descriptionTV = (TextView)this.findViewById(R.id.introScreen_common_descriptionTV);
		
		gotoFullVersionBtnContainer = (RelativeLayout)this.findViewById(R.id.cockpit_fullVersion_gotoFullVersionBtnContainer);
		
		gotoFullVersionBtn = (Button)this.findViewById(R.id.cockpit_fullVersion_gotoFullVersionBtn);
		gotoFullVersionBtn.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					gotoWebPage(getString(R.string.Common_googlePlayURL_full));
				}
			}
		);
		
		refreshScreen();
	}
	
	@Override
	public void refreshScreen(){
		// gotoFullVersionBtnContainer
		if(MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()){
			gotoFullVersionBtnContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Tab callbacks are left empty.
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
