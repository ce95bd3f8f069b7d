/*
 * Lets the user choose which ECUs of the selected vehicle model to diagnose, start a diagnosis,
 * switch to a view of the faults found, select faults for clearing and start clearing, and mail
 * session logs or fault reports. Selection lives on the WorkableECU objects of
 * mainDataManager.workableModell as selectedForDiagnosis and selectedForClearing.
 * currentScreenState_diagnosis_or_clearing decides which of those flags the select-all buttons
 * write and which counters updateAllDependingDataOnScreen shows. Starting a run adds a progress
 * dialog fragment and, 10 ms later on a single-thread scheduler, hands a task constant to
 * ProtocolLogic. The overridden closeProgressDialog then dismisses the dialog and shows follow-up
 * alerts, while the right pane in R.id.detailFragment is swapped between a selection fragment and
 * a fault fragment.
 */
package com.nordeNix.Screens.Diagnosis;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.appboy.Appboy;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ConnectivityInfo;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.InAppFunctionsBMWBike.InApps_ScreenBMWBike;
import com.nordeNix.Screens.InAppFunctionsMB.InApps_ScreenMB;
import com.nordeNix.Utils.PDF.PDFUtil;
import com.nordeNix.Utils.VerticalLabelView;
import com.nordeNix.communication.InterBT;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This class shows all the available ECUs in the car
 * model and enables users to select which ECUs they want to diagnose
 */
public class Diagnosis_Screen extends ActionBar_Base_Screen {


	/**
	 * Shared by all instances of this screen. It is set true before each diagnosis or clearing
	 * starts and in onResume, and set false only by diagnosisHasBeenInterruptedByUser.
	 */
	public static boolean canContinueWithDiagnosisOrClearing = true;


	/**
	 * Left-hand list of ECU categories. Its adapter must be an ECUKategoryListDisplayArrayAdapter,
	 * because switchBetweenECUSelection_and_FaultsBtn_onClick casts to that type.
	 * updateAllDependingDataOnScreen skips refreshing it while it is null.
	 */
	public ListView workableECUKategoriesLV = null;
	/**
	 * List of the ECUs in the selected category. setCheckedAllWorkableECUsInSelectedECUKategory
	 * needs it set, with an adapter that is a BaseAdapter.
	 */
	public ListView rightSideLV = null;
	/**
	 * 0 means choosing ECUs for diagnosis; any other value means the fault view, where ECUs are
	 * chosen for clearing. The code only ever tests against 0, and the switch method sets 0 or 1.
	 */
	public int currentScreenState_diagnosis_or_clearing = 0;
	/**
	 * Stays null until updateAllDependingDataOnScreen picks category 0 the first time it runs.
	 * While it is non-null, the select-all actions also tick the rows of the visible list.
	 */
	public WorkableECUKategorie currentlySelectedWECUKategory = null;

	/**
	 * The Alle or Keine label of the two select buttons also holds their state. A click compares
	 * the label with R.string.Alle to decide whether to select or deselect, then writes the
	 * opposite label.
	 */
	private Button showAllOrOnlyFoundECUsBtn, sendDiagnosisReportBtn, selectAllWECUKategorienBtn, selectAllECUsOfECUKategorieBtn, startDiagnosisOrClearingBtn, switchBetweenECUSelection_and_FaultsBtn;

	private TextView selectedLabelTV;
	private TextView selectedCountTV;
	private TextView selectedSeparatorTV;
	private TextView allFaultsCountTV;
	private TextView allECUCountTV;

	/**
	 * Bound to the same view id as detailedFragmentHeaderTV, so the category name written here and
	 * the mode header written by the switch method overwrite each other.
	 */
	private TextView selectedWECUNameHeaderForDetailedFragment;
	/**
	 * Field initializers run during construction, before onCreate, so
	 * mainDataManager.workableModell must already exist when this screen is created. The total
	 * shown is refreshed in updateAllDependingDataOnScreen, as a diagnosis adds the ECUs it found.
	 */
	private int allECUCount = mainDataManager.workableModell.getNumberOfAllWorkableECUs();
	private TextView detailedFragmentHeaderTV;
	private VerticalLabelView sidebarTextTV;

	/**
	 * Replaced on every start of a diagnosis or clearing. closeProgressDialog dismisses whichever
	 * instance is current, so one of the two perform methods must have run first.
	 */
	ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogDuringDiagnosisOrClearing;
	/**
	 * Records which kind of run the dialog belongs to, so that closeProgressDialog can choose the
	 * follow-up alert.
	 */
	private int stageOfProgressDialogDuringDiagnosisOrClearing;
	/**
	 * These are final ints with constant initializers, so they are constant expressions. That lets
	 * closeProgressDialog use them as case labels even though they are instance fields.
	 */
	private final int STAGE_DIAGNOSIS = 1, STAGE_CLEARING = 2;

	private static final boolean DEBUG = true;


	/**
	 * The three tab callbacks only log a method name taken from the current stack trace. Tab
	 * selection for this screen is made by selectMyTab in onResume.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Screen_ID = 2;

		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

		// The layout must be set before initScreen, which looks up every button and label by id
		// and attaches listeners to them.
		setContentView(R.layout.screen_ecufordiagnosis);

		// initScreen has to run before selectAllWECUKategorien, because that method writes the
		// button labels and calls updateAllDependingDataOnScreen, which uses the views bound here.
		initScreen();

		// will select All workable ECU Categories meaning, that all workableECUs are selected for diagnosis
		selectAllWECUKategorien(true);
	}

	/**
	 * sets the checked state of all entries of the right side listview and refreshes it
	 */
	public void setCheckedAllWorkableECUsInSelectedECUKategory(boolean value) {
		// Only changes the checked state of the rows in the list. The WorkableECU selection flags
		// are set by the callers. notifyDataSetChanged makes the visible rows redraw with the new
		// state.
		int n = rightSideLV.getAdapter().getCount();
		for (int i = 0; i < n; i++) {
			rightSideLV.setItemChecked(i, value);
		}
		((BaseAdapter) rightSideLV.getAdapter()).notifyDataSetChanged();
	}


	/**
	 * A single thread, so the requests from performDiagnose and performLoescheFehler run one at a
	 * time. onDestroy shuts it down.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	public void performDiagnose() {
		// The stage is stored before the dialog opens, so closeProgressDialog can tell a diagnosis
		// from a clearing when the run ends.
		stageOfProgressDialogDuringDiagnosisOrClearing = STAGE_DIAGNOSIS;

		// The dialog title depends on communicationEnhancedDepthFlag; the dialog itself is the
		// same in both cases.
		if (mainDataManager.communicationEnhancedDepthFlag) {
			progressDialogDuringDiagnosisOrClearing = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(getResources().getString(R.string.SelectEcuForDiagnosis_DialogDuringDiagnosisTitleEnhanced));
		} else {
			progressDialogDuringDiagnosisOrClearing = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(getResources().getString(R.string.SelectEcuForDiagnosis_DialogDuringDiagnosisTitle));
		}
		FragmentManager fragMgr = getSupportFragmentManager();
		FragmentTransaction ft = fragMgr.beginTransaction();
		ft.add(progressDialogDuringDiagnosisOrClearing, "dialog");
		ft.commit();
		// commit only queues the transaction. Executing it here attaches the dialog fragment
		// before the scheduled request below can start the work.
		getSupportFragmentManager().executePendingTransactions();

		// The request is posted 10 ms later onto the scheduler's single thread, off the UI thread.
		// The runnable only records the requested task with ProtocolLogic, so this method returns
		// at once, and the end of the run arrives through closeProgressDialog.
		scheduler.schedule(new Runnable() {
			public void run() {
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_Diagnosis);
			}
		}, 10, TimeUnit.MILLISECONDS);


	}

	public void performLoescheFehler() {
		// Same sequence as performDiagnose: record the stage, attach the dialog synchronously,
		// then request the clearing task on the scheduler. Here there is only one dialog title.
		stageOfProgressDialogDuringDiagnosisOrClearing = STAGE_CLEARING;

		progressDialogDuringDiagnosisOrClearing = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(getResources().getString(R.string.SelectEcuForDiagnosis_DialogDuringClearingTitle));
		FragmentManager fragMgr = getSupportFragmentManager();
		FragmentTransaction ft = fragMgr.beginTransaction();
		ft.add(progressDialogDuringDiagnosisOrClearing, "dialog");
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();

		scheduler.schedule(new Runnable() {
			public void run() {
				ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_Clearing);
			}
		}, 10, TimeUnit.MILLISECONDS);
	}

	/**
	 * Because the button label doubles as its state, writing Alle or Keine here decides what the
	 * next click on this button does.
	 */
	public void setSelectAllECUsOfECUKategorieBtn(String txt) {
		selectAllECUsOfECUKategorieBtn.setText(txt);
	}

	private void selectOrDeselectAllWECUKategorien() {
		// The button reads Alle when its next click should select. So a label equal to
		// R.string.Alle selects everything, and any other label, such as Keine, deselects
		// everything.
		boolean selectFlag = selectAllWECUKategorienBtn.getText().toString().equals(getResources().getString(R.string.Alle));

		selectAllWECUKategorien(selectFlag);
	}

	private void deselectAllWECUsForClearing() {
		// Runs before each new diagnosis, so no ECU stays marked for clearing from faults that the
		// new run may no longer report.
		for (WorkableECUKategorie tmpWECUK : mainDataManager.workableModell.workableECUKategorien) {
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
				tmpWECU.selectedForClearing = false;
			}
		}
	}

	/**
	 * method selects all (if parameter true is) or deselect all {@link WorkableECU}s
	 * 
	 * @param trueOrFalse if true, it selects all, else it deselects all workableECUs
	 */
	private void selectAllWECUKategorien(boolean trueOrFalse) {
		// Both labels are read once here and used after the loops to flip the two buttons.
		String textForAlle = getResources().getString(R.string.Alle);
		String textForKeine = getResources().getString(R.string.Keine);

		// In selection mode every ECU gets selectedForDiagnosis. In fault mode only ECUs with at
		// least one fault code change selectedForClearing. For example, in a category of three
		// ECUs where only one has two faults, only that one ECU changes and the other two keep
		// their flag.
		for (WorkableECUKategorie tmpWECUK : mainDataManager.workableModell.workableECUKategorien) {
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
				if (currentScreenState_diagnosis_or_clearing == 0) {
					// Diagnose state
					tmpWECU.selectedForDiagnosis = trueOrFalse;
				} else {
					// Clearing State (by error)
					// select only if there are faults
					if (tmpWECU.foundFaultCodes.size() > 0) {
						tmpWECU.selectedForClearing = trueOrFalse;
					} // if there are faults
				} // diagnosis or clearing
			} // for each ECU of each Kategory
		} // for each ECU Kategory
		// Both buttons get the opposite label: after selecting all they read Keine, so their next
		// click deselects. Both change even though the category button acts on only one category.
		if (trueOrFalse) {
			selectAllWECUKategorienBtn.setText(textForKeine);
			selectAllECUsOfECUKategorieBtn.setText(textForKeine);
		} else {
			selectAllWECUKategorienBtn.setText(textForAlle);
			selectAllECUsOfECUKategorieBtn.setText(textForAlle);
		}

		// ALso set for the visible list - just for optics
		if (currentlySelectedWECUKategory != null) {
			setCheckedAllWorkableECUsInSelectedECUKategory(trueOrFalse);
		}

		// Update screen
		updateAllDependingDataOnScreen();
	}



	public static void doSendLogFile(String fileName, String subjectTxt, String bodytxt, Context context, String fileNamePDF) {
		// Files are read from and written to a fixed BMWhat folder under the root of external
		// storage. The mkdirs result is ignored, since the folder may already exist.
		String sdCard = Environment.getExternalStorageDirectory().toString();

		// create the path to the log
		String myDir = sdCard + "/BMWhat/";
		File myDirectory = new File(myDir);
		myDirectory.mkdirs();

		Intent sendIntent = null;
		boolean noErrors = true;
		ArrayList<Uri> uris = new ArrayList<Uri>();

		File outputFile;
		Uri uri;

		// Up to three files are attached, and each only if it exists: fileName, the same name with
		// the prefix pre, and the PDF. For example, for a log file named log.txt, prelog.txt is
		// also looked for.
		outputFile = new File(myDirectory, fileName);
		if (outputFile.exists()) {
			// Each attachment is given as a file URI built from the folder path and the file name.
			uri = Uri.parse("file://" + myDir + fileName);
			uris.add(uri);
		}

		String preFileName = "pre" + fileName;
		outputFile = new File(myDirectory, preFileName);
		if (outputFile.exists()) {
			uri = Uri.parse("file://" + myDir + preFileName);
			uris.add(uri);
		}

		// support PDF
		if (!fileNamePDF.equals("")) {
			outputFile = new File(myDirectory, fileNamePDF);
			if (outputFile.exists()) {
				uri = Uri.parse("file://" + myDir + fileNamePDF);
				uris.add(uri);
			}
		}

		// When none of the files exist, noErrors becomes false: no intent is built, and the only
		// result is the No Log available toast.
		if (uris.size() > 0) {
			sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				// The session log handle is closed only when at least one file is attached. An
				// IOException is printed and the send still goes ahead. There is no handle when the
				// storage was not mounted for the session log (writeToFile gave null).
				if (MainDataManager.mainDataManager.sessionLogFileHandle != null)
					MainDataManager.mainDataManager.sessionLogFileHandle.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			noErrors = false;
		}

		// sendIntent is non-null on this path, because noErrors stays true only when at least one
		// file was added.
		if (noErrors == true) {
			sendIntent.setType("text/plain");

			String sendToStr = "";
			// The recipient follows the product checks in order, so a later matching check
			// overrides an earlier one. If none match, the recipient stays an empty string.
			if (DiagConstants.isBMW()) {
				sendToStr = "bmw@support.example";
			}
			if (DiagConstants.isMB()) {
				sendToStr = "mercedes@support.example";
			}

			if (DiagConstants.isBMWBike()) {
				sendToStr = "bmw-bikes@support.example";
			}

			// Beta mode, or DiagConstants.just, overrides every recipient. It also puts BETA and
			// betaTestDescription, then a colon, in front of the subject.
			if (MainDataManager.mainDataManager.betaTestOn || DiagConstants.just) {
				sendToStr = "beta@support.example";
				subjectTxt = "BETA " + MainDataManager.mainDataManager.betaTestDescription + ": " + subjectTxt;
			}
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { sendToStr });
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subjectTxt);
			sendIntent.putExtra(Intent.EXTRA_TEXT, bodytxt);
			sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			try {
				// The user picks the mail app from a chooser. If no app can take the intent, the
				// user sees a toast instead of an exception.
				context.startActivity(android.content.Intent.createChooser(sendIntent, "Send mail..."));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "No Log available.", Toast.LENGTH_SHORT).show();
		}
	}


	// include consumable activation
	private AlertDialog.Builder createAfterDiagnosticsAlert_BMW_BMWBike() {

		// Only builds the dialog and does not show it. The message and buttons are chosen from
		// three facts read below: whether any ECU responded, whether any fault was found, and
		// whether a diagnostic session balance is left.
		String connectionInfoStr = getConnectionInfoForAlertDialog();

		final AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle(getString(R.string.Settings_infoL));

		final String getHelpBtnText = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_btn_getHelp);
		final String getReportOnceBtnText = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_btn_getReportOnce);
		final String getAdapterBtnText = getString(R.string.Common_getAdapter);

		final String showFaultsBtnText = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_btn_showFaults);
		final String unlockDiagBtnText = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_btn_unlockDiagnoticsNow);

		// The anonymous listeners can only capture final locals, so the connection text and this
		// screen are copied into finals.
		final String connectionInfoStr_final = connectionInfoStr;

		final Diagnosis_Screen screen = this;

		// Records analytics under whichever product check holds, mails the session log with the
		// connection info text as the body and no PDF, then finishes this activity.
		DialogInterface.OnClickListener getHelpBtnListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Send log
				if (DiagConstants.isBMW()) {
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
				}
				if (DiagConstants.isBMWBike()) {
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
				}
				if (DiagConstants.isMB()) {
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
				}

				String filename = mainDataManager.mLogFileName;
				String fullVersionStr = MainDataManager.mainDataManager.currentAppTypeSuffix();
				String askQuestionTxt = getResources().getString(R.string.SelectEcuForDiagnosis_SendLogInLiteVersionQuestion);
				String subject = "Session Log BMWhat" + fullVersionStr + " - " + askQuestionTxt;
				Diagnosis_Screen.doSendLogFile(filename, subject, connectionInfoStr_final, screen, "");
				finish();
			}
		};

		// Like the help listener, but with a Report subject. Analytics are recorded only under
		// isBMW and isMB.
		DialogInterface.OnClickListener getReportOnceBtnListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (DiagConstants.isBMW()) {
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
				}
				if (DiagConstants.isMB()) {
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
				}
				String filename = mainDataManager.mLogFileName;
				String fullVersionStr = MainDataManager.mainDataManager.currentAppTypeSuffix();
				String subject = "Session Log BMWhat" + fullVersionStr + " - Report";
				Diagnosis_Screen.doSendLogFile(filename, subject, connectionInfoStr_final, screen, "");
				finish();
				return;
			}
		};

		DialogInterface.OnClickListener getAdapterBtnListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				gotoOtherScreen(Screen_Adapter);
			}
		};

		DialogInterface.OnClickListener showFaultsBtnListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Uses one diagnostic session, for example taking a balance of 3 down to 2. It
				// then activates diagnostics and logs the redemption.
				// switchBetweenECUSelection_and_FaultsBtn_onClick returns early unless
				// isDiagnosticsCurrentlyUnlocked() is true, and the activation call is made before
				// it.
				mainDataManager.balanceOfDiagnosticSessions--;
				mainDataManager.activateDiagnosticsForCurrentSession();
				Calendar nowCal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
				String nowStr = sdf.format(nowCal.getTime());

				// Adds a new line to the purchase history, holding the redeemed text and the
				// current time formatted as dd-MM-yyyy HH:mm.
				mainDataManager.diagnosticSessionHistorySinceLastConsumablePurchase = String.format("%s\n%s %s", mainDataManager.diagnosticSessionHistorySinceLastConsumablePurchase, getString(R.string.Consumable_diagnostics_history_redeemed), nowStr);

				switchBetweenECUSelection_and_FaultsBtn_onClick();
			}
		};

		DialogInterface.OnClickListener unlockDiagBtnListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				gotoIntroductionScreenForFunctionName("DIAG");
			}
		};


		String message;
		boolean ecusFound, balanceLeft, faultsFound;

		// Each count is reduced to a flag that is true only when it is above zero.
		if (mainDataManager.workableModell.getNumberOfAllECUsThatResponded() > 0) {
			ecusFound = true;
		} else {
			ecusFound = false;
		}

		if (mainDataManager.workableModell.getNumberOfAllIdentifiedFaults() > 0) {
			faultsFound = true;
		} else {
			faultsFound = false;
		}

		if (mainDataManager.balanceOfDiagnosticSessions > 0) {
			balanceLeft = true;
		} else {
			balanceLeft = false;
		}

		// With no ECUs responding, the buttons are help and get adapter. With ECUs but no faults,
		// there is only help. With faults and a balance left, there are show faults and help. With
		// faults and no balance, there are unlock and report once.
		if (!ecusFound) {
			message = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_msg_noECUsFound);
			helpBuilder.setPositiveButton(getHelpBtnText, getHelpBtnListener);
			helpBuilder.setNegativeButton(getAdapterBtnText, getAdapterBtnListener);

		} else if (!faultsFound) {
			message = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_msg_ecusFound_noFaultsFound);
			helpBuilder.setPositiveButton(getHelpBtnText, getHelpBtnListener);

		} else {


			if (balanceLeft) {
				String formatStr = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_msg_ecusFound_faultsFound_consumablesLeft);
				// The format string receives the remaining balance, so a balance of 3 puts 3 into
				// the message.
				message = String.format(formatStr, mainDataManager.balanceOfDiagnosticSessions);
				helpBuilder.setPositiveButton(showFaultsBtnText, showFaultsBtnListener);
				helpBuilder.setNegativeButton(getHelpBtnText, getHelpBtnListener);

			} else {
				message = getString(R.string.SelectEcuForDiagnosis_dialogAfterDiagnostics_msg_ecusFound_faultsFound_noConsumablesLeft);
				helpBuilder.setPositiveButton(unlockDiagBtnText, unlockDiagBtnListener);
				helpBuilder.setNegativeButton(getReportOnceBtnText, getReportOnceBtnListener);
			}
		}
		helpBuilder.setMessage(message);

		return helpBuilder;
	}

	private void showAlertNoFaultDetailsAvailableInDemoApp() {
		// Starts from an empty builder. Under isBMW it is replaced by the after-diagnostics
		// builder. isMB and isBMWBike add their own title, message, a licence button and an OK
		// button that finishes the activity. isVW sets only a title and OK.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);

		if (DiagConstants.isBMW()) {
			helpBuilder = createAfterDiagnosticsAlert_BMW_BMWBike();
		} 


		if (DiagConstants.isMB()) {
			helpBuilder.setTitle(getString(R.string.SelectEcuForDiagnosis_checkResultsAlertMB_title));

			helpBuilder.setMessage(getString(R.string.SelectEcuForDiagnosis_NoFaultDetailAvailableMB));

			helpBuilder.setNeutralButton(getString(R.string.SelectEcuForDiagnosis_sendSessionLogAlertMB_getLicense),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The licence button opens the in-app purchase screen of the matching
							// product.
							gotoScreen(InApps_ScreenMB.class);
						}
					});

			helpBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}

		if (DiagConstants.isBMWBike()) {
			helpBuilder.setTitle(getString(R.string.SelectEcuForDiagnosis_checkResultsAlertMB_title));

			helpBuilder.setMessage(getString(R.string.SelectEcuForDiagnosis_NoFaultDetailAvailableBMWBike));

			helpBuilder.setNeutralButton(getString(R.string.SelectEcuForDiagnosis_sendSessionLogAlertMB_getLicense),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							gotoScreen(InApps_ScreenBMWBike.class);
						}
					});

			helpBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
		
		if (DiagConstants.isVW()) {
			helpBuilder.setTitle("Information");

			helpBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}

		// The dialog is built and shown anew on every call.
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	private void openURL(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}

	/**
	 * shows the alert after a diagnosis while diagnostics is not unlocked,
	 * offering to send the session log
	 */
	private void showAlertInLiteAppToSendSessionLogOrNot() {
		// Under isBMW and isBMWBike this uses the same builder as the after-diagnostics alert.
		// Under isMB it builds a dialog with OK, which finishes the activity, and Send, which
		// mails the session log.
		String ciStr = getConnectionInfoForAlertDialog();

		final String connectionInfoStr_final = ciStr;
		final Diagnosis_Screen screen = this;
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);


		if (DiagConstants.isBMW()) {
			alertBuilder = createAfterDiagnosticsAlert_BMW_BMWBike();
		}

		if (DiagConstants.isBMWBike()) {
			alertBuilder = createAfterDiagnosticsAlert_BMW_BMWBike();
		}

		if (DiagConstants.isMB()) {

			alertBuilder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});


			alertBuilder.setNegativeButton(getString(R.string.Common_send), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Send log
					if (DiagConstants.isMB()) {
						Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
						Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
						Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
					}
					String filename = mainDataManager.mLogFileName;
					String fullVersionStr = MainDataManager.mainDataManager.currentAppTypeSuffix();
					// The subject stays empty unless isMB holds, which is always the case inside
					// this branch.
					String subject = "";
					if (DiagConstants.isMB()) {
						subject = "Session Log MerceWhat" + fullVersionStr;
					}
					doSendLogFile(filename, subject, connectionInfoStr_final, screen, "");
					finish();
				}
			});

			String alertTitle, alertMsg;
			// The licence title, message and button appear only when more than 5 ECUs were found.
			// With 6 the licence button is offered; with 5 or fewer the info title and the too-few
			// message are shown, with no third button.
			if (mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle > 5) {
				alertTitle = getString(R.string.SelectEcuForDiagnosis_sendSessionLogAlertMB_title);
				alertMsg = getString(R.string.SelectEcuForDiagnosis_sendSessionLogAlertMB_enoughECUsFound);

				alertBuilder.setNeutralButton(getString(R.string.SelectEcuForDiagnosis_sendSessionLogAlertMB_getLicense),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (DiagConstants.isMB()) {
							gotoScreen(InApps_ScreenMB.class);
						}
					}
				});
			} else {
				alertTitle = getString(R.string.Settings_infoL);
				alertMsg = getString(R.string.SelectEcuForDiagnosis_sendSessionLogAlertMB_tooFewECUsFound);
			}

			alertBuilder.setTitle(alertTitle);
			alertBuilder.setMessage(alertMsg);
		}
		final AlertDialog helpDialog = alertBuilder.create();
		helpDialog.show();

	}

	/**
	 * gets the explanation text of the connectivity info of the selected vehicle model<br>
	 * to send the string by email
	 * 
	 * @return the explanation text, or a default text if it is not available
	 */
	private String getConnectionInfoForAlertDialog() {
		// The object built here is kept only if the getter throws. If the getter returns null, the
		// method logs and keeps the default text. An exception from getExplanationText is ignored,
		// and the default text is returned.
		ConnectivityInfo ci = new ConnectivityInfo(207);
		try {
			ci = mainDataManager.ausgewahltesFahrzeugModell.getConnectivityInfo();
		} catch (Exception e) {
		}
		String strX = "Connected Adapter 1";

		if (ci == null) {
			MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ERROR: No Info");
		} else {
			try {
				strX = ci.getExplanationText();
				MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " STRX OK=" + strX);
			} catch (Exception e) {
			}
		}
		return strX;
	}

	public void initScreen() {
		// Must run after setContentView. Every later method uses these buttons and labels without
		// checking them for null.
		showAllOrOnlyFoundECUsBtn = (Button) findViewById(R.id.showAllOrFoundOnly);
		sendDiagnosisReportBtn = (Button) findViewById(R.id.sendReport);
		selectAllWECUKategorienBtn = (Button) findViewById(R.id.btn_all_none);
		selectAllECUsOfECUKategorieBtn = (Button) findViewById(R.id.btn_all_none2);
		startDiagnosisOrClearingBtn = (Button) findViewById(R.id.btn_start_diagnosis);
		switchBetweenECUSelection_and_FaultsBtn = (Button) findViewById(R.id.btn_show_faults);

		showAllOrOnlyFoundECUsBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String txt;

				// Switches the filter between 101 and 102. The label set matches the one
				// updateAllDependingDataOnScreen chooses: 102 goes with the FoundOnly text and 101
				// with the All text. The right pane, if present, then redraws its entries.
				if (mainDataManager.selectionFilterForECUsInReport == 101) {
					txt = getResources().getString(R.string.SelectEcuForClearing_AhowAllOrFoundOnly_FoundOnly);
					showAllOrOnlyFoundECUsBtn.setText(txt);
					mainDataManager.selectionFilterForECUsInReport = 102;
				} else {
					txt = getResources().getString(R.string.SelectEcuForClearing_AhowAllOrFoundOnly_All);
					showAllOrOnlyFoundECUsBtn.setText(txt);
					mainDataManager.selectionFilterForECUsInReport = 101;
				}

				RightSide_BaseFragment f = (RightSide_BaseFragment) getSupportFragmentManager().findFragmentById(R.id.detailFragment);
				if (f != null) {
					f.showAllEntriesInCurrentlySelectedECUKategory();
				}
			}
		});

		// SEND REPORT
		final Context screen = this;

		// sendFaultReport is static, so it is given the screen captured as a final Context.
		sendDiagnosisReportBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				sendFaultReport(screen);
			}
		});

		selectAllWECUKategorienBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectOrDeselectAllWECUKategorien();
			}
		});

		selectAllECUsOfECUKategorieBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Works like the global select-all action, limited to the current category, and it
				// flips only this button's label. With no category selected, it just refreshes the
				// screen.
				if (currentlySelectedWECUKategory != null) {
					String selectAllECUsBtnTitle = selectAllECUsOfECUKategorieBtn.getText().toString();
					String textForAlle = getResources().getString(R.string.Alle);
					String textForKeine = getResources().getString(R.string.Keine);
					boolean selectFlag = selectAllECUsBtnTitle.equals(textForAlle);
					for (WorkableECU tmpWECU : currentlySelectedWECUKategory.workableECUs) {
						if (currentScreenState_diagnosis_or_clearing == 0) {
							// Diagnose state
							tmpWECU.selectedForDiagnosis = selectFlag;
						} else {
							// Clearing State (by error)
							// select only if there are faults
							if (tmpWECU.foundFaultCodes.size() > 0) {
								tmpWECU.selectedForClearing = selectFlag;
							}
						}
					}
					if (selectFlag) {
						selectAllECUsOfECUKategorieBtn.setText(textForKeine);
					} else {
						selectAllECUsOfECUKategorieBtn.setText(textForAlle);
					}
					setCheckedAllWorkableECUsInSelectedECUKategory(selectFlag);

				}
				updateAllDependingDataOnScreen();
			}
		});

		startDiagnosisOrClearingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (DiagConstants.isBMW()) {
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_INITIATED_DIAG");
				}

				if (DiagConstants.isMB()) {
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_INITIATED_DIAG");
				}

				// The last used ECU id in InterBT is reset before every start, whether a diagnosis
				// or a clearing.
				InterBT.resetLastECUIDUsed();

				// This is always the count selected for diagnosis, whatever mode the screen is in.
				// When it is zero, everything is selected first.
				int numberOfSelectedWECUsForDiagnosisOrClearing = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForDiagnosis();

				// Auto select ALL if non of the available are seleted by user
				if (numberOfSelectedWECUsForDiagnosisOrClearing == 0) {
					selectAllWECUKategorien(true);
					updateAllDependingDataOnScreen();
				}


				// Not connected: a prompt to connect appears. Selection mode: a diagnosis starts.
				// Fault mode: clearing starts only while diagnostics is unlocked; otherwise the
				// click does nothing more.
				if (!mainDataManager.isConnected()) {
					showPopupWithRedirect_Connection_PleaseConnect();
				} else if (currentScreenState_diagnosis_or_clearing == 0) {
					// While diagnostics is locked, every ECU is diagnosed. This matches
					// updateAllDependingDataOnScreen, which hides the select buttons in that
					// state.
					if (!mainDataManager.isDiagnosticsCurrentlyUnlocked()) {
						// Auto select all workableECUKategorien
						selectAllWECUKategorien(true);
						updateAllDependingDataOnScreen();
					}
					// Diagnosis wanted (has not been yet performed)
					deselectAllWECUsForClearing();
					canContinueWithDiagnosisOrClearing = true;
					// Faults from the previous run are cleared from the model before the new
					// diagnosis, so the fault counts cover only the new run.
					mainDataManager.workableModell.clearAllIdentifiedAndStoredFaultsOnlyInWorkableModell();
					performDiagnose();

					// fehler loeschen
				} else if (mainDataManager.isDiagnosticsCurrentlyUnlocked()) {
					canContinueWithDiagnosisOrClearing = true;
					performLoescheFehler();
				} // Connected to car or not
			}
		});

		switchBetweenECUSelection_and_FaultsBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				switchBetweenECUSelection_and_FaultsBtn_onClick();
			}
		});

		selectedLabelTV = (TextView) findViewById(R.id.selectedInfoL);
		selectedCountTV = (TextView) findViewById(R.id.selectedECUsCount);
		selectedSeparatorTV = (TextView) findViewById(R.id.selectedSeperator);
		allFaultsCountTV = (TextView) findViewById(R.id.numberOfFaultsCount);
		allECUCountTV = (TextView) findViewById(R.id.allECUsCount);
		allECUCountTV.setText(Integer.toString(allECUCount));

		detailedFragmentHeaderTV = (TextView) findViewById(R.id.detailedFragmentHeader);
		sidebarTextTV = (VerticalLabelView) findViewById(R.id.sidebarText);

		selectedWECUNameHeaderForDetailedFragment = (TextView) findViewById(R.id.detailedFragmentHeader);
	}



	/**
	 * Expects a RightSide_BaseFragment in R.id.detailFragment. The class of that fragment decides
	 * the direction: the selection fragment leads to the fault fragment, and any other fragment
	 * leads back to selection.
	 */
	public void switchBetweenECUSelection_and_FaultsBtn_onClick() {

		if (DiagConstants.isBMW()) {
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_CLICKED_SHOW_FAULTS");
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_HAS_CLICKED_SHOW_FAULTS_COUNT", 1);
		}

		if (DiagConstants.isMB()) {
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_CLICKED_SHOW_FAULTS");
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_HAS_CLICKED_SHOW_FAULTS_COUNT", 1);
		}

		if (DiagConstants.isBMWBike()) {
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_CLICKED_SHOW_FAULTS");
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_HAS_CLICKED_SHOW_FAULTS_COUNT", 1);
		}

		// While diagnostics is locked, the alert is shown instead and the mode stays unchanged.
		if (!mainDataManager.isDiagnosticsCurrentlyUnlocked()) {
			showAlertNoFaultDetailsAvailableInDemoApp();
			return;
		}

		String txt;
		RightSide_BaseFragment oldFragment = (RightSide_BaseFragment) getSupportFragmentManager().findFragmentById(R.id.detailFragment);
		RightSide_BaseFragment newFragment = null;
		if (oldFragment != null) {
			oldFragment.clearArea();
			// This compares the exact class, so a subclass of the selection fragment counts as the
			// fault view and switches back to selection.
			if (oldFragment.getClass() == RightSide_SelectForDiagnosis_ECU_F.class) {
				txt = getResources().getString(R.string.Alle);
				selectAllWECUKategorienBtn.setText(txt);
				newFragment = new RightSide_ShowAndSelectForClearing_ECUFehler_F();
				selectAllWECUKategorienBtn.setVisibility(View.VISIBLE);
				selectAllECUsOfECUKategorieBtn.setVisibility(View.VISIBLE);
				switchBetweenECUSelection_and_FaultsBtn.setText(getString(R.string.SelectEcuForDiagnosis_goBack));
				detailedFragmentHeaderTV.setText(getString(R.string.SelectEcuForDiagnosis_foundFaultsL));
				sidebarTextTV.setText(getString(R.string.SelectEcuForDiagnosis_FehlerAnzeige));
				currentScreenState_diagnosis_or_clearing = 1;
				// The disabled state set here does not last. updateAllDependingDataOnScreen below
				// enables the start button again when any fault is selected for clearing.
				startDiagnosisOrClearingBtn.setEnabled(false);
			} else {
				newFragment = new RightSide_SelectForDiagnosis_ECU_F();
				selectAllWECUKategorienBtn.setVisibility(View.VISIBLE);
				selectAllECUsOfECUKategorieBtn.setVisibility(View.VISIBLE);
				switchBetweenECUSelection_and_FaultsBtn.setText(getString(R.string.SelectEcuForDiagnosis_ShowFaults));
				detailedFragmentHeaderTV.setText(getString(R.string.SelectEcuForDiagnosis_selectedECUL));
				sidebarTextTV.setText(getString(R.string.SelectEcuForDiagnosis_ECUAuswahl));
				currentScreenState_diagnosis_or_clearing = 0;
				startDiagnosisOrClearingBtn.setEnabled(true);
			}
		}
		// there has been a change in state of the list, notify the dataset-changed to the listViewAdapter
		ECUKategoryListDisplayArrayAdapter tmpAdapter = (ECUKategoryListDisplayArrayAdapter) workableECUKategoriesLV.getAdapter();
		// The category adapter is told which counts to show before the screen is refreshed.
		tmpAdapter.setWhatToCount(currentScreenState_diagnosis_or_clearing); // 0 = ECU selection, 1 = faults
		updateAllDependingDataOnScreen();

		// The new pane replaces the old one at once, so the fragment is in place when this method
		// returns.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.detailFragment, newFragment);
		transaction.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * updates labels, counters and buttons according to the current state (ECU selection or faults)
	 */
	public void updateAllDependingDataOnScreen() {
		String txt;
		// Selection mode hides the filter and report buttons and shows selected ECUs out of all
		// ECUs. The total is recomputed here rather than taken from allECUCount.
		if (currentScreenState_diagnosis_or_clearing == 0) {
			// Waehle ECUs fuer Diagnose)
			selectedLabelTV.setText(getResources().getString(R.string.SelectEcuForDiagnosis_selectedInfoL_Steuergeraete));
			showAllOrOnlyFoundECUsBtn.setVisibility(View.GONE);
			sendDiagnosisReportBtn.setVisibility(View.GONE);
			// FEHLER (Steuergeraete-Labels)
			int numberOfSelectedWECUsForDiagnosisOrClearing = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForDiagnosis();
			selectedCountTV.setText(Integer.toString(numberOfSelectedWECUsForDiagnosisOrClearing));
			selectedSeparatorTV.setVisibility(View.VISIBLE);
			allECUCountTV.setText(Integer.toString(mainDataManager.workableModell.getNumberOfAllWorkableECUs()));
			allECUCountTV.setVisibility(View.VISIBLE);
			// FEHLERANZEIGE
			int numberOfAllIdentifiedFaults = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
			allFaultsCountTV.setText(Integer.toString(numberOfAllIdentifiedFaults));
			// There are faults that could be shown			
			if (numberOfAllIdentifiedFaults > 0) {
				switchBetweenECUSelection_and_FaultsBtn.setEnabled(true);
			} else {
				switchBetweenECUSelection_and_FaultsBtn.setEnabled(false);
			}

	  		// While diagnostics is locked, the select buttons are hidden, because a diagnosis then
	  		// always runs on every ECU.
	  		if ( ! mainDataManager.isDiagnosticsCurrentlyUnlocked() ) {
				selectAllWECUKategorienBtn.setVisibility(View.GONE);
				selectAllECUsOfECUKategorieBtn.setVisibility(View.GONE);
			} else {
				selectAllWECUKategorienBtn.setVisibility(View.VISIBLE);
				selectAllECUsOfECUKategorieBtn.setVisibility(View.VISIBLE);
			}

			txt = getResources().getString(R.string.SelectEcuForDiagnosis_StartDiagnose);
			startDiagnosisOrClearingBtn.setText(txt);
			if (numberOfSelectedWECUsForDiagnosisOrClearing > 0) {
				startDiagnosisOrClearingBtn.setEnabled(true);
			} else {
				startDiagnosisOrClearingBtn.setEnabled(true);
			}

		} else {
			// Waehle FEHLER loeschen
			// Title update
			selectedLabelTV.setText(getResources().getString(R.string.SelectEcuForDiagnosis_selectedInfoL_Fehler));
			// Fault mode shows the filter and report buttons and the number selected for clearing,
			// without a total.
			showAllOrOnlyFoundECUsBtn.setVisibility(View.VISIBLE);
			sendDiagnosisReportBtn.setVisibility(View.VISIBLE);
			// FEHLER (Steuergeraete-Labels)
			int numberOfSelectedECUFaultsForClearing = mainDataManager.workableModell.getNumberOfSelectedECUFaultsForClearing();
			selectedCountTV.setText(Integer.toString(numberOfSelectedECUFaultsForClearing));
			selectedSeparatorTV.setVisibility(View.GONE);
			allECUCountTV.setVisibility(View.GONE);
			// FEHLERANZEIGE
			int numberOfAllIdentifiedFaults = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
			allFaultsCountTV.setText(Integer.toString(numberOfAllIdentifiedFaults));
			// There are faults that could be shown			
			if (numberOfAllIdentifiedFaults > 0) {
				switchBetweenECUSelection_and_FaultsBtn.setEnabled(true);
			} else {
				switchBetweenECUSelection_and_FaultsBtn.setEnabled(false);
			}
			txt = getResources().getString(R.string.SelectEcuForDiagnosis_StartClearing);
			startDiagnosisOrClearingBtn.setText(txt);
			// Clearing can start only when at least one fault is selected for clearing.
			if (numberOfSelectedECUFaultsForClearing > 0) {
				startDiagnosisOrClearingBtn.setEnabled(true);
			} else {
				startDiagnosisOrClearingBtn.setEnabled(false);
			}
			// The filter label is read back from the stored filter, so it stays correct after the
			// screen resumes.
			if (mainDataManager.selectionFilterForECUsInReport == 102) {
				txt = getResources().getString(R.string.SelectEcuForClearing_AhowAllOrFoundOnly_FoundOnly);
			} else {
				txt = getResources().getString(R.string.SelectEcuForClearing_AhowAllOrFoundOnly_All);
			}
			showAllOrOnlyFoundECUsBtn.setText(txt);
		}
		// Update the label in the listview
		if (workableECUKategoriesLV != null) {
			((ArrayAdapter) workableECUKategoriesLV.getAdapter()).notifyDataSetChanged();
		}

		// Initializes the selected Kategory to first available if no other category has ever been selected
		if (currentlySelectedWECUKategory == null) {
			// The first time this runs, category 0 is selected, so workableECUKategorien must hold
			// at least one entry. A pane that is present is told to show that category's entries.
			WorkableECUKategorie tmpWECUK = mainDataManager.workableModell.workableECUKategorien.get(0);
			setCurrentlySelectedWECUKategory(tmpWECUK);

			RightSide_BaseFragment f = (RightSide_BaseFragment) getSupportFragmentManager().findFragmentById(R.id.detailFragment);

			if (f != null) {
				f.showAllEntriesInCurrentlySelectedECUKategory();
			} else {
				Intent intent = new Intent(getApplicationContext(), RightSide_SelectForDiagnosis_ECU_F.class);
				intent.putExtra("ECUKategoryIndex", 0);
				startActivity(intent);
			}
		}
	}

	/**
	 * creates the fault report (text and PDF) and sends it by email
	 */
	public static void sendFaultReport(Context context) {
		// Needs a loaded workableModell; otherwise the user only sees a No Report available toast.
		// The report and PDF file names are chosen by the product checks, and isVW shares its
		// names as the existing comment states.
		if (MainDataManager.mainDataManager.workableModell != null) {
			String fileName = "";
			String fileNamePDF = "";
			if (DiagConstants.isBMW()) {
				fileName = "FaultReport_CarlyForBMW.txt";
				fileNamePDF = "FaultReport_CarlyForBMW.pdf";
			}
			if (DiagConstants.isBMWBike()) {
				fileName = "FaultReport_CarlyForBMWBike.txt";
				fileNamePDF = "FaultReport_CarlyForBMWBike.pdf";
			}
			// VW shares the file names that the report and its PDF are written under for MB.
			if (DiagConstants.isMB() || DiagConstants.isVW()) {
				fileName = "FaultReport_CarlyForMercedes.txt";
				fileNamePDF = "FaultReport_CarlyForMercedes.pdf";
			}

			String sdCard = Environment.getExternalStorageDirectory().toString();
			String myDir = sdCard + "/BMWhat/";
			File myDirectory = new File(myDir);
			myDirectory.mkdirs();

			// remove the old report before creating a new one
			File outputFile = new File(myDirectory, fileName);
			// The result of delete is ignored, so a report file that does not exist is not an
			// error.
			outputFile.delete();
			MainDataManager.mainDataManager.workableModell.createReportFileWithAllIdentifiedFaults(111);

			String versionName = "No Context available";
			String baseFzgName = " Base: " + MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.baseFahrzeug.name + " ";
			String modelName = "Model: " + MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.name + " ";
			try {
				// If the package cannot be found, the subject keeps the No Context available text
				// in place of the version.
				versionName = "Version: " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			String subject = "";
			String fullVersionStr = MainDataManager.mainDataManager.currentAppTypeSuffix();
			if (DiagConstants.isBMW()) {
				subject = "CarlyForBMW FaultReport " + fullVersionStr + " - " + versionName + baseFzgName + modelName;
			}
			if (DiagConstants.isMB()) {
				subject = "CarlyForMercedes FaultReport " + fullVersionStr + " - " + versionName + baseFzgName + modelName;
			}
			if (DiagConstants.isVW()) {
				subject = "CarlyForVW FaultReport " + fullVersionStr + " - " + versionName + baseFzgName + modelName;
			}
			if (DiagConstants.isBMWBike()) {
				subject = "CarlyForBMWBike FaultReport " + fullVersionStr + " - " + versionName + baseFzgName + modelName;
			}

			// The PDF is written before sending, because doSendLogFile attaches only files that
			// already exist. The subject is also used as the mail body.
			PDFUtil.createPDFFromFaultReport();
			doSendLogFile(fileName, subject, subject, context, fileNamePDF);
		} else {
			Toast.makeText(context, "No Report available.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		// Counters and labels are recomputed on every resume, and the interrupt flag is reset so
		// the next run can proceed.
		updateAllDependingDataOnScreen();
		selectMyTab();

		canContinueWithDiagnosisOrClearing = true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * called when the diagnosis or clearing has finished: closes the progress dialog
	 * and shows the follow-up alerts
	 */
	@Override
	public void closeProgressDialog() {
		// Dismisses the current dialog. While diagnostics is locked, the lite alert follows.
		// Running the pending transactions completes the dismissal before any further alert is
		// built.
		progressDialogDuringDiagnosisOrClearing.dismiss();
		if (!mainDataManager.isDiagnosticsCurrentlyUnlocked()) {
			showAlertInLiteAppToSendSessionLogOrNot();
		}

		getSupportFragmentManager().executePendingTransactions();

		// Afterwards - to a specific second popup
		AlertDialog.Builder builder = null;
		// A diagnosis shows no second alert. A clearing under isMB or isVW shows a
		// turn-motor-off-and-on message whose OK button does nothing beyond closing the dialog.
		switch (stageOfProgressDialogDuringDiagnosisOrClearing) {

		case STAGE_DIAGNOSIS:
			break;
		case STAGE_CLEARING:

			if (DiagConstants.isMB()) {
				builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.SelectEcuForDiagnosis_TurnMotorOffAndOn));
				builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} 

			if (DiagConstants.isVW()) {
				builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.SelectEcuForDiagnosis_TurnMotorOffAndOn));
				builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} 


			break;
		}

		// The counters are refreshed last, so they reflect the faults and selections left by the
		// finished run.
		updateAllDependingDataOnScreen();
	} // closeProgressDialog



	/**
	 * when the current diagnosis is interrupted by the user, this method will set
	 * the flags, that trigger the canceling of the diagnosis activity itself.
	 */
	@Override
	public void diagnosisHasBeenInterruptedByUser() {
		// Setting the shared flag to false is how the interruption becomes visible to code that
		// checks canContinueWithDiagnosisOrClearing.
		canContinueWithDiagnosisOrClearing = false;
		updateAllDependingDataOnScreen();
	}

	public void setCurrentlySelectedWECUKategory(WorkableECUKategorie wECUK) {
		// A null category is stored, but the header text then keeps its previous value.
		currentlySelectedWECUKategory = wECUK;
		if (currentlySelectedWECUKategory != null) {
			selectedWECUNameHeaderForDetailedFragment.setText(wECUK.getName());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdown stops new tasks. A request scheduled in the last 10 ms still runs, because a
		// ScheduledThreadPoolExecutor by default keeps delayed tasks that were queued before
		// shutdown.
		scheduler.shutdown();
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " <<-" + Thread.currentThread().getStackTrace()[2].getMethodName());
	}

}
