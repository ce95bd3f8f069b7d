/*
 * Runs a screen that reads four engine parameters in a loop on a worker thread, shows their
 * values, appends them as tab-separated lines to a log, and can request a regeneration service
 * from the engine controller. A stage counter moves from 1 to 2 when monitoring is first started
 * and a new log begins, and to 3 after a successful regeneration request; refreshScreen turns that
 * stage and the connection state into button states and text. The worker and the UI share
 * selectedParameters, monitoringCanRun and monitoringThread, and read values reach the UI through
 * the Handler. The parameter fields must be built before the engine's parameter set is written
 * into them.
 */
package com.nordeNix.Screens.InAppFunctions.DPF;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.DPFECUV;
import com.nordeNix.Protocol.ParameterAbfragen;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Protocol.ResultFromParameterAbfrage;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_DPF_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.InterBT;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

// this Activity-screen is used for In-App-Purchase functions
@SuppressLint("NewApi")
public class InAppFunctions_DPF_Screen extends ActionBar_Base_Screen {

	// Debug-Modus
	protected final static boolean DEBUG = false;

	/**
	 * Stage 1 is set only in onCreate, stage 2 only by the first connected click on the monitoring
	 * toggle, and stage 3 only by a successful result in closeDPFDialogWithRequestResult.
	 */
	private final static int DPF_STAGE_1_BEFORE_CHECK = 1;
	private final static int DPF_STAGE_2_BEFORE_REGEN_REQUEST = 2;
	private final static int DPF_STAGE_3_AFTER_REGEN_REQUEST = 3;

	// Drag n Drop
	protected static final Integer minSDKForDragAndDrop = 11;
	/**
	 * Volatile because the UI thread writes it and the monitoring loop on the worker thread reads
	 * it on every pass.
	 */
	protected volatile boolean monitoringCanRun = false;
	/**
	 * The loop compares this field with its own thread, so assigning a newer thread makes an older
	 * loop exit after the pass it is in.
	 */
	private volatile Thread monitoringThread;
	protected boolean regenerateCanRun = false;
	protected static boolean supportDrag;
	protected static int selectedFieldForParameter = -1;

	/**
	 * The order matches the field indices used in initParameterFields: p11 is 0, p12 is 1, p21 is
	 * 2 and p22 is 3.
	 */
	protected static final int[] resourceIDsOfFields = new int[] { R.id.p11,
			R.id.p12, R.id.p21, R.id.p22 };

	//
	protected int currentStageOfDPF;
	/**
	 * Its checked state decides in runDPFMonitoring whether a click starts or stops the loop.
	 */
	protected ToggleButton startStopMonitoringToggleButton;
	protected Button regenerateDPFButton, sendDPFLogButton;
	protected TextView explanationText;

	// ProgressBar
	private ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForDPF;

	// ParameterFields, keyed by field index
	public Hashtable<Integer, View> theParameterFields;

	// Parameter-abfrage
	public int[] selectedParameters;

	List<ECUParameter> allSortedParametersForSelectedECU = null;

	/**
	 * A primitive copied once when the instance is constructed, so later changes in the manager do
	 * not reach this field.
	 */
	public int identifiedMotorECUVForWhichTheCurrentParametersHaveBeenSelected = mainDataManager.theIDofIdentifiedMotorECUVForWhichTheParametersHaveBeenSelected;

	// message code and bundle keys for passing values from the monitoring
	// thread to the UI thread
	public final int MESSAGE_UPDATE_PARAMETER_VALUE = 1;

	/**
	 * These keys are written by performMonitoring and read back by the Handler, so both sides must
	 * use the same strings.
	 */
	public final String PARAMETER_VALUE = "paramVal";
	public final String PARAMETER_OK = "paramOK";
	public final String PARAMETER_FIELD = "paramField";

	// this Handler receives the parameter values read by the monitoring
	// thread and shows them in the parameter fields
	public final Handler mHandlerToReceiveTheParameterFromMonitoringThread = new Handler() {

		// The Handler is built without a Looper argument while the activity is constructed, so
		// messages are handled on the UI thread, where the views may be touched.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MESSAGE_UPDATE_PARAMETER_VALUE:
				// The value is shown with two decimals, e.g. 12.3456 becomes "12.35".
				float parameter_value = msg.getData()
						.getFloat(PARAMETER_VALUE);

				// Field index 0 to 3, used as the key into theParameterFields to find the view to
				// update.
				int parameter_field = msg.getData().getInt(PARAMETER_FIELD);

				boolean parameter_ok = msg.getData().getBoolean(PARAMETER_OK);

				// Display of the received value in its parameter field
				if (parameter_ok) {
					((TextView) theParameterFields.get(parameter_field)
							.findViewById(R.id.value))
							.setText(String.format("%4.2f", parameter_value));
				} else {
					((TextView) theParameterFields.get(parameter_field)
							.findViewById(R.id.value)).setText("-");
				}
				// Other message codes are ignored.
				break;

			}

		}

	};

	// /////////////////////////////////////////////////////
	// / LIFECYCLE-Buttons-Guards ///////////////
	// /////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// GUI-Laden

		Screen_ID = ActionBar_Base_Screen.Screen_InAppFunctions;

		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.screen_inappfunctions_dpf);

		startStopMonitoringToggleButton = (ToggleButton) findViewById(R.id.DPF_startMonitoring);

		regenerateDPFButton = (Button) findViewById(R.id.DPF_regenerate_btn);
		sendDPFLogButton = (Button) findViewById(R.id.DPF_sendLog_btn);
		explanationText = (TextView) findViewById(R.id.DPF_explanationText);

		// Six slots are filled from the parameter set, but only the first four belong to fields,
		// the loop and the log.
		selectedParameters = new int[6];
		currentStageOfDPF = DPF_STAGE_1_BEFORE_CHECK;

		// Must run before getSelectedParametersForDPFPhase, which writes parameter names into
		// these field views.
		initParameterFields();

		getSelectedParametersForDPFPhase();

		startStopMonitoringToggleButton
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						if (mainDataManager.isConnected()) {
							// Only the first connected start in stage 1 deletes the old log,
							// writes a new header and moves to stage 2; later start and stop
							// clicks keep appending to the same log.
							if (currentStageOfDPF == DPF_STAGE_1_BEFORE_CHECK) {
								currentStageOfDPF = DPF_STAGE_2_BEFORE_REGEN_REQUEST;
								mainDataManager.deleteDPFLogFile();
								writeHeaderToDPFLog();
								Toast.makeText(
										InAppFunctions_DPF_Screen.this,
										getString(R.string.InAppFunctions_DPF_newLogStarted),
										Toast.LENGTH_SHORT).show();
							}
							// The toggle has already changed its checked state when onClick runs,
							// so runDPFMonitoring sees the new state and either starts or stops
							// the loop.
							runDPFMonitoring();
						} else {
							// Without a connection nothing is started; refreshScreen below then
							// disables both buttons.
							showPopupWithRedirect_Connection_PleaseConnect();
						}

						refreshScreen();
					}
				});


		regenerateDPFButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// The loop flag is cleared first so the worker leaves its loop on its next check;
				// setChecked does not fire the click listener, so runDPFMonitoring is not called
				// from here.
				monitoringCanRun = false;
				startStopMonitoringToggleButton.setChecked(false);

				// Without the extra function, a popup leads to the introduction screen instead of
				// the regeneration.
				if (CarlyFeatureHandler
						.getSingletonAndBindCurrentActivity(
								InAppFunctions_DPF_Screen.this)
						.isExtraFunctionAvailable("dpf_bmwhat")) {
					if (mainDataManager.isConnected()) {

						// The regeneration is requested only after the user confirms the
						// disclaimer.
						showDPFDisclaimer();

					} else {
						showPopupWithRedirect_Connection_PleaseConnect();
					}
				} else {
					showPopupWithRedirect(
							getString(R.string.Settings_infoL),
							getString(R.string.InAppFunctions_DPF_onlyAvailableAsInApp),
							Cockpit_Introduction_DPF_Screen.class);
				}
				refreshScreen();
			}
		});

		sendDPFLogButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (CarlyFeatureHandler
						.getSingletonAndBindCurrentActivity(
								InAppFunctions_DPF_Screen.this)
						.isExtraFunctionAvailable("dpf_bmwhat")) {
					// sendDPFLog joins this name to a folder on external storage to build the
					// attachment URI; the subject text is passed for both subject and body.
					String filename = "DPF_Record_Motiva_for_BMW.txt";
					sendDPFLog(
							filename,
							getString(R.string.InAppFunctions_DPF_logText_Subject),
							getString(R.string.InAppFunctions_DPF_logText_Subject));
				} else {
					showPopupWithRedirect(
							getString(R.string.Settings_infoL),
							getString(R.string.InAppFunctions_DPF_onlyAvailableAsInApp),
							Cockpit_Introduction_DPF_Screen.class);
				}

				refreshScreen();
			}
		});

		// updating the button states and explanation text
		refreshScreen();

	}


	@Override
	public void onResume() {
		super.onResume(); // < ------ Rufe standart-methode auf --> superklasse
							// onResume ausführen

	}

	@Override
	public void onDestroy() {
		// Clearing the flag lets the worker loop end after its current pass; the thread is neither
		// interrupted nor joined.
		monitoringCanRun = false;
		super.onDestroy();
	}


	// /////////////////////////////////////////////////////
	// / REFRESH / INITS / SETTER-GETTERS ///////////////
	// /////////////////////////////////////////////////////

	/**
	 * method for refreshing screen
	 * 
	 * */
	@Override
	public void refreshScreen() {

		// if not connected to VCI
		if (!MainDataManager.mainDataManager.isConnected()) {
			// When disconnected, both buttons are disabled and the stage 1 text is shown whatever
			// the stage is.
			regenerateDPFButton.setEnabled(false);
			startStopMonitoringToggleButton.setEnabled(false);

			explanationText
					.setText(getString(R.string.InAppFunctions_DPF_explanationBeforeCheckDPF));

		} else {
			regenerateDPFButton.setEnabled(true);
			startStopMonitoringToggleButton.setEnabled(true);

			// Connected: the text follows the stage, and regeneration is enabled only from stage 2
			// onward.
			switch (currentStageOfDPF) {
			case DPF_STAGE_1_BEFORE_CHECK:
				explanationText
						.setText(getString(R.string.InAppFunctions_DPF_explanationBeforeCheckDPF));
				regenerateDPFButton.setEnabled(false);
				break;
			case DPF_STAGE_2_BEFORE_REGEN_REQUEST:
				explanationText
						.setText(getString(R.string.InAppFunctions_DPF_explanationBeforeRegenRequestDPF));
				regenerateDPFButton.setEnabled(true);
				break;
			case DPF_STAGE_3_AFTER_REGEN_REQUEST:
				explanationText
						.setText(getString(R.string.InAppFunctions_DPF_explanationAfterRegenRequestDPF));
				regenerateDPFButton.setEnabled(true);
				break;
			}

		}

	}

	/**
	 * OK starts runRegenerateDPF; Cancel only closes the dialog.
	 */
	private void showDPFDisclaimer() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle(getString(R.string.Settings_infoL));
		helpBuilder
				.setMessage(getString(R.string.InAppFunctions_DPF_disclaimer_msg));

		helpBuilder.setPositiveButton(getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						runRegenerateDPF();
					}
				});

		helpBuilder.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}


	/**
	 * Prepare parameters fields
	 */
	public void initParameterFields() {
		// The keys 0 to 3 are the field indices shared with selectedParameters, the Handler and
		// performMonitoring; only fields 0 and 1 get a help popup on click.
		theParameterFields = new Hashtable<Integer, View>();

		View v = this.findViewById(R.id.p11);
		theParameterFields.put(0, v);
		v.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String txt = getString(R.string.InAppFunctions_DPF_dataPopup_sootMass);
				showAlertWithText(txt);
			}
		});

		v = this.findViewById(R.id.p12);
		theParameterFields.put(1, v);
		v.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String txt = getString(R.string.InAppFunctions_DPF_dataPopup_ashMass);
				showAlertWithText(txt);
			}
		});

		v = this.findViewById(R.id.p21);
		theParameterFields.put(2, v);

		v = this.findViewById(R.id.p22);
		theParameterFields.put(3, v);

	}

	/**
	 * Gives each of the four fields the same background; each view found must be a RelativeLayout,
	 * or the cast throws.
	 */
	public void resetColorsOfFields() {

		for (int i = 0; i < resourceIDsOfFields.length; i++) {
			// Background Parameterfelder
			RelativeLayout rl = (RelativeLayout) findViewById(resourceIDsOfFields[i]);
			rl.setBackgroundColor(Color.parseColor("#447777FF"));

			rl.invalidate();
		}

	}

	/**
	 * Changes text and text color of the vehicle label
	 * 
	 * @param newText
	 *            Text to be shown
	 * @param colorStr
	 *            Color as string, e.g. "#RRGGBB"
	 */
	public void changeTextInLeftBar(String newText, String colorStr) {
		// Color.parseColor throws IllegalArgumentException if colorStr cannot be parsed.
		TextView tv = (TextView) (TextView) findViewById(R.id.fahrzeugSelected);

		tv.setText(newText);
		tv.setTextColor(Color.parseColor(colorStr));
		tv.invalidate();

	}


	/**
	 * Requires workableModell.motor to be non-null, since its parameter set is read without a
	 * check.
	 */
	private void getSelectedParametersForDPFPhase() {

		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),
				" -> " + Thread.currentThread().getStackTrace()[2].getMethodName());

		// get DPF_FAP parameter names from the motor ecu
		ECUVariant tmpEngineEcuVariant = mainDataManager.workableModell.motor;

		if (tmpEngineEcuVariant.dpfParameterSet != null
				&& tmpEngineEcuVariant.dpfParameterSet.phase1 != null) {
			List<ECUParameter> tmpListOfCurrentParametersForThisPhase = tmpEngineEcuVariant.dpfParameterSet.phase1;

			// E.g. a phase1 list of three parameters gives [a, b, c, -1, -1, -1], so fields 0 to 2
			// show names and field 3 shows "-".
			for (int i = 0; i < 6; i++) {
				if (i < tmpListOfCurrentParametersForThisPhase.size()) {
					ECUParameter tmpEcuParameter = tmpListOfCurrentParametersForThisPhase
							.get(i);
					selectedParameters[i] = tmpEcuParameter.indexID; // set the
																		// selectedParams
																		// array
				} else {
					selectedParameters[i] = -1; // zero it out all further
												// potential parameters
				}

			}

			// The stored indexID is used as a position in allECUVariantParameters, and that
			// entry's indexID is passed on, which parameterHasBeenDroppedInField again uses as a
			// position.
			for (int i = 0; i < 4; i++) {
				if (selectedParameters[i] != -1) {
					ECUParameter tmpParameter = mainDataManager.allECUVariantParameters
							.get(selectedParameters[i]);
					parameterHasBeenDroppedInField(tmpParameter.indexID, i);
				} else {
					parameterHasBeenDroppedInField(-1, i);
				}
			}
		} else {
			// Without a DPF parameter set, every slot of selectedParameters is set to -1 and no
			// field texts are set.
			Arrays.fill(selectedParameters, -1);
			// The user is told the engine has no such parameter set; starting monitoring then only
			// writes "0" values.
			String infoTitle = getString(R.string.Settings_infoL);
			showPopup(infoTitle,
					getString(R.string.InAppFunctions_DPF_engineNoDPFParams));
		}

	}

	/**
	 * Static, so the value is shared by all instances of this screen.
	 */
	public static int getSelectedFieldForParameter() {
		return selectedFieldForParameter;
	}

	public static void setSelectedFieldForParameter(int selectedFieldForParameter) {
		InAppFunctions_DPF_Screen.selectedFieldForParameter = selectedFieldForParameter;
	}

	/**
	 * Shows name and unit of the given parameter in the given field and
	 * stores it as selected parameter of that field (-1 = no parameter).
	 */
	public void parameterHasBeenDroppedInField(int parameterID, int fieldID) {

		// fieldID must be a key from 0 to 3; any other value gets null from the table and the
		// findViewById calls below throw.
		View droppedIntoView = this.theParameterFields.get(fieldID);
		// replace the text
		TextView name = (TextView) droppedIntoView.findViewById(R.id.name);
		TextView einheit = (TextView) droppedIntoView.findViewById(R.id.unit);

		String nameOfParameter;
		String einheitTxt;

		// -1 marks an empty field: it shows "-" for name and unit and clears its slot.
		if (parameterID != -1) {
			ECUParameter draggedParameter = mainDataManager.allECUVariantParameters
					.get(parameterID);
			nameOfParameter = draggedParameter.name;

			// The unit text follows the currently chosen unit mode.
			einheitTxt = UnitConversion
					.getUnitStringForCurrentUnitMode(draggedParameter.einh);

			// Stores the parameter's own indexID, which equals parameterID only when list
			// positions and indexIDs coincide.
			selectedParameters[fieldID] = draggedParameter.indexID;

			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),
					" -> " + "parameterHasBeenDroppedInField: "
							+ nameOfParameter + "=" + Integer.toString(parameterID)
							+ " in field: " + Integer.toString(fieldID));

		} else {
			nameOfParameter = "-";
			einheitTxt = "-";
			selectedParameters[fieldID] = -1;

			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),
					" -> " + "parameterHasBeenDroppedInField: noParameter=-1 in field: "
							+ Integer.toString(fieldID));
		}

		name.setText(nameOfParameter);
		einheit.setText(einheitTxt);
	}

	// /////////////////////////////////////////////////////
	// / LOGICS ///////////////
	// /////////////////////////////////////////////////////

	/**
	 * Writes the log header: date, names of the monitored parameters and the
	 * identified engine.
	 * */
	private void writeHeaderToDPFLog() {
		// Formatting byte 9 with %c gives a tab character, used as the column separator.
		String seperatorString = String.format("%c", (byte) 9);
		StringBuilder allParameterTxt = new StringBuilder();

		// Day.month.year and 24-hour time, the same pattern performMonitoring uses for each data
		// line.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		String currentDateandTime = sdf.format(new Date());

		allParameterTxt.append(currentDateandTime);
		allParameterTxt.append(seperatorString);

		// in einen String zusammenfassen:
		for (int n = 0; n < 4; n++) {
			String parameterName;
			if (selectedParameters[n] != -1) {
				ECUParameter p = mainDataManager.allECUVariantParameters
						.get(selectedParameters[n]);
				parameterName = p.name;
			} else {
				parameterName = "noParameterSelected";
			}

			allParameterTxt.append(parameterName);

			// The header has five columns, the date and then four names, ending in a newline, so
			// it lines up with the date and four values of each monitoring line.
			if (n < 3)
				allParameterTxt.append(seperatorString);
			else
				allParameterTxt.append("\n");


		}

		mainDataManager.logItToDPFLog(allParameterTxt.toString());

		String engineInfo = "";

		// -1 means no engine was identified, and a localized text is logged instead of the id.
		if (mainDataManager.identifiedEngineECUId != -1) {
			engineInfo = "Motor: " + mainDataManager.identifiedEngineECUId
					+ "\n";
		} else {
			engineInfo = getString(R.string.HomeScreen_NoEngineIdentified)
					+ "\n";

		}

		mainDataManager.logItToDPFLog(engineInfo);
	}

	/**
	 * Builds a file URI from the external storage root, a subfolder and filename, attaches it to a
	 * plain-text send intent and lets the user pick an app; without any app to handle it, a toast
	 * is shown.
	 */
	private void sendDPFLog(String filename, String subjectText,
			String bodyText) {
		String externalStorageDirectory = Environment
				.getExternalStorageDirectory().toString();
		String myDir = externalStorageDirectory + "/BMWhat/";
		Uri uri = Uri.parse("file://" + myDir + filename);

		String subjectTxt = subjectText;
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectTxt);
		i.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
		i.putExtra(Intent.EXTRA_STREAM, uri);
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Four messages make up the whole progress; closeDPFDialogWithRequestResult later dismisses
	 * this dialog and records the result.
	 */
	public void runRegenerateDPF() {

		int numberOfMsgInTotal = 4;

		// The dialog is created, added and stored in the static field before the service is
		// requested, so it is in place when the request runs.
		initializeProgressBarWithTitle(
				getString(R.string.InAppFunctions_DPF_progressDialog_title),
				numberOfMsgInTotal);

		// DPF regeneration phase init progressbar:
		DPFECUV.progressDialogForDPFStaticVar = progressDialogForDPF;

		// request the regeneration service
		ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_DPF_requestRegeneration);

	}

	/**
	 * For function parameter 103 or 101 only an alert is shown and no loop is started or stopped.
	 */
	public void runDPFMonitoring() {

		// Not supported yet if mode: b
		if (mainDataManager.functionParameter == 103) {
			String txt = getResources()
					.getString(
							R.string.FunctionParameterOnlyWithGoodAdapter);
			showAlertWithText(txt);
		} else if (mainDataManager.functionParameter == 101) {
			String txt = getResources().getString(
					R.string.FunctionParameterNotSupportedYet);
			showAlertWithText(txt);

		} else if (startStopMonitoringToggleButton.isChecked()) { // if
																	// 'mStartStopMonitoringToggleButton'
																	// is
																	// checked,
																	// then
																	// start the
																	// monitoring

			monitoringCanRun = true;

			InterBT.resetLastECUIDUsed();

			// The new thread is stored before it starts, so a loop still running from an earlier
			// start sees the mismatch and ends.
			monitoringThread = new Thread(new Runnable() {
				public void run() {
					// request the start-monitoring service
					ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);
					// Runs on the worker thread until monitoringCanRun is cleared or a newer
					// thread replaces this one.
					performMonitoring();
				}
			});
			monitoringThread.start();


		} else {
			// toggle button unchecked: stop the monitoring

			monitoringCanRun = false;

			// Stopping only clears the flag and requests the keep-busy service; the loop ends on
			// its own at its next check.
			ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);

		}

	}

	/**
	 * Field index i runs 0, 1, 2, 3 and back to 0; each full cycle produces one log line of a
	 * timestamp and four values.
	 */
	public void performMonitoring() {

		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell
				.getCommunicationProtocolIDToUse();

		String seperatorString = String.format("%c", (byte) 9);

		int i = 0;

		// Prepared once per monitoring run, before the first request.
		ParameterAbfragen.initParameterAbfragen();

		StringBuilder allParameterTxt = null;

		// Runs on the worker thread started in runDPFMonitoring. Each pass handles one field, and
		// i cycles 0..3, so one full cycle gives one log line. The loop ends once
		// monitoringCanRun is cleared (by unchecking the toggle, the regenerate button or
		// destroying the screen) or a newer monitoring thread has been started.
		while (monitoringCanRun == true
				&& monitoringThread == Thread.currentThread()) {

			// At i == 0 a new line is started with the timestamp and a tab.
			if (i == 0) {
				allParameterTxt = new StringBuilder();

				// Log the current time and date, write that first
				SimpleDateFormat sdf = new SimpleDateFormat(
						"dd.MM.yyyy HH:mm:ss");
				String currentDateandTime = sdf.format(new Date());

				allParameterTxt.append(currentDateandTime);
				allParameterTxt.append(seperatorString);
			}

			ResultFromParameterAbfrage parameterValue = null;

			// An empty field sends no request and no pause, but still writes "0" so each line
			// keeps four value columns.
			if (selectedParameters[i] != -1) {

				// Waits before every request; the delay depends on the connection type.
				eineKleinePause();

				parameterValue = ParameterAbfragen
						.getResultFromParameterAbfrage(selectedParameters,
								mainDataManager.allECUVariantParameters
										.get(selectedParameters[i]),
								i, communicationProtocolToUse);

				// a message is dispatched to refresh the displayed value
				// on the UI thread, only if there was a read result
				if (parameterValue != null) {
					Message msg = mHandlerToReceiveTheParameterFromMonitoringThread
							.obtainMessage(MESSAGE_UPDATE_PARAMETER_VALUE);
					Bundle bundle = new Bundle();

					bundle.putFloat(PARAMETER_VALUE, parameterValue.theValue);
					bundle.putInt(PARAMETER_FIELD, i);
					bundle.putBoolean(PARAMETER_OK, parameterValue.valueOK);

					msg.setData(bundle);
					mHandlerToReceiveTheParameterFromMonitoringThread
							.sendMessage(msg);
				}
			}

			// "0" is written both when there is no result and when the value is flagged not OK; a
			// good value such as 3.5 is written as "3.500000".
			String valueString = "0";

			if (parameterValue != null) {
				if (parameterValue.valueOK) {
					valueString = String
							.format("%f", parameterValue.theValue);
				}
			}

			allParameterTxt.append(valueString);

			// E.g. i = 0, 1, 2 add a tab and move on; i = 3 adds a newline, writes the whole line
			// and restarts at 0.
			if (i < 3) {
				allParameterTxt.append(seperatorString);
				i++;
			} else {
				allParameterTxt.append("\n");

				i = 0;

				// Now it is all complete, write it to the file
				String writeTxt = allParameterTxt.toString();

				// A line is written only when all four fields are done, so stopping mid-cycle
				// drops the partial line.
				mainDataManager.logItToDPFLog(writeTxt);
			}

		}

	} // END performMonitoring


	// /////////////////////////////////////////////////////
	// / PROGRESS BAR methods ///////////////
	// /////////////////////////////////////////////////////

	public void closeDPFDialogWithRequestResult(boolean regenerationRequestWasSuccessful) {

		// runRegenerateDPF must have created the dialog first; pending fragment transactions are
		// run at once so the dismissal is done before the screen refresh.
		progressDialogForDPF.dismiss();
		getSupportFragmentManager().executePendingTransactions();
		// A failed request only writes the failure to the log and leaves the stage as it was.
		if (regenerationRequestWasSuccessful) {
			currentStageOfDPF = DPF_STAGE_3_AFTER_REGEN_REQUEST;

			mainDataManager
					.logItToDPFLog(getString(R.string.InAppFunctions_DPF_logText_DPF_REGENERATION_SUCCESS));
		} else {

			mainDataManager
					.logItToDPFLog(getString(R.string.InAppFunctions_DPF_logText_DPF_REGENERATION_FAIL));
		}
		refreshScreen();

	}

	/**
	 * Adds the dialog fragment under the tag "dialog" and runs the commit at once, so it exists
	 * when the caller goes on.
	 */
	private void finalizeInitOfDialog(SherlockDialogFragment dialog) {

		FragmentManager fragMgr = getSupportFragmentManager();

		FragmentTransaction ft = fragMgr.beginTransaction();


		ft.add(dialog, "dialog");

		ft.commit();

		getSupportFragmentManager().executePendingTransactions();

	}

	public void initializeProgressBarWithTitle(String title, int numberOfMsgInTotal) {
		// The dialog is created with the total message count and shown at once through
		// finalizeInitOfDialog.
		progressDialogForDPF = ProgressDialogDuringDiagnosisOrClearingOrCoding_F
				.newInstance(title, numberOfMsgInTotal);
		finalizeInitOfDialog(progressDialogForDPF);
	}

	// ////////////////////////////////////////////////////
	// / ALERTS methods ///////
	// /////////////////////////////////////////////////////

	private void showAlertWithText(String s) {
		// A simple information dialog whose OK button only closes it.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");

		helpBuilder.setMessage(s);

		// Set AlertDialog button
		helpBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();

	}

	// ///////////////////////////////////////////////////////
	// / COMMUNICATION //////////////////
	// /////////////////////////////////////////////////////

	// waits between two parameter requests, depending on connection type
	private void eineKleinePause() {


		// Bluetooth mode waits 10 ms when the connection info value is 55 and 150 ms otherwise;
		// other connections wait 10 ms for protocol 6 and 100 ms otherwise.
		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell
				.getCommunicationProtocolIDToUse();

		try {
			int delay;


			if (mainDataManager.isBluetoothMode()) {

				boolean isCompatible = false;
				if (Home_Screen.getConnectionInfo().theValue == 55) {
					isCompatible = true;
				}

				if (isCompatible) {
					delay = 10;
				} else {
					delay = 150;
				}
			} else {
				if (6 == communicationProtocolToUse) {
					delay = 10;
				} else {
					delay = 100;
				}
			}

			// An interruption is caught and printed, so the caller continues with its request as
			// if the pause had finished.
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	// ////////////////////////////////////////////////////////
	// / UNUSED METHODS /////////////////////
	// /////////////////////////////////////////////////////

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	/**
	 * The tab callbacks have empty bodies; this screen does nothing on tab changes.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

}
