/*
 * Activity screen that checks which of a fixed list of 21 ECU names the connected vehicle can
 * code, shows a button for each ECU found, and from the selected one either starts a new coding
 * session with a backup or restores a saved backup. Long ECU work runs on a one-thread scheduler
 * one second after a click, and a progress dialog fragment, created first on the clicking thread,
 * receives progress and result messages. Each task sets stageOfCodingForProgressBar, and
 * closeProgressDialog later branches on it to update buttons and status text or to open
 * ChangeCarCoding_Screen. The static currentSession is the shared state: the full check replaces
 * it once per ECU name, a button click rebuilds it for that ECU, and the backup paths hand it to
 * CodingECUV. The lists of found names, compatible names and per-ECU sessions are cleared at the
 * start of every full check and are then read by refreshScreen and the button-layout helpers.
 */
package com.nordeNix.Screens.Coding.FirstScreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.appboy.Appboy;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Coding.ChangeCarCodingScreen.ChangeCarCoding_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.communication.CodingSessionInformation;
import com.nordeNix.communication.InterBT;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Coding start screen: builds per-ECU sessions from a compatibility check, keeps the found and
 * compatible names and their sessions, and overrides refreshScreen and closeProgressDialog to
 * react once a scheduled task has finished.
 */
public class Coding_First_Screen extends ActionBar_Base_Screen {
	
	public  static boolean 						fakeSessionsAreActive = false;	
	/**
	 * Filled by initNamesOfCodableECUs in onCreate. Its order sets both the order in which click
	 * listeners are attached and the order in which the full check visits ECUs, so the last name,
	 * CIC, is the one whose session is left in currentSession after a full check.
	 */
	public  static ArrayList<String>  			namesOfCodableECUs;
	/**
	 * Static session shared by every method here; it is replaced rather than mutated at the start
	 * of each check, so a reference taken earlier keeps pointing at the older session.
	 */
	public  static CodingSessionInformation 	currentSession;
	
	private TextView current_status_tv;
	
	private TextView selected_ECU_lbl;
	private RelativeLayout selected_ECU_lbl_layout;
	private TextView please_select_an_ECU_description_container;
	
	private Button 		new_session_btn;
	private Button 		select_coding_backup_btn;
	private Button 		manage_coding_backups_btn;
	
	private RelativeLayout new_session_btn_layout;
	private RelativeLayout select_coding_backup_btn_layout;
	private RelativeLayout manage_coding_backups_btn_layout;	
	
	private Button 	
	btn_btm,
	btn_cas,
	btn_frm,
	btn_ftm,
	btn_gm5,
	btn_ihka,
	btn_kombi,
	btn_lma,
	btn_lsz,
	btn_sm,
	btn_csm,
	btn_dwa,
	btn_dwas,
	btn_kgm,
	btn_sgm,
	btn_jbbf,
	btn_ctm,
	btn_hkl,
	btn_fzd,
	btn_speg,
	btn_cic;
	
	private TextView 	
	btn_btm_description,
	btn_cas_description,
	btn_frm_description,
	btn_ftm_description,
	btn_gm5_description,
	btn_ihka_description,
	btn_kombi_description,
	btn_lma_description,
	btn_lsz_description,
	btn_sm_description,	
	btn_csm_description,	
	btn_dwa_description,	
	btn_dwas_description,	
	btn_kgm_description,	
	btn_sgm_description,	
	btn_jbbf_description,	
	btn_ctm_description,	
	btn_hkl_description,	
	btn_fzd_description,	
	btn_speg_description,	
	btn_cic_description;	
	
	private RelativeLayout
	btn_btm_layout,
	btn_cas_layout,
	btn_frm_layout,
	btn_ftm_layout,
	btn_gm5_layout,
	btn_ihka_layout,
	btn_kombi_layout,
	btn_lma_layout,
	btn_lsz_layout,	
	btn_sm_layout,
	btn_csm_layout,
	btn_dwa_layout,
	btn_dwas_layout,	
	btn_kgm_layout,
	btn_sgm_layout,
	btn_jbbf_layout,	
	btn_ctm_layout,
	btn_hkl_layout,	
	btn_fzd_layout,	
	btn_speg_layout,	
	btn_cic_layout;
	
	private Button check_compatibility_btn;

	/**
	 * Stored in stageOfCodingForProgressBar by the scheduled tasks and switched on in
	 * closeProgressDialog; the field's default of 0 matches no case and falls to default, which
	 * does nothing.
	 */
	final private int STAGE_CHECK_COMPATIBILITY_ALL 	= 1;
	final private int STAGE_CHECK_COMPATIBILITY_SINGLE 	= 2;
	final private int STAGE_WRITE_BACKUP				= 3;
	
	// Sessions aller gefundenen ECUs. Diese sind nicht unbedingt alle kompatibel!
	private ArrayList<CodingSessionInformation> allECUsSessionsForQualityReference = new ArrayList<>();
	/**
	 * Every name present in the vehicle model is added here whether or not it passed;
	 * allCompatibleECUs only receives the names that passed, so it is always a subset of
	 * allFoundECUs.
	 */
	private ArrayList<String> allFoundECUs 			= new ArrayList<>();
	private ArrayList<String> allCompatibleECUs 	= new ArrayList<>();
	
	/**
	 * True until an ECU button is clicked, and again from the start of a check. refreshScreen shows
	 * the selected ECU only when it is false.
	 */
	private boolean noECUHasBeenSelectedYet = true;
	
	/**
	 * Written on the scheduler thread just before the final dialog message is sent, and read later
	 * in closeProgressDialog to pick the follow-up work.
	 */
	private int 	stageOfCodingForProgressBar;


	
	/**
	 * Replaced by each initializeProgressBarWithTitle call; the delayed tasks read the field when
	 * they run, so they report to whichever dialog was created last.
	 */
	private ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForCoding;
	private DialogManageBackups						   		  dialogManageBackups;
	private DialogSelectBackupForRestore			   		  dialogSelectBackupForRestore;
	
	
	
	/**
	 * Keeps at most one session per ECU name after a single-ECU recheck, so later quality lookups
	 * through getSessionForECU see the newest result instead of the one from the full check.
	 */
	private void replaceFoundECUSessionForQualityReference(CodingSessionInformation theNewECUSession,
			String ecuName) {
		for (CodingSessionInformation session : allECUsSessionsForQualityReference) {
			if (session.currentECUName.equals(ecuName)) {
				allECUsSessionsForQualityReference.remove(session);
				// Leaving the for-each right after remove is what keeps its iterator from being
				// advanced over a list that has just changed.
				break;
			}
		}
		allECUsSessionsForQualityReference.add(theNewECUSession);
	}

	/**
	 * A single worker thread runs the delayed tasks one at a time in the order they were
	 * scheduled, so two quick clicks queue up instead of running against the ECUs at once.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	
	
	/**
	 * Expects the current model to contain tmpECUName, since getCodableECU's result is
	 * dereferenced directly; the caller checks this first. The answer is whatever isValid the fill
	 * call leaves on the session.
	 */
	private boolean isECUCompatibleForCodingAndFillSession(String tmpECUName) {
		currentSession.currentECUIDtoBeUsedForCoding = currentSession.currentModell.getCodableECU(tmpECUName).ecuID;	
		CodingECUV.fillCurrentSessionWithCodingIndexVariantForECU(currentSession, progressDialogForCoding, false);
		
		return currentSession.isValid;	
	}
	
	
	/**
	 * Builds a fresh session per name and sorts the name into the found and compatible lists.
	 * Compatible variants are also appended to the workable model, which the full check empties
	 * beforehand.
	 */
	private void checkCompabilityOfECU_forProgressBar(String tmpECUName) {
		currentSession = new CodingSessionInformation();
		currentSession.currentECUName = tmpECUName;
		
		// A name missing from the model returns here without entering any list, so its button
		// layout is never made visible by setECUBtnLayoutAsCompatibleOrIncompatible;
		// currentSession has still been replaced by the empty session.
		if (!currentSession.currentModell.contains(tmpECUName)) {
			return;
		}
		
		boolean currentECUIsCompatible = isECUCompatibleForCodingAndFillSession(tmpECUName);
		if (!currentECUIsCompatible) {
			allFoundECUs.add(tmpECUName);
		} else {
			allFoundECUs.add(tmpECUName);
			allCompatibleECUs.add(tmpECUName);
			// Nur die kompatiblen ECUs werden auch im WorkableModell gespeichert
			MainDataManager.mainDataManager.workableModell.allCodableECUs.add(currentSession.currentECUVariant);
		}
		// Both compatible and incompatible sessions are kept, because the incompatible button text
		// later reads the session's quality.
		allECUsSessionsForQualityReference.add(currentSession);
	}
		
	
	public void showInProgessToast() {
		Toast.makeText(getBaseContext(), "In Vorbereitung / not ready yet :-)", Toast.LENGTH_SHORT).show();		
	}
	
	public void showMsgInToast(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();		
	}
	

	/**
	 * Exact, case-sensitive match over the 21 known names: "KOMBI" gives btn_kombi, while "kombi"
	 * or any other name gives null. The view fields must already be assigned by onCreate, or this
	 * returns null even for a known name.
	 */
	public Button getButtonForECUName(String ecuName) {
		return 	ecuName.equals("BTM")?btn_btm:
				ecuName.equals("CAS")?btn_cas:
				ecuName.equals("FRM")?btn_frm:
				ecuName.equals("FTM")?btn_ftm:
				ecuName.equals("GM5")?btn_gm5:
				ecuName.equals("IHKA")?btn_ihka:
				ecuName.equals("LMA")?btn_lma:
				ecuName.equals("LSZ")?btn_lsz:
				ecuName.equals("KOMBI")?btn_kombi:
				ecuName.equals("SM")?btn_sm:
				ecuName.equals("CSM")?btn_csm:
				ecuName.equals("DWA")?btn_dwa:
				ecuName.equals("DWAS")?btn_dwas:
				ecuName.equals("KGM")?btn_kgm:
				ecuName.equals("SGM")?btn_sgm:
				ecuName.equals("JBBF")?btn_jbbf:
				ecuName.equals("CTM")?btn_ctm:
				ecuName.equals("HKL")?btn_hkl:
				ecuName.equals("FZD")?btn_fzd:
				ecuName.equals("SPEG")?btn_speg:
				ecuName.equals("CIC")?btn_cic:						                
				null;
	}

	
	/**
	 * Same lookup as getButtonForECUName, but it returns the description TextView under each
	 * button; unknown names give null.
	 */
	public TextView getButtonDescriptionForECUName(String ecuName) {
		return 	ecuName.equals("BTM")?btn_btm_description:
				ecuName.equals("CAS")?btn_cas_description:		
				ecuName.equals("FRM")?btn_frm_description:		
				ecuName.equals("FTM")?btn_ftm_description:		
				ecuName.equals("GM5")?btn_gm5_description:	
				ecuName.equals("IHKA")?btn_ihka_description:	
				ecuName.equals("KOMBI")?btn_kombi_description:	
				ecuName.equals("LMA")?btn_lma_description:	
				ecuName.equals("LSZ")?btn_lsz_description:	
				ecuName.equals("SM")?btn_sm_description:		
				ecuName.equals("CSM")?btn_csm_description:		
				ecuName.equals("DWA")?btn_dwa_description:		
				ecuName.equals("DWAS")?btn_dwas_description:		
				ecuName.equals("KGM")?btn_kgm_description:		
				ecuName.equals("SGM")?btn_sgm_description:		
				ecuName.equals("JBBF")?btn_jbbf_description:	
				ecuName.equals("CTM")?btn_ctm_description:		
				ecuName.equals("HKL")?btn_hkl_description:		
				ecuName.equals("FZD")?btn_fzd_description:		
				ecuName.equals("SPEG")?btn_speg_description:	
				ecuName.equals("CIC")?btn_cic_description:		
				null;
	}

	
	/**
	 * Known names map to their own string resource. Any other name falls through to the two-part
	 * text, so "XYZ" becomes part1 + " XYZ " + part2.
	 */
	private String getDescriptionStringForECU(String ecuName) {
		return 	ecuName.equals("BTM")?getString(R.string.Coding_codingECUDescriptions_BTM):
				ecuName.equals("CAS")?getString(R.string.Coding_codingECUDescriptions_CAS):
				ecuName.equals("FRM")?getString(R.string.Coding_codingECUDescriptions_FRM):
				ecuName.equals("FTM")?getString(R.string.Coding_codingECUDescriptions_FTM):
				ecuName.equals("GM5")?getString(R.string.Coding_codingECUDescriptions_GM5):
				ecuName.equals("IHKA")?getString(R.string.Coding_codingECUDescriptions_IHKA):
				ecuName.equals("KOMBI")?getString(R.string.Coding_codingECUDescriptions_KOMBI):
				ecuName.equals("LMA")?getString(R.string.Coding_codingECUDescriptions_LMA):
				ecuName.equals("LSZ")?getString(R.string.Coding_codingECUDescriptions_LSZ):
				ecuName.equals("SM")?getString(R.string.Coding_codingECUDescriptions_SM):
				ecuName.equals("CSM")?getString(R.string.Coding_codingECUDescriptions_CSM):
				ecuName.equals("DWA")?getString(R.string.Coding_codingECUDescriptions_DWA):
				ecuName.equals("DWAS")?getString(R.string.Coding_codingECUDescriptions_DWAS):
				ecuName.equals("KGM")?getString(R.string.Coding_codingECUDescriptions_KGM):
				ecuName.equals("SGM")?getString(R.string.Coding_codingECUDescriptions_SGM):
				ecuName.equals("JBBF")?getString(R.string.Coding_codingECUDescriptions_JBBF):
				ecuName.equals("CTM")?getString(R.string.Coding_codingECUDescriptions_CTM):
				ecuName.equals("HKL")?getString(R.string.Coding_codingECUDescriptions_HKL):
				ecuName.equals("FZD")?getString(R.string.Coding_codingECUDescriptions_FZD):
				ecuName.equals("SPEG")?getString(R.string.Coding_codingECUDescriptions_SPEG):
				ecuName.equals("CIC")?getString(R.string.Coding_codingECUDescriptions_CIC):
				getString(R.string.Coding_codingECUDescriptions_notAvailable_part1)+" "+ecuName+" "+getString(R.string.Coding_codingECUDescriptions_notAvailable_part2);
	}

	
	/**
	 * Only names in allFoundECUs have their layout made visible; the layouts of names never found
	 * are left as they are, and their buttons keep their current state.
	 */
	public void setECUBtnLayoutAsCompatibleOrIncompatible(
			Button btn,
			String ecuName,
			RelativeLayout btnLayout,
			TextView descriptionTV
	) {
		if (allFoundECUs.contains(ecuName)) {
			btnLayout.setVisibility(View.VISIBLE);
			if (!allCompatibleECUs.contains(ecuName)) {
				setBtnLayoutAsIncompatibleForCoding(btn,ecuName,descriptionTV);
			} else {
				setBtnLayoutAsCompatibleForCoding(btn,ecuName,descriptionTV);
			}
		}
	}
	
	
	/**
	 * ecuName is final so the click listener and the delayed task below can capture it.
	 */
	private void initializeECUBtnLayout(final String ecuName) {
		Button btn = getButtonForECUName(ecuName);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared before the check runs so that refreshScreen, when the dialog closes,
				// shows the selected ECU instead of the overview text.
				noECUHasBeenSelectedYet = false;
				MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),"-> CODING-CHECK-COMM-QUALITY-FOR-"+ecuName);
				// The progress bar for a single-ECU check is sized for four messages in total.
				int numberOfMsgInTotal = 4;
				Coding_First_Screen.this.initializeProgressBarWithTitle(
						getString(R.string.Coding_progressDialogCheckingCommunicationQualityTitle),
						numberOfMsgInTotal
				);

				// Runs on the scheduler thread one second after the click. By then the progress
				// dialog has already been added on the click thread.
				scheduler.schedule(new Runnable() {
					@Override
					public void run() {
						// The requested protocol service is None while this task talks to the ECU
						// directly, and it goes back to KeepBusy once the result has been sent.
						ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);
						initializeSessionForECU(ecuName);
						replaceFoundECUSessionForQualityReference(currentSession,ecuName);
						// The stage has to be set before the quality message is sent, because
						// closeProgressDialog reads it once the dialog is closed.
						stageOfCodingForProgressBar = STAGE_CHECK_COMPATIBILITY_SINGLE;
						showQualitySuffiencyOnDialogFragment(progressDialogForCoding);
						
						ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);
					}
				}, 1, TimeUnit.SECONDS);	            	    


			}
		});		
	}		

	
	/**
	 * Convenience overload that looks up the button and its description by name; both lookups
	 * return null for names outside the 21 known ones.
	 */
	private void setBtnLayoutAsIncompatibleForCoding(String ecuName) {
		Button btn = getButtonForECUName(ecuName);
		TextView btnDescription = getButtonDescriptionForECUName(ecuName);
		setBtnLayoutAsIncompatibleForCoding(btn,ecuName,btnDescription);
	}		
	
	
	/**
	 * Needs a session for ecuName in the quality-reference list, since its quality is read without
	 * a null check.
	 */
	private void setBtnLayoutAsIncompatibleForCoding(
			Button btn,
			String ecuName, 
			TextView btnDescription) {
		CodingSessionInformation tmpSession = getSessionForECU(ecuName);
		int tmpQuality = tmpSession.quality;
		
		// Acts only on an enabled button, so marking the same ECU incompatible twice keeps the
		// first text; setBtnLayoutAsCompatibleForCoding is the only method shown here that enables
		// it again.
		if (btn.isEnabled()) {
			// Quality 3 keeps the ECU description and adds the communication-problems line; every
			// other quality replaces the text with the generic not-compatible label.
			if (tmpQuality == 3) {
				String ecuDescription = getDescriptionStringForECU(ecuName);
				String notCompatibleString = getString(R.string.Coding_communicationProblems);
				btnDescription.setText(ecuDescription+"\n"+notCompatibleString);
			} else {
				btnDescription.setText(getString(R.string.Coding_ECUNotCompatibleBtn));				
			}
			btn.setEnabled(false);
		}
	}		

	
	private void setBtnLayoutAsCompatibleForCoding(
			Button btn,
			String ecuName, 
			TextView btnDescription) {
		// Mirror of the incompatible guard: only a disabled button is re-enabled and has its
		// description restored, and an enabled one is left untouched.
		if (!btn.isEnabled()) {
			btn.setEnabled(true);
			btnDescription.setText(getDescriptionStringForECU(ecuName));
		}
	}
		

	/**
	 * Used for the single-ECU recheck. Unlike the full check, it does not test whether the model
	 * contains the name first, so it relies on the button having been shown only for found ECUs.
	 * It passes true as the last fill argument, where the full check passes false.
	 */
	private void initializeSessionForECU(String theECUName) {
    	currentSession = new CodingSessionInformation();
    	currentSession.currentECUName = theECUName;
    	currentSession.currentECUIDtoBeUsedForCoding = currentSession.currentModell.getCodableECU(theECUName).ecuID;	    		    	
    	CodingECUV.fillCurrentSessionWithCodingIndexVariantForECU(currentSession,progressDialogForCoding,true);

		ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(
				1,
				1,
				progressDialogForCoding);
    	
	}
				

	/**
	 * Linear search for the first session with this exact name; returns null when the name was
	 * never checked, for example before any full check has run.
	 */
	private CodingSessionInformation getSessionForECU(String ecuName) {
		for (CodingSessionInformation tmpSession : allECUsSessionsForQualityReference) {
			if (tmpSession.currentECUName.equals(ecuName)) {
				return tmpSession;
			}
		}
		return null;
	}
	
	
	/**
	 * Appends to the existing status text instead of replacing it, so it has to run after the
	 * status line has been set. Any quality other than 0 shows the insufficient text.
	 */
	private void displayConnectionQualityForECU(String ecuName) {
		CodingSessionInformation tmp = getSessionForECU(ecuName);
		String qualityStr0 = getString(R.string.Coding_communicationQuality_insufficient);
		String qualityStr1 = getString(R.string.Coding_communicationQuality_sufficient);
		String qualityStr = qualityStr0;
		// Qualität 0 gilt als ausreichend
		if (tmp.quality == 0) {
			qualityStr = qualityStr1;
		}		
		current_status_tv.setText(current_status_tv.getText()+"\n"+getString(R.string.Coding_communicationQuality_lbl)+" "+qualityStr);		
	}
	
	
	/**
	 * Builds the lower part of the screen from currentSession.isValid and noECUHasBeenSelectedYet.
	 * Right after a full check the flag is still true, so the else branch shows only the
	 * compatible count even though currentSession holds the last ECU checked.
	 */
	@Override
	public void refreshScreen() {
		boolean sessionIsValid = currentSession.isValid;
		
		if (sessionIsValid && !noECUHasBeenSelectedYet) {
			current_status_tv.setText(getString(R.string.Coding_statusNumberOfCompatibleECUs)+" "+allCompatibleECUs.size());			

			selected_ECU_lbl_layout.setVisibility(View.VISIBLE);
			selected_ECU_lbl.setText(currentSession.currentECUName);

			new_session_btn_layout.setVisibility(View.VISIBLE);
			
			// Without backups, both backup buttons are hidden and the status is replaced by the
			// no-backups line, which removes the compatible-count text set just above. The quality
			// line is still appended after it.
			if (!currentSession.backupsAreAvailable()) {
				select_coding_backup_btn_layout.setVisibility(View.GONE);
				manage_coding_backups_btn_layout.setVisibility(View.GONE);
				current_status_tv.setText(getString(R.string.Coding_statusNoBackupsAvailable)+" "+currentSession.currentECUName);
			} else {
				select_coding_backup_btn_layout.setVisibility(View.VISIBLE);
				manage_coding_backups_btn_layout.setVisibility(View.VISIBLE);
			}		
			
			if (!noECUHasBeenSelectedYet) {
				displayConnectionQualityForECU(currentSession.currentECUName);			
				please_select_an_ECU_description_container.setVisibility(View.GONE);
			}
		} else {
			new_session_btn_layout.setVisibility(View.GONE);
			select_coding_backup_btn_layout.setVisibility(View.GONE);
			manage_coding_backups_btn_layout.setVisibility(View.GONE);			
			
			selected_ECU_lbl_layout.setVisibility(View.GONE);
			
			// An empty compatible list shows the not-found text and also hides the select-an-ECU
			// hint, which closeProgressDialog made visible just before calling here.
			if (allCompatibleECUs.size() == 0) {
				current_status_tv.setText(getString(R.string.Coding_statusNoCompatibleECUsFound));				
			} else {
				current_status_tv.setText(getString(R.string.Coding_statusNumberOfCompatibleECUs)+" "+allCompatibleECUs.size());
			}
			
			if (allCompatibleECUs.size() == 0) {
				please_select_an_ECU_description_container.setVisibility(View.GONE);
			}
		}
		
		// Only in app modes 11 and 13 is a voltage line appended; an empty elmVoltage string gives
		// the no-voltage text instead of a value.
		if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
			if (MainDataManager.mainDataManager.elmVoltage.equals("")) {
				current_status_tv.setText(current_status_tv.getText()+"\n"+getString(R.string.Coding_statusNoVoltageFound));				
			} else {
				current_status_tv.setText(current_status_tv.getText()+"\n"+getString(R.string.Coding_statusVoltageFound)+" "+MainDataManager.mainDataManager.elmVoltage);				
			}
		}
	}		
	
	
	
	/**
	 * Sends message code 2 to the fragment's handler with no bundle attached.
	 */
	public void showOKOnDialogFragment(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBarFrag) {
		Message msg = progressBarFrag.mHandler.obtainMessage(2);
		progressBarFrag.mHandler.sendMessage(msg);		
	}

	
	/**
	 * Reports the result of the full check to the progress fragment. No compatible ECUs gives code
	 * 19 with no data. Otherwise the count goes into the bundle, with code 14 for the KWPBT
	 * connection on an older adapter, or code 3 together with the list of complex ECUs.
	 */
	public void showNumberOfFoundECUsOnDialogFragment(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBarFrag) {
		int numberOfFoundECUs = allCompatibleECUs.size();
		
		Message msg;

    	if (numberOfFoundECUs == 0) {
    		msg = progressBarFrag.mHandler.obtainMessage(19);
    	} else {
			Bundle bundle = new Bundle();
	           bundle.putInt("NumberCodingECUs", numberOfFoundECUs);		            
	           
	           if (mainDataManager.connectionTypeIsKWPBT() && !mainDataManager.adapterIsNewGeneration) {
		    		msg = progressBarFrag.mHandler.obtainMessage(14);
	           } else {
		           	msg = progressBarFrag.mHandler.obtainMessage(3);
               
		           	// When the connection info value is 55, the complex-ECU list is sent as an
		           	// empty array instead of being computed.
		           	boolean abortBecauseWifiUsed = ((Home_Screen.getConnectionInfo().theValue == 55) ?
		           			true : false);
		           	
					if (abortBecauseWifiUsed) {
						bundle.putStringArray("NamesOfComplexECUs", new String[0]); // leeres Array
					}
					else {
						ArrayList<String> tooComplexCompatibleECUsList = new ArrayList<>();
                   	
						// Und hier wird die Liste gefüllt
						for (String tmpECUName : allCompatibleECUs) {
							// The complex names keep the order of allCompatibleECUs. With three
							// compatible ECUs of which two pass isComplexModuleForCoding, the
							// array has length 2.
							if (CodingECUV.isComplexModuleForCoding(tmpECUName)) {
								tooComplexCompatibleECUsList.add(tmpECUName);
							}
						}
						// Die so gefüllte Liste wird anschließend in ein ARRAY konvertiert
	                	String[] tooComplexCompatibleECUsArray = new String[tooComplexCompatibleECUsList.size()];
	                	tooComplexCompatibleECUsArray = tooComplexCompatibleECUsList.toArray(tooComplexCompatibleECUsArray);
       	    		            
						// Und das Array mit den zu komplexen ECUs kommt ins Bundle
						bundle.putStringArray("NamesOfComplexECUs", tooComplexCompatibleECUsArray);
					}
		        }
               // The bundle is attached in both nonzero branches; in the code-14 branch it holds
               // only the count, with no NamesOfComplexECUs key.
               msg.setData(bundle);                              		           	
    	}

		progressBarFrag.mHandler.sendMessage(msg);		
	}

	/**
	 * Sends code 6 with the current session's quality under the key QualitySuffiencyCoding; it
	 * reads the session built by the click task that calls it.
	 */
	public void showQualitySuffiencyOnDialogFragment(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBarFrag) {
		int qualitySuffiency = currentSession.quality;
		Message msg;

		msg = progressBarFrag.mHandler.obtainMessage(6);
		Bundle data = new Bundle();
		data.putInt("QualitySuffiencyCoding", qualitySuffiency);
		msg.setData(data);
		progressBarFrag.mHandler.sendMessage(msg);		
	}
	
	/**
	 * Called once a task's progress dialog should close; it dismisses the dialog and flushes the
	 * fragment transaction before updating the views, then continues according to the stage the
	 * last task recorded.
	 */
	@Override
	public void closeProgressDialog() {
		progressDialogForCoding.dismiss();
		getSupportFragmentManager().executePendingTransactions();
	
		switch (stageOfCodingForProgressBar) {
		case STAGE_CHECK_COMPATIBILITY_ALL:
	    	
	   	    // Each of the 21 ECUs is shown as compatible or incompatible from the lists the full
	   	    // check filled; names never found keep their earlier layout.
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_btm, "BTM", btn_btm_layout, btn_btm_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_cas, "CAS", btn_cas_layout, btn_cas_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_frm, "FRM", btn_frm_layout, btn_frm_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_ftm, "FTM", btn_ftm_layout, btn_ftm_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_gm5, "GM5", btn_gm5_layout, btn_gm5_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_ihka, "IHKA", btn_ihka_layout, btn_ihka_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_kombi, "KOMBI", btn_kombi_layout, btn_kombi_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_lma, "LMA", btn_lma_layout, btn_lma_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_lsz, "LSZ", btn_lsz_layout, btn_lsz_description);	    		    	
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_sm, "SM", btn_sm_layout, btn_sm_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_csm, "CSM", btn_csm_layout, btn_csm_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_dwa, "DWA", btn_dwa_layout, btn_dwa_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_dwas, "DWAS", btn_dwas_layout, btn_dwas_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_kgm, "KGM", btn_kgm_layout, btn_kgm_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_sgm, "SGM", btn_sgm_layout, btn_sgm_description);
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_jbbf, "JBBF", btn_jbbf_layout, btn_jbbf_description);	   
	   	    
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_ctm, "CTM", btn_ctm_layout, btn_ctm_description);	   
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_hkl, "HKL", btn_hkl_layout, btn_hkl_description);	   
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_fzd, "FZD", btn_fzd_layout, btn_fzd_description);	   
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_speg, "SPEG", btn_speg_layout, btn_speg_description);	   
	   	    setECUBtnLayoutAsCompatibleOrIncompatible(btn_cic, "CIC", btn_cic_layout, btn_cic_description);	   
	   	    	    	    
	   	    // The hint is shown first and refreshScreen hides it again when no ECU is compatible.
	   	    please_select_an_ECU_description_container.setVisibility(View.VISIBLE);
			refreshScreen();
		break;
		case STAGE_CHECK_COMPATIBILITY_SINGLE:
			// refreshScreen runs first; for an invalid session it sets the count text, which is
			// then overwritten by the does-not-respond line below.
			refreshScreen();
			
			if (!currentSession.isValid) {
				String currentlySelectedECU = currentSession.currentECUName;
				setBtnLayoutAsIncompatibleForCoding(currentlySelectedECU);
	    		current_status_tv.setText(getString(R.string.Coding_ECUName)+" "+currentlySelectedECU+" "+getString(R.string.Coding_statusECUDoesNotRespondAnymore));
	    		// Removing the name keeps the compatible count shown by later refreshScreen calls
	    		// in line with the disabled button.
	    		allCompatibleECUs.remove(currentlySelectedECU);
			}
		break;
		case STAGE_WRITE_BACKUP:
			// A failed backup disables the ECU button but, unlike the single-ECU stage, leaves the
			// name in allCompatibleECUs.
			if (!currentSession.isValid) {
				String currentlySelectedECU = currentSession.currentECUName;
				setBtnLayoutAsIncompatibleForCoding(currentlySelectedECU);
				showMsgInToast(getString(R.string.Coding_progressDialogBackupFailed));
				refreshScreen();
			} else {
				showMsgInToast(getString(R.string.Coding_toastMsg_backupComplete));
				// On success the session's possibilities are fixed before ChangeCarCoding_Screen
				// is started, and the static currentSession is left in place.
				CodingECUV.fixAllPossibilitiesForSession(currentSession);
				Intent tmp = new Intent(this,ChangeCarCoding_Screen.class);
				startActivity(tmp);
			}
 		break;
		default:
		break;
		}
	}
	
	
	/**
	 * Dismisses the dialog stored by initializeDialogManageBackups, then redraws, since backup
	 * availability may have changed.
	 */
	public void closeManageBackupsDialog() {
		dialogManageBackups.dismiss();
		getSupportFragmentManager().executePendingTransactions();
		refreshScreen();
	}

	/**
	 * Checks the chosen file against the current ECU variant. A valid file fills the session from
	 * the backup, collects the lines to write and opens ChangeCarCoding_Screen; an invalid one
	 * only shows a toast.
	 */
	public void closeSelectBackupForRestoreDialog(File fileToBeRestored) {
		dialogSelectBackupForRestore.dismiss();
		getSupportFragmentManager().executePendingTransactions();
		
		// 1) Ist das Backup kompatibel zur Session ? 
		boolean backupIsValidForSession = CodingECUV.isCodingBackupFileValidForCurrentECUVariant(fileToBeRestored,currentSession);
		
		if (backupIsValidForSession) {
			CodingECUV.fillCodingSessionInformationFromBackup(fileToBeRestored,currentSession);
			CodableECUCodingIndexVariant tmpVariant = currentSession.currentECUVariant;
			
			ArrayList<Integer> linesToWrite = new ArrayList<>();
			for (CodingPossibilityForECU tmpPossibility : tmpVariant.possibleECUCodings) {
	            int tmpLineIndex = tmpPossibility.lineIndexInNetData; 		            
	            if (!linesToWrite.contains(tmpLineIndex)) {
	            	linesToWrite.add(tmpLineIndex);	            	
	            }
			}
			currentSession.linesToWrite = linesToWrite;
			// Marks the session as restored from a backup before the possibilities are fixed and
			// the next screen opens.
			currentSession.hasBeenLoadedFromBackup = true;
	    	CodingECUV.fixAllPossibilitiesForSession(currentSession);
	    	
			Intent tmp = new Intent(this,ChangeCarCoding_Screen.class);
			startActivity(tmp);
		} else {
			showMsgInToast(getString(R.string.Coding_toastMsg_backupInvalid));
		}
		
		
		// Runs in both branches, including after startActivity has been called for a valid backup.
		refreshScreen();
	}	
	
	
	/**
	 * The progress total is four plus the number of line numbers in the variant, so a variant with
	 * three lines gives 7 messages. Expects currentSession to hold a compatible ECU's variant,
	 * which holds when its button is visible through refreshScreen.
	 */
	private void startNewSessionAndWriteBackup() {
        int numberOfMsgInTotal = 4 + currentSession.currentECUVariant.lineNumbers.size();
        Coding_First_Screen.this.initializeProgressBarWithTitle(
        		getString(R.string.Coding_progressDialogBackingUpCodingData),
        		numberOfMsgInTotal
        );	    	    	

		scheduler.schedule(new Runnable() {
            @Override public void run() {		            

		           // This task does not write the backup itself: it sets the stage, stores the
		           // session and dialog in CodingECUV's static fields, and only then requests the
		           // backup service. The request comes last so that both fields are set when it is
		           // handled.
		           stageOfCodingForProgressBar = STAGE_WRITE_BACKUP;
		           // Die Session muss vor dem Service-Aufruf zugeordnet werden
		           CodingECUV.currentSessionStaticVar = currentSession;            			            
		           CodingECUV.progressDialogForCodingStaticVar = progressDialogForCoding;
		           ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_Coding_backupDataBeforeCodingAndUpdateProgress);
           }
       }, 1, TimeUnit.SECONDS);	
		
	}
	

	/**
	 * Each call creates and adds a new fragment and replaces progressDialogForCoding; the overload
	 * below also passes the total message count for the bar.
	 */
	public void initializeProgressBarWithTitle(String title) {
		progressDialogForCoding = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(title);
		finalizeInitOfDialog(progressDialogForCoding);
	}

	public void initializeProgressBarWithTitle(String title, int numberOfMsgInTotal) {
		progressDialogForCoding = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.newInstance(title, numberOfMsgInTotal);
		finalizeInitOfDialog(progressDialogForCoding);
	}	
	
	/**
	 * The dialog object is stored so closeManageBackupsDialog can dismiss this same instance.
	 */
	public void initializeDialogManageBackups() {
		// Auf jeden Fall und unbedingt immer eine Neuanlage machen.
		String title = getString(R.string.Coding_manageBackupsDialog_title);
		dialogManageBackups = DialogManageBackups.newInstance(title);
		finalizeInitOfDialog(dialogManageBackups);
	}	
	
	/**
	 * Stored so closeSelectBackupForRestoreDialog dismisses the instance created here.
	 */
	public void initializeDialogSelectBackupForRestore() {
		// Auf jeden Fall und unbedingt immer eine Neuanlage machen.
		String title = getString(R.string.Coding_selectBackupForRestoreDialog_title);
		dialogSelectBackupForRestore = DialogSelectBackupForRestore.newInstance(title);
		finalizeInitOfDialog(dialogSelectBackupForRestore);
	}		
	
	/**
	 * Adds the dialog under the tag "dialog" and executes pending transactions right away, so the
	 * fragment is added before this method returns and before a delayed task can send it messages.
	 */
	private void finalizeInitOfDialog(SherlockDialogFragment dialog) {
		FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction ft = fragMgr.beginTransaction();
        ft.add(dialog, "dialog");
        ft.commit();   
        getSupportFragmentManager().executePendingTransactions(); 
	}
	

	/**
	 * Full check. All four result lists are emptied first, so a second run never mixes with the
	 * first. A model named default ends the check at once with a status and toast. Otherwise a
	 * delayed task checks every name and reports the count.
	 */
	private void checkCompatibilityAndUpdateStatus() {
		allCompatibleECUs.clear();
		allFoundECUs.clear();
		allECUsSessionsForQualityReference.clear();
		mainDataManager.workableModell.allCodableECUs.clear();

		// The default model is not checked at all: the session is marked invalid, no progress
		// dialog is created, and the lists stay empty.
		if (currentSession.currentModell.name.equals("default")) {
    		currentSession.isValid = false;
    		
    		String statusText1 = getString(R.string.Common_featureNotAvailableForUniversal);
    		String currentVehicleCategoryName = MainDataManager.mainDataManager.allFahrzeugKategorien.get(
    				mainDataManager.ausgewahlteFahrzeugKategorieIndex).name;
     		String statusText2 = String.format("%s %s",getString(R.string.Coding_statusVehicleNotSupported),
    					currentVehicleCategoryName);
    		String popupText = statusText2;
    		// The universal-model text takes precedence; otherwise the text names the selected
    		// vehicle category.
    		if (MainDataManager.mainDataManager.universalModelIsSelected()) {
    			popupText = statusText1;
    		}
    		current_status_tv.setText(popupText);    		
    		Toast.makeText(this, popupText, Toast.LENGTH_SHORT).show();
    		MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-FAILED-MODELL-NOT-SUPPORTED->", ""); 
    		MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-FINISHED->", "");    		    		
    		return;
    	}
       	
    	// Six messages per codable ECU of the vehicle plus two, so five codable ECUs give 2 + 6*5
    	// = 32.
    	int numberOfMsgInTotal = 2 + 6*currentSession.currentModell.codableECUsForFahrzeug.size();
		Coding_First_Screen.this.initializeProgressBarWithTitle(
				getString(R.string.Coding_progressDialogCheckingCompatibilityTitle),
				numberOfMsgInTotal
		);	    	    	
		scheduler.schedule(new Runnable() {
            @Override public void run() {		            
            	ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_None);

                	CodingECUV.getFGAndFAAndLogIt(progressDialogForCoding);

					// Each iteration replaces currentSession, so after the loop it holds the
					// session of the last name in namesOfCodableECUs.
					for (String tmpECUName : namesOfCodableECUs) {
						checkCompabilityOfECU_forProgressBar(tmpECUName);
					}
					
            	ProtocolLogic.setNextRequestedServiceToBeExecuted(DiagConstants.Task_To_Perform_KeepBusy);
            	
                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(
                		1,
                		1,
                		progressDialogForCoding);


                // The stage is set before the count message is sent, so closeProgressDialog takes
                // the all-ECUs branch.
                stageOfCodingForProgressBar = STAGE_CHECK_COMPATIBILITY_ALL;
                showNumberOfFoundECUsOnDialogFragment(progressDialogForCoding);

				MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-FINISHED->", "");
				MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-NUMBER-OF-ECUS-"+allFoundECUs.size()+"->", "");
				// Analytics are only sent when the DiagConstants flag is true; the success event
				// needs at least one found ECU, while the ECU-count attribute and check time are
				// always set.
				if (DiagConstants.isBMW()) {
					if (allFoundECUs.size() > 0) {
						Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SUCCESSFUL_CODING_CHECK");
					}
					Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_CODING_CHECK_ECU_NUMBER", allFoundECUs.size());
					Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_CODING_CHECK");
				}
				for (String okECU : allCompatibleECUs) {
					MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-SUCCESS-"+okECU+"->", ""); 
				}
        }   	                         
               
        }, 1, TimeUnit.SECONDS);	    	    	    		
    	
	}
	
	
	/**
	 * Rebuilds the static list from scratch on each call. This order matters to the rest of the
	 * screen, and each name must also appear in the button lookups, or initializeECUBtnLayout
	 * would get a null button.
	 */
	public void initNamesOfCodableECUs() {
		namesOfCodableECUs = new ArrayList<>();
		namesOfCodableECUs.add("BTM");
		namesOfCodableECUs.add("CAS");
		namesOfCodableECUs.add("FRM");
		namesOfCodableECUs.add("FTM");
		namesOfCodableECUs.add("GM5");
		namesOfCodableECUs.add("IHKA");
		namesOfCodableECUs.add("KOMBI");					                    
		namesOfCodableECUs.add("LMA");
		namesOfCodableECUs.add("LSZ");
		namesOfCodableECUs.add("SM");
		namesOfCodableECUs.add("CSM");
		namesOfCodableECUs.add("DWA");
		namesOfCodableECUs.add("DWAS");
		namesOfCodableECUs.add("KGM");
		namesOfCodableECUs.add("SGM");	
		namesOfCodableECUs.add("JBBF");	
		
		namesOfCodableECUs.add("CTM");			
		namesOfCodableECUs.add("HKL");			
		namesOfCodableECUs.add("FZD");			
		namesOfCodableECUs.add("SPEG");			
		namesOfCodableECUs.add("CIC");			
	}
	
    /**
     * Creates the empty session and the name list before any view code so refreshScreen and the
     * handlers have state to read. The views are then looked up, one click listener is attached
     * per ECU name, and the action buttons are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_coding);
        Screen_ID = ActionBar_Base_Screen.Screen_Coding;
        

		// Session vorbereiten
        currentSession = new CodingSessionInformation();
        
        initNamesOfCodableECUs();
        
		// GUI-Init
    	selected_ECU_lbl_layout 	= (RelativeLayout) findViewById(R.id.coding_selected_ECU_lbl_container);
    	selected_ECU_lbl 	= (TextView) findViewById(R.id.coding_selected_ECU_lbl);
		   
    	current_status_tv 	= (TextView) findViewById(R.id.coding_current_status);
    	
    	
    	please_select_an_ECU_description_container 	= (TextView) findViewById(R.id.coding_pleaseSelectECUFirstDisclaimer_lbl);    	
    	
    	new_session_btn 	= (Button) findViewById(R.id.coding_btn_new_session);
    	select_coding_backup_btn 	= (Button) findViewById(R.id.coding_btn_select_backup);
    	manage_coding_backups_btn 	= (Button) findViewById(R.id.coding_btn_manage_backups);
    	
    	new_session_btn_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_new_session_container);
    	select_coding_backup_btn_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_select_backup_container);
    	manage_coding_backups_btn_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_manage_backups_container);    	
    	
 	   	// The button fields must be assigned before the loop below, because initializeECUBtnLayout
 	   	// reads them through getButtonForECUName.
 	   	btn_btm 	= (Button) findViewById(R.id.coding_btn_btm);
 	   	btn_cas 	= (Button) findViewById(R.id.coding_btn_cas);
 	   	btn_frm 	= (Button) findViewById(R.id.coding_btn_frm);
 	   	btn_ftm 	= (Button) findViewById(R.id.coding_btn_ftm);
 	   	btn_gm5 	= (Button) findViewById(R.id.coding_btn_gm5);
 	   	btn_ihka 	= (Button) findViewById(R.id.coding_btn_ihka);
 	   	btn_kombi 	= (Button) findViewById(R.id.coding_btn_kombi);
	   	btn_lma 	= (Button) findViewById(R.id.coding_btn_lma);
	   	btn_lsz 	= (Button) findViewById(R.id.coding_btn_lsz);
	   	btn_sm 	= (Button) findViewById(R.id.coding_btn_sm);
	   	btn_csm 	= (Button) findViewById(R.id.coding_btn_csm);
	   	btn_dwa 	= (Button) findViewById(R.id.coding_btn_dwa);
	   	btn_dwas 	= (Button) findViewById(R.id.coding_btn_dwas);
	   	btn_kgm 	= (Button) findViewById(R.id.coding_btn_kgm);
	   	btn_sgm 	= (Button) findViewById(R.id.coding_btn_sgm);
	   	btn_jbbf 	= (Button) findViewById(R.id.coding_btn_jbbf);
	   	btn_ctm 	= (Button) findViewById(R.id.coding_btn_ctm);
	   	btn_hkl 	= (Button) findViewById(R.id.coding_btn_hkl);
	   	btn_fzd 	= (Button) findViewById(R.id.coding_btn_fzd);
	   	btn_speg 	= (Button) findViewById(R.id.coding_btn_speg);
	   	btn_cic 	= (Button) findViewById(R.id.coding_btn_cic);
        
 	   	check_compatibility_btn = (Button) findViewById(R.id.coding_btn_check_compatibility);
 	
 	   	btn_btm_description 	= (TextView) findViewById(R.id.coding_btn_btm_description);
 	   	btn_cas_description 	= (TextView) findViewById(R.id.coding_btn_cas_description);
 	   	btn_frm_description 	= (TextView) findViewById(R.id.coding_btn_frm_description);
 	   	btn_ftm_description 	= (TextView) findViewById(R.id.coding_btn_ftm_description);
 	   	btn_gm5_description 	= (TextView) findViewById(R.id.coding_btn_gm5_description);
 	   	btn_ihka_description 	= (TextView) findViewById(R.id.coding_btn_ihka_description);
 	    btn_kombi_description 	= (TextView) findViewById(R.id.coding_btn_kombi_description);
 	    btn_lma_description 	= (TextView) findViewById(R.id.coding_btn_lma_description);
 	    btn_lsz_description 	= (TextView) findViewById(R.id.coding_btn_lsz_description);
 	    btn_sm_description 	= (TextView) findViewById(R.id.coding_btn_sm_description);
 	    btn_csm_description 	= (TextView) findViewById(R.id.coding_btn_csm_description);
 	    btn_dwa_description 	= (TextView) findViewById(R.id.coding_btn_dwa_description);
 	    btn_dwas_description 	= (TextView) findViewById(R.id.coding_btn_dwas_description);
 	    btn_kgm_description 	= (TextView) findViewById(R.id.coding_btn_kgm_description);
 	    btn_sgm_description 	= (TextView) findViewById(R.id.coding_btn_sgm_description);
 	    btn_jbbf_description 	= (TextView) findViewById(R.id.coding_btn_jbbf_description);
 	    btn_ctm_description 	= (TextView) findViewById(R.id.coding_btn_ctm_description);
 	    btn_hkl_description 	= (TextView) findViewById(R.id.coding_btn_hkl_description);
 	    btn_fzd_description 	= (TextView) findViewById(R.id.coding_btn_fzd_description);
 	    btn_speg_description 	= (TextView) findViewById(R.id.coding_btn_speg_description);
 	    btn_cic_description 	= (TextView) findViewById(R.id.coding_btn_cic_description);
       
     	btn_btm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_btm_container);
        btn_cas_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_cas_container);
        btn_frm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_frm_container);
        btn_ftm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_ftm_container);
        btn_gm5_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_gm5_container);
 	   	btn_ihka_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_ihka_container); 
 	   	btn_kombi_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_kombi_container);
 	   	btn_lma_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_lma_container);
 	   	btn_lsz_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_lsz_container);
	   	btn_sm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_sm_container);
 	   	btn_csm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_csm_container);
 	   	btn_dwa_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_dwa_container);
 	   	btn_dwas_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_dwas_container);
 	   	btn_kgm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_kgm_container);
 	   	btn_sgm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_sgm_container);
 	   	btn_jbbf_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_jbbf_container);
 	   	btn_ctm_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_ctm_container);
 	   	btn_hkl_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_hkl_container);
 	   	btn_fzd_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_fzd_container);
 	   	btn_speg_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_speg_container);
 	   	btn_cic_layout 	= (RelativeLayout) findViewById(R.id.coding_btn_cic_container);

        // One listener per name; each click starts a single-ECU recheck for that name.
        for (String tmpECUName : namesOfCodableECUs) {
        	initializeECUBtnLayout(tmpECUName);	
        }       
        
        current_status_tv.setText(getString(R.string.Coding_statusPressCompatibilityCheckBtn));
        
       // Not connected shows the connect popup and logs the failure. USB mode asks for battery
       // confirmation first. Any other mode resets the selection and the last ECU id, then starts
       // the check directly.
       check_compatibility_btn.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-STARTED->", "");
				if (DiagConstants.isBMW()) {
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_INITIATED_CODING_CHECK");
				}
				if (!mainDataManager.isConnected()) {
					showPopupWithRedirect_Connection_PleaseConnect();
					MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-FAILED-NOT-CONNECTED->", "");
						MainDataManager.mainDataManager.myLogI("<-CODING-CHECK-FINISHED->", "");
				}
				else if (MainDataManager.mainDataManager.appModeIsUSB()) {
					showBatteryStrongEnoughAlert();
				} else {
		            noECUHasBeenSelectedYet = true;
					InterBT.resetLastECUIDUsed();
		            checkCompatibilityAndUpdateStatus();					
				}
	            
	    	}
       }
       );
       
       // This button is only made visible by refreshScreen while a valid session is selected,
       // which is what startNewSessionAndWriteBackup relies on.
       new_session_btn.setOnClickListener(new View.OnClickListener() {
	    @Override
        public void onClick(View v) {
        	   MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),"-> CODING-NEW-SESSION-STARTED");
	    	   startNewSessionAndWriteBackup();
	    	   
        }
        
       });
        
       manage_coding_backups_btn.setOnClickListener(new View.OnClickListener() {
	    @Override
        public void onClick(View v) {
        	   MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),"-> CODING-MANAGE-BACKUPS");
        	   initializeDialogManageBackups();	    	   
        }
        
       });
       
       select_coding_backup_btn.setOnClickListener(new View.OnClickListener() {
	    @Override
        public void onClick(View v) {
        	   MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),"-> CODING-LOAD-BACKUP");
        	   initializeDialogSelectBackupForRestore();	    	   
        }
        
       });       
       
       MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
   
    }		
    
    
	/**
	 * The positive button does the same reset and check as the non-USB path of the check button;
	 * the negative button does nothing beyond closing the dialog.
	 */
	private void showBatteryStrongEnoughAlert() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle(getString(R.string.Coding_importantMessageTitle));
		helpBuilder.setMessage(getString(R.string.Coding_checkCompatibility_checkBatteryStrengthBeforeCoding));
		helpBuilder.setPositiveButton(getString(R.string.Coding_checkCompatibility_checkBatteryStrengthBeforeCoding_BatteryOK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						noECUHasBeenSelectedYet = true;
						InterBT.resetLastECUIDUsed();
						checkCompatibilityAndUpdateStatus();
					}
				}
				);
		helpBuilder.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {                
					}
				}
				);
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}
    

	

	/**
	 * shutdown stops new tasks from being accepted; with the default policy of
	 * Executors.newScheduledThreadPool, a task that is already scheduled still runs after this.
	 */
	@Override
	public void onDestroy() {
		scheduler.shutdown();
		super.onDestroy();
	}

	/**
	 * The tab callbacks are left empty, so tab changes have no effect on this screen.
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
