/*
 * Reads stored fault codes from a vehicle's ECUs over a Bluetooth or USB adapter and collects them
 * into the shared workable model before a fault report is written. findeAlleFehler builds the
 * sorted list of ECU group IDs to query: the selected ECUs plus, over Bluetooth when a functional
 * request is wanted, every ECU that answers it. It calls findFaultsForWECU for each ID, then runs
 * the deferred USB functional request, the optional OBD read, report creation and analytics
 * updates. findFaultsForWECU picks the candidate ECU variants and a read-logic number, stores the
 * Bluetooth or USB interface in the static inter field, and hands off to getTheFaultOfWECU, whose
 * switch sends that logic's request sequence and parses fault bytes into the WorkableECU. Because
 * inter is only assigned in findFaultsForWECU, the USB functional request depends on the per-ECU
 * loop having run first, and progress reaches the UI through messages posted to the progress
 * dialog's handler.
 */
package com.nordeNix.Protocol;

import android.os.Bundle;
import android.os.Message;

import com.appboy.Appboy;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECU;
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
import com.nordeNix.communication.InterUSB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class FehlerLesenECUV extends ProtocolLogic
{
	/**
	 * Interface used by every request in this class. findFaultsForWECU sets it to the Bluetooth or
	 * USB singleton on each call. findAllEngineFaultsFunctionalRequest_USBOnly reads it without
	 * setting it, so it must run after at least one findFaultsForWECU call.
	 */
	public static InterBase inter;

	/**
	 * Tag value handed to createCommMessageUSB for each request; the reading paths in
	 * getTheFaultOfWECU pass it without incrementing it.
	 */
	public static int commTag = 1;

	/**
	 * Repetition counts handed to createCommMessageUSB. The first is for the functional request
	 * and the optional identification message; the second is for every fault-reading request and
	 * for the 0x0E fallback message.
	 */
	public static int requiredNumberOfRepetitionForIDMsgToBeSent = 1;
	public static int requiredNumberOfRepetitionForFaultMsgToBeSent = 1;

	/**
	 * Retry bounds picked in findFaultsForWECU: 15 for groups 0x12 or 0x13 over Bluetooth, and 6
	 * for other groups when communicationEnhancedDepthFlag is set. They end up bounding only the
	 * repeat loops of logic 170 and 151 in getTheFaultOfWECU.
	 */
	public static int defaultCounterForRepeatedRetryEngine = 15;
	public static int defaultCounterForRepeatedRetry = 6;

	private final static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	void ______FINDE_FEHLER(){}

	/**
	 * Reads the faults of all selected ECUs. If the whole vehicle is selected and it is DS3 compatible,
	 * the ECUs answering a functional request are read as well. Afterwards the fault report is created.
	 */
	public static void findeAlleFehler() {

		// Hex strings such as "12 40 " built from these are used only for logging.
		String allECUIDsFromDBStr = "";
		String allECUsRespondingToFunctionalRequestStr = "";
		String allECUsIDsToBeDiagnosedStr = "";

		// Protocol ID from the workable model, passed unchanged to every per-ECU request and to
		// the Bluetooth functional request; the USB functional request ignores it and uses 6.
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();

		int numberOfAllWECUsForDiagnosis = 0;
		Set<Integer> allECUIDsFromDB_Set = new HashSet<Integer>();
		// Stays null unless the Bluetooth functional request runs. The later union reads it under
		// the same two conditions, so it is never dereferenced while null.
		Set<Integer> allECUsRespondingToFunctionalRequest_Set = null;
		Set<Integer> allECUsIDsToBeDiagnosed_Set = new HashSet<Integer>();

		int numberOfSelectedWECUsForDiagnosis = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForDiagnosis();
		int numberAllWorkableECUs = mainDataManager.workableModell.getNumberOfAllWorkableECUs();
		// The functional request is wanted only when every workable ECU is selected and the
		// vehicle model is DS3 compatible. Example: 30 workable and 30 selected on a DS3
		// compatible model gives true; 29 of 30 gives false.
		final boolean needToDoFunctionalFaultAnalysis = (numberAllWorkableECUs == numberOfSelectedWECUsForDiagnosis && mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible());

		for( WorkableECUKategorie tmpWECUK : mainDataManager.workableModell.workableECUKategorien )
		{
			for( WorkableECU tmpWECU : tmpWECUK.workableECUs)
			{
				// Only selected ECUs contribute. The group ID is masked to 0..255 so it matches
				// the unsigned IDs compared in the main loop. The set drops duplicates when two
				// WorkableECUs share a group, while the counter still counts both.
				if( tmpWECU.selectedForDiagnosis ) {
					allECUIDsFromDBStr += String.format("%02X ", tmpWECU.ecuGroupBMW & 0xFF);
					allECUIDsFromDB_Set.add( tmpWECU.ecuGroupBMW & 0xFF);
					numberOfAllWECUsForDiagnosis++;
				}
			}
		}
		MainDataManager.mainDataManager.myLogI("findeAlleFehler"," ->" +	Thread.currentThread().getStackTrace()[2].getMethodName() +	String.format(" allECUIDsFromDBStr %d: %s", numberOfAllWECUsForDiagnosis, allECUIDsFromDBStr));

		MainDataManager.mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() +
			((needToDoFunctionalFaultAnalysis) ? " do functional request" : " DONT DO functional request"));

		int numberFunctionalResponses = 0;
		// Over Bluetooth the functional request runs before the per-ECU loop, so its responders
		// can then be queried one by one. Over USB it is deferred to
		// findAllEngineFaultsFunctionalRequest_USBOnly after the loop, and that single answer
		// already carries the faults.
		if (needToDoFunctionalFaultAnalysis) {
			if (mainDataManager.appModeIsBluetooth()) {
				allECUsRespondingToFunctionalRequest_Set = getAllECUsRespondingToFunctionalRequest_BT(communicationProtocolToUse);
				for( int ecuID : allECUsRespondingToFunctionalRequest_Set) {
					allECUsRespondingToFunctionalRequestStr += String.format("%02X ", ecuID);
					numberFunctionalResponses++;
				}
				MainDataManager.mainDataManager.myLogI("findeAlleFehler"," ->" +	Thread.currentThread().getStackTrace()[2].getMethodName() +	String.format(" allECUsRespondingToFunctionalRequestStr %d: %s", numberFunctionalResponses, allECUsRespondingToFunctionalRequestStr));

				// The difference set holds responders that are absent from the selected list.
				// Example: responders {12, 40, 60} minus selected {12, 40} gives [60]. It is
				// sorted and logged only; the union below decides what is queried.
				Set<Integer> allNewECUsFromFunctionalRequest = new HashSet<Integer>();
				allNewECUsFromFunctionalRequest.addAll(allECUsRespondingToFunctionalRequest_Set);
				allNewECUsFromFunctionalRequest.removeAll(allECUIDsFromDB_Set);
				List<Integer> allNewECUsFromFunctionalRequest_sorted = new ArrayList<Integer>(allNewECUsFromFunctionalRequest);
				Collections.sort(allNewECUsFromFunctionalRequest_sorted);

				String  allNewECUsFromFunctionalRequest_sorted_Str = "";
				int i = 0;
				for( int ecuID : allNewECUsFromFunctionalRequest_sorted){
					allNewECUsFromFunctionalRequest_sorted_Str += String.format("%02X ", ecuID);
					i++;
				}
				MainDataManager.mainDataManager.myLogI("findeAlleFehler"," ->" +	Thread.currentThread().getStackTrace()[2].getMethodName() +	String.format(" allNewECUsFromFunctionalRequest_sorted_Str %d: %s", i, allNewECUsFromFunctionalRequest_sorted_Str));
			}
			else {
				MainDataManager.mainDataManager.myLogI("findeAlleFehler"," ->" +	Thread.currentThread().getStackTrace()[2].getMethodName() +
					String.format(" USB mode, we do functional request after loop"));
			}
		}
		else {
			MainDataManager.mainDataManager.myLogI("findeAlleFehler"," ->" +	Thread.currentThread().getStackTrace()[2].getMethodName() +	String.format(" NO functional request required"));
		}

		// Builds the union of the selected IDs and, over Bluetooth with the functional request,
		// all responders, sorted ascending so ECUs are queried in ID order. Example: selected {40,
		// 12} and responders {12, 60} give 12, 40, 60 and a count of 3.
		int i = 0;
		allECUsIDsToBeDiagnosed_Set.addAll(allECUIDsFromDB_Set);
		if (needToDoFunctionalFaultAnalysis && mainDataManager.appModeIsBluetooth()) {
			allECUsIDsToBeDiagnosed_Set.addAll(allECUsRespondingToFunctionalRequest_Set);
		}
		List<Integer> allECUsIDsToBeDiagnosed_sorted = new ArrayList<Integer>(allECUsIDsToBeDiagnosed_Set);
		Collections.sort(allECUsIDsToBeDiagnosed_sorted);
		for( int ecuID : allECUsIDsToBeDiagnosed_sorted){
			allECUsIDsToBeDiagnosedStr += String.format("%02X ", ecuID);
			i++;
		}
		MainDataManager.mainDataManager.myLogI("findeAlleFehler"," ->" +	Thread.currentThread().getStackTrace()[2].getMethodName() +	String.format(" allECUsIDsToBeDiagnosedStr %d: %s", i, allECUsIDsToBeDiagnosedStr));
		// The count of IDs actually queried replaces the selection count, so progress totals
		// include ECUs found only by the functional request.
		numberOfSelectedWECUsForDiagnosis = i;

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// COMPLETE ALL FAULTS LOOP //////////////////////////////////////////////////////////////////////////////////

		WorkableECU tmpWECU;

		int allECUIDsWithResponseN = 0;
		i = 0;
		// Reset before the loop, because the loop may add new WorkableECUs to the Other category
		// for IDs the model lacks.
		mainDataManager.workableModell.resetOtherKategorie();
		for(int ecuID : allECUsIDsToBeDiagnosed_sorted)
		{
			// Finds the first WorkableECU across all categories whose masked group ID equals the
			// queried ID. The labelled break leaves both loops at the first match, so a later
			// WorkableECU with the same group is not read in this loop.
			tmpWECU = null;
			outerloop:
			for( WorkableECUKategorie tmpWECUK : mainDataManager.workableModell.workableECUKategorien ) {
				if( tmpWECU != null ) break;
				for (WorkableECU tmpWECUx : tmpWECUK.workableECUs)
				{
					if( (tmpWECUx.ecuGroupBMW & 0xFF) == ecuID)
					{
						tmpWECU = tmpWECUx;
						break outerloop;
					}
				}
			}
			if (tmpWECU == null) {
				// ECU IDs unknown to the model go into the Other category
				tmpWECU = mainDataManager.workableModell.createNewWECUinOtherKategorieWithECUID(ecuID);
			}
			MainDataManager.mainDataManager.myLogI("findeAlleFehler", " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() +
				String.format("  %d. Grp:%02X ", i, ecuID));
			i++;

			// A valid response means the ECU answered the fault read, not that it had faults. This
			// count feeds only the progress info.
			boolean gotValidResponse = findFaultsForWECU(tmpWECU, communicationProtocolToUse);
			if (gotValidResponse)	allECUIDsWithResponseN++;

			// Checked after each ECU so a cancellation stops the run immediately. Returning here
			// skips the USB functional request, the OBD read, the report and the analytics
			// updates.
			if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing == false) return;

			// Ten extra steps are added to the total when the additional OBD diagnosis follows.
			// Example: 3 ECUs with OBD show 1/13, 2/13 and 3/13 rather than reaching full before
			// the OBD part. The same padded total goes with the running counts of answering and
			// asked ECUs sent below.
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(i, numberOfSelectedWECUsForDiagnosis +
				((mainDataManager.additionalOBDdiagnosis) ? 10 : 0));

			updateInfoOnProgressBar(allECUIDsWithResponseN, i, numberOfSelectedWECUsForDiagnosis +
				((mainDataManager.additionalOBDdiagnosis) ? 10 : 0));
		}
/////////////////////////////END OF LOOP FOR ALL ECUS//////////////////////////////////////////////////////////////////

		if (needToDoFunctionalFaultAnalysis && mainDataManager.appModeIsUSB() && mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible()) {
			// Over USB the functional request runs only now, after the per-ECU loop, and its
			// return value is not used. It relies on inter having been set by the loop's
			// findFaultsForWECU calls.
			findAllEngineFaultsFunctionalRequest_USBOnly();
		}

		if (MainDataManager.mainDataManager.additionalOBDdiagnosis) {
			// OBD faults are read last, after the per-ECU and functional reads. The communication
			// mode is switched to 39 beforehand.
			ProtocolLogic.setCommunicationToMode(39);
			ProtocolLogic.findOBDfaults();
		}

		if (Diagnosis_Screen.canContinueWithDiagnosisOrClearing) {
			// Sets the bar to full (1 of 1) before writing the report, so the dialog shows
			// completion whatever the earlier total was.
			ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1);
			performCreateFaultReport();

			// Both counts are read from the workable model after all reads, not taken from
			// allECUIDsWithResponseN.
			MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle = MainDataManager.mainDataManager.workableModell.getNumberOfAllECUsThatResponded();
			MainDataManager.mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle = MainDataManager.mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
			showNumberOfFoundFaultsOnDialogFragment();

			// When no ECU responded, showAdapterInfoIsDisabled is cleared.
			if (MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle == 0) {
				mainDataManager.showAdapterInfoIsDisabled = false;
			}

		//// BMW DIAG HINT ///////////////////////////////////////
		if (DiagConstants.isBMW()) {
			// For isBMW a run counts as successful only with more than 5 responding ECUs, that is
			// 6 or more. The bike branch below uses more than 0, so a single responding ECU is
			// enough there.
			boolean diagSucessfull5 = MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle > 5;
			if (diagSucessfull5) {
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SUCCESSFUL_DIAG");
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_HAS_SUCCESSFUL_DIAG_COUNT", 1);
			}
			// These Appboy attributes are set on every completed run, successful or not. The
			// consumables event fires only when balanceOfDiagnosticSessions is above 0.
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_ECU_NUMBER", MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_FAULT_NUMBER", MainDataManager.mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_DIAG");
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_HAS_BALANCE_DIAG", MainDataManager.mainDataManager.balanceOfDiagnosticSessions);
			if (MainDataManager.mainDataManager.balanceOfDiagnosticSessions > 0) {Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAD_CONSUMABLES_DIAG");}
		}

		//// BMW BIKE DIAG HINT ///////////////////////////////////////
		if (DiagConstants.isBMWBike()) {
			// Bike runs use the lower threshold and set no balance attribute and no consumables
			// event.
			boolean diagSucessfull0 = MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle > 0;
			if (diagSucessfull0) {
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SUCCESSFUL_DIAG");
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_HAS_SUCCESSFUL_DIAG_COUNT", 1);
			}
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_ECU_NUMBER", MainDataManager.mainDataManager.foundECUCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_FAULT_NUMBER", MainDataManager.mainDataManager.foundFaultCountForDiagnosisOfLastConnectedVehicle);
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_DIAG");
		}
		} // end if (canContinueWithDiagnosis)
	}
//////////////////////////////// END OF MAIN DIAG FUNCTION //////////////////////////////////

	/**
	 * Sends a functional fault request to all ECUs; the answer contains one block per responding ECU.
	 */
	public static boolean findAllEngineFaultsFunctionalRequest_USBOnly() {

		boolean resultToReturn = false;
		// Protocol 6 and the group -1 are fixed here rather than taken from the model. The -1
		// stands in place of an ECU group together with message ID 0x15.
		int communicationProtocolToUse = 6;

		CommMessage commMessage = createCommMessageUSB(-1, 0x15, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		// The longer read window leaves room for several ECU answers concatenated in one buffer.
		// The values are 3000 between chunks and 10000 in total, in the units CommMessage uses.
		commMessage.delayBetweenReadingChunks = 3000;
		commMessage.maxTimeToReadMessage = 10000;
		CommAnswer commAnswer = inter.getResponseToCommMessage(commMessage);
		// A null answer returns false. Any answer holding at least one 6-byte block returns true,
		// even if no block carries faults.
		if (commAnswer != null) {
			byte[] buffer = commAnswer.buffer;
			ProtocolLogic.toHexString(buffer);

			int startIndexOfMsg = 0;
			// Each block starts with a byte whose low 6 bits give its data length. The block spans
			// that length plus 4 bytes, which is where the next block starts. Example: a first
			// byte of 0x88 gives length 8, so the next block starts 12 bytes later.
			while( startIndexOfMsg + 6 <= buffer.length )
			{
				resultToReturn = true;
				int firstByteUnsigned = buffer[startIndexOfMsg] & 0xff;
				int lenByteExtracted = buffer[startIndexOfMsg] & 0x3F;
				int lenOfData = lenByteExtracted & 0xff;
				// Byte 3 of a block equal to 0x58 marks a fault answer. Byte 2 is the ECU ID and
				// byte 4 the fault count, followed by 3-byte records whose first two bytes form
				// the code.
				if( buffer[startIndexOfMsg + 3] == 0x58 )
				{
					int ecuID = buffer[startIndexOfMsg + 2];
					byte fehlerAnzahl = buffer[startIndexOfMsg + 4];

					WorkableECU tmpWECU = mainDataManager.workableModell.findFirstWorkableECUWithID_BMW(ecuID);
					// An ECU found in the model is marked 0x15, a valid fault answer, even when
					// its count is 0.
					if (tmpWECU != null) tmpWECU.responseType = 0x15;

					// Records run from offset 5 in steps of 3. The loop stops before a record
					// whose low byte would fall past the buffer. Example: a block at 0 with count
					// 2 reads the pairs (5, 6) and (8, 9).
					for(int faultIndex = 0; faultIndex < fehlerAnzahl; faultIndex++) {
						if (faultIndex * 3 + startIndexOfMsg + 6 >= buffer.length) break;
						byte fehlerByteHigh = buffer[faultIndex * 3 + startIndexOfMsg + 5];
						byte fehlerByteLow = buffer[faultIndex * 3 + startIndexOfMsg + 6];
						if (tmpWECU != null) {
							addFaultCodeToWECU( tmpWECU, fehlerByteHigh, fehlerByteLow );
						} else {
							// Faults of an ECU absent from the model are logged and dropped, once
							// per fault record.
							MainDataManager.mainDataManager.myLogI("ProtocolLogic","ECUID not found: "+Integer.toString(ecuID));
						}
					} // end for(int faultIndex = 0; faultIndex < fehlerAnzahl; faultIndex++)
				}
				startIndexOfMsg += ( lenOfData+ 4 );
			} // end while( startIndexOfMsg + 6 <= buffer.length )
		} // end if (commAnswer != null)
		return resultToReturn;
	}


	/**
	 * Reads the faults of the given WorkableECU, trying the candidate ECU variants until one answers.
	 *
	 * @param wecu
	 * @param communicationProtocolToUse
	 * @return true if the ECU sent a valid fault answer
	 */
	public static boolean findFaultsForWECU( WorkableECU wecu, int communicationProtocolToUse)
	{
		MainDataManager.mainDataManager.myLogI("FehlerLesenECUV.findFaultsForWECU",Thread.currentThread().getStackTrace()[2].getMethodName());

		List<ECUVariant> allECUVsToBeDiagnosed  = new ArrayList<ECUVariant>();

		// Starts at 0x16. Only a valid answer parsed in getTheFaultOfWECU or in the functional
		// request raises it to 0x15, so an ECU that never answers stays at 0x16.
		wecu.responseType = 0x16;

		ECUVariant identifiedECUV = wecu.identifiedVariant;
		// The retry count matters only to logic 170 and 151; the other logics do not loop on it.
		int counterForRepeatedRetry = 1;

		// engine ECUs get more retries
		if (wecu.getGroupID_BMW() == 0x12 || wecu.getGroupID_BMW() == 0x13) {
			// Engine groups 0x12 and 0x13 get 15 tries over Bluetooth and 5 over USB. Other groups
			// get 6 with communicationEnhancedDepthFlag, else 1.
			if (mainDataManager.appModeIsBluetooth()) {
				counterForRepeatedRetry = defaultCounterForRepeatedRetryEngine;
			} else {
				counterForRepeatedRetry = 5;
			}
		} else {
			if (mainDataManager.communicationEnhancedDepthFlag) {counterForRepeatedRetry = defaultCounterForRepeatedRetry;}
		}

		if( identifiedECUV == null )	// Es gab noch keinen Versuch ECUs zu identifizieren
		{
			// Without at least one ECU with a variant list there is nothing to try. The method
			// then logs and returns false, leaving responseType at 0x16.
			if (wecu.theECUs.size() > 0 && wecu.theECUs.get(0).ECUVariants != null) {}
			else {
				MainDataManager.mainDataManager.myLogI("PROBLEM!", "(wecu.theECUs.size() == 0)");
				return false;
			}
			// For DS3 compatible vehicles only the first variant of the first ECU is tried. It is
			// stored as identifiedVariant before any request, so later calls reuse it even if this
			// read fails. For other vehicles every variant passing isDS2orDS3V2ECUV is tried, in
			// list order.
			if (mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible()) {
				ECUVariant tmpECUV = wecu.theECUs.get(0).ECUVariants.get(0);
				allECUVsToBeDiagnosed.add( tmpECUV );
				wecu.identifiedVariant = tmpECUV;
			} else {
				for (ECU tmpECU : wecu.theECUs) {
					for (ECUVariant tmpECUV : tmpECU.ECUVariants) {
						if (tmpECUV.isDS2orDS3V2ECUV()) {allECUVsToBeDiagnosed.add(tmpECUV);}
					}
				}
			}
		} else {
			// Once a variant is known only it is tried, so the per-variant search happens only
			// while no variant is stored.
			allECUVsToBeDiagnosed.add( identifiedECUV );
		}

		// The interface is chosen on each call and kept in the static field, where every later
		// request in this class finds it.
		if (mainDataManager.appModeIsBluetooth()) { inter = InterBT.getSingleton(); }
		else {inter = InterUSB.getSingleton();}

		boolean resultToReturn = false;

		String nameOfECUV = "";

		// Variants are tried in list order. The loop stops at the first one whose read succeeds,
		// and that variant becomes identifiedVariant.
		for( ECUVariant tmpECUVToBeIdentified : allECUVsToBeDiagnosed )
		{
			String name = wecu.theECUs.get(0).name;
			int msgIDtoIdentify = -1;
			int logicIDToReadFault = -1;

			// The logic number selects the switch case in getTheFaultOfWECU: 0x98 is case 152 and
			// 0x97 is case 151. Non-DS3 variants supply their own fRMsgIndex; for example, an
			// fRMsgIndex of 0x1A selects case 26.
			if (DiagConstants.isBMW()) {
				if (mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible()) {
					if (mainDataManager.ausgewahltesFahrzeugModell.isFModel())  {
						nameOfECUV = String.format("DS3 F-GRP=%02X", tmpECUVToBeIdentified.getGroupID());
						logicIDToReadFault = 0x98;
					}
					else                                                      {
						nameOfECUV = String.format("DS3 E-GRP=%02X", tmpECUVToBeIdentified.getGroupID());
						logicIDToReadFault = 0x97;
					}
				} else {
					logicIDToReadFault = tmpECUVToBeIdentified.fRMsgIndex & 0xff;
					int groupID = tmpECUVToBeIdentified.getGroupID() & 0xFF;
					nameOfECUV = String.format("DS2 GRP=%02X id=%d name=>%s< r=%d", groupID, tmpECUVToBeIdentified.id, tmpECUVToBeIdentified.name, logicIDToReadFault);
				}
			}

			// The isBMWBike check comes after the isBMW check and overrides any value set above
			// with 0xAA, which is case 170. If neither check holds, the logic stays -1 and reaches
			// the default case.
			if (DiagConstants.isBMWBike()) {
				nameOfECUV = String.format("DS3-M E-GRP=%02X", tmpECUVToBeIdentified.getGroupID() );
				logicIDToReadFault = 0xAA;
			}

			if( msgIDtoIdentify > 0 ) {
				inter.getResponseToCommMessage( ProtocolLogic.createCommMessageUSB(wecu.getGroupID_BMW(), msgIDtoIdentify, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse) );
			}

			MainDataManager.mainDataManager.myLogI( " getFaultFor: ", nameOfECUV );
			resultToReturn = getTheFaultOfWECU( wecu, logicIDToReadFault, msgIDtoIdentify, counterForRepeatedRetry, communicationProtocolToUse );
			if( resultToReturn )
			{
				wecu.identifiedVariant = tmpECUVToBeIdentified;
				break;
			} else {// resultToReturn can be false because of TimeOut or because the order was WRONG...
				// For non-DS3 vehicles a failed read is followed by message 0x0E and a second read
				// with logic 0x66. That logic is case 102, which reads through message 0x1A.
				if (!mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible())
				{
					CommMessage commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x0E, commTag,
						requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse);
					inter.getResponseToCommMessage(commMessage);

					logicIDToReadFault = 0x66;
					resultToReturn = getTheFaultOfWECU( wecu, logicIDToReadFault, msgIDtoIdentify, counterForRepeatedRetry, communicationProtocolToUse );
				}
			}
		} // END FOR(ECUVAR TO BE IDENTIFIED)

		// Returns false when the variant list is empty, for example a non-DS3 ECU whose variants
		// all fail isDS2orDS3V2ECUV.
		return resultToReturn;
	}

	/**
	 * Sends the fault reading messages of the given logic and adds the found faults to the WorkableECU
	 *
	 * @param wecu
	 * @param logicIDToReadFault
	 * @param msgIDtoIdentify
	 * @return true if a valid answer was received
	 */
	private static boolean getTheFaultOfWECU(WorkableECU wecu, int logicIDToReadFault, int msgIDtoIdentify, int maxRetrys, int communicationProtocolToUse)
	{
		// Every case returns its own result. In most cases an answer is valid when it has at least
		// 4 bytes and byte 2 is 0xA0; byte 3 then holds the fault count, and each fault adds one
		// byte at a fixed stride from index 4. A valid answer with zero faults still counts as
		// success there, but case 60/61 needs a count above 0.
		boolean resultToReturn = false;
		CommMessage commMessage;
		CommAnswer commAnswer;
		ResultFromByteExtraction resultFromByteExtraction;
		ResultFromByteExtraction resultFromByte2Extraction;

		byte fehlerAnzahl;
		int fehlerNumberInMsg;
		boolean validMassageFound;

		byte msgCounter;
		int i;
		// Copied from maxRetrys and shared by cases 170 and 151. When 170 falls through to 151,
		// the second loop gets only what the first left over.
		int counterForRepeatedRetry = maxRetrys;

		byte fehlerByteHigh;
		byte fehlerByteLow;
		byte fehlerByteHighest;

		// Cases are logic numbers taken from the variant data, or the fixed 0x97, 0x98 and 0xAA.
		// Each case builds its requests with createCommMessageUSB from the ECU group, a message ID
		// and, for many, a parameter byte: 0x00, 0x01, a page counter or a fault index.
		switch( logicIDToReadFault )
		{
		// Sends 0x0D and 0x10 first and ignores their answers, then reads with 0x11 and parameter
		// 0x00. Faults sit one byte each at 6, 8, 10, so a count of 2 reads indexes 6 and 8.
		case 1:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x0D, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse );
			inter.getResponseToCommMessage( commMessage );
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x10, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse );
			inter.getResponseToCommMessage( commMessage );
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					// fehlerAnzahl is a signed byte, so a count of 0x80 or above compares as
					// negative. This loop, and every other loop of the form i < fehlerAnzahl, then
					// reads nothing.
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 2 + 6, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 1

		// Uses message 0x10 without a parameter; faults are one byte each at 4, 6, 8.
		case 2:
		case 3:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x10, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteHigh = getByteAtIndex( i * 2 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteHigh );
					}
				}
			}
			return resultToReturn; // case 2, 3

		case 4:
		case 5:
		case 6:
			// The count comes from the parameter 0x00 answer. Faults are then fetched from further
			// pages requested with odd parameters.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					// fehlerNumberInMsg starts at 2 so the first pass fetches a page at once.
					// After two faults it wraps to 0 and the page counter steps by 2. Example:
					// count 3 reads offsets 4 and 23 of the answer to parameter 1, then offset 4
					// of the answer to parameter 3.
					msgCounter = 0x01;
					fehlerNumberInMsg = 2;
					for(i = 0; i < fehlerAnzahl; i++) {
						// two faults per answer message
						if(fehlerNumberInMsg == 2)
						{
							commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
							commAnswer = inter.getResponseToCommMessage( commMessage );
							fehlerNumberInMsg = 0;
							msgCounter += 2;
						}
						// A missing page ends the loop, keeping the faults already added and the
						// true result.
						if( commAnswer == null ) break;
						fehlerByteLow = getByteAtIndex( fehlerNumberInMsg * 19 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
						fehlerNumberInMsg++;
					}
				}
			}
			return resultToReturn;	// case 4, 5, 6

		// Single request with parameter 0x01; records are 11 bytes apart, so count 2 reads 4 and
		// 15.
		case 10:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 11 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 10

		// Uses message 0x12 with parameter 0x01. Records are 0x1C (28) bytes apart, so the second
		// fault is at 32.
		case 14:
		case 15:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x12, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 0x1C + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 14, 15

		// The parameter 0x01 answer holds both the count and the faults; records are 10 bytes
		// apart at 4, 14, 24.
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 10 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn;	// case 18, 19, 20, 21, 22

		// Two-step read: parameter 0x00 gives the count, and parameter 0x01 is requested only when
		// the count is above 0. Faults are read from that second answer, 10 bytes apart.
		case 23:
		case 24:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					if( fehlerAnzahl > 0 )
					{
						commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
						commAnswer = inter.getResponseToCommMessage( commMessage );
					}
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 10 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 23, 24

		// Like case 4, but each page holds two records 22 bytes apart, read at offsets 4 and 26.
		case 25:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					msgCounter = 0x01;
					fehlerNumberInMsg = 2;
					for(i = 0; i < fehlerAnzahl; i++) {
						if( fehlerNumberInMsg == 0x2 ) {
							commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
							commAnswer = inter.getResponseToCommMessage( commMessage );
							fehlerNumberInMsg = 0;
							msgCounter += 2;
						}
						fehlerByteLow = getByteAtIndex( fehlerNumberInMsg * 22 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );

						fehlerNumberInMsg++;
					}
				}
			}
			return resultToReturn; // case 25

		// Records are 19 bytes apart in one parameter 0x01 answer, at 4, 23, 42.
		case 26:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 19 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 26

		case 27:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					msgCounter = 0x01;
					// The count comes from the first parameter 0x01 answer. Then one request per
					// fault follows with parameters 1, 2, 3, each fault at index 4, so the
					// parameter 1 request is sent twice.
					fehlerNumberInMsg = 1;
					for(i = 0; i < fehlerAnzahl; i++) {
						// one fault per answer message
						if( fehlerNumberInMsg == 1) {
							commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
							commAnswer = inter.getResponseToCommMessage( commMessage );
							fehlerNumberInMsg = 0;
							msgCounter++;
						}
						fehlerByteLow = getByteAtIndex( 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
						fehlerNumberInMsg++;
					}
				}
			}
			return resultToReturn; // case 27

		// The count comes from the parameter 0x00 answer and the faults from the parameter 0x01
		// answer, 2 bytes apart. The second request is skipped when the count is 0 or compares as
		// negative.
		case 28:
		case 31:
		case 42:
		case 51:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					if( fehlerAnzahl > 0 )
					{
						commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
						commAnswer = inter.getResponseToCommMessage( commMessage );
					}
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 2 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 28, 31, 42, 51

		case 32:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					// No count byte is used: every third byte from index 3 up to two bytes before
					// the end is a fault. Example: a 10-byte answer yields faults at 3 and 6.
					for(i = 3; i < commAnswer.buffer.length - 2; i = (i + 3)) {
						fehlerByteLow = getByteAtIndex( i, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 32

		// Records are 5 bytes apart: 4, 9, 14.
		case 33:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 5 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 33

		// Records are 3 bytes apart: 4, 7, 10.
		case 34:
		case 41:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 3 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn;	// case 34, 41

		case 35:
			// faults are bit flags, 9 blocks of 3 bytes per message
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer != null && commAnswer.buffer.length >= 32 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				// Page one has 9 blocks at 4 + 3i. A block counts when its third byte is non-zero;
				// each set bit among the low 4 bits of its second byte gives a fault with high
				// byte 0x10 + i and that bit as low byte. Example: block 2 with flags 0x05 adds
				// (0x12, 0x01) and (0x12, 0x04).
				fehlerByteHigh = 0x10;
				for(i = 0; i < 9; i++) {
					int indexIntoBuffer = i * 3 + 4;
					fehlerAnzahl = getByteAtIndex( indexIntoBuffer + 2, commAnswer.buffer );
					if( (fehlerAnzahl & 0xFF) > 0 ) {
						fehlerByteLow = getByteAtIndex( indexIntoBuffer + 1, commAnswer.buffer );
						for( int j = 0; j < 4; j++ ) {
							byte bitMask = (byte) (1 << j);
							if( (fehlerByteLow & bitMask) != 0 ) {
								addFaultCodeToWECU( wecu, fehlerByteHigh, bitMask );
							}
						}
					}
					fehlerByteHigh++;
				}
			}
			// Page two is read with parameter 0x02. Its blocks map to high bytes 0x20 to 0x28, and
			// only the low 3 bits count. Only this page sets the result and responseType, so
			// faults found on page one alone still return false.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x02, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer != null && commAnswer.buffer.length >= 32 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				fehlerByteHigh = 0x20;
				for(i = 0; i < 9; i++) {
					int indexIntoBuffer = i * 3 + 4;
					fehlerAnzahl = getByteAtIndex( indexIntoBuffer + 2, commAnswer.buffer );
					if( (fehlerAnzahl & 0xFF) > 0 ) {
						fehlerByteLow = getByteAtIndex( indexIntoBuffer + 1, commAnswer.buffer );
						for( int j = 0; j < 3; j++ ) {
							byte bitMask = (byte) (1 << j);
							if( (fehlerByteLow & bitMask) != 0 ) {
								addFaultCodeToWECU( wecu, fehlerByteHigh, bitMask );
							}
						}
					}
					fehlerByteHigh++;
				}
			}
			return resultToReturn; // case 35

		case 36:
		case 40:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					msgCounter = 0x01;
					// The count comes from parameter 0x00. Each fault then has its own request
					// with parameters 1, 2, 3, and sits at index 3 of its answer.
					fehlerNumberInMsg = 1;
					for(i = 0; i < fehlerAnzahl; i++) {
						if( fehlerNumberInMsg == 1) {
							commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
							commAnswer = inter.getResponseToCommMessage( commMessage );
							fehlerNumberInMsg = 0;
							msgCounter++;
						}
						fehlerByteLow = getByteAtIndex( 3, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
						fehlerNumberInMsg++;
					}
				}
			}
			return resultToReturn; // case 36, 40

		// Single parameter 0x00 answer with records 3 bytes apart.
		case 38:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 3 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 38

		case 43:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					// Reads one fault per request at index 4, using parameters 1, 2 and so on. It
					// then falls through to case 44, which sends parameter 0x01 again and adds the
					// records found there. The result is true if either part got a valid answer.
					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					msgCounter = 0x01;
					fehlerNumberInMsg = 1;
					for(i = 0; i < fehlerAnzahl; i++) {
						if( fehlerNumberInMsg == 1) {
							commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
							commAnswer = inter.getResponseToCommMessage( commMessage );
							fehlerNumberInMsg = 0;
							msgCounter++;
						}
						fehlerByteLow = getByteAtIndex( 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
						fehlerNumberInMsg++;
					}
				}
			}
			// continues with the request of case 44
		case 44:
			// For case 44 on its own this is the only request: parameter 0x01, with records 3
			// bytes apart.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 3 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 43, 44

		case 45:
		case 46:
		case 49:
		case 50:
		case 57:
			// Parameter 0x01 answer with records 2 bytes apart.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 2 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 45, 46, 49, 50, 57

		case 47:
		case 48:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					msgCounter = 0x01;
					// Pages hold two records 10 bytes apart and are requested with parameters 1,
					// 3, 5. Count 3 reads 4 and 14 of page 1, then 4 of page 3.
					fehlerNumberInMsg = 2;
					for(i = 0; i < fehlerAnzahl; i++) {
						if( fehlerNumberInMsg == 0x02 )
						{
							commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
							commAnswer = inter.getResponseToCommMessage( commMessage );
							fehlerNumberInMsg = 0;
							msgCounter += 2;
						}
						fehlerByteLow = getByteAtIndex( fehlerNumberInMsg * 10 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
						fehlerNumberInMsg++;
					}
				}
			}
			return resultToReturn; // case 47, 48

		case 52:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					// The count comes from parameter 0x00; records are 3 bytes apart in the
					// parameter 0x01 answer.
					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					if( fehlerAnzahl > 0 )
					{
						commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
						commAnswer = inter.getResponseToCommMessage( commMessage );
					}
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 3 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 52

		case 53:
		case 58:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					msgCounter = 0x01;
					fehlerNumberInMsg = 1;
					for(i = 0; i < fehlerAnzahl; i++) {
						if( fehlerNumberInMsg == 1) {
							commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
							commAnswer = inter.getResponseToCommMessage( commMessage );
							fehlerNumberInMsg = 0;
							msgCounter++;
						}
						// One request per fault, with parameters 1, 2, 3. fehlerNumberInMsg is
						// reset to 0 before each read, so the fault index is always 4 + 0 * 10 =
						// 4.
						fehlerByteLow = getByteAtIndex( fehlerNumberInMsg * 10 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
						fehlerNumberInMsg++;
					}
				}
			}
			return resultToReturn; // case 53, 58

		case 54:
		case 55:
		case 56:
			// Sends 0x0D and 0x2C first without using the answers, then 0x11 with parameter 0x00.
			commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x0D, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			inter.getResponseToCommMessage( commMessage );

			commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x2C, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			inter.getResponseToCommMessage( commMessage );

			commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );

			// When that answer is missing or shorter than 4 bytes, message 0x2D with parameter
			// 0x00 is tried instead as the source of the count.
			if( commAnswer == null || (commAnswer != null && !(commAnswer.buffer.length >= 4)) ) {
				commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x2D, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
				commAnswer = inter.getResponseToCommMessage( commMessage );
			}

			if( commAnswer != null ) {
				if( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );

					// each fault is requested by its own index, counting down
					for( ; fehlerAnzahl > 0; fehlerAnzahl--) {
						// The index parameter runs from the count down to 1; count 3 sends 3, 2,
						// 1. Each fault is at index 4, and a missing answer stops the loop.
						commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)fehlerAnzahl, communicationProtocolToUse );
						commAnswer = inter.getResponseToCommMessage( commMessage );
						if( commAnswer == null ) break;

						fehlerByteLow = getByteAtIndex( 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 54, 55, 56

		case 59:
			commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse);
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					if( fehlerAnzahl > 0 )
					{
						commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
						commAnswer = inter.getResponseToCommMessage( commMessage );
					}
					for(i = 0; i < fehlerAnzahl; i++) {
						// Records are 7 bytes apart in the parameter 0x01 answer: 4, 11, 18.
						fehlerByteLow = getByteAtIndex( i * 7 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 59

		case 60:
		case 61:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer != null && commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
				// Here success needs a count above 0, so a valid answer with no faults returns
				// false. The count is then re-read from byte 3 of the parameter 0x01 answer, and
				// its faults are 2 bytes apart.
				if( fehlerAnzahl > 0 )
				{
					commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
					commAnswer = inter.getResponseToCommMessage( commMessage );

					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
					for(i = 0; i < fehlerAnzahl; i++) {
						fehlerByteLow = getByteAtIndex( i * 2 + 4, commAnswer.buffer );
						addFaultCodeToWECU( wecu, fehlerByteLow );
					}
				}
			}
			return resultToReturn; // case 60, 61

		case 62:
		case 75:
			// Same two-step read as case 28: the count comes from parameter 0x00, and the faults,
			// 2 bytes apart, from parameter 0x01.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
				if( fehlerAnzahl > 0 )
				{
					commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
					commAnswer = inter.getResponseToCommMessage( commMessage );
				}
				for(i = 0; i < fehlerAnzahl; i++) {
					fehlerByteLow = getByteAtIndex( i * 2 + 4, commAnswer.buffer );
					addFaultCodeToWECU( wecu, fehlerByteLow );
				}
			}
			return resultToReturn; // case 62, 75

		case 63:
		case 64:
			commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x10, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse);
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer != null && commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				// The message 0x10 answer carries at most two faults. Byte 3 is kept only when it
				// is 1 to 6, and byte 4 only when it is 0x10 to 0xF0 read unsigned; values outside
				// these ranges are ignored.
				byte fehlerFromAIC = getByteAtIndex( 3, commAnswer.buffer );
				byte fehlerFromRLS_DS2 = getByteAtIndex( 4, commAnswer.buffer );
				if( fehlerFromAIC >= 1 && fehlerFromAIC <= 6 ) {
					addFaultCodeToWECU( wecu, fehlerFromAIC );
				}
				if( (fehlerFromRLS_DS2 & 0xFF) >= 0x10 && (fehlerFromRLS_DS2 & 0xFF) <= 0xF0 ) {
					addFaultCodeToWECU( wecu, fehlerFromRLS_DS2 );
				}
			}
			return resultToReturn; // case 63, 64

		case 65:
		case 66:
		case 67:
		case 68:
		case 77:
		case 79:
			// Parameter 0x01 answer with records 2 bytes apart.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer != null && commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
				for(i = 0; i < fehlerAnzahl; i++) {
					fehlerByteLow = getByteAtIndex( i * 2 + 4, commAnswer.buffer );
					addFaultCodeToWECU( wecu, fehlerByteLow );
				}
			}
			return resultToReturn; // case 65, 66, 67, 68, 77, 79

		case 69:
			// Parameter 0x01 answer with records 3 bytes apart.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
				for(i = 0; i < fehlerAnzahl; i++) {
					fehlerByteLow = getByteAtIndex( i * 3 + 4, commAnswer.buffer );
					addFaultCodeToWECU( wecu, fehlerByteLow );
				}
			}
			return resultToReturn; // case 69

		case 71:
		case 72:
			// The count comes from parameter 0x00; records are 6 bytes apart in the parameter 0x01
			// answer: 4, 10, 16.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x00, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
				if( fehlerAnzahl > 0 )
				{
					commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
					commAnswer = inter.getResponseToCommMessage( commMessage );
				}
				for(i = 0; i < fehlerAnzahl; i++) {
					fehlerByteLow = getByteAtIndex( i * 6 + 4, commAnswer.buffer );
					addFaultCodeToWECU( wecu, fehlerByteLow );
				}
			}
			return resultToReturn; // case 71, 72

		case 73:
			// The count comes from the first parameter 0x01 answer. When it is above 0, the same
			// request is sent again and its records, 2 bytes apart, are read.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
				if( fehlerAnzahl > 0 )
				{
					commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
					commAnswer = inter.getResponseToCommMessage( commMessage );
				}
				for(i = 0; i < fehlerAnzahl; i++) {
					fehlerByteLow = getByteAtIndex( i * 2 + 4, commAnswer.buffer );
					addFaultCodeToWECU( wecu, fehlerByteLow );
				}
			}
			return resultToReturn; // case 73

		case 74:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer != null && commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				fehlerAnzahl = getByteAtIndex( 3, commAnswer.buffer );
				msgCounter = 0x01;
				// Pages hold two records 11 bytes apart and are requested with parameters 1, 3, 5;
				// each page is read at offsets 4 and 15.
				fehlerNumberInMsg = 2;
				for(i = 0; i < fehlerAnzahl; i++) {
					if( fehlerNumberInMsg == 0x2) {
						commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, msgCounter, communicationProtocolToUse );
						commAnswer = inter.getResponseToCommMessage( commMessage );
						fehlerNumberInMsg = 0;
						msgCounter+=2;
					}
					fehlerByteLow = getByteAtIndex( fehlerNumberInMsg * 11 + 4, commAnswer.buffer );
					addFaultCodeToWECU( wecu, fehlerByteLow );

					fehlerNumberInMsg++;
				}
			}
			return resultToReturn; // case 74

		case 76:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte)0x01, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if ( commAnswer.buffer.length >= 4 && getByteAtIndex( 2, commAnswer.buffer ) == (byte) 0xA0  ) {
				resultToReturn = true;

				commAnswer.responseType = 0x15;
				wecu.responseType = 0x15;

				// The count byte does not limit the loop; a valid answer always adds the byte at
				// index 4.
				getByteAtIndex( 3, commAnswer.buffer );
				// only the first fault is read
				for(i = 0; i < 1; i++) {
					fehlerByteLow = getByteAtIndex( i * 3 + 4, commAnswer.buffer );
					addFaultCodeToWECU( wecu, fehlerByteLow );
				}
			}
			return resultToReturn; // case 76

		case 101:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x19, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				// A message 0x19 answer is valid at 6 bytes or more, without the 0xA0 check. The
				// result is true even when byte 4 is not 0x58, in which case no faults are added.
				// Records are 3 bytes each from index 6, with high and low bytes at 6 + 3i and 7 +
				// 3i, and FF FF pairs are skipped.
				if ( commAnswer.buffer.length >= 6  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					if( getByteAtIndex( 4, commAnswer.buffer ) == 0x58 ) {
						fehlerAnzahl = getByteAtIndex( 5, commAnswer.buffer );
						for(i = 0; i < fehlerAnzahl; i++) {
							fehlerByteHigh = getByteAtIndex( i * 3 + 6, commAnswer.buffer );
							fehlerByteLow = getByteAtIndex( i * 3 + 7, commAnswer.buffer );
							if( !(fehlerByteHigh == (byte) 0xFF && fehlerByteLow == (byte) 0xFF) ) {
								addFaultCodeToWECU( wecu, fehlerByteHigh, fehlerByteLow );
							}
						}
					}
				}
			}
			return resultToReturn;  // case 101

		case 102:
		case 104:
			// Same layout as case 101, read with message 0x1A. The logic 0x66 used by the fallback
			// in findFaultsForWECU lands here.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x1A, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				if ( commAnswer.buffer.length >= 6  ) {
					resultToReturn = true;

					commAnswer.responseType = 0x15;
					wecu.responseType = 0x15;

					if( getByteAtIndex( 4, commAnswer.buffer ) == 0x58 ) {
						fehlerAnzahl = getByteAtIndex( 5, commAnswer.buffer );
						for(i = 0; i < fehlerAnzahl; i++) {
							fehlerByteHigh = getByteAtIndex( i * 3 + 6, commAnswer.buffer );
							fehlerByteLow = getByteAtIndex( i * 3 + 7, commAnswer.buffer );
							if( !(fehlerByteHigh == (byte) 0xFF && fehlerByteLow == (byte) 0xFF) ) {
								addFaultCodeToWECU( wecu, fehlerByteHigh, fehlerByteLow );
							}
						}
					}
				}
			}
			return resultToReturn; // case 102, 104

		case 103:
			commMessage = createCommMessageUSB(wecu.getGroupID_BMW(), 0x1B, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse);
			inter.getResponseToCommMessage( commMessage );
			return resultToReturn; // case 103

		case 152:
			wecu.getGroupID_BMW();
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x66, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse );
			commAnswer = inter.getResponseToCommMessage( commMessage );
			if( commAnswer != null ) {
				// A message 0x66 answer of 7 or more bytes counts as success even if the check
				// below fails. In that case responseType stays 0x16 and no faults are added.
				if ( commAnswer.buffer.length >= 7 ) {
					resultToReturn = true;

					// Bytes are read through the header-skipping accessor, which returns null past
					// the end. The answer is parsed only when byte 3 is 0x59 and byte 4 is 0x02.
					resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader(3,commAnswer.buffer);
					byte answerServiceID = resultFromByteExtraction.theValue;
					resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader(4,commAnswer.buffer);
					byte answerSubFunction = resultFromByteExtraction.theValue;

					if( answerServiceID == 0x59 && answerSubFunction == 0x02 ) {
						commAnswer.responseType = 0x15;
						wecu.responseType = 0x15;

						// each fault takes 4 bytes, the first 3 are the fault code
						int startIndexOfFault = 6;
						boolean endOfBufferReached = false;
						// Records start at 6 and step by 4: 6, 10, 14. The loop ends when the
						// second or third byte of the next record is missing, so a trailing
						// partial record is dropped.
						while( !endOfBufferReached ) {
							resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader(startIndexOfFault,commAnswer.buffer);
							fehlerByteHighest = resultFromByteExtraction.theValue;
							resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader(startIndexOfFault+1,commAnswer.buffer);
							if (resultFromByteExtraction == null) {endOfBufferReached = true; continue;}
							fehlerByteHigh = resultFromByteExtraction.theValue;
							resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader(startIndexOfFault+2,commAnswer.buffer);
							if (resultFromByteExtraction == null) {endOfBufferReached = true; continue;}
							fehlerByteLow = resultFromByteExtraction.theValue;
							addFaultCodeToWECU( wecu, fehlerByteHighest, fehlerByteHigh, fehlerByteLow );

							startIndexOfFault+=4;
						}
					}
				}
			}
			return resultToReturn; // case 152

		case 170:
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0xAA, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse);
			// Repeats the 0xAA request until some line carries a valid fault answer or the retries
			// run out. A null answer returns false at once and does not reach case 151.
			validMassageFound = false;
			do {
				commAnswer = inter.getResponseToCommMessage(commMessage);
				if( commAnswer == null ) {
					return false;
				}
				commAnswer.responseType = 0x16;

				// In app modes other than 12 and 10 the answer is parsed as text lines. In modes
				// 12 and 10 nothing is parsed here, so validMassageFound stays false and the loop
				// uses up all retries before falling through.
				if ( mainDataManager.appMode != 12 && mainDataManager.appMode != 10 ) {

					// skip the first line and the following line delimiters
					int area = 0;
					while( InterBT.noLineDelimiterReached(area,commAnswer.buffer) ) { area++; }
					int endOfLine = commAnswer.buffer.length;
					while( InterBT.nextCharIsLineDelimiter(area,commAnswer.buffer) ) { area++; }

					if( area >= endOfLine ) // There is no payload in this message
					{
						return resultToReturn;
					}

					// Each line's bytes are addressed from offset, which is area + 1. A line is
					// parsed only while offset + 12 is still below the buffer length.
					int offset = area + 1;
					while( offset + 12 < endOfLine ) {
						WorkableECU lineWECU = wecu;
						// Byte 2 of a line names the ECU it belongs to. A line for another group
						// is credited to that group's WorkableECU, and skipped when the model has
						// none.
						resultFromByteExtraction = getByteAtIndexWithCheck( 2, commAnswer.buffer, offset );
						if( resultFromByteExtraction != null ) {
							byte ecuIDByte = resultFromByteExtraction.theValue;
							if( (ecuIDByte & 0xFF) != (wecu.getGroupID_BMW() & 0xFF) )
							{
								// the line belongs to another ECU
								lineWECU = mainDataManager.workableModell.findFirstWorkableECUWithID_BMW( ecuIDByte & 0xFF );
							}
						}
						resultFromByteExtraction = getByteAtIndexWithCheck( 3, commAnswer.buffer, offset );
						if( resultFromByteExtraction != null && lineWECU != null ) {
							// Byte 3 equal to 0x58 marks a fault answer, and byte 4 is its count
							// read unsigned. The code pairs sit at 5 + 3i and 6 + 3i, with FF FF
							// skipped; count 2 reads (5, 6) and (8, 9).
							if( resultFromByteExtraction.theValue == 0x58 ) {
								validMassageFound = true;

								commAnswer.responseType = 0x15;
								lineWECU.responseType = 0x15;

								resultToReturn = true;

								resultFromByteExtraction = getByteAtIndexWithCheck( 4, commAnswer.buffer, offset );
								fehlerAnzahl = (resultFromByteExtraction != null) ? resultFromByteExtraction.theValue : 0;
								for( i = 0; i < (fehlerAnzahl & 0xFF); i++ ) {

									resultFromByteExtraction = getByteAtIndexWithCheck(i * 3 + 5,commAnswer.buffer, offset);
									resultFromByte2Extraction = getByteAtIndexWithCheck(i * 3 + 6,commAnswer.buffer, offset);
									if (resultFromByteExtraction == null || resultFromByte2Extraction == null) break;
									fehlerByteHigh = resultFromByteExtraction.theValue;
									fehlerByteLow = resultFromByte2Extraction.theValue;
									if( !(fehlerByteHigh == (byte) 0xFF && fehlerByteLow == (byte) 0xFF) ) {
										addFaultCodeToWECU(lineWECU, fehlerByteHigh, fehlerByteLow);
									}
								}
							} else {
								// A line without 0x58 sets 0x16 only on an ECU that has not
								// already given a valid answer, so a valid line from earlier in
								// this or another pass is kept.
								if (lineWECU.responseType != 0x15) {
									lineWECU.responseType = 0x16;
								}
							}
						}

						// Advances to the next line by scanning to its delimiter and past the
						// delimiter run, like the first-line skip above.
						area = offset + 1;
						while( InterBT.noLineDelimiterReached(area,commAnswer.buffer) ) { area++; }
						while( InterBT.nextCharIsLineDelimiter(area,commAnswer.buffer) ) { area++; }
						offset = area + 1;
					}
				}
			} while( --counterForRepeatedRetry > 0 && validMassageFound == false );
			// continues with the request of case 151

		case 151:
			// Case 170 falls into here with counterForRepeatedRetry already reduced. Example:
			// maxRetrys 6 and a valid 0xAA answer on the second pass leave 4, giving up to 4
			// passes here; if all 6 passes of 170 fail, the counter is 0 and this loop runs once.
			commMessage = createCommMessageUSB( wecu.getGroupID_BMW(), 0x14, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, communicationProtocolToUse);
			validMassageFound = false;
			do {
				commAnswer = inter.getResponseToCommMessage(commMessage);
				// A null answer jumps to the loop condition and so uses up one retry, while case
				// 170 returns instead.
				if( commAnswer == null ) {
					continue;
				}
				commAnswer.responseType = 0x16;

				if ( mainDataManager.appMode != 12 && mainDataManager.appMode != 10 ) {
					// Outside app modes 12 and 10 the header-skipping accessor reads service byte
					// 3, count byte 4 and code pairs from 5, stopping at the first missing byte.
					resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader( 3, commAnswer.buffer );
					if( resultFromByteExtraction != null ) {
						if( resultFromByteExtraction.theValue == 0x58 ) {
							validMassageFound = true;

							commAnswer.responseType = 0x15;
							wecu.responseType = 0x15;

							resultToReturn = true;

							resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader( 4, commAnswer.buffer );
							fehlerAnzahl = (resultFromByteExtraction != null) ? resultFromByteExtraction.theValue : 0;
							for( i = 0; i < (fehlerAnzahl & 0xFF); i++ ) {
								resultFromByteExtraction = getByteAtIndexWithCheckSkippingHeader(i * 3 + 5, commAnswer.buffer);
								resultFromByte2Extraction = getByteAtIndexWithCheckSkippingHeader(i * 3 + 6, commAnswer.buffer);
								if (resultFromByteExtraction == null || resultFromByte2Extraction == null) break;
								fehlerByteHigh = resultFromByteExtraction.theValue;
								fehlerByteLow = resultFromByte2Extraction.theValue;
								if( !(fehlerByteHigh == (byte) 0xFF && fehlerByteLow == (byte) 0xFF) ) {
									addFaultCodeToWECU(wecu, fehlerByteHigh, fehlerByteLow);
								}
							}
						} else {
							if (wecu.responseType != 0x15) {
								wecu.responseType = 0x16;
							}
						}
					}
				} else {
					// In modes 12 and 10 the raw buffer is used. Any answer of 6 bytes or more
					// counts as success, and faults are parsed only when byte 3 is 0x58.
					ProtocolLogic.toHexString( commAnswer.buffer );
					if ( commAnswer.buffer.length >= 6 ) {
						resultToReturn = true;
						if( getByteAtIndex( 3, commAnswer.buffer ) == 0x58 ) {
							validMassageFound = true;

							commAnswer.responseType = 0x15;
							wecu.responseType = 0x15;

							fehlerAnzahl = getByteAtIndex( 4, commAnswer.buffer );
							for( i = 0; i < (fehlerAnzahl & 0xFF); i++ ) {
								fehlerByteHigh = getByteAtIndex( i * 3 + 5, commAnswer.buffer );
								fehlerByteLow = getByteAtIndex( i * 3 + 6, commAnswer.buffer );
								if( !(fehlerByteHigh == (byte) 0xFF && fehlerByteLow == (byte) 0xFF) ) {
									addFaultCodeToWECU( wecu, fehlerByteHigh, fehlerByteLow );
								}
							}
						}
					}
				}
			} while( --counterForRepeatedRetry > 0 && validMassageFound == false );
			return resultToReturn; // case 151, 170

		default:
			// Unknown logic numbers, including -1 when neither vehicle check matched, are logged
			// and return false without sending any request.
			MainDataManager.mainDataManager.myLogI( "FehlerLesenECUV: ", "INDEX NOT DEFINED: " + logicIDToReadFault );
			return resultToReturn;
		} // end switch( logicIDToReadFault )
	}

	void ______MISC() {}


	public static void showNumberOfFoundFaultsOnDialogFragment() {
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// UPDATE PROGRESS BAR /////////////////////////////////////////////
		Message msg = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F.mHandler.obtainMessage(1);
		int n = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
		Bundle b = new Bundle();
		b.putInt("NumberFaults", n);
		msg.setData(b);
		ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F.mHandler.sendMessage(msg);
	}

	public static void updateInfoOnProgressBar(int allCANIDsWithResponseN, int counterForAllTestedCANIDs,
											   int allCANIDsToBeChecked_SortedSize)
	{
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// UPDATE PROGRESS BAR /////////////////////////////////////////////
		Message msg = ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F.mHandler.obtainMessage(10);
		int n = mainDataManager.workableModell.getNumberOfAllIdentifiedFaults();
		Bundle b = new Bundle();
		b.putInt("NumberFaults", n);
        b.putInt("NumberAsked", counterForAllTestedCANIDs);
        b.putInt("NumberResponded", allCANIDsWithResponseN);
		msg.setData(b);
		ProgressDialogDuringDiagnosisOrClearingOrCoding_F.currentProgressDialogDuringDiagnosisOrClearingOrCoding_F.mHandler.sendMessage(msg);
	}

	public static void performCreateFaultReport() {
		// Builds the report from the faults gathered in the workable model, so it has to run after
		// all reads; 11 is passed through unchanged.
		mainDataManager.workableModell.createReportFileWithAllIdentifiedFaults( 11 );
	}

	/**
	 * Returns the IDs of all ECUs that respond to the functional request over Bluetooth.
	 */
	public static Set<Integer> getAllECUsRespondingToFunctionalRequest_BT( int communicationProtocolToUse) {
		// Delegates to the Bluetooth singleton. findeAlleFehler both logs the returned IDs and
		// adds all of them to the list of ECUs it queries.
		InterBT interBT = InterBT.getSingleton();
		Set<Integer> allECUsRespondingToFunctionalRequest = interBT.x_getAllECUIDsThatRespondToFunctionalRequest(communicationProtocolToUse);
		return allECUsRespondingToFunctionalRequest;
	}
}
