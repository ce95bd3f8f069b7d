/*
 * Shows a dialog fragment on the home screen while a Bluetooth or USB connection test runs, then
 * offers buttons to leave it for other screens. Background code reports progress through the
 * static sendMessageToProgressDialogDuringConnectionTest. That call packs one boolean into a
 * Bundle and posts it to the handler this fragment registers in onCreate. The handler forwards
 * each message to prepareProgressDialogDuringConnectionTest only while
 * Home_Screen.canContinueWithConnectionTest is true. That method rewrites the status text and
 * title, and once a final result arrives it swaps the progress bar for the buttons and sets their
 * state through adjustProgressScreenForConnectionAndIdentificationState. Each button and the stop
 * callback hand control back to Home_Screen.
 */
package com.nordeNix.Screens.Home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;

/**
 * Expects to be attached to a Home_Screen activity, because every button, alert and onStop casts
 * getActivity() to it.
 */
public class ProgressDialogDuringConnectionTest_F extends SherlockDialogFragment {
	private static final boolean DEBUG = true;
	/**
	 * Set by newInstance, so it always holds the most recently created dialog; the alert builders
	 * take their activity from it.
	 */
	private static ProgressDialogDuringConnectionTest_F progressDialogDuringConnectionTest;
	
	/**
	 * Visible while the test runs and hidden once a final result is shown.
	 */
	public View theLabelAndProgressbar;
	/**
	 * Hidden in onCreateView and made visible only when a result leaves the user something to
	 * choose.
	 */
	private View theButtons;

	public Button theHomeButton;
	public Button theDiagnoseButton;
	public Button theCodingButton;
	public Button theParameterButton;

	private TextView diagnose_btn_txtTV;
	private TextView coding_btn_txtTV;
	private TextView parameter_btn_txtTV;
	
	public Button theInAppButton;
	private TextView inApp_btn_txtTV;
	
	public Button theSettingsButton;
	private TextView settings_btn_txtTV;
	
	private RelativeLayout diagnoseAreaLayout;
	private RelativeLayout codingAreaLayout;
	private RelativeLayout parameterAreaLayout;
	
	public TextView theStatusTV;
	
	
	/**
	 * Stays null until the first onCreate, so messages sent before then are dropped by
	 * sendMessageToProgressDialogDuringConnectionTest.
	 */
	public static Handler theHandlerForScreenUpdate;
	/**
	 * Each code selects one case in prepareProgressDialogDuringConnectionTest.
	 */
	public static final int MESSAGE_BT_CONNECTION_SUCCESSFULL = 0;
	public static final int MESSAGE_BT_MOTOR_IDENTIFICATION = 1;
	public static final int MESSAGE_USB_CONNECTION_SUCCESSFULL = 2;
	public static final int MESSAGE_USB_MOTOR_IDENTIFICATION = 3;
	public static final int MESSAGE_BT_OR_USB_CHECKING_CONNECTION_ONE_DOT = 4;
	public static final int MESSAGE_BIKE_NO_GENERATION_2_ADAPTER = 5;
	public static final int MESSAGE_BT_CONNECTION_ADAPTER_NEEDS_UPDATE = 6;
	public static final int MESSAGE_BT_CONNECTION_ADAPTER_WILL_UPDATE_IN_BOOTLOADER = 7;
	
	/**
	 * Bundle keys for the single boolean a message carries. Bundle.getBoolean returns false for a
	 * missing key, so a message sent under the wrong key reads as a failure.
	 */
	public static final String CONNECTION_SUCCESS= "connSuc";
	public static final String IDENTIFICATION_SUCCESS= "identSuc";
	
	/**
	 * Records the new instance so the static accessor can return it.
	 */
	static ProgressDialogDuringConnectionTest_F newInstance() {

		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				"ProgressDialogDuringDiagnosis_F" , " ->" +Thread.currentThread().getStackTrace()[2].getMethodName());

		ProgressDialogDuringConnectionTest_F theDialog = new ProgressDialogDuringConnectionTest_F();
		progressDialogDuringConnectionTest = theDialog;
		return theDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				getClass().getSimpleName(), " ->" +Thread.currentThread().getStackTrace()[2].getMethodName());

		// Lets the static sender reach this instance's handler.
		theHandlerForScreenUpdate = mHandler;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				getClass().getSimpleName() , " ->" +Thread.currentThread().getStackTrace()[2].getMethodName());
		
		// attachToRoot is false because the dialog fragment attaches the returned view itself.
		View v = inflater.inflate(R.layout.dialog_show_progress_during_connection_test, container, false);
		theStatusTV = (TextView) v.findViewById(R.id.statusDuringConnectionTest);
		
		// app modes 11 and 13 connect via Bluetooth, 12 and 10 via USB
		if ((MainDataManager.mainDataManager.appMode == 11)
				|| (MainDataManager.mainDataManager.appMode == 13)) {			
			// For app modes other than the four listed, the title and status keep the layout's
			// defaults.
			getDialog().setTitle(getString(R.string.ProgressDialogDuringConnectionTest_BTtitle));
			theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_BTconnection_searching));
		} else if ((MainDataManager.mainDataManager.appMode == 12)
				|| (MainDataManager.mainDataManager.appMode == 10)) {
			getDialog().setTitle(getString(R.string.ProgressDialogDuringConnectionTest_USBtitle));
			theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_USBconnection_searching));
		}

		
		theLabelAndProgressbar = (View) v.findViewById(R.id.progressBarWithLabel);
		
		theButtons = (View) v.findViewById(R.id.theButtons);
		// The buttons start hidden, and only the label and progress bar are shown.
		theButtons.setVisibility(View.GONE);
		
		
		diagnoseAreaLayout = ((RelativeLayout) v.findViewById(R.id.diagnose_area));
		codingAreaLayout = ((RelativeLayout) v.findViewById(R.id.coding_area));
		parameterAreaLayout = ((RelativeLayout) v.findViewById(R.id.parameter_area));
		
		theHomeButton = (Button) v.findViewById(R.id.ok_btn);
		// The Home button only closes the dialog; the other buttons close it and ask Home_Screen
		// to switch to their screen.
		theHomeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Home_Screen homeScreen = (Home_Screen) getActivity();
				homeScreen.closeProgressDialogDuringConnectionTest();
			}
		});
		theDiagnoseButton =  (Button) v.findViewById(R.id.diagnose_btn);
		theDiagnoseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Home_Screen homeScreen = (Home_Screen) getActivity();
				homeScreen.closeProgressDialogDuringConnectionTestAndGotoScreen(2);
			}
		});
		

		theCodingButton =  (Button) v.findViewById(R.id.coding_btn);
		theCodingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Home_Screen homeScreen = (Home_Screen) getActivity();
				homeScreen.closeProgressDialogDuringConnectionTestAndGotoScreen(ActionBar_Base_Screen.Screen_Coding);
			}
		});
		theParameterButton =  (Button) v.findViewById(R.id.parameter_btn);
		theParameterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Home_Screen homeScreen = (Home_Screen) getActivity();
				homeScreen.closeProgressDialogDuringConnectionTestAndGotoScreen(ActionBar_Base_Screen.Screen_Parameter);
			}
		});
		theSettingsButton =  (Button) v.findViewById(R.id.settings_btn);
		theSettingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Home_Screen homeScreen = (Home_Screen) getActivity();
				homeScreen.closeProgressDialogDuringConnectionTestAndGotoScreen(ActionBar_Base_Screen.Screen_Settings);
			}
		});
		
		theInAppButton =  (Button) v.findViewById(R.id.inApp_btn);
		theInAppButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Home_Screen homeScreen = (Home_Screen) getActivity();
				homeScreen.closeProgressDialogDuringConnectionTestAndGotoScreen(ActionBar_Base_Screen.Screen_InAppFunctions);
			}
		});
		
		diagnose_btn_txtTV = (TextView) v.findViewById(R.id.diagnose_btn_txt);
		coding_btn_txtTV = (TextView) v.findViewById(R.id.coding_btn_txt);
		parameter_btn_txtTV = (TextView) v.findViewById(R.id.parameter_btn_txt);
		inApp_btn_txtTV = (TextView) v.findViewById(R.id.inApp_btn_txt);
		settings_btn_txtTV = (TextView) v.findViewById(R.id.settings_btn_txt);

	    // Hides areas per vehicle family: MB hides coding, BMW bike hides coding and parameter,
	    // and VW also hides the in-app area.
	    // adjustProgressScreenForConnectionAndIdentificationState later hides more for BMW and BMW
	    // bike.
	    if (DiagConstants.isMB()) {
	    	View coding_area = v.findViewById(R.id.coding_area);
	    	coding_area.setVisibility(View.GONE);
	    	View parameter_area = v.findViewById(R.id.parameter_area);
	    }
	    
	    if (DiagConstants.isBMWBike()) {
	    	View coding_area = v.findViewById(R.id.coding_area);
	    	coding_area.setVisibility(View.GONE);
	    	View parameter_area = v.findViewById(R.id.parameter_area);
	    	parameter_area.setVisibility(View.GONE);

	    }
	    if (DiagConstants.isVW()) {
	    	View cockpit_area = v.findViewById(R.id.inApp_area);
	    	cockpit_area.setVisibility(View.GONE);
	    	View coding_area = v.findViewById(R.id.coding_area);
	    	coding_area.setVisibility(View.GONE);
	    	View parameter_area = v.findViewById(R.id.parameter_area);
	    	parameter_area.setVisibility(View.GONE);
	    }	
		return v;
	}
	
	public static ProgressDialogDuringConnectionTest_F getProgressDialogDuringConnectionTest() {
		
		return progressDialogDuringConnectionTest;
		
	}
	
	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that constructs the
	 * fragment, and the view updates below run there too.
	 */
	public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName() , "-> " + Thread.currentThread().getStackTrace()[2].getMethodName()
					 + " PDDCTmsg.what=" + msg.what);
            // While the flag is false, incoming results are logged but leave the dialog unchanged.
            if (Home_Screen.canContinueWithConnectionTest) {
            	prepareProgressDialogDuringConnectionTest(msg);
            }
        }
    };

	
	
	private void prepareProgressDialogDuringConnectionTest(Message msg) {
		// True if this message's single boolean is true under either key. For example,
		// (MESSAGE_USB_MOTOR_IDENTIFICATION, IDENTIFICATION_SUCCESS, false) leaves it false and
		// clears showAdapterInfoIsDisabled.
		boolean hasConnected = false;
		if (msg.getData().getBoolean(CONNECTION_SUCCESS) ||msg.getData().getBoolean(IDENTIFICATION_SUCCESS)) {
			hasConnected = true; 
		}
		if (!hasConnected) {
			MainDataManager.mainDataManager.showAdapterInfoIsDisabled = false;
		}
		switch (msg.what) {
		case MESSAGE_BT_CONNECTION_SUCCESSFULL:
			boolean connectionOK = msg.getData().getBoolean(CONNECTION_SUCCESS);
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName() , "->>> ");
			String connectionResult= getString(R.string.ProgressDialogDuringConnectionTest_BTconnection_OK);
			// A successful BT connection only updates text and title and keeps the progress bar,
			// waiting for the identification message. A failure is final and shows the buttons.
			if (connectionOK) {
				theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_BTconnection_OK));
				getDialog().setTitle(getString(R.string.ProgressDialogDuringConnectionTest_BTtitleDone));
			} else {
				String deviceInfoTxt;
				// Appends the selected adapter's name, or a note that none is selected, to the
				// failure text.
				if (MainDataManager.mainDataManager.selectedBTDevice == null) {
					deviceInfoTxt = " (No BT-Device)";
				} else {
					deviceInfoTxt = " ( BT-Adapter:" + MainDataManager.mainDataManager.selectedBTDevice.getName() + ")";
				}
				theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_BTconnection_NOT_OK) + deviceInfoTxt);
		        getDialog().setTitle(getString(R.string.ProgressDialogDuringConnectionTest_BTtitleFailed));
		        theLabelAndProgressbar.setVisibility(View.GONE);
				theButtons.setVisibility(View.VISIBLE);
				adjustProgressScreenForConnectionAndIdentificationState();
			}
			
			break;
		case MESSAGE_BT_MOTOR_IDENTIFICATION:
			boolean identificationOK = msg.getData().getBoolean(IDENTIFICATION_SUCCESS);
			// The adjust call at the end of this case sets the parameter button's enabled state
			// and text again from MainDataManager, so its values replace the ones set here.
			if (identificationOK) {
				theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_identification_OK));
				parameter_btn_txtTV.setText(getString(R.string.Parameter_Screen_Description));
				theParameterButton.setEnabled(true);
			} else {
				// The checks run in order, so if several hold, the last one's text stays. If none
				// holds, for example for VW, the status keeps its previous text.
				if (DiagConstants.isBMW()) {
					theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_identification_NOT_OK));
				}
				
				if (DiagConstants.isBMWBike()) {
					theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_identification_NOT_OK_BMWBike));
				}
				
				if (DiagConstants.isMB()) {
					theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_identification_NOT_OK));
				}
				
				parameter_btn_txtTV.setText(getString(R.string.Parameter_Screen_Description_keinMotor));
				theParameterButton.setEnabled(false);
			}
	        theLabelAndProgressbar.setVisibility(View.GONE);
			theButtons.setVisibility(View.VISIBLE);
			adjustProgressScreenForConnectionAndIdentificationState();
			break;
		case MESSAGE_USB_CONNECTION_SUCCESSFULL:
			boolean connectionOK2 = msg.getData().getBoolean(CONNECTION_SUCCESS);
			// As with BT, success keeps the progress bar and waits for identification.
			if (connectionOK2) {
				theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_USBconnection_OK));
			} else {
				theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_USBconnection_NOT_OK));
				theLabelAndProgressbar.setVisibility(View.GONE);
				theButtons.setVisibility(View.VISIBLE);
				adjustProgressScreenForConnectionAndIdentificationState();
			}
			
			break;
		case MESSAGE_USB_MOTOR_IDENTIFICATION:
			boolean identificationOK2 = msg.getData().getBoolean(IDENTIFICATION_SUCCESS);
			if (identificationOK2) {
				theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_identification_OK));
				parameter_btn_txtTV.setText(getString(R.string.Parameter_Screen_Description));
				theParameterButton.setEnabled(true);
			} else {
				theStatusTV.setText(getString(R.string.ProgressDialogDuringConnectionTest_identification_NOT_OK));
				parameter_btn_txtTV.setText(getString(R.string.Parameter_Screen_Description_keinMotor));
				theParameterButton.setEnabled(false);
			}
			theLabelAndProgressbar.setVisibility(View.GONE);
			theButtons.setVisibility(View.VISIBLE);
			adjustProgressScreenForConnectionAndIdentificationState();
			break;
			
		case MESSAGE_BT_OR_USB_CHECKING_CONNECTION_ONE_DOT:
			// Appends one dot per message, so "Searching" becomes "Searching." and then
			// "Searching..".
			String currentTextOfStatusField = theStatusTV.getText().toString() + ".";
			theStatusTV.setText(currentTextOfStatusField);
			break;
			
		case MESSAGE_BIKE_NO_GENERATION_2_ADAPTER:
			// Unlike the other final cases, this leaves the progress bar visible and skips the
			// adjust call. It only shows the buttons and disables three of them.
			theButtons.setVisibility(View.VISIBLE);
			String statustxt = getString(R.string.ProgressDialogDuringConnectionTest_bmwBike_generationTwoAdapterNeeded);
			theStatusTV.setText(statustxt);
			theDiagnoseButton.setEnabled(false);
			theCodingButton.setEnabled(false);
			theParameterButton.setEnabled(false);
			break;
		case MESSAGE_BT_CONNECTION_ADAPTER_NEEDS_UPDATE:
			showUpdateAdapterAlert();
			break;
		case MESSAGE_BT_CONNECTION_ADAPTER_WILL_UPDATE_IN_BOOTLOADER:
			showUpdateAdapterInBootloadAlert();

			break;
		}
	}
	
	
	/**
	 * Offers a single OK button that closes this dialog and opens the adapter update progress
	 * dialog.
	 */
	private void showUpdateAdapterInBootloadAlert() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(getProgressDialogDuringConnectionTest()
				.getActivity());
		helpBuilder.setTitle(getString(R.string.ConnectionScreen_AdapterUpdateNeeded_Title));
		helpBuilder.setMessage(getString(R.string.ConnectionScreen_AdapterUpdateStartedInBootload));
		helpBuilder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Home_Screen homeScreen = (Home_Screen) ProgressDialogDuringConnectionTest_F.this.getActivity();
				homeScreen.closeProgressDialogDuringConnectionTest();
				homeScreen.openProgressDialogForUpdateAdapter();
			}
		});
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	/**
	 * Update queues the non-bootload adapter update and swaps this dialog for the update dialog.
	 * The other button queues engine identification and leaves this dialog open.
	 */
	private void showUpdateAdapterAlert() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(getProgressDialogDuringConnectionTest().getActivity());
		helpBuilder.setTitle(getString(R.string.ConnectionScreen_AdapterUpdateNeeded_Title));
		helpBuilder.setMessage(getString(R.string.ConnectionScreen_AdapterUpdateNeededGoToSettings));
		helpBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_AdapterUpdateNotInBootload);
				
				Home_Screen homeScreen = (Home_Screen) ProgressDialogDuringConnectionTest_F.this.getActivity();
				homeScreen.closeProgressDialogDuringConnectionTest();
				homeScreen.openProgressDialogForUpdateAdapter();
			}
		});
		helpBuilder.setNegativeButton(getString(R.string.HomeScreen_StartOrConnectBtnText_Connect),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_IdentifyEngine);
						
					}
				});
		AlertDialog helpDialog = helpBuilder.create();



		helpDialog.show();
	}

	/**
	 * Sets each button from current state. If connected, diagnose and coding are enabled, and
	 * parameter is enabled only when an engine ECU variant has been identified. If not connected,
	 * those three are disabled with a not-connected text. Settings is enabled in both branches.
	 */
	private void adjustProgressScreenForConnectionAndIdentificationState() {
		MainDataManager mainDataManager = MainDataManager.mainDataManager;
		if (mainDataManager.isConnected()) {
			theDiagnoseButton.setEnabled(true);
			theCodingButton.setEnabled(true);
			if (mainDataManager.getIdentifiedMotorECUVariant() != null) {
				theParameterButton.setEnabled(true);
				parameter_btn_txtTV.setText(getString(R.string.Parameter_Screen_Description));
			} else {
				theParameterButton.setEnabled(false);
				parameter_btn_txtTV.setText(getString(R.string.Parameter_Screen_Description_No_Engine));
			}
			theSettingsButton.setEnabled(true);
			diagnose_btn_txtTV.setText(getString(R.string.Diagnosis_Screen_Description));
			coding_btn_txtTV.setText(getString(R.string.Coding_Screen_Description));
		} else {
			theDiagnoseButton.setEnabled(false);
			theCodingButton.setEnabled(false);
			theParameterButton.setEnabled(false);
			theSettingsButton.setEnabled(true);
			diagnose_btn_txtTV.setText(getString(R.string.NotConnectedTextForBtnsOnProgressScreen));
			coding_btn_txtTV.setText(getString(R.string.NotConnectedTextForBtnsOnProgressScreen));
			parameter_btn_txtTV.setText(getString(R.string.NotConnectedTextForBtnsOnProgressScreen));
		}
		
		// BMW and BMW bike keep only the in-app button, relabelled as cockpit, plus settings and
		// home.
		if (DiagConstants.isBMW() || DiagConstants.isBMWBike()) {
			theInAppButton.setText(getString(R.string.Cockpit_Main_Screen));
			inApp_btn_txtTV.setText(getString(R.string.Cockpit_Main_Description));
			diagnoseAreaLayout.setVisibility(View.GONE);
			codingAreaLayout.setVisibility(View.GONE);
			parameterAreaLayout.setVisibility(View.GONE);
		}
		if (DiagConstants.isMB()) {
			theInAppButton.setText(getString(R.string.InAppFunctionsMB_Premium_Screen));
			inApp_btn_txtTV.setText(getString(R.string.InAppFunctionsMB_Premium_Description));
		}
		settings_btn_txtTV.setText(getString(R.string.Settings_Screen_Description));
	}

	
	/**
	 * Handler.sendMessage may be called from any thread, and the message is handled on the
	 * handler's looper. A call such as (MESSAGE_BT_CONNECTION_SUCCESSFULL, CONNECTION_SUCCESS,
	 * true) puts {connSuc: true} in the bundle. Without a registered handler the call does
	 * nothing.
	 */
	public static void sendMessageToProgressDialogDuringConnectionTest(int msgID, String msgText, boolean statusBool) {
		if (ProgressDialogDuringConnectionTest_F.theHandlerForScreenUpdate != null) {
			Message msgForProgressDialogDuringConnectionTest = theHandlerForScreenUpdate.obtainMessage(msgID);
			Bundle bundle = new Bundle();
			bundle.putBoolean(msgText,statusBool);
			msgForProgressDialogDuringConnectionTest.setData(bundle);
			ProgressDialogDuringConnectionTest_F.theHandlerForScreenUpdate.sendMessage(msgForProgressDialogDuringConnectionTest);
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				getClass().getSimpleName() , "->>> onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				getClass().getSimpleName() , "->>> onStop");
		// Any stop of the dialog is reported to Home_Screen as an interruption by the user.
		Home_Screen homeScreen = (Home_Screen) this.getActivity();
		homeScreen.connectionTestHasBeenInterruptedByUser();
	}

}
