/*
 * Lets the user place up to six ECU parameters into fields P1 to P6 and then poll them live. A
 * click on a list entry in the parameter fragment and then on a field assigns it; drag is forced
 * off in onCreate. performMonitoring runs on a background thread and sends each value to the UI
 * through mHandlerToReceiveTheParameterFromMonitoringThread, and it can also append tab-separated
 * rows to a parameter log. In isMB mode an engine spinner picks the ECU variant, and a second
 * toggle can push the P1 value to a display every 5 seconds. selectedParameters is shared with
 * mainDataManager and is also saved to shared preferences in onPause, then restored through
 * reuseSelectedParametersIfPossible in onCreate.
 */
package com.nordeNix.Screens.Parameter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.CAN_ID;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ICMActuationsMB;
import com.nordeNix.Protocol.ParameterAbfragen;
import com.nordeNix.Protocol.ParameterAbfragenMB;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Protocol.ResultFromParameterAbfrage;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Dashboard.Dashboard_Screen;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Utils.CarlyStringUtils;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.InterBT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi") 
public class SelectParameter_Screen extends ActionBar_Base_Screen {
	protected static final boolean		DEBUG									= false;			

	/**
	 * Keeps the performMonitoring loop running; it is volatile so that a write from the UI thread
	 * is seen by the monitoring thread on its next loop check.
	 */
	protected volatile boolean			monitoringCanRun						= false;
	/**
	 * Keeps the 5-second display loop in onCarlyPushToggleClicked running; it is cleared by that
	 * toggle and by onPause.
	 */
	protected volatile boolean			monitoringCanRunForDisplay				= false;
	/**
	 * Identity of the current monitoring thread; a loop whose thread is no longer this one leaves,
	 * so starting a new thread retires the old one.
	 */
	private volatile Thread				monitoringThread						= null;
	private volatile Thread				displayThread							= null;
	/**
	 * Last valid value read from any field, not per field; an empty or failed field writes this
	 * value into the log row and the display text.
	 */
	protected float						lastReadParamValueForDashboard			= 0;
	/**
	 * API level from which drag and drop could be used; compared against the SDK level in
	 * onCreate.
	 */
	protected static final Integer		minSDKForDragAndDrop					= 11;				
	/**
	 * Static, so the setting is shared by all instances of the screen and outlives a single
	 * activity.
	 */
	protected static boolean			supportDrag;
	protected Spinner					selectEngineMBSp;
	protected ToggleButton				startStopMonitoringTB;
	protected ToggleButton				startStopMonitoringAndDisplayTB;
	protected ToggleButton				logStatusBtn;
	protected Button					dashboardButton;
	/**
	 * Parameters in the order the list fragment shows them; acceptNewParameterInField and
	 * MyDragListener look entries up here by list position, not by parameter index.
	 */
	List<ECUParameter>					allSortedParametersForSelectedECU		= null;
	/**
	 * Copied from mainDataManager when the activity object is built; onPause writes the possibly
	 * updated value back.
	 */
	public int							identifiedMotorECUVForWhichTheCurrentParametersHaveBeenSelected																							= mainDataManager.theIDofIdentifiedMotorECUVForWhichTheParametersHaveBeenSelected;
	/**
	 * Holds the same array object as mainDataManager, so every write here also changes
	 * mainDataManager's array; it has six slots, -1 means empty, and other values are indices into
	 * allECUVariantParameters.
	 */
	public int[]						selectedParameters						= mainDataManager.theIDsOfselectedParametersForMonitoring;

	/**
	 * Maps field number 0 to 5 to its layout view; it must be filled by an initParameterFields
	 * method before parameterHasBeenDroppedInField or the handler use it.
	 */
	public Hashtable<Integer, View>		theParameterFields;

	/**
	 * Field chosen by a click while no list entry was selected, or -1; it is static, so it is
	 * shared across instances.
	 */
	protected static int				selectedFieldForParameter				= -1;
	/**
	 * The order sets the field numbers 0 to 5 used everywhere else and the labels P1 to P6.
	 */
	protected static final int[]		resourceIDsOfFields						= { R.id.p11, R.id.p12, R.id.p21, R.id.p22, R.id.p31, R.id.p32 };

	protected View						supportedPane;
	protected View						notSupportedPane;
	protected Button					exitNotSupportedBtn;

	/**
	 * Message code and bundle keys shared by the two polling methods and the handler that writes
	 * the value into the field's TextView.
	 */
	public final int					MESSAGE_UPDATE_PARAMETER_VALUE			= 1;
	public final String					PARAMETER_VALUE							= "paramVal";
	public final String					PARAMETER_OK							= "paramOK";
	public final String					PARAMETER_FIELD							= "paramField";
	
	/**
	 * Created on the UI thread in onCarlyPushToggleClicked, so the runnables posted to it from the
	 * display thread run on the main thread.
	 */
	private Handler mHandler;

	/**
	 * Tab callbacks required by the base screen; this screen takes no action on tab changes.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets Screen_ID, loads the layout, wires the buttons and, in isMB mode, the engine
		// spinner, then installs the field listeners and restores the previous selection.
		super.onCreate(savedInstanceState);
		Screen_ID = Screen_Parameter;
		setContentView(R.layout.screen_selectparameter);

		// Build.VERSION.SDK is a string and is parsed here; the result is overwritten by the call
		// just below.
		if (Integer.valueOf(Build.VERSION.SDK) < minSDKForDragAndDrop) {
			SelectParameter_Screen.setSupportDrag(false);	// Drag And Drop not supported in this version.
		} else {
			SelectParameter_Screen.setSupportDrag(true);
		}

		// Switch off Drag And Drop.
		SelectParameter_Screen.setSupportDrag(false);

		startStopMonitoringTB = (ToggleButton) findViewById(R.id.Parameter_startMonitoring);
		startStopMonitoringAndDisplayTB = (ToggleButton) findViewById(R.id.Parameter_carlyPushToggle);
		selectEngineMBSp = (Spinner) findViewById(R.id.Parameter_chooseEngineMB);
		logStatusBtn = (ToggleButton) findViewById(R.id.Parameter_logStatus);
		dashboardButton = (Button) findViewById(R.id.Parameter_switchToDashboard);
		// Opens the dashboard only if at least one selected parameter is usable there; otherwise
		// the popup asks the user to select more.
		dashboardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mainDataManager.getNumberOfSelectedParametersForMonitoringUsableOnDashboardScreen() == 0) {
					gotoParameterScreenWithPreviousPopUp(getString((R.string.Dashboard_Screen_ShouldSelectMoreParameter)));
				} else {
					gotoScreen(Dashboard_Screen.class);
				}
			}
		});

		// Both MB-only controls start hidden and are shown only inside the isMB branch below.
		selectEngineMBSp.setVisibility(View.GONE);
		startStopMonitoringAndDisplayTB.setVisibility(View.GONE);

		if (DiagConstants.isMB()) {
			// The push-to-display toggle is shown only for vehicle models whose MB category is 1.
			if (mainDataManager.workableModell.fahrzeugModell.getKategorie_MB() == 1) {
				startStopMonitoringAndDisplayTB.setVisibility(View.VISIBLE);
			}

			// The engine is the first workable ECU with ID "7E0"; its identifiedVariant is used
			// right away, so that ECU must have one.
			final WorkableECU engineWECU = mainDataManager.workableModell.findFirstWorkableECUWithIDForMB("7E0");
			ECUVariant engineVariant = engineWECU.identifiedVariant;

			selectEngineMBSp.setVisibility(View.VISIBLE);
			// The map's values can repeat, so they are collected into a HashSet, sorted, and then
			// the hint string is inserted at position 0; values {B, A, B} become [hint, A, B].
			Enumeration<String> enginesWithDuplicates = mainDataManager.allDMERefsWithECUVariantNames.elements();
			HashSet<String> engines = new HashSet<String>();
			while (enginesWithDuplicates.hasMoreElements()) {
				engines.add(enginesWithDuplicates.nextElement());
			}
			final List<String> engineList = new ArrayList<String>(engines);
			Collections.sort(engineList);
			engineList.add(0, getResources().getString(R.string.Parameter_EngineSelection));
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, engineList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			selectEngineMBSp.setAdapter(adapter);
			// Preselection happens only when the current variant has parameters; with no hwInfoMB
			// the name is "UNKNOWN", which matches no entry unless such a name exists, leaving
			// position 0 selected.
			if (engineVariant.parameterList.size() > 0) {
				String engineMBNumberStr = engineWECU.hwInfoMB;
				String engineName = "UNKNOWN";
				if (engineMBNumberStr != null) {
					engineName = mainDataManager.allDMERefsWithECUVariantNames.get(engineMBNumberStr);
				}

				int preSelectionIndex = 0;
				// No break, so the last match wins; after deduplication there is at most one
				// match.
				for (int i = 0; i < engineList.size(); i++) {
					if (engineName.equals(engineList.get(i))) {
						preSelectionIndex = i;
					}
				}
				selectEngineMBSp.setSelection(preSelectionIndex);
				mainDataManager.myLogI(getClass().getSimpleName()," -> parameterEnginePreselectedMB: " + engineName);
			}

			selectEngineMBSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is the "select engine" hint entry.
					if (position != 0) {
						String selectedEngine = engineList.get(position);
						boolean engineNameChangeAfterSelect;
						if (engineWECU.hwInfoMB != selectedEngine) {
							engineNameChangeAfterSelect = true;
						} else {
							engineNameChangeAfterSelect = false;
						}
						// Stores the chosen name and switches both the ECU's variant and
						// workableModell.motor, so later saving and reuse see the new motor id.
						engineWECU.hwInfoMB = selectedEngine;

						ECUVariant engineECUV = mainDataManager.allDMERefsWithECUVariantObjects.get(selectedEngine);
						engineWECU.identifiedVariant = engineECUV;
						mainDataManager.workableModell.motor = engineECUV;
						mainDataManager.myLogI(getClass().getSimpleName(), " -> parameterEngineSelectedMB: " + selectedEngine);

						// When the flag is set, all six slots are cleared and their fields show
						// "-", so no slot keeps an index chosen for the previous variant.
						if (engineNameChangeAfterSelect) {
							for (int i = 0; i < 6; i++) {
								selectedParameters[i] = -1;
								parameterHasBeenDroppedInField(-1, i);
							}
						}
						// The fragment reloads its parameter list for the engine now set on
						// workableModell.
						reloadParametersInRightFragment();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {}
			});
		}
		
		supportedPane = findViewById(R.id.rightArea);

		// supportDrag was forced to false just above, so this always installs the click listeners.
		if (supportDrag) {
			initParameterFieldsWithDrag();
		} else {
			initParameterFieldsWithClick();
		}

		// Must run after the listeners are installed, because restoring a field goes through
		// parameterHasBeenDroppedInField, which reads theParameterFields.
		reuseSelectedParametersIfPossible();

		// Labels each field from its position: index 0 gets "P1", index 5 gets "P6".
		for (int i = 0; i < resourceIDsOfFields.length; i++) {
			RelativeLayout rl = (RelativeLayout) findViewById(resourceIDsOfFields[i]);
			((TextView) rl.findViewById(R.id.number)).setText("P" + Integer.toString(i + 1));
		}

		// The log toggle stays hidden until monitoring is started.
		logStatusBtn.setVisibility(View.GONE);
	}

	private void reloadParametersInRightFragment() {
		// Casts the fragment found under parameterListFragment, so the layout must contain a
		// Select_Parameter_F there.
		Select_Parameter_F selectParameterF = (Select_Parameter_F) getSupportFragmentManager().findFragmentById(R.id.parameterListFragment);
		selectParameterF.loadParametersForCurrentEngine();
	}

	/**
	 * Reuses the in-memory slots only when the remembered motor id equals the current one and is
	 * not -1, for example 42 and 42; otherwise it loads from preferences and records the current
	 * id.
	 */
	protected void reuseSelectedParametersIfPossible() { //	Reuse previously selected parameters.
		// Stays -1 if mainDataManager, the model or its motor is null, and -1 never counts as a
		// match below.
		int currentMotorID = -1; // None.
		if (mainDataManager != null) {
			if (mainDataManager.workableModell != null) {
				if (mainDataManager.workableModell.motor != null) {
					currentMotorID = mainDataManager.workableModell.motor.id;
				}
			}
		}

		if (this.identifiedMotorECUVForWhichTheCurrentParametersHaveBeenSelected == currentMotorID
				&& this.identifiedMotorECUVForWhichTheCurrentParametersHaveBeenSelected != -1) { //	Engine was the same as last time, so re-use parameters.
			for (int i = 0; i < 6; i++) {
				if (selectedParameters[i] != -1) {

					// Each slot holds an index into allECUVariantParameters; the parameter's
					// indexID is passed on to refresh the field's name and unit.
					ECUParameter tmpParameter = mainDataManager.allECUVariantParameters.get(selectedParameters[i]);
					parameterHasBeenDroppedInField(tmpParameter.indexID, i);
				}
			}
		} else { //	Last time other engine, or the engine has not been selected previously. Use stored parameters if possible.
			getSelectedParametersFromSharedPreferencesIfApplicableElseInitParameters();
			this.identifiedMotorECUVForWhichTheCurrentParametersHaveBeenSelected = currentMotorID;
		}
	}

	@SuppressWarnings("deprecation")
	public void resetColorsOfFields() {
		for (int i = 0; i < resourceIDsOfFields.length; i++) {
			RelativeLayout rl = (RelativeLayout) findViewById(resourceIDsOfFields[i]);
			
			rl.setBackgroundColor(Color.parseColor("#447777FF"));

				rl.invalidate();
			
		}
	}

	/**
	 * Finishes a selection: -1 clears the field; any other value is a position in
	 * allSortedParametersForSelectedECU whose indexID is stored. It then resets the left bar, the
	 * remembered field and the fragment's selection to -1.
	 */
	public void acceptNewParameterInField(int indexOfParameterInList, int fieldID) {
		resetColorsOfFields();

		if (indexOfParameterInList == -1) {
			parameterHasBeenDroppedInField(-1, fieldID);

		} else {
			List<ECUParameter> allParameter = allSortedParametersForSelectedECU;
			ECUParameter selectedParameterFromList = allParameter.get(indexOfParameterInList);

			parameterHasBeenDroppedInField(selectedParameterFromList.indexID, fieldID);
		}

		changeTextInLeftBar(getString(R.string.Parameter_ParameterL), "#FFFFFF");
		setSelectedFieldForParameter(-1);
		Select_Parameter_F.setSelectedParameterFromList(-1);
	}

	/**
	 * Color.parseColor throws IllegalArgumentException on a malformed color string, so callers
	 * pass literal hex values.
	 */
	public void changeTextInLeftBar(String txt, String color) {
		TextView tv = (TextView) findViewById(R.id.fahrzeugSelected);
		tv.setText(txt);
		tv.setTextColor(Color.parseColor(color));
		tv.invalidate();
	}

	/**
	 * Field numbers 0 to 5 follow the same order as resourceIDsOfFields, so a drop on a view fills
	 * the matching slot.
	 */
	public void initParameterFieldsWithDrag() {
		theParameterFields = new Hashtable<Integer, View>();

		View v = findViewById(R.id.p11);
		theParameterFields.put(0, v);
		v.setOnDragListener(new MyDragListener(0));

		v = findViewById(R.id.p12);
		theParameterFields.put(1, v);
		v.setOnDragListener(new MyDragListener(1));

		v = findViewById(R.id.p21);
		theParameterFields.put(2, v);
		v.setOnDragListener(new MyDragListener(2));

		v = findViewById(R.id.p22);
		theParameterFields.put(3, v);
		v.setOnDragListener(new MyDragListener(3));

		v = findViewById(R.id.p31);
		theParameterFields.put(4, v);
		v.setOnDragListener(new MyDragListener(4));

		v = findViewById(R.id.p32);
		theParameterFields.put(5, v);
		v.setOnDragListener(new MyDragListener(5));
	}

	/**
	 * Same mapping as the drag version, but each field reacts to clicks through MyClickListener.
	 */
	public void initParameterFieldsWithClick() {
		theParameterFields = new Hashtable<Integer, View>();

		View v = findViewById(R.id.p11);
		theParameterFields.put(0, v);
		v.setOnClickListener(new MyClickListener(0));

		v = findViewById(R.id.p12);
		theParameterFields.put(1, v);
		v.setOnClickListener(new MyClickListener(1));

		v = findViewById(R.id.p21);
		theParameterFields.put(2, v);
		v.setOnClickListener(new MyClickListener(2));

		v = findViewById(R.id.p22);
		theParameterFields.put(3, v);
		v.setOnClickListener(new MyClickListener(3));

		v = findViewById(R.id.p31);
		theParameterFields.put(4, v);
		v.setOnClickListener(new MyClickListener(4));

		v = findViewById(R.id.p32);
		theParameterFields.put(5, v);
		v.setOnClickListener(new MyClickListener(5));
	}

	/**
	 * Handles the start/stop toggle after a series of gates. In isBMW mode it rejects demo mode, a
	 * failed isLowParm check, and functionParameter 103 or 101, each with its own alert. In isMB
	 * mode a locked model is rejected. Every gate's alert closes the screen when OK is pressed.
	 */
	public void onStartMonitoringToggleClicked(View v) {

		if (DiagConstants.isBMW()) {
			if (mainDataManager.isDemoVersionInRealModeBMW()) {
				showAlertNoParameterMonitoringAvailableInDemoApp();
				return;
			}
			if (!mainDataManager.isLowParm()) {

				String txt = (getResources().getString(R.string.ActivationRequired));
				showAlertWithText(txt);
				return;

			}
                    if (mainDataManager.functionParameter == 103) {

				String txt = (getResources().getString(R.string.FunctionParameterOnlyWithGoodAdapter));
				showAlertWithText(txt);
				return;

			}
                 if (mainDataManager.functionParameter == 101) {

				String txt = (getResources().getString(R.string.FunctionParameterNotSupportedYet));
				showAlertWithText(txt);
				return;

			}
		}

		if (DiagConstants.isMB() && !(mainDataManager.isCurrentlySelectedModelUnlockedMB())) {
			showAlertNoParameterMonitoringAvailableInDemoApp();
			return;
		}

		// While monitoring runs, the display toggle and the MB engine spinner are disabled, so
		// only one polling loop works and the engine cannot change mid-poll.
		if (((ToggleButton) v).isChecked()) { //	User checked btn ("1") -- started monitoring
			startStopMonitoringAndDisplayTB.setEnabled(false);
			monitoringCanRun = true;

			logStatusBtn.setVisibility(View.VISIBLE);
			// Logging starts off for every run; the user must turn it on through the log toggle
			// and its dialog.
			mainDataManager.engineParameterLogFlag = false;
			logStatusBtn.setChecked(mainDataManager.engineParameterLogFlag);

			if (DiagConstants.isMB()) {
				selectEngineMBSp.setEnabled(false);
			}

			// Resets InterBT's last used ECU id before the new polling thread starts.
			InterBT.resetLastECUIDUsed();
			Thread thr = new Thread(new Runnable() {
				public void run() {
					ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);
					
					performMonitoring();
				}
			});
			// Assigned before start, so the loop's identity check already matches this thread on
			// its first pass.
			monitoringThread = thr;
			thr.start();
		} else { //	User unchecked btn ("0") -- stop monitoring
			// Clearing the flag ends the loop after its current field; KeepBusy is then requested
			// from ProtocolLogic.
			monitoringCanRun = false;
			startStopMonitoringAndDisplayTB.setEnabled(true);

			if (DiagConstants.isMB()) {
				selectEngineMBSp.setEnabled(true);
			}

			ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);
		}
	}

	/**
	 * Starts or stops pushing the P1 value to the display; outside isMB mode only the flag and the
	 * other toggle change.
	 */
	public void onCarlyPushToggleClicked(View v) {
		if (((ToggleButton) v).isChecked()) {
			monitoringCanRunForDisplay = true;
			startStopMonitoringTB.setEnabled(false);

			if (DiagConstants.isMB()) {
				// When adapterIsNewGeneration is false, a popup is shown and nothing starts, but
				// the flag set above stays true.
				if (!mainDataManager.adapterIsNewGeneration) {
					showPopupGetAdapterWithMessage(getString(R.string.Settings_infoL), getString(R.string.FunStuff_ScreenMB_incompatibleAdapterToast));
					return;
				}
				if (!mainDataManager.isCurrentlySelectedModelUnlockedMB()) {
					showAlertNoParameterMonitoringAvailableInDemoApp();
				} else {
					//	Push a value to the display every 5 seconds.
					mHandler = new Handler();
					Thread runner = new Thread(new Runnable() {
										

						@Override
						public void run() {
							// Sleeps 5000 ms per round and checks the flag and thread identity
							// again after waking, so a stop during the sleep skips the push.
							while (monitoringCanRunForDisplay && displayThread == Thread.currentThread()) {
								try {
									Thread.sleep(5000);
									if (!monitoringCanRunForDisplay || displayThread != Thread.currentThread()) {
										break;
									}

								// The read and its short pause (eineKleinePause) run on the main
								// thread, because the runnable is posted to mHandler.
								mHandler.post(new Runnable() {
																	

										@Override
										public void run() {
											performMonitoringOnceAndPushToDisplay();
											
										}
									});
								} catch (Exception e) {
								}
							}

						}
					});
					// Set before start so the new loop passes its identity check; any earlier loop
					// then leaves.
					displayThread = runner;
					runner.start();
					
				}
			}
		} else {
			// The loop notices the cleared flag after its current sleep, so at most one more
			// wake-up happens before it leaves.
			monitoringCanRunForDisplay = false;
			startStopMonitoringTB.setEnabled(true);
		}
	}

	/**
	 * Pressing OK closes the whole screen through finish(), not just the dialog.
	 */
	private void showAlertNoParameterMonitoringAvailableInDemoApp() {
		// Show pop-up: no parameter monitoring available.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");
		String infoTxt = getResources().getString(R.string.Parameter_NoParameterMonitoringAvailable);
		helpBuilder.setMessage(infoTxt);
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	//	generic alert
	private void showAlertWithText(String txt) {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");
		helpBuilder.setMessage(txt);
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();

	}

	/**
	 * Polls one field per pass, cycling i from 0 to 5. Each valid result is sent to the UI
	 * handler, and a log row is built: date, tab, then six values separated by tabs, then a
	 * newline. The row is written only if engineParameterLogFlag is set when field 5 finishes.
	 */
	public void performMonitoring() {
		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		// Formats byte 0x09 with %c, giving a tab character used as the column separator.
		String seperatorString = String.format("%c", ((byte) 0x09));
		int i = 0;

		ParameterAbfragen.initParameterAbfragen();

		StringBuilder allParameterTxt = null;

		// The MB request and response IDs are set once before the loop, not per read.
		if (DiagConstants.isMB()) {
			setCommunicationpairForParameterMB();
		}

		// A null monitoringThread also lets the loop run, so the method can be called without
		// going through the toggle.
		while (monitoringCanRun && (monitoringThread == null || monitoringThread == Thread.currentThread())) {
			// i is 0 on the first pass, so the builder always exists before any value is appended.
			if (i == 0) { //	Date.
				allParameterTxt = new StringBuilder();
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				String currentDateandTime = sdf.format(new Date());
				allParameterTxt.append(currentDateandTime);
				allParameterTxt.append(seperatorString);
			}

			ResultFromParameterAbfrage parameterValue = null;
			// Empty slots skip both the pause and the request, but they still write a value column
			// to keep six columns per row.
			if (selectedParameters[i] != -1) {
				eineKleinePause();

				if (DiagConstants.isBMW()) {
					parameterValue = ParameterAbfragen.getResultFromParameterAbfrage(selectedParameters, mainDataManager.allECUVariantParameters.get(selectedParameters[i]),
							i, communicationProtocolToUse);
				}
				if (DiagConstants.isMB()) {
					parameterValue = ParameterAbfragenMB.getResultFromParameterAbfrage(selectedParameters, mainDataManager.allECUVariantParameters.get(selectedParameters[i]),
							i, communicationProtocolToUse);
				}

				// A null result sends no message, so the field keeps its previous text.
				if (parameterValue != null) {
					Message msg = mHandlerToReceiveTheParameterFromMonitoringThread.obtainMessage(MESSAGE_UPDATE_PARAMETER_VALUE);
					Bundle bundle = new Bundle();
					bundle.putFloat(PARAMETER_VALUE, parameterValue.theValue);
					bundle.putInt(PARAMETER_FIELD, i);
					bundle.putBoolean(PARAMETER_OK, parameterValue.valueOK);
					msg.setData(bundle);
					mHandlerToReceiveTheParameterFromMonitoringThread.sendMessage(msg);

				}
			}

			String valueString;

			// Uses "%f", which gives six decimals; a valid 12.5 logs as "12.500000", and any other
			// case repeats the last valid value.
			if (parameterValue != null && parameterValue.valueOK) {
				valueString = String.format("%f", parameterValue.theValue);
				lastReadParamValueForDashboard = parameterValue.theValue;
			} else {
				valueString = String.format("%f", lastReadParamValueForDashboard);
			}

			allParameterTxt.append(valueString);

			// After field 5 the row ends with a newline and i wraps to 0; for example, at i = 5
			// the row is complete and may be logged.
			if (i < 5) {
				allParameterTxt.append(seperatorString);
				i++;
			} else {
				allParameterTxt.append("\n");
				i = 0;
				if (mainDataManager.engineParameterLogFlag) {
					mainDataManager.logItToParameterLog(allParameterTxt.toString());
				}
			}
		}
	}

	
	/**
	 * Reads only slot 0 (P1), because i is fixed at 0, and then writes a two-line text for the
	 * display through ICMActuationsMB.
	 */
	public void performMonitoringOnceAndPushToDisplay() {
		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		String seperatorString = String.format("%c", ((byte) 0x09));
		int i = 0;

		ParameterAbfragen.initParameterAbfragen();

		if (DiagConstants.isMB()) {
			setCommunicationpairForParameterMB();
		}

		if (i == 0) { //	Date.
			StringBuilder allParameterTxt = new StringBuilder();
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			String currentDateandTime = sdf.format(new Date());
			allParameterTxt.append(currentDateandTime);
			allParameterTxt.append(seperatorString);
		}

		ResultFromParameterAbfrage parameterValue = null;
    String paramNameString = "";
    
		// When P1 is empty no request is made, the name stays "" and the last valid value is
		// shown.
		if (selectedParameters[i] != -1) {
			eineKleinePause();

			ECUParameter selectedParameter = mainDataManager.allECUVariantParameters.get(selectedParameters[i]);
			String completeParameterName = selectedParameter.name;
			// The name goes through shortenStringWithThreeDots with a limit of 11, then
			// replaceUmlauts, before it is placed on the display.
			paramNameString = CarlyStringUtils.replaceUmlauts(CarlyStringUtils.shortenStringWithThreeDots(completeParameterName,11));
			
			if (DiagConstants.isBMW()) {
				parameterValue = ParameterAbfragen.getResultFromParameterAbfrage(selectedParameters, selectedParameter, i, communicationProtocolToUse);
				
			}
			if (DiagConstants.isMB()) {
				parameterValue = ParameterAbfragenMB.getResultFromParameterAbfrage(selectedParameters, selectedParameter, i, communicationProtocolToUse);
			}

			if (parameterValue != null) {
				Message msg = mHandlerToReceiveTheParameterFromMonitoringThread.obtainMessage(MESSAGE_UPDATE_PARAMETER_VALUE);
				Bundle bundle = new Bundle();
				bundle.putFloat(PARAMETER_VALUE, parameterValue.theValue);
				bundle.putInt(PARAMETER_FIELD, i);
				bundle.putBoolean(PARAMETER_OK, parameterValue.valueOK);
				msg.setData(bundle);
				mHandlerToReceiveTheParameterFromMonitoringThread.sendMessage(msg);

			}
		}

		String valueString;

		if (parameterValue != null && parameterValue.valueOK) {
			valueString = String.format("%f", parameterValue.theValue);
			lastReadParamValueForDashboard = parameterValue.theValue;
		} else {
			valueString = String.format("%f", lastReadParamValueForDashboard);
		}
		// "%f" gives six decimals, for example "12.500000", which shortenNumStringToDigits trims
		// with the arguments 3 and ".".
		valueString = CarlyStringUtils.shortenNumStringToDigits(valueString, 3, ".");

		// The display write is requested 10 ms later on a one-thread scheduler; shutdown still
		// lets that delayed task run by default, and then the pool ends.
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
		// Line size and count are set before the text, so the display write uses 17 characters by
		// 5 lines.
		ICMActuationsMB.lineSize = 17;
		ICMActuationsMB.lineCount = 5;
		ICMActuationsMB.stringToWriteToDisplayMB = getString(R.string.CarlyParameterOnDisplayValue) + "\n" + paramNameString + ": " + valueString;
		scheduler.schedule(new Runnable() {
			public void run() {
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_writeTextToDisplayMB);
			}
		}, 10, TimeUnit.MILLISECONDS);
		scheduler.shutdown();
	}

	/**
	 * Takes characters 2 to 4 of each ID, so "0x7E0" gives "7E0"; an ID shorter than five
	 * characters throws StringIndexOutOfBoundsException.
	 */
	private void setCommunicationpairForParameterMB() {
		WorkableECU tmpEngineWECUV = mainDataManager.workableModell.findFirstWorkableECUWithFrageAntwort_MB("0x7E0");
		CAN_ID canID = tmpEngineWECUV.theCANIdMB;
		String frageStr = canID.frageID.substring(2, 5);
		String antwortStr = canID.antwortID.substring(2, 5);
		ParameterAbfragenMB.setCommunicationPair(frageStr, antwortStr);
	}

	/**
	 * Waits before each parameter request: in Bluetooth mode 10 ms if the connection info value is
	 * 0x37, else 150 ms; otherwise 10 ms for protocol 6, else 100 ms. An interrupt is logged and
	 * the method returns early.
	 */
	private void eineKleinePause() {
		boolean isCompatible;
		int delay;
		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();

		try { //	Wait a moment.
			if (mainDataManager.isBluetoothMode()) {
				if (Home_Screen.getConnectionInfo().theValue == 0x37) {
					isCompatible = true;
				} else {
					isCompatible = false;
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
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a parameter's name and unit in a field and records it in the slot, or shows "-" and
	 * stores -1 when parameterID is -1. The stored indexID is later passed to
	 * allECUVariantParameters.get, so it must be a valid index there; the value text is not
	 * touched.
	 */
	public void parameterHasBeenDroppedInField(int parameterID, int fieldID) {
		View droppedIntoView = theParameterFields.get(fieldID);
		TextView name = (TextView) droppedIntoView.findViewById(R.id.name);
		TextView einheit = (TextView) droppedIntoView.findViewById(R.id.unit);

		String nameOfParameter;
		String einheitTxt;

		if (parameterID != -1) {
			ECUParameter draggedParameter = mainDataManager.allECUVariantParameters.get(parameterID);

			// Item dragged into field.
			nameOfParameter = draggedParameter.name;
			// The unit text follows the current unit mode, so the same parameter can show
			// different units.
			einheitTxt = UnitConversion.getUnitStringForCurrentUnitMode(draggedParameter.einh);

			selectedParameters[fieldID] = draggedParameter.indexID;

			mainDataManager.myLogI(getClass().getSimpleName(), " -> parameterHasBeenDroppedInField: " + nameOfParameter + "=" + Integer.toString(parameterID) + " index="
					+ draggedParameter.indexID + " in field: " + Integer.toString(fieldID));
		} else { // -keine Auswahl-
			nameOfParameter = "-";
			einheitTxt = "-";

			selectedParameters[fieldID] = -1;
			mainDataManager.myLogI(getClass().getSimpleName(), " -> parameterHasBeenDroppedInField: noParameter=-1" + " in field: " + Integer.toString(fieldID));
		}

		name.setText(nameOfParameter);
		einheit.setText(einheitTxt);
	}

	/**
	 * Before API 11 only the tab is selected; otherwise the parameter list gets a quarter of
	 * screenwidth (1280 gives 320) and the log toggle is synced with the flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		boolean isPreHC;

		if (Build.VERSION.SDK_INT < 11) { //	Check for API >10.
			isPreHC = true;
		} else {
			isPreHC = false;
		}
		if (isPreHC) {
			selectMyTab();
		} else {
			RelativeLayout parameterListLayout = (RelativeLayout) findViewById(R.id.parameterListArea);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parameterListLayout.getLayoutParams();
			int fieldWidth = screenwidth / 4;
			params.width = fieldWidth;

			logStatusBtn.setChecked(mainDataManager.engineParameterLogFlag);

			parameterListLayout.setLayoutParams(params);

			selectMyTab();
		}
	}

	/**
	 * Checking the toggle does not start logging at once; the flag becomes true only after a
	 * button in the dialog is chosen.
	 */
	public void onDataLogToggleClicked(View v) {
		if (logStatusBtn.isChecked()) { //	Button 1.
			askAppendOrNewEngineLog(); //	Ask if we should append to an existing engine log, or create a new one.
		} else { // 	Button 0.
			mainDataManager.engineParameterLogFlag = false;
		}
	}

	/**
	 * Append keeps the existing log; New deletes it first. Both write a header before setting the
	 * flag, so the header comes before the data rows.
	 */
	private void askAppendOrNewEngineLog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString((R.string.Parameter_startMonitoring)));
		String message = getString((R.string.Parameter_AlertTxt_AppendOrCreateNewEngineLog));
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString((R.string.Parameter_AlertTxt_AppendOrCreateNewEngineLog_Append)), new DialogInterface.OnClickListener() { //	Append in exising file.
			public void onClick(DialogInterface dialog, int which) {
				writeHeaderToParameterLog();
				mainDataManager.engineParameterLogFlag = true;
			}
		});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString((R.string.Parameter_AlertTxt_AppendOrCreateNewEngineLog_New)), new DialogInterface.OnClickListener() { //	Delete existing file and create new one.
			public void onClick(DialogInterface dialog, int which) {
				mainDataManager.deleteEngineParameterLogFile();
				writeHeaderToParameterLog();
				mainDataManager.engineParameterLogFlag = true;

			}
		});

		alertDialog.show();
	}

	/**
	 * Writes a header row with the same layout as performMonitoring's rows: date, tab, six names
	 * separated by tabs (empty slots as "noParameterSelected"), then a newline.
	 */
	private void writeHeaderToParameterLog() {
		String seperatorString = String.format("%c", ((byte) 0x09));
		int index;
		ECUParameter parameter;
		String parameterName;
		StringBuilder allParameterTxt = new StringBuilder();
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		String currentDateandTime = sdf.format(new Date());
		allParameterTxt.append(currentDateandTime);
		allParameterTxt.append(seperatorString);
		for (index = 0; index < 6; index++) {
			if (selectedParameters[index] != -1) {
				parameter = mainDataManager.allECUVariantParameters.get(selectedParameters[index]);
				parameterName = parameter.name;
			} else {
				parameterName = "noParameterSelected";
			}
			allParameterTxt.append(parameterName);
			if (index < 5) {
				allParameterTxt.append(seperatorString);
			} else {
				allParameterTxt.append("\n");
			}
		}
		mainDataManager.logItToParameterLog(allParameterTxt.toString());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Writes the motor id and slots back to mainDataManager, so
		// reuseSelectedParametersIfPossible can find them when the screen is created again.
		mainDataManager.theIDofIdentifiedMotorECUVForWhichTheParametersHaveBeenSelected = this.identifiedMotorECUVForWhichTheCurrentParametersHaveBeenSelected;
		mainDataManager.theIDsOfselectedParametersForMonitoring = this.selectedParameters;

		// Only a running monitoring loop needs its controls re-enabled and KeepBusy requested;
		// both loop flags are then cleared, so the background threads leave.
		if (this.monitoringCanRun) {
			startStopMonitoringAndDisplayTB.setEnabled(true);
			if (DiagConstants.isMB()) {
				selectEngineMBSp.setEnabled(true);
			}
			ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);
		}
		this.monitoringCanRun = false;
		this.monitoringCanRunForDisplay = false;
		this.startStopMonitoringTB.setChecked(false);

		// Saves the selection to preferences on every pause, whether or not monitoring ran.
		saveSelectedParametersWithCurrentMotorIDToSharedPreferences();
	}

	/**
	 * Counts the slots that are not -1, giving a result from 0 to 6.
	 */
	private int numberOfParametersSelected() {
		int result = 0;
		for (int i = 0; i < 6; i++) {
			if (selectedParameters[i] != -1) {
				result++;
			}
		}
		return result;
	}

	@SuppressWarnings("unused")
	private void resetListView(ListView lv) { //	De-select item, then select again.
		int position = lv.getFirstVisiblePosition();
		// get the position's y value relative to the ListView
		int y = lv.getChildAt(0).getTop();
		// reset the list view's adapter
		lv.setAdapter(lv.getAdapter());
		// set the position's y value
		lv.setSelectionFromTop(position, y);
	}

	/**
	 * Two-step selection: when the fragment has a selected entry, a click assigns it at once. With
	 * no entry selected, the first click highlights the field and remembers it, and a second click
	 * on the same field clears it.
	 */
	class MyClickListener implements View.OnClickListener {
		Drawable normalShape = getResources().getDrawable(R.drawable.shape);
		int fieldID;

		public MyClickListener(int id) {
			fieldID = id;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			int indexOfParameterInList;

			indexOfParameterInList = Select_Parameter_F.getSelectedParameterFromList();

			resetColorsOfFields();

			RelativeLayout rl = (RelativeLayout) findViewById(resourceIDsOfFields[fieldID]);

			rl.setBackgroundColor(Color.parseColor("#FFAA00"));
			rl.invalidate();

			// With nothing chosen in the list, a click on P2 remembers field 1, and a second click
			// on P2 calls acceptNewParameterInField with -1, which empties it.
			if (indexOfParameterInList == -1) {
				changeTextInLeftBar(getString(R.string.Parameter_ParameterLSelectParameter), "#FFAA00");
				if (getSelectedFieldForParameter() == fieldID) {
					acceptNewParameterInField(indexOfParameterInList, fieldID);
				} else {
					setSelectedFieldForParameter(fieldID);
				}
			} else {
				acceptNewParameterInField(indexOfParameterInList, fieldID);
			}
		}
	}

	/**
	 * Returning true for DRAG_STARTED lets the field receive the later drag events; a drop reads
	 * the clip text as a list position.
	 */
	class MyDragListener implements View.OnDragListener {
		Drawable normalShape = getResources().getDrawable(R.drawable.shape);
		int fieldID;

		public MyDragListener(int id) {
			fieldID = id;
		}

		@Override
		public boolean onDrag(View v, DragEvent event) {
			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				return true;
			case DragEvent.ACTION_DRAG_ENTERED:
				return true;
			case DragEvent.ACTION_DRAG_LOCATION:
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				break;
			case DragEvent.ACTION_DROP:
				ClipData.Item item = event.getClipData().getItemAt(0);
				if (item != null) {
					CharSequence dragData = item.getText();
					// The clip text must be a decimal position in
					// allSortedParametersForSelectedECU; other text throws NumberFormatException.
					int i = Integer.parseInt((String) dragData);
					List<ECUParameter> allParameter = allSortedParametersForSelectedECU;
					ECUParameter draggedParameter = allParameter.get(i);

					parameterHasBeenDroppedInField(draggedParameter.indexID, fieldID);
				} else {
					return false;
				}
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				break;
			default:
				break;
			}
			return true;
		}
	}

	/**
	 * Static access to the field remembered by MyClickListener, where -1 means none.
	 */
	public static int getSelectedFieldForParameter() {
		return selectedFieldForParameter;
	}
	public static void setSelectedFieldForParameter(int selectedFieldForParameter) {
		SelectParameter_Screen.selectedFieldForParameter = selectedFieldForParameter;
	}

	/**
	 * Static access to the drag flag that onCreate uses to choose between drag and click
	 * listeners.
	 */
	public static boolean isSupportDrag() {
		return supportDrag;
	}
	public static void setSupportDrag(boolean supportDrag) {
		SelectParameter_Screen.supportDrag = supportDrag;
	}

	/**
	 * Stores the protocol under "c", the motor id under "m" and, for each slot, the parameter's pn
	 * as an int under "p0" to "p5", with -1 for empty slots. Storing pn instead of a list index
	 * lets the restore map it back through getECUParameterIndexWithID; a pn that is not numeric
	 * throws NumberFormatException.
	 */
	public void saveSelectedParametersWithCurrentMotorIDToSharedPreferences() {
		mainDataManager.myLogI(getClass().getSimpleName(), " -> " + Thread.currentThread().getStackTrace()[2].getMethodName());

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = preferences.edit();

		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		editor.putInt("c", communicationProtocolToUse);

		int currentMotorID = mainDataManager.workableModell.motor.id;
		editor.putInt("m", currentMotorID);

		for (int i = 0; i < 6; i++) {
			int indexOfParam = selectedParameters[i];
			int paramIDInt = -1;
			String paramKey;
			if (indexOfParam > -1) {
				ECUParameter tmpParam = mainDataManager.allECUVariantParameters.get(indexOfParam);
				String paramID = tmpParam.pn;
				paramIDInt = Integer.parseInt(paramID);
			}
			paramKey = String.format("p%d", i);
			editor.putInt(paramKey, paramIDInt);
		}
		// commit writes synchronously on the calling thread, so the values are stored before
		// onPause returns.
		editor.commit();
	}

	/**
	 * Restores the slots only when both the saved motor id and the saved protocol match the
	 * current ones; otherwise all six are cleared and show "-".
	 */
	private void getSelectedParametersFromSharedPreferencesIfApplicableElseInitParameters() {
		mainDataManager.myLogI(getClass().getSimpleName(), " -> " + Thread.currentThread().getStackTrace()[2].getMethodName());

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int communicationMode = preferences.getInt("c", -1);
		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();

		int savedMotorID = preferences.getInt("m", -1);
		int currentMotorID = mainDataManager.workableModell.motor.id;
		
		
		if (savedMotorID == currentMotorID && communicationMode == communicationProtocolToUse) {
			int maxIndexForParameters = mainDataManager.allECUVariantParameters.size() - 1;
			String storedParamID;
			int paramId;
			for (int i = 0; i < 6; i++) {
				String paramKey = String.format("p%d", i);
				paramId = preferences.getInt(paramKey, -1);
				storedParamID = Integer.toString(paramId);
				// Each stored pn is turned back into an index with getECUParameterIndexWithID, and
				// results above the last index become -1, so a shorter list cannot be read out of
				// range from above.
				paramId = mainDataManager.getECUParameterIndexWithID(storedParamID);
				if (paramId > maxIndexForParameters) {
					paramId = -1;
				}
				selectedParameters[i] = paramId;
			}
			// Only the restored non-empty slots are drawn again; parameterHasBeenDroppedInField
			// writes each indexID back into its slot.
			for (int i = 0; i < 6; i++) {
				if (selectedParameters[i] != -1) {
					ECUParameter tmpParameter = mainDataManager.allECUVariantParameters.get(selectedParameters[i]);
					parameterHasBeenDroppedInField(tmpParameter.indexID, i);
				}
			}
		} else {
			for (int i = 0; i < 6; i++) {
				selectedParameters[i] = -1;
				parameterHasBeenDroppedInField(-1, i);
			}
		}
	}

	/**
	 * Built when the activity object is created, on the main thread, so handleMessage runs on the
	 * UI thread even when messages come from the monitoring thread.
	 */
	public final Handler mHandlerToReceiveTheParameterFromMonitoringThread = new Handler() {
		
		public void handleMessage(Message msg) {
			TextView valueTV;
			switch (msg.what) {
			case MESSAGE_UPDATE_PARAMETER_VALUE:
				float parameter_value = msg.getData().getFloat(PARAMETER_VALUE);
				int parameter_field = msg.getData().getInt(PARAMETER_FIELD);
				boolean parameter_ok = msg.getData().getBoolean(PARAMETER_OK);
				
				// Valid values are shown with two decimals, so 12.345 becomes "12.35"; invalid
				// readings show "-".
				if (parameter_ok) {
				valueTV = (TextView) theParameterFields.get(parameter_field).findViewById(R.id.value);
                valueTV.setText(String.format("%4.2f", parameter_value));
				} else {
					valueTV = (TextView) theParameterFields.get(parameter_field).findViewById(R.id.value);
					valueTV.setText("-");
				}

			}
		}
	};

}
