/*
 * Identifies the engine control unit variant through a USB or Bluetooth adapter and writes the
 * outcome into shared MainDataManager state. identifyMotor picks the transport from appMode. On
 * Bluetooth it reads adapter info first, then calls identifyECUVariantInUSBMode or
 * identifyECUVariantInBTMode. These send identification requests, cut index strings out of the
 * answer with the extract parsers, and turn them into a map key through the getECUVariantIn and
 * searchECUVariantIn pairs; mapIdentifiedECUVToCompatibleCommunication may then swap the result
 * according to protIDFromEngine. The static inter channel and commTag are shared, so a method that
 * assigns inter must run before any other sender.
 */
package com.nordeNix.Protocol;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.appboy.Appboy;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.AdapterInfo;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableECUKategorie;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Screens.Home.ProgressDialogDuringConnectionTest_F;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;
import com.nordeNix.communication.InterUSB;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static members; all state lives in the static fields below and in MainDataManager.
 * Extending ProtocolLogic lets the code call createCommMessageUSB, findStartIndex, getByteAtIndex
 * and getByteAtIndexWithCheckSkippingHeader unqualified, and use ResultFromByteExtraction the same
 * way.
 */
public class IdentifyECUV extends ProtocolLogic
{
	/**
	 * Alias of MainDataManager.mainDataManager, taken once when this class is initialised. If the
	 * singleton field is reassigned later, this alias keeps the earlier object, while the lines
	 * that spell out MainDataManager.mainDataManager see the new one.
	 */
	public static MainDataManager mainDataManager = MainDataManager.mainDataManager;
	/**
	 * Channel used by every send in this class. Only getAdapterInfo and the two identify methods
	 * assign it, to the Bluetooth or USB singleton. readSerienNummer, the fault read and the
	 * scripted sequences use whatever was assigned last, so one of those three must run first;
	 * otherwise the first send throws a NullPointerException.
	 */
	public static InterBase inter;
	/**
	 * Tag passed to every built message. identifyECUVariantInBTMode resets it to 0 and
	 * post-increments it once per identification or fault request, so after three rounds without a
	 * hit it reads 9. All other methods pass its current value without changing it.
	 */
	public static int commTag = 0;
	/**
	 * Repetition count handed to the message builders for identification and serial-number
	 * requests. Retries in this class come from the explicit loops in the identify methods, not
	 * from this value.
	 */
	public static int requiredNumberOfRepetitionForIDMsgToBeSent = 1;
	
	/**
	 * Runs the whole engine identification and records the result. In order, it resets
	 * protIDFromEngine and dispatches on appMode to the Bluetooth or USB identifier. It then
	 * derives functionParameter from the variant's parameter lists and the adapter, stores the
	 * variant in workableModell.motor and notifies the progress dialog. Next it sets
	 * identifiedEngineECUId and connectionType, reports to Appboy and warns bikes with an old
	 * adapter. Modes other than 10 to 13 return right after the reset, with nothing else changed.
	 */
	public static void identifyMotor() {

		// Read before dispatch and handed only to the USB identifier. The Bluetooth identifier
		// picks the protocol itself (7 first, 38 once a CAN answer is seen) and stores it with
		// setCommunicationProtocolIDToUse.
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();

		// Cleared so that the USB fallback lookups, which call the lookup before they assign
		// protIDFromEngine, pass 0 to mapIdentifiedECUVToCompatibleCommunication rather than an
		// earlier run's value. A successful identification then sets 2, 3 or 4.
		mainDataManager.workableModell.protIDFromEngine = 0;
		
		// The first category is taken as the one holding the engine. The engine unit is found in
		// it by group ID 0x12, the only group both identify methods accept; any other group makes
		// them return null.
		WorkableECUKategorie engineWECUK = mainDataManager.workableModell.workableECUKategorien.get(0);
		
		// Motor: 0x12
		WorkableECU engineWECU = engineWECUK.getWorkableECUwithGroupID((byte) 0x12);

		ECUVariant tmpEngineV = null;

		// Modes 11 and 13 take the Bluetooth path, and 10 and 12 the USB path. The same split is
		// checked again inside each identifier, which returns null when called in the other
		// transport's mode.
		if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13))
        {
            // The returned AdapterInfo is dropped, and the call matters only for its side effects.
            // It assigns inter, sets adapterIsNewGeneration and adapterUpdateNeededFlag, and may
            // log Appboy adapter events. In this class it is the only place that sets the
            // generation flag read for bikes at the end of this method.
            getAdapterInfo();
            tmpEngineV = identifyECUVariantInBTMode(engineWECU);
		}
		else if ((mainDataManager.appMode == 12) || (mainDataManager.appMode == 10))
        {
            tmpEngineV = identifyECUVariantInUSBMode(engineWECU, communicationProtocolToUse);
		}
		else {
			return;
		}
		
        String motorName = "0";
        String motorParamAnzahl = "0";
        
        // 101 is the baseline. It stays when no variant is found, or when the found variant has
        // neither parameter list filled; only the parameter branch below moves it to 102 or 103.
        mainDataManager.functionParameter = 101;
		if (tmpEngineV == null) {
			// This text only goes into the debug log line; workableModell.motor still receives
			// null.
			motorName = "could not identify engine Name";
			mainDataManager.functionParameter = 101;
		} else {
			motorName = tmpEngineV.name;
			// Set as soon as any variant is returned, whether or not parameters exist. The
			// Bluetooth identifier may already have set it when an answer carried the engine's
			// reply marker.
			mainDataManager.functionDiagnose = true;

			MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant identified: " + motorName);

			List<ECUParameter> associatedParameterList = tmpEngineV.parameterList;
			List<ECUParameter> associatedParameterListOnlyForMultiframeCapableConnection = tmpEngineV.parameterListOnlyForMultiframeCapableConnection;
			
			// The complex-engine check only changes the label in infoString3 for the log; it does
			// not steer the result.
			boolean isNewEngine = mainDataManager.workableModell.isComplexEngine(motorName);
			String infoString3 = "normal";
			if(isNewEngine == true) {
				MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant isNewEngine: " + motorName);
				infoString3 = "new complex";
			}
			
			infoString3 += ", " + mainDataManager.workableModell.getCommunicationProtocolIDToUseAsString();
			
			// A variant counts as usable when either list is non-null and non-empty, so a variant
			// with only multiframe parameters also qualifies. A variant with both lists empty
			// leaves functionParameter at 101 and the count text at "0".
			if((associatedParameterList != null && associatedParameterList.size() > 0)
					|| (associatedParameterListOnlyForMultiframeCapableConnection != null && associatedParameterListOnlyForMultiframeCapableConnection.size() > 0)) {
				
				// Wir haben Parameter fuer den ID Motor gefunden
				engineWECU.identifiedVariant = tmpEngineV;
				
				// Engines not flagged by isComplexEngineForBTwithCAN always get 102. For flagged
				// engines the connection info must read 55, else they get 103. With 55, an engine
				// flagged by isFModelEngineForBTwithCAN also needs the name-based info to read 55
				// to get 102, otherwise 103; other flagged engines get 102. Example: a flagged F
				// engine with connection info 55 and name info 0 gives 103. The USB branch always
				// sets 102.
				if(mainDataManager.isBluetoothMode() == true) {
					boolean isBtCan = mainDataManager.workableModell.isComplexEngineForBTwithCAN(motorName);
					
					if(isBtCan == false) {
						MainDataManager.mainDataManager.myLogI("IdentifyECUV", "We have Parameters for the found engine in any case, " + infoString3);
						mainDataManager.functionParameter = 102;
					}
					else {
						// Ueberpruefe anhand der Verbindungsinfo, ob es unser Adapter ist
						ResultFromByteExtraction adapterExtractionID = Home_Screen.getConnectionInfo();
						// 55 is the only connection-info value treated as this adapter, here and
						// in the connectionType block further down.
						boolean isFModelAdapter = (adapterExtractionID.theValue == 55) ? true : false;
						
						if(isFModelAdapter == false) {
							mainDataManager.functionParameter = 103;
							MainDataManager.mainDataManager.myLogI("IdentifyECUV", "We have Parameters for the found engine but not with this adapter, " + infoString3);
						}
						else {
							boolean isFModelEngine = mainDataManager.workableModell.isFModelEngineForBTwithCAN(motorName);
		
							// Ueberpruefe, ob der Adapter auch per Name als unser Adapter erkannt wird
							ResultFromByteExtraction adapterExtractionIDOnlyNew = Home_Screen.getConnectionInfoOnlyNew();
							// The name-based reading uses the same test against 55; its result
							// only matters for engines flagged by isFModelEngineForBTwithCAN.
							boolean isOurAdapterByName = (adapterExtractionIDOnlyNew.theValue == 55) ? true : false;
		
							if(isFModelEngine == true) {
								if(isOurAdapterByName == true) {
									mainDataManager.functionParameter = 102;
									MainDataManager.mainDataManager.myLogI("IdentifyECUV", "We have Parameters for the found F-engine bec its our adapter by Name, " + infoString3);
								}
								else {
									mainDataManager.functionParameter = 103;
									MainDataManager.mainDataManager.myLogI("IdentifyECUV", "We do NOT have Parameters for the found F-engine bec it is our old adapter not the by Name, " + infoString3);
								}	
							}
							else { // E-Motor Variante
								mainDataManager.functionParameter = 102;
								MainDataManager.mainDataManager.myLogI("IdentifyECUV", "We have Parameters for the found E-engine bec its our adapter, " + infoString3);
							}
						}
					}
				}
				else {
					mainDataManager.functionParameter = 102;
					MainDataManager.mainDataManager.myLogI("IdentifyECUV", "We have Parameters for the found engine in USB case");
				}
				
				// Count for the log. The main list size wins when above 0; otherwise the
				// multiframe list size is used, and the two are never added. Example: an empty
				// main list and a multiframe list of 12 give "12"; a main list of 5 and a
				// multiframe list of 12 give "5".
				int motorParamAnzahl2 = (associatedParameterList != null) ? associatedParameterList.size() : 0;
				int motorParamAnzahl2WMF = (associatedParameterListOnlyForMultiframeCapableConnection != null) ? associatedParameterListOnlyForMultiframeCapableConnection.size() : 0;
				int motorParamAnzahlKomplett = (motorParamAnzahl2 > 0) ? motorParamAnzahl2 : motorParamAnzahl2WMF; 
				
				motorParamAnzahl = String.format("%d", motorParamAnzahlKomplett);
			}
		}
		
		// Logged on every path that reaches here, so a failed identification still leaves a line
		// with the placeholder name and count "0".
		mainDataManager.logItToDebugProtocol("Engine info: (" + motorName + ", " + motorParamAnzahl + ")");
		// Stored even when null, which replaces a motor from an earlier run; identifiedEngineECUId
		// below is derived from this field.
		mainDataManager.workableModell.motor = tmpEngineV;
		
		// The progress dialog only hears the outcome while the connection test may continue.
		// Bluetooth modes send message type 1 and the others type 3, each with true exactly when a
		// variant was found.
		if(Home_Screen.canContinueWithConnectionTest == true) {
			if(mainDataManager.appModeIsBluetooth() == true) ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(1, "identSuc", (tmpEngineV != null) ? true : false);
			else ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(3, "identSuc", (tmpEngineV != null) ? true : false);
		}
		
		// ID der identifizierten Motor ECU
		if(mainDataManager.workableModell != null && mainDataManager.workableModell.motor != null) {
			// -1 marks that no engine was identified, and it suppresses the engine ID attribute
			// sent to Appboy below.
			mainDataManager.identifiedEngineECUId = mainDataManager.workableModell.motor.id;			
		}
		else mainDataManager.identifiedEngineECUId = -1;
		
		// Ergebnis der ECU Verbindung
		if(mainDataManager.isConnected() == false) {
			// Not connected gives 0 and USB mode gives 1. Other connected modes start at 0 and are
			// classified from the adapter kind and the guard protocol.
			mainDataManager.connectionType = 0;
		}
		else if(mainDataManager.appModeIsUSB() == true) {
			mainDataManager.connectionType = 1;
		}
		else {
			mainDataManager.connectionType = 0;

			// Connection info is read again here, because the earlier read is scoped inside the
			// complex-engine branch and may not have run.
			ResultFromByteExtraction adapterExtractionID = Home_Screen.getConnectionInfo();
			boolean isFAdapter = (adapterExtractionID.theValue == 55) ? true : false;
			
			// Both flags come from getCommunicationProtocolIDForGuards, so at most one is true;
			// with neither, connectionType stays 0.
			boolean isKWPEngine = (mainDataManager.workableModell.getCommunicationProtocolIDForGuards() == 7) ? true : false; // KWP
			boolean isCANEngine = (mainDataManager.workableModell.getCommunicationProtocolIDForGuards() == 38) ? true : false; // CAN

			// Without a 55 adapter, KWP (7) gives 2 and CAN (38) gives 3; with a 55 adapter, KWP
			// gives 4 and CAN gives 5.
			if	   ((isFAdapter == false) && (isKWPEngine == true)) mainDataManager.connectionType = 2;
			else if((isFAdapter == false) && (isCANEngine == true)) mainDataManager.connectionType = 3;
			else if((isFAdapter == true ) && (isKWPEngine == true)) mainDataManager.connectionType = 4;
			else if((isFAdapter == true ) && (isCANEngine == true)) mainDataManager.connectionType = 5;
		}
		
		// Verbindungsinfo an Appboy melden
		boolean isActuallyConnected = mainDataManager.isConnected();

		// Appboy reporting runs only when one of the two DiagConstants checks holds. The
		// initiated-connect event is logged whether or not the connection succeeded.
		if (DiagConstants.isBMW() || DiagConstants.isBMWBike()) {

			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_INITIATED_CONNECT");
			
			// The adapter name is sent only when a device is selected and it reports a non-null
			// name.
			if((MainDataManager.mainDataManager.selectedBTDevice != null) && (MainDataManager.mainDataManager.selectedBTDevice.getName() != null))
			Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_ADAPTER", MainDataManager.mainDataManager.selectedBTDevice.getName());

			if (isActuallyConnected == true) {

				 // Label for the protocol read without default: 7 gives "KWP", 38 "CAN" and 8
				 // "UNKNOWN"; any other ID keeps the initial value.
				 String defaultStr = "";

				 if (MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUseWithoutDefault() == 7) defaultStr = "KWP";
				 else if (MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUseWithoutDefault() == 38) defaultStr = "CAN";
				 else if (MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUseWithoutDefault() == 8) defaultStr = "UNKNOWN";
				
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_COMMUNICATION_TYPE", defaultStr);

				if (MainDataManager.mainDataManager.identifiedEngineECUId != -1)
					Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_ENGINE_ID", MainDataManager.mainDataManager.identifiedEngineECUId);

				// The connected event and the connect counter, incremented by 1 on each connected
				// call, are sent after the protocol and engine attributes.
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_CONNECTED");
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_HAS_CONNECTED_COUNT", 1);
			}
		}

		// Motorrad mit Adapter der alten Generation
		if((DiagConstants.isBMWBike()) && (mainDataManager.adapterIsNewGeneration == false)) {
			// Bikes with an adapter not marked new generation get progress message type 5. In this
			// class only getAdapterInfo sets that flag, and it runs only on the Bluetooth path, so
			// on USB the flag keeps whatever value it already had.
			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(5, "not used", false);
		}
	}
	
	/**
	 * Sends one request to group 0x12 with message ID 0x3C over inter and discards the answer. It
	 * needs inter to be assigned already and uses the current commTag.
	 */
	private static void test_for_Jan_Muster() {
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();
	
		MainDataManager.mainDataManager.myLogI("UserTest", "test_for_Jan_Muster");
		
		// Identify Engine Variant
		CommMessage msg = ProtocolLogic.createCommMessageUSB((byte) 0x12, 0x3C, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		inter.getResponseToCommMessage(msg); 
	}
 	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------

	public static void getAirbagE46() { 
		// Fault read for group 0xA4. It first sends seven fixed requests with parameter byte 0x00
		// and drops their answers. It then sends a count request (0x11, or 0x2D when that answer
		// is missing or shorter than 4 bytes) and one request per reported fault. It uses inter as
		// last assigned.
		int toWecuGroupID = 0xA4;
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		int requiredNumberOfRepetitionForFaultMsgToBeSent = 1;

		// Beginn der Fehlerabfrage -----------------------------------------------------------------------
		
		CommMessage commMessage;
		// The seven requests go out in the written order; 0x0D and 0x2C are each sent twice.
		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x0D, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x41, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x2C, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x40, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x3F, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage);
		
		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x0D, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x2C, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		// -------------

		commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse);
		// Only answers from here on are inspected. If the 0x2D fallback also fails, commAnswer
		// holds that result, possibly null, and the check below skips the per-fault loop.
		CommAnswer commAnswer = inter.getResponseToCommMessage(commMessage); 
		if(commAnswer == null || (commAnswer != null && commAnswer.buffer.length < 4)) { // Keine oder zu kurze Antwort: alternative Anfrage
			commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x2D, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) 0x00, communicationProtocolToUse); 	
			commAnswer = inter.getResponseToCommMessage(commMessage); 
		}

		// The count is used only when the answer has at least 4 bytes and byte index 2 equals
		// 0xA0; the length check keeps the read of index 3 inside the buffer.
		if(commAnswer != null && commAnswer.buffer.length >= 4 && getByteAtIndex(2, commAnswer.buffer) == (byte) 0xA0) { 				
			
			// Marks the answer object with response type 21 before the count is read from it.
			commAnswer.responseType = 21;

			// Anzahl der Fehler
			byte fehlerAnzahl = getByteAtIndex(3, commAnswer.buffer);

			// Counts down from the reported number to 1, sending each index as the parameter byte;
			// a count of 3 gives requests with 3, 2 and 1. The count is a signed byte, so 0, or
			// any value from 0x80 up, makes the loop run zero times.
			for(int fehlerIndex = fehlerAnzahl; fehlerIndex > 0; fehlerIndex--) {
				commMessage = ProtocolLogic.createCommMessageUSB(toWecuGroupID, 0x11, commTag, requiredNumberOfRepetitionForFaultMsgToBeSent, (byte) fehlerIndex, communicationProtocolToUse); 	
				
				// A missing answer skips this fault index.
				CommAnswer fehlerAnswer = inter.getResponseToCommMessage(commMessage);
				if(fehlerAnswer == null)
					continue;
				byte[] buf = fehlerAnswer.buffer;
				byte isEinOderAus = getByteAtIndex(4, buf);
			}			
		}

		// Ende der Fehlerabfrage -----------------------------------------------------------------------		
	}
 	
	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
	private static void test_for_tom_beispiel() {
		// Sends a fixed script over inter: one header command and three "1A80" requests, then a
		// second header command and three more. All answers are dropped, and inter must already be
		// assigned.
		MainDataManager.mainDataManager.myLogI("UserTest", "test_for_tom_beispiel");

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATSH 82A1F1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1A80"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1A80"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1A80"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATSH 82A2F1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1A80"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1A80"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1A80"));
	}
	
	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
 	private static void test_for_Paul_Muster(int communicationProtocolToUse) {
		// Sends one request to group 0x00 with message ID 0x0D, using the caller's protocol ID
		// rather than workableModell's; the answer is dropped.
		MainDataManager.mainDataManager.myLogI("UserTest", "test_for_Paul_Muster");
		
		CommMessage msg = ProtocolLogic.createCommMessageUSB((byte)0x00, 0xD, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		inter.getResponseToCommMessage(msg); 
 	}
 	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
 	public static AdapterInfo getAdapterInfo() {
 		// Asks the Bluetooth adapter for its identification with "AT@1" and derives generation,
 		// version and update need. Each call makes inter the Bluetooth singleton and overwrites
 		// adapterIsNewGeneration and adapterUpdateNeededFlag. -1 stands for an unknown version
 		// throughout.
 		int thisVersionInt = -1;
 		String generationAndVersionAsString = "->NOT new Generation or other";

 		inter = InterBT.getSingleton();
 		CommMessage msg = ProtocolLogic.createCommMessageELM("AT@1");
 		// A missing answer is treated as an empty string.
 		CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(msg);

 		// No answer becomes an empty string. Then neither the version pattern nor the marker
 		// matches, and the adapter is reported as not new generation with version -1.
 		String fullBufferAsString = (tmpCommAnswer != null) ? tmpCommAnswer.getFullBufferAsString() : "";
 		// Upper-casing lets a lower-case "v" in the reply match the pattern and makes the marker
 		// check case-insensitive.
 		fullBufferAsString = fullBufferAsString.toUpperCase();
 		
		// Takes the first "V" followed by digits anywhere in the reply. Example: "...V12 ..."
		// yields "V12" and version 12, and "V7X" yields 7.
		Pattern p = Pattern.compile("V\\d+");
		Matcher m = p.matcher(fullBufferAsString);
		
		// Versionskennung "V<Nummer>" suchen und die Nummer extrahieren
		if (m.find()) {
			String thisVersionAsString = m.group();

			// Set whenever a version token is found, even when the marker below is absent. In that
			// case the log line still says not new generation, but the returned AdapterInfo
			// carries this text.
			generationAndVersionAsString = "-->NEW Generation " + thisVersionAsString;

			if (thisVersionAsString.length() >= 2) {
				thisVersionInt = Integer.parseInt(thisVersionAsString.substring(1));
			}
		}
 		
		// Generation II is decided only by the vendor marker in the upper-cased reply,
		// independently of the version token.
		boolean isAdapterGen2 = fullBufferAsString.contains("NORDENIX");

		mainDataManager.adapterIsNewGeneration = isAdapterGen2;
 		
		String logString;
 		if (mainDataManager.adapterIsNewGeneration == false) {
			logString = "->NOT new Generation or other";
 		}
 		else {
 			logString = generationAndVersionAsString;
 		}
 		
		MainDataManager.mainDataManager.myLogI("getAdapterInfo", logString);

		// Adapter events go to Appboy only for a generation II adapter under one of the two
		// DiagConstants checks; the version attribute is -1 when no token was found.
		if ((DiagConstants.isBMW() || DiagConstants.isBMWBike()) && (isAdapterGen2 == true)) { 
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_ADAPTER_GEN2");				
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_ADAPTER_VERSION", thisVersionInt);
		}

		// An update is flagged only for a known version below
		// DiagConstants.Adapter_Version_Current, and -1 never triggers it. Example: with a current
		// value of 5, version 3 gives true, version 5 gives false, and no token gives false.
		boolean doAdapterNeedUpdate = ((thisVersionInt < DiagConstants.Adapter_Version_Current) && (thisVersionInt != -1)) ? true : false;
 		mainDataManager.adapterUpdateNeededFlag = doAdapterNeedUpdate;

 		// The returned object carries the generation and version text, the update flag and the
 		// generation II flag; identifyMotor ignores it and relies on the side effects.
 		AdapterInfo tmpAdapterInfo = new AdapterInfo(generationAndVersionAsString, doAdapterNeedUpdate);
 		tmpAdapterInfo.isGenerationIIAdapter = isAdapterGen2;
 		
 		return tmpAdapterInfo;
 	}
 	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
 	public static ECUVariant identifyECUVariantInUSBMode(WorkableECU wecu, int communicationProtocolToUse) {
		// Engine identification over USB, stopping at the first hit. For DS3-compatible models
		// only, it first makes up to five DS3 attempts. It then tries one DS3 request with 0x0F,
		// DS2 with 0x0D (hardware plus diag index, then hardware only), DS3V2 with 0x0E, and
		// finally 0x35 and 0x36. Each hit stores the variant on wecu, sets protIDFromEngine and
		// returns the variant; null means nothing matched. Modes 11 and 13 return null, and modes
		// outside 10 to 13 keep inter as last assigned.
		switch (mainDataManager.appMode) {
		case 10:
			inter = InterUSB.getSingleton();
			break;
		case 11:
		case 13:
			return null; // nicht im BT Modus
		case 12:
			inter = InterUSB.getSingleton();
			break;
		default:
			break;
		}
		
		inter.setReceivedMessageCounter(0);
		
        MainDataManager.mainDataManager.myLogI("IdentifyECUV.identifyECUVariant", Thread.currentThread().getStackTrace()[2].getMethodName());
        CommMessage tmpDS3IDMsg;
        CommMessage tmpDS2IDMsg;
        CommMessage tmpDS3V2IDMsg;
        CommMessage tmpDS2V2IDMsg;

        CommAnswer tmpCommAnswer;
        String varianten_index = "";
        String diag_index = "";
        String hw_index = "";
        ECUVariant tmpECUVariant;
        
        // Only group 0x12 is identified; any other unit returns null before an identification
        // request is sent.
        if (wecu.getGroupID_BMW() != (byte) 0x12)
            return null; // Hier nur die Motorbestimmung

        int msgID_toIdentifyEngine;
		// F-models use message ID 0x65 for the DS3-compatible attempts below and other models
		// 0x0F; the generic DS3 request further down always sends 0x0F.
		if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true)
			msgID_toIdentifyEngine = 0x65;
		else 
			msgID_toIdentifyEngine = 0x0F;
		
		if(mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible() == true) { 
			// Set before the loop, so the mapping inside getECUVariantInNew already sees DS3 (3)
			// during each lookup.
			mainDataManager.workableModell.protIDFromEngine = 0x03;
			
			tmpDS3IDMsg = createCommMessageUSB(wecu.getGroupID_BMW(), msgID_toIdentifyEngine, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
			
			// Five attempts, with a type 4 progress message after each request. If all five miss,
			// control leaves the loop and continues with the generic sequence below instead of
			// returning.
			int repeats = 5;
  		
			for(int az = 0; az < repeats; az++) {			
				tmpCommAnswer = inter.getResponseToCommMessage(tmpDS3IDMsg); 

				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				
				// A null answer is only logged, and the next attempt follows.
				if (tmpCommAnswer != null) {
					// DS3 USB layout: the variant index comes from header-skipping bytes 15 and 16
					// and the diag index from bytes 13 and 14, each as four hex digits. The lookup
					// key becomes "08" followed by both.
					varianten_index = extractVariantenIndexFromDS3CommAnswerUSB(tmpCommAnswer);
					diag_index = extractDiagIndexFromDS3CommAnswerUSB(tmpCommAnswer);
					tmpECUVariant = getECUVariantInNew(varianten_index, diag_index);
	
					if (tmpECUVariant != null) {
						String identifiedVariantName = tmpECUVariant.name;
						
						MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant identified DS3: " + identifiedVariantName + " msgID=" + Integer.toString(msgID_toIdentifyEngine));
						
						wecu.identifiedVariant = tmpECUVariant;
						mainDataManager.workableModell.protIDFromEngine = 0x03;
												
						return tmpECUVariant;
					}
					else {
						MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant CANT find DS3: varI=" + varianten_index + " diI=" + diag_index + " msgID=" + Integer.toString(msgID_toIdentifyEngine));
					
						if(az == repeats)
							return null;
					}
				} 
				else {
					MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant CANT find DS3: tmpCommAnswer == null msgID=" + Integer.toString(msgID_toIdentifyEngine));
				
					if(az == repeats)
						return null;
				}
			}
		}
		
		// --- DS3 Ident-Anfrage ---
		MainDataManager.mainDataManager.myLogI("IdentifyECUV", "try DS3");

		// Generic DS3 request with message ID 0x0F, sent for every model that gets this far.
		// protIDFromEngine is set to 3 only after the lookup, so the mapping sees the value it had
		// before: 0 from identifyMotor, or 3 if the DS3-compatible loop ran.
		tmpDS3IDMsg = createCommMessageUSB(wecu.getGroupID_BMW(), 0x0F, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		tmpCommAnswer = inter.getResponseToCommMessage(tmpDS3IDMsg); 

		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
		// Unlike the DS3-compatible loop, this check also rejects a null or empty buffer before
		// parsing; each later attempt uses the same check.
		if ((tmpCommAnswer != null) && (tmpCommAnswer.buffer != null) && (tmpCommAnswer.buffer.length != 0)) {
				
			varianten_index = extractVariantenIndexFromDS3CommAnswerUSB(tmpCommAnswer);
			diag_index = extractDiagIndexFromDS3CommAnswerUSB(tmpCommAnswer);
			tmpECUVariant = getECUVariantInNew(varianten_index, diag_index);

			if (tmpECUVariant != null) {
				String tmpVariantName = tmpECUVariant.name;
				MainDataManager.mainDataManager.myLogI("IdentifyECUV", "NON DS3 model identified DS3: " + tmpVariantName + " msgID=" + Integer.toString(msgID_toIdentifyEngine));
				wecu.identifiedVariant = tmpECUVariant;
				mainDataManager.workableModell.protIDFromEngine = 3; // DS3

				return tmpECUVariant; 
			} else {
				MainDataManager.mainDataManager.myLogI("IdentifyECUV", "NON DS3 model CANT find DS3: varI=" + varianten_index + " diI=" + diag_index + " msgID=" + Integer.toString(msgID_toIdentifyEngine));
			}
		} 
		else {
			MainDataManager.mainDataManager.myLogI("IdentifyECUV", "NON DS3 model tmpCommAnswer EMPTY");
		}

		// --- DS2 Ident-Anfrage ---
		MainDataManager.mainDataManager.myLogI("IdentifyECUV", "try DS2");

		// DS2 request 0x0D. The hardware index (bytes 10 and 11) and the diag index (bytes 14 and
		// 15) are read as two characters each and looked up as an old key. If that misses, the
		// hardware index alone is tried under a different key prefix. Both kinds of hit set
		// protIDFromEngine to 2.
		tmpDS2IDMsg = createCommMessageUSB(wecu.getGroupID_BMW(), 0x0D, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		tmpCommAnswer = inter.getResponseToCommMessage(tmpDS2IDMsg); 

		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
		if ((tmpCommAnswer != null) && (tmpCommAnswer.buffer != null) && (tmpCommAnswer.buffer.length != 0)) {
			hw_index = extractHWIndexFromDS2CommAnswer(tmpCommAnswer);
			diag_index = extractDiagIndexFromDS2CommAnswer(tmpCommAnswer);
			tmpECUVariant = getECUVariantInOld(hw_index, diag_index);

			if (tmpECUVariant != null) {
				wecu.identifiedVariant = tmpECUVariant;
				MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant identified old1: " + tmpECUVariant.name);
				mainDataManager.workableModell.protIDFromEngine = 0x02;
				return tmpECUVariant;
			}
			else {
				// Nur mit HW Index versuchen
				tmpECUVariant = getECUVariantInOld(hw_index);

				if (tmpECUVariant != null) {
					MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant identified old2: " + tmpECUVariant.name);
					wecu.identifiedVariant = tmpECUVariant;
					mainDataManager.workableModell.protIDFromEngine = 0x02;
					return tmpECUVariant;
				} 
				else {
					MainDataManager.mainDataManager.myLogI("IdentifyECUV", "identifyECUVariant CANT identify DS2: hwI=" + hw_index + " diI=" + diag_index);
				}
			}
		} 

		// --- DS3V2 Ident-Anfrage ---
		MainDataManager.mainDataManager.myLogI("IdentifyECUV", "try DS3V2");

		// DS3V2 request 0x0E, parsed with the V2 offsets (variant at bytes 16 and 17, diag at 14
		// and 15) and looked up as a new key; a hit sets protIDFromEngine to 4, and a miss is not
		// logged.
		tmpDS3V2IDMsg = createCommMessageUSB(wecu.getGroupID_BMW(), 0x0E, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		tmpCommAnswer = inter.getResponseToCommMessage(tmpDS3V2IDMsg); 

		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
		if ((tmpCommAnswer != null) && (tmpCommAnswer.buffer != null) && (tmpCommAnswer.buffer.length != 0)) {
			varianten_index = extractVariantenIndexFromDS3V2CommAnswer(tmpCommAnswer);
			diag_index = extractDiagIndexFromDS3V2CommAnswer(tmpCommAnswer);
			tmpECUVariant = getECUVariantInNew(varianten_index, diag_index);
			
			if (tmpECUVariant != null) {
				wecu.identifiedVariant = tmpECUVariant;
				mainDataManager.workableModell.protIDFromEngine = 0x04;
				return tmpECUVariant;
			}
		} 

		// --- DS2 Motor 2101 ---
		MainDataManager.mainDataManager.myLogI("IdentifyECUV", "try DS2_2101");

		// Request 0x35 reuses the DS3V2 parsers and the new-key lookup, but a hit sets
		// protIDFromEngine to 2 rather than 4.
		tmpDS2V2IDMsg = createCommMessageUSB(wecu.getGroupID_BMW(), 0x35, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		tmpCommAnswer = inter.getResponseToCommMessage(tmpDS2V2IDMsg); 

		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				
		if ((tmpCommAnswer != null) && (tmpCommAnswer.buffer != null) && (tmpCommAnswer.buffer.length != 0)) {
			varianten_index = extractVariantenIndexFromDS3V2CommAnswer(tmpCommAnswer);
			diag_index = extractDiagIndexFromDS3V2CommAnswer(tmpCommAnswer);
			tmpECUVariant = getECUVariantInNew(varianten_index, diag_index);
		
			if (tmpECUVariant != null) {
				wecu.identifiedVariant = tmpECUVariant;
				mainDataManager.workableModell.protIDFromEngine = 0x02;
				return tmpECUVariant;
			}
		} 

		// --- DS2 Motor 01A2 ---
		MainDataManager.mainDataManager.myLogI("IdentifyECUV", "try DS2_01A2");

		// Request 0x36 is handled exactly like the 0x35 attempt, and a hit also sets
		// protIDFromEngine to 2.
		tmpDS2V2IDMsg = createCommMessageUSB(wecu.getGroupID_BMW(), 0x36, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, communicationProtocolToUse);
		tmpCommAnswer = inter.getResponseToCommMessage(tmpDS2V2IDMsg); 

		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				
		if ((tmpCommAnswer != null) && (tmpCommAnswer.buffer != null) && (tmpCommAnswer.buffer.length != 0)) {
			varianten_index = extractVariantenIndexFromDS3V2CommAnswer(tmpCommAnswer);
			diag_index = extractDiagIndexFromDS3V2CommAnswer(tmpCommAnswer);
			tmpECUVariant = getECUVariantInNew(varianten_index, diag_index);
		
			if (tmpECUVariant != null) {
				wecu.identifiedVariant = tmpECUVariant;
				mainDataManager.workableModell.protIDFromEngine = 0x02;
				return tmpECUVariant;
			}
		} 
		
		// ENDE --------------------------------------------------------------

		MainDataManager.mainDataManager.myLogI("IdentifyECUV USB", "identifyECUVariant identified NONE");

		// Reached when every attempt missed; wecu.identifiedVariant keeps any value it already
		// had.
		return null;
	}
 	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
 	public static ECUVariant identifyECUVariantInBTMode(WorkableECU wecu) {

		// Engine identification over Bluetooth. After resets and a voltage read, it sets the
		// adapter up for CAN and sends warm-up identify and fault requests. It then probes up to
		// eight rounds for a CAN answer, switching the adapter to KWP if none arrives, and retries
		// identification until an index string is parsed. The result is a single lookup of that
		// string and may be null. It returns null for groups other than 0x12, outside modes 11 and
		// 13, and whenever Home_Screen.canContinueWithConnectionTest is false at one of its four
		// checks.
		if(wecu.getGroupID_BMW() != (byte) 0x12) 
			return null; // Hier nur die Motorbestimmung

		if(mainDataManager.appMode == 11 || mainDataManager.appMode == 13) {
			inter = InterBT.getSingleton();
		} 
		else 
			return null; // Nur im BT Modus
		
		CommMessage msg;
		ECUVariant tmpECUVariant;
		
		// The answers to these reset and identification commands are not examined; only the ATRV
		// replies are passed on, to extractVoltageFromELMResponse.
		msg = ProtocolLogic.createCommMessageELM("ATZ");
		CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(msg); 
		
        msg = ProtocolLogic.createCommMessageELM("AT@1");
		tmpCommAnswer = inter.getResponseToCommMessage(msg);
		
		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
		
		msg = ProtocolLogic.createCommMessageELM("ATZ");
		tmpCommAnswer = inter.getResponseToCommMessage(msg);

		// Spannungstest ----------------------------------

		msg = ProtocolLogic.createCommMessageELM("ATRV");
		tmpCommAnswer = inter.getResponseToCommMessage(msg);
		// The voltage is parsed here and again after the protocol decision; a null answer is
		// passed on as it is.
		extractVoltageFromELMResponse(tmpCommAnswer);

		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

		// Set-up and identification run only while the connection test may continue; otherwise the
		// method logs the interruption and returns null.
		if(Home_Screen.canContinueWithConnectionTest)
		{
			// Zuerst CAN einrichten
			msg = ProtocolLogic.createCommMessageELM("AT PB E1 01");
			// The CAN set-up commands go out in fixed order and their answers are not checked, so
			// a failing command does not stop the sequence. The receive-address value 612 is the
			// same text the CAN probe later searches for in replies.
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			msg = ProtocolLogic.createCommMessageELM("AT CRA 612");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

			msg = ProtocolLogic.createCommMessageELM("ATSH6F1");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			msg = ProtocolLogic.createCommMessageELM("AT FC SH 6F1");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

			msg = ProtocolLogic.createCommMessageELM("AT FC SD 12 30 0F 02");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			// Records 0x12 on the channel as the last unit used for CAN, matching the engine group
			// being identified.
			inter.setlastECUIDUsedForCAN(0x12);
			
			msg = ProtocolLogic.createCommMessageELM("AT FC SM1");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

			msg = ProtocolLogic.createCommMessageELM("AT CEA 12");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			msg = ProtocolLogic.createCommMessageELM("AT CM600");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

			msg = ProtocolLogic.createCommMessageELM("AT CF600");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			// ELM: Headers ON
			msg = ProtocolLogic.createCommMessageELM("ATH1");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

			msg = ProtocolLogic.createCommMessageELM("AT SP B");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			msg = ProtocolLogic.createCommMessageELM("AT BI");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			// A speed flag of -2 switches to the long timeout before any identification traffic is
			// sent.
			if(mainDataManager.communicationSpeedFlagValue == -2)
				ProtocolLogic.setElmTimeoutLong();
			
			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
						
			// F-models use IDs 0x65 and 0x66 and the text requests "22 F1 50" and "19 02 0C";
			// other models use 0x0F, 0x14, "1A80" and "18 02 FF FF". The text requests serve the
			// warm-up and the CAN probe, and the IDs are used through createCommMessageUSB in the
			// identification loop.
			int msgID_toIdentifyEngine = 0x0F;
			int msgID_toReadFault = 0x14;
			
			if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true)
				msgID_toIdentifyEngine = 0x65;
			
			if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true)
				msgID_toReadFault = 0x66;
				
			String msgStringToIdentify = "";
			String msgStringToReadFaults = "";
			
			if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true) {
				msgStringToIdentify = "22 F1 50";
				msgStringToReadFaults = "19 02 0C";
			}
			else {
				msgStringToIdentify = "1A80";
				msgStringToReadFaults = "18 02 FF FF";
			}
				
			// Two warm-up rounds of identify plus fault read, whose answers are not checked, run
			// before the probe starts.
			msg = ProtocolLogic.createCommMessageELM(msgStringToIdentify);
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			msg = ProtocolLogic.createCommMessageELM(msgStringToReadFaults);
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
						
			msg = ProtocolLogic.createCommMessageELM(msgStringToIdentify);
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			msg = ProtocolLogic.createCommMessageELM(msgStringToReadFaults);
			tmpCommAnswer = inter.getResponseToCommMessage(msg);

			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
			byte[] searchPatternBuffer = { (byte) 0x43, (byte) 0x41, (byte) 0x4E, (byte) 0x20, (byte) 0x45, (byte) 0x52, (byte) 0x52, (byte) 0x4F, (byte) 0x52 };
			// "612": Antwort der Motor ECU auf CAN
			byte[] searchPatternBufferMWB = { (byte) 0x36, (byte) 0x31, (byte) 0x32 };
			
			// KWP (7) is assumed until an answer contains "612" at an index above 0. The first
			// such hit switches to CAN (38) and ends the probe, so at most 8 rounds of two
			// requests are sent.
			mainDataManager.workableModell.setCommunicationProtocolIDToUse(7); // Zuerst KWP annehmen
			
			for (int az = 0; az < 8; az++) {
					if(!Home_Screen.canContinueWithConnectionTest) {
						MainDataManager.mainDataManager.myLogI("identifyECUVariantInBTMode", "identifyECUVariantInBTMode: Interrupted by USER 2");
						return null;
					}

					msg = ProtocolLogic.createCommMessageELM(msgStringToIdentify);
					tmpCommAnswer = inter.getResponseToCommMessage(msg);

					// startToFind stays 0 for a null answer, which counts as no hit; a match at
					// index 0 also counts as no hit.
					int startToFind = 0;
					if(tmpCommAnswer != null)
						startToFind = findStartIndex(tmpCommAnswer.buffer, searchPatternBufferMWB);

					if (startToFind > 0) {
						// CAN gefunden
						mainDataManager.workableModell.setCommunicationProtocolIDToUse(38);
						break;
					}

					msg = ProtocolLogic.createCommMessageELM(msgStringToReadFaults);
					tmpCommAnswer = inter.getResponseToCommMessage(msg);

					startToFind = 0;
					if(tmpCommAnswer != null)
						startToFind = findStartIndex(tmpCommAnswer.buffer, searchPatternBufferMWB);

					if (startToFind > 0) {
						// CAN gefunden
						mainDataManager.workableModell.setCommunicationProtocolIDToUse(38);
						break;
					}

					ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				}
				
			String foundVariantenAndDiagIndex = "";
			
			if(mainDataManager.workableModell.getCommunicationProtocolIDToUse() == 7) {
				MainDataManager.mainDataManager.myLogI("identifyECUVariantInBTMode", "identifyECUVariantInBTMode: -------> TRYING KWP");
			}
			else {
				MainDataManager.mainDataManager.myLogI("identifyECUVariantInBTMode", "identifyECUVariantInBTMode: -------> CAN ACCEPTED");
			}

			if(!Home_Screen.canContinueWithConnectionTest) {
				MainDataManager.mainDataManager.myLogI("identifyECUVariantInBTMode", "identifyECUVariantInBTMode: Interrupted by USER 3");
				return null;
			}
				
			// Only when no CAN answer was seen does the adapter get the KWP set-up sequence; with
			// CAN, the earlier set-up stays. None of these answers is examined.
			if(mainDataManager.workableModell.getCommunicationProtocolIDToUse() == 7) { // Adapter auf KWP umstellen
				msg = ProtocolLogic.createCommMessageELM("ATZ");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				msg = ProtocolLogic.createCommMessageELM("ATZ");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
					
				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				
				msg = ProtocolLogic.createCommMessageELM("ATWS");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
						
				msg = ProtocolLogic.createCommMessageELM("ATE0");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				
				msg = ProtocolLogic.createCommMessageELM("ATH1");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);

				msg = ProtocolLogic.createCommMessageELM("ATL0");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
				msg = ProtocolLogic.createCommMessageELM("ATSP5");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				msg = ProtocolLogic.createCommMessageELM("0100");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
			
				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
				msg = ProtocolLogic.createCommMessageELM("0100");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				msg = ProtocolLogic.createCommMessageELM("ATDP");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
				msg = ProtocolLogic.createCommMessageELM("ATDPN");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
						
				msg = ProtocolLogic.createCommMessageELM("ATZ");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);

				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				
				msg = ProtocolLogic.createCommMessageELM("ATDP");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				msg = ProtocolLogic.createCommMessageELM("ATH1");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);

				ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
				
				msg = ProtocolLogic.createCommMessageELM("ATL0");
				tmpCommAnswer = inter.getResponseToCommMessage(msg);
				
				msg = ProtocolLogic.createCommMessageELM("ATKW0");	
				tmpCommAnswer = inter.getResponseToCommMessage(msg);								
				
				msg = ProtocolLogic.createCommMessageELM("ATKW0");	
				tmpCommAnswer = inter.getResponseToCommMessage(msg);								
			}
				
			ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
			
			// The voltage is read again after the protocol decision, under whichever set-up is now
			// active.
			msg = ProtocolLogic.createCommMessageELM("ATRV");
			tmpCommAnswer = inter.getResponseToCommMessage(msg);
			extractVoltageFromELMResponse(tmpCommAnswer);
			
			// "F1 12": Antwort der Motor ECU
			byte[] searchPatternBufferF1_12 = { (byte) 0x46, (byte) 0x31, (byte) 0x20, (byte) 0x31, (byte) 0x32 };
			
			// Tag counting restarts at 0 for the identification loop, and each request below
			// post-increments it.
			commTag = 0;
			
					// 20 rounds with enhanced depth, else 10; F-models always get 2, overriding
					// both.
					int repeats;
		        	
			        if (mainDataManager.communicationEnhancedDepthFlag == true) 
							repeats = 20;
					else 
							repeats = 10;
		        	
		        	if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true) {
		        		repeats = 2;
		        	}

		            // Each round sends up to three requests: two identify attempts and a fault
		            // read. The loop stops at the first non-empty parse. Example: a non-F model
		            // without enhanced depth and no parse sends 30 requests and calls
		            // readSerienNummer 10 times.
		            for ( int az = 0 ; az < repeats && foundVariantenAndDiagIndex.length() == 0 ; az++ ) { // mehrere Versuche
		            		
	            		if(!Home_Screen.canContinueWithConnectionTest) {
        					MainDataManager.mainDataManager.myLogI("identifyECUVariantInBTMode", "identifyECUVariantInBTMode: Interrupted by USER 4");
        					return null;
        				}

	                	int startToFind;
	                	
	                	// Erster Versuch msgID_toIdentifyEngine
	                    tmpCommAnswer = inter.getResponseToCommMessage(ProtocolLogic.createCommMessageUSB(wecu.getGroupID_BMW(), msgID_toIdentifyEngine, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent, mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
	                    
	                	startToFind = 0;
	    				if(tmpCommAnswer != null)
	    					startToFind = findStartIndex(tmpCommAnswer.buffer, searchPatternBufferF1_12);

	    				// A reply containing "F1 12" past index 0 marks the engine as answering.
	    				// functionDiagnose becomes true, and vin2 gets getIDPortion's cut of the
	    				// reply, which may be empty.
	    				if (startToFind > 0) {
	    					mainDataManager.functionDiagnose = true;
	    					
	    					String readSerienTmp = getIDPortion(tmpCommAnswer);
	    					MainDataManager.mainDataManager.workableModell.vin2 = readSerienTmp;
	    				}
	                    
			        	// F-models parse with the "F1 12 62" parser and others with the "F1 12 5A"
			        	// one; an empty string means no usable index, and the next attempt
			        	// follows.
			        	if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true) {
			        		foundVariantenAndDiagIndex = extractVariantenAndDiagIndexForFBMW(tmpCommAnswer, wecu);
			        	}
			        	else {
			        		foundVariantenAndDiagIndex = extractVariantenAndDiagIndexFromDS3BT(tmpCommAnswer, wecu);
			        	}
						
	                    if (foundVariantenAndDiagIndex.length() > 0)
	                        break;
	                    
	                    // Zweiter Versuch msgID_toIdentifyEngine
	                    tmpCommAnswer = inter.getResponseToCommMessage(ProtocolLogic.createCommMessageUSB(wecu.getGroupID_BMW(), msgID_toIdentifyEngine, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent, mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
	                    
	                	startToFind = 0;
	    				if(tmpCommAnswer != null)
	    					startToFind = findStartIndex(tmpCommAnswer.buffer, searchPatternBufferF1_12);

	    				if (startToFind > 0) {
	    					mainDataManager.functionDiagnose = true;
	    					
	    					String readSerienTmp = getIDPortion(tmpCommAnswer);
	    					MainDataManager.mainDataManager.workableModell.vin2 = readSerienTmp;
	    				}
	                    
			        	if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true) {
			        		foundVariantenAndDiagIndex = extractVariantenAndDiagIndexForFBMW(tmpCommAnswer, wecu);
			        	}
			        	else {
			        		foundVariantenAndDiagIndex = extractVariantenAndDiagIndexFromDS3BT(tmpCommAnswer, wecu);
			        	}
	                    
	                    if (foundVariantenAndDiagIndex.length() > 0)
	                        break;
	                    
	                    // Fehlerspeicher lesen
	                    tmpCommAnswer = inter.getResponseToCommMessage(ProtocolLogic.createCommMessageUSB(wecu.getGroupID_BMW(), msgID_toReadFault, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent, mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

	                	// The fault-read answer is only checked for the "F1 12" marker; it is
	                	// never parsed for an index.
	                	startToFind = 0;
	    				if(tmpCommAnswer != null)
	    					startToFind = findStartIndex(tmpCommAnswer.buffer, searchPatternBufferF1_12);

	    				if (startToFind > 0) {
	    					mainDataManager.functionDiagnose = true;
	    				}
	                    
	    				// Runs once per round that reaches the fault read and overwrites vin1 each
	    				// time, with an empty string when no answer arrives.
	    				readSerienNummer();
	    				
			    		ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
		            }
		            
		            // Bikes look up only the diag index in the bike table. Other models pass the
		            // combined string with an empty diag index, which keeps the key at "08" plus 8
		            // characters. protIDFromEngine is set to 3 before the lookup, so the mapping
		            // inside the lookup sees it.
		            mainDataManager.workableModell.protIDFromEngine = 0x03;
		            if (DiagConstants.isBMWBike()) {
		            	tmpECUVariant = getECUVariantInBMWBike(foundVariantenAndDiagIndex);
		            } 
		            else {
		                    tmpECUVariant = getECUVariantInNew(foundVariantenAndDiagIndex, "");
		            }
					
		            // Logs the index string even when it is empty, which happens after every round
		            // failed; the lookup then runs with only the key prefix.
		            MainDataManager.mainDataManager.myLogI("IdentifyECUV BT", "identifyECUVariant=" + foundVariantenAndDiagIndex);

					// The method returns the lookup result even when it is null.
					return tmpECUVariant;
		} 
		else {
			MainDataManager.mainDataManager.myLogI("identifyECUVariantInBTMode", "identifyECUVariantInBTMode: Interrupted by USER 1");	
		}
		
		return null;
	}
	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
 	public static void readSerienNummer() {
        // Requests the engine serial number with ID 0x88 for F-models or 0x89 otherwise. It uses
        // the guard protocol ID and the current commTag without incrementing it, and stores
        // getIDPortion's cut in vin1. vin1 is overwritten on every call, with an empty string when
        // no answer arrives. It uses inter as last assigned.
        String readSerienTmp = "";

        CommMessage tmpDS3BTIDMsg12;
        
        if(mainDataManager.ausgewahltesFahrzeugModell.isFModel() == true) {
			tmpDS3BTIDMsg12 = createCommMessageUSB((byte) 0x12, 0x88, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, mainDataManager.workableModell.getCommunicationProtocolIDForGuards());
        }
        else {
        	tmpDS3BTIDMsg12 = createCommMessageUSB((byte) 0x12, 0x89, commTag, requiredNumberOfRepetitionForIDMsgToBeSent, mainDataManager.workableModell.getCommunicationProtocolIDForGuards());
        }
		
		CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(tmpDS3BTIDMsg12); 

		if (tmpCommAnswer != null) {
			tmpCommAnswer.getAnswerString_BMW();
			readSerienTmp = getIDPortion(tmpCommAnswer);
		}
        
        MainDataManager.mainDataManager.workableModell.vin1 = readSerienTmp;
        
        MainDataManager.mainDataManager.myLogI("readSerienNummer", "nr=" + readSerienTmp + "<" );
	}
 	
 	/**
 	 * Cuts the ID out of the answer text. Only strings of at least 44 characters are used: it
 	 * takes from index 18 up to 21 characters before the end, then removes all whitespace.
 	 * Example: a 50-character string yields characters 18 to 28, 11 characters before whitespace
 	 * removal, and a 44-character string yields 5. Shorter or null strings, and any exception,
 	 * give an empty string.
 	 */
 	static String getIDPortion(CommAnswer tmpCommAnswer) {
 		String readSerienTmp = "";

    	String readSerienNummerStr = tmpCommAnswer.getAnswerString_BMW();
    	
		try {
			if((readSerienNummerStr != null) && (readSerienNummerStr.length() >= 44)) {
				int au = 18;
				int au2 = readSerienNummerStr.length();
				au2 = au2 - 21;
				readSerienTmp = readSerienNummerStr.substring(au, au2);
				
				// Alle Leerzeichen entfernen
				readSerienTmp = readSerienTmp.replaceAll("\\s","");
			}
		} catch (Exception e) {

		}
        
 		return(readSerienTmp);
 	}

 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------

	private static void doMWB3Z4_INIT(int msgID, String infoStr) {
		// Sends 0x43 twice and then 0x44 to engine group 0x12 with repetition 1, using
		// workableModell's protocol; the answers are dropped and infoStr goes to the log.
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		int toWECU = 0x12; // Engine

		MainDataManager.mainDataManager.myLogI("-> MWB ", infoStr);
		CommMessage commMessage;

		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x43, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x43, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 

		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x44, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 						
	}
	
	/**
	 * Sends a single 0x45 request to group 0x12 between an entry log line and an exit log line
	 * carrying infoStr.
	 */
	private static void doMWB3Z4_GETVALS(int msgID, String infoStr) {
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		int toWECU = 0x12; // Engine

		MainDataManager.mainDataManager.myLogI("-> MWB get val", infoStr);
		CommMessage commMessage;
		
		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x45, commTag, 1, communicationProtocolToUse);
		inter.getResponseToCommMessage(commMessage); 						
		
		MainDataManager.mainDataManager.myLogI("<- MWB get val", infoStr);
	}
 	
	/**
	 * Four-step engine exchange sent in fixed order to group 0x12 with repetition 1: 0x37, 0x38,
	 * the caller's msgID, then 0x3A. The answers are dropped, and log lines with infoStr bracket
	 * the exchange.
	 */
	private static void doMWB(int msgID, String infoStr) {
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		int toWECU = 0x12; // Engine

		MainDataManager.mainDataManager.myLogI("-> MWB ", infoStr);
		CommMessage commMessage;
		
		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x37, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 

		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x38, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 						
		
		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, msgID, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x3A, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 						
		
		MainDataManager.mainDataManager.myLogI("<- MWB ", infoStr);
	}
	/**
	 * Same four steps as doMWB, except the msgID request is built by createCommMessageUSBMWB with
	 * the extra arguments 0x32, 10000, 5000, 50 and true.
	 */
	private static void doMWBSpecial(int msgID, String infoStr) {
		int communicationProtocolToUse = mainDataManager.workableModell.getCommunicationProtocolIDToUse();
		int toWECU = 0x12; // Engine

		MainDataManager.mainDataManager.myLogI("-> MWB ", infoStr);
		CommMessage commMessage;
		
		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x37, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 

		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x38, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 			
		
		commMessage = ProtocolLogic.createCommMessageUSBMWB((byte) toWECU, msgID, commTag, 1, communicationProtocolToUse, 0x32, 10000, 5000, 50, true); 
		inter.getResponseToCommMessage(commMessage); 
		
		commMessage = ProtocolLogic.createCommMessageUSB((byte) toWECU, 0x3A, commTag, 1, communicationProtocolToUse); 
		inter.getResponseToCommMessage(commMessage); 						
		
		MainDataManager.mainDataManager.myLogI("<- MWB ", infoStr);
	}
	
	/**
	 * Runs doMWB 21 times: three times with 0x3C, then eighteen times with 0x3B in groups of
	 * three; only the log labels differ between the 0x3B groups.
	 */
	private static void runNewParameterTest1() {
		doMWB(0x3C, "ORIGINAL 1");
		doMWB(0x3C, "ORIGINAL 2");
		doMWB(0x3C, "ORIGINAL 3");

		doMWB(0x3B, "6 PARAM 1");
		doMWB(0x3B, "6 PARAM 2");
		doMWB(0x3B, "6 PARAM 3");

		doMWB(0x3B, "5 PARAM 1");
		doMWB(0x3B, "5 PARAM 2");
		doMWB(0x3B, "5 PARAM 3");

		doMWB(0x3B, "4 PARAM 1");
		doMWB(0x3B, "4 PARAM 2");
		doMWB(0x3B, "4 PARAM 3");

		doMWB(0x3B, "3 PARAM 1");
		doMWB(0x3B, "3 PARAM 2");
		doMWB(0x3B, "3 PARAM 3");

		doMWB(0x3B, "2 PARAM 1");
		doMWB(0x3B, "2 PARAM 2");
		doMWB(0x3B, "2 PARAM 3");

		doMWB(0x3B, "1 PARAM 1");
		doMWB(0x3B, "1 PARAM 2");
		doMWB(0x3B, "1 PARAM 3");
	}

	/**
	 * Same 21-call schedule and labels as runNewParameterTest1; 20 of the 21 calls go through
	 * doMWBSpecial.
	 */
	private static void runNewParameterTest1_Special() {
		doMWBSpecial(0x3C, "ORIGINAL 1");
		doMWBSpecial(0x3C, "ORIGINAL 2");
		doMWBSpecial(0x3C, "ORIGINAL 3");

		doMWBSpecial(0x3B, "6 PARAM 1");
		doMWBSpecial(0x3B, "6 PARAM 2");
		doMWBSpecial(0x3B, "6 PARAM 3");

		doMWBSpecial(0x3B, "5 PARAM 1");
		doMWBSpecial(0x3B, "5 PARAM 2");
		doMWBSpecial(0x3B, "5 PARAM 3");

		doMWBSpecial(0x3B, "4 PARAM 1");
		doMWBSpecial(0x3B, "4 PARAM 2");
		doMWBSpecial(0x3B, "4 PARAM 3");

		doMWBSpecial(0x3B, "3 PARAM 1");
		doMWBSpecial(0x3B, "3 PARAM 2");
		doMWBSpecial(0x3B, "3 PARAM 3");

		doMWBSpecial(0x3B, "2 PARAM 1");
		doMWBSpecial(0x3B, "2 PARAM 2");
		doMWB(0x3B, "2 PARAM 3");

		doMWBSpecial(0x3B, "1 PARAM 1");
		doMWBSpecial(0x3B, "1 PARAM 2");
		doMWBSpecial(0x3B, "1 PARAM 3");
	}

	
	/**
	 * Replays a fixed text script over inter. It sends a header command and long request runs,
	 * then a second header command and more runs, with ATRV reads mixed in, and finally shows the
	 * finished dialog. All answers are dropped, and inter must be assigned before the call.
	 */
	private static void runNewParameterTest2() {
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT SH 83 12 F1"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DD01"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CF01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DA01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C901"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30ED01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30EE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D201"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C701"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D501"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CC01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CD01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300501"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CB01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CA01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DC01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D601"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302F01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300E01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301701"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302501"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302901"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302E01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300C01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300D01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300A01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302A01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301C01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301E01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301F01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302301"));

		// The same request is sent 17 times in a row, and two later blocks repeat it 17 times as
		// well.
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("21C1"));	
		
		// Sent ten times in a row, as in two later blocks of the script.
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATRV"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATRV"));	
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30EE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30ED01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E501"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DD01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DC01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DA01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DA01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CF01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CD01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CC01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CB01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CA01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C901"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C701"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30BF01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30BF01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30B201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AC01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AB01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303201"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303101"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303001"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302E01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302A01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302901"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302801"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302701"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302501"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302401"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302301"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302201"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302101"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302001"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301F01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301E01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301B01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301801"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301701"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301001"));	

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300E01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300D01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300C01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300A01"));		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300601"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300501"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300401"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300301"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300201"));	

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224008"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT SH 82 12 F1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("33DF"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("3326"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2CF0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2CF0"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("21DA"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("21C1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2122"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2120"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2107"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATRV"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("ATRV"));	
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224003"));	

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224000"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301201"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C101"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C101"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302701"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300201"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CC01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CD01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30BF01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30BF01"));	

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301901"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("309E01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302A01"));	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301801"));			
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DA01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30DA01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AD01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301E01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301F01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C901"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E501"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("224032"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C701"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302F01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303F01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D801"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300D01"));	
			
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("22400A"));		

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302301"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D301"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D601"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D301"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D201"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30D401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30B201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300C01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303B01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AB01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30AC01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300501"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300E01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302801"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302901"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("302501"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301A01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30BE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301B01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("301701"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300601"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30C401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30CF01"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("300A01"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30ED01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30EE01"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30B601"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30B701"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303001"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("303101"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E201"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("30E401"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("21C1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("33DA"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("3322"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("33DF"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2CF0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2CF0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2CF0"));
		
		// getResponseToCommMessage returns an answer for every request, so the dialog appears only
		// after the last request above has returned.
		showAlertTestFinished();
	}	
	
	/**
	 * Sends a fixed script: adapter settings first, then read and session requests, then eight raw
	 * frame strings between "AT CAF0" and "AT CAF1", which leaves the CAF1 setting in place. The
	 * answers are dropped, and inter must be assigned.
	 */
	private static void runFCodingTest_DigVOff() {
	
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT FC SD 60 30 0F 02"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT CRA 660"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT CEA 60"));
		
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2237F0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("223000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("223000"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1003"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("1041"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("2701FFFFFFFF"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("222504"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT CAF0"));
		
		
		// The frame strings start with 10 and continue with 21 to 27 in that order, one per call;
		// the last one is a byte shorter than the others.
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("10 2F 2E 30 00 0A 48 1"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("21 00 0A 20 14 00 E3 0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("22 0C 00 84 50 32 38 0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("23 0A 50 26 D7 01 8A 0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("24 14 14 07 32 0F 0A 0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("25 1E 0A 1E 32 00 FE 0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("26 FF FF 04 5A 00 00 0"));
		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("27 00 03 0A 0A 00 00"));

		inter.getResponseToCommMessage(ProtocolLogic.createCommMessageELM("AT CAF1"));
	}
	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
	private static void showAlertTestFinished() {
		// Builds an alert on mainDataManager.applicationContext whose title and message ask for
		// the log to be sent; its OK button only closes it.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(mainDataManager.applicationContext);
		helpBuilder.setTitle("Test ist beendet");
		String infoTxt = "Bitte nun das Log senden";
		helpBuilder.setMessage(infoTxt);
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dialog nur schliessen
			}
		});

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}
 	
 	// --------------------------------------------------------------------------------------------
 	// ---   -----------------------------------------------------------------< Parser >------
 	// --------------------------------------------------------------------------------------------

	public static String extractVariantenAndDiagIndexForFBMW(CommAnswer commAnswer, WorkableECU wecu) {
		// Parses an F-model identification reply held as text. It finds "F1 12 62 " and reads the
		// two-character tokens spaced three characters apart after it. The third token becomes the
		// variant index, padded with "00" in front, and the fourth and fifth form the diag index.
		// Example: "F1 12 62 F1 50 0A 1B 2C " (24 characters, match at 0) gives "000A" + "1B2C" =
		// "000A1B2C".
		String ret = "";
				
		// "F1 12 62 "
		byte[] searchPatternBuffer = new byte[] { (byte) 0x46, (byte) 0x31, (byte) 0x20, (byte) 0x31, (byte) 0x32, (byte) 0x20, (byte) 0x36, (byte) 0x32, (byte) 0x20 };
		
		int startToFind;
		
		startToFind = 0;
		// A null answer, a null buffer or an empty buffer ends the parse before the search and
		// gives an empty string.
		if(commAnswer == null || commAnswer.buffer == null || commAnswer.buffer.length == 0)
			return ("");
		else 
			startToFind = findStartIndex(commAnswer.buffer, searchPatternBuffer);
		
		if (startToFind < 0) 
			return ("");

		// The last token read ends at match start plus 23, so anything shorter than plus 24 gives
		// an empty string.
		if((commAnswer.buffer.length < startToFind + 24))
			return ("");
		
		String byte0V = "00";
		String byte1V = new String(commAnswer.buffer, startToFind + 15, 2);
		String byte2V = byte0V + byte1V;
		String byte0D = new String(commAnswer.buffer, startToFind + 18, 2);
		String byte1D = new String(commAnswer.buffer, startToFind + 21, 2);
		String byte2D = byte0D + byte1D;
		
		ret = byte2V + byte2D;
		
		return (ret);
	}
	
	/**
	 * Parses a non-F identification reply held as text after "F1 12 5A ". Counting tokens from 1
	 * after the pattern, tokens 10 and 11 give the diag index and tokens 12 and 13 the variant
	 * index. Outside bike mode it returns variant then diag (8 characters), and in bike mode the
	 * diag index alone. Example: tokens 10 to 13 of "A1 B2 C3 D4" give "C3D4A1B2", or "A1B2" for
	 * bikes.
	 */
	public static String extractVariantenAndDiagIndexFromDS3BT(CommAnswer commAnswer, WorkableECU wecu) {
		String ret = "";
				
		// "F1 12 5A "
		byte[] searchPatternBuffer = new byte[] { (byte) 0x46, (byte) 0x31, (byte) 0x20, (byte) 0x31, (byte) 0x32, (byte) 0x20, (byte) 0x35, (byte) 0x41, (byte) 0x20 };
		
		int startToFind;
		
		startToFind = 0;
		if(commAnswer == null || commAnswer.buffer == null || commAnswer.buffer.length == 0)
			return ("");
		else 
			startToFind = findStartIndex(commAnswer.buffer, searchPatternBuffer);
		
		if (startToFind < 0) 
			return ("");
		
		// The fixed minimum of 51 characters from the match start covers the last token, which
		// ends at plus 47; shorter replies give an empty string.
		if((commAnswer.buffer.length < startToFind + 51))
			return ("");
		
		String byte0V = new String(commAnswer.buffer, startToFind + 42, 2);
		String byte1V = new String(commAnswer.buffer, startToFind + 45, 2);
		String byte2V = byte0V + byte1V;
		String byte0D = new String(commAnswer.buffer, startToFind + 36, 2);
		String byte1D = new String(commAnswer.buffer, startToFind + 39, 2);
		String byte2D = byte0D + byte1D;
		
		// Motorrad: nur Diag Index
		if(DiagConstants.isBMWBike() == false) {
			ret = byte2V + byte2D;
		}
		else {
			ret = byte2D;
		}							
		
		return (ret);
	}
	
	/**
	 * Reads header-skipping bytes 10 and 11 and returns them as two characters, each byte value
	 * cast to char, not as hex. Example: bytes 0x34 and 0x41 give "4A". If either byte is missing,
	 * the result is an empty string.
	 */
	public static String extractHWIndexFromDS2CommAnswer(CommAnswer commAnswer) {
        String hw_index = "";

        ResultFromByteExtraction bHighResult = getByteAtIndexWithCheckSkippingHeader(10, commAnswer.buffer);
        ResultFromByteExtraction bLowResult = getByteAtIndexWithCheckSkippingHeader(11, commAnswer.buffer);
        
        if( (bHighResult == null) || (bLowResult == null) )
        	return(hw_index);
        
        byte bHigh = bHighResult.theValue;
        byte bLow = bLowResult.theValue;

        hw_index = String.format("%c%c", Character.valueOf((char) bHigh), Character.valueOf((char) bLow));
        
        return hw_index;
	}
	
	/**
	 * Same character decoding as the hardware index, taken from header-skipping bytes 14 and 15;
	 * the result feeds the "04" old key.
	 */
	public static String extractDiagIndexFromDS2CommAnswer(CommAnswer commAnswer) {
        String diag_index = "";

        ResultFromByteExtraction bHighResult = getByteAtIndexWithCheckSkippingHeader(14, commAnswer.buffer);
        ResultFromByteExtraction bLowResult = getByteAtIndexWithCheckSkippingHeader(15, commAnswer.buffer);

        if( (bHighResult == null) || (bLowResult == null) )
        	return(diag_index);
        
        byte bHigh = bHighResult.theValue;
        byte bLow = bLowResult.theValue;

        diag_index = String.format("%c%c", Character.valueOf((char) bHigh), Character.valueOf((char) bLow));
              
        return diag_index;
    }

	/**
	 * Formats header-skipping bytes 16 and 17 as four upper-case hex digits. %02X on a Byte prints
	 * its unsigned value, so 0x0A and 0xFF give "0AFF". The result is empty when either byte is
	 * missing.
	 */
	public static String extractVariantenIndexFromDS3V2CommAnswer(CommAnswer commAnswer) {
        String variant_index = "";

        ResultFromByteExtraction bHighResult = getByteAtIndexWithCheckSkippingHeader(16, commAnswer.buffer);
        ResultFromByteExtraction bLowResult = getByteAtIndexWithCheckSkippingHeader(17, commAnswer.buffer);

        if( (bHighResult == null) || (bLowResult == null) )
        	return(variant_index);
        
        byte bHigh = bHighResult.theValue;
        byte bLow = bLowResult.theValue;
            
        variant_index = String.format("%02X%02X", Byte.valueOf(bHigh), Byte.valueOf(bLow));

        return variant_index;
    }

    /**
     * Diag index for DS3V2 and the 0x35 and 0x36 attempts: header-skipping bytes 14 and 15 as four
     * hex digits, or empty when either is missing.
     */
    public static String extractDiagIndexFromDS3V2CommAnswer(CommAnswer commAnswer) {
        String diag_index = "";

        ResultFromByteExtraction bHighResult = getByteAtIndexWithCheckSkippingHeader(14, commAnswer.buffer);
        ResultFromByteExtraction bLowResult = getByteAtIndexWithCheckSkippingHeader(15, commAnswer.buffer);

        if( (bHighResult == null) || (bLowResult == null) )
        	return(diag_index);
        
        byte bHigh = bHighResult.theValue;
        byte bLow = bLowResult.theValue;

        diag_index = String.format("%02X%02X", Byte.valueOf(bHigh), Byte.valueOf(bLow));

        return diag_index;
    }
	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------

     public static String extractVariantenIndexFromDS3CommAnswerUSB(CommAnswer commAnswer) {
         // DS3 USB variant index from header-skipping bytes 15 and 16, one position below the V2
         // layout's 16 and 17; four hex digits, or empty.
         String variant_index = "";

         ResultFromByteExtraction bHighResult = getByteAtIndexWithCheckSkippingHeader(15, commAnswer.buffer);
         ResultFromByteExtraction bLowResult = getByteAtIndexWithCheckSkippingHeader(16, commAnswer.buffer);
         
         if( (bHighResult == null) || (bLowResult == null) )
         	return(variant_index);
         
         byte bHigh = bHighResult.theValue;
         byte bLow = bLowResult.theValue;
         
         variant_index = String.format("%02X%02X", Byte.valueOf(bHigh), Byte.valueOf(bLow));

         return variant_index;
     }
     
     
     /**
      * DS3 USB diag index from header-skipping bytes 13 and 14, one position below the V2 layout's
      * 14 and 15; four hex digits, or empty.
      */
     public static String extractDiagIndexFromDS3CommAnswerUSB(CommAnswer commAnswer) {
         String diag_index = "";

         ResultFromByteExtraction bHighResult = getByteAtIndexWithCheckSkippingHeader(13, commAnswer.buffer);
         ResultFromByteExtraction bLowResult = getByteAtIndexWithCheckSkippingHeader(14, commAnswer.buffer);

         if( (bHighResult == null) || (bLowResult == null) )
         	return(diag_index);
         
         byte bHigh = bHighResult.theValue;
         byte bLow = bLowResult.theValue;
         
         diag_index = String.format("%02X%02X", Byte.valueOf(bHigh), Byte.valueOf(bLow));
         
         return diag_index;
     }
     
	 /**
	  * Returns 0x05 for any answer passed in, including null.
	  */
	 public static int extractProtocolNumber(CommAnswer commAnswer) {
		int p = 0;

		p = 0x05;
		
		return (p);
	}

	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
	public static ECUVariant getECUVariantInOld(String hw_index, String diag_index) {
        // Old-table lookup with hardware and diag index, followed by the same protocol mapping
        // that every getECUVariantIn method applies.
        ECUVariant mappedForCommunication;
        ECUVariant tmpECUV = searchECUVariantInOld(hw_index, diag_index);
		mappedForCommunication = mapIdentifiedECUVToCompatibleCommunication(tmpECUV);
		
		return mappedForCommunication;
	}
	
	/**
	 * Hardware-only form of the old lookup, followed by the protocol mapping.
	 */
	public static ECUVariant getECUVariantInOld(String hw_index) {
        ECUVariant mappedForCommunication;
        ECUVariant tmpECUV = searchECUVariantInOld(hw_index);
		mappedForCommunication = mapIdentifiedECUVToCompatibleCommunication(tmpECUV);
		
		return mappedForCommunication;
	}
	
	/**
	 * Looks up by variant and diag index in the new key form, then applies the protocol mapping.
	 */
	public static ECUVariant getECUVariantInNew(String variant_index, String diag_index) {
        ECUVariant mappedForCommunication;
        ECUVariant tmpECUV = searchECUVariantInNew(variant_index, diag_index);
		mappedForCommunication = mapIdentifiedECUVToCompatibleCommunication(tmpECUV);
		
		return mappedForCommunication;
	}
	
	/**
	 * Bike lookup by diag index alone, followed by the protocol mapping.
	 */
	public static ECUVariant getECUVariantInBMWBike(String variant_index) {
        ECUVariant mappedForCommunication;
        ECUVariant tmpECUV = searchECUVariantInBMWBike(variant_index);
		mappedForCommunication = mapIdentifiedECUVToCompatibleCommunication(tmpECUV);
		
		return mappedForCommunication;
	}
	
 	// --------------------------------------------------------------------------------------------
 	// --------------------------------------------------------------------------------------------
 	
    public static ECUVariant mapIdentifiedECUVToCompatibleCommunication(ECUVariant tmpECUV) {
        // Swaps the identified variant only for ID 85. With protIDFromEngine 3 it returns the
        // entry stored under 0x46 in allECUVariants; with 2 or any other value it returns the
        // input. Every other ID, and null, passes through unchanged. protIDFromEngine is read at
        // call time, so it counts only if a caller sets it before the lookup.
        ECUVariant relevantECUV = tmpECUV;
    	
		if (tmpECUV != null) {
			ECUVariant eSwap;
			
			int ecuvID = tmpECUV.id;
			
			switch(ecuvID) {
	             case 85 :
		     		 switch(mainDataManager.workableModell.protIDFromEngine) {
		             case 2 : // DS2: Variante bleibt
		            	 relevantECUV = tmpECUV;
		     			 break;
		             case 3 : // DS3: auf kompatible Variante abbilden
		            	 // The replacement is read from allECUVariants, a different map from the
		            	 // key tables the search methods use.
		            	 eSwap = mainDataManager.allECUVariants.get(0x46);
		    	    	 
		            	 mainDataManager.myLogI("mapIdentifiedECUVToCompatibleCommunication", "mapped engine since we are in DS3: " + String.valueOf(ecuvID) + " to " + String.valueOf(eSwap.id));
		    	    	 
		            	 relevantECUV = eSwap;
		     			break;
		     		 }
	     			break;
			}
		}
		
		return(relevantECUV);
    }
    
    /**
     * Builds the old key "04" + hw + diag + "0000", which is 10 characters with two-character
     * indexes; for example "4A" and "12" give "044A120000". A hit is kept only if it is flagged
     * isOld, so an entry without that flag under the same key becomes null.
     */
    public static ECUVariant searchECUVariantInOld(String hw_index, String diag_index) {	
    	String key = "04" + hw_index + diag_index + "0000";
        ECUVariant tmpECUV = mainDataManager.allDMERefsWithECUVariantObjects.get(key);
        String ecuidSTR = mainDataManager.allDMERefsWithECUVariantNames.get(key);

        if (tmpECUV != null && tmpECUV.isOld == false) 
        	tmpECUV = null;

        return (tmpECUV);
    }
    
    /**
     * Hardware-only key "02" + hw + "000000", for example "024A000000". Its prefix differs from
     * the "04" keys, so the same hardware index cannot land on a hardware-plus-diag entry. Only
     * entries flagged isOld are returned.
     */
    public static ECUVariant searchECUVariantInOld(String hw_index) {	
    	String key = "02" + hw_index + "000000";
        ECUVariant tmpECUV = mainDataManager.allDMERefsWithECUVariantObjects.get(key);
        String ecuidSTR = mainDataManager.allDMERefsWithECUVariantNames.get(key);
	    			    			    			    			    			    			    			    	
        if (tmpECUV != null && tmpECUV.isOld == false) 
        	tmpECUV = null;

        return (tmpECUV);
    }
        
    /**
     * New key "08" + variant + diag; for example "000A" and "1B2C" give "08000A1B2C". Only entries
     * flagged isNew are returned. The Bluetooth path passes the combined eight-character string as
     * the variant with an empty diag, which builds the same key.
     */
    public static ECUVariant searchECUVariantInNew(String variant_index, String diag_index) {	
    	String key = "08" + variant_index + diag_index;
        ECUVariant tmpECUV = mainDataManager.allDMERefsWithECUVariantObjects.get(key);
        String ecuidSTR = mainDataManager.allDMERefsWithECUVariantNames.get(key);

        if (tmpECUV != null && tmpECUV.isNew == false) 
        	tmpECUV = null;

        return (tmpECUV);
    }
    
    /**
     * Bike key "04" + diag index + "0000", for example "04A1B20000". It shares the "04" prefix
     * with the old key but returns only entries flagged isNew.
     */
    public static ECUVariant searchECUVariantInBMWBike(String variant_index) {
    	String key = "04" + variant_index + "0000";
        ECUVariant tmpECUV = mainDataManager.allDMERefsWithECUVariantObjects.get(key);
        String ecuidSTR = mainDataManager.allDMERefsWithECUVariantNames.get(key);

        if (tmpECUV != null && tmpECUV.isNew == false) 
        	tmpECUV = null;

        return (tmpECUV);
    }
}
