/*
 * Clears stored fault codes on each ECU selected for clearing and updates a progress dialog while
 * it runs. loescheAlleFehler walks the selected ECUs in category order. For each one it alternates
 * clearFaultsForWECU with FehlerLesenECUV.findFaultsForWECU three times, and it stops early once
 * Diagnosis_Screen's continue flag is false. clearFaultsForWECU picks the InterBT or InterUSB
 * singleton into the shared static inter, maps the model and ECU variant to a clearing index, and
 * sends one or two fixed requests for that index. If no cancel is seen, showOKOnDialogFragment
 * then posts a message to the dialog's handler.
 */
package com.nordeNix.Protocol;

import android.os.Message;

import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;
import com.nordeNix.communication.InterUSB;

/*
 * Dies ist die Klasse fuer das Fehler loeschen
 */
public class FehlerLoeschenECUV extends ProtocolLogic {
	/**
	 * Shared state: each clearFaultsForWECU call overwrites it with the singleton chosen from
	 * appMode, and every request of that call goes through it.
	 */
	public static InterBase inter;
	public static MainDataManager mainManager = MainDataManager.mainDataManager;
	
	/**
	 * This tag and the repetition count below are passed unchanged to every createCommMessageUSB
	 * call in this class; both are public and mutable, so a change affects all later clearing
	 * requests.
	 */
	public static int commTag = 1;
	public static int requiredNumberOfRepetitionForLoeschenMsgToBeSent = 1; 
	
	/**
	 * Returns at once, without the final progress update or OK message, when the continue flag is
	 * false before a selected ECU; with zero selected ECUs the loops do nothing and the OK is
	 * shown immediately.
	 */
	public static void loescheAlleFehler() {	
		// Read once, so every clear and read in this run uses the same protocol ID.
		int choosenProtocolID = mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		
		// Denominator for the progress bar, which progressCounter fills as selected ECUs are
		// reached; e.g. the second of 5 selected ECUs shows 2 of 5.
		int numberOfWorkableECUsSelectedForClearing = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForClearing();
		mainDataManager.myLogI("loescheAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + "  number of ECUs to clear: " + Integer.toString(numberOfWorkableECUsSelectedForClearing));
		int progressCounter = 0;
		
		
		for (WorkableECUKategorie tmpWECUK: mainDataManager.workableModell.workableECUKategorien) {
			for (WorkableECU tmpWECU: tmpWECUK.workableECUs) {
				if (tmpWECU.selectedForClearing) {
					progressCounter++;
					MainDataManager.mainDataManager.myLogI("loescheAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + "  clearing: " + Integer.toString(progressCounter) + "  ECU: " + (tmpWECU.identifiedVariant != null ?  tmpWECU.identifiedVariant.name  : "None identified"));
					
					// The flag is checked once per selected ECU, before its rounds start, so a
					// cancel during the six calls below only takes effect at the next selected
					// ECU.
					if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing) {
						ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(progressCounter, numberOfWorkableECUsSelectedForClearing);
						// Three rounds of clear then read on the same ECU and protocol; the
						// boolean from clearFaultsForWECU is not checked, so the reads run even
						// when no clearing request was sent.
						clearFaultsForWECU(tmpWECU, choosenProtocolID);
						FehlerLesenECUV.findFaultsForWECU(tmpWECU, choosenProtocolID);
						clearFaultsForWECU(tmpWECU, choosenProtocolID);
						FehlerLesenECUV.findFaultsForWECU(tmpWECU, choosenProtocolID);
						clearFaultsForWECU(tmpWECU, choosenProtocolID);
						FehlerLesenECUV.findFaultsForWECU(tmpWECU, choosenProtocolID);
					} else {
						// Diagnose abgebrochen
						return;
					}
				}
				
			}			
		}
		
		
		// Sets the bar to full (1 of 1) before signalling completion.
		if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing) {
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1,1);
			showOKOnDialogFragment();
		}
		
	}

	/**
	 * Queues what=2 through the dialog's Handler, so the dialog handles it on its handler's thread
	 * even when this runs on another thread; a current dialog instance must exist, since its
	 * handler is dereferenced directly.
	 */
	public static void showOKOnDialogFragment() {
		// Show OK !
		ProgressDialogDuringDiagnosisOrClearingOrCoding_F currentPD = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F;		
		Message msg = currentPD.mHandler.obtainMessage(2);
		currentPD.mHandler.sendMessage(msg);							
	}

	
	
	/**
	 * Loescht gestored Fehler eines Steuergeraetes
	 * @param wECU	Das Steuergeraet dessen Fehler geloescht werden sollen
	 * @return true, wenn die Loeschnachrichten gesendet wurden
	 * 
	 * 
	 * auch fuer DS3 
	 */
	public static boolean clearFaultsForWECU(WorkableECU wECU, int choosenProtocolID) {
		// Stays false only on the early return for a missing variant below.
		boolean errorCodesCleard = false;
		mainDataManager.myLogI("FehlerLoeschenECUV.clearFaultsForWECU", Thread.currentThread().getStackTrace()[2].getMethodName());

		int actualIndexFehlerLoeschen = 0;
		
		// May be null; the DS3 paths then log the unformatted pattern, and only the non-DS3 USB
		// path refuses to continue.
		ECUVariant tmpECUV = wECU.identifiedVariant;
		String stringDS3;
		// appMode 11 or 13 always uses InterBT and the DS3 indices: 152 for F models, 151
		// otherwise; stringDS3 is only logged.
		if (mainDataManager.appMode == 11 || mainDataManager.appMode == 13 ) {
			inter = InterBT.getSingleton();	
			if (mainDataManager.ausgewahltesFahrzeugModell.isFModel()) {					
				stringDS3 = tmpECUV != null ? String.format("DS3 F-GRP=%02X", tmpECUV.getGroupID()) : "DS3 F-GRP=%02X";
				actualIndexFehlerLoeschen = 152;
			} else {
				stringDS3 = tmpECUV != null ? String.format("DS3 E-GRP=%02X", tmpECUV.getGroupID()) : "DS3 E-GRP=%02X";
				actualIndexFehlerLoeschen = 151;
			}
			
		} else { // Carly USB
			inter = InterUSB.getSingleton();
			// Other modes use InterUSB; DS3-compatible models get the same 151/152 choice, all
			// others need the variant's own index.
			if (mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible()) {
				if (mainDataManager.ausgewahltesFahrzeugModell.isFModel()) {					
					stringDS3 = tmpECUV != null ? String.format("DS3 F-GRP=%02X", tmpECUV.getGroupID()) : "DS3 F-GRP=%02X";
					actualIndexFehlerLoeschen = 152;
				} else {
					stringDS3 = tmpECUV != null ? String.format("DS3 E-GRP=%02X", tmpECUV.getGroupID()) : "DS3 E-GRP=%02X";
					actualIndexFehlerLoeschen = 151;
				}
			} else {								

				if (tmpECUV == null) {
					mainDataManager.myLogI("PROBLEM!", "ISSUE fCMsgIndex: NO ECU FOUND"); 
					return errorCodesCleard;
				} else {
					// The mask keeps the low eight bits, giving 0 to 255; e.g. a value stored as
					// the byte -105 becomes 151.
					actualIndexFehlerLoeschen = tmpECUV.fCMsgIndex & 0xFF;
					String nameToShow = tmpECUV.ecu.name;
					int groupID = tmpECUV.getGroupID();
					mainDataManager.myLogI("INFO fCMsgIndex for DS2 or other none DS3: ", " ECU=" +  nameToShow + " groupID=" + Integer.toString(groupID) + " use :" + Integer.toString(actualIndexFehlerLoeschen)); 
					// Here the log label is just the ECU name.
					stringDS3 = nameToShow;					
				}
			}
		}
		
		mainDataManager.myLogI(" clearFaultFor: ", "" + stringDS3);
		
		
		// From here on true is returned whatever the switch does, including the default branch
		// that sends nothing; no response from getResponseToCommMessage is inspected.
		errorCodesCleard = true;
		CommMessage tmpMsg;
		
		// Each index maps to fixed second arguments for createCommMessageUSB, all addressed by the
		// ECU's group ID: 151 sends 0x1C, 152 sends 0x67, 1 to 6 send 0x20 to 0x25, 101 sends
		// 0x1D, and 102 or 103 send 0x1F then 0x1E.
		switch (actualIndexFehlerLoeschen) {
			case 151: tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x1C, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
						inter.getResponseToCommMessage(tmpMsg);
						// The follow-up 0x1E request is sent only when protIDFromEngine is 4.
						if( mainDataManager.workableModell.protIDFromEngine == 4) {
							tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x1E, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
							inter.getResponseToCommMessage(tmpMsg);
						}
						break;	
				
			case 152: tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x67, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
	
						inter.getResponseToCommMessage(tmpMsg);
						break;
				
			case  1: tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x20, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
	
						inter.getResponseToCommMessage(tmpMsg);
						break;	
	
			case 2: 	tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x21, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
			
						inter.getResponseToCommMessage(tmpMsg);
						break;		
			
			case 3:     tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x22, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
						inter.getResponseToCommMessage(tmpMsg);
						break;			
			
			case 4:		tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x23, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
						inter.getResponseToCommMessage(tmpMsg);
						break;			
			
			case 5:		tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x24, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
						inter.getResponseToCommMessage(tmpMsg);
						break;	
						
			case 6:		tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x25, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
						inter.getResponseToCommMessage(tmpMsg);
						break;									
		
			case 101:	tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x1D, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
			
						inter.getResponseToCommMessage(tmpMsg);
						break;		
			case 102: case 103:
						tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x1F, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);		
						inter.getResponseToCommMessage(tmpMsg);
						tmpMsg = createCommMessageUSB(wECU.getGroupID_BMW(), 0x1E, commTag, requiredNumberOfRepetitionForLoeschenMsgToBeSent, choosenProtocolID);
						inter.getResponseToCommMessage(tmpMsg);
						break;
	
			// An index with no case, e.g. a variant index of 0, is only logged and nothing is
			// sent.
			default: mainDataManager.myLogI("FehlerLoeschenECUV: ", "INDEX NOT DEFINED: " + actualIndexFehlerLoeschen) ;
						break;	
		}
		
		return errorCodesCleard;
	}
}
