/*
 * Shows the purchase screen for the single "bmwbike_diagcodingparams" license and changes it to a
 * bought state once the license is available. onCreate finds the views, wires the buy button to
 * CarlyFeatureHandler.launchPurchase and calls refreshScreen. Each onStart shows a diagnosis
 * disclaimer while the license is missing, built from the ECU and fault counts that
 * MainDataManager holds for the last connected vehicle. Purchase results come back through
 * onActivityResult, which offers them to the feature handler first.
 */
package com.nordeNix.Screens.InAppFunctionsBMWBike;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.FahrzeugKategorie;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Setting.Settings_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;

public class InApps_ScreenBMWBike extends ActionBar_Base_Screen {
	private Button buyAllLicenseBtn;
	private RelativeLayout buyAllLicenseLayout;
	private TextView buyAllLicenseDesc;
	private TextView headerLbl;
	private ImageView compatibilityTableImageView;
	private ScrollView compatibilityTableScrollView;
	
	// MainDataManager	
	private MainDataManager mainDataManager;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inappfunctions_bmwbike_main);
		// Screen_ID is a field of the base screen class; it gets the same in-app functions
		// constant that the MB screen uses.
		Screen_ID = ActionBar_Base_Screen.Screen_InAppFunctions;

		// Cached reference to the shared static manager; refreshScreen and showFirstInfoScreen
		// read the selected category, model and diagnosis counts from it, so it must be set before
		// refreshScreen runs.
		mainDataManager = MainDataManager.mainDataManager;

		// UI elements
		buyAllLicenseBtn = (Button) findViewById(R.id.inAppFunctionsBMWBike_premium_licenseAll_btn);
		buyAllLicenseLayout = (RelativeLayout) findViewById(R.id.inAppFunctionsBMWBike_premium_licenseAll_layout);
		buyAllLicenseDesc = (TextView) findViewById(R.id.inAppFunctionsBMWBike_premium_licenseAll_desc);
		headerLbl = (TextView) findViewById(R.id.inAppFunctionsBMWBike_premium_header_lbl);
		compatibilityTableImageView = (ImageView) findViewById(R.id.inAppFunctionsBMWBike_premium_compatibilityTableIV);
		compatibilityTableScrollView = (ScrollView) findViewById(R.id.inAppFunctionsBMWBike_premium_rightSide);
		
		// CarlyFeatureHandler
		final CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
		
		// Set on click listener
		buyAllLicenseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The purchase is started with this activity, so its result arrives in this
				// screen's onActivityResult.
				featureHandler.launchPurchase(InApps_ScreenBMWBike.this, "bmwbike_diagcodingparams");
			}
		});
		
		// Called here so the header and any bought state are already set before onStart can put
		// the disclaimer dialog on top.
		refreshScreen();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		final CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
		
		// At start in-apps screen: Show first info screen with warning disclaimer
		if (!featureHandler.isExtraFunctionAvailable("bmwbike_diagcodingparams")) {
			// onStart runs each time the screen becomes visible, so the disclaimer comes back on
			// every return to this screen until the license is available.
			showFirstInfoScreen();
		}
		
		// At start in-apps screen: Write to session log
		featureHandler.writeExtraFunctionInfoToSessionLog("At start in-apps screen");		
	}
	
	@Override
	public void refreshScreen() {
		// Assumes ausgewahlteFahrzeugKategorieIndex is a valid index into allFahrzeugKategorien;
		// otherwise get throws.
		FahrzeugKategorie tmpFahrzeugKategorie = mainDataManager.allFahrzeugKategorien.get(mainDataManager.ausgewahlteFahrzeugKategorieIndex);
		String selectedModelName;
		// A category with several models shows the working model's name, e.g. three models gives
		// workableModell.name; a category with one model shows the category's own name.
		if (tmpFahrzeugKategorie.fahrzeugModelle.size()>1) selectedModelName = mainDataManager.workableModell.name; // Universal
		else selectedModelName = tmpFahrzeugKategorie.name; // Only this model!
		
		// Show selected model
		String headerStr = getString(R.string.InAppFunctionsMB_header_buyLicenseForSelectedModel);
		headerStr += " " + selectedModelName;
		headerLbl.setText(headerStr);
		
		// Check whether the license has been bought
		CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);

		// License BMW bike has been purchased
		if (featureHandler.isExtraFunctionAvailable("bmwbike_diagcodingparams")) {
			// Only the bought case is handled; without the license the layout, button and image
			// keep what the XML layout defines, and the button stays enabled.
			buyAllLicenseLayout.setVisibility(View.VISIBLE);
			highlightAndDisableBtnWithLabel(buyAllLicenseBtn, getString(R.string.InAppFunctionsMB_boughtAllBtnLbl));
			compatibilityTableImageView.setImageResource(R.drawable.premium_bmwbike_bought);
		}
		
		// Both views are invalidated so the swapped image is redrawn inside the scroll view.
		compatibilityTableImageView.invalidate();
		compatibilityTableScrollView.invalidate();
	}

	/**
	 * Shows an owned product: the button is disabled so it cannot start a second purchase, turned
	 * green with black text and given the bought label.
	 */
	private void highlightAndDisableBtnWithLabel(Button btn, String label) {
		btn.setEnabled(false);
		btn.setBackgroundResource(R.drawable.my_button_green);
		btn.setTextColor(Color.BLACK);
		btn.setText(label);
	}

	/* Show first info screen with warning disclaimer */
	private void showFirstInfoScreen() {
		// Both counts are only logged and placed into the message; -1 is the value the switch
		// below treats as uninitialized data.
		int ecuCount = mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle;
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), String.format("%d ECUs have responded", ecuCount));
		
		int faultCount = mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle;
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), String.format("%d faults have been found", faultCount));

		// Show disclaimer
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.Settings_infoL));

		// The OK listener does nothing itself; an AlertDialog button dismisses the dialog by
		// default.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});

		String alertMsg = "";
		// Three outcomes: -1 asks for a diagnosis first, any count above 0 reports the ECUs and
		// faults, and 0 or any other negative count gives the too-few-ECUs text; only the first
		// and last add the button to Settings.
		switch(ecuCount) {
			case -1:
				// Data for selected model have not yet been initialized
				alertMsg = getString(R.string.InAppFunctionsBMWBike_buyDisclaimer_pleaseDiagnoseFirst);
				// Add the Settings button
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Common_moreInformation), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						gotoScreen(Settings_Screen.class);
						return;						
					}
				});
			    break;
			default:
				// Data for selected model have been initialized successfully
				if (ecuCount>0) {
					CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
					// The format string gets ecuCount first and faultCount second, so the
					// resource's placeholders must take two integers in that order.
					alertMsg = String.format(
							getString(R.string.InAppFunctionsBMWBike_buyDisclaimer_ecusFoundWithUniversalSelected)
							, ecuCount
							, faultCount
					);
				} else {
					// Too few ECUs found, unlock not possible at all
					alertMsg = getString(R.string.InAppFunctionsBMWBike_buyDisclaimer_tooFewECUsFound);
					// Add the Settings button
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Common_moreInformation), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							gotoScreen(Settings_Screen.class);
							return;						
						}
					});
				}
			    break;
		}

		// Set alertMsg
		alertDialog.setMessage(alertMsg);

		// Show alertMsg
		alertDialog.show();
	}
	
	/* ActivityResult handler */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);

		// The handler returns false for results it does not consume; only those reach the base
		// class.
		if (!featureHandler.handleActivityResultByHelper(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	/* #######################################################
	 *   ACTION BAR STUFF
	####################################################### */
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	/**
	 * Empty because the screen has no tabs to react to; the methods exist for the ActionBar tab
	 * callbacks.
	 */
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
