/*
 * Reads CBS service parameters from a vehicle's control units and resets single parameters, over a
 * USB or Bluetooth interface chosen by app mode. fillCBSDataIntoSession polls every ECU of the
 * session's model with request 70 and lets the session parse each answer into workable parameters.
 * It then advances the progress dialog and posts a result message to the dialog's handler.
 * resetCBSParameterAndReturnResult checks the ECU with request 39, sends the model's reset message
 * and rereads the parameter with request 70. getValueForCBSDataPointFromCBSPackageBuffer turns raw
 * answer bytes into a scaled number. Both communication methods overwrite the shared static inter
 * and commTag on entry.
 */
package com.nordeNix.Protocol;

import android.os.Bundle;
import android.os.Message;

import com.nordeNix.DataClasses.CBSDataPointForParameter;
import com.nordeNix.DataClasses.CBSECU;
import com.nordeNix.DataClasses.CBSFahrzeugModell;
import com.nordeNix.DataClasses.CBSParameter;
import com.nordeNix.DataClasses.WorkableCBSParameter;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.communication.CBSSessionInformation;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;
import com.nordeNix.communication.InterUSB;

public class CBSECUV extends ProtocolLogic {
    /**
     * Interface used for all messages; reassigned at the start of each communication method from
     * the current app mode.
     */
    public static InterBase inter;
    public static boolean autoIncrementResetCountStaticVar;


    /**
     * Tag attached to each outgoing message; post-incremented per send and reset to 1 when a read
     * or reset run starts.
     */
    public static int commTag = 1;
    public static int requiredNumberOfRepetitionForIDMsgToBeSent = 1;

    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForCBSStaticVar;

    public static MainDataManager mainDataManager = MainDataManager.mainDataManager;

    public static WorkableCBSParameter cbsPackageStaticVar;

    /**
     * Session whose model supplies the reset message and model name; it must be set before
     * resetCBSParameterAndReturnResult runs, since that method reads its cbsModell.
     */
    public static CBSSessionInformation currentSessionStaticVar;

    /**
     * Runs a plain read: with isReadAfterReset false, the final handler message reports how many
     * parameters were read instead of a reset outcome.
     */
    public static void fillCBSDataIntoSession(CBSSessionInformation cbsSession, ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {
        fillCBSDataIntoSession(cbsSession, progressBar, false, false);
    }

    /**
     * isReadAfterReset chooses which handler message ends the run; resetWasSuccessful is only
     * looked at when isReadAfterReset is true.
     */
    public static void fillCBSDataIntoSession(CBSSessionInformation cbsSession, ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar,
                                                 boolean isReadAfterReset, boolean resetWasSuccessful) {

        // Stack frame 0 is getStackTrace and frame 1 this method, so index 2 logs the name of the
        // calling method.
        MainDataManager.mainDataManager.myLogI("<CBS-READ-ALL-ECUS-START>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

        // App modes 11 and 13 use the Bluetooth interface; every other mode uses USB.
        if ((mainDataManager.appMode != 11) && (mainDataManager.appMode != 13)) {
            inter = InterUSB.getSingleton();
        } else {
            inter = InterBT.getSingleton();
        }

        commTag = 1;


        CBSFahrzeugModell currentModell = cbsSession.cbsModell;

        // Cleared first because addCBSPackageForCBSParameterFromMSG adds to this list, so the
        // session holds only what this run reads.
        cbsSession.workableCBSParameters.clear();

        // Long adapter timeout for the whole read loop; it is replaced after the loop according to
        // the speed setting.
        setElmTimeoutLong();

        /**
         * We iterate through all the ECUs (MOTOR, GETRIEBE etc. defined for the current vehicle) and try to extract their CBS parameters.
         */

        for (CBSECU cbsECU : currentModell.allCBSEcus) {
            int currentECUID = cbsECU.ecuID;

            boolean parametersHaveBeenExtracted = false;
            final int MAX_NUMBER_OF_EXTRACTION_ATTEMPTS = 8;
            // Each attempt sends a fresh request 70 with a new tag; the loop ends after the first
            // attempt that yields any parameter, or after 8 attempts. Example: nothing on attempts
            // 0 and 1, one parameter on attempt 2, so three requests go to that ECU.
            for (int currentAttempt = 0; ((currentAttempt < MAX_NUMBER_OF_EXTRACTION_ATTEMPTS) && (parametersHaveBeenExtracted == false)); currentAttempt++) {
                CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(
                        ProtocolLogic.createCommMessageUSB(
                                currentECUID,
                                70,
                                commTag++,
                                requiredNumberOfRepetitionForIDMsgToBeSent,
                                MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()
                        )
                );

                MainDataManager.mainDataManager.myLogI(String.format("<CBS-EXTRACT-%s-ATTEMPT-%d>", cbsECU.name, currentAttempt), " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

                // Every possible parameter is offered the same answer, so one answer can yield
                // several parameters; the flag stays true once set and is only checked before the
                // next attempt.
                for (CBSParameter cbsParameter : cbsECU.possibleCBSParameters) {
                    boolean currentParameterCouldBeRead = cbsSession.addCBSPackageForCBSParameterFromMSG(cbsParameter, cbsECU, currentModell, tmpCommAnswer);
                    if (parametersHaveBeenExtracted || currentParameterCouldBeRead) { // at least one of the CBS parameters was successfully read-out...
                        parametersHaveBeenExtracted = true; // no break - extract all the existing parameters
                    }
                }
            }

            // One progress step per ECU, whether or not anything was read.
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
        }

        //	Select timeout according to the communication speed setting
        switch (mainDataManager.communicationSpeedFlagValue) {
            case -2:
                ProtocolLogic.setElmTimeoutLong();
                break;
            case -1:
                ProtocolLogic.setElmTimeoutNormal();
                break;
            default:
                ProtocolLogic.setElmTimeoutNormal();
                break;
        }

        Message msg;
        // Plain read: handler message 15 for old-generation KWP Bluetooth adapters and 11 for all
        // others, both carrying the parameter count. Read after reset: message 12 for success or
        // 13 for failure, with no bundle.
        if (isReadAfterReset == false) {
            //	Show the CBS-data: old-generation KWP BT adapters get their own message...
            if ((mainDataManager.connectionTypeIsKWPBT()) && (!mainDataManager.adapterIsNewGeneration)) {
                msg = progressBar.mHandler.obtainMessage(15);
            } else {
                //	... all others the standard message, both with the number of CBS-packages extracted
                msg = progressBar.mHandler.obtainMessage(11);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("NumberCBSParameters", cbsSession.workableCBSParameters.size());
            msg.setData(bundle);
        } else { //	... otherwise show information about whether the reset was successful or not...
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar); //	set progress bar full
            if (resetWasSuccessful) {
                msg = progressBar.mHandler.obtainMessage(12);
            } else {
                msg = progressBar.mHandler.obtainMessage(13);
            }
        }

        // progressBar and its mHandler must be non-null here; the message is handled on the
        // handler's own thread.
        progressBar.mHandler.sendMessage(msg);

        MainDataManager.mainDataManager.myLogI("<CBS-READ-ALL-FINISH>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

    }

    /**
     * Resets the CBS parameter and reads it back; the reset counts as successful once the parameter reports 100 percent
     */
    public static boolean resetCBSParameterAndReturnResult(WorkableCBSParameter cbsPackage, boolean autoIncrementResetCount, ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {
        // Parameter and ECU come from the package; the model comes from currentSessionStaticVar.
        CBSParameter parameter = cbsPackage.parameter;
        CBSECU ecu = cbsPackage.ecu;
        CBSFahrzeugModell model = currentSessionStaticVar.cbsModell;

        MainDataManager.mainDataManager.myLogI("<CBS-RESET-" + parameter.name.toUpperCase() + "-IN-" + ecu.name.toUpperCase() + "-ECU->", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

        if ((mainDataManager.appMode != 11) && (mainDataManager.appMode != 13)) {
            inter = InterUSB.getSingleton();
        } else {
            inter = InterBT.getSingleton();
        }

        commTag = 1;

        CommAnswer tmpCommAnswer;
        CBSSessionInformation tempSession;

        // Check message 39 to the ECU; a null answer ends the method with false before any reset
        // message is sent.
        CommAnswer checkCommunicationMsg = inter.getResponseToCommMessage(
                ProtocolLogic.createCommMessageUSB(
                        ecu.ecuID,
                        39,
                        commTag++,
                        requiredNumberOfRepetitionForIDMsgToBeSent,
                        MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()
                )
        );

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

        if (checkCommunicationMsg != null) { // is valid answer
            boolean resetWasSuccessful = false;
            byte cbsID = (byte) parameter.cbsID;
            // When auto-increment is requested, 0x1F is sent in place of the package's stored
            // reset count.
            byte resetCount = (autoIncrementResetCount) ? ((byte) 0x1F) : ((byte) cbsPackage.resetCount); // 0x1F for auto-increment
                int numberOfResetAttempts = 3;
            // Up to 3 attempts. Each one sends the reset, then check message 39 (its answer is
            // ignored), then message 72 for the E6X ENGINE case only. It then rereads the
            // parameter and stops at the first reread showing 100 percent.
            for (int attemptIndex = 0; attemptIndex < numberOfResetAttempts; attemptIndex++) {
                MainDataManager.mainDataManager.myLogI("<CBS-RESET-ATTEMPT-" + attemptIndex + ">", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

                tmpCommAnswer = inter.getResponseToCommMessage(
                        ProtocolLogic.createCommMessageUSB(
                                ecu.ecuID,
                                model.resetMsg,
                                commTag++,
                                requiredNumberOfRepetitionForIDMsgToBeSent,
                                cbsID, resetCount,
                                MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()
                        )
                );

                inter.getResponseToCommMessage(ProtocolLogic.createCommMessageUSB(ecu.ecuID, 39, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent, MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

                if ((model.name.equals("E6X")) && (ecu.name.equals("ENGINE"))) {
                    tmpCommAnswer = inter.getResponseToCommMessage(
                            ProtocolLogic.createCommMessageUSB(
                                    ecu.ecuID,
                                    72,
                                    commTag++,
                                    requiredNumberOfRepetitionForIDMsgToBeSent,
                                    cbsID, resetCount,
                                    MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()
                            )
                    );
                }

                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

                // Up to 3 read requests 70, stopping at the first non-null answer; if all three
                // return null, the null answer is still passed to the parser below.
                int numberOfCommPackageExtractionAttempts = 3;

                for (int extractionAttemptIndex = 0; extractionAttemptIndex < numberOfCommPackageExtractionAttempts; extractionAttemptIndex++) {
                    tmpCommAnswer = inter.getResponseToCommMessage(
                            ProtocolLogic.createCommMessageUSB(
                                    ecu.ecuID,
                                    70,
                                    commTag++,
                                    requiredNumberOfRepetitionForIDMsgToBeSent,
                                    MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()
                            )
                    );

                    if (tmpCommAnswer != null)
                        break;
                }

                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

                // A fresh temporary session, so the parsed entry lands at index 0 and the caller's
                // session is left unchanged.
                tempSession = new CBSSessionInformation();
                tempSession.addCBSPackageForCBSParameterFromMSG(parameter, ecu, model, tmpCommAnswer);
                // Relies on the parse having added an entry at index 0.
                WorkableCBSParameter tmpCBSStuff = tempSession.workableCBSParameters.get(0);
                // Only exactly 100 counts as a successful reset; for example 99 leads to another
                // reset attempt while attempts remain.
                if (tmpCBSStuff.remainingAvailabilityInPercent == 100) {
                    resetWasSuccessful = true;
                    MainDataManager.mainDataManager.myLogI("<CBS-RESET-SUCCESS>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
                    break; // reset was successful
                }

            }

            if (!resetWasSuccessful) {
                MainDataManager.mainDataManager.myLogI("<CBS-RESET-FAIL>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
            }

            return resetWasSuccessful;
        } else {
            MainDataManager.mainDataManager.myLogI("<CBS-RESET-FAIL-NO-VALID-RESPONSE-FROM-ECU-WITH-CHECK-MSG>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
            return false; // no valid response from adapter / modem
        }
    }

    /**
     * Returns 0 for a null data point, without applying the offset. The buffer must hold at least
     * positionInRawPackage + size bytes.
     */
    public static int getValueForCBSDataPointFromCBSPackageBuffer(CBSDataPointForParameter dataPoint, byte[] CBSPackageBuffer) {
        int tmpSSG = 0;
        if (dataPoint == null) {
            return 0;
        } else {
            for (int k = 0; k < dataPoint.size; k++) {
				/*
				 * 	Bytes are combined big-endian; only the first byte is masked with the data point's mask.
				 */
                tmpSSG *= 256;
                // Example: size 2, mask 0x0F, raw bytes 0x3A 0x98. k=0 gives 0x3A & 0x0F = 10; k=1
                // gives 10*256 + 152 = 2712, and the method returns scalar*2712 + offset.
                int tmpVal = CBSPackageBuffer[dataPoint.positionInRawPackage + k] & 0xFF;
                // The byte mask is sign-extended when ANDed with the int, but since tmpVal only
                // spans 0..255 the result equals masking with the unsigned mask. (byte) 0xFF keeps
                // the whole byte.
                byte bytePreparedForConversion = (k == 0) ? dataPoint.mask : (byte) 0xFF;
                tmpSSG += (tmpVal & bytePreparedForConversion);
            }
            // With size 4 and a masked first byte of 0x80 or more, tmpSSG overflows int and
            // becomes negative.
            return dataPoint.scalar * tmpSSG + dataPoint.offset;
        }
    }

}
