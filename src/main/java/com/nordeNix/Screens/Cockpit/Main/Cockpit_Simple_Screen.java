/*
 * Binds ten fixed buttons from a static layout to cockpit functions, each identified by a function
 * name. Every button gets its own listener from getOnClickListenerForTileName, which at click time
 * asks MainDataManager whether to open the function's introduction screen or the function screen
 * itself. refreshScreen hides the full-version button when a full version or an equivalent is
 * present.
 */
package com.nordeNix.Screens.Cockpit.Main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;

public class Cockpit_Simple_Screen extends ActionBar_Base_Screen {

	private Button diagnosticsBtn, codingBtn, parameterBtn, serviceResetBtn, batteryResetBtn, dpfBtn, adapterBtn, fullVersionBtn, manualsBtn, supportBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.screen_cockpit_simple);

		// build UI elements
		diagnosticsBtn = (Button)this.findViewById(R.id.cockpit_simple_diagnosticsBtn);	
		codingBtn = (Button)this.findViewById(R.id.cockpit_simple_codingBtn);	
		parameterBtn = (Button)this.findViewById(R.id.cockpit_simple_parameterBtn);	
		serviceResetBtn = (Button)this.findViewById(R.id.cockpit_simple_serviceResetBtn);
		batteryResetBtn = (Button)this.findViewById(R.id.cockpit_simple_batteryResetBtn);
		dpfBtn = (Button)this.findViewById(R.id.cockpit_simple_dpfBtn);
		adapterBtn = (Button)this.findViewById(R.id.cockpit_simple_adapterBtn);
		fullVersionBtn = (Button)this.findViewById(R.id.cockpit_simple_fullVersionBtn);
		manualsBtn = (Button)this.findViewById(R.id.cockpit_simple_manualsBtn);
		supportBtn = (Button)this.findViewById(R.id.cockpit_simple_supportBtn);
		
		// These names are the same function names the run-time tiles of Cockpit_Main_Screen pass
		// to the same goto methods.
		diagnosticsBtn.setOnClickListener(getOnClickListenerForTileName("DIAG"));
		codingBtn.setOnClickListener(getOnClickListenerForTileName("CODING"));
		parameterBtn.setOnClickListener(getOnClickListenerForTileName("PARAMETER"));
		serviceResetBtn.setOnClickListener(getOnClickListenerForTileName("SERVICERESET"));
		batteryResetBtn.setOnClickListener(getOnClickListenerForTileName("BATTERYRESET"));
		dpfBtn.setOnClickListener(getOnClickListenerForTileName("DPF"));
		adapterBtn.setOnClickListener(getOnClickListenerForTileName("ADAPTER"));
		fullVersionBtn.setOnClickListener(getOnClickListenerForTileName("FULLVERSION"));
		manualsBtn.setOnClickListener(getOnClickListenerForTileName("MANUALS"));
		supportBtn.setOnClickListener(getOnClickListenerForTileName("SUPPORT"));
	}
	
	/**
	 * Each call returns a new listener that captures the given name; the introduction check runs
	 * on every click, not when the listener is created.
	 */
	public View.OnClickListener getOnClickListenerForTileName(final String tileName){
		return 	new View.OnClickListener() {
			public void onClick(View v) {
				if(MainDataManager.mainDataManager.showIntroductionScreenForFunction(tileName)){
					gotoIntroductionScreenForFunctionName(tileName);
				} else {
					gotoFunctionScreenForFunctionName(tileName);
				}
			}
		};
	}
	/**
	 * Only hides the button, and nothing here shows it again; onCreate in this class does not call
	 * it.
	 */
	@Override
	public void refreshScreen() {
		// fullVersionBtn
		if(MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()){
			fullVersionBtn.setVisibility(View.GONE);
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
