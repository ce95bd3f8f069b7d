/*
 * Start screen that connects to a vehicle over Bluetooth or USB and shows the connection state.
 * Each connect path first requires a selected vehicle, sets appMode, raises
 * canContinueWithConnectionTest, opens the connection dialog and then starts the transport with
 * the engine identification task. Later calls close that dialog or the adapter update dialog, and
 * each close refreshes the status line. onResume registers this screen's handler and refreshes the
 * status, and onPause stores the shared settings through saveSharedPreferenceValues.
 */
package com.nordeNix.Screens.Home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Protocol.UpdateAdapter;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Screens.Intro.IntroScreenSlide_Screen;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterUSB;

/**
 * Start screen: picks the paired adapter (SelectBTDevice_F), connects over Bluetooth or the USB
 * cable, runs the connection test and shows the connection state.
 */
public class Home_Screen extends ActionBar_Base_Screen {

	// True while the user still wants the connection test; the connection dialog's onStop clears it.
	public static boolean canContinueWithConnectionTest = false;

	// The rule that recognises the vendor's own adapter is not part of this source, so no adapter counts as ours (0x37).
	private static final ResultFromByteExtraction CONNECTION_INFO_NOT_OURS = new ResultFromByteExtraction((byte) 0);

	/**
	 * Null while no connection dialog is open; set back to null when it is dismissed, so a second
	 * close only refreshes the screen.
	 */
	private ProgressDialogDuringConnectionTest_F progressDialogDuringConnectionTest;
	/**
	 * Also handed to UpdateAdapter.progressBar when it opens; closeProgressDialog dismisses it and
	 * sets it back to null.
	 */
	private ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForUpdateAdapter;

	private TextView statusTV;
	private Button connectBTBtn;
	private Button connectUSBBtn;
	private Button disconnectBtn;

	/**
	 * Both getters return the same shared instance, whichever one is called.
	 */
	public static ResultFromByteExtraction getConnectionInfo() {
		return CONNECTION_INFO_NOT_OURS;
	}

	public static ResultFromByteExtraction getConnectionInfoOnlyNew() {
		return CONNECTION_INFO_NOT_OURS;
	}

	// Posts to the handler of the screen shown last; 1 (MESSAGE_REFRESH_SCREEN) refreshes it.
	public static void sendMessageToHomeScreen(int what, String key, boolean value) {
		// Forwards nothing until some screen has set screenHandler, which onResume does.
		if (screenHandler != null) {
			InterBT.getSingleton().sendMessageToHomeScreen(what, key, value);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen_ID = Screen_Home;

		// First start: the intro slides come first; their last page opens this screen again.
		if (!mainDataManager.introScreenHasBeenShown) {
			startActivity(new Intent(this, IntroScreenSlide_Screen.class));
			finish();
			return;
		}

		setContentView(R.layout.screen_home);

		statusTV = (TextView) findViewById(R.id.home_statusTV);
		connectBTBtn = (Button) findViewById(R.id.home_connectBTBtn);
		connectUSBBtn = (Button) findViewById(R.id.home_connectUSBBtn);
		disconnectBtn = (Button) findViewById(R.id.home_disconnectBtn);

		connectBTBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				connectBluetooth();
			}
		});
		connectUSBBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				connectUSB();
			}
		});
		disconnectBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disconnect();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume so that messages sent through sendMessageToHomeScreen reach this
		// screen while it is in front.
		screenHandler = updateScreenHandler;
		refreshScreen();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps the settings even if the process is later killed in the
		// background.
		saveSharedPreferenceValues(getApplicationContext());
	}

	// The connection test identifies the engine of the selected vehicle.
	private boolean vehicleIsSelected() {
		// Opens the vehicle screen with a notice; the false result then stops both connect paths
		// before any mode or dialog changes.
		if (mainDataManager.workableModell == null) {
			gotoFahrzeugScreenWithPreviousPopUp(getString(R.string.BaseScreen_SelecteFahrzeugFirst));
		}
		return mainDataManager.workableModell != null;
	}

	private void connectBluetooth() {
		if (!vehicleIsSelected()) {
			return;
		}
		// Without an adapter there is nothing to connect to, so only the status text changes.
		if (mainDataManager.selectedBTDevice == null) {
			statusTV.setText(getString(R.string.HomeScreen_selectAdapterFirst));
			return;
		}
		mainDataManager.appMode = 11;
		// The dialog and flag are set up before the transport starts, so early results from the
		// connection find them in place.
		startConnectionTest();
		InterBT.getSingleton().connectBluetooth(mainDataManager.selectedBTDevice, DiagConstants.Task_To_Perform_IdentifyEngine);
	}

	private void connectUSB() {
		if (!vehicleIsSelected()) {
			return;
		}
		UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		// An empty device list means no cable is attached, and nothing is changed.
		if (usbManager == null || usbManager.getDeviceList().isEmpty()) {
			statusTV.setText(getString(R.string.HomeScreen_noUSBCable));
			return;
		}
		// getDeviceList returns a map without a defined order, so with several attached devices
		// any one of them may be chosen.
		UsbDevice usbDevice = usbManager.getDeviceList().values().iterator().next();
		mainDataManager.appMode = 12;
		mainDataManager.setCableIsConnectedInUSBMode(true);
		InterUSB interUSB = InterUSB.getSingleton();
		interUSB.defineUSBManagerAndDevice(usbManager, usbDevice);
		// Passes on the current permission state; this screen does not request permission itself.
		interUSB.setPermission(usbManager.hasPermission(usbDevice));
		startConnectionTest();
		// The USB transport has no thread of its own that starts the identification.
		if (interUSB.initUSBConnection()) {
			ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_IdentifyEngine);
		}
	}

	private void startConnectionTest() {
		// Raised before the dialog opens; connectionTestHasBeenInterruptedByUser lowers it again.
		canContinueWithConnectionTest = true;
		progressDialogDuringConnectionTest = ProgressDialogDuringConnectionTest_F.newInstance();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(progressDialogDuringConnectionTest, "dialog");
		ft.commit();
		// Runs the add at once, so the dialog already exists when the caller starts the transport
		// right after.
		getSupportFragmentManager().executePendingTransactions();
	}

	private void disconnect() {
		// Queues no service first, so nothing further is requested while the transport singleton
		// for the active mode is told to start.
		ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);
		if (mainDataManager.appModeIsBluetooth()) {
			InterBT.getSingleton().start();
		}
		if (mainDataManager.appModeIsUSB()) {
			InterUSB.getSingleton().start();
			mainDataManager.setCableIsConnectedInUSBMode(false);
		}
		refreshScreen();
	}

	@Override
	public void refreshScreen() {
		if (statusTV == null) {
			return;
		}
		// A missing adapter or vehicle shows "-" in the status text.
		String adapter = (mainDataManager.selectedBTDevice == null) ? "-" : mainDataManager.selectedBTDevice.getName();
		String vehicle = (mainDataManager.workableModell == null) ? "-" : mainDataManager.workableModell.name;
		String engine = (mainDataManager.getIdentifiedMotorECUVariant() == null)
				? getString(R.string.HomeScreen_NoEngineIdentified) : mainDataManager.getIdentifiedMotorECUVariant().name;
		String state = getString(mainDataManager.isConnected() ? R.string.HomeScreen_connected : R.string.HomeScreen_notConnected);
		statusTV.setText(getString(R.string.HomeScreen_status, adapter, vehicle, engine, state));
		disconnectBtn.setEnabled(mainDataManager.isConnected());
		// The options menu is only redrawn once its status item exists.
		if (connectionStatusMenu != null) {
			supportInvalidateOptionsMenu();
		}
	}

	public void closeProgressDialogDuringConnectionTest() {
		if (progressDialogDuringConnectionTest != null) {
			progressDialogDuringConnectionTest.dismiss();
			progressDialogDuringConnectionTest = null;
		}
		refreshScreen();
	}

	public void closeProgressDialogDuringConnectionTestAndGotoScreen(int screenID) {
		closeProgressDialogDuringConnectionTest();
		// Dismisses the dialog before navigating, so it does not stay over the next screen.
		gotoIntroductionScreenForScreenIDIfAvailable(screenID);
	}

	public void connectionTestHasBeenInterruptedByUser() {
		// Only lowers the flag; any dialog still open stays until one of the close methods runs.
		canContinueWithConnectionTest = false;
	}

	public void openProgressDialogForUpdateAdapter() {
		progressDialogForUpdateAdapter = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(getString(R.string.ConnectionScreen_AdapterUpdateNeeded_Title));
		// Gives the update logic the dialog through a static field so it can report progress
		// without a reference to this screen.
		UpdateAdapter.progressBar = progressDialogForUpdateAdapter;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(progressDialogForUpdateAdapter, "dialog");
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void closeProgressDialog() {
		// Closes only the adapter update dialog; the connection dialog has its own close method.
		if (progressDialogForUpdateAdapter != null) {
			progressDialogForUpdateAdapter.dismiss();
			progressDialogForUpdateAdapter = null;
		}
		refreshScreen();
	}

	// Keeps the vehicle selection and the settings that MainDataManager reads back at the next start (Settings_Screen saves through it too).
	public static void saveSharedPreferenceValues(Context context) {
		// Static and reading the singleton, so any screen can save with just a Context.
		MainDataManager m = MainDataManager.mainDataManager;
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// SharedPreferences finds each value by its key string, so changing a key here leaves the
		// value stored under the old one unreadable.
		editor.putInt("communicationSpeedSlowFlagIntx", m.communicationSpeedFlagValue);
		// the balances only go down here (redeemed, used): a purchase is kept where it is made
		editor.putInt("overflowProtectionLimit", m.balanceOfDiagnosticSessions);
		editor.putInt("bufferUnderscoreFlowDelimiter", m.balanceOfCodingConsumable_DigitalTacho);
		editor.putInt("ausgewahltesFahrzeugModellIndex", m.ausgewahltesFahrzeugModellIndex);
		editor.putInt("ausgewahlteFahrzeugKategorieIndex", m.ausgewahlteFahrzeugKategorieIndex);
		editor.putBoolean("communicationEnhancedDepthFlag", m.communicationEnhancedDepthFlag);
		editor.putBoolean("connectionMethodAlternativeOnly", m.connectionMethodAlternativeOnly);
		editor.putInt("unitMode", m.units);
		editor.putBoolean("additionalOBD", m.additionalOBDdiagnosis);
		editor.putBoolean("isCockpitSimpleModeEnabled", m.isCockpitSimpleModeEnabled);
		editor.putBoolean("adapterIsNewGeneration", m.adapterIsNewGeneration);
		editor.putBoolean("isCompatibleForIDriveCoding", m.isCompatibleForIDriveCoding);
		editor.putInt("connectionType", m.connectionType);
		editor.putInt("identifiedEngineECUId", m.identifiedEngineECUId);
		// Vehicle-specific keys are written only when a model is selected; otherwise the values
		// stored earlier remain unchanged.
		if (m.workableModell != null) {
			editor.putString("buildYear", m.workableModell.buildYear);
			editor.putInt("ECUSelectionForDiag", m.workableModell.ECUSelectionForDiag);
			editor.putInt("communicationProtocolToUse", m.workableModell.getCommunicationProtocolIDToUseWithoutDefault());
		}
		editor.putBoolean("checkBoxCableNeededForCodingAlertBMWIsChecked", m.showAdapterInfoIsDisabled);
		editor.putString("nameOfFunctionsWhichSkipIntroduction", m.nameOfFunctionsWhichSkipIntroduction);
		editor.putString("alleCANIDsMitAntwort", m.alleCANIDsMitAntwort);
		editor.putInt("baseModelAntwortIndex", m.baseModelIndexForStoredCANIDsMitAntwort);
		editor.putInt("foundECUCountForDiagnosisOfLastConnectedVehicle", m.foundECUCountForDiagnosisOfLastConnectedVehicle);
		editor.putInt("foundFaultCountForDiagnosisOfLastConnectedVehicle", m.foundFaultCountForDiagnosisOfLastConnectedVehicle);
		editor.putInt("commMode", m.commModeC);
		editor.putBoolean("introScreenHasBeenShown", m.introScreenHasBeenShown);
		// apply writes in the background and returns at once, which keeps onPause from blocking on
		// disk.
		editor.apply();
	}

	/**
	 * Tab events are not used on this screen.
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
