/*
 * Entry screen of battery registration, offering a same-type path and a new-type path. On creation
 * it shows the disclaimer dialog through refreshScreen. The new-type path is blocked with an
 * adapter popup when connectionTypeIsKWPBT is true and the adapter is not new-generation; the
 * same-type path is never blocked here.
 */
package com.nordeNix.Screens.InAppFunctions.BatteryReset;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;

public class InAppFunctions_BatteryReset_Main_Screen extends ActionBar_Base_Screen {

	private Button goToSameTypeBtn;
	private Button goToNewTypeBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inappfunctions_batteryreset_main);
		Screen_ID = Screen_InAppFunctions;
		mainDataManager = MainDataManager.mainDataManager;
		goToSameTypeBtn = (Button)findViewById(R.id.inAppFunctions_BR_main_goToSameTypeBtn);
		goToNewTypeBtn = (Button)findViewById(R.id.inAppFunctions_BR_main_goToNewTypeBtn);
		goToSameTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoScreen(InAppFunctions_BatteryReset_SameType_Screen.class);
			}
		});
		goToNewTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both conditions must hold to block; a new-generation adapter or any other
				// connection type goes straight to the new-type screen.
				if (MainDataManager.mainDataManager.connectionTypeIsKWPBT()
						&& !MainDataManager.mainDataManager.adapterIsNewGeneration) {
					String title = getString(R.string.Settings_infoL);
					String message = getString(R.string.InAppFunctions_BatteryReset_wrongProtocolKWPinBTForNewType);
					showPopupGetAdapterWithMessage(title, message);
				} else {
					gotoScreen(InAppFunctions_BatteryReset_NewType_Screen.class);
				}
			}
		});
		// Shows the disclaimer once when the screen is created.
		refreshScreen();
	}
	
	/**
	 * Each call creates and attaches a new disclaimer instance under the tag "dialog".
	 */
	@Override
	public void refreshScreen() {
		// Show disclaimer
		DialogBatteryRegistrationDisclaimer disclaimerForBatteryRegistration =
			DialogBatteryRegistrationDisclaimer.newInstance(getString(R.string.InAppFunctions_BatteryReset_main_disclaimer_title));
		finalizeInitOfDialog(disclaimerForBatteryRegistration);
	}
	
	/**
	 * Attaches the dialog fragment and runs the transaction at once, so it is on screen when the
	 * method returns rather than on a later loop pass.
	 */
	private void finalizeInitOfDialog(SherlockDialogFragment dialog) {
		FragmentManager fragMgr = getSupportFragmentManager();
		FragmentTransaction ft = fragMgr.beginTransaction();
		// Added without a container because a dialog fragment shows itself in its own window.
		ft.add(dialog, "dialog");
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
	
}
