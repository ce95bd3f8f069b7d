/*
 * Reads the stored fault codes of the ECUs selected for diagnosis through the Bluetooth adapter
 * and records them on each WorkableECU. findeAlleFehler picks the CAN or KWP path from the model.
 * Each path builds a sorted list of CAN_ID entries and asks every request/response pair once. On
 * whole-model runs the list is limited to the access IDs that answered in the previous run for the
 * same base model. Each path then updates the progress dialog, writes the fault report and stores
 * the responding access IDs for the next run. A CAN read first asks for hardware identification,
 * then sends fault requests under several message IDs, opening gateway sessions when the direct
 * requests fail; the extract methods turn answers into fault codes. The adapter, the rising
 * commTag, the counters and the summary table are shared static state, and each entry method
 * resets the summary table and counterForTestedECUs.
 */
package com.nordeNix.Protocol;

import android.os.Bundle;
import android.os.Message;

import com.appboy.Appboy;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.CANMsg;
import com.nordeNix.DataClasses.CAN_ID;
import com.nordeNix.DataClasses.CommProt;
import com.nordeNix.DataClasses.ECUFehlerCode;
import com.nordeNix.DataClasses.ECUFehlerCodeAmbientData;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Utils.HexUtil;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Extends ProtocolLogic, from which it takes mainDataManager, the message builders, the timeout
 * and mode setters and the byte extraction helpers. The working methods are static and share the
 * fields below, so only one diagnosis run should use them at a time.
 */
public class FehlerLesenECUVMB extends ProtocolLogic {
	/**
	 * Adapter connection used for every request; the entry methods and setCommunicationPair set it
	 * to the InterBT singleton before any message is sent.
	 */
	public static InterBase inter;
	/**
	 * Tag handed to each message builder and post-incremented, so every new request gets the next
	 * value; it starts at 1 and is never reset here, so it keeps rising across runs.
	 */
	public static int commTag = 1;
	/**
	 * counterForTestedECUs is reset at the start of each run; the other two are only incremented,
	 * by the old and new CAN readers, when hardware identification or a fault read was accepted.
	 */
	public static int counterForTestedECUs = 0, counterForIdentifiedECUs = 0, counterForValidReadFaultECUs = 0; 
	public static Hashtable<String, String> theSummaryOfECUsIdentifiedAndReadFault;
	private static String stopAtCANID = "10";
	
	void ______FINDE_FEHLER() {}
	/**
	 * Entry point for a fault read. Each path runs the whole sequence of adapter setup, ECU
	 * queries, report and progress updates before it returns.
	 */
	public static void findeAlleFehler()	{
		boolean isCANModel = mainDataManager.workableModell.requiresCANCommunication();
		if (isCANModel)
			findeAlleFehlerCAN();
		else
			findeAlleFehlerKWP();
		
	}
	/**
	 * CAN run: an optional OBD pass, adapter setup, building the list of IDs to ask, one query per
	 * distinct request/response pair, an optional KWP retry for the engine, then the report, the
	 * saved responder list and the Appboy attributes. Returning early on cancel skips everything
	 * after the query loop.
	 */
	public static void findeAlleFehlerCAN() {
		boolean additionalOBDdiagnosis = true;
		// This is set before the value is saved further down, so the saved value is 10, the switch
		// takes its default branch, and the restore at the end writes back 10.
		mainDataManager.communicationSpeedFlagValue = 10;
		inter = InterBT.getSingleton();
		counterForTestedECUs = 0;
		// A new table for every run, so the summary logged at the end covers only this run.
		theSummaryOfECUsIdentifiedAndReadFault = new Hashtable<String, String>();
		
		//Check if OBD request is necessary
		boolean engineOrTransmissionSelectedForOBDdiag = false;
		if (additionalOBDdiagnosis) {
			for (WorkableECUKategorie tmpWECUK: mainDataManager.workableModell.workableECUKategorien) {
				for (WorkableECU tmpWECU: tmpWECUK.workableECUs) {
					CAN_ID canID = tmpWECU.theCANIdMB;
					// Takes the three hex digits after "0x", e.g. "0x7E8" -> "7E8". This runs for
					// every ECU, selected or not, and needs an antwortID of at least five
					// characters, otherwise substring throws.
					String antwortStr = canID.antwortID.substring(2, 5);
					if (tmpWECU.selectedForDiagnosis) {
						//Check if selected ECU has antwort ID for engine or transmission
						if (engineOrTransmissionSelectedForOBDdiag || antwortStr.equals("7E8") || antwortStr.equals("7E9")) {
							engineOrTransmissionSelectedForOBDdiag = true;
						} else engineOrTransmissionSelectedForOBDdiag = false;
					}
				}
			}
		}
		// The OBD pass counts as one extra step in the progress total.
		int additionalStepsForOBD = engineOrTransmissionSelectedForOBDdiag ? 1 : 0;
		
		// Used as the progress denominator, so it can differ from the number of IDs actually asked
		// after the restriction, filtering and deduplication below.
		int numberOfSelectedWECUsForDiagnosis = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForDiagnosis();
		
		//OBD diagnosis
		if (engineOrTransmissionSelectedForOBDdiag) {
			// The OBD read runs under the long timeout and mode 0x27; the normal timeout is
			// restored before the MB adapter setup.
			ProtocolLogic.setElmTimeoutLong();
			ProtocolLogic.setCommunicationToMode(0x27);
			findOBDfaults();
			ProtocolLogic.setElmTimeoutNormal();
		}
		
		//Set the adapter to be able to receive MB messages
		initFehlerLesenCommunicationCAN();
		
		//Add all CAN-IDs/workableECUs to a collection that should be checked 
		List<CAN_ID> allCANIDsToBeChecked_Sorted = new ArrayList<CAN_ID>();
		// Access IDs to restrict this run to; an empty set means every selected, compatible ECU is
		// asked.
		HashSet<Integer> allCANAccessIDsToBeChecked = new HashSet<Integer>();
		String vorherAusgewaehltessModelInfoStr = "";
		String vorherAusgewaehlteCANAccessIDsStr = "";
		String vorherAusgewaehlteCANAccessIDsNStr = "";
		if (mainDataManager.workableModell.ECUSelectionForDiag == 1) {	//Whole model
			// Whole-model runs ask only the access IDs stored by the previous run (see the end of
			// this method). An empty string, index -1 or the index of another base model means
			// every selected ECU is asked. The stored string is space-separated decimal, e.g.
			// "12 40 7", and Integer.parseInt throws on any other token.
			if (mainDataManager.alleCANIDsMitAntwort.length() > 0 && mainDataManager.baseModelIndexForStoredCANIDsMitAntwort != -1 && mainDataManager.baseModelIndexForStoredCANIDsMitAntwort == mainDataManager.getIndexOfBaseFahrzeug(mainDataManager.workableModell.baseFahrzeug)) {
				int indexIntoBaseFahrzeuge = mainDataManager.baseModelIndexForStoredCANIDsMitAntwort;
				BaseFahrzeug tmpBaseFahrzeug = mainDataManager.allBaseFahrzeuge.get(indexIntoBaseFahrzeuge);
				String alleCANIDsMitAntwort = mainDataManager.alleCANIDsMitAntwort;
				String[] strArray = alleCANIDsMitAntwort.split(" ");
				int[] accessIDArray = new int[strArray.length];
				for (int i = 0; i < strArray.length; i++) {
					int canAccessID = Integer.parseInt(strArray[i]);
					allCANAccessIDsToBeChecked.add(canAccessID); 
				}
				vorherAusgewaehlteCANAccessIDsStr = mainDataManager.alleCANIDsMitAntwort;
				// Log text only, e.g. three stored IDs give "n=3s".
				vorherAusgewaehlteCANAccessIDsNStr = String.format("n=%ds", strArray.length);
				vorherAusgewaehltessModelInfoStr = tmpBaseFahrzeug.name;
			}
		}
		// These two flags drive the compatibility filter below.
		boolean selectedModelIsUniversalOld_211_MB = mainDataManager.workableModell.fahrzeugModell.isUniversalOld_211_MB();
		boolean selectedModelIsUniversalNew_212_MB = mainDataManager.workableModell.fahrzeugModell.isUniversalNew_212_MB();
		for (WorkableECUKategorie tmpWECUK: mainDataManager.workableModell.workableECUKategorien) {
			for (WorkableECU tmpWECU: tmpWECUK.workableECUs) {
				if (tmpWECU.selectedForDiagnosis) {
					CAN_ID tmpCANID = tmpWECU.theCANIdMB;
					String frageStr = tmpCANID.frageID.substring(2, 5);
					if (frageStr.equals(stopAtCANID)) {
						int xx = 2;
						xx = xx + 1;
					}
					// Variants that share this request/response pair for fault requests; their
					// old/new markers decide whether the ECU fits a universal model.
					List<ECUVariant> listOfECUVariantsWithUniqueFaultRequests = mainDataManager.getAllECUVarianstWithFrageAntwortForFaultRequestMB(tmpCANID.frageID, tmpCANID.antwortID);
					listOfECUVariantsWithUniqueFaultRequests.size();
					boolean isOldECUV = false;
					boolean isNewECUV = false;
					Set<Integer> allPresentfRMsgIndexForTheCANID_frage_antwort_paar = new HashSet<Integer>();
					for (ECUVariant tmpECUV: listOfECUVariantsWithUniqueFaultRequests) {
						// The mask reads fRMsgIndex as unsigned, e.g. (byte)0x82 becomes 130
						// rather than -126.
						int fRMsgIndexInteger = tmpECUV.fRMsgIndex & 0x000000ff;
						allPresentfRMsgIndexForTheCANID_frage_antwort_paar.add(fRMsgIndexInteger);
						// Both flags OR with their previous value, so each one ends true if any
						// variant in the list is of that kind.
						if (isOldECUV || tmpECUV.isOld_211_ECUV_MB()) {
							isOldECUV = true;
						} else isOldECUV = false;
						if (isNewECUV || tmpECUV.isNew_212_ECUV_MB()) {
							isNewECUV = true;
						} else isNewECUV = false;
					}
					allPresentfRMsgIndexForTheCANID_frage_antwort_paar.size();
					
					boolean wecuIsCompatibleWithSelectedModel = true;
					// A universal old model asks only ECUs with an old variant, and a universal
					// new model asks only those with a new variant. A universal model with no
					// matching variant skips the ECU, and a non-universal model asks every
					// selected ECU. Example: universal new model, ECU with only old variants ->
					// third branch, not asked.
					if (selectedModelIsUniversalOld_211_MB && isOldECUV) {		// Ask for fault 211 
						wecuIsCompatibleWithSelectedModel = true;
					} else if (selectedModelIsUniversalNew_212_MB && isNewECUV) {		// Ask for HW or fault 212
						wecuIsCompatibleWithSelectedModel = true;
					} else if (selectedModelIsUniversalOld_211_MB  || selectedModelIsUniversalNew_212_MB) {	// Don't ask 
						wecuIsCompatibleWithSelectedModel = false;
					} else {	// If universal was not selected, request fault codes in any case !
						wecuIsCompatibleWithSelectedModel = true;
					}
					if (wecuIsCompatibleWithSelectedModel) {
						// The stored-ID restriction applies only when the set is non-empty.
						if (allCANAccessIDsToBeChecked.size() > 0) {
							if (allCANAccessIDsToBeChecked.contains(tmpCANID.canAccessID)) {
								// The ECU is stored on its CAN_ID so the query loop can still
								// reach it after sorting.
								tmpCANID.tmpWECU = tmpWECU;
								allCANIDsToBeChecked_Sorted.add(tmpCANID);
							}
						} else {
							tmpCANID.tmpWECU = tmpWECU;
							allCANIDsToBeChecked_Sorted.add(tmpCANID);
						}
					}
				}	
			}	
		}
		// Uses CAN_ID's own ordering, so the order of queries is defined there.
		Collections.sort(allCANIDsToBeChecked_Sorted);
		String allCANIDsToBeChecked_Sorted_Str = "";
		String allCANAccessIDsToBeChecked_Sorted_Str = "";
		for (CAN_ID tmpCANID: allCANIDsToBeChecked_Sorted) {
			allCANIDsToBeChecked_Sorted_Str = allCANIDsToBeChecked_Sorted_Str + String.format("%s ", tmpCANID.frageID);
			allCANAccessIDsToBeChecked_Sorted_Str = allCANAccessIDsToBeChecked_Sorted_Str + String.format("%d ", tmpCANID.canAccessID);
		}
		// Element 2 of the stack trace is the caller of this method, which these log lines name.
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" numberOfSelectedWECUsForDiagnosis=%d", numberOfSelectedWECUsForDiagnosis));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allCANIDsToBeChecked_Sorted.size=%d", allCANIDsToBeChecked_Sorted.size()));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allCANIDsToBeChecked_Sorted_Str: %s", allCANIDsToBeChecked_Sorted_Str));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allCANAccessIDsToBeChecked_Sorted_Str: %s", allCANAccessIDsToBeChecked_Sorted_Str));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" vorherAusgewaehltessModelInfoStr: %s", vorherAusgewaehltessModelInfoStr));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" vorherAusgewaehlteCANAccessIDsNStr=%s", vorherAusgewaehlteCANAccessIDsNStr));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" vorherAusgewaehlteCANAccessIDsStr=%s", vorherAusgewaehlteCANAccessIDsStr));
			
		int counterForAllTestedCANIDs = 0;
		String stringOfAllTestedCANIDs = "";
		String allCANAccessIDsWithResponse = "";
		int allCANIDsWithResponseN = 0;
		String debugInfo = "";
		// Saved so the loop can change the flag; case -2 switches to the long timeout and moves
		// the flag to -1, and the saved value is written back after the loop.
		final int formerCommunicationSpeedFlagValue = mainDataManager.communicationSpeedFlagValue;
		switch (mainDataManager.communicationSpeedFlagValue) {
			case -2:
				setElmTimeoutLong();
				MainDataManager.mainDataManager.communicationSpeedFlagValue = -1;
				break;
			case -1:
				setElmTimeoutNormal(); 
				break;
			default:
				setElmTimeoutNormal();
				break;
		}
		WorkableECU tmpEngineWECU = null;
		boolean engineHasResponded = false;
		boolean engineHasBeenAsked = false;
		for (CAN_ID tmpCANID: allCANIDsToBeChecked_Sorted) {
			mainDataManager.myLogI("AW: HEADER:", tmpCANID.frageID);
			String keyStringForAlreadyTestedCANIDs = tmpCANID.frageID + "/" + tmpCANID.antwortID;  
			// Any request ID containing "7E0" marks the engine. engineHasBeenAsked is set before
			// the duplicate check, so a skipped duplicate also counts.
			boolean thisIsEngine = tmpCANID.frageID.contains("7E0");
			if (thisIsEngine)
				engineHasBeenAsked = true;
			// Deduplication is a substring test on the space-separated "frage/antwort" keys
			// gathered so far, so each pair is asked at most once even if several ECUs share it.
			if (stringOfAllTestedCANIDs.contains(keyStringForAlreadyTestedCANIDs)) {
				mainDataManager.myLogI("findeAlleFehler", " ->" + String.format(" CANID already responded: %s - wont test: %d", tmpCANID.frageID, tmpCANID.canAccessID));
				continue;
			}
			else {
				stringOfAllTestedCANIDs = stringOfAllTestedCANIDs + tmpCANID.frageID + "/" + tmpCANID.antwortID + " ";
				WorkableECU tmpWECU = tmpCANID.tmpWECU;
				if (thisIsEngine)
					tmpEngineWECU = tmpWECU;
				// Returns true when the ECU's responseType ends as 21, either from identification
				// or from a fault read.
				boolean gotValidResponse = findFaultsForCANIDForWECU(tmpCANID, tmpWECU);
				if (gotValidResponse) {
					// Space-separated decimal access IDs, the format parsed at the start of the
					// next whole-model run, e.g. IDs 12 then 40 give "12 40".
					allCANAccessIDsWithResponse = allCANAccessIDsWithResponse + ((allCANAccessIDsWithResponse.length() == 0) ? Integer.toString(tmpCANID.canAccessID) : " " + Integer.toString(tmpCANID.canAccessID)); 
					if (thisIsEngine) 
						engineHasResponded = true;
					allCANIDsWithResponseN++;
					debugInfo = debugInfo + String.format("%d-%s-%s ", tmpCANID.canAccessID, tmpCANID.frageID, tmpCANID.antwortID, tmpCANID);
				}
			}
			// Checked after each ID; a cancel returns at once and leaves the speed flag, report,
			// stored responder list and final counts untouched.
			if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing == false)
				return;
			counterForAllTestedCANIDs++;
			// The bar shows the number of IDs finished before this one, e.g. after the third ID
			// with 10 selected ECUs and the OBD step it gets (2, 11).
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(counterForAllTestedCANIDs - 1, numberOfSelectedWECUsForDiagnosis + additionalStepsForOBD); 
			// Also posts the running asked/responded/fault counts to the dialog's handler.
			updateInfoOnProgressBar(allCANIDsWithResponseN, counterForAllTestedCANIDs, allCANIDsToBeChecked_Sorted.size()); 
		}
		boolean istKategorieOrUniversal_211_MB = mainDataManager.workableModell.fahrzeugModell.istKategorieOrUniversal_211_MB();
		//The engine was asked over CAN but did not respond: ask it again via KWP
		if (engineOrTransmissionSelectedForOBDdiag && istKategorieOrUniversal_211_MB && engineHasBeenAsked && !engineHasResponded) {
			// The retry uses mode 0x3F and KWP address 0x10 and records faults on the ECU that was
			// asked as the engine over CAN.
			setCommunicationToMode(0x3F);
			findFaultsForKWPIDForWECU((byte)0x10, tmpEngineWECU);
		}
		
		//Restore old values
		MainDataManager.mainDataManager.communicationSpeedFlagValue = formerCommunicationSpeedFlagValue;
		
		// The bar is filled only when the run was not cancelled.
		if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing == true)		
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1); 
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allTestedCANIDs %d: %s", counterForAllTestedCANIDs, stringOfAllTestedCANIDs));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" theSummaryECUPairWrapUpMsg %d: %s", counterForTestedECUs, getTheSummaryOfECUsIdentifiedAndReadFaultStr()));
		
		
		// The report is written before the ECU and fault counts are read from the model.
		performCreateFaultReport();
		
		mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle = mainDataManager.workableModell.getNumberOfAllECUsThatResponded();
		mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
		showNumberOfFoundFaultsOnDialogFragment();

		// When no ECU answered, the adapter info is enabled again.
		if (MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle == 0) {
			mainDataManager.showAdapterInfoIsDisabled = false;
		}
		// Stored with the base model index so only a whole-model run on the same base model reuses
		// it; an empty string makes the next run ask every selected ECU.
		mainDataManager.alleCANIDsMitAntwort = allCANAccessIDsWithResponse;
		int baseFahrzeugIndex = mainDataManager.getIndexOfBaseFahrzeug(mainDataManager.workableModell.baseFahrzeug);
		mainDataManager.baseModelIndexForStoredCANIDsMitAntwort = baseFahrzeugIndex;
		
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" alleCANIDsMitAntwort %d: %s", allCANIDsWithResponseN, allCANAccessIDsWithResponse));
		
		
		boolean moreThanFiveECUsResponded = false;
		// Only more than five responding ECUs count, e.g. exactly five does not log the event.
		if (mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle > 5) {
			moreThanFiveECUsResponded = true;
		}

		if (DiagConstants.isMB()) {
			if (moreThanFiveECUsResponded) {
				// Event for "Has more than 5 different ECU diagnoses"
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SUCCESSFUL_DIAG");

				// Increase number
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_HAS_SUCCESSFUL_DIAG_COUNT", 1);
			}

			// These attributes are set on every MB run, whatever the number of responders.
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_ECU_NUMBER", MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_FAULT_NUMBER", MainDataManager.mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_DIAG");
		}
	}
	/**
	 * KWP run: the same outline as the CAN run, but with no compatibility filter and no engine
	 * retry, and the two hex digits of each request ID are sent as the KWP address.
	 */
	public static void findeAlleFehlerKWP() {
		mainDataManager.communicationSpeedFlagValue = 10;
		inter = InterBT.getSingleton();
		counterForTestedECUs = 0;
		theSummaryOfECUsIdentifiedAndReadFault = new Hashtable<String, String>();
		
		//Check if OBD request is necessary
		boolean engineOrTransmissionSelectedForOBDdiag = false;
		// With this false the OBD flag stays false, so no OBD pass runs and the progress total
		// gets no extra step.
		boolean additionalOBDdiagnosis = false;
		if (additionalOBDdiagnosis) {
			for (WorkableECUKategorie tmpWECUK: mainDataManager.workableModell.workableECUKategorien) {
				for (WorkableECU tmpWECU: tmpWECUK.workableECUs) {
					CAN_ID canID = tmpWECU.theCANIdMB;
					String antwortStr = canID.antwortID.substring(2, 4);
					if (tmpWECU.selectedForDiagnosis) {
						//Check if selected ECU has antwort ID for engine or transmission
						if (engineOrTransmissionSelectedForOBDdiag || antwortStr.equals("10") || antwortStr.equals("10")) {
							engineOrTransmissionSelectedForOBDdiag = true;
						} else engineOrTransmissionSelectedForOBDdiag = false;
					}
				}
			}
		}
		int additionalStepsForOBD = engineOrTransmissionSelectedForOBDdiag ? 1 : 0;
		
		int numberOfSelectedWECUsForDiagnosis = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForDiagnosis();
		
		//OBD diagnosis
		if (engineOrTransmissionSelectedForOBDdiag) {
			ProtocolLogic.setElmTimeoutLong();
			setCommunicationToMode(0x27);
			findOBDfaults();
			ProtocolLogic.setElmTimeoutNormal();
		}
		
		//Set the adapter to be able to receive commands
		initFehlerLesenCommunicationKWP();
		
		//Add all CAN-IDs/workableECUs to a collection that should be checked 
		List<CAN_ID> allCANIDsToBeChecked_Sorted = new ArrayList<CAN_ID>();
		HashSet<Integer> allCANAccessIDsToBeChecked = new HashSet<Integer>();
		String vorherAusgewaehltessModelInfoStr = "";
		String vorherAusgewaehlteCANAccessIDsStr = "";
		String vorherAusgewaehlteCANAccessIDsNStr = "";
		// Shares alleCANIDsMitAntwort with the CAN path, so IDs stored by either path restrict the
		// next whole-model run of the same base model.
		if (MainDataManager.mainDataManager.workableModell.ECUSelectionForDiag == 1) {	//Whole model
			if (mainDataManager.alleCANIDsMitAntwort.length() > 0 && mainDataManager.baseModelIndexForStoredCANIDsMitAntwort != -1 && mainDataManager.baseModelIndexForStoredCANIDsMitAntwort == mainDataManager.getIndexOfBaseFahrzeug(mainDataManager.workableModell.baseFahrzeug)) {
				int indexIntoBaseFahrzeuge = mainDataManager.baseModelIndexForStoredCANIDsMitAntwort;
				BaseFahrzeug tmpBaseFahrzeug = mainDataManager.allBaseFahrzeuge.get(indexIntoBaseFahrzeuge);
				String alleCANIDsMitAntwort = mainDataManager.alleCANIDsMitAntwort;
				String[] strArray = alleCANIDsMitAntwort.split(" ");
				int[] accessIDArray = new int[strArray.length];
				for (int i = 0; i < strArray.length; i++) {
					int canAccessID = Integer.parseInt(strArray[i]);
					allCANAccessIDsToBeChecked.add(canAccessID);
				}
					
				vorherAusgewaehlteCANAccessIDsStr = mainDataManager.alleCANIDsMitAntwort;
				vorherAusgewaehlteCANAccessIDsNStr = String.format("n=%ds", strArray.length);
				vorherAusgewaehltessModelInfoStr = tmpBaseFahrzeug.name;
			}
		}
		// Every selected ECU is listed, subject only to the stored-ID restriction.
		for (WorkableECUKategorie tmpWECUK: mainDataManager.workableModell.workableECUKategorien) {
			for (WorkableECU tmpWECU: tmpWECUK.workableECUs) {
				if (tmpWECU.selectedForDiagnosis) {
					CAN_ID tmpCANID = tmpWECU.theCANIdMB;
					// Only two characters are compared here, e.g. "0x10" -> "10".
					String frageStr = tmpCANID.frageID.substring(2, 4);
					if (frageStr.equals(stopAtCANID)) {
						int xx = 2;
						xx = xx + 1;
					}
					mainDataManager.getAllECUVarianstWithFrageAntwortForFaultRequestMB(tmpCANID.frageID, tmpCANID.antwortID);
					if (allCANAccessIDsToBeChecked.size() > 0) {
						if (allCANAccessIDsToBeChecked.contains(tmpCANID.canAccessID)) {
							tmpCANID.tmpWECU = tmpWECU;
							allCANIDsToBeChecked_Sorted.add(tmpCANID);
						}
					} else {
						tmpCANID.tmpWECU = tmpWECU;
						allCANIDsToBeChecked_Sorted.add(tmpCANID);
					}
				}	
			}	
		}
		Collections.sort(allCANIDsToBeChecked_Sorted);
		String allCANIDsToBeChecked_Sorted_Str = "";
		String allCANAccessIDsToBeChecked_Sorted_Str = "";
		for (CAN_ID tmpCANID: allCANIDsToBeChecked_Sorted) {
			allCANIDsToBeChecked_Sorted_Str = allCANIDsToBeChecked_Sorted_Str + String.format("%s ", tmpCANID.frageID);
			allCANAccessIDsToBeChecked_Sorted_Str = allCANAccessIDsToBeChecked_Sorted_Str + String.format("%d ", tmpCANID.canAccessID);
		}
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" numberOfSelectedWECUsForDiagnosis=%d", numberOfSelectedWECUsForDiagnosis));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allCANIDsToBeChecked_Sorted.size=%d", allCANIDsToBeChecked_Sorted.size()));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allCANIDsToBeChecked_Sorted_Str: %s", allCANIDsToBeChecked_Sorted_Str));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allCANAccessIDsToBeChecked_Sorted_Str: %s", allCANAccessIDsToBeChecked_Sorted_Str));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" vorherAusgewaehltessModelInfoStr: %s", vorherAusgewaehltessModelInfoStr));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" vorherAusgewaehlteCANAccessIDsNStr=%s", vorherAusgewaehlteCANAccessIDsNStr));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" vorherAusgewaehlteCANAccessIDsStr=%s", vorherAusgewaehlteCANAccessIDsStr));
			
		int counterForAllTestedCANIDs = 0;
		String stringOfAllTestedCANIDs = "";
		String allCANAccessIDsWithResponse = "";
		int allCANIDsWithResponseN = 0;
		String debugInfo = "";

		final int formerCommunicationSpeedFlagValue = mainDataManager.communicationSpeedFlagValue;
		switch (MainDataManager.mainDataManager.communicationSpeedFlagValue) {
			case -2:
				setElmTimeoutLong();
				MainDataManager.mainDataManager.communicationSpeedFlagValue = -1;
				break;
			case -1:
				setElmTimeoutNormal();
				break;
			default:
				setElmTimeoutNormal();
				break;
		}
		
		/*
		 * Normal loop through the collection 
		 */
		for (CAN_ID tmpCANID: allCANIDsToBeChecked_Sorted) {
			mainDataManager.myLogI("AW: HEADER:", tmpCANID.frageID);
			String keyStringForAlreadyTestedCANIDs = tmpCANID.frageID + "/" + tmpCANID.antwortID;
			if (stringOfAllTestedCANIDs.contains(keyStringForAlreadyTestedCANIDs)) {
				mainDataManager.myLogI("findeAlleFehler", " ->" + String.format(" CANID already responded: %s - wont test: %d", tmpCANID.frageID, tmpCANID.canAccessID));
				continue;
			}
			else {
				stringOfAllTestedCANIDs = stringOfAllTestedCANIDs + tmpCANID.frageID + "/" + tmpCANID.antwortID + " ";
				WorkableECU tmpWECU = tmpCANID.tmpWECU;
				// Only the two hex digits after "0x" are used, parsed as 00 to FF;
				// for example "0x10" gives 16.
				boolean gotValidResponse = findFaultsForKWPIDForWECU((byte) Integer.parseInt(tmpCANID.frageID.substring(2, 4), 16), tmpWECU);
				if (gotValidResponse) {
					allCANAccessIDsWithResponse = allCANAccessIDsWithResponse + ((allCANAccessIDsWithResponse.length() == 0) ? Integer.toString(tmpCANID.canAccessID) : " " + Integer.toString(tmpCANID.canAccessID)); 
					allCANIDsWithResponseN++;
					debugInfo = debugInfo + String.format("%d-%s-%s ", tmpCANID.canAccessID, tmpCANID.frageID, tmpCANID.antwortID, tmpCANID);
				}
			}
			if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing == false)
				return;
			counterForAllTestedCANIDs++;
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(counterForAllTestedCANIDs - 1, numberOfSelectedWECUsForDiagnosis + additionalStepsForOBD); 
			updateInfoOnProgressBar(allCANIDsWithResponseN, counterForAllTestedCANIDs, allCANIDsToBeChecked_Sorted.size()); 
		}

		//After all entries were checked, set the old speed as value again, so that waiting times are back to normal 
		MainDataManager.mainDataManager.communicationSpeedFlagValue = formerCommunicationSpeedFlagValue;

		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" allTestedCANIDs %d: %s", counterForAllTestedCANIDs, stringOfAllTestedCANIDs));
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" theSummaryECUPairWrapUpMsg %d: %s", counterForTestedECUs, getTheSummaryOfECUsIdentifiedAndReadFaultStr()));
		
		if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing == true)		
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1); 

		
		performCreateFaultReport();
		
		mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle = mainDataManager.workableModell.getNumberOfAllECUsThatResponded();
		mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();

		if (MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle == 0) {
			mainDataManager.showAdapterInfoIsDisabled = false;
		}
		mainDataManager.alleCANIDsMitAntwort = allCANAccessIDsWithResponse;
		int baseFahrzeugIndex = mainDataManager.getIndexOfBaseFahrzeug(mainDataManager.workableModell.baseFahrzeug);
		mainDataManager.baseModelIndexForStoredCANIDsMitAntwort = baseFahrzeugIndex;
		
		mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + String.format(" alleCANIDsMitAntwort %d: %s", allCANIDsWithResponseN, allCANAccessIDsWithResponse));

		if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing == true)		
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1); 
		
		showNumberOfFoundFaultsOnDialogFragment();
		boolean moreThanFiveECUsResponded = false;
		if (mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle > 5) {
			moreThanFiveECUsResponded = true;
		}

		if (DiagConstants.isMB()) {
			if (moreThanFiveECUsResponded) {
				// Event for "Has more than 5 different ECU diagnoses"
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SUCCESSFUL_DIAG");

				// Increase number
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_HAS_SUCCESSFUL_DIAG_COUNT", 1);
			}

			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_ECU_NUMBER", MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_FAULT_NUMBER", MainDataManager.mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_DIAG");
		}
	}
	

	
	/**
	 * Sends a 0x79 fault request to one KWP address and repeats the same message, tag unchanged,
	 * until the status byte is positive, at most 10 times: the counter is decremented after each
	 * try and the loop stops when it reaches 0. Faults are added only on a positive answer, which
	 * also ends the loop, so they are recorded once per call.
	 */
	public static boolean findFaultsForKWPIDForWECU(byte ecuID, WorkableECU wecu) {
		int counterForRepeatedRetry = 10;
		CommMessage commMessage = createCommMessageKWPMB(ecuID, 0x79, commTag++);
		
		boolean validMessageFound = false;
		CommAnswer commAnswer;
		do {
			CommAnswer commAnswerBeforeConversion = inter.getResponseToCommMessage(commMessage);
			commAnswerBeforeConversion.getFullBufferAsString();
			// The raw adapter answer is turned into clean hex before parsing; responseType is
			// preset to 22 so only a positive status changes it to 21.
			commAnswer = commAnswerBeforeConversion.convertKWPAnswerToCleanHEXResponse_MB();
			commAnswer.getFullBufferAsString();
			commAnswer.responseType = 22;
			// Byte 3 after the header is the status; null means it could not be read, and the
			// ECU's responseType is left as it was.
			ResultFromByteExtraction resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader(3, commAnswer.buffer);
			if (resultFromByteExtraction == null) {	
				//Invalid answer because "getByteAtIndexWithCheckSkippingHeader" was not able to return a valid byte 
				//  -> wecu responseType stays unchanged
			} else {
				byte statusByte = resultFromByteExtraction.theValue;
				if (statusByte == (byte) 0x58) {		// 0x58 = positive answer
					validMessageFound = true;
					commAnswer.responseType = 21;
					wecu.responseType = 21;	
					
					// Extract number of all faults
					ResultFromByteExtraction resultFromCountExtraction = getByteAtIndexWithCheckSkippingHeader(4, commAnswer.buffer);
					// The fault count is read as unsigned, e.g. 0x03 gives 3 and 0x90 gives 144;
					// an unreadable count gives 0, a positive answer with no faults.
					int fehlerAnzahlInt = (resultFromCountExtraction == null) ? 0 : (resultFromCountExtraction.theValue) & (0xff); // Extract unsigned byte from signed byte
					// Extract all fault bytes
					for (int i = 0; i < fehlerAnzahlInt; i++) {
						// Each fault record takes three bytes starting at 5, of which the first
						// two form the code, e.g. i = 1 reads bytes 8 and 9; the loop stops at the
						// first byte it cannot read.
						resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader((5 + i * 3), commAnswer.buffer);
						ResultFromByteExtraction resultFromByte2Extraction = getByteAtIndexWithCheckSkippingHeader((6 + i * 3), commAnswer.buffer);
						if (resultFromByteExtraction == null || resultFromByte2Extraction == null)
							break;
						byte fehlerByteHigh = resultFromByteExtraction.theValue;
						byte fehlerByteLow = resultFromByte2Extraction.theValue;
						if (!(fehlerByteHigh == (byte) 0xff && (fehlerByteLow == (byte) 0xff))) { // 0xffff would be filler information
							addFaultCodeToWECU(wecu, fehlerByteHigh, fehlerByteLow);
						}
					}
				} else {
					// A failed try never downgrades an ECU that already gave a valid answer.
					if (wecu.responseType != 21) {
						wecu.responseType = 22;
					}
				}
			}
		} while ((--counterForRepeatedRetry > 0) && (validMessageFound == false));
		// The result comes from the last answer only.
		boolean isValidResponse = false;
		if (commAnswer.responseType == 21)
			isValidResponse = true;
		return isValidResponse;
	}

	/**
	 * Adapter setup for CAN fault reading; ATZ goes first to reset the adapter, then the rest are
	 * sent in this order and their answers are discarded.
	 */
	static void initFehlerLesenCommunicationCAN() {
		mainDataManager.myLogI("initFehlerLesenCommunicationCAN", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATZ"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT@1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT PB A1 01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SM1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATH1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT SP B"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT BI"));	
	}
	/**
	 * Adapter setup for KWP fault reading; like the CAN setup it resets first and discards every
	 * answer.
	 */
	static void initFehlerLesenCommunicationKWP() {
		mainDataManager.myLogI("initFehlerLesenCommunicationKWP", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATZ"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT@1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATSP5"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATH1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATE1"));
	}
		
	/**
	 * Chooses the reader by model generation: 0 and 1 use the old reader first. The new variant
	 * and fault readers run for generation 2, for the engine ID 7E0, or whenever the old read
	 * failed. Example: generation 1, "7B0" answered -> old only; generation 1, "7E0" -> both;
	 * generation 3 -> new only.
	 */
	public static boolean findFaultsForCANIDForWECU(CAN_ID canID, WorkableECU wecu) {
		if (canID.frageID.equals("0x7E0")) {
			String x = "2";
			x = x + "w";
		}

		// Saved so a valid state from an earlier query of this ECU is restored at the end and
		// never lost.
		int wecuResponseTypeAtMethodEntry = wecu.responseType;
		mainDataManager.myLogI("findFaultsForCANIDForWECU ", " wecu=" + wecu.getName() + ":" + canID.frageID + ":" + Integer.toString(wecuResponseTypeAtMethodEntry));	
		// Starts each read at 22 so the readers' "keep 21, else 22" rules see only this read.
		wecu.responseType = 22;
		boolean readWasSuccessful = false;
		String frageStr = canID.frageID.substring(2, 5);
		String antwortStr = canID.antwortID.substring(2, 5);
		int model_generation = mainDataManager.workableModell.fahrzeugModell.getKategorie_MB();
		if ((model_generation == 1) || (model_generation == 0)) {
			readWasSuccessful = oldModel_211MBFaultReading(frageStr, antwortStr, model_generation, wecu);
		}
		
		// default mode for newer cars 
		//   if asked for engine ==> should be 212
		boolean checkForEngineFaultCode_212 = false;
		if (frageStr.equals("7E0"))
			checkForEngineFaultCode_212 = true;
		if ((model_generation == 2) || (checkForEngineFaultCode_212) || (!readWasSuccessful)) {	
		    readWasSuccessful = newModel_212MBECUVariantReading(canID, wecu);
			// Overwrites the variant result, so the return value reflects the fault read alone;
			// the variant reading contributes the requests it sends and its log lines.
			readWasSuccessful = newModel_212MBFaultReading(frageStr, antwortStr, model_generation, wecu, canID);
		}
		if (wecuResponseTypeAtMethodEntry == 21) {
			wecu.responseType = 21;
		}
		return readWasSuccessful;
	}

	
	/**
	 * Old-generation read on one CAN pair. It asks for hardware identification with 0x82 and then
	 * 0x76, and sends the 0x79 fault request twice. If that fails, it opens sessions through the
	 * 01C/208 gateway pair (and 640/208 for universal models) and asks again. Non-universal models
	 * get one last try through 640/208. The result is true when identification or a fault read was
	 * accepted.
	 */
	public static boolean oldModel_211MBFaultReading(String frageStr, String antwortStr, int model_generation, WorkableECU wecu) {

		// True for both universal kinds, not only the new one.
		boolean selectedModelIsNewUniversalModell = false;
		if (MainDataManager.mainDataManager.workableModell.fahrzeugModell.isUniversalNew_212_MB())
			selectedModelIsNewUniversalModell = true;
		else if (MainDataManager.mainDataManager.workableModell.fahrzeugModell.isUniversalOld_211_MB())
			selectedModelIsNewUniversalModell = true;
		else 
			selectedModelIsNewUniversalModell = false;
		boolean readFaultMsgWasAccepted = false;
		boolean readHWMsgWasAccepted = false;
		CommAnswer tmpCommAnswer = null;
		CommMessage commMessage;
		CommAnswer tmpValidHWAnswer = null;
		// 118 equals 0x76; with no valid answer the value is not used, because setHWInfoMB then
		// stores "NO_HWID_FOUND".
		int valid_MSG = 118;
		
		// Must come first: it points the adapter's header and receive filter at this ECU for every
		// request below.
		setCommunicationPair(frageStr, antwortStr);
		if (!readHWMsgWasAccepted) {
			commMessage = createCommMessageMB(0x82, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			// An answer counts only if it has responseType 21 and is not a 7F answer without valid
			// data; both checks are needed.
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse) {
					tmpValidHWAnswer = tmpCommAnswer;
					valid_MSG = 0x82;
					readHWMsgWasAccepted = true;
				}
			}
		}
		if (!readHWMsgWasAccepted) {
			commMessage = createCommMessageMB(0x76, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse) {
					tmpValidHWAnswer = tmpCommAnswer;
					valid_MSG = 0x76;
					readHWMsgWasAccepted = true;
				}
			}
		}
		// Called even when neither request succeeded, so hwInfoMB is always written.
		setHWInfoMB(tmpValidHWAnswer, valid_MSG, wecu);
		
		
		if (!readFaultMsgWasAccepted) {
			commMessage = createCommMessageMB(0x79, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);

			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse)
					readFaultMsgWasAccepted = true;
			}
		}
		// A second identical fault request with a new tag.
		if (!readFaultMsgWasAccepted) {
			commMessage = createCommMessageMB(0x79, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);

			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse)
					readFaultMsgWasAccepted = true;
				else 
					readFaultMsgWasAccepted = false;
			}
		}
		if (!readFaultMsgWasAccepted) {
			// 3. ATTEMPT: open diagnostic sessions via the gateway first
			boolean enhancedRoutine = true;
			// Gateway sessions are opened first, and the pair is switched back to the target
			// before it is asked, because every request goes to the last pair set.
			setCommunicationPair("01C", "208");
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 81"));
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 92"));
			
			if (selectedModelIsNewUniversalModell) {
				setCommunicationPair("640", "208");
				inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 81"));
				inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 92"));
			}
			setCommunicationPair(frageStr, antwortStr);		
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 92"));
			
			// Asked again even when identification already succeeded in the first phase; if this
			// answer fails, the earlier valid answer is kept and stored again below.
			commMessage = createCommMessageMB(0x82, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse) {
					tmpValidHWAnswer = tmpCommAnswer;
					valid_MSG = 0x82;
					readHWMsgWasAccepted = true;
				}
			}
			if (!readHWMsgWasAccepted) {
				commMessage = createCommMessageMB(0x76, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				isValidResponse = false;
				if (tmpCommAnswer.responseType == 21)
					isValidResponse = true;
				is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				if (!is7F_Antwort)	{		
					if (isValidResponse) {
						tmpValidHWAnswer = tmpCommAnswer;
						valid_MSG = 0x76;
						readHWMsgWasAccepted = true;
					}
				}
			}
			// Overwrites the value stored after the first phase with the best answer found so far.
			setHWInfoMB(tmpValidHWAnswer, valid_MSG, wecu);
			
			setCommunicationPair("01C", "208");
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 81"));
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 92"));
			setCommunicationPair(frageStr, antwortStr);		
			inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 92"));

			// 4. ATTEMPT
			commMessage = createCommMessageMB(0x79, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse)
					readFaultMsgWasAccepted = true;
			}
			if (!readFaultMsgWasAccepted) {
				commMessage = createCommMessageMB(0x79, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				boolean isValidResponse2 = false;
				if (tmpCommAnswer.responseType == 21)
					isValidResponse2 = true;
				boolean is7F_Antwort2 = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				if (!is7F_Antwort2 && isValidResponse2) {
					readFaultMsgWasAccepted = true;
				} else {
					readFaultMsgWasAccepted = false;
					// Universal models already opened the 640 gateway above, so this last try is
					// only for non-universal ones.
					if (enhancedRoutine && !selectedModelIsNewUniversalModell) {		// Use enhanced routine via the new gateway
						setCommunicationPair("640", "208");
						inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 81"));
						inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 92"));
						setCommunicationPair(frageStr, antwortStr);
						
						commMessage = createCommMessageMB(0x79, commTag++);
						tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
						isValidResponse2 = false;
						if (tmpCommAnswer.responseType == 21)
							isValidResponse2 = true;
						is7F_Antwort2 = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
						if (!is7F_Antwort2 && isValidResponse2)
							readFaultMsgWasAccepted = true;
						else
							readFaultMsgWasAccepted = false;
					}
				}
			}
			
		}
		// tmpCommAnswer is the accepted fault answer here, because acceptance stops any further
		// request from replacing it.
		if (readFaultMsgWasAccepted) {
			extractFaultsForWECUMB(wecu, tmpCommAnswer, 0x79);
		}
		// Either success marks the ECU valid; on failure 22 is set only when the ECU had no valid
		// answer.
		if (readFaultMsgWasAccepted || readHWMsgWasAccepted)		
			wecu.responseType = 21;
		else {
			if (wecu.responseType != 21)
				wecu.responseType = 22;
		}
		// Recorded before the counters; a later new-reader call for the same ID replaces this
		// entry.
		theSummaryOfECUsIdentifiedAndReadFault.put(frageStr, String.format("%s%s", readHWMsgWasAccepted ? "I" : "i", readFaultMsgWasAccepted ? "F" : "f"));
		counterForTestedECUs++;
		if (readHWMsgWasAccepted)
			counterForIdentifiedECUs++;
		if (readFaultMsgWasAccepted)
			counterForValidReadFaultECUs++;
		return (wecu.responseType == 21) ? true : false; 
	}
	
	/**
	 * Sends a 0x7d request with the two bytes of each stored fault code and attaches the parsed
	 * ambient data to the fault at the same position. Example: code 0x1A2B -> "1A2B" -> b1 0x1A,
	 * b2 0x2B. Codes above 0xFFFF give more than four hex digits, of which only the first four are
	 * sent.
	 */
	public static void oldModel_212MBAmbientDataReading(WorkableECU tmpWecu) {
		int nrOfFaultForThisECU = 0;
		for (ECUFehlerCode currentFaultCode: tmpWecu.foundFaultCodes) {
			//Now extract ambient data. Therefore, the fault code has to be requested again.
			String fehlerCodeAsHex = String.format("%04X", currentFaultCode.fehlerCode);
			String b1Str = fehlerCodeAsHex.substring(0, 2);
			String b2Str = fehlerCodeAsHex.substring(2, 4);
			byte b1 = (byte) Integer.parseInt(b1Str, 16);
			byte b2 = (byte) Integer.parseInt(b2Str, 16);
			CommMessage commMessage = createCommMessageMB(0x7d, commTag++, b1, b2);
			CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			
			extractAmbientDataForFaultForWECUMB(tmpWecu, tmpCommAnswer, 0x7d, nrOfFaultForThisECU);
			nrOfFaultForThisECU++;

		}
	}
	
	
	/**
	 * New-generation read on one CAN pair. It opens sessions "10 92" and "10 03", asks for
	 * identification with 0x75, 0x76 and 0x82 in turn, and records the kind of the one that
	 * answered in communicationType211_or_212_MB. The fault request order follows that kind: types
	 * 1 and 2 try 0x78 then 0x79, type 0 tries 0x79 then 0x78. The type is rewritten to the one
	 * whose fault request answered.
	 */
	public static boolean newModel_212MBFaultReading(String frageStr, String antwortStr, int model_generation, WorkableECU wecu, CAN_ID canID) {

		boolean readFaultMsgWasAccepted = false;
		CommAnswer tmpCommAnswer = null;
		CommMessage commMessage;
		boolean selectedModelIsNewUniversalModell = false;
		if (MainDataManager.mainDataManager.workableModell.fahrzeugModell.isUniversalNew_212_MB())
			selectedModelIsNewUniversalModell = true;
	    else if (MainDataManager.mainDataManager.workableModell.fahrzeugModell.isUniversalOld_211_MB())
			selectedModelIsNewUniversalModell = true;
	    else
			selectedModelIsNewUniversalModell = false;
		boolean use_enhanced_timout = false;
		boolean readHWMsgWasAccepted = false;
		CommAnswer tmpValidHWAnswer = null;
		
		int valid_MSG = 0x76;
		setCommunicationPair(frageStr, antwortStr);
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 92"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 03"));
		// Kept when no identification answers, so such an ECU is asked with 0x78 first.
		wecu.communicationType211_or_212_MB = 1;		// Default value ... 
		if (!readHWMsgWasAccepted) {
			commMessage = createCommMessageMB(0x75, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse) {
					tmpValidHWAnswer = tmpCommAnswer;
					valid_MSG = 0x75;
					readHWMsgWasAccepted = true;
					// Answers to 0x75, 0x76 and 0x82 set the type to 2, 1 and 0.
					wecu.communicationType211_or_212_MB = 2;
				}
			}
		}
		if (!readHWMsgWasAccepted) {
			commMessage = createCommMessageMB(0x76, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{		
				if (isValidResponse) {
					tmpValidHWAnswer = tmpCommAnswer;
					valid_MSG = 0x76;
					readHWMsgWasAccepted = true;
					wecu.communicationType211_or_212_MB = 1;
				}
			}
		}
		if (!readHWMsgWasAccepted) {
			commMessage = createCommMessageMB(0x82, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			boolean isValidResponse = false;
			if (tmpCommAnswer.responseType == 21)
				isValidResponse = true;
			boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort)	{
				if (isValidResponse) {
					tmpValidHWAnswer = tmpCommAnswer;
					valid_MSG = 0x82;
					readHWMsgWasAccepted = true;
					wecu.communicationType211_or_212_MB = 0;
				}
			}
		}
		setHWInfoMB(tmpValidHWAnswer, valid_MSG, wecu);
		
		boolean last_attempts_succesfull = false;
		
		if (wecu.communicationType211_or_212_MB == 1 || wecu.communicationType211_or_212_MB == 2) {
			if (!last_attempts_succesfull) {
				// commTag++ uses the field and passes the value in; readFault_WithMsgID's
				// parameter of the same name is that value.
				readFaultMsgWasAccepted = readFault_WithMsgID(0x78, commTag++, wecu);
				if (readFaultMsgWasAccepted) last_attempts_succesfull = true;
			}
			if (!last_attempts_succesfull) {
				readFaultMsgWasAccepted = readFault_WithMsgID(0x79, commTag++, wecu);
				if (readFaultMsgWasAccepted) {
					// A type 1 or 2 ECU that answers only 0x79 is switched to type 0.
					wecu.communicationType211_or_212_MB = 0;
				}
			}
		} else {
			if (!last_attempts_succesfull) {
				readFaultMsgWasAccepted = readFault_WithMsgID(0x79, commTag++, wecu);
				if (readFaultMsgWasAccepted) last_attempts_succesfull = true;
			}
			if (!last_attempts_succesfull) {
				readFaultMsgWasAccepted = readFault_WithMsgID(0x78, commTag++, wecu);
				if (readFaultMsgWasAccepted) {
					// A type 0 ECU that answers only 0x78 is switched to type 1.
					wecu.communicationType211_or_212_MB = 1;
				}
			}
		}

		// Only success is written; on failure responseType stays as the caller or the old reader
		// left it.
		if (readFaultMsgWasAccepted || readHWMsgWasAccepted)		
			wecu.responseType = 21;
		theSummaryOfECUsIdentifiedAndReadFault.put(frageStr, String.format("%s%s", readHWMsgWasAccepted ? "I" : "i", readFaultMsgWasAccepted ? "F" : "f"));
		// An ID read by both readers is counted twice, e.g. the engine on a generation 1 model
		// adds 2.
		counterForTestedECUs++;
		if (readHWMsgWasAccepted)
			counterForIdentifiedECUs++;
		if (readFaultMsgWasAccepted)
			counterForValidReadFaultECUs++;
		String summaryForFoundECU;
		if (use_enhanced_timout)
			summaryForFoundECU = "WRAP_E " + frageStr + "-" + antwortStr;
		else
			summaryForFoundECU = "WRAP_N " + frageStr + "-" + antwortStr;
           			
		return (wecu.responseType == 21) ? true : false; 
	}
	
	/**
	 * Tries to identify the ECU variant by sending the variant requests of each of the ID's
	 * protocols, protocols sorted by name and requests sorted as strings, until one gets an answer
	 * that holds no "NO DATA" and is not a 7F answer. Both sorts reorder canID.commProts and each
	 * variantFragen list in place. A missing answer or NO DATA stops the outer loop, while the
	 * inner loop still finishes the current protocol's requests.
	 */
	public static boolean newModel_212MBECUVariantReading(CAN_ID canID, WorkableECU wecu) {
		String frageStr = canID.frageID.substring(2, 5);
		boolean communicate = true;
		CommProt tmpCommProt = null;
		CommAnswer tmpCommAnswer = null;
		int commProtsN = 0;
	    boolean identificationSuccessful = false;
	    boolean ecuAnsweredSomething = true;
	    CANMsg identificationResponse = null;
	    // The text the adapter returns instead of data; finding it in an answer ends the search
	    // after the current protocol.
	    byte[] searchPatternBuffer_NO_DATA = new byte [] {'N', 'O', ' ', 'D', 'A', 'T', 'A'};
	    String varianteStr = "requestForECUIdentificationOfaProt";
		int variantFragenN = 0;
		List<CommProt> allComProtsOfCANID_sorted = canID.commProts;
		
    	Collections.sort(allComProtsOfCANID_sorted, new Comparator<CommProt>() {
			@Override
			public int compare(CommProt cp1, CommProt  cp2) {
				return cp1.name.compareTo(cp2.name);
		      }
		});
      
      
	    while ((commProtsN < allComProtsOfCANID_sorted.size()) && (!identificationSuccessful) && ecuAnsweredSomething) {
			tmpCommProt = allComProtsOfCANID_sorted.get(commProtsN);
				
			variantFragenN = 0;
			List<String> allVariantFragenOfCommProt_sorted = tmpCommProt.variantFragen;
			Collections.sort(allVariantFragenOfCommProt_sorted);
            
			while ((variantFragenN < allVariantFragenOfCommProt_sorted.size()) && (!identificationSuccessful)) {
		    	varianteStr = allVariantFragenOfCommProt_sorted.get(variantFragenN);
		    	if (frageStr.equals(stopAtCANID)) {		//TEMP Condition to have better code line for a breakpoint !!! 
		    		int xx = 2;
		    		xx = xx + 1;
		    	}
		    	if (communicate) {
			    	// Whitespace is removed before sending, e.g. "1A 86" is sent as "1A86".
			    	varianteStr = varianteStr.replaceAll("\\s+","");
			    	// An "OLD" entry sends nothing and counts as no answer.
			    	if (varianteStr.equals("OLD")) {	
			    		// nothing to send
			    		tmpCommAnswer = null;
					} else {
						//Protocol is HEX 
						CommMessage commMessage = ProtocolLogic.createCommMessageELM(varianteStr);
						tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
					}
		    	} else {
		    		tmpCommAnswer = null;	//just for debugging
		    	}
		    	if (tmpCommAnswer == null) {
		    		ecuAnsweredSomething = false;
		    		identificationSuccessful = false;
		    	} else {
		    		int faultIndex_NO_DATA = findStartIndex(tmpCommAnswer.buffer, searchPatternBuffer_NO_DATA);
		    		boolean is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
		    		if (faultIndex_NO_DATA > 0) {
		    			ecuAnsweredSomething = false;
		    			identificationSuccessful = false;
		    		} else if (is7F_Antwort) {
		    		    // A 7F answer means the ECU is present but refused this request, so the
		    		    // search goes on with the next request.
		    		    ecuAnsweredSomething = true;
		    			identificationSuccessful = false;
		    		} else {
		    			ecuAnsweredSomething = true;
		    			identificationSuccessful = true;
		    			if (communicate) {
				    		// The search stops here; this CANMsg's valid flag decides whether the
				    		// success log line is written.
				    		identificationResponse = new CANMsg(tmpCommAnswer); 
		    			}
		    		}
		    	}
		    	variantFragenN++;
	      	} // Variant while end
	    	commProtsN++;
	    } // Prot while end
	    if (communicate == false) {	
	    	identificationSuccessful = true;
	    	identificationResponse = new CANMsg(null);
	    	identificationResponse.valid = true;
	    }
	    
	    if (frageStr.equals(stopAtCANID)) {		//TEMP Condition to have better code line for a breakpoint !!! 
			int xx = 2;
			xx = xx + 1;
		}
	    
	    String wecuName = wecu.getName();
	    if (identificationSuccessful) {
	    	if (identificationResponse.valid) {	
	    		// tmpCommProt and varianteStr still hold the protocol and request that succeeded,
	    		// because both loops stop right after it.
	    		mainDataManager.myLogI("findFaultsForCANIDForWECU=", wecuName + " identification OK=" + varianteStr  + " prot=" + tmpCommProt.name);
	    	}
	    }
	    else
	    	mainDataManager.myLogI("findFaultsForCANIDForWECU=", wecuName + " identification NOTOK=");
	    return identificationSuccessful;
	}
	
	/**
	 * Sends one fault request and parses it only when the answer has responseType 21. The result
	 * is read after parsing, which can lower it. Example: a 0x78 answer of three bytes starting
	 * with 7F, for an ECU not yet valid, is set to 22 by the parser and this returns false.
	 */
	private static boolean readFault_WithMsgID(int msgID, int commTag, WorkableECU wecu) {
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;
		commMessage = createCommMessageMB(msgID, commTag); 
		tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
		if (tmpCommAnswer.responseType == 21) {	
			extractFaultsForWECUMB(wecu, tmpCommAnswer, msgID);
		}
		boolean faultRequestGotResponse = false;
		faultRequestGotResponse = (tmpCommAnswer.responseType == 21) ? true : false;

		if (faultRequestGotResponse) {
			//variant identification is not needed anymore for this ECU, because a valid answer was received
			wecu.identifiedVariant = null;
		}
		return faultRequestGotResponse;
	}
	
		
	void ______EXTRACTs() {}	
	/**
	 * Stores the extracted hardware ID on the ECU, or "NO_HWID_FOUND" when no answer was accepted.
	 */
	public static void setHWInfoMB(CommAnswer tmpValidHWAnswer, int valid_MSG, WorkableECU wecu) {
		String hw_ID;
		if (tmpValidHWAnswer != null) 
			hw_ID = extractHWInfo(tmpValidHWAnswer, valid_MSG);
		else 
			hw_ID = "NO_HWID_FOUND";
		mainDataManager.myLogI("findFaultsForCANIDForWECU=", wecu.getName() + " MBHW=" + hw_ID);
		wecu.hwInfoMB = hw_ID;
	}
	
	/**
	 * Works on the text form of the answer. Generation 1 cuts a fixed character window per message
	 * ID, and the other generations take one digit per byte. An answer too short for its window is
	 * returned wrapped as ">>...<<". Exceptions are swallowed, so a failed conversion returns the
	 * partial result, e.g. "76->".
	 */
	private static String extractHWInfo(CommAnswer tmpCommAnswer, int valid_MSG_toGetHWID) {
		String result;
		int model_generation = mainDataManager.workableModell.fahrzeugModell.getKategorie_MB();
		String s = tmpCommAnswer.getFullBufferAsString();
		int pos;

		result = s;
		if (model_generation == 1) {
			try {
				 switch(valid_MSG_toGetHWID){
				 case 0x76: {
						// Preset so a failing conversion still tells which message ID answered.
						result = Integer.toHexString(valid_MSG_toGetHWID) + "->";
						if (s.length() < 65)
							result =  ">>" + s + "<<";
						else {
							int len = s.length();
							// Characters 36 to 64 are read as hex pairs and turned into ASCII
							// after the spaces are removed.
							String tmpStr = s.substring(36,65);
							result = HexUtil.hexStringToASCII(tmpStr.replace(" ", ""));
						}
		    	 break;
				 }
				 case 0x82: {
						result = Integer.toHexString(valid_MSG_toGetHWID) + "->";
						if (s.length() < 20)
							result =  ">>" + s + "<<";
						else {
							int len = s.length();
							// Characters 5 to 19 are returned as hex text without spaces, not
							// converted to ASCII.
							String tmpStr = s.substring(5,20);
							result = tmpStr.replace(" ", "");
						}
					break;
				 }
				 case 0x75: {
						result = Integer.toHexString(valid_MSG_toGetHWID) + "->";
						if (s.length() < 38)
							result =  ">>" + s + "<<";
						else {
							int len = s.length();
							// Characters 9 to 37 are converted to ASCII like the 0x76 window.
							String tmpStr = s.substring(9,38);
							result = HexUtil.hexStringToASCII(tmpStr.replace(" ", ""));
						}
					break;
				 }
				 }
			
			} catch (Exception e) {
			}
		} else  {	// New
			try {
				// Every generation other than 1 takes this branch, including 0 and 2.
				if (s.length() < 38)
					result =  ">>" + s + "<<";
				else {
					result = "";
					if (valid_MSG_toGetHWID == 0x76)
						pos = 37;
					else 
						pos = 10;
					int s_len = s.length();
					// Takes every third character from pos, up to 10, which on "XX " spaced text
					// is the second digit of each byte. Example: bytes "31 32 33" with pos on the
					// "1" give "123".
					for (int i = 0; i < 10; i++) {
						if (pos < s_len) {
							String newByte = s.substring(pos, pos+1);	//take low nibbles
							pos = pos + 3;
						    if ((i == 3) || (i == 6) || (i == 8)){
						    	result = String.format("%s%s", result, newByte);
						    } else
						    	result = String.format("%s%s", result, newByte);
						}
					}
				}
			}
			catch(Exception e){
			}
		}
		return result;
	}
	

	/**
	 * Parses an accepted fault answer into fault codes on the ECU according to the request ID. The
	 * return value is false on every path; callers read the outcome from responseType.
	 */
	public static boolean extractFaultsForWECUMB(WorkableECU wecu, CommAnswer commAnswer, int logicIDToReadFault) {
		
		boolean resultToReturn  = false;
		if (commAnswer == null) {
			resultToReturn  = false;
		} else {
			if (commAnswer.buffer == null) {
				resultToReturn  = false;
			} else { 
				String dataString = commAnswer.getFullBufferAsString();
				mainDataManager.myLogI("extractFaultsForWECUMB ", " wecu=" + wecu.getName() + ": >" + dataString + "<");
			
				try {
					 switch(logicIDToReadFault){
					 case 0x78: {
			    			int i = 0;
							boolean first3BytesProcesssed = false;
			    			// Layout for 0x78: a three-byte header, then records of three code
			    			// bytes plus one skipped byte. Example with canLen 10: i = 0 header, i
			    			// = 3 fault from bytes 3 to 5, i = 7 fault from bytes 7 to 9, i = 11
			    			// ends.
			    			while ((i+2) < commAnswer.canLen) {
				    			ResultFromByteExtraction resultFromByte1Extraction = getByteAtIndexFromCANAnswerMB(i, commAnswer.buffer);
				    			ResultFromByteExtraction resultFromByte2Extraction = getByteAtIndexFromCANAnswerMB(i+1, commAnswer.buffer);
				    			ResultFromByteExtraction resultFromByte3Extraction = getByteAtIndexFromCANAnswerMB(i+2, commAnswer.buffer);
				    			
				    			if ((resultFromByte1Extraction != null) && (resultFromByte2Extraction != null) && (resultFromByte3Extraction != null)) {
				    				byte b1 = resultFromByte1Extraction.theValue;
				    				byte b2 = resultFromByte2Extraction.theValue;
				    				byte b3 = resultFromByte3Extraction.theValue;
				    				// Positive answer (commAnswer.canLen == 3) and not negative (b1 != (byte) 0x7f) 
				    				if (commAnswer.canLen == 3 && b1 != (byte) 0x7f) {	//Valid but zero faults -- 3 bytes only are legit
			    						commAnswer.responseType = 21;
						    			wecu.responseType = 21;
						    			i = i + 3;
				    				} else if (commAnswer.canLen == 3 && b1 == (byte) 0x7f) { 	//Valid & Unsupported service for this ECU if canLen == 3
				    					i = i + 3;
				    					if (wecu.responseType != 21) {
				    						wecu.responseType = 22;
							    			commAnswer.responseType = 22;
				    					}
			    					}
				    				else if (!first3BytesProcesssed) {
				    					first3BytesProcesssed = true;
				    					i = i + 3;
				    				}
				    				else { // Andere Bytes
				    					addFaultCodeToWECU(wecu, b1, b2, b3);
						    			commAnswer.responseType = 21;
						    			wecu.responseType = 21;
						    			i = i + 4;
				    				}
				    			} else {
					    			if (wecu.responseType != 21) {
					    				wecu.responseType = 22;
					    			}
					    			break;
				    			}
			    			}
 		    	 break;
					 }
					 case 0x79: {
			    			int i = 0;
							boolean first2BytesProcesssed = false;
			    			// Layout for 0x79: a two-byte header, then records of two code bytes
			    			// plus one skipped byte, and a 7F inside a longer answer skips 7
			    			// bytes. Example with canLen 8: i = 0 header, i = 2 fault from bytes 2
			    			// and 3, i = 5 fault from bytes 5 and 6, i = 8 ends.
			    			while ((i+1) < commAnswer.canLen) {	//canLen is including SID (0x79)
				    			ResultFromByteExtraction resultFromByte1Extraction = getByteAtIndexFromCANAnswerMB(i, commAnswer.buffer);
				    			ResultFromByteExtraction resultFromByte2Extraction = getByteAtIndexFromCANAnswerMB(i+1, commAnswer.buffer);
				    			if ((resultFromByte1Extraction != null) && (resultFromByte2Extraction != null)) {
				    				byte b1 = resultFromByte1Extraction.theValue;
				    				byte b2 = resultFromByte2Extraction.theValue;
				    				// Positive answer (commAnswer.canLen == 2) and not negative (b1 != (byte) 0x7f) 
				    				if (commAnswer.canLen == 2 && b1 != (byte) 0x7f && b1 == (byte) 0x58) {	//Valid but zero faults -- 2 bytes only are legit
			    						commAnswer.responseType = 21;
						    			wecu.responseType = 21;
						    			i = i + 2;
				    				} else if (commAnswer.canLen == 2 && b1 == (byte) 0x7f) { 	//Valid & Unsupported service for this ECU if canLen == 2
				    					i = i + 2;
				    					if (wecu.responseType != 21) {
				    						wecu.responseType = 22;
							    			commAnswer.responseType = 22;
				    					}
				    				} else if (b1 == (byte) 0x7f) { 	//Negative answer inside a longer response
				    					if (wecu.responseType != 21) {
				    						wecu.responseType = 22;
							    			commAnswer.responseType = 22;
				    					}
				    					i = i + 7;
				    				}
				    				else if (!first2BytesProcesssed) {
				    					first2BytesProcesssed = true;
				    					i = i + 2;
				    				}
				    				else { // Andere Bytes
				    					addFaultCodeToWECU(wecu, b1, b2);
						    			commAnswer.responseType = 21;
						    			wecu.responseType = 21;
						    			i = i + 3;
				    				}
				    			} else {
					    			if (wecu.responseType != 21) {
					    				wecu.responseType = 22;
					    			}
					    			break;
				    			}
			    			}
 		    	 break;
					 }
					 case 0x7a: {
			    			int i = 0;
							boolean first2BytesProcesssed = false;
			    			// 0x7a uses the same layout and rules as 0x79.
			    			while ((i+1) < commAnswer.canLen) {
				    			ResultFromByteExtraction resultFromByte1Extraction = getByteAtIndexFromCANAnswerMB(i, commAnswer.buffer);
				    			ResultFromByteExtraction resultFromByte2Extraction = getByteAtIndexFromCANAnswerMB(i+1, commAnswer.buffer);
				    			if ((resultFromByte1Extraction != null) && (resultFromByte2Extraction != null)) {
				    				byte b1 = resultFromByte1Extraction.theValue;
				    				byte b2 = resultFromByte2Extraction.theValue;
				    				// Positive answer (commAnswer.canLen == 2) and not negative (b1 != (byte) 0x7f) 
				    				if (commAnswer.canLen == 2 && b1 != (byte) 0x7f && b1 == (byte) 0x58) {	//Valid but zero faults -- 2 bytes only are legit
			    						commAnswer.responseType = 21;
						    			wecu.responseType = 21;
						    			i = i + 2;
				    				} else if (commAnswer.canLen == 2 && b1 == (byte) 0x7f) { 	//Valid & Unsupported service for this ECU if canLen == 2
				    					i = i + 2;
				    					if (wecu.responseType != 21) {
				    						wecu.responseType = 22;
							    			commAnswer.responseType = 22;
				    					}
				    				} else if (b1 == (byte) 0x7f) { 	//Negative answer inside a longer response
				    					if (wecu.responseType != 21) {
				    						wecu.responseType = 22;
							    			commAnswer.responseType = 22;
				    					}
				    					i = i + 7;
				    				}
				    				else if (!first2BytesProcesssed) {
				    					first2BytesProcesssed = true;
				    					i = i + 2;
				    				}
				    				else { // Andere Bytes
				    					addFaultCodeToWECU(wecu, b1, b2);
						    			commAnswer.responseType = 21;
						    			wecu.responseType = 21;
						    			i = i + 3;
				    				}
				    			} else {
					    			if (wecu.responseType != 21) {
					    				wecu.responseType = 22;
					    			}
					    			break;
				    			}
			    			}
 		    	 break;
					 }
					default: {
						// Any other request ID is only logged and adds no faults.
						mainDataManager.myLogI("extractFaultsForWECUMB: ", "INDEX NOT DEFINED: " + logicIDToReadFault);
					}
					 }
				
				} catch (Exception e) {
					// An answer that could not be parsed is reported as a placeholder fault
					addFaultCodeToWECU(wecu, (byte) 0x01, (byte) 0x01,(byte) 0x01);
					commAnswer.responseType = 21;
					wecu.responseType = 21;
				}
			}
		}
		return resultToReturn;
	}
	
	/**
	 * Parses the ambient data of one fault from a 0x7d answer and attaches it to the fault at
	 * nrOfFaultForThisECU. Only 0x7d is parsed; the other listed IDs do nothing, and exceptions
	 * are swallowed. The return value is false on every path.
	 */
	public static boolean extractAmbientDataForFaultForWECUMB(WorkableECU wecu, CommAnswer commAnswer, int logicIDToReadFault, int nrOfFaultForThisECU) {
		boolean resultToReturn  = false;

		if (commAnswer == null) {
			resultToReturn  = false;
		} else {
			if (commAnswer.buffer == null) {
				resultToReturn  = false;
			} else { 
				String dataString = commAnswer.getFullBufferAsString();
			
				try {
					switch(logicIDToReadFault){
					 case 0x7c: {
		    			break;
					 }
					 case 0x7d: {
						// The answer needs at least 9 bytes, because bytes 5 to 8 are read.
						if (8 < commAnswer.canLen) {
							ResultFromByteExtraction resultFromByte5Extraction = getByteAtIndexFromCANAnswerMB(5, commAnswer.buffer);
							ResultFromByteExtraction resultFromByte6Extraction = getByteAtIndexFromCANAnswerMB(6, commAnswer.buffer);
							ResultFromByteExtraction resultFromByte7Extraction = getByteAtIndexFromCANAnswerMB(7, commAnswer.buffer);
							ResultFromByteExtraction resultFromByte8Extraction = getByteAtIndexFromCANAnswerMB(8, commAnswer.buffer);
							if ((resultFromByte5Extraction != null) && (resultFromByte6Extraction != null) && (resultFromByte7Extraction != null) && (resultFromByte8Extraction != null)) {
					    		// Bytes 6, 7 and 8 come first and byte 5 last in the constructor
					    		// call.
					    		ECUFehlerCodeAmbientData ambientData = new ECUFehlerCodeAmbientData(resultFromByte6Extraction.theValue, resultFromByte7Extraction.theValue, resultFromByte8Extraction.theValue, resultFromByte5Extraction.theValue);
					    		addAmbientDataToWECUFaultCode(wecu, ambientData, nrOfFaultForThisECU);
					    		mainDataManager.myLogI("extractAmbientDataForFaultForWECUMB ", " wecu=" + wecu.getName() + ": Count: " + ambientData.counterOfAllFaultOccurence + " " + "--- KM: " + ambientData.kilometerOfLastFaultOccurence + " >" + dataString + "<");
							}
						}
						break;
					 }
					 case 0x7f: 
					 case 0x80: 
					 case 0x7e: {
					 }
					break;
					default: {
						mainDataManager.myLogI("extractAmbientDataForFaultForWECUMB: ", "INDEX NOT DEFINED: " + logicIDToReadFault);
					}
					 }
				
				} catch (Exception e) {
				}
			}
		}
		return resultToReturn;
	}
	void ______MISC() {}	
	// Sets header, flow control and receive address for the given CAN ID pair
	public static void setCommunicationPair(String frageStr, String antwortStr) {
		inter = InterBT.getSingleton();
	    inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATSH " + frageStr));
	    inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SH " + frageStr));
	    inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT CRA " + antwortStr));
	    inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SD 30 08 14"));
	    inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SM1"));
	}

	public static void performCreateFaultReport() {
		// Writes the report from the faults the ECUs hold after the run.
		mainDataManager.workableModell.createReportFileWithAllIdentifiedFaults(11);
	}

		/**
		 * Posts message 10 with the fault, asked and responded counts to the current progress
		 * dialog's handler, which handles it on its own thread. It uses the static current dialog,
		 * so one must exist while a run is going.
		 */
		public static void updateInfoOnProgressBar(int allCANIDsWithResponseN, int counterForAllTestedCANIDs, int allCANIDsToBeChecked_SortedSize) {
		ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialog = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F; 
		Message msg = progressDialog.mHandler.obtainMessage(10);		// State 10 = please update
		int numberOfFaults = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
		Bundle bundle = new Bundle();
		bundle.putInt("NumberFaults", numberOfFaults);
		bundle.putInt("NumberAsked", counterForAllTestedCANIDs);
		bundle.putInt("NumberResponded", allCANIDsWithResponseN);
		msg.setData(bundle);
		progressDialog.mHandler.sendMessage(msg);
	}
	
	/**
	 * Posts message 1 with the final fault count to the current progress dialog's handler.
	 */
	public static void showNumberOfFoundFaultsOnDialogFragment() {
		ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialog = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F; 
		Message msg = progressDialog.mHandler.obtainMessage(1);
		int numberOfFaults = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
		Bundle bundle = new Bundle();
		bundle.putInt("NumberFaults", numberOfFaults);
		msg.setData(bundle);
		progressDialog.mHandler.sendMessage(msg);
	}

	/**
	 * Joins the entries as "key-value " pairs in Hashtable key order, which follows no fixed rule,
	 * e.g. "7E0-IF 7B0-if "; "none" when no run has created the table.
	 */
	public static String getTheSummaryOfECUsIdentifiedAndReadFaultStr() {
		String result = "";
		if (theSummaryOfECUsIdentifiedAndReadFault == null)
			result = "none";
		else {
			for (String canIDStr: theSummaryOfECUsIdentifiedAndReadFault.keySet()) {
				String logStr = theSummaryOfECUsIdentifiedAndReadFault.get(canIDStr);
				result = result + String.format("%s-%s ", canIDStr, logStr);
			}
		}
		return result;
	}
}
