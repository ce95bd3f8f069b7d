/*
 * Builds the in-app functions menu: three entry buttons for DPF, service reset and battery reset,
 * each with a description, plus a label naming the selected model. refreshScreen reads the shared
 * MainDataManager state and the BatteryReset list checks to decide which buttons are disabled and
 * what each description says. onCreate binds the views, wires the click handlers and runs the
 * first refresh. The battery button re-checks the engine and may open a disclaimer fragment.
 * closeBatteryDisclaimer is the public hook that dismisses that fragment, refreshes the screen and
 * can move on to the battery screen.
 */
package com.nordeNix.Screens.InAppFunctions.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CBSFahrzeugModell;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.BatteryReset;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.InAppFunctions.BatteryReset.DialogBatteryRegistrationDisclaimer;
import com.nordeNix.Screens.InAppFunctions.BatteryReset.InAppFunctions_BatteryReset_Main_Screen;
import com.nordeNix.Screens.InAppFunctions.DPF.InAppFunctions_DPF_Screen;
import com.nordeNix.Screens.InAppFunctions.ServiceReset.InAppFunctions_ServiceReset_Screen;
import com.nordeNix.communication.CBSSessionInformation;

public class InAppFunctions_Main_Screen extends ActionBar_Base_Screen {
		
	public static final boolean isReleaseVersion = true;
	
	private Button dpfBtn, serviceBtn, batteryBtn;
	private TextView dpfDesc, serviceDesc, batteryDesc;
	
	private TextView infoTV;
	
	// Battery 
	private DialogBatteryRegistrationDisclaimer disclaimerForBatteryRegistration;
	
	// Service Reset
	private CBSFahrzeugModell currentCBSFahrzeugModell;
	
	/**
	 * Re-evaluates every button from current data and can run repeatedly, at create time and after
	 * the disclaimer closes. Within each feature the checks are ordered guards, so the first
	 * failing one picks the text and the later ones are skipped. Only the failing branches touch
	 * the enabled flag; the passing branches change just the description.
	 */
	public void refreshScreen() {
		// DPF
		if (mainDataManager.workableModell.motor == null) {
			dpfBtn.setEnabled(false);
			dpfDesc.setText(getString(R.string.Common_Guards_EngineNotIdentified));
		} else {
			ECUVariant tmpEngineEcuVariant = mainDataManager.workableModell.motor;
			if (tmpEngineEcuVariant.dpfParameterSet == null) {
				dpfBtn.setEnabled(false);
				dpfDesc.setText(getString(R.string.InAppFunctions_DPF_engineNoDPFParams));
			} else {
				// DPF button stays disabled even when DPF parameters exist
				dpfBtn.setEnabled(true);
				dpfBtn.setEnabled(false);
				dpfDesc.setText(getString(R.string.InAppFunctions_DPF_Button_desc));
			}
		}
		// Battery
		if (MainDataManager.mainDataManager.universalModelIsSelected()) {
			batteryDesc.setText(getString(R.string.Common_featureNotAvailableForUniversal));
			batteryBtn.setEnabled(false);
		} else {
			if (BatteryReset.isModelInBlacklist()) {
				batteryBtn.setEnabled(false);
				batteryDesc.setText(
						getString(R.string.InAppFunctions_BatteryReset_main_msgNotNecessary));			
			} else {
				if (!BatteryReset.isModelInWhitelist()) {
					batteryBtn.setEnabled(false);	
					batteryDesc.setText(
							getString(R.string.InAppFunctions_BatteryReset_main_msgNotAvailable));			
				} else {
					String descText = getString(R.string.InAppFunctions_batteryButton_desc);
					batteryDesc.setText(descText);
				}		
			}
		}
		
		// Service Reset
		CBSSessionInformation dummySession = new CBSSessionInformation();
		
		// The freshly constructed session is used only to read the CBS model for the current
		// selection. A model named "default" is treated as not available for the selected car.
		if (MainDataManager.mainDataManager.universalModelIsSelected()) {
			serviceDesc.setText(getString(R.string.Common_featureNotAvailableForUniversal));
			serviceBtn.setEnabled(false);
		} else {
			if (dummySession.cbsModell.name.equals("default")) {
				serviceDesc.setText(
						getString(R.string.InAppFunctions_ServiceReset_notAvailableForSelectedCar));
				serviceBtn.setEnabled(false);
			} else {
				// In the demo-in-real-mode case the service description is left as it was.
				if (!mainDataManager.isDemoVersionInRealModeBMW()) {
					String descText = getString(R.string.InAppFunctions_serviceButton_desc);
					serviceDesc.setText(descText);	
				}
			}
		}
		
		// Information
		String infoTVLbl = getString(R.string.InAppFunctions_infoTV_lbl);
		// With no selected model the label reads, for example, "label: -" instead of failing on a
		// null name.
		String modelName = mainDataManager.ausgewahltesFahrzeugModell != null ?
				mainDataManager.ausgewahltesFahrzeugModell.name : "-";
        infoTV.setText(infoTVLbl + ": " + modelName);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inappfunctions_main);
		Screen_ID = Screen_InAppFunctions;
		
		dpfBtn = (Button)findViewById(R.id.inAppFunctions_DPF_btn);
		serviceBtn = (Button)findViewById(R.id.inAppFunctions_service_btn);
		batteryBtn = (Button)findViewById(R.id.inAppFunctions_battery_btn);
		
		dpfDesc = (TextView)findViewById(R.id.inAppFunctions_DPF_desc);
		serviceDesc = (TextView)findViewById(R.id.inAppFunctions_service_desc);
		batteryDesc = (TextView)findViewById(R.id.inAppFunctions_battery_desc);
		
		infoTV = (TextView) findViewById(R.id.inAppFunctions_infoTV);
		
		serviceBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoScreen(InAppFunctions_ServiceReset_Screen.class);				
			}
		});
		
		// The engine is checked again at click time, independently of the model checks in
		// refreshScreen. A blacklisted engine only shows a toast, and a whitelisted one opens the
		// disclaimer. Otherwise the toast text depends on whether an engine ECU id has been read,
		// where -1 means none.
		batteryBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (BatteryReset.isEngineInBlacklist()) {
					// engine is not OK for battery reset
					Toast.makeText(InAppFunctions_Main_Screen.this, 
							getString(R.string.InAppFunctions_BatteryReset_main_msgEngineNotAvailable),
							Toast.LENGTH_LONG).show();
				} else {
					if (BatteryReset.isEngineInWhitelist()) {
						// engine is OK for battery reset. In order to start that function, a disclaimer must be shown first.
						disclaimerForBatteryRegistration = 
								DialogBatteryRegistrationDisclaimer.newInstance(getString(R.string.InAppFunctions_BatteryReset_main_disclaimer_title));
						// The fragment is attached synchronously, so it exists before the handler
						// returns and before closeBatteryDisclaimer can dismiss it.
						finalizeInitOfDialog(disclaimerForBatteryRegistration);
					} else {
						// engine is not in white list
						
						// No engine was readout to identify the ECU for battery reset => Readout engine first
						if (mainDataManager.identifiedEngineECUId == -1) {
							Toast.makeText(InAppFunctions_Main_Screen.this, 
									getString(R.string.InAppFunctions_BatteryReset_main_msgEngineNotIdentified),
									Toast.LENGTH_LONG).show();
						} else {
							// engine is not in whitelist => inform end user.
							Toast.makeText(InAppFunctions_Main_Screen.this, 
									getString(R.string.InAppFunctions_BatteryReset_main_msgEngineNotChecked),
									Toast.LENGTH_LONG).show();
						}
					}							
				}
			}
		});
		
		dpfBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoScreen(InAppFunctions_DPF_Screen.class);					
			}
		});
		
    	// Runs after every findViewById call, because refreshScreen dereferences all the view
    	// fields.
    	refreshScreen();
	}
	
	/**
	 * The OK button finishes the whole activity, not only the dialog.
	 */
	private void showAlertWithText(String message) {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setTitle("Information");
        helpBuilder.setMessage(message);
        
        helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// OK pressed => finish this activity
            	finish();
            }
        });

        AlertDialog helpDialog = helpBuilder.create();
        helpDialog.show();
	}
	
	/**
	 * Adds the fragment under the tag "dialog" and calls executePendingTransactions, so the commit
	 * takes effect at once rather than on a later pass of the main loop.
	 */
	private void finalizeInitOfDialog(SherlockDialogFragment dialog) {
    	FragmentManager fragMgr = getSupportFragmentManager();
    	FragmentTransaction ft = fragMgr.beginTransaction();
		ft.add(dialog, "dialog");
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
    }
    
    /**
     * Dismisses the disclaimer and flushes the transaction before refreshing, so the refresh runs
     * with the fragment already removed. It navigates only when goToBatteryScreen is true. It
     * relies on the battery click handler having created the disclaimer; otherwise the field is
     * null.
     */
    public void closeBatteryDisclaimer(boolean goToBatteryScreen) {
    	disclaimerForBatteryRegistration.dismiss();
    	getSupportFragmentManager().executePendingTransactions();
    	refreshScreen();
    	
    	if (goToBatteryScreen) {
			gotoScreen(InAppFunctions_BatteryReset_Main_Screen.class);	    		
    	}
    }
	
    /**
     * The tab callbacks are overridden as no-ops because this screen reacts to no tabs.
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
