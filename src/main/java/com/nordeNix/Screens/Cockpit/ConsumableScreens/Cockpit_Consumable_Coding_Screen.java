/*
 * Shows the balance of digital tacho coding consumables and lets the user buy more or spend one on
 * the coding. The buy button starts a purchase through CarlyFeatureHandler, and the result comes
 * back through onActivityResult. The coding button opens showDigitalTachoDisclaimer. Confirming
 * there opens a progress dialog, hands it to CodingECUV through a static field and queues the
 * coding task with ProtocolLogic. When closeProgressDialog is later called, it dismisses that
 * dialog and runs refreshScreen so the shown balance is read again.
 */
package com.nordeNix.Screens.Cockpit.ConsumableScreens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.appboy.Appboy;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Utils.CarlyFeatureHandler;

public class Cockpit_Consumable_Coding_Screen extends ActionBar_Base_Screen {
	
	// Local data
	private ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBarForCoding;
	
	// For actions after refreshing purchases
	private TextView detailBoxTV;
	private Button buyDigitalTachoConsumableBtn;
	private Button digitalTachoCodingBtn;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.screen_consumable_coding);
        
		Screen_ID = Screen_Coding;
		mainDataManager = MainDataManager.mainDataManager;
                
        detailBoxTV = (TextView) findViewById(R.id.consumables_coding_detailBoxTV);
        buyDigitalTachoConsumableBtn = (Button) findViewById(R.id.consumables_coding_buyDigitalTachoConsumableBtn);
        digitalTachoCodingBtn = (Button) findViewById(R.id.consumables_coding_digitalTachoCodingBtn);
        
        buyDigitalTachoConsumableBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The handler singleton is bound to this activity on each tap before the purchase
				// for the digital tacho consumable SKU is launched.
				CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(Cockpit_Consumable_Coding_Screen.this);
				featureHandler.launchPurchase(Cockpit_Consumable_Coding_Screen.this, "consumable_digital_tacho_coding");
			}
		});
        
        digitalTachoCodingBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showDigitalTachoDisclaimer();
			}
		});
                        
        // Runs last because it writes to detailBoxTV and the buy button, which must already be
        // looked up.
        refreshScreen();
	}

	@Override
	public void refreshScreen() {
		
        // For example, a balance of 3 gives the balance label followed by ": 3".
        String statusText = String.format("%s: %d", getString(R.string.Common_balance),
        		mainDataManager.balanceOfCodingConsumable_DigitalTacho);
    	
        detailBoxTV.setText(statusText);
        
        // Runs on every refresh, so each refresh with a positive balance logs the Appboy event
        // again.
        if (DiagConstants.isBMW()) {
	        // Logic for Appboy event
	        if (mainDataManager.balanceOfCodingConsumable_DigitalTacho > 0) {
	        	Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAD_CONSUMABLES_CODING_DIGITAL_TACHO");
	        }
        }
        
        // Disable buttons if checker available
		if (mainDataManager.isCheckerReadyForAlternatives(4)) {
	    	
	    	Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_CHECKER_IS_READY");
	    	
        	buyDigitalTachoConsumableBtn.setEnabled(false);
        	buyDigitalTachoConsumableBtn.setText(getString(R.string.Consumable_coding_buyDigitalTachoLbl_notAvailable));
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
	
	//////////////////////////////////////////////////////////////
	////////////////  Show disclaimer and buy now   //////////////
	//////////////////////////////////////////////////////////////
	
	public void showDigitalTachoDisclaimer() {
		
		// The dialog content depends on the balance and the connection. With a positive balance
		// and a live connection it shows the disclaimer with activate and cancel buttons.
		// Otherwise it shows an info message with only an OK button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.Settings_infoL));

		if (mainDataManager.balanceOfCodingConsumable_DigitalTacho > 0) {
			
			// Check if connected, else show popup
			if (mainDataManager.isConnected()) {
				
				builder.setMessage(getString(R.string.Consumable_coding_disclaimer_digitalTacho));
				builder.setPositiveButton(getString(R.string.Consumable_coding_digitalTacho_activate),
				        		new DialogInterface.OnClickListener() {
		            		public void onClick(DialogInterface dialog, int id) {
		            			
        	                	// Passed to the progress dialog as its total message count.
        	                	int numberOfMsgInTotal = 13;
		            	        
		    	            	// Init progress bar
		            			progressBarForCoding =
		            					initializeProgressBarWithTitle(getString(R.string.Coding_progressDialogWritingCodingData),
		        	        					numberOfMsgInTotal);
		        	        	// The dialog is stored in the static field before the coding task
		        	        	// is queued, so it is already there whenever the task runs.
		        	        	CodingECUV.progressDialogForCodingStaticVar = progressBarForCoding;
		        	        	
		        	        	// Request the coding service
		        	        	ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_Coding_setDigitalTachoToOpposite);
		    	            	}
		                	});
		        builder.setNegativeButton(getString(R.string.Cancel), 
		    	        		new DialogInterface.OnClickListener() {
		            		public void onClick(DialogInterface dialog, int id) {
		    	        		// nothing to do here
		        				}
		            		});
		        		        		
		        final AlertDialog alert = builder.create();
		        alert.show();
		        
			} else { // Not connected
				
				// Positive balance but no connection: nothing is queued and only the info message
				// is shown.
				builder.setMessage(getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected_NoScreenToSee));
				builder.setNegativeButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) { return; } });
	            final AlertDialog alert = builder.create();
	            alert.show();
	            
	            return;
			}
			
		} else { // balanceOfCodingConsumable_DigitalTacho <= 0
			
			// A balance of zero or below never reaches the coding request.
			builder.setMessage(getString(R.string.Consumable_coding_disclaimer_notEnoughBalance));
			builder.setNegativeButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) { return; } });
	            final AlertDialog alert = builder.create();
	            alert.show();
		}
	}
	
	//////////////////////////////////////////////////////////////
	////////////////  Initialize progress bar   //////////////
	//////////////////////////////////////////////////////////////
	
	/**
	 * Creates the progress dialog and adds it via the FragmentManager.
	 */
	public ProgressDialogDuringDiagnosisOrClearingOrCoding_F initializeProgressBarWithTitle(String title,
			int numberOfMsgInTotal) {
		// The dialog is built through its newInstance factory, then attached to this activity
		// before it is returned.
		ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(title,
				numberOfMsgInTotal);
		
		finalizeInitOfDialog(progressBar);
		
		return progressBar;
	}
	
	private void finalizeInitOfDialog(SherlockDialogFragment dialog) {
		FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction ft = fragMgr.beginTransaction();
        
        // Added under the tag "dialog" with no container, so it is shown as a dialog rather than
        // placed in the layout.
        ft.add(dialog, "dialog");
        ft.commit();
	        
        // Runs the commit at once instead of later, so the dialog is attached before
        // initializeProgressBarWithTitle returns it.
        getSupportFragmentManager().executePendingTransactions();
	}
	
	@Override
	public void closeProgressDialog() {
		
		// Relies on progressBarForCoding having been set by the activate button in
		// showDigitalTachoDisclaimer.
		progressBarForCoding.dismiss();
		
		// Refreshing after the coding redraws the balance text from mainDataManager.
		refreshScreen();
	}
	
	//////////////////////////////////////////////////////////////
   	////////////////  Handling of in-app feature   ////////////////
   	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        // Let the CarlyFeatureHandler handle this event
		CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
        // The handler returns false for results it does not own, and only those go to the default
        // handling.
        if (!featureHandler.handleActivityResultByHelper(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
