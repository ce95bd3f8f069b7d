/*
 * Base for the cockpit introduction screens. A subclass sets its layout, then calls
 * initStandardizedScreenElements, then calls refreshScreen. Init uses the concrete subclass type
 * to choose the function name, the function type (full or in-app) and the Screen_ID. It then wires
 * the shared buttons: do not show again, continue and full version. For BMW in-app functions it
 * also wires the buy button. refreshScreen shows or hides these elements based on full or lite
 * version, function type and whether the in-app SKU is owned. Before a purchase starts,
 * isInAppAvailableInCurrentSession checks that the connected car supports the function.
 */
package com.nordeNix.Screens.Cockpit.IntroductionScreens;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.BatteryReset;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.communication.CBSSessionInformation;

public abstract class Cockpit_Introduction_Base_Screen extends ActionBar_Base_Screen {

	// Standardized screen elements
	protected MainDataManager mainDataManager; // Provide a sub-class access to it
	private CheckBox doNotShowAgainCB;
	protected Button continueToFunctionBtn;
	private Button redirectToFullVersionBtn;
	/**
	 * Looked up only for BMW in-app functions, otherwise left null. refreshScreen touches it only
	 * under those same two conditions.
	 */
	protected Button buyInAppBtn;
	
	private String functionName;
	/**
	 * Holds FUNCTIONTYPE_FULL or FUNCTIONTYPE_INAPP, as set by
	 * getAndSaveFunctionNameAndTypeAndIDForCurrentScreen.
	 */
	private int functionType;
	private final static int FUNCTIONTYPE_FULL = 0;
	private final static int FUNCTIONTYPE_INAPP = 1;
	
	protected void initStandardizedScreenElements() {
		
		mainDataManager = MainDataManager.mainDataManager; // Save a variable to the instance for reading during own initialization
		
		// Must run before the buy button is wired and before refreshScreen, because both read
		// functionName and functionType.
		getAndSaveFunctionNameAndTypeAndIDForCurrentScreen();
		
		doNotShowAgainCB = (CheckBox) findViewById(R.id.introScreen_common_doNotShowAgainCB);
		
		doNotShowAgainCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The stored flag is the opposite of the checkbox: checked means the introduction
				// is no longer shown for this function.
				mainDataManager.setShowIntroductionScreenForFunction(functionName, !doNotShowAgainCB.isChecked());
			}
		});
		
		continueToFunctionBtn = (Button) findViewById(R.id.introScreen_common_continueToFunctionBtn);

		continueToFunctionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
		        // The IDRIVE introduction continues to the CODING function screen, and every other
		        // name goes to its own screen.
		        if (functionName.equals("IDRIVE")) {
		        	
		        	gotoFunctionScreenForFunctionName("CODING");
		        	
		        } else {
		        	
		        	gotoFunctionScreenForFunctionName(functionName);
		        }
			}
		});
		
		redirectToFullVersionBtn = (Button) findViewById(R.id.introScreen_common_redirectToFullVersionIntroBtn);

		redirectToFullVersionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				gotoIntroductionScreenForFunctionName("FULLVERSION");
			}
		});
		
		if (DiagConstants.isBMW()) {
			if (functionType == FUNCTIONTYPE_INAPP) {
				buyInAppBtn = (Button) findViewById(R.id.introScreen_inApp_buyInAppFunctionBtn);
				
				buyInAppBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The purchase starts only if the connected car supports the function.
						// Otherwise an info popup is shown and no purchase begins.
						String sku = getInAppSKUForCurrentFunction();
						
						// Check availability for connected car
						if (isInAppAvailableInCurrentSession(sku)) {
							
							// Available => Buy code now
							CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(Cockpit_Introduction_Base_Screen.this);
			                featureHandler.launchPurchase(Cockpit_Introduction_Base_Screen.this, sku);
			                
						} else {
							
							// Not available => show info popup
							showPopup(getString(R.string.Settings_infoL), getString(R.string.InAppFunctions_common_notAvailableForConnectedCar));
						}
					}
				});
			}
		}
	}
	
	@Override
	public void refreshScreen() {
		
        // In-app handling
		if (DiagConstants.isBMW()) {
			if (mainDataManager.isFullVersionBMW()) {
			
				// Set the do not show again checkbox
		        boolean isDoNotShowAgainCheckBoxEnabled = false;
		        // The checkbox is checked when the stored setting says not to show this
		        // introduction.
		        if (!mainDataManager.showIntroductionScreenForFunction(functionName)) {
		        	isDoNotShowAgainCheckBoxEnabled = true;
		        }
		        
		        doNotShowAgainCB.setChecked(isDoNotShowAgainCheckBoxEnabled);
				
				// In-App-Function specific logic
		        if (functionType == FUNCTIONTYPE_INAPP) {
		        	// In-app screens hide the link to the full version introduction.
		        	View fullBtnContainer = (View) findViewById(R.id.introScreen_inApp_redirectToFullVersionIntroBtnContainer);
					fullBtnContainer.setVisibility(View.GONE);
					
					String sku = getInAppSKUForCurrentFunction();
					
					// Check whether the in-app function was already bought
					CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
					// An owned function gets a disabled green button with its unlocked label. The
					// checkbox is shown only once the function is bought.
					if (featureHandler.isExtraFunctionAvailable(sku)) {
						
						buyInAppBtn.setEnabled(false);
						buyInAppBtn.setBackgroundResource(R.drawable.my_button_green);
						buyInAppBtn.setTextColor(Color.BLACK);
						buyInAppBtn.setText(getInAppBoughtBtnLabelCurrentFunction());
						doNotShowAgainCB.setVisibility(View.VISIBLE);
						
					} else {
						
						doNotShowAgainCB.setVisibility(View.GONE);
					}
		        	
		        } else if (functionType == FUNCTIONTYPE_FULL) {
		        
					// Full-version functions hide the right side and center areas of the layout.
					View rightSide = (View) findViewById(R.id.introScreen_common_rightSide);
					rightSide.setVisibility(View.GONE);
		        	
					View center = (View) findViewById(R.id.introScreen_common_center);
					center.setVisibility(View.GONE);
		        }
		        
			} else { // Lite version
				
				// Hide "do not show again" checkbox
				doNotShowAgainCB.setVisibility(View.GONE);
				
				// The literal 1 equals FUNCTIONTYPE_INAPP, so buyInAppBtn was looked up in init.
				if (functionType == 1) { // Hide "Buy now" buttons
					buyInAppBtn.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Uses instanceof on the concrete subclass to pick the values. A subclass not in this chain
	 * leaves functionName null and functionType at 0.
	 */
	private void getAndSaveFunctionNameAndTypeAndIDForCurrentScreen() {
		
		if (this instanceof Cockpit_Introduction_Coding_Screen) {
			functionName = "CODING";
			functionType = FUNCTIONTYPE_FULL;
			Screen_ID = Screen_Coding;
			
		} else if (this instanceof Cockpit_Introduction_Diagnostics_Screen) {
			functionName = "DIAG";
			functionType = FUNCTIONTYPE_FULL;
			Screen_ID = 2;
			
		} else if (this instanceof Cockpit_Introduction_Parameter_Screen) {
			functionName = "PARAMETER";
			functionType = FUNCTIONTYPE_FULL;
			Screen_ID = Screen_Parameter;
			
		} else if (this instanceof Cockpit_Introduction_ServiceReset_Screen) {
			functionName = "SERVICERESET";
			functionType = FUNCTIONTYPE_INAPP;
			Screen_ID = Screen_Cockpit;
			
		} else if (this instanceof Cockpit_Introduction_BatteryReset_Screen) {
			functionName = "BATTERYRESET";
			functionType = FUNCTIONTYPE_INAPP;
			Screen_ID = Screen_Cockpit;
			
		} else if (this instanceof Cockpit_Introduction_DPF_Screen) {
			functionName = "DPF";
			functionType = FUNCTIONTYPE_INAPP;
			Screen_ID = Screen_Cockpit;
			
		} else if (this instanceof Cockpit_Introduction_Manuals_Screen) {
			functionName = "MANUALS";
			functionType = FUNCTIONTYPE_FULL;
			Screen_ID = Screen_Cockpit;
			
		} else if (this instanceof Cockpit_Introduction_DigitalGarage_Screen) {
			functionName = "DGARAGE";
			functionType = FUNCTIONTYPE_FULL;
			Screen_ID = Screen_Cockpit;
			
		} else if (this instanceof Cockpit_Introduction_IDrive_Screen) {
			functionName = "IDRIVE";
			functionType = FUNCTIONTYPE_INAPP;
			Screen_ID = Screen_Cockpit;
		}
	}
	
	private String getInAppSKUForCurrentFunction() {
		
		// Maps the four in-app function names to their SKUs. Any other name yields an empty
		// string.
		return (functionName.equals("SERVICERESET")) ? "servicereset_bmwhat" :
			(functionName.equals("BATTERYRESET")) ? "battery_bmwhat" :
				(functionName.equals("DPF")) ? "dpf_bmwhat" :
					(functionName.equals("IDRIVE")) ? "idrive_bmwhat" :
						"";
	}
	
	private String getInAppBoughtBtnLabelCurrentFunction() {
		
		// Uses the same four names as the SKU mapping and returns the matching unlocked label.
		return (functionName.equals("SERVICERESET")) ? getString(R.string.InApp_serviceResetUnlocked) :
			(functionName.equals("BATTERYRESET")) ? getString(R.string.InApp_batteryResetUnlocked) :
				(functionName.equals("DPF")) ? getString(R.string.InApp_dpfUnlocked) :	
					 (functionName.equals("IDRIVE")) ? getString(R.string.InApp_iDriveUnlocked) :
					"";
	}
	
	public boolean isInAppAvailableInCurrentSession(String sku) {
		
		boolean res = false;
		
		// Without a workable model every SKU is unavailable, so the later branches can read
		// workableModell without a null check.
		if (MainDataManager.mainDataManager.workableModell == null) { // Not connected yet
			res = false;

		} else if (sku.equals("servicereset_bmwhat")) { // ServiceReset
			
			// A new session object is built only to read the model it resolves. The model name
			// "default" counts as not on the whitelist.
			CBSSessionInformation dummySession = new CBSSessionInformation();
			
			// Check compatibility
			boolean isKWPBTWithOldAdapter = (MainDataManager.mainDataManager.connectionTypeIsKWPBT() &&
					!MainDataManager.mainDataManager.adapterIsNewGeneration);
		
			// Service reset needs a whitelisted model, and it is refused on a KWPBT connection
			// when the adapter is not new generation.
			boolean modelOnWhitelist = !dummySession.cbsModell.name.equals("default");
			if (modelOnWhitelist && !isKWPBTWithOldAdapter) {
				res = true;
			}
			
		} else if (sku.equals("battery_bmwhat")) { // Battery reset
			
			// Model and engine are in whitelist
			if (BatteryReset.isModelInWhitelist() && BatteryReset.isEngineInWhitelist() ) {
				// Both the model and the engine whitelist checks in BatteryReset must pass.
				res = true;
			}
			
		} else if (sku.equals("dpf_bmwhat")) { // DPF
			
			// Logic for checking DPF availability for current model
			if (MainDataManager.mainDataManager.workableModell.motor != null) {
				// DPF counts as available when the engine ECU variant exists and carries a DPF
				// parameter set.
				ECUVariant tmpEngineEcuVariant = mainDataManager.workableModell.motor;
				if (tmpEngineEcuVariant.dpfParameterSet != null) { // Engine ECU contains DPF information
					res = true;
				}
			}
			
		} else if (sku.equals("idrive_bmwhat")) { // iDrive coding
			
			// iDrive coding needs both a new generation adapter and the compatibility flag.
			if (mainDataManager.adapterIsNewGeneration && mainDataManager.isCompatibleForIDriveCoding) {
				res = true;
			}
		}
		
		// An SKU that matches no branch leaves the result false.
		return res;
	}
	
	/////////////////////////////////////////////////////////////
    ////////////////////   In-App functions ////////////////////
    /////////////////////////////////////////////////////////////
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        // Let the CarlyFeatureHandler handle this event
		CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
        // Purchase results are handled by CarlyFeatureHandler first, and unclaimed ones go to the
        // default handling.
        if (!featureHandler.handleActivityResultByHelper(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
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
