/*
 * Screen for changing the registered battery type before registering the battery. When connected,
 * the base class loads the session, after which refreshScreen fills the current type and lists the
 * choices in Select_BatteryType_F. Picking a different type enables the switch button, and a
 * successful write enables the register button. The screen and the fragment are linked through
 * static references in both directions, set by setScreenHandler and setBatteryTypeFragment.
 */
package com.nordeNix.Screens.InAppFunctions.BatteryReset;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.BatteryReset;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_BatteryReset_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;

import java.util.concurrent.TimeUnit;

public class InAppFunctions_BatteryReset_NewType_Screen extends InAppFunctions_BatteryReset_Base_Screen {

	private TextView currentBatteryTypeTV;
	private TextView messageBarTV;
	
	private Button switchBatteryTypeBtn;
	private Button registerBatteryBtn;
	
	/**
	 * Latch gating the register button: set true by the first successful type write and never set
	 * back to false by this screen.
	 */
	private boolean batterySwitchDetermined;
	
	/**
	 * Set by the fragment through setBatteryTypeFragment; refreshScreen dereferences it once a
	 * valid session has loaded, so it must be set by then.
	 */
	private static Select_BatteryType_F selectBatteryTypeFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inappfunctions_batteryreset_newtype);
		batterySwitchDetermined = false;
		Select_BatteryType_F.setScreenHandler(this);
		currentBatteryTypeTV =
			(TextView)findViewById(R.id.inAppFunctions_BR_newtype_currentBatteryTypeTV);
		messageBarTV =
			(TextView)findViewById(R.id.inAppFunctions_BR_newtype_messageBar);
		switchBatteryTypeBtn =
			(Button)findViewById(R.id.inAppFunctions_BR_newtype_switchBatteryTypeBtn);
		// Disabled until onBatteryTypeSelected reports a type that differs from the current one.
		switchBatteryTypeBtn.setEnabled(false);
		switchBatteryTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as registerBatteryBtnClicked: license first, then connection, and
				// only then is the write scheduled.
				boolean batteryUnlocked =
		        		CarlyFeatureHandler
						.getSingletonAndBindCurrentActivity(InAppFunctions_BatteryReset_NewType_Screen.this)
						.isExtraFunctionAvailable("battery_bmwhat");
				if (batteryUnlocked) {
					if (mainDataManager.isConnected()) {
						runSwitchBatteryType();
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
		});
		registerBatteryBtn =
				(Button)findViewById(R.id.inAppFunctions_BR_newtype_registerBatteryBtn);
		// Stays disabled until a type switch has succeeded, as refreshScreen copies
		// batterySwitchDetermined into it.
		registerBatteryBtn.setEnabled(false);
		registerBatteryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerBatteryBtnClicked();
			}
		});
		// When not connected no load is scheduled, so the coding possibility stays null and
		// refreshScreen skips the battery-type part.
		if (!MainDataManager.mainDataManager.isConnected()) {
			currentBatteryTypeTV.setText(getString(R.string.InAppFunctions_BatteryReset_main_batteryTypeNotAvailable));
			messageBarTVValue = getString(R.string.InAppFunctions_BatteryReset_main_msgNotConnected);
		} else {
			messageBarTVValue = getString(R.string.InAppFunctions_BatteryReset_newtype_pleaseChooseNewType);
			runLoadSessionAndCodingPossibilityAndHistory();
		}
		refreshScreen();
	}
	
	@Override
	public void refreshScreen() {
		// Skipped until the background load has set the coding possibility, and again after the
		// connection drops.
		if (batteryTypeCodingPossibility != null && MainDataManager.mainDataManager.isConnected()) {
			currentBatteryTypeTV.setText(getCurrentBatteryType());
			currentBatteryTypeTV.invalidate();
			// A loaded but invalid session shows a non-cancelable alert; the type text shows the
			// unknown value from getCurrentBatteryType.
			if (batteryTypeSession != null && !batteryTypeSession.isValid) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.InAppFunctions_BatteryReset_main_batteryTypeNotReadable_tryAgain))
		       		.setCancelable(false)
		       		.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
		       			@Override
		       			public void onClick(DialogInterface dialog, int id) {
		       				dialog.dismiss();
		       			}
		       		});
				AlertDialog alert = builder.create();
				alert.show();
			} else if (batteryTypeSession != null && batteryTypeSession.isValid) {
				// Only a valid session fills the fragment's list of selectable types.
				selectBatteryTypeFragment.showAllCodingValuesForPossibility(batteryTypeSession, batteryTypeCodingPossibility);
			}
		}
		registerBatteryBtn.setEnabled(batterySwitchDetermined);
		registerBatteryBtn.invalidate();
		// A status "A" and history "H" give "A\nH"; an empty or null status shows just "H".
		String s = messageBarTVValue == null || messageBarTVValue.isEmpty() ?
				messageBarTVValueHistory : messageBarTVValue + "\n" + messageBarTVValueHistory;
		messageBarTV.setText(s);
		messageBarTV.invalidate();
	}

	private void runSwitchBatteryType() {
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);
				boolean batteryTypeChangedSuccessfully =
						BatteryReset.writeNewBatteryType(batteryTypeSession);
				messageBarTVValue = batteryTypeChangedSuccessfully ? 
						getString(R.string.InAppFunctions_BatteryReset_newtype_switchBatterySuccess)
						: getString(R.string.InAppFunctions_BatteryReset_newtype_switchBatteryFail);
				// A later failed write does not clear an earlier success, so register stays
				// enabled once any switch has worked.
				if (!batterySwitchDetermined) {
					batterySwitchDetermined = batteryTypeChangedSuccessfully;
				}
				Message msg = updateScreenHandler.obtainMessage(1);
				updateScreenHandler.handleMessage(msg);
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);
			}
		}, 1, TimeUnit.SECONDS);
	}

	/**
	 * Called with the chosen type's text, which is compared against the type currently shown.
	 */
	public void onBatteryTypeSelected(String newType) {
		// Case-insensitive "agm" suffix check: the warning appears only when moving from a current
		// type ending in agm to a new one that does not. The switch button is still updated below
		// either way.
		if (currentBatteryTypeTV.getText().toString().toLowerCase().endsWith("agm")
				&& !newType.toLowerCase().endsWith("agm")) {
			// Show popup about AGM
			AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
			helpBuilder.setTitle(getString(R.string.Warning));
			helpBuilder.setMessage(getString(R.string.InAppFunctions_BatteryReset_newtype_switchBatteryAGMWarning));
			helpBuilder.setPositiveButton(getString(R.string.OK),
			    	new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                dialog.dismiss();
			            }
			    });
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
		}
		// Choosing the type already shown disables the switch; any other choice enables it.
		if (currentBatteryTypeTV.getText().equals(newType)) {
			messageBarTVValue = getString(R.string.InAppFunctions_BatteryReset_newtype_pleaseChooseNewType);
			// Writes the bar directly instead of calling refreshScreen, always joining status and
			// history with a newline.
			messageBarTV.setText(messageBarTVValue + "\n" + messageBarTVValueHistory);
			messageBarTV.invalidate();
			// Toggle btn status
			switchBatteryTypeBtn.setEnabled(false);
			switchBatteryTypeBtn.invalidate();
		} else {
			messageBarTVValue = getString(R.string.InAppFunctions_BatteryReset_newtype_pleaseSetNewType);
			messageBarTV.setText(messageBarTVValue + "\n" + messageBarTVValueHistory);
			messageBarTV.invalidate();
			// Toggle btn status
			switchBatteryTypeBtn.setEnabled(true);
			switchBatteryTypeBtn.invalidate();
		}
	}
	
	/**
	 * Called by the fragment so refreshScreen can push the loaded session into it.
	 */
	public static void setBatteryTypeFragment(Select_BatteryType_F batteryTypeFrag) {
		selectBatteryTypeFragment = batteryTypeFrag;
	}

}
