/*
 * Lets the user edit one ECU's coding and write it to the car. onCreate keeps the session from
 * Coding_First_Screen as the base and puts a clone in the static currentModdedSession, which the
 * left and right fragments edit by reaching this activity through the static theScreen, leftSide
 * and rightSide fields. refreshScreen rebuilds the status text, headers and button states from
 * that shared state. Writing runs from the write button to the showDisclaimer checks, then
 * DialogWriteDisclaimer, then closeDisclaimerAndStartCoding, which sizes a progress dialog and
 * schedules the write and a backup on a one-thread scheduler. After a valid write the written
 * session becomes the new base and fresh clones go to the modded session and Coding_First_Screen.
 */
package com.nordeNix.Screens.Coding.ChangeCarCodingScreen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingTag;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Coding.FirstScreen.Coding_First_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.communication.CodingSessionInformation;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChangeCarCoding_Screen extends ActionBar_Base_Screen {

	private TextView currentStatus;
	private Button writeToCarOrUnlockCodingBtn;
	private Button resetSelectionBtn;
	private Spinner filterForPossibilitiesSpinner;

	/**
	 * Session that edits are measured against and that reset restores from; after a valid write it
	 * is replaced by the written session.
	 */
	private static CodingSessionInformation currentBaseSession;
	/**
	 * Edited copy shared statically with the fragments and the disclaimer dialog; its linesToWrite
	 * size drives the button states and the progress step count.
	 */
	public static CodingSessionInformation currentModdedSession;

	private TextView selectedECUTV;
	private TextView selectedPossibilityTV;
	private ProgressBar loadingSpinnerBar;

	private ArrayList<CodingTag> allTagsOfCurrentECU;
	public CodingTag currentTag;

	public static boolean noCodingHasBeenSelectedYet = true;

	private final int STAGE_WRITE_FAIL = 0, STAGE_WRITE_SUCCESS = 1;
	private int stageForWriting;

	/**
	 * Shared by every instance and has one thread, so the delayed write and the backup it
	 * schedules run one after another and never overlap.
	 */
	private final static ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);

	private ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForCoding;
	private DialogWriteDisclaimer disclaimerForCoding;

	public Select_CodingPossibilty_F leftSide = null;
	public Select_CodingValue_F rightSide = null;

	/**
	 * Static handle the list fragments use to reach this activity; set in onCreate before any
	 * fragment calls back.
	 */
	public static ChangeCarCoding_Screen theScreen = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_coding_change_car_coding);

		// The base holds the first screen's session object itself, while edits go to a clone, so
		// reset can always reclone from the base.
		currentBaseSession = Coding_First_Screen.currentSession;
		currentModdedSession = Coding_First_Screen.currentSession
				.cloneSession();

		theScreen = this;
		Screen_ID = ActionBar_Base_Screen.Screen_Coding;

		writeToCarOrUnlockCodingBtn = (Button) findViewById(R.id.coding_CC_btn_codeCurrentSession);
		resetSelectionBtn = (Button) findViewById(R.id.coding_CC_btn_resetSelection);
		currentStatus = (TextView) findViewById(R.id.coding_CC_current_status);
		selectedECUTV = (TextView) findViewById(R.id.coding_CC_leftSide_detailFragment_Header_label);
		filterForPossibilitiesSpinner = (Spinner) findViewById(R.id.coding_CC_leftSide_detailFragment_Header_spinner);
		selectedPossibilityTV = (TextView) findViewById(R.id.coding_CC_rightSide_detailFragment_Header);
		loadingSpinnerBar = (ProgressBar) findViewById(R.id.coding_CC_rightSide_loadingSpinner);

		// Starts on the "ALL" tag so the left list first shows every possibility.
		currentTag = mainDataManager.allCodingTags.get("ALL");
		allTagsOfCurrentECU = CodingECUV
				.getAllTagsForCodableECUCodingIndexVariant(currentBaseSession.currentECUVariant);

		// With more than two tags a filter spinner replaces the ECU label; for example, three tags
		// show the spinner, while two or fewer show only the ECU name.
		if (allTagsOfCurrentECU.size() > 2) {
			selectedECUTV.setVisibility(View.GONE);
			filterForPossibilitiesSpinner.setVisibility(View.VISIBLE);

			// Get list of display values
			ArrayList<String> allTagsOfCurrentECUAsStrings = CodingTag
					.getListOfDisplayNamesFromCodingTags(allTagsOfCurrentECU);

			// Set the value for the spinner
			// Link the data to the spinner adpater and create the spinner
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.filter_orange_lbl, allTagsOfCurrentECUAsStrings);
			adapter.setDropDownViewResource(R.layout.fahrzeug_kategory_list_item);
			filterForPossibilitiesSpinner.setAdapter(adapter);
			filterForPossibilitiesSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The spinner position is used directly as an index into
							// allTagsOfCurrentECU, so the adapter's list must keep the same order;
							// leftSide must already be registered by its fragment.
							currentTag = allTagsOfCurrentECU.get(position);
							leftSide.showAllCodingPossibilitiesForCodingTag(currentTag);
							refreshScreen();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

		} else {
			filterForPossibilitiesSpinner.setVisibility(View.GONE);
			selectedECUTV.setVisibility(View.VISIBLE);
			selectedECUTV.setText(getString(R.string.Coding_changeCarScreen_codingsForECU_lbl) + " " + currentBaseSession.currentECUVariant.name);
		}
				
		// Stays disabled until refreshScreen finds pending lines and a base quality of 0.
		writeToCarOrUnlockCodingBtn.setEnabled(false);

		writeToCarOrUnlockCodingBtn
				.setOnClickListener(new Button.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// KWP over Bluetooth with an older adapter, or the demo version in real
						// mode, gets a popup instead of the disclaimer.
						if (mainDataManager.connectionTypeIsKWPBT() && !mainDataManager.adapterIsNewGeneration) {
							String title = getString(R.string.Settings_infoL);
							String message = getString(R.string.Coding_status_wrongProtocolKWPinBT);
							showPopupGetAdapterWithMessage(title, message);							
						} else if (mainDataManager.isDemoVersionInRealModeBMW()) {
							String title = getString(R.string.Settings_infoL);
							String message = getString(R.string.Coding_NoCodingAvailable);
							showPopupGetFullVersion(title, message);
						} else {
							showDisclaimer();	
						}
					}
				});

		resetSelectionBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops every edit by recloning the base; rightSide is set when a possibility is
				// clicked, and its value list is redrawn for that same possibility against the
				// fresh clone.
				resetModdedSessionFromBaseSession(currentBaseSession);
				CodingPossibilityForECU selectedPossibility = rightSide.currentPossibility;
				rightSide
						.showAllCodingValuesForPossibility(selectedPossibility);
				refreshScreen();

			}
		});

		refreshScreen();
	}

	@Override
	public void refreshScreen() {
		// A currentPosition of -1 means no possibility is selected, so the status shows the tag's
		// description; otherwise it shows the selected possibility's description.
		if (leftSide == null || leftSide.currentPosition == -1) {
			currentStatus.setText(currentTag.description);
		} else {
			CodingPossibilityForECU tmpPossibility = rightSide.currentPossibility;
			String tmpDesc = tmpPossibility.description;
			currentStatus.setText(tmpDesc);
		}

		// Appends to the text just set, so it has to run after the description is written.
		displayConnectionQualityForECU();

		if (ChangeCarCoding_Screen.currentModdedSession.linesToWrite.size() == 0) {
			resetSelectionBtn.setEnabled(false);
			writeToCarOrUnlockCodingBtn.setEnabled(false);
		} else {
			resetSelectionBtn.setEnabled(true);
			// Writing becomes possible only when the base quality is 0, the value shown as
			// sufficient communication quality.
			if (currentBaseSession.quality == 0) {
				writeToCarOrUnlockCodingBtn.setEnabled(true);
			}
		}

		if (leftSide == null || leftSide.currentPosition == -1) {
			selectedPossibilityTV
					.setText(getString(R.string.Coding_changeCarScreen_selectCoding_lbl));
			if (rightSide != null) {
				rightSide.clearListView();
			}

		} else {
			CodingPossibilityForECU tmpPossibility = rightSide.currentPossibility;
			String tmpName = tmpPossibility.name;
			selectedPossibilityTV.setText(tmpName);
		}

		// The loading spinner shows while the left list is registered but nothing in it is
		// selected yet.
		if (leftSide != null && leftSide.currentPosition == -1) {
			loadingSpinnerBar.setVisibility(View.VISIBLE);
		} else {
			loadingSpinnerBar.setVisibility(View.GONE);
		}
	}

	public void displayConnectionQualityForECU() {
		String qualityStr = "";
		if (currentBaseSession.quality == 0) {
			qualityStr = getString(R.string.Coding_communicationQuality_sufficient);
		} else {
			qualityStr = getString(R.string.Coding_communicationQuality_insufficient);
		}

		String newLineIfNeeded = "";
		// Adds a blank-line separator only when the status already holds text.
		if (currentStatus.getText().equals("")) {
			newLineIfNeeded = "";
		} else {
			newLineIfNeeded = "\n\n";
		}

		currentStatus.setText(currentStatus.getText() + newLineIfNeeded + getString(R.string.Coding_communicationQuality_lbl) + " " + qualityStr);

	}

	public void backupModdedSession() {
		// Takes the session reference at call time; the backup file is written from it one second
		// later on the scheduler thread, with argument 2.
		final CodingSessionInformation finalSession = ChangeCarCoding_Screen.currentModdedSession;
		scheduler.schedule(new Runnable() {
			public void run() {
				CodingECUV
						.writeBackupFileFromCodingSessionInformation(
								finalSession,
								2);
			}
		}, 1, TimeUnit.SECONDS);
	}

	public void writeToCarAndCheckIfWritingWasSuccessful() {

		// The requested service is None while the write runs and is set back to KeepBusy once it
		// finishes.
		ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);

		CodingSessionInformation sessionToWrite = ChangeCarCoding_Screen.currentModdedSession;
		CodingECUV.writeSessionToCarAndUpdateProgressBar(sessionToWrite,
				progressDialogForCoding);

		// Reset modded session (now coded)
		if (ChangeCarCoding_Screen.currentModdedSession.isValid) {
			currentBaseSession = ChangeCarCoding_Screen.currentModdedSession;
			currentBaseSession.linesToWrite.clear();
			ChangeCarCoding_Screen.currentModdedSession = currentBaseSession
					.cloneSession();

			// Keep the coding first screen in sync with the coded session
			Coding_First_Screen.currentSession = currentBaseSession
					.cloneSession();
		}

		ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);

	}

	/**
	 * Adds the dialog under the tag "dialog" and runs pending transactions at once, so the dialog
	 * is attached when this returns.
	 */
	private void finalizeInitOfDialog(SherlockDialogFragment dialog) {
		FragmentManager fragMgr = getSupportFragmentManager();

		FragmentTransaction ft = fragMgr.beginTransaction();
		ft.add(dialog, "dialog");
		ft.commit();

		getSupportFragmentManager().executePendingTransactions();
	}

	public void initializeProgressBarWithTitle(String title,
			int numberOfMsgInTotal) {
		progressDialogForCoding = ProgressDialogDuringDiagnosisOrClearingOrCoding_F
				.newInstance(title, numberOfMsgInTotal);

		finalizeInitOfDialog(progressDialogForCoding);
	}

	public void showDisclaimer() {
		CarlyFeatureHandler featureHandler = CarlyFeatureHandler
				.getSingletonAndBindCurrentActivity(this);
	
		// Coding the CIC needs the "idrive_bmwhat" extra function; without it a purchase popup is
		// shown and no disclaimer opens.
		if (currentBaseSession.currentECUName
				.equals("CIC")
				&& !featureHandler
						.isExtraFunctionAvailable("idrive_bmwhat")) {

			String titleString = getString(R.string.InAppFunctions_iDrive_buyPopup_title);
			String msgString = getString(R.string.InAppFunctions_iDrive_buyPopup_msg);
			showPopup(titleString, msgString);

		} else if (mainDataManager.appMode == 11
				|| mainDataManager.appMode == 13) {
			String voltageStr = MainDataManager.mainDataManager.elmVoltage;
			if (voltageStr.equals("") || !voltageStr.contains("V")) {
				showMsgInToast(getString(R.string.Coding_statusNoVoltageFound));
			} else {
				int positionOfV = voltageStr.indexOf("V");
				String voltageValueStr = voltageStr.substring(0, positionOfV);
				try {
					double voltage = Double.parseDouble(voltageValueStr);
					if (voltage >= 12.5) {

						disclaimerForCoding = DialogWriteDisclaimer
								.newInstance(getString(R.string.Coding_codingDisclaimer_title));
						finalizeInitOfDialog(disclaimerForCoding);
					} else {
						showPopup(getString(R.string.Settings_infoL), getString(R.string.Coding_statusVoltageTooLow));
					}

				} catch (Exception e) {
					showMsgInToast(getString(R.string.Coding_statusNoVoltageFound));
				}
			}
		} else {
			disclaimerForCoding = DialogWriteDisclaimer
					.newInstance(getString(R.string.Coding_codingDisclaimer_title));

			finalizeInitOfDialog(disclaimerForCoding);
		}
	}

	public void closeDisclaimer() {
		disclaimerForCoding.dismiss();
		getSupportFragmentManager().executePendingTransactions();
		refreshScreen();
	}

	public void closeDisclaimerAndStartCoding() {
		disclaimerForCoding.dismiss();
		getSupportFragmentManager().executePendingTransactions();

		// Six steps per line to write, plus one
		int numberOfStepsInTotal = currentModdedSession.linesToWrite.size() * 6 + 1;

		// Exceptions for CSM
		if (currentModdedSession.currentECUName
				.equals("CSM")) {
			numberOfStepsInTotal++;
		}

		// Exceptions for ECUs that need a reset after coding
		if (currentBaseSession.currentECUVariant.needsResetAfterCoding()) {
			numberOfStepsInTotal++;
		}

		// Exceptions for CIC
		if (currentBaseSession.currentECUName
				.equals("CIC")) {
			numberOfStepsInTotal += 20;
		}

		initializeProgressBarWithTitle(
				getString(R.string.Coding_progressDialogWritingCodingData),
				numberOfStepsInTotal);

		// Write coding and back it up on the scheduler thread
		scheduler.schedule(new Runnable() {
			public void run() {
				writeToCarAndCheckIfWritingWasSuccessful();
				backupModdedSession();
			}
		}, 1, TimeUnit.SECONDS);

	}

	@Override
	public void closeProgressDialog() {
		progressDialogForCoding.dismiss();
		getSupportFragmentManager().executePendingTransactions();

		// Only the default branch exists, so every close ends in a refreshScreen.
		switch (stageForWriting) {

		default:
			refreshScreen();
			break;
		}

	}

	public void setStatusText(String msg) {
		currentStatus.setText(msg);
	}

	public void resetModdedSessionFromBaseSession(
			CodingSessionInformation baseSession) {
		// Gives a new clone, so later edits never touch the base session.
		ChangeCarCoding_Screen.currentModdedSession = baseSession.cloneSession();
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

	public void showInProgessToast() {
		Toast.makeText(this.getBaseContext(),
				"In Vorbereitung / not ready yet :-)", Toast.LENGTH_SHORT)
				.show();
	}

	public void showMsgInToast(String msg) {
		Toast.makeText(this.getBaseContext(), msg, Toast.LENGTH_SHORT)
				.show();
	}

}
