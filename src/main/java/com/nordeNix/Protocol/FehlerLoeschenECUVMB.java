/*
 * Clears stored faults on every ECU the user selected, over the Bluetooth ELM adapter held in the
 * static field inter. loescheAlleFehler drives the run: it resets the adapter, clears OBD faults
 * first when a selected ECU answers on 7E8 or 7E9, then walks each category and ECU and picks the
 * old-model routine, the new-model routine or both from the vehicle's model generation. Every
 * routine sends ELM text commands and numbered messages built by createCommMessageMB. It counts a
 * reply as accepted only when its responseType is 0x15 and isCAN_7FResponseWithoutValidAnswer is
 * false. The static commTag counter is shared by all these messages, and results go to the
 * progress dialog, the log and the per-ECU summary map in FehlerLesenECUVMB.
 */
package com.nordeNix.Protocol;

import android.os.Bundle;
import android.os.Message;

import com.nordeNix.DataClasses.CAN_ID;
import com.nordeNix.DataClasses.ECUFehlerCode;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;

/**
 * MERCEDES: Fehler loeschen ausgehend von einer ECUV
 *
 */


public class FehlerLoeschenECUVMB extends ProtocolLogic {

	/**
	 * Adapter connection shared by every method here. loescheAlleFehler, setCommunicationPair and
	 * clearFaultsForWECUDesperateMeasures3 assign the Bluetooth singleton to it; the other senders
	 * use whatever was assigned before, so they must not run first.
	 */
	public static InterBase inter;
		
	public static MainDataManager mainManager = MainDataManager.mainDataManager;
	/**
	 * Running tag for messages built by createCommMessageMB. Each such send post-increments it, so
	 * the value is shared by all routines and keeps growing from ECU to ECU instead of restarting
	 * per ECU.
	 */
	public static int commTag = 0x01;
	/**
	 * Repetition count handed to createCommMessageUSB in clearFaultsForWECUDesperateMeasures3.
	 */
	public static int requiredNumberOfRepetitionForLoeschenMsgToBeSent = 0x01;
	
	// Simple summary object to keep track of what happened during clearing.
	public static int numberOfECUsThatReceivedAClearFaultRequest = 0;
	/**
	 * Incremented once for each selected ECU whose chosen routine returned true. Together with the
	 * counter above it forms the sent/valid pair written to the clearing summary log.
	 */
	public static int numberOfECUsWithValidResponseToClearFaultRequest = 0;	

	/**
	 * Entry point for clearing the faults of all ECUs that are marked as selected to be cleared.
	 */
	public static void loescheAlleFehler() {

		// Also clear the OBD faults if engine or transmission are selected
		boolean additionalOBDdiagnosis = true;

		// Communication via BT only
		inter = InterBT.getSingleton();

		mainDataManager.workableModell.getCommunicationProtocolIDToUse();

		// Must come after inter is assigned above, because it sends the adapter reset and setup
		// commands through it.
		initFehlerLoeschenCommunication();

		// Determine how many ECUV there are to clear
		int numberOfSelectedWECUsForClearing = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForClearing();
		// Counts the ECUs handed to a clearing routine so far. It is sent to the dialog together
		// with the total as "cleared of selected".
		int counterForECUsThatGotCleared = 0;
		int numberOfECUsWithFault = numberOfSelectedWECUsForClearing;

		MainDataManager.mainDataManager.myLogI("loescheAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() +  "  number of ECUs to clear: " + Integer.toString(numberOfSelectedWECUsForClearing));

		boolean needsToEstablishOBDCommunication = false;
		if (additionalOBDdiagnosis) {

			//// Check if any of the selected ECUs is either the transmission or the engine ECU
			for (WorkableECUKategorie tmpWECUK : mainDataManager.workableModell.workableECUKategorien) {
				for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
					CAN_ID tmpCAN = tmpWECU.theCANIdMB;
					// Takes the characters at index 2 to 4 of the answer ID. This runs for every
					// ECU, selected or not, so every antwortID needs at least five characters or
					// substring throws.
					String antwortStr = tmpCAN.antwortID.substring(2, 5);
					// The flag becomes true once any selected ECU answers on 7E8 or 7E9. The OR
					// with its own value keeps it true for all later ECUs, so the else branch can
					// only leave a false value false.
					if (tmpWECU.selectedForClearing) {
						// Any additional steps will only be required if either engine or transmission is part of the selected ECUs
						if (needsToEstablishOBDCommunication || antwortStr.equals("7E8") || antwortStr.equals("7E9")) {
							needsToEstablishOBDCommunication = true;
						} else {
							needsToEstablishOBDCommunication = false;
						}
					}
				}
			}
		}

		// For progress calculation, split the progress bar into two parts : one represents the OBD protocol, the second the remaining processing
		int progressBarNumberOfStepsForOBDProtocol = 20;
		if (!needsToEstablishOBDCommunication) {
			// Without OBD the whole OBD share of the progress bar is dropped.
			progressBarNumberOfStepsForOBDProtocol = 0;
		}
		// Each selected ECU counts as 10 steps. Example: 3 ECUs with OBD give 3*10+20 = 50 steps,
		// and 30 without OBD. The loop below reports indexAW*10 against this total.
		int numberOfMessagesDuringClearing = (numberOfSelectedWECUsForClearing * 10) + progressBarNumberOfStepsForOBDProtocol;

		MainDataManager.mainDataManager.myLogI("loescheAlleFehler", " -> " + ((needsToEstablishOBDCommunication) ? "WITH OBD" : "withOUT OBD"));

		// Set up communication
		if (needsToEstablishOBDCommunication) {
			setCommunicationToMode(39);
			// The OBD pass starts at progressBarNumberOfStepsForOBDProtocol*10 of the total
			// computed above. It runs before the per-ECU loop and before that loop's own setup
			// routine.
			clearOBDFaultsStartingProgressValueAt(progressBarNumberOfStepsForOBDProtocol * 10, numberOfMessagesDuringClearing);
		}

		// Start MB communication with a simple ELM setup routine
		IdentifyECUVMB.doSimpleELMSetupRoutine();

		// Run through all available ECUV and clear those that are selected for clearing
		int indexAW = 0x00;
		// Visits the ECUs in category order. Only those with selectedForClearing are contacted,
		// and indexAW numbers them from 1 in the order they are met.
		for (WorkableECUKategorie tmpWECUK : mainDataManager.workableModell.workableECUKategorien) {
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {			
				CAN_ID tmpCAN = tmpWECU.theCANIdMB;
				// frageStr is the three-character key used for request headers, for the routine
				// choice in the old-model path and for the summary map. It has the same
				// five-character requirement as the answer ID.
				String frageStr = tmpCAN.frageID.substring(2, 5);
				String antwortStr = tmpCAN.antwortID.substring(2, 5);

				// Send out special command to clear faults for an ECUV, if it's selected for clearing				
				if (tmpWECU.selectedForClearing) {

					indexAW++;

					MainDataManager.mainDataManager.myLogI("loescheAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + 
							"  AW: clearFault: " + Integer.toString(indexAW) + "  ECU: " + frageStr + " / " + antwortStr + " - " + tmpWECU.getName());				

					// Allow to end loop if the clearing was cancelled
					if (!Diagnosis_Screen.canContinueWithDiagnosisOrClearing) {
						// Cancelling returns before the next selected ECU is processed. The 100%
						// update and the OK state below are then never sent, and both counters
						// cover only the ECUs already done.
						return;
					}

					// Inform progress on diagnosis progress bar
					ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment((indexAW * 10), (numberOfMessagesDuringClearing));
					// Progress is reported before the ECU is worked on, so the bar and the count
					// show the ECU now being cleared. For example, the second of three selected
					// ECUs shows 20 of 30 steps and 2 of 3.
					counterForECUsThatGotCleared++;
					updateInfoOnProgressBar(numberOfECUsWithFault, counterForECUsThatGotCleared);

					// Can be a new or an old model
					boolean success = false;
					// Generation 0 or 1 runs the old routine first; generation 2 goes straight to
					// the new one.
					int modelGeneration = MainDataManager.mainDataManager.workableModell.fahrzeugModell.getKategorie_MB();				
					// 0 and 1: old 211 models, 2: new 212 models
					boolean has211_MB = 	(
											(modelGeneration == 1) ||
											(modelGeneration == 0)
											);
					boolean has212_MB = 	(modelGeneration == 2);

					if (has211_MB) {
						// Clear error on an old 211_MB model
						success = oldModel_211MBFaultClearance(frageStr, antwortStr, tmpWECU);
					}

					// The new routine runs for generation 2, after a rejected old routine, and for
					// any other generation value, where neither flag is set and success is still
					// false. Example: generation 1 with a rejected old clear calls both routines
					// and keeps only the second result.
					if (has212_MB || !success) {
						// Clear error on a new 212_MB model
						success = newModel_212MBFaultClearance(frageStr, antwortStr, tmpWECU);
					}

					// Store information for later
					numberOfECUsThatReceivedAClearFaultRequest++;
					// Every selected ECU that was not cut off by cancelling counts as sent; only a
					// true result counts as valid.
					if (success) {
						numberOfECUsWithValidResponseToClearFaultRequest++;
					}

					// Append the clearing result to the summary of this ECU
					String theSummaryOfECUsIdentifiedAndReadFault = FehlerLesenECUVMB.theSummaryOfECUsIdentifiedAndReadFault.get(frageStr);
					// Appends C for an accepted clear or c for a rejected one to this ECU's entry
					// in the FehlerLesenECUVMB summary map, keyed by frageStr. The entry is read,
					// extended and written back.
					theSummaryOfECUsIdentifiedAndReadFault += (success) ? "C" : "c";
					FehlerLesenECUVMB.theSummaryOfECUsIdentifiedAndReadFault.put(frageStr, theSummaryOfECUsIdentifiedAndReadFault);
					MainDataManager.mainDataManager.myLogI("loescheAlleFehler", " AW: finally: " + Integer.toString(indexAW) + (success ? " OK" : " NOT-OK") + "  ECU: " + frageStr + " / " + antwortStr + " - " + tmpWECU.getName());
				}
			}
		}

		// If not cancelled: set progress bar to 100%
		if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing) {
			// Passing 1 of 1 fills the bar completely, whatever step total the loop used.
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment((1), 1);

			// Set dialog to OK mode			
			showOKOnDialogFragment();

			// Logs how many ECUs were sent a clear request, how many accepted it, and the combined
			// per-ECU summary string.
			MainDataManager.mainDataManager.myLogI("loescheAlleFehler", String.format("clearingSummary: send: %d valid: %d >%s",
					numberOfECUsThatReceivedAClearFaultRequest,
					numberOfECUsWithValidResponseToClearFaultRequest,
					FehlerLesenECUVMB.getTheSummaryOfECUsIdentifiedAndReadFaultStr()));
		}

	}// loescheAlleFehler



	/**
	 * Sets the header to frageStr and the receive address to antwortStr
	 *
	 * @param frageStr
	 * @param antwortStr
	 */
	public static void setCommunicationPair(String frageStr, String antwortStr) {

		// The Bluetooth singleton is fetched on every call, so callers can use this method as the
		// first step of a sequence. The flow-control header and data are set before AT FC SM1
		// switches the adapter to use them, so this order must be kept. Replies are not checked.
		inter = InterBT.getSingleton();

		// Prepare communication
		CommMessage commMessage;
		commMessage = createCommMessageELM("ATSH " + frageStr);
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("AT FC SH " + frageStr);
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("AT CRA " + antwortStr);
		inter.getResponseToCommMessage(commMessage);				
		commMessage = createCommMessageELM("AT FC SD 30 08 14");
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("AT FC SM1");
		inter.getResponseToCommMessage(commMessage);
	}


	/**
	 * To clear fault on an old model
	 * 
	 * @param frageStr
	 * @param antwortStr
	 * @param tmpWECU
	 */	
	public static boolean oldModel_211MBFaultClearance(String frageStr, String antwortStr, WorkableECU tmpWECU) {
		// Returns true as soon as the first clear attempt is accepted. Otherwise it sets the
		// gateway pair 01C/208 and the ECU pair again and retries. The result then comes only from
		// the retry loop.
		boolean clearMsgHasBeenAccepted = false;
		boolean previousFaultReadWasSuccessful = false;
		CommMessage commMessage;

		// These three request IDs get the engine preparation first. That sequence starts with ATZ,
		// which resets the adapter, so the simple setup routine is run again right after it.
		if (
			(frageStr.equals("667")) || 
			(frageStr.equals("662")) ||
			(frageStr.equals("563"))
			) {
			// ELM setup routine for engine
			doPrepWithEngineWithoutClearFaultForOldModels_211();	
			// Proceed with custom ELM setup based on ECUV being processed
			IdentifyECUVMB.doSimpleELMSetupRoutine();			
		}

		// The three audio request IDs are prepared through the gateway and ECU 640. Every other
		// ECU only reconnects with the gateway pair 01C/208.
		if (
				(frageStr.equals("642")) ||
				(frageStr.equals("5D6")) ||
				(frageStr.equals("641"))
				) {
			// Prepare for audio ECUVs without clear fault
			doPrepForAudioECUsWithoutClearFault();

		} else {
			// Reconnect with gateway
			commMessage = createCommMessageELM("ATSH 01C");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("AT CRA 208");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("10 92");
			inter.getResponseToCommMessage(commMessage);
		}
		
		// Proceed with ECU
		commMessage = createCommMessageELM("ATSH " + frageStr);
		// Points the header and the receive filter at the target ECU, so the preparation requests
		// below go to that ECU.
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("AT CRA " + antwortStr);
		inter.getResponseToCommMessage(commMessage);	

		// Prepare for fault clearing
		commMessage = createCommMessageELM("10 92");
		inter.getResponseToCommMessage(commMessage);		
		commMessage = createCommMessageELM("1A 86");
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("18 02 FF 00");
		inter.getResponseToCommMessage(commMessage);

		// Clear fault
		previousFaultReadWasSuccessful = false;
		// First attempt. sendClearMsgWasAcceptedForOldModel_211 already sends up to two clear
		// messages.
		if (sendClearMsgWasAcceptedForOldModel_211()) { previousFaultReadWasSuccessful = true; } // 1.
		
		// After a rejected first attempt, the gateway and ECU addresses are set again but the
		// preparation requests are not repeated.
		if (!previousFaultReadWasSuccessful) {
			// Reconnect with gateway
			commMessage = createCommMessageELM("ATSH 01C");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("AT CRA 208");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("10 92");
			inter.getResponseToCommMessage(commMessage);
			
			// Proceed with ECU
			commMessage = createCommMessageELM("ATSH " + frageStr);
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("AT CRA " + antwortStr);
			inter.getResponseToCommMessage(commMessage);			

			// Clear fault
			for (int tries = 5; !clearMsgHasBeenAccepted;) {
				clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForOldModel_211();  // 2.

				if (clearMsgHasBeenAccepted) { break; }
				if (tries <= 0) { break; }
				tries--;
			}			
			return clearMsgHasBeenAccepted;
		}

		// Done! The first clearing request was accepted
		return true;
	}


	/**
	 * Sends the message built with 0x74 at most twice and stops at the first accepted reply. Each
	 * send takes a fresh commTag.
	 */
	public static boolean sendClearMsgWasAcceptedForOldModel_211() {
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;
		boolean is7F_Antwort;
		boolean positiveResponse;
		int responseType;
		boolean clearMsgHasBeenAccepted = false;

		// Clear fault
		commMessage = createCommMessageMB(0x74, commTag++);
		tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
		// A reply is accepted only with a responseType of 0x15 and no 7F-style answer as judged by
		// isCAN_7FResponseWithoutValidAnswer. The leading true && term does not change the result.
		responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
		is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
		positiveResponse = true && !is7F_Antwort && (responseType == 1);
		if (positiveResponse) { clearMsgHasBeenAccepted = true; }

		if (!clearMsgHasBeenAccepted) {
			commMessage = createCommMessageMB(0x74, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) { clearMsgHasBeenAccepted = true; }
		}
		
		// Return if finished with an accepted fault clearance
		return clearMsgHasBeenAccepted;
	}


	/**
	 * To clear fault on a new model
	 * 
	 * @param frageStr
	 * @param antwortStr
	 * @param wecu
	 */
	public static boolean newModel_212MBFaultClearance(String frageStr, String antwortStr, WorkableECU wecu) {

		// Resets the adapter through the engine preparation, applies the simple setup again and
		// then addresses this ECU. It probes with the 0x78 and 0x79 read requests, in an order set
		// by communicationType211_or_212_MB. It runs the clearing routine that matches the first
		// accepted probe and returns that routine's result without trying the others. Only when
		// both probes are rejected does a fixed fallback routine run.
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;
		boolean clearMsgHasBeenAccepted = false;
		boolean previousFaultReadWasSuccessful = false;
		boolean is7F_Antwort;
		boolean positiveResponse;
		int responseType;
		
		// ELM setup routine with the engine
		doPrepWithEngineWithoutClearFaultForNewModels_212();	

		// Proceed with custom ELM setup based on ECUV being processed
		IdentifyECUVMB.doSimpleELMSetupRoutine();

		setCommunicationPair(frageStr, antwortStr);
		commMessage = createCommMessageELM("10 92");
		inter.getResponseToCommMessage(commMessage);

		// Type 2 probes 0x78 first, which leads to VAR_22 clearing, then 0x79, which leads to 211
		// clearing, and falls back to VAR_22. Example: 0x78 rejected and 0x79 accepted means the
		// 211 routine's answer is returned, even if it is false.
		if (wecu.communicationType211_or_212_MB == 2) {
			// Try read 212 fault information
			commMessage = createCommMessageMB(0x78, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) {
				previousFaultReadWasSuccessful = true;
				clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_212_VAR_22(wecu);
			}
			if (!previousFaultReadWasSuccessful) {
				// Try read 211 fault information
				commMessage = createCommMessageMB(0x79, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				positiveResponse = true && !is7F_Antwort && (responseType == 1);
				if (positiveResponse) {
					previousFaultReadWasSuccessful = true;
					clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_211();
				}
			}
			if (!previousFaultReadWasSuccessful) {
				// Fall back to 212_VAR_22 clearing
				clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_212_VAR_22(wecu);
			}
		} else if (wecu.communicationType211_or_212_MB == 1) {
			// Try read 212 fault information
			commMessage = createCommMessageMB(0x78, commTag++);
			// Type 1 follows the same steps as type 2, but uses the VAR_1A routine wherever type 2
			// uses VAR_22.
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) {
				previousFaultReadWasSuccessful = true;
				clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_212_VAR_1A();
			}
			if (!previousFaultReadWasSuccessful) {
				// Try read 211 fault information
				commMessage = createCommMessageMB(0x79, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				positiveResponse = true && !is7F_Antwort && (responseType == 1);
				if (positiveResponse) {
					previousFaultReadWasSuccessful = true;
					clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_211();
				}
			}
			if (!previousFaultReadWasSuccessful) {
				// Fall back to 212_VAR_1A clearing
				clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_212_VAR_1A();
			}

		} else {
			// Unknown type ECU: try the 211 method first, then the 212_VAR_1A method

			commMessage = createCommMessageMB(0x79, commTag++);
			// Here the probe order is the reverse of the two known types: 0x79 comes before 0x78.
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) {
				previousFaultReadWasSuccessful = true;
				clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_211();
			}
			if (!previousFaultReadWasSuccessful) {
				// Try read 212 fault information
				commMessage = createCommMessageMB(0x78, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				positiveResponse = true && !is7F_Antwort && (responseType == 1);
				if (positiveResponse) {
					previousFaultReadWasSuccessful = true;
					clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_212_VAR_1A();
				}
			}
			if (!previousFaultReadWasSuccessful) {
				// Last try: 211 clearing
				clearMsgHasBeenAccepted = sendClearMsgWasAcceptedForNewModel_212_communicationType_211();
			}
		}

		// Done! Return if finished with an accepted fault clearance
		return clearMsgHasBeenAccepted;
	}



	/**
	 * CommunicationType_211 style clearing
	 * 
	 */
	public static boolean sendClearMsgWasAcceptedForNewModel_212_communicationType_211() {
		// Runs three rounds of at most two sends each, and all of them end once one reply is
		// accepted: 0x74 twice, 0x74 twice more, then 0x77 twice. That is up to six messages.
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;
		boolean is7F_Antwort;
		boolean positiveResponse;
		int responseType;
		boolean clearMsgHasBeenAccepted = false;

		// With tries starting at 2, the decrement-then-break order allows exactly two sends. The
		// first goes out at 2, which drops to 1; the second goes out at 1, which drops to 0 and
		// breaks.
		for (int tries = 2; !clearMsgHasBeenAccepted;) { // 2 tries
			
			// Clear fault
			commMessage = createCommMessageMB(0x74, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) { 
				clearMsgHasBeenAccepted = true;
			} else {
				clearMsgHasBeenAccepted = false;
			}
			
			tries--;
			if (tries <= 0) { break; }
		}
		
		// This round runs only if both sends of the first round were rejected.
		for (int tries = 2; !clearMsgHasBeenAccepted;) { // 2 tries

			// Alternative 1: clear fault
			commMessage = createCommMessageMB(0x74, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) { clearMsgHasBeenAccepted = true; }

			tries--;
			if (tries <= 0) { break; }
		}
		
		for (int tries = 2; !clearMsgHasBeenAccepted;) { // 2 tries

			// Alternative 2: clear fault
			if (!clearMsgHasBeenAccepted) {
				// Only this round uses the 0x77 message. The inner check repeats the loop
				// condition and is always true here.
				commMessage = createCommMessageMB(0x77, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				positiveResponse = true && !is7F_Antwort && (responseType == 1);
				if (positiveResponse) { clearMsgHasBeenAccepted = true; }
			}						

			tries--;
			if (tries <= 0) { break; }
		}
		
		// Return if finished with an accepted fault clearance
		return clearMsgHasBeenAccepted;
	}


	/**
	 * CommunicationType_212_VAR_22 style clearing
	 * 
	 * @param wecu ECU which is processed
	 */
	public static boolean sendClearMsgWasAcceptedForNewModel_212_communicationType_212_VAR_22(WorkableECU wecu) {
		// Clears each stored fault code one by one, then runs two whole-memory clear rounds if
		// needed. The per-code stage yields true only if every code in foundFaultCodes was
		// accepted. With an empty list it stays false, and the later rounds decide the result.
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;
		boolean is7F_Antwort;
		boolean positiveResponse;
		int responseType;
		int fullFaultID = 0x000000;
		boolean anyFaultNotCleared = false;
		boolean clearMsgHasBeenAccepted = false;

		// Try clear faults one-by-one
		for (ECUFehlerCode tmpEcuFehlerCode : wecu.foundFaultCodes) {   						
			// Before each fault code, this request sequence is sent twice, with 10 01 between the
			// two sends; none of the replies is checked.
			commMessage = createCommMessageELM("10 03");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 00");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 54");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("10 01");
			inter.getResponseToCommMessage(commMessage);

			commMessage = createCommMessageELM("10 03");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 00");
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 54");
			inter.getResponseToCommMessage(commMessage);

			boolean clearMsgHasBeenAcceptedForThisFault = false;
			// Get required fault bytes
			fullFaultID = tmpEcuFehlerCode.fehlerCode & 0x00FFFFFF;	// As an integer
			String fullFaultIDStr = String.format("%06X", fullFaultID);
			String firstByteStr = fullFaultIDStr.substring(0, 2);
			String secondByteStr = fullFaultIDStr.substring(2, 4);
			String thirdByteStr = fullFaultIDStr.substring(4, 6);
			int firstByteInt = Integer.parseInt(firstByteStr, 16);
			int secondByteInt = Integer.parseInt(secondByteStr, 16);
			int thirdByteInt = Integer.parseInt(thirdByteStr, 16);
			// The casts keep the low eight bits, so 0xAB becomes -85 as a Java byte.
			byte firstByte = (byte)firstByteInt;
			byte secondByte = (byte)secondByteInt;
			byte thirdByte = (byte)thirdByteInt;

			// Clear the fault by sending its fault ID
			commMessage = createCommMessageMB(0x83, commTag++, firstByte, secondByte, thirdByte);
			// The same message object, with a single commTag, is sent up to three times until it
			// is accepted.
			for ( int tries2 = 3; !clearMsgHasBeenAcceptedForThisFault;) {
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				if (!is7F_Antwort && (responseType == 1)) {     							
					clearMsgHasBeenAcceptedForThisFault = true;
				} else {
					clearMsgHasBeenAcceptedForThisFault = false;
				}
				tries2--;
				if (tries2 <= 0) { break; }
			}
			// anyFaultNotCleared is sticky: once one code is rejected, later accepted codes cannot
			// set the result back to true. Example: code A accepted, B rejected and C accepted
			// gives false.
			if (!clearMsgHasBeenAcceptedForThisFault) {
				// Fault could not be cleared -> this clearing procedure failed.
				anyFaultNotCleared = true;
				clearMsgHasBeenAccepted = false;
			} else if (!anyFaultNotCleared) {
				clearMsgHasBeenAccepted = true;
			}
		}

		commMessage = createCommMessageELM("10 03");
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("22 F1 00");
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("22 F1 54");
		inter.getResponseToCommMessage(commMessage);

		// The whole-memory rounds run only if the per-code stage did not end true. First 0x77 is
		// sent up to twice, then 0x74 up to twice, and each 0x74 is preceded by 3E 00.
		for (int tries = 2; !clearMsgHasBeenAccepted;) {
			// Clear fault
			commMessage = createCommMessageMB(0x77, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) { clearMsgHasBeenAccepted = true; }
			tries--;
			if (tries <= 0) { break; }
		}

		for (int tries = 2; !clearMsgHasBeenAccepted;) {
			if (!clearMsgHasBeenAccepted) {
				commMessage = createCommMessageELM("3E 00");
				inter.getResponseToCommMessage(commMessage);
				commMessage = createCommMessageMB(0x74, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				positiveResponse = true && !is7F_Antwort && (responseType == 1);
				if (positiveResponse) { clearMsgHasBeenAccepted = true; }
			}
			tries--;
			if (tries <= 0) { break; }
		}
		
		// Return if finished with an accepted fault clearance
		return clearMsgHasBeenAccepted;
	}


	/**
	 * CommunicationType_212_VAR_1A style clearing
	 * 
	 */
	public static boolean sendClearMsgWasAcceptedForNewModel_212_communicationType_212_VAR_1A() {
		// Runs three rounds of up to two tries each and stops at the first accepted reply. The
		// rounds are 3E 01 with 0x77, then 3E 00 with 0x77, then 3E 01 with 0x74. The 3E requests
		// are sent without checking their replies.
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;
		boolean is7F_Antwort;
		boolean positiveResponse;
		int responseType;
		boolean clearMsgHasBeenAccepted = false;

		for (int tries = 2; !clearMsgHasBeenAccepted;) {

			if (!clearMsgHasBeenAccepted) {
				commMessage = createCommMessageELM("3E 01");
				inter.getResponseToCommMessage(commMessage);

				// Clear fault
				commMessage = createCommMessageMB(0x77, commTag++);
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				positiveResponse = true && !is7F_Antwort && (responseType == 1);
				if (positiveResponse) { clearMsgHasBeenAccepted = true; }
			} 

			tries--;
			if (tries <= 0) { break; }
		}

		// Reached only when both tries of the first round were rejected. It differs from that
		// round only in sending 3E 00 instead of 3E 01.
		for (int tries = 2; !clearMsgHasBeenAccepted;) { 
			
			commMessage = createCommMessageELM("3E 00");			
			inter.getResponseToCommMessage(commMessage); 
			
			// clear fault
			commMessage = createCommMessageMB(0x77, commTag++);
			
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			positiveResponse = true && !is7F_Antwort && (responseType == 1);
			if (positiveResponse) { clearMsgHasBeenAccepted = true; }

			tries--;
			if (tries <= 0) { break; }
		} 

		// Last round, and the only one that sends 0x74.
		for (int tries = 2; !clearMsgHasBeenAccepted;) { 

			if (!clearMsgHasBeenAccepted) {

				commMessage = createCommMessageELM("3E 01");
				inter.getResponseToCommMessage(commMessage);
				
				// clear fault
				commMessage = createCommMessageMB(0x74, commTag++);
				
				tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
				responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
				is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
				positiveResponse = true && !is7F_Antwort && (responseType == 1);
				if (positiveResponse) { clearMsgHasBeenAccepted = true; }
			}

			tries--;
			if (tries <= 0) { break; }
		} 

		// Return if finished with an accepted fault clearance
		return clearMsgHasBeenAccepted;
	}


	/**
	 * 
	 * Desperate type 1 measures to clear faults
	 * 
	 * @param frageStr
	 * @param antwortStr
	 */
	public static boolean clearFaultsForWECUDesperateMeasures1(String frageStr, String antwortStr) {
		// Communication objects
		boolean success;
		// Addresses the gateway pair 01C/208, then 640/208, then the target ECU, each through
		// setCommunicationPair. After that it sends the clear-all request up to twice.
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;
		// "NO DATA" in ASCII
		byte[] searchPatternBuffer_NO_DATA =	{(byte)0x4E, (byte)0x4F, (byte)0x20, (byte)0x44, (byte)0x41, (byte)0x54, (byte)0x41};
		int faultIndex_NO_DATA = -1;

		// Reconnect with gateway
		setCommunicationPair("01C", "208");
		commMessage = createCommMessageELM("10 81");
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("10 92");
		inter.getResponseToCommMessage(commMessage);

		// Connect with ECU 640
		setCommunicationPair("640", "208");
		commMessage = createCommMessageELM("10 81");
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("10 92");
		inter.getResponseToCommMessage(commMessage);

		// Reconnect with ECUV
		setCommunicationPair(frageStr, antwortStr);

		// Prepare for fault reading and clearing
		commMessage = createCommMessageELM("10 92");    						
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);

		// 1. Try clear all faults
		commMessage = createCommMessageELM("14 FF FF FF");    									
		tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
		// searchBuffer: see beginning of this method
		faultIndex_NO_DATA = findStartIndex(tmpCommAnswer.buffer,searchPatternBuffer_NO_DATA);
		success = false;
		// A reply counts as success only if it is not a 7F-style answer and the NO DATA text is
		// absent, which means findStartIndex returned -1.
		if (!isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer) && (faultIndex_NO_DATA == -1)) {
			success = true;
		} else {
			// 1. retry
			commMessage = createCommMessageELM("14 FF FF FF");                                			
			// This second, identical request is sent only after the first one failed, and its
			// outcome alone decides the result.
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			// searchBuffer: see beginning of this method
			faultIndex_NO_DATA = findStartIndex(tmpCommAnswer.buffer,searchPatternBuffer_NO_DATA);
			if (!isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer) && (faultIndex_NO_DATA == -1)) {
				success = true;
			} else {
				success = false;
			}
		}

		return success;
	}


	/**
	 * 
	 * Desperate type 2 measures to clear faults
	 * 
	 * @param frageStr
	 * @param antwortStr
	 */
	public static boolean clearFaultsForWECUDesperateMeasures2(String frageStr, String antwortStr) {

		// Local variables
		boolean success;
		// Uses the same success check as type 1, but skips the gateway and 640 steps and sends the
		// clear-all request only once.
		CommMessage commMessage;
		CommAnswer tmpCommAnswer;

		// "NO DATA" in ASCII
		byte[] searchPatternBuffer_NO_DATA =	{(byte)0x4E, (byte)0x4F, (byte)0x20, (byte)0x44, (byte)0x41, (byte)0x54, (byte)0x41};
		int faultIndex_NO_DATA = -1;

		// Reconnect with ECUV
		setCommunicationPair(frageStr, antwortStr);
		// Prepare for fault clearing
		commMessage = createCommMessageELM("10 92");    						
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);

		// Try clear all faults
		commMessage = createCommMessageELM("14 FF FF FF");    									
		tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
		// searchBuffer: see beginning of this method
		faultIndex_NO_DATA = findStartIndex(tmpCommAnswer.buffer,searchPatternBuffer_NO_DATA);
		if (!isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer) && faultIndex_NO_DATA == -1) {
			success = true;
		} else {
			success = false;
		}

		return success;
	}


	/**
	 * 
	 * Desperate type 3 measures to clear faults
	 * 
	 * @param tmpWECU
	 * @param communicationProtocolToUse
	 * @param frageStr
	 * @param antwortStr
	 */
	public static boolean clearFaultsForWECUDesperateMeasures3(final WorkableECU tmpWECU, final int communicationProtocolToUse, String frageStr, String antwortStr) {

		// logicIDToClear is fixed at 119, so the switch always takes case 119. success is set
		// before the switch and no reply is inspected, so the returned value does not depend on
		// what the ECU answers.
		final WorkableECU finalTMPWECU = tmpWECU;
		String nameOfECUV = null;
		String clearCANInfo = "";
		boolean success;
		CommMessage commMessage;

		// Reconnect with ECUV
		setCommunicationPair(frageStr, antwortStr);

		MainDataManager.mainDataManager.myLogI("FehlerLoeschenECUV.clearFaultsForWECU", Thread.currentThread().getStackTrace()[2].getMethodName());
		ECUVariant tmpECUV =  finalTMPWECU.identifiedVariant;
		inter = InterBT.getSingleton();				
		if (tmpECUV != null) {
			nameOfECUV = tmpECUV.name;
		} else {
			// Without an identified variant, the log text uses the first entry of theECUs, so that
			// list must not be empty in this case.
			nameOfECUV = String.format(" no ECUV identified for CANID= %s ECU= %s", finalTMPWECU.theCANIdMB.frageID, finalTMPWECU.theECUs.get(0).name);
		}					
		int logicIDToClear = 119;
		// Log label of the form name-canAccessID-frageID-antwortID.
		clearCANInfo = String.format("%s-%d-%s-%s",  nameOfECUV, finalTMPWECU.theCANIdMB.canAccessID, finalTMPWECU.theCANIdMB.frageID, finalTMPWECU.theCANIdMB.antwortID);

		MainDataManager.mainDataManager.myLogI("clearFaultFor: ", clearCANInfo);

		success = true;
		switch (logicIDToClear) {	

		case 119:

			// Reconnect with ECUV
			setCommunicationPair(frageStr, antwortStr);

			// Prepare for fault reading
			commMessage = createCommMessageELM("10 81");  									
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("10 92");  									
			inter.getResponseToCommMessage(commMessage);							

			// Send clear message
			commMessage = createCommMessageUSB(finalTMPWECU.getGroupID_BMW(), 0x74, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent,    		
					communicationProtocolToUse);

			// The message is built with commTag as it stands; this path does not increment it,
			// unlike the createCommMessageMB senders.
			inter.getResponseToCommMessage(commMessage);

			// Prepare for fault reading and clearing
			commMessage = createCommMessageELM("10 92");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("1A 87");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("14 FF 00");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("14 FF 00");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("14 FF 00");    						
			inter.getResponseToCommMessage(commMessage);

			commMessage = createCommMessageELM("10 81");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 50");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 51");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 53");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 54");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 55");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("10 03");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 00");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("22 F1 54");    						
			inter.getResponseToCommMessage(commMessage);

			// The clear-all request is sent three times in a row, without checking any reply.
			commMessage = createCommMessageELM("14 FF FF FF");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("14 FF FF FF");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("14 FF FF FF");    						
			inter.getResponseToCommMessage(commMessage);

			// Clear fault - final parts
			commMessage = createCommMessageELM("19 02 0D");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("19 02 0D");    						
			inter.getResponseToCommMessage(commMessage);

			commMessage = createCommMessageELM("18 02 FF 00");    						
			inter.getResponseToCommMessage(commMessage);
			commMessage = createCommMessageELM("18 02 FF 00");    						
			inter.getResponseToCommMessage(commMessage);

			break;


		default:
			MainDataManager.mainDataManager.myLogI("FehlerLoeschenECUV: ", "INDEX NOT DEFINED: " + logicIDToClear); 
			break;
		}

		return success;
	}

	// ----------------------------------------------------------------------------------------------------------------

	
	/**
	 * ELM setup routine with the engine previous to clearing on new models.
	 */
	public static void doPrepWithEngineWithoutClearFaultForNewModels_212() {
		// Some communication objects
		CommMessage commMessage;
		// Resets the adapter and points it at the 7E0/7E8 pair. It then tries up to three
		// hardware-read requests and up to two fault-read requests, and each group stops at its
		// first accepted reply. Nothing is returned, so callers go on regardless of the replies.
		CommAnswer tmpCommAnswer;
		int responseType;
		boolean is7F_Antwort;
		
		boolean readHWMsgWasAccepted = false;
		boolean readFaultMsgWasAccepted = false;
		String frageStr = "7E0";
		String antwortStr = "7E8";
		
		inter.getResponseToCommMessage(createCommMessageELM("ATZ"));
		inter.getResponseToCommMessage(createCommMessageELM("ATH1"));
		inter.getResponseToCommMessage(createCommMessageELM("ATSP6"));
		inter.getResponseToCommMessage(createCommMessageELM("ATDP"));
		inter.getResponseToCommMessage(createCommMessageELM("ATSH " + frageStr));				
		inter.getResponseToCommMessage(createCommMessageELM("AT CRA " + antwortStr));				
		inter.getResponseToCommMessage(createCommMessageELM("10 92"));
		
		// Preparation: Read hardware version
		if (!readHWMsgWasAccepted) {
			// readHWMsgWasAccepted starts false, so the 0x75 request is always sent.
			commMessage = createCommMessageMB(0x75, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort && (responseType == 1)) { readHWMsgWasAccepted = true; }
		}
		if (!readHWMsgWasAccepted) {
			commMessage = createCommMessageMB(0x76, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort && (responseType == 1)) { readHWMsgWasAccepted = true; }
		}
		if (!readHWMsgWasAccepted) {
			commMessage = createCommMessageMB(0x82, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort && (responseType == 1)) { readHWMsgWasAccepted = true; }
		}

		// Preparation: Read fault
		if (!readFaultMsgWasAccepted) {
			// readFaultMsgWasAccepted also starts false, so 0x78 is always sent, and 0x79 only
			// after 0x78 is rejected.
			commMessage = createCommMessageMB(0x78, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort && (responseType == 1)) { readFaultMsgWasAccepted = true; }
		}
		if (!readFaultMsgWasAccepted) {
			// Alternative fault reading
			commMessage = createCommMessageMB(0x79, commTag++);
			tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
			responseType = (tmpCommAnswer.responseType == (byte)0x15) ? 1 : 0;
			is7F_Antwort = 	isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
			if (!is7F_Antwort && (responseType == 1)) { readFaultMsgWasAccepted = true; }
		}
	}

	/**
	 * ELM setup routine with the engine previous to clearing on old models.
	 */
	public static void doPrepWithEngineWithoutClearFaultForOldModels_211() {

		// Resets the adapter and selects protocol 6. It then addresses the gateway 01C/208 and
		// then the 7E0/7E8 pair, and does this twice in a row. It ends with five sends of 18 02 FF
		// 00. No reply is checked.
		String frageStr = "7E0";
		String antwortStr = "7E8";

		// Prepare Car 
		CommMessage commMessage;
		commMessage = createCommMessageELM("ATZ");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("ATH1");    						
		inter.getResponseToCommMessage(commMessage);    						

		// Prepare Car (SETUP1)
		commMessage = createCommMessageELM("ATSP6");    						
		inter.getResponseToCommMessage(commMessage);    								
		commMessage = createCommMessageELM("ATDP");    						
		inter.getResponseToCommMessage(commMessage);    						

		// Reconnect with Gateway
		commMessage = createCommMessageELM("ATSH 01C");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("AT CRA 208");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("10 92");    						
		inter.getResponseToCommMessage(commMessage);    

		// Reconnect with Motor
		commMessage = createCommMessageELM("ATSH " + frageStr);    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("AT CRA " + antwortStr);    						
		inter.getResponseToCommMessage(commMessage);    						

		// Prepare for fault clearance
		commMessage = createCommMessageELM("10 92");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("1A 86");    						
		inter.getResponseToCommMessage(commMessage);    								
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);    						

		// Reconnect with Gateway
		commMessage = createCommMessageELM("ATSH 01C");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("AT CRA 208");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("10 92");    						
		inter.getResponseToCommMessage(commMessage);    					

		// Reconnect with Motor
		commMessage = createCommMessageELM("ATSH " + frageStr);    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("AT CRA " + antwortStr);    						
		inter.getResponseToCommMessage(commMessage);    				

		// Prepare for fault clearance
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);
		commMessage = createCommMessageELM("18 02 FF 00");    						
		inter.getResponseToCommMessage(commMessage);

	}


	/**
	 * Preparation for clearing on audio ECUs: connects with the gateway and with ECU 640
	 */
	public static void doPrepForAudioECUsWithoutClearFault() {

		// Prepare Car 
		CommMessage commMessage;
		// Resets the adapter, selects protocol 6 and addresses the gateway, then ECU 640; both
		// answer to 208. The caller sets the target ECU's own header afterwards.
		commMessage = createCommMessageELM("ATZ");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("ATH1");    						
		inter.getResponseToCommMessage(commMessage);    					

		// Prepare Car (SETUP1)
		commMessage = createCommMessageELM("ATSP6");    						
		inter.getResponseToCommMessage(commMessage);    								
		commMessage = createCommMessageELM("ATDP");    						
		inter.getResponseToCommMessage(commMessage);    					

		// Reconnect with Gateway
		commMessage = createCommMessageELM("ATSH 01C");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("AT CRA 208");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("10 92");    						
		inter.getResponseToCommMessage(commMessage);    						

		// Connect with ECU 640
		commMessage = createCommMessageELM("ATSH 640");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("AT CRA 208");    						
		inter.getResponseToCommMessage(commMessage);    						
		commMessage = createCommMessageELM("10 92");    						
		inter.getResponseToCommMessage(commMessage);    						
	}
	
	
	
	/**
	 * Retrieval of feedback if clearing was successful or not. Currently always returns "false".
	 * 
	 * @return false
	 */
	static boolean clearMsgHasBeenAccepted() {
		return false;
	}
	

	// ----------------------------------------------------------------------------------------------------------------
				
	
	/**
	 * Initialization of the ELM for fault clearing.
	 */
	static void initFehlerLoeschenCommunication() {

		// ATZ resets the adapter first, so it does not undo the settings that follow it. AT PB A1
		// 01 sets the parameters of user protocol B before AT SP B selects it. inter must already
		// be assigned before this runs.
		MainDataManager.mainDataManager.myLogI("initFehlerLesenCommunicationCAN", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATZ"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT@1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT PB A1 01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SM1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATH1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT SP B"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT BI"));

	}

	
	// ----------------------------------------------------------------------------------------------------------------

	
	/**
	 * Triggers the dialog fragment to display that the processing of fault clearing has finished.
	 */
	public static void showOKOnDialogFragment() {

		// Reads the dialog currently shown from its static field, which must be non-null here.
		// Message code 2 goes to the dialog's handler, so the change happens on that handler's
		// thread.
		ProgressDialogDuringDiagnosisOrClearingOrCoding_F dialogFragment = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F;
		Message msg = dialogFragment.mHandler.obtainMessage(2);			    	
		dialogFragment.mHandler.sendMessage(msg);

	}

	
	/**
	 * Updates the info on the progress bar, specific for fault clearing.
	 * 
	 * @param numberOfECUsWithFault : Total number of ECUs selected for clearing
	 * @param counterForECUsThatGotCleared : Number of ECUs processed so far
	 */
	public static void updateInfoOnProgressBar(int numberOfECUsWithFault, int counterForECUsThatGotCleared) {

		ProgressDialogDuringDiagnosisOrClearingOrCoding_F dialogFragment = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F;
		// Message code 16 carries both counts in a Bundle under the keys NumberFaultyECUs and
		// NumberClearedECUs.
		Message mesg = dialogFragment.mHandler.obtainMessage(16);
		Bundle myBundle = new Bundle();
		myBundle.putInt("NumberFaultyECUs", numberOfECUsWithFault);
		myBundle.putInt("NumberClearedECUs", counterForECUsThatGotCleared);
		mesg.setData(myBundle);
		dialogFragment.mHandler.sendMessage(mesg);

	}

	
}
