/*
 * Shared base for the battery screens. It runs car access on a one-thread scheduler: loading the
 * battery coding session, its coding possibility and the registration mileage history, or
 * registering a new battery. Each task writes its result into protected fields and then sends
 * message 1 to updateScreenHandler so the subclass can redraw. Each task sets the protocol's next
 * requested service to None before touching the car and back to KeepBusy afterwards.
 * getCurrentBatteryType turns the loaded session into the key of the active coding value.
 */
package com.nordeNix.Screens.InAppFunctions.BatteryReset;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingValue;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.BatteryReset;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_BatteryReset_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.CodingSessionInformation;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class InAppFunctions_BatteryReset_Base_Screen extends ActionBar_Base_Screen {
	
	protected CodingSessionInformation batteryTypeSession;
	protected CodingPossibilityForECU batteryTypeCodingPossibility;
	
	/**
	 * A single worker thread means scheduled car tasks run one after another, never in parallel;
	 * it is shut down in onDestroy.
	 */
	protected final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	
	/**
	 * The status text from the last action; subclasses show it above messageBarTVValueHistory,
	 * which holds the mileage history line.
	 */
	protected String messageBarTVValue;
	protected String messageBarTVValueHistory;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen_ID = Screen_InAppFunctions;
		mainDataManager = MainDataManager.mainDataManager;
		messageBarTVValue = "";
		messageBarTVValueHistory = "";
	}
	
	@Override
	public void onDestroy() {
		// Stops the scheduler from taking new tasks once the screen is gone.
		scheduler.shutdown();
		super.onDestroy();
	}
	
	/**
	 * License is checked first and connection second; registration is scheduled only when both
	 * pass, otherwise a popup redirects to the connect screen or the battery introduction screen.
	 */
	protected void registerBatteryBtnClicked() {
		boolean batteryUnlocked =
        		CarlyFeatureHandler
				.getSingletonAndBindCurrentActivity(this)
				.isExtraFunctionAvailable("battery_bmwhat");
		if (batteryUnlocked) {
			if (mainDataManager.isConnected()) {
				runRegisterBattery();
			} else {
				showPopupWithRedirect_Connection_PleaseConnect();
			}
		} else {
			// Missing License --> show message
			showPopupWithRedirect(
				getString(R.string.Settings_infoL),
				getString(R.string.InAppFunctions_BatteryReset_unlock_detail),
				Cockpit_Introduction_BatteryReset_Screen.class);
		}
	}
	
	protected void runLoadSessionAndCodingPossibilityAndHistory() {
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				// Brackets the car reads with None here and KeepBusy at the end, the same pattern
				// every scheduled task in these screens follows.
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);
				batteryTypeSession = BatteryReset.loadBatterySessionFromCar();
				batteryTypeCodingPossibility = BatteryReset.loadBatteryResetCodingPossibilityFromCar();
				// History context
				List<Integer> mileagesOfPastBatteryRegistrations = BatteryReset.loadBatteryRegistrationHistoryFromCar();
				// A null or empty history gives the not-available text instead of a header.
				if (mileagesOfPastBatteryRegistrations == null || mileagesOfPastBatteryRegistrations.size() == 0) {
					messageBarTVValueHistory = getString(R.string.InAppFunctions_BatteryReset_main_mileages_notAvailable);
				} else {
					StringBuilder historyText = new StringBuilder("");
					boolean batteryUnlocked =
			        		CarlyFeatureHandler
							.getSingletonAndBindCurrentActivity(InAppFunctions_BatteryReset_Base_Screen.this)
							.isExtraFunctionAvailable("battery_bmwhat");
					// The header differs by license; without it each found mileage is masked as
					// "---" but still followed by the unit string.
					if (batteryUnlocked) {
						historyText.append(getString(R.string.InAppFunctions_BatteryReset_history) + ": ");
					} else {
						historyText.append(getString(R.string.InAppFunctions_BatteryReset_historyNotVisible) + ": ");
					}
					boolean mileageFound = false;
					for (Integer mileage : mileagesOfPastBatteryRegistrations) {
						// Null and zero entries are skipped; for [0, 12000, null] only the 12000
						// entry is written. If every entry is skipped, mileageFound stays false
						// and the no-mileages text follows the header.
						if (mileage != null && mileage != 0) {
							mileageFound = true;
							if (batteryUnlocked) {
								// The mileage is converted from km into the selected unit mode and
								// truncated to int.
								historyText.append((int)UnitConversion.getUnitValueForSelectedUnitMode(mileage, "km"));
							} else {
								historyText.append("---");
							}
							historyText.append(UnitConversion.getUnitStringForCurrentUnitMode("km"));
							historyText.append(", ");
						}
					}
					if (!mileageFound) {
						historyText.append(getString(R.string.InAppFunctions_BatteryReset_noMileagesFound));
					}
					// Each written entry ends with ", ", so the last separator is trimmed; the
					// text from the no-mileages branch is normally left as it is.
					messageBarTVValueHistory = historyText.toString().endsWith(", ") ?
							historyText.substring(0, historyText.length() - 2)
							: historyText.toString();
				}
				// Message code 1 tells updateScreenHandler to redraw from the fields just set.
				Message msg = updateScreenHandler.obtainMessage(1);
				updateScreenHandler.sendMessage(msg);
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);
			}
		}, 1, TimeUnit.SECONDS);
	}

	private void runRegisterBattery() {
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);
				boolean newBatteryRegisteredSuccessfully = BatteryReset.registerNewBattery();
				// The boolean from registerNewBattery picks the success or failure text shown in
				// the message bar.
				messageBarTVValue =
					newBatteryRegisteredSuccessfully ? 
							getString(R.string.InAppFunctions_BatteryReset_registerBatterySuccess)
							: getString(R.string.InAppFunctions_BatteryReset_registerBatteryFail);
				Message msg = updateScreenHandler.obtainMessage(1);
				updateScreenHandler.sendMessage(msg);
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);
			}
		}, 1, TimeUnit.SECONDS);
	}
	
	/**
	 * Falls back to the unknown-type text when the session is missing or invalid. Otherwise it
	 * extracts the current byte for the coding possibility and returns the key of the first coding
	 * value active in that byte; if none is active the unknown text stays. A valid session
	 * requires batteryTypeCodingPossibility to be non-null, since it is dereferenced without a
	 * check.
	 */
	protected String getCurrentBatteryType() {
		String rtrn = getString(R.string.InAppFunctions_BatteryReset_batteryTypeUnknown);
		if (batteryTypeSession == null || !batteryTypeSession.isValid) {
			return rtrn;
		}
		ResultFromByteExtraction byteFromSession =
			CodingECUV.getCurrentByteFromSessionForCodingPossibility(
				batteryTypeSession, batteryTypeCodingPossibility);
		for (int i=0; i<batteryTypeCodingPossibility.possibleCodingValues.size(); i++) {
			CodingValue tmpCodingValue = batteryTypeCodingPossibility.possibleCodingValues.get(i);
			boolean entryIsActive = CodingECUV.codingValueIsActive(tmpCodingValue, byteFromSession);
			if (entryIsActive) {
				rtrn = tmpCodingValue.key;
				break;
			}
		}
		return rtrn;
	}

	/**
	 * The tab callbacks are required by the base screen; this screen has no tabs, so they are
	 * empty.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
}
