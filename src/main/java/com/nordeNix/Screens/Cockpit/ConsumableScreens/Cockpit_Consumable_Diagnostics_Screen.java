/*
 * Shows how many diagnostic sessions are left and the history since the last consumable purchase.
 * It offers two purchase buttons, one for a single session and one for five, and a button that
 * moves on to screen 2. Purchases start through CarlyFeatureHandler, and their results come back
 * through onActivityResult. refreshScreen rebuilds the status text and disables both purchase
 * buttons when the checker reports ready.
 */
package com.nordeNix.Screens.Cockpit.ConsumableScreens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.appboy.Appboy;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;

public class Cockpit_Consumable_Diagnostics_Screen extends ActionBar_Base_Screen {
	
	// For actions after refreshing purchases
	private TextView detailBoxTV;
	private Button continueToDiagnosticsBtn;
	private Button buy1DiagnosticSessionBtn;
	private Button buy5DiagnosticSessionBtn;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.screen_consumable_diagnostics);
        
		// The same value is passed to gotoOtherScreen by the continue button.
		Screen_ID = 2;
        		
        detailBoxTV = (TextView) findViewById(R.id.consumables_diagnostics_detailBoxTV);
        continueToDiagnosticsBtn = (Button) findViewById(R.id.consumables_diagnostics_redirectToDiagnosticsBtn);
        buy1DiagnosticSessionBtn = (Button) findViewById(R.id.consumables_diagnostics_buy1DiagnosticSessionBtn);
        buy5DiagnosticSessionBtn = (Button) findViewById(R.id.consumables_diagnostics_buy5DiagnosticSessionBtn);
        
        buy1DiagnosticSessionBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(Cockpit_Consumable_Diagnostics_Screen.this);
        		// Buys one session under SKU "consumable_1_diags_bmwhat". The handler is first
        		// bound to this activity.
        		featureHandler.launchPurchase(Cockpit_Consumable_Diagnostics_Screen.this, "consumable_1_diags_bmwhat");
			}
		});
        
        buy5DiagnosticSessionBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(Cockpit_Consumable_Diagnostics_Screen.this);
        		// Buys five sessions under SKU "consumable_5_diags_bmwhat". It works the same way
        		// as the single-session button.
        		featureHandler.launchPurchase(Cockpit_Consumable_Diagnostics_Screen.this, "consumable_5_diags_bmwhat");
			}
		});
        
        continueToDiagnosticsBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				gotoOtherScreen(2);
			}
		});
                
        // Called after all views are looked up, since it writes to the detail box and both buy
        // buttons.
        refreshScreen();
    }

	@Override
	public void refreshScreen() {
		
        // For example, a balance of 3 gives the balance label followed by ": 3".
        String statusText = String.format("%s: %d", getString(R.string.Common_balance),
        		mainDataManager.balanceOfDiagnosticSessions);
        // The history string is appended on a second line after the balance line.
        statusText = String.format("%s\n%s", statusText, mainDataManager.diagnosticSessionHistorySinceLastConsumablePurchase);
    	
        detailBoxTV.setText(statusText);
        
        // Disable buttons if checker available
		if (mainDataManager.isCheckerReadyForAlternatives(4)) {
	    	
	    	Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_CHECKER_IS_READY");
	    	
			buy1DiagnosticSessionBtn.setEnabled(false);
	    	buy5DiagnosticSessionBtn.setEnabled(false);
	    	
	    	buy1DiagnosticSessionBtn.setText(getString(R.string.Consumable_diagnostics_buy1BtnLbl_notAvailable));
	    	buy5DiagnosticSessionBtn.setText(getString(R.string.Consumable_diagnostics_buy5BtnLbl_notAvailable));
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
	////////////////  Handling of in-app feature   ////////////////
	//////////////////////////////////////////////////////////////
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        // Let the CarlyFeatureHandler handle this event
		CarlyFeatureHandler featureHandler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
        // Results the handler does not claim fall through to the default handling.
        if (!featureHandler.handleActivityResultByHelper(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
