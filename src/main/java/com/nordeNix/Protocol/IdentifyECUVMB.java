/*
 * Identifies the engine control unit through an ELM-style adapter by sending a fixed order of AT
 * setup commands and diagnostic requests, and picks a CAN or a KWP path from the workable model.
 * On CAN it reads the odometer and the voltage, tries up to three hardware-info requests in turn,
 * maps the accepted answer's hardware number to an ECU variant, and records in MainDataManager
 * whether parameters are offered. Both paths report progress to the connection-test dialog, then
 * Appboy events and user attributes are sent, and the identified variant or null is returned. The
 * static inter must be set by testCommunication before the helper routines run, and commTag grows
 * with each diagnostic request.
 */
package com.nordeNix.Protocol;

import com.appboy.Appboy;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Screens.Home.ProgressDialogDuringConnectionTest_F;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;

/**
 * Every member is static, so all callers share one adapter handle and one message counter.
 */
public class IdentifyECUVMB extends ProtocolLogic {

    /**
     * Copied once when the class initialises; if MainDataManager.mainDataManager is assigned
     * later, this field keeps the earlier value.
     */
    public static MainDataManager mainDataManager			= MainDataManager.mainDataManager;
    /**
     * Assigned by testCommunication and testCommunication_not_used; doTestRoutine and
     * doSimpleELMSetupRoutine use it directly and throw NullPointerException if neither has run.
     */
    public static InterBase inter 							= null;

    /**
     * Post-incremented for every request built with createCommMessageMB or createCommMessageKWPMB,
     * so each request in the process gets a new tag; nothing shown resets it.
     */
    public static int	commTag 									= 0;
    public static int	requiredNumberOfRepetitionForIDMsgToBeSent	= 1;

    /**
     * Exactly one protocol branch runs, because is_KW1281_protocol is set to the negation of
     * is_CAN_protocol; the analytics step after the branches runs in both cases.
     */
    public static ECUVariant testCommunication() {
        boolean specialTestingIsOn = false;

        inter = InterBT.getSingleton();
        IdentifyECUV.getAdapterInfo();

        boolean 	is_CAN_protocol = false;
        boolean 	is_KW1281_protocol = false;
        CommAnswer	tmpCommAnswer = null;

        // The choice comes only from the workable model, not from probing the car: a model
        // requiring CAN takes the CAN branch, and every other model takes the KWP branch.
        is_CAN_protocol = MainDataManager.mainDataManager.workableModell.requiresCANCommunication();
        is_KW1281_protocol = !is_CAN_protocol;

        ECUVariant identifiedEngineVariant = null;

        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        // CAN
        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        if ( is_CAN_protocol ) {
            // Basics
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATZ"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT@1"));
            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT PB A1 01"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATH1"));

            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT SP B"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT BI"));
            // A speed flag of -2 switches the adapter to the long timeout before the diagnostic
            // requests that follow; any other value keeps the current timeout.
            if (MainDataManager.mainDataManager.communicationSpeedFlagValue == -2 ) {
                setElmTimeoutLong();
            }
            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

            // Kilometerstand
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT PB A1 01"));
            // The setup is sent again and the request header, flow-control header and accepted
            // reply address are set to the 60A/481 pair, so the 0x81 request below is addressed
            // and answered on that pair.
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATH1"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT SP B"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT BI"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SH 60A"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SD 30 08 14"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SM1"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT CRA 481"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATSH60A"));

            // The answer goes straight to extractKMFromELMResponse; a parse failure only makes it
            // return false, which is ignored here, so identification continues without an odometer
            // value.
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageMB(0x81, commTag++));
            extractKMFromELMResponse(tmpCommAnswer);

            // Batteriespannung
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATRV"));
            extractVoltageFromELMResponse(tmpCommAnswer);

            // HW
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SH 7E0"));
            // Switches requests and replies to the 7E0/7E8 pair, the same ID the model lookup
            // further down uses to find engineWECU.
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SD 30 08 14"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SM1"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT CRA 7E8"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATSH7E0"));

            String engineMBNumberStr = null;
            String engineName = null;
            ECUVariant engineECUV = null;

            // valid_MSG records which request ID produced the accepted answer (0x82, 0x76 or 0x75)
            // so setHWInfoMB can parse it accordingly; -1 means no answer was accepted.
            int valid_MSG = -1;
            CommAnswer tmpValidHWAnswer = null;
            boolean readHWMsgWasAccepted = false;

            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("10 92"));
            CommMessage commMessage = createCommMessageMB(0x82, commTag++);
            tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
            boolean isPositiveAnswerFor_HW = false;
            boolean is_7F_Antwort = false;

            // An answer counts only if its responseType is 21 and
            // isCAN_7FResponseWithoutValidAnswer returns false for it; the later attempts apply
            // the same two checks.
            isPositiveAnswerFor_HW = (tmpCommAnswer.responseType == 21);
            is_7F_Antwort = isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer);
            if ((is_7F_Antwort == false) && (isPositiveAnswerFor_HW)) {
                tmpValidHWAnswer = tmpCommAnswer;
                valid_MSG = 0x82;
                readHWMsgWasAccepted = true;
            }

            // The requests form a fallback chain: 0x76 is sent only if 0x82 failed, and 0x75 only
            // if both failed. Example: 0x82 gets a 7F reply and 0x76 a positive one, so valid_MSG
            // becomes 0x76 and 0x75 is never sent.
            if (readHWMsgWasAccepted == false) {
                commMessage = createCommMessageMB(0x76, commTag++);
                tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
                isPositiveAnswerFor_HW = (tmpCommAnswer.responseType == 21);
                if ((isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer) == false) && (isPositiveAnswerFor_HW)) {
                    tmpValidHWAnswer = tmpCommAnswer;
                    valid_MSG = 0x76;
                    readHWMsgWasAccepted = true;
                }
            }
            // "10 03" is sent whatever the outcome, between the 0x76 and 0x75 attempts.
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("10 03"));
            if (readHWMsgWasAccepted == false) {
                commMessage = createCommMessageMB(0x75, commTag++);
                tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
                isPositiveAnswerFor_HW = (tmpCommAnswer.responseType == 21);
                if ((isCAN_7FResponseWithoutValidAnswer(tmpCommAnswer) == false) && (isPositiveAnswerFor_HW)) {
                    tmpValidHWAnswer = tmpCommAnswer;
                    valid_MSG = 0x75;
                }
            }

            // The model must contain a unit with ID "7E0": both branches below lead to
            // engineWECU.identifiedVariant without a null check.
            WorkableECU engineWECU = MainDataManager.mainDataManager.workableModell.findFirstWorkableECUWithIDForMB("7E0");
            // Taken only when a hardware answer was accepted. tmpValidHWAnswer and valid_MSG hold the
            // answer that passed both checks.
            if (tmpValidHWAnswer != null) {
                FehlerLesenECUVMB.setHWInfoMB(tmpValidHWAnswer, valid_MSG, engineWECU);
                engineMBNumberStr = engineWECU.hwInfoMB;
                // setHWInfoMB stores the parsed hardware number in engineWECU.hwInfoMB, which is
                // then the key into both lookup tables.
                engineName = MainDataManager.mainDataManager.allDMERefsWithECUVariantNames.get(engineMBNumberStr);
                engineECUV = MainDataManager.mainDataManager.allDMERefsWithECUVariantObjects.get(engineMBNumberStr);
                // The fallback triggers on a missing name only; if the name table has the key but
                // the object table does not, engineECUV stays null and is stored as null.
                if (engineName == null) {
                    // DME nicht in Hashtable der DMERefNummern
                    engineName = "NA";
                    engineECUV = MainDataManager.mainDataManager.getRandomECUVariantThatHasNoParametersMB();
                }
            } else {
                // No accepted answer ends the same way as an unknown hardware number: name "NA"
                // and a random variant without parameters.
                engineName = "NA";
                engineECUV = MainDataManager.mainDataManager.getRandomECUVariantThatHasNoParametersMB();
            }

            engineWECU.identifiedVariant = engineECUV;
            MainDataManager.mainDataManager.myLogI("Engine Name:", engineName);

            for (int i = 0; i < 3; i++) {
            }

            // Protocol ID 50 is the value the analytics switch below reports as "CAN".
            mainDataManager.workableModell.setCommunicationProtocolIDToUse(50); // CAN

            if (specialTestingIsOn) {
                doTestRoutine("662", "4E2");
                doTestRoutine("563", "4E3");
                doTestRoutine("784", "785");
                doTestRoutine("667", "4E7");
            }

            // The variant is read back from the unit found by "0x7E0" through a different finder,
            // not taken from engineECUV, so the returned value is whatever that unit holds.
            WorkableECU tmpEngineWECUV = MainDataManager.mainDataManager.workableModell.findFirstWorkableECUWithFrageAntwort_MB("0x7E0");
            identifiedEngineVariant = tmpEngineWECUV.identifiedVariant;

            // Stays -1 unless the variant has at least one parameter.
            int identifiedECUVariantWithParamsID = -1;
            mainDataManager.functionParameter = 101;
            int numberOfParametersForEngine = 0;
            if (identifiedEngineVariant != null) {
                numberOfParametersForEngine = identifiedEngineVariant.parameterList.size();
            }

            // functionParameter ends as 101 when there is no variant or no parameters, 102 when
            // parameters exist and both adapter checks give 55, and 103 when parameters exist but
            // either check does not. Example: 12 parameters, MAC check 55, name check 0 gives 103,
            // while identifiedEngineECUId still takes the variant's nameIndex.
            if (numberOfParametersForEngine > 0) {
                identifiedECUVariantWithParamsID = identifiedEngineVariant.nameIndex;
                // parameters are only offered when the adapter is ours by MAC and by name
                boolean isOurAdapterByMAC = (Home_Screen.getConnectionInfo().theValue == 55);
                boolean isOurAdapterByName = (Home_Screen.getConnectionInfoOnlyNew().theValue == 55);
                if (isOurAdapterByMAC && isOurAdapterByName) {
                    mainDataManager.functionParameter = 102;
                    MainDataManager.mainDataManager.myLogI("IdentifyECUVMB", String.format("We have Parameters for the found engine bec its our adapter: ecuName=%s numberOfParams=%d", identifiedEngineVariant.name, numberOfParametersForEngine));
                } else {
                    mainDataManager.functionParameter = 103;
                    MainDataManager.mainDataManager.myLogI("IdentifyECUVMB", String.format("We do NOT have Parameters for the found engine bec its NOT our adapter: ecuName=%s numberOfParams=%d", identifiedEngineVariant.name, numberOfParametersForEngine));
                }
            } else {
                mainDataManager.functionParameter = 101;
                String ecuNameForLog = (identifiedEngineVariant != null) ? identifiedEngineVariant.name : "NotFound";
                MainDataManager.mainDataManager.myLogI("IdentifyECUVMB", String.format("We do not have Parameters for the found engine: ecuName=%s numberOfParams=%d", ecuNameForLog, numberOfParametersForEngine));
            }

            // In the no-parameters case this stores -1, even though motor may still receive a
            // variant.
            MainDataManager.mainDataManager.identifiedEngineECUId = identifiedECUVariantWithParamsID;
            MainDataManager.mainDataManager.workableModell.motor = identifiedEngineVariant;

            // The dialog is told only when the test may continue and the app is in Bluetooth mode;
            // the flag is true when a variant was found.
            if (Home_Screen.canContinueWithConnectionTest && mainDataManager.appModeIsBluetooth()) {
                ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(1, "identSuc", (identifiedEngineVariant != null));
            }
        }

        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        // KWP
        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////
        if ( is_KW1281_protocol ) {
            // The KWP branch resets the adapter and selects protocol 5 in place of the CAN setup;
            // it reads the voltage but not the odometer.
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATZ"));
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT@1"));
            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATSP5"));

            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATH1"));
            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATE1"));

            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATRV"));
            extractVoltageFromELMResponse(tmpCommAnswer);

            if (MainDataManager.mainDataManager.communicationSpeedFlagValue == -2 ) {
                setElmTimeoutLong();
            }
            ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(4, "not used", false);

            // Protocol ID 63 is set before the requests, and the analytics switch below maps it to
            // "KWP".
            mainDataManager.workableModell.setCommunicationProtocolIDToUse(63);
            CommMessage commMessage = null;
            boolean readHWMsgWasAccepted = false;
            boolean isPositiveAnswerFor_HW = false;
            byte engineECUId = 0x10;

            // HW
            if (readHWMsgWasAccepted == false) {
                // Both hardware requests go to unit 0x10 and are sent one after the other, since
                // readHWMsgWasAccepted is not changed in this branch; their answers do not feed
                // identification, so identifiedEngineVariant stays null.
                commMessage = createCommMessageKWPMB(engineECUId, 0x82, commTag++);
                tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
                isPositiveAnswerFor_HW = (tmpCommAnswer.responseType == 21);
            }

            if (readHWMsgWasAccepted == false) {
                commMessage = createCommMessageKWPMB(engineECUId, 0x86, commTag++);
                tmpCommAnswer = inter.getResponseToCommMessage(commMessage);
                isPositiveAnswerFor_HW = (tmpCommAnswer.responseType == 21);
            }

            // On this path the success flag is false, because no variant is assigned.
            if (Home_Screen.canContinueWithConnectionTest && mainDataManager.appModeIsBluetooth()) {
                ProgressDialogDuringConnectionTest_F.sendMessageToProgressDialogDuringConnectionTest(1, "identSuc", (identifiedEngineVariant != null));
            }

        }

        /////////////////////////////////////////////////////////////////////
        // IdentifyECUPost
        /////////////////////////////////////////////////////////////////////
        boolean hasConnected = mainDataManager.isConnected();
        // Runs after either branch; the connect-initiated event is logged whether or not a
        // connection exists.
        Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_INITIATED_CONNECT");

        // The adapter name attribute is set only when a device is selected and reports a non-null
        // name.
        if ((MainDataManager.mainDataManager.selectedBTDevice != null) && (MainDataManager.mainDataManager.selectedBTDevice.getName() != null)) {
            Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_ADAPTER", MainDataManager.mainDataManager.selectedBTDevice.getName());
        }

        // The communication type, the connected event and the counter increment are sent only when
        // MainDataManager reports a connection.
        if (hasConnected) {
            String communicationType = "";
            int usedProtocol = mainDataManager.workableModell.getCommunicationProtocolIDToUseWithoutDefault();
            // IDs 7 and 63 give "KWP", 8 gives "UNKNOWN", 38 and 50 give "CAN"; any other ID
            // leaves the empty string, which is still sent as the attribute value.
            switch (usedProtocol) {
                case 7:
                case 63:
                    communicationType = "KWP";
                    break;
                case 8:
                    communicationType = "UNKNOWN";
                    break;
                case 38:
                case 50:
                    communicationType = "CAN";
                    break;
                default:
                    break;
            }
            Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_COMMUNICATION_TYPE", communicationType);
            Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_CONNECTED");
            Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_HAS_CONNECTED_COUNT", 1);
        } // hasConnected

        // Null when no variant was identified, which includes every KWP run.
        return identifiedEngineVariant;
    }

    /**
     * Sends a fixed CAN setup for the 63A/487 pair and three diagnostic requests, discards every
     * answer and always returns null; it replaces inter the same way testCommunication does.
     */
    public static ECUVariant testCommunication_not_used() {
        inter = InterBT.getSingleton();

        CommAnswer tmpCommAnswer = null;

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATZ"));

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT@1"));

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT PB A1 01"));
        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT CRA 487"));
        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATSH63A"));
        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SH 63A"));

        // Flow Control
        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SD 30 08 14"));
        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT FC SM1"));

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("ATH1"));
        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT SP B"));
        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("AT BI"));

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("22F100"));

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("19 02 0D"));

        tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageELM("19 06 55 04 00 FF"));

        return null;
    }

    /*
     * Kilometerstand lesen
     */
    public static boolean extractKMFromELMResponse(CommAnswer tmpCommAnswer) {

        // Reads a 24-bit big-endian odometer value from bytes 3 to 5 of the CAN answer. Example:
        // bytes 0x01, 0x02, 0x03 give 65536 + 512 + 3 = 66051 before unit conversion.
        int			km 											= 0;
        int 		first  , second , third;
        boolean kmWasExtracted = false;
        try {
            tmpCommAnswer.getFullBufferAsString();

            ResultFromByteExtraction resultODOByte3 = getByteAtIndexFromCANAnswerMB(3, tmpCommAnswer.buffer);
            ResultFromByteExtraction resultODOByte4 = getByteAtIndexFromCANAnswerMB(4, tmpCommAnswer.buffer);
            ResultFromByteExtraction resultODOByte5 = getByteAtIndexFromCANAnswerMB(5, tmpCommAnswer.buffer);

            // Masking keeps only the low 8 bits of each value, so every byte contributes 0..255.
            first   = (resultODOByte3.theValue & (int) 0xff);
            second  = (resultODOByte4.theValue & (int) 0xff);
            third   = (resultODOByte5.theValue & (int) 0xff);
            km      = (first * 256 * 256) + (second * 256) + third;

            // The converted value is cast back to int, which drops any fraction, and is stored as
            // a string in km1.
            km = (int) UnitConversion.getUnitValueForSelectedUnitMode(km, "km");
            mainDataManager.workableModell.km1 = "" + km;

            kmWasExtracted = true;
        } catch ( Exception e ) {
        }

        // Any exception, for example from a null answer, is swallowed: km1 keeps its old value and
        // false is returned.
        return kmWasExtracted;
    }

    /**
     * Needs inter to be set first. It resets the adapter, selects protocol 6, sends "10 92" on the
     * 01C/208 pair, runs a fixed request list on the frageStr/antwortStr pair, switches pairs once
     * more and ends with nine "14 FF 00" requests; all answers are discarded.
     */
    public static void doTestRoutine(final String frageStr, final String antwortStr) {
        inter.getResponseToCommMessage(createCommMessageELM("ATZ"));
        inter.getResponseToCommMessage(createCommMessageELM("ATD"));
        inter.getResponseToCommMessage(createCommMessageELM("ATH1"));
        inter.getResponseToCommMessage(createCommMessageELM("ATSP6"));
        inter.getResponseToCommMessage(createCommMessageELM("ATDP"));

        inter.getResponseToCommMessage(createCommMessageELM("ATSH 01C"));
        inter.getResponseToCommMessage(createCommMessageELM("AT CRA 208"));
        inter.getResponseToCommMessage(createCommMessageELM("10 92"));

        inter.getResponseToCommMessage(createCommMessageELM("ATSH " + frageStr));
        inter.getResponseToCommMessage(createCommMessageELM("AT CRA " + antwortStr));
        inter.getResponseToCommMessage(createCommMessageELM("10 92"));
        inter.getResponseToCommMessage(createCommMessageELM("1A 86"));
        inter.getResponseToCommMessage(createCommMessageELM("18 02 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));

        inter.getResponseToCommMessage(createCommMessageELM("ATSH 01C"));
        inter.getResponseToCommMessage(createCommMessageELM("AT CRA 208"));
        inter.getResponseToCommMessage(createCommMessageELM("10 92"));
        inter.getResponseToCommMessage(createCommMessageELM("ATSH " + frageStr));
        inter.getResponseToCommMessage(createCommMessageELM("AT CRA " + antwortStr));

        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
        inter.getResponseToCommMessage(createCommMessageELM("14 FF 00"));
    }

    /**
     * The same reset and protocol-6 setup that opens doTestRoutine, with no diagnostic requests;
     * it also relies on inter already being set.
     */
    public static void doSimpleELMSetupRoutine() {
        inter.getResponseToCommMessage(createCommMessageELM("ATZ"));

        inter.getResponseToCommMessage(createCommMessageELM("ATD"));
        inter.getResponseToCommMessage(createCommMessageELM("ATH1"));
        inter.getResponseToCommMessage(createCommMessageELM("ATSP6"));
        inter.getResponseToCommMessage(createCommMessageELM("ATDP"));
    }
}
