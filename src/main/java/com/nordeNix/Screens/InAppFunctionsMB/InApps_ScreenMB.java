/*
 * Shows the purchase screen for four licenses: one per model generation (211, 212), an upgrade and
 * an all-in-one license. Each buy button starts a purchase of its product id through
 * CarlyFeatureHandler, and refreshScreen turns the owned product ids into one of eight states
 * through determinePurchasedState. Each state decides which purchase rows are visible, which
 * buttons show as bought and which compatibility image appears. onStart shows a diagnosis
 * disclaimer while MainDataManager reports that no model is purchased. Purchase results come back
 * through onActivityResult, which offers them to the feature handler first.
 */
package com.nordeNix.Screens.InAppFunctionsMB;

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

public class InApps_ScreenMB extends ActionBar_Base_Screen {
	private Button buy211LicenseBtn;
	private Button buy212LicenseBtn;
	private Button buyAllLicenseBtn;
	private Button buyUpgradeLicenseBtn;
	private RelativeLayout buy211LicenseLayout;
	private RelativeLayout buy212LicenseLayout;
	private RelativeLayout buyAllLicenseLayout;
	private RelativeLayout buyUpgradeLicenseLayout;
	private TextView buy211LicenseDesc;
	private TextView buy212LicenseDesc;
	private TextView buyAllLicenseDesc;
	private TextView buyUpgradeLicenseDesc;
	private TextView headerLbl;
	private ImageView compatibilityTableImageView;
	private ScrollView compatibilityTableScrollView;
	
	// MainDataManager	
	private MainDataManager mainDataManager;
	
	// Konstanten
	private static final int BOUGHT_NONE_211_SELECTED = 0;
	/**
	 * The eight states, 0 to 7, are only produced by determinePurchasedState and consumed by the
	 * switch in refreshScreen; the two NONE states also tell which generation is selected.
	 */
	private static final int BOUGHT_NONE_212_SELECTED = 1;
	private static final int BOUGHT_211 = 2;
	private static final int BOUGHT_212 = 3;
	private static final int BOUGHT_211_AND_UPGRADE = 4;
	private static final int BOUGHT_212_AND_UPGRADE = 5;
	private static final int BOUGHT_211_AND_212 = 6;
	private static final int BOUGHT_ALL = 7;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inappfunctions_mb_main);
		// Uses the same in-app functions screen constant as the BMW bike screen.
		Screen_ID = ActionBar_Base_Screen.Screen_InAppFunctions;

		// Shared manager read by refreshScreen, determinePurchasedState and showFirstInfoScreen;
		// it must be set before the first refreshScreen.
		mainDataManager = MainDataManager.mainDataManager;

		// UI elements
		buy211LicenseBtn = (Button) findViewById(R.id.inAppFunctionsMB_premium_license211_btn);
		buy212LicenseBtn = (Button) findViewById(R.id.inAppFunctionsMB_premium_license212_btn);
		buyAllLicenseBtn = (Button) findViewById(R.id.inAppFunctionsMB_premium_licenseAll_btn);
		buyUpgradeLicenseBtn = (Button) findViewById(R.id.inAppFunctionsMB_premium_licenseUpgrade_btn);
		buy211LicenseLayout = (RelativeLayout) findViewById(R.id.inAppFunctionsMB_premium_license211_layout);
		buy212LicenseLayout = (RelativeLayout) findViewById(R.id.inAppFunctionsMB_premium_license212_layout);
		buyAllLicenseLayout = (RelativeLayout) findViewById(R.id.inAppFunctionsMB_premium_licenseAll_layout);
		buyUpgradeLicenseLayout = (RelativeLayout) findViewById(R.id.inAppFunctionsMB_premium_licenseUpgrade_layout);
		buy211LicenseDesc = (TextView) findViewById(R.id.inAppFunctionsMB_premium_license211_desc);
		buy212LicenseDesc = (TextView) findViewById(R.id.inAppFunctionsMB_premium_license212_desc);
		buyAllLicenseDesc = (TextView) findViewById(R.id.inAppFunctionsMB_premium_licenseAll_desc);
		buyUpgradeLicenseDesc = (TextView) findViewById(R.id.inAppFunctionsMB_premium_licenseUpgrade_desc);
		headerLbl = (TextView) findViewById(R.id.inAppFunctionsMB_premium_header_lbl);
		compatibilityTableImageView = (ImageView) findViewById(R.id.inAppFunctionsMB_premium_compatibilityTableIV);
		compatibilityTableScrollView = (ScrollView) findViewById(R.id.inAppFunctionsMB_premium_rightSide);
		
		// CarlyFeatureHandler
		final CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
		
		// Set on click listener
		buy211LicenseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each of the four buttons buys a different product id; determinePurchasedState
				// checks the same four ids, so an id changed here must be changed there as well.
				featureHandler.launchPurchase(InApps_ScreenMB.this, "fulldiag_mercewhat_category_211");
			}
		});
		buy212LicenseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				featureHandler.launchPurchase(InApps_ScreenMB.this, "fulldiag_mercewhat_category_212");
			}
		});
		buyAllLicenseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				featureHandler.launchPurchase(InApps_ScreenMB.this, "fulldiag_mercewhat");
			}
		});
		buyUpgradeLicenseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				featureHandler.launchPurchase(InApps_ScreenMB.this, "fulldiag_mercewhat_category_upgrade");
			}
		});
		
		// Sets the header and the purchase rows before onStart may cover the screen with the
		// disclaimer.
		refreshScreen();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// At start in-apps screen: Show first info screen with warning disclaimer if there are no paid features in-app
		if (!MainDataManager.mainDataManager.isAnyModelPurchasedMB()) {
			showFirstInfoScreen();
		}
		
		// At start in-apps screen: Write to session log
		final CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
		featureHandler.writeExtraFunctionInfoToSessionLog("At start in-apps screen");
	}
	
	@Override
	public void refreshScreen() {
		// Assumes ausgewahlteFahrzeugKategorieIndex is a valid index into allFahrzeugKategorien.
		FahrzeugKategorie tmpFahrzeugKategorie = mainDataManager.allFahrzeugKategorien.get(mainDataManager.ausgewahlteFahrzeugKategorieIndex);
		String selectedModelName;
		// A category with several models shows the working model's name; a category with one model
		// shows its own name.
		if (tmpFahrzeugKategorie.fahrzeugModelle.size()>1) selectedModelName = mainDataManager.workableModell.name; // Universal
		else selectedModelName = tmpFahrzeugKategorie.name; // Only this model!
		
		// Show selected model
		String headerStr = getString(R.string.InAppFunctionsMB_header_buyLicenseForSelectedModel);
		headerStr += " " + selectedModelName;
		headerLbl.setText(headerStr);
		
		// Check whether one or all model generations have been bought
		switch(determinePurchasedState()) {
			case BOUGHT_NONE_211_SELECTED:
				// With nothing bought, only the selected generation's row and the all-in-one row
				// are offered.
				buyAllLicenseLayout.setVisibility(View.VISIBLE);
				buy211LicenseLayout.setVisibility(View.VISIBLE);
				buy212LicenseLayout.setVisibility(View.GONE);
				buyUpgradeLicenseLayout.setVisibility(View.GONE);
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_211_mb);
				break;
			case BOUGHT_NONE_212_SELECTED:
				buyAllLicenseLayout.setVisibility(View.VISIBLE);
				buy211LicenseLayout.setVisibility(View.GONE);
				buy212LicenseLayout.setVisibility(View.VISIBLE);
				buyUpgradeLicenseLayout.setVisibility(View.GONE);
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_212_mb);
				break;
			// Owning one generation hides the all-in-one offer and shows the upgrade row instead.
			case BOUGHT_211:
				buyAllLicenseLayout.setVisibility(View.GONE);
				buy211LicenseLayout.setVisibility(View.VISIBLE);
				buy212LicenseLayout.setVisibility(View.GONE);
				buyUpgradeLicenseLayout.setVisibility(View.VISIBLE);
				highlightAndDisableBtnWithLabel(buy211LicenseBtn, getString(R.string.InAppFunctionsMB_boughtYoursBtnLbl));
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_211_unlocked_mb);
				break;
			case BOUGHT_212:
				buyAllLicenseLayout.setVisibility(View.GONE);
				buy211LicenseLayout.setVisibility(View.GONE);
				buy212LicenseLayout.setVisibility(View.VISIBLE);
				buyUpgradeLicenseLayout.setVisibility(View.VISIBLE);
				highlightAndDisableBtnWithLabel(buy212LicenseBtn, getString(R.string.InAppFunctionsMB_boughtYoursBtnLbl));
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_212_unlocked_mb);
				break;
			case BOUGHT_211_AND_UPGRADE:
				buyAllLicenseLayout.setVisibility(View.GONE);
				buy211LicenseLayout.setVisibility(View.VISIBLE);
				buy212LicenseLayout.setVisibility(View.GONE);
				buyUpgradeLicenseLayout.setVisibility(View.VISIBLE);
				highlightAndDisableBtnWithLabel(buy211LicenseBtn, getString(R.string.InAppFunctionsMB_boughtYoursBtnLbl));
				// Both the generation button and the upgrade button are disabled as bought.
				highlightAndDisableBtnWithLabel(buyUpgradeLicenseBtn, getString(R.string.InAppFunctionsMB_boughtUpgradeBtnLbl));
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_211_mb);
				break;
			case BOUGHT_212_AND_UPGRADE:
				buyAllLicenseLayout.setVisibility(View.GONE);
				buy211LicenseLayout.setVisibility(View.GONE);
				buy212LicenseLayout.setVisibility(View.VISIBLE);
				buyUpgradeLicenseLayout.setVisibility(View.VISIBLE);
				highlightAndDisableBtnWithLabel(buy212LicenseBtn, getString(R.string.InAppFunctionsMB_boughtYoursBtnLbl));
				highlightAndDisableBtnWithLabel(buyUpgradeLicenseBtn, getString(R.string.InAppFunctionsMB_boughtUpgradeBtnLbl));
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_212_mb);
				break;
			// Owning both generations needs neither the upgrade nor the all-in-one row.
			case BOUGHT_211_AND_212:
				buyAllLicenseLayout.setVisibility(View.GONE);
				buy211LicenseLayout.setVisibility(View.VISIBLE);
				buy212LicenseLayout.setVisibility(View.VISIBLE);
				buyUpgradeLicenseLayout.setVisibility(View.GONE);
				highlightAndDisableBtnWithLabel(buy211LicenseBtn, getString(R.string.InAppFunctionsMB_boughtYoursBtnLbl));
				highlightAndDisableBtnWithLabel(buy212LicenseBtn, getString(R.string.InAppFunctionsMB_boughtYoursBtnLbl));
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_mb);
				break;
			case BOUGHT_ALL:
				// The all-in-one row stays visible only to show its disabled bought button; the
				// other three rows are hidden.
				buyAllLicenseLayout.setVisibility(View.VISIBLE);
				buy211LicenseLayout.setVisibility(View.GONE);
				buy212LicenseLayout.setVisibility(View.GONE);
				buyUpgradeLicenseLayout.setVisibility(View.GONE);
				highlightAndDisableBtnWithLabel(buyAllLicenseBtn, getString(R.string.InAppFunctionsMB_boughtAllBtnLbl));
				compatibilityTableImageView.setImageResource(R.drawable.premiumlist_mb);
				break;
		}
		
		// Invalidates both views so the changed image is redrawn inside the scroll view.
		compatibilityTableImageView.invalidate();
		compatibilityTableScrollView.invalidate();
	}
	
	/**
	 * Each later check overrides the earlier ones, so the order sets the precedence: all-in-one,
	 * then 211 plus 212, then 212 plus upgrade, then 211 plus upgrade, then 212, then 211. For
	 * example, owning 211, 212 and the upgrade ends at BOUGHT_211_AND_212, and the upgrade is not
	 * shown as bought.
	 */
	private int determinePurchasedState() {
		CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
		
		// -1 stays only if none of the ids is owned and the selected generation is neither 1 nor
		// 2.
		int bought = -1; // Not yet initialized!
		
		if (
				featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_211")
			)
		{
			bought = BOUGHT_211;
		}
		if (
				featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_212")
			)
		{
			bought = BOUGHT_212;
		}
		// The upgrade id on its own sets no state; it counts only together with 211 or 212.
		if (
				featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_211")
				&& featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_upgrade")
			)
		{
			bought = BOUGHT_211_AND_UPGRADE;
		}
		if (
				featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_212")
				&& featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_upgrade")
			)
		{
			bought = BOUGHT_212_AND_UPGRADE;
		}
		if (
				featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_211")
				&& featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat_category_212")
			)
		{
			bought = BOUGHT_211_AND_212;
		}
		if (
				featureHandler.isExtraFunctionAvailable("fulldiag_mercewhat")
			)
		{
			bought = BOUGHT_ALL;
		}
		// The NONE states are chosen only when nothing was bought, from the generation
		// MainDataManager reports for the current selection.
		if (bought<0) {
			// No licenses bought so far, so apply default for currently selected model generation
			switch(mainDataManager.currentlySelectedModelGenerationMB()) {
				case 1:
					bought = BOUGHT_NONE_211_SELECTED;
					break;
				case 2:
					bought = BOUGHT_NONE_212_SELECTED;
					break;
			}
		}
		
		return bought;
	}

	/**
	 * Marks a product as owned: disabled so it cannot be bought again, green background, black
	 * text and the given label.
	 */
	private void highlightAndDisableBtnWithLabel(Button btn, String label) {
		btn.setEnabled(false);
		btn.setBackgroundResource(R.drawable.my_button_green);
		btn.setTextColor(Color.BLACK);
		btn.setText(label);
	}

	/* Show first info screen with warning disclaimer */
	private void showFirstInfoScreen() {
		// The counts come from the last connected vehicle's diagnosis and are logged before the
		// dialog is built.
		int ecuCount = mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle;
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), String.format("%d ECUs have responded", ecuCount));
		
		int faultCount = mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle;
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), String.format("%d faults have been found", faultCount));

		// Show disclaimer
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.Settings_infoL));

		// The OK button needs no action; an AlertDialog button dismisses the dialog by default.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});

		String alertMsg = "";
		// -1 asks for a diagnosis; every other value goes to the threshold check in the default
		// branch.
		switch(ecuCount) {
			case -1:
				// Data for selected model have not yet been initialized
				alertMsg = getString(R.string.InAppFunctionsMB_buyDisclaimer_pleaseDiagnoseFirst);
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
				if (ecuCount>5) {
					// A working model that is universal for either generation gets its own message
					// text; both texts take the same two integers, ECU count first and fault count
					// second.
					if (mainDataManager.workableModell.fahrzeugModell.isUniversalOld_211_MB()
							|| mainDataManager.workableModell.fahrzeugModell.isUniversalNew_212_MB()) {
						alertMsg = String.format(
								getString(R.string.InAppFunctionsMB_buyDisclaimer_ecusFoundWithUniversalSelected)
								, ecuCount
								, faultCount
						);
					} else {
						alertMsg = String.format(
								getString(R.string.InAppFunctionsMB_buyDisclaimer_ecusFound)
								, ecuCount
								, faultCount
						);
					}
				} else {
					// Too few ECUs found, unlock not possible at all
					alertMsg = getString(R.string.InAppFunctionsMB_buyDisclaimer_tooFewECUsFound);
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

		// Results the feature handler does not consume go on to the base class.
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
