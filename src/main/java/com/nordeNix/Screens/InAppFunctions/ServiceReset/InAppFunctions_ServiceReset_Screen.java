/*
 * Reads CBS service parameters from the car and lets the user reset one of them. The read button
 * and the reset confirmation hand the static currentSession, a progress dialog fragment and reset
 * options to static fields on CBSECUV, then queue a task through ProtocolLogic.
 * closeProgressDialog dismisses that dialog and rebuilds the list from currentSession. Values in
 * the list are masked with "--" unless the service-reset extra function is unlocked. Selecting an
 * entry needs that unlock, a connection and, for KWP over Bluetooth, a new-generation adapter.
 */
package com.nordeNix.Screens.InAppFunctions.ServiceReset;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.WorkableCBSParameter;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CBSECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_ServiceReset_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.CBSSessionInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppFunctions_ServiceReset_Screen extends ActionBar_Base_Screen {
	
	/**
	 * The session is static so other classes can reach it. Each onCreate replaces it with a new
	 * session, which drops any parameters read by an earlier instance.
	 */
	public static CBSSessionInformation currentSession;
	
	/**
	 * Holds the most recently created progress fragment; closeProgressDialog dismisses whichever
	 * one is stored here.
	 */
	private ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForCBS;
	
	private Button readCBSDataBtn;
	private ListView cbsParameterLV;
	private TextView pressReadBtnTV;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inappfunctions_servicereset);
		Screen_ID = Screen_InAppFunctions;
		mainDataManager = MainDataManager.mainDataManager;
		currentSession = new CBSSessionInformation();
		
		readCBSDataBtn = (Button) findViewById(R.id.inAppFunctions_SR_readCBSDataBtn);  
		cbsParameterLV = (ListView) findViewById(R.id.inAppFunctions_SR_cbsParameterLV);
		pressReadBtnTV = (TextView) findViewById(R.id.inAppFunctions_SR_pressReadBtnTV);
		
		readCBSDataBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// There is one progress step per CBS ECU in the session's model, so 3 ECUs give a
				// bar of 3 steps.
				if (MainDataManager.mainDataManager.isConnected()) {
					int numberOfMsgInTotal = currentSession.cbsModell.allCBSEcus.size();
					
					initializeProgressBarWithTitle(
							getString(R.string.InAppFunctions_ServiceReset_progressDialogCheckCBSParametersTitle), 
							numberOfMsgInTotal);

					// These static fields are how the session and progress dialog reach CBSECUV,
					// so they are set before the task is queued.
					CBSECUV.currentSessionStaticVar = currentSession;
					CBSECUV.progressDialogForCBSStaticVar = progressDialogForCBS;
					// read CBS parameters
					ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_ServiceReset_readCBSParametersAndUpdateProgressBar);						
				} else {
					showPopupWithRedirect_Connection_PleaseConnect();
				}			
			}
		});
		
		cbsParameterLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reset doesn't work with KWP over Bluetooth on an old-generation adapter
				if (mainDataManager.connectionTypeIsKWPBT() && !mainDataManager.adapterIsNewGeneration) {
					showPopupGetAdapterWithMessage(
							getString(R.string.Settings_infoL),
							getString(R.string.InAppFunctions_ServiceReset_statusWrongProtocolKWPinBT));	
					return;
				}	
				
				// Without the unlock, the user is redirected to an introduction screen instead of
				// getting the reset dialog.
				boolean serviceResetUnlocked = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(
						InAppFunctions_ServiceReset_Screen.this).isExtraFunctionAvailable(
								"servicereset_bmwhat");
				
				if (serviceResetUnlocked) {
					if (MainDataManager.mainDataManager.isConnected()) {
						// The list position indexes workableCBSParameters directly. This works
						// because the adapter is built from that list in the same order.
						WorkableCBSParameter cbsPackage 
							= currentSession.workableCBSParameters.get(position);
						showResetDialogForSelectedParameter(cbsPackage);
					} else {
						showPopupWithRedirect_Connection_PleaseConnect();
					}
				} else {
					showPopupWithRedirect(
							getString(R.string.Settings_infoL),
							getString(R.string.InAppFunctions_ServiceReset_unlockToSeeMoreDetailsAndReset),
							Cockpit_Introduction_ServiceReset_Screen.class);
				}
			}
		});
		
		refreshScreen();
	}
	
	/**
	 * With no parameters the list is hidden and the hint asks the user to press the read button.
	 * Otherwise the list is shown and the hint asks the user to pick an entry.
	 */
	public void refreshScreen() {
		buildCBSParameterListViewFromSession();  
		
		if (currentSession.workableCBSParameters.size() > 0) {
			cbsParameterLV.setVisibility(View.VISIBLE);
			pressReadBtnTV.setVisibility(View.VISIBLE);
			pressReadBtnTV.setText(getString(R.string.InAppFunctions_ServiceReset_selectServicePointToReset));
		} else {
			cbsParameterLV.setVisibility(View.GONE);
			pressReadBtnTV.setVisibility(View.VISIBLE);
			pressReadBtnTV.setText(getString(R.string.InAppFunctions_ServiceReset_pressReadServiceData));
		}
	}
	
	/**
	 * Builds a new SimpleAdapter on every call, mapping cbsTitle to text1 and cbsDetail to text2
	 * of the two-line item layout. An empty session yields an empty adapter.
	 */
	public void buildCBSParameterListViewFromSession() {    
	    List<Map<String, String>> allCBSEntries = new ArrayList<Map<String, String>>();	    
	    
	    for (WorkableCBSParameter cbsPackage : currentSession.workableCBSParameters) {
	    	Map<String, String> tmpCBSEntry = new HashMap<String, String>(2);
		    tmpCBSEntry.put("cbsTitle", cbsPackage.parameter.name);
		    tmpCBSEntry.put("cbsDetail", getCBSDetailStringForWCBSParameter(cbsPackage));
		    allCBSEntries.add(tmpCBSEntry);    	
	    }
	    
	    SimpleAdapter adapter = new SimpleAdapter(
	    		this, allCBSEntries, android.R.layout.simple_list_item_2,
	    		new String[] {"cbsTitle", "cbsDetail"}, 
	    		new int[] {android.R.id.text1, android.R.id.text2});
	    cbsParameterLV.setAdapter(adapter);
	}
	
	/**
	 * Converts the remaining lifespan to the selected unit mode and truncates it to an int. For
	 * example, 12000 at 60% gives "label: 12000 unit / 60%"; a lifespan of 0 drops the figure and
	 * gives "label: 60%". The last reset date follows only when it is non-null, and the reset
	 * count always comes last.
	 */
	private String getCBSDetailStringForWCBSParameter(WorkableCBSParameter wCBSParameter) {
		int lifespan = (int)UnitConversion.getUnitValueForSelectedUnitMode(
				wCBSParameter.remainingLifespan, wCBSParameter.lifespanUnitStr);
		String unit = UnitConversion.getUnitStringForCurrentUnitMode(wCBSParameter.lifespanUnitStr);
		String cbsDetail = "";
		// In these formats, %% prints a literal percent sign after the availability value.
		if (!(lifespan == 0)) {
			cbsDetail =	String.format("%s: %s %s / %s%%",
					getString(R.string.InAppFunctions_ServiceReset_cbsDetailItemRemainingLifespan),
					getStringForCBSDetail(lifespan),
					unit,
					getStringForCBSDetail(wCBSParameter.remainingAvailabilityInPercent)
					);	
		} else {
			cbsDetail =	String.format("%s: %s%%",
					getString(R.string.InAppFunctions_ServiceReset_cbsDetailItemRemainingLifespan),
					getStringForCBSDetail(wCBSParameter.remainingAvailabilityInPercent)
					);		
		}
		
		String lastResetDate = wCBSParameter.getLastResetDateString();
		if (!(lastResetDate == null)) {
			cbsDetail += String.format(", %s: %s",
					getString(R.string.InAppFunctions_ServiceReset_cbsDetailItemLastServiceDate),
					getStringForCBSDetail(lastResetDate));
		}
		
		cbsDetail += String.format(", %s: %s",
				getString(R.string.InAppFunctions_ServiceReset_cbsDetailItemResetCount),
				getStringForCBSDetail(wCBSParameter.resetCount));
		
		return cbsDetail;
	}
	
	/**
	 * Asks the feature handler on every call, so building one row triggers several unlock lookups.
	 */
	private String getStringForCBSDetail(String value) {
		boolean unlocked = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(
				InAppFunctions_ServiceReset_Screen.this).isExtraFunctionAvailable(
						"servicereset_bmwhat");
		
		return unlocked ? value : "--";
	}
	
	private String getStringForCBSDetail(int value) {
		boolean unlocked = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(
				InAppFunctions_ServiceReset_Screen.this).isExtraFunctionAvailable(
						"servicereset_bmwhat");
		
		// Concatenating with "" turns the int into its decimal text.
		return unlocked ? (value + "") : "--";
	}
	
	/**
	 * Dismisses the progress dialog and flushes the transaction before refreshing, so the list
	 * shows whatever the finished task left in currentSession.
	 */
	public void closeProgressDialog() {
		progressDialogForCBS.dismiss();
    	getSupportFragmentManager().executePendingTransactions();
		refreshScreen();
	}
	
	private void finalizeInitOfDialog(SherlockDialogFragment dialog) {
    	FragmentManager fragMgr = getSupportFragmentManager();
    	FragmentTransaction ft = fragMgr.beginTransaction();
		ft.add(dialog, "dialog");
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
    }
	
    /**
     * Replaces progressDialogForCBS with a new fragment sized to numberOfMsgInTotal and attaches
     * it immediately.
     */
    public void initializeProgressBarWithTitle(String title, int numberOfMsgInTotal) {
		progressDialogForCBS = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(title, 
				numberOfMsgInTotal);
		finalizeInitOfDialog(progressDialogForCBS);
    }
	
	/**
	 * At exactly 100% only an information message appears, and no OK button is added, so no reset
	 * can start. Below 100% the message may begin with a brake-sensor notice, followed by the
	 * reset summary.
	 */
	public void showResetDialogForSelectedParameter(final WorkableCBSParameter wCBSParameter) {
		// Build AlertDialog window for showing information about the entry to be reset
		AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
		
		String msg = "";
		
		if (wCBSParameter.remainingAvailabilityInPercent == 100) {
			msg = getString(R.string.InAppFunctions_ServiceReset_cbsDialogSelectedParamIsAt100Percent);
		} else {			
			String cbsParameterNameBrakesFront = getString(R.string.CBS_parameter_brakesFront);
			String cbsParameterNameBrakesRear = getString(R.string.CBS_parameter_brakesRear);
			
			String nameOfCurrentCBSParameter = wCBSParameter.parameter.name;
			// Brake parameters are recognised by comparing their name with the localized brake
			// names from resources.
			if (nameOfCurrentCBSParameter.equals(cbsParameterNameBrakesFront) ||
					nameOfCurrentCBSParameter.equals(cbsParameterNameBrakesRear)) {
				msg = String.format("%s%s\n\n", msg,
						getString(R.string.InAppFunctions_ServiceReset_brakeResetOnlyPossibleWithNewSensors));
			}
			
			int lifespan = (int)UnitConversion.getUnitValueForSelectedUnitMode(
					wCBSParameter.remainingLifespan, wCBSParameter.lifespanUnitStr);
			// Scales the remaining lifespan up to the full interval. For example, 3000 remaining
			// at 25% gives 3000 × (100.0 / 25) = 12000. At 0% with a positive lifespan the
			// division gives infinity, and the int cast yields Integer.MAX_VALUE.
			lifespan = (int)(lifespan * (100.0 / wCBSParameter.remainingAvailabilityInPercent));
			String unit = UnitConversion.getUnitStringForCurrentUnitMode(wCBSParameter.lifespanUnitStr);
			
			// Any result above 500000, including that Integer.MAX_VALUE case, is shown as "100%"
			// instead of a number with a unit.
			String remainingText = lifespan > 500000 ? "100%" : (lifespan + " " + unit);
			
			// The reset count is shown as the current count plus one, the value it will have after
			// the reset.
			msg = String.format("%s%s %s\n%s: %s\n%s: %d", msg,
					wCBSParameter.parameter.name,
					getString(R.string.InAppFunctions_ServiceReset_cbsDialogSelectedParamWillBeReset),
					getString(R.string.InAppFunctions_ServiceReset_cbsDetailItemRemainingLifespan),
					remainingText,
					getString(R.string.InAppFunctions_ServiceReset_cbsDetailItemResetCount),
					wCBSParameter.resetCount + 1);
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			     	// Adds 7 fixed steps to one step per CBS ECU, so 3 ECUs give a bar of 10
			     	// steps.
			     	int numberOfMsgInTotal = currentSession.cbsModell.allCBSEcus.size() + 7;
			    	initializeProgressBarWithTitle(
			    			getString(R.string.InAppFunctions_ServiceReset_progressDialogResetCBSParameter), 
			    			numberOfMsgInTotal);
			    	CBSECUV.cbsPackageStaticVar = wCBSParameter;
					CBSECUV.progressDialogForCBSStaticVar = progressDialogForCBS;
					// Sets the parameter, the dialog and the auto-increment flag before queueing,
					// so the queued task finds them on CBSECUV.
					CBSECUV.autoIncrementResetCountStaticVar = true;
					// execute CBS reset
					ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_ServiceReset_resetCBSParameterAndReadCBSData);	
				}
			});			

		}
		
		alertDialog.setTitle(getString(R.string.Settings_infoL));
		alertDialog.setMessage(msg);
		
		// Cancel is added in both branches, so the dialog can always be closed without starting a
		// reset.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		     	// Nothing to do
			}
		});
		
		alertDialog.show();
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
