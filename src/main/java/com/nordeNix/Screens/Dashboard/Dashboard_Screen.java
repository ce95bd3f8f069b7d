/*
 * Shows up to six round gauges with live ECU parameter values and can log those values to a file.
 * onCreate counts the selected parameter slots to pick a layout, and onResume binds and scales the
 * gauges, sets their ranges and labels, and starts monitoring when a motor ECU variant is
 * identified. A background thread cycles through slots 0 to 5 and queries each selected parameter
 * through the BMW or MB protocol helper. It posts each result to a Handler, which moves the
 * matching gauge hand on the UI thread, and builds one log line per cycle. onPause stops the
 * reader through a flag and a generation counter, and onDestroy recycles the gauge background
 * bitmaps.
 */
package com.nordeNix.Screens.Dashboard;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ParameterAbfragen;
import com.nordeNix.Protocol.ParameterAbfragenMB;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Protocol.ResultFromParameterAbfrage;
import com.nordeNix.RoundGauges.TermElement;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Utils.UnitConversion;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Screen state is split across threads: the monitoring thread reads selectedParameters and the
 * volatile run flags, while only the Handler and lifecycle methods touch the gauge views.
 */
public class Dashboard_Screen extends ActionBar_Base_Screen {

	// static variables
	private static final boolean DEBUG = true;

	// member variables
	private volatile boolean monitoringCanRun = false;
	// Raised on every onPause, so a reader loop started before the pause ends on its next pass.
	private volatile int monitoringGeneration = 0;
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	/**
	 * Only the first numberOfGauges entries are filled by initScreen; the rest stay null, which is
	 * why onDestroy checks each entry for null.
	 */
	TermElement[] theSixGauges = new TermElement[6];

	/**
	 * One parameter ID per gauge slot, with -1 for an empty slot; code here indexes it from 0 to
	 * 5, so it must hold at least six entries. onCreate reads it again from mainDataManager.
	 */
	public int[] selectedParameters = mainDataManager.theIDsOfselectedParametersForMonitoring;

	// how many gauges do we need at the moment?
	int numberOfGauges = 0;

	// elements of dashboard
	private Button settingsBtn;
	private TextView dashboardInfoTV;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen_ID = ActionBar_Base_Screen.Screen_Parameter;

		// Logs entry into the lifecycle method, taking the method name from the current stack
		// trace.
		MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName()," ->"+Thread.currentThread().getStackTrace()[2].getMethodName());

		selectedParameters = mainDataManager.theIDsOfselectedParametersForMonitoring;

		// On initial start of the screen no parameters may be selected....
		if (selectedParameters[5] != -1) {
			// The highest filled slot decides the count, so a selection such as {3, 7, -1, 9, -1,
			// -1} gives 4 gauges, and slot 2 becomes a deactivated gauge inside that layout.
			numberOfGauges = 6;
		} else if (selectedParameters[4] != -1) {
			numberOfGauges = 5;
		} else if (selectedParameters[3] != -1) {
			numberOfGauges = 4;
		} else if (selectedParameters[2] != -1) {
			numberOfGauges = 3;
		} else if (selectedParameters[1] != -1) {
			numberOfGauges = 2;
		} else if (selectedParameters[0] != -1) {
			numberOfGauges = 1;
		} else {
			// With nothing selected, one deactivated gauge is shown so the settings button exists.
			numberOfGauges = 1;
		}

		// load the correct layout
		switch (numberOfGauges) {

			// Each layout must contain the gauge view IDs that initScreen looks up for the same
			// count. numberOfGauges is set only here, so initScreen keeps using this layout for as
			// long as the activity lives.
			case 1:
				setContentView(R.layout.screen_dashboard_1);
				break;


			case 2:
				setContentView(R.layout.screen_dashboard_2);
				break;

			case 3:
				setContentView(R.layout.screen_dashboard_3);
				break;

			case 4:
				setContentView(R.layout.screen_dashboard_4);
				break;

			case 5:
				setContentView(R.layout.screen_dashboard_5);
				break;

			case 6:
				setContentView(R.layout.screen_dashboard_6);
				break;
		}
	}

	/**
	 * Called from onResume after onCreate has loaded the layout. It binds the views to slots,
	 * sizes them from screenheight, then sets each gauge's range, unit and name from the selected
	 * ECUParameter.
	 */
	public void initScreen() {

		// At this point we have loaded the layout and are able to do the initialization of all gauges...
		switch (numberOfGauges) {
			case 1:
				theSixGauges[0] = (TermElement)findViewById(R.id.main1);
				break;
			case 2:
				theSixGauges[0] = (TermElement)findViewById(R.id.main1);
				theSixGauges[1] = (TermElement)findViewById(R.id.main2);
				break;
			case 3:
				// In the three-gauge layout the centre view main1 is slot 1, so slot order does
				// not follow the order of the view IDs.
				theSixGauges[0] = (TermElement)findViewById(R.id.normal1);
				theSixGauges[1] = (TermElement)findViewById(R.id.main1);
				theSixGauges[2] = (TermElement)findViewById(R.id.normal2);

				for (int i = 0; i < 3; i++) {
					ViewGroup.LayoutParams params = theSixGauges[i].getLayoutParams();
					// Changes the height and width to the specified *pixels*
					// if screenheight = 720 then 720*2/3 = 480
					params.width = (screenheight * 2)/3;
					// Integer arithmetic, so the size is rounded down to whole pixels.
					params.height = (screenheight * 2)/3;
					theSixGauges[i].setLayoutParams(params);
				}
				break;
			case 4:
				theSixGauges[0] = (TermElement)findViewById(R.id.main1);
				theSixGauges[1] = (TermElement)findViewById(R.id.main2);
				theSixGauges[2] = (TermElement)findViewById(R.id.normal1);
				theSixGauges[3] = (TermElement)findViewById(R.id.normal2);
				for (int i = 0; i < 4; i++) {
					ViewGroup.LayoutParams params = theSixGauges[i].getLayoutParams();
					// Changes the height and width to the specified *pixels*
					// if screenheight = 720 then 720*9/16 = 405
					params.width = (screenheight * 9)/16;
					params.height = (screenheight * 9)/16;
					theSixGauges[i].setLayoutParams(params);
				}
				break;
			case 5:
				theSixGauges[0] = (TermElement)findViewById(R.id.main1);
				theSixGauges[1] = (TermElement)findViewById(R.id.main2);
				theSixGauges[2] = (TermElement)findViewById(R.id.normal1);
				theSixGauges[3] = (TermElement)findViewById(R.id.normal2);
				theSixGauges[4] = (TermElement)findViewById(R.id.normal3);
				for (int i = 0; i < 5; i++) {
					ViewGroup.LayoutParams params = theSixGauges[i].getLayoutParams();
					// Changes the height and width to the specified *pixels*
					// if screenheight = 720 then 720*9/16 = 405
					params.width = (screenheight * 9)/16;
					params.height = (screenheight * 9)/16;
					theSixGauges[i].setLayoutParams(params);
				}
				break;
			case 6:
				theSixGauges[0] = (TermElement)findViewById(R.id.main1);
				theSixGauges[1] = (TermElement)findViewById(R.id.main2);
				theSixGauges[2] = (TermElement)findViewById(R.id.main3);
				theSixGauges[3] = (TermElement)findViewById(R.id.normal1);
				theSixGauges[4] = (TermElement)findViewById(R.id.normal2);
				theSixGauges[5] = (TermElement)findViewById(R.id.normal3);
				for (int i = 0; i < 6; i++) {
					ViewGroup.LayoutParams params = theSixGauges[i].getLayoutParams();
					// Changes the height and width to the specified *pixels*
					// which means here: 17/32 of the screen height
					params.width = (screenheight * 17)/32;
					params.height = (screenheight * 17)/32;
					theSixGauges[i].setLayoutParams(params);
				}
				break;

		}

		// set the parameter values....

		for (int i=0; i < numberOfGauges; i++) {

			// Defaults used for an empty slot: a dash as unit and name, and the hand parked at 0.
			float minf = (float) 0.0;
			String einheitStr = "-";
			String paramNameStr = "-";
			float maxf = (float) 0;

			if (selectedParameters[i] != -1) {

				// Looks up the full parameter definition by the ID stored in this slot.
				ECUParameter ep = mainDataManager.allECUVariantParameters.get(selectedParameters[i]);

				minf = ep.min;
				maxf = ep.max;
				einheitStr = UnitConversion.getUnitStringForCurrentUnitMode(ep.einh);
				paramNameStr = ep.name;

				// avoid an empty range on the gauge
				if ( minf == maxf ) {
					// For example, min = max = 0 becomes a 0 to 16 scale, so the gauge still has a
					// range to draw.
					maxf = minf + 16;
				}

				float minTEf = theSixGauges[i].minValue;
				float maxTEf = theSixGauges[i].maxValue;

				// we want to set a new MIN or MAX-value?
				if (minf != minTEf || maxf != maxTEf) {
					theSixGauges[i].minValue = minf;
					theSixGauges[i].maxValue = maxf;
				}

			} else {

				// a little trick: this case shows a ECUParameter Gauge totally deactivated...
				theSixGauges[i].minValue = 0;
				theSixGauges[i].maxValue = 16;
			}

			theSixGauges[i].topText = einheitStr;
			theSixGauges[i].bottomText = paramNameStr;
			// The hand starts at the parameter's minimum until the first value arrives from the
			// monitoring thread.
			theSixGauges[i].setHandTarget(minf);
			// Redraws the gauge face so the new range and texts show. This runs even when the
			// range has not changed.
			theSixGauges[i].regenerateBackground();
		}
		// End "Set the parameter values...."

		settingsBtn =(Button)findViewById(R.id.btn_settings);
		settingsBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showParameterSettingsScreen();
			}
		});

		dashboardInfoTV = (TextView)findViewById(R.id.AdapterInfo);
		// When functionParameter is 103, the notice that parameters need a suitable adapter is
		// always shown.
		if (mainDataManager.functionParameter == 103) {
			dashboardInfoTV.setVisibility(TextView.VISIBLE);
			String s = getString(R.string.FunctionParameterOnlyWithGoodAdapter);
			dashboardInfoTV.setText(s);
		} else {
			ResultFromByteExtraction r = Home_Screen.getConnectionInfo();

			// In Bluetooth mode with functionParameter 102, the adapter notice is shown unless the
			// connection info value is 55, the same value eineKleinePause uses to choose its short
			// delay.
			if ((mainDataManager.functionParameter == 102 && mainDataManager.isBluetoothMode()) && r.theValue != 55) {
				dashboardInfoTV.setVisibility(TextView.VISIBLE);
				String s = getString(R.string.Daschboard_AdapterInfo);
				dashboardInfoTV.setText(s);
			} else {
				dashboardInfoTV.setVisibility(TextView.GONE);
			}
		}

	}

	private void showParameterSettingsScreen() {
		// Start the parameter selection screen
		Intent intent = new Intent(Dashboard_Screen.this, Dashboard_Screen_Parameter.class);
		// Wraps the intent for Dashboard_Screen_Parameter in a PendingIntent and sends it with an
		// empty fill-in intent, which starts that screen.
		PendingIntent pendIntent = PendingIntent.getActivity(Dashboard_Screen.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent i = new Intent();
		try {
			pendIntent.send(this,0, i);
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		selectMyTab();


		// Runs on every resume so labels and ranges follow the current selection, and so the
		// gauges are bound before any value reaches the Handler.
		initScreen();

		final ECUVariant theIdentifiedMotor = mainDataManager.getIdentifiedMotorECUVariant();

		// If we do not have a motor available: do not start monitoring...
		if (theIdentifiedMotor != null) {
			// startMonitoring also shows the demo and activation alerts, so none of them appear
			// when no motor is identified.
			startMonitoring();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the flag alone is not enough. A quick onResume sets it true again before the
		// old thread checks it. Raising the generation makes that old thread exit on its next
		// pass, so two reader threads never run together.
		monitoringCanRun = false;
		monitoringGeneration++;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Free memory for the speedometer backgrounds....
		for (int i=0; i < theSixGauges.length; i++) {
			TermElement e = theSixGauges[i];
			if (e != null && e.background != null) {
				e.background.recycle();
				e.background = null;
			}
		}

		MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName()," <<-"+Thread.currentThread().getStackTrace()[2].getMethodName());

	}


	private void showAlertNoParameterMonitoringAvailableInDemoApp() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");
		String infoTxt = getResources().getString(R.string.Parameter_NoParameterMonitoringAvailable);
		helpBuilder.setMessage(infoTxt);
		helpBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { }});
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	private void showAlertWithText(String s) {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");
		helpBuilder.setMessage(s);
		helpBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { }});
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();

	}


	/**
	 * Sets the run flag before any checks, so it is true even when no thread is started. In demo
	 * real mode only alerts appear. Otherwise BMW requires isLowParm and MB requires the
	 * full-version check, and only functionParameter 102 starts a reader thread. The BMW and MB
	 * checks are separate ifs, so both run if both tests are true.
	 */
	public void startMonitoring () {

		monitoringCanRun = true;

		if (mainDataManager.isDemoVersionInRealModeBMW())
		{ // No monitoring in the demo version in real mode...

			// Only alerts here: no thread is started in this mode.
			showAlertNoParameterMonitoringAvailableInDemoApp();

			// Parameter function restricted to suitable adapters
			if (mainDataManager.functionParameter == 103)
			{
				String txt = getResources().getString(R.string.FunctionParameterOnlyWithGoodAdapter);
				showAlertWithText(txt);
			}

		} else {
			 if (DiagConstants.isBMW()) {
				if (mainDataManager.isLowParm() == true) {
					if (mainDataManager.functionParameter == 103)
					{
						String txt = getResources().getString(R.string.FunctionParameterOnlyWithGoodAdapter);
						showAlertWithText(txt);
					}
					// A value other than 102 or 103 neither starts a reader nor shows an alert.
					if (mainDataManager.functionParameter == 102)
					{
						// read the parameters in a background thread
						new Thread(new Runnable() {
							public void run() {
								performMonitoring();
							}// run
						}).start();

					}
				} else { //  Kein gültiger Aktivierungsstatus für Monitoring vorhanden
					// Shown when isLowParm is false, in place of any reader thread.
					String txt = getResources().getString(R.string.ActivationRequired);
					showAlertWithText(txt);
				}
			}
			if (DiagConstants.isMB()) {
				if (mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()) {
					if (mainDataManager.functionParameter == 103) {
						String txt = getResources().getString(R.string.FunctionParameterOnlyWithGoodAdapter);
						showAlertWithText(txt);
					}
					if (mainDataManager.functionParameter == 102) {
						// read the parameters in a background thread
						new Thread(new Runnable() {
							public void run() {
								performMonitoring();
							}// run
						}).start();
					}
				} else { //  Kein gültiger Aktivierungsstatus für Monitoring vorhanden
					String txt = getResources().getString(R.string.ActivationRequired);
					showAlertWithText(txt);
				}
			}



		}

	}


	/**
	 * Runs on the background thread. Each loop pass handles one slot; six passes (slots 0 to 5)
	 * make one log line. The loop ends when monitoringCanRun is cleared or onPause raises the
	 * generation.
	 */
	public void performMonitoring () {
		// Captured once, so onPause can tell this thread apart from one started by a later
		// onResume.
		final int myGeneration = monitoringGeneration;
		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();

		// This is the parameter reading loop
		byte seperatorByte = 9;
		// Fields in a log line are separated by the character with code 9, a tab.
		String seperatorString = String.format("%c",seperatorByte);
		int parameterNumber = 0; // start with 0
		int maxParameters = 5;

		ParameterAbfragen.initParameterAbfragen();
		StringBuilder allParameterTxt = null; // StringBuilder -> write log data in one going instead of multiple write calls...
		while (monitoringCanRun && myGeneration == monitoringGeneration) {
			// Slot 0 starts a new line, e.g. "dd.MM.yyyy HH:mm:ss<tab>v0<tab>...<tab>v5" followed
			// by a newline, so each line has seven fields.
			if (parameterNumber == 0) {

				//===
				// Start a new parameterLog string line and add date-time field
				allParameterTxt = new StringBuilder();
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		        String currentDateandTime = sdf.format(new Date());
		        allParameterTxt.append(currentDateandTime);
		        allParameterTxt.append(seperatorString);
		        //===
			}

			ResultFromParameterAbfrage parameterValue = null;
			// Empty slots are neither queried nor delayed, but they still add a "0" field to keep
			// the columns aligned.
			if (selectedParameters[parameterNumber] != -1) {
				eineKleinePause();

				if (DiagConstants.isBMW()) {
					// The protocol helper gets the whole selection, the slot index and the
					// protocol ID along with the parameter definition.
					parameterValue = ParameterAbfragen.getResultFromParameterAbfrage(selectedParameters, mainDataManager.allECUVariantParameters.get(selectedParameters[parameterNumber]), parameterNumber, communicationProtocolToUse);
				}
				if (DiagConstants.isMB()) {
					parameterValue = ParameterAbfragenMB.getResultFromParameterAbfrage(selectedParameters, mainDataManager.allECUVariantParameters.get(selectedParameters[parameterNumber]), parameterNumber, communicationProtocolToUse);
				}

				// Only forward a result that was actually read
				if (parameterValue != null) { //if
					
					// Gauge views must be changed on the UI thread, so the value, slot and OK flag
					// travel in a Bundle to the Handler.
					Message msg = mHandlerToReceiveTheParameterFromMonitoringThread.obtainMessage(MESSAGE_UPDATE_PARAMETER_VALUE);
	
					Bundle b = new Bundle();
					b.putFloat(PARAMETER_VALUE, parameterValue.theValue);
					b.putInt(PARAMETER_FIELD, parameterNumber);
					b.putBoolean(PARAMETER_OK, parameterValue.valueOK);
					msg.setData(b);	
					
					// Send the message, we do not check the return value...
					mHandlerToReceiveTheParameterFromMonitoringThread.sendMessage(msg);
				} // if
			} // if

			// Failed, not-OK and empty slots all log "0". %f uses the default locale, so 12.5
			// becomes "12.500000", or "12,500000" in a locale with a decimal comma.
			String valueString = "0";
			if (parameterValue != null) {
				if (parameterValue.valueOK) valueString = String.format("%f", parameterValue.theValue);
				else valueString = "0";
			}
			allParameterTxt.append (valueString);

			// Slots 0 to 4 are followed by a separator. Slot 5 ends the line, resets to slot 0 and
			// hands the finished line to the parameter log if logging is on.
			if (parameterNumber < maxParameters) {
				allParameterTxt.append (seperatorString);
				parameterNumber++;
			} else {
				allParameterTxt.append("\n");
				parameterNumber = 0;

				// Write the field to the logfile, if enabled...
				if (mainDataManager.engineParameterLogFlag) mainDataManager.logItToParameterLog(allParameterTxt.toString());

			} // if
		} // while
	}

	

	
	// kleine Pause zwischen ISO K-Line Befehlen...
	private void eineKleinePause () {
		// The delay depends on the link. In Bluetooth mode it is 10 ms when the connection info
		// value is 55, otherwise 150 ms. Other links get 10 ms for protocol ID 6 and 100 ms for
		// all others.
		int communicationProtocolToUse = MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse();

		try {
			int milliseconds = 100;
			if (mainDataManager.isBluetoothMode()) {
				boolean isVgate = false;
				ResultFromByteExtraction r = Home_Screen.getConnectionInfo();
				if ( r.theValue == 55 ) {
					isVgate = true;
				}
				milliseconds = isVgate? 10 : 150;
			}else {
				milliseconds = 6 == communicationProtocolToUse? 10 :100;
			}
			// An interrupt only prints the stack trace, so the pause may end early and the loop
			// goes on.
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Clamps the value to the gauge's current range before moving the hand. For example, with a 0
	 * to 16 range, 20 shows as 16 and -3 shows as 0.
	 */
	private void setHandTargetWithinMinAndMax(final float parameterValue, TermElement theParameterElement, ECUParameter theParametersECUParameter) {
		float val = parameterValue;

		if (val < theParameterElement.minValue) {
			val = theParameterElement.minValue;
		}

		if (val > theParameterElement.maxValue) {
			val = theParameterElement.maxValue;
		}

		theParameterElement.setHandTarget(val);
	}
	
	
	// not yet used
	private void setHandTargetAdjustingMinAndMaxWhenRequired(final float parameterValue, TermElement theParameterElement, ECUParameter theParametersECUParameter) {
		// Instead of clamping, this widens the scale when the value falls outside it and redraws
		// the background for each side that changes.
		float val = parameterValue;
		
		if (needToAdjustMinValueOfGauge(val, theParameterElement)) {
			float newMin = getNewLowerLimitForGauge(val, theParameterElement);
			theParameterElement.minValue = newMin;
			theParameterElement.regenerateBackground();
		}

		if (needToAdjustMaxValueOfGauge(val, theParameterElement)) {
			float newMax = getNewUpperLimitForGauge(val, theParameterElement);
			theParameterElement.maxValue = newMax;
			theParameterElement.regenerateBackground();
		}

		theParameterElement.setHandTarget(val);
	}
	
	
	private boolean needToAdjustMinValueOfGauge(float val, TermElement theParameterElement) {
		boolean status = false;
		
		final float maxValueCorrigationFactor = 1.0f;
		// With a factor of 1.0 this is a plain check of val against minValue.
		if (val * maxValueCorrigationFactor < theParameterElement.minValue) status = true;
		
		return status;
	}
	
	private boolean needToAdjustMaxValueOfGauge(float val, TermElement theParameterElement) {
		boolean status = false;
		
		final float maxValueCorrigationFactor = 1.0f;
		if (val * maxValueCorrigationFactor > theParameterElement.maxValue) status = true;
		
		return status;
	}
	
	private float getNewUpperLimitForGauge(float val, TermElement theParameterElement) {
			// The current minValue is passed as the base, so the new limit depends on the distance
			// from the bottom of the scale.
			float newGaugeUpperLimit = getNewLimitForGauge(val, theParameterElement.minValue);		
	    return newGaugeUpperLimit;
	}
	
	private float getNewLowerLimitForGauge(float val, TermElement theParameterElement) {
		float newGaugeLowerLimit = 0;
		// Only negative values get a new lower limit; any value of 0 or more returns 0. For
		// example, val -30 with maxValue 100 calls getNewLimitForGauge(30, -100), which gives 140,
		// so the new minimum is -140.
		if (val < 0) {
			float valor = -val;
			float oppositOldMax = -theParameterElement.maxValue;
			newGaugeLowerLimit = - getNewLimitForGauge(valor, oppositOldMax);
		}
	    return newGaugeLowerLimit;
	}
	
	/**
	 * Adds 20% to the value, measures the distance from oldMax and picks a step size from that
	 * distance. It then returns the number of steps, rounded up, times the step. For example, val
	 * 100 with oldMax 0 gives 120, step 20, 6 steps, so 120. With oldMax 10 and val 30 it gives 36
	 * - 10 = 26, step 20, 2 steps, so 40.
	 */
	private float getNewLimitForGauge(float val, float oldMax) {
		float additionalSafetyFactor = 1.2f;
		val = val * additionalSafetyFactor;
		
		float newRange = val - oldMax;
		
		float loopMultiplyFactor;
		if (newRange <= 1) {
			loopMultiplyFactor = 0.2f;
		}
		else if (newRange <= 20) { // 1-20
			loopMultiplyFactor = 2;
		}
		else if (newRange <= 500) { // 20-500
			loopMultiplyFactor = 20;
		}
		else if (newRange <= 5000) { // 500-5000
			loopMultiplyFactor = 200;
		}
		else { // > 5000 
			loopMultiplyFactor = 2000;
		}
		
		float numberOfrequiredChunkSizes = newRange/loopMultiplyFactor;
		// The float goes into BigDecimal at its exact binary value, so a quotient stored slightly
		// above a whole number rounds up one extra step.
		BigDecimal numberOfrequiredChunkSizesBD = new BigDecimal(numberOfrequiredChunkSizes);
		numberOfrequiredChunkSizesBD = numberOfrequiredChunkSizesBD.setScale(0, BigDecimal.ROUND_CEILING); // 1.2 -> 2; 3.7 -> 4
		
		float roundedNumberOfrequiredChunkSizesBD = numberOfrequiredChunkSizesBD.floatValue();
		float newMax = roundedNumberOfrequiredChunkSizesBD*loopMultiplyFactor;

		return newMax;
	}
	
	
	
	// Begin of Communication Handler
	public final int MESSAGE_UPDATE_PARAMETER_VALUE = 1;
	/**
	 * Bundle keys shared by the monitoring thread and the Handler; both sides must use the same
	 * constants.
	 */
	public final String PARAMETER_VALUE = "paramVal";
	public final String PARAMETER_OK = "paramOK";
	public final String PARAMETER_FIELD = "paramField";


	/*
	 * The Handler of Dashboard_Screen:
	 * - receives the parameter values from the monitoring thread
	 * - moves the hand of the matching gauge
	 */
	public final Handler mHandlerToReceiveTheParameterFromMonitoringThread = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Logs every message, including its what code, for tracing.
			MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(),"-> "+ Thread.currentThread().getStackTrace()[2].getMethodName()+" msg.what=" +msg.what);

			switch (msg.what) {
				case MESSAGE_UPDATE_PARAMETER_VALUE:
						float parameterValue = (float)msg.getData().getFloat(PARAMETER_VALUE);
						int parameterField = (int)msg.getData().getInt(PARAMETER_FIELD);
						boolean parameterOK = (boolean)msg.getData().getBoolean(PARAMETER_OK);
						MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(),"-> "+ Thread.currentThread().getStackTrace()[2].getMethodName()+" parameterValue=" + String.format("%4.2f", parameterValue));

						// Values not flagged OK leave the hand where it is. Slots at or above
						// numberOfGauges have no gauge, so their values are not shown.
						if (parameterOK && parameterField < numberOfGauges) setHandTargetWithinMinAndMax(parameterValue, theSixGauges[parameterField], mainDataManager.allECUVariantParameters.get(selectedParameters[parameterField]));
					break;
				default:
					break;
			}
		}
	};



	/**
	 * Tab callbacks from the ActionBar base are not needed on this screen, so they do nothing.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
}
