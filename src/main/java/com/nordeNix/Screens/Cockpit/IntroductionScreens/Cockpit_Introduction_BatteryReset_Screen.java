/*
 * Battery reset introduction screen built on the shared introduction base. It picks one of three
 * descriptions: one for lite, one for full, and one for full when "battery_bmwhat" is owned.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.os.Bundle;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Utils.CarlyFeatureHandler;

public class Cockpit_Introduction_BatteryReset_Screen extends Cockpit_Introduction_Base_Screen {
    
	// Local data
	private TextView descriptionTV;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        // The layout must be set before initStandardizedScreenElements, because that method looks
        // up views in it.
        setContentView(R.layout.screen_intro_batteryreset);
        
		// Init of elements having a common use-case for all introduction screens
		initStandardizedScreenElements();
		
		// Screen specific initialization
		descriptionTV = (TextView) findViewById(R.id.introScreen_common_descriptionTV);
        		
		// Runs after descriptionTV is bound, since the override writes to it.
		refreshScreen();
	}
	
	@Override
	public void refreshScreen() {
		
		// The base refresh runs first so the shared elements are updated before the description.
		super.refreshScreen();
		
        // This uses a wider full-version check than the base refresh, which uses isFullVersionBMW.
        if (MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()) {
        	
        	// If purchased => show the unlocked description
    		CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
        	if (featureHandler.isExtraFunctionAvailable("battery_bmwhat")) {
        		descriptionTV.setText(getString(R.string.IntroScreen_batteryReset_description_full_unlocked));
        		
        	} else {
        		descriptionTV.setText(getString(R.string.IntroScreen_batteryReset_description_full));
        	}
    	
        } else /* Lite version */ {
        	descriptionTV.setText(getString(R.string.IntroScreen_batteryReset_description_lite));
        }
	}
}
