/*
 * Asks the control unit at address 18 to start diesel particulate filter regeneration. It checks
 * communication with message 39, then sends the request message 0x4C up to three times. A request
 * succeeds when the fourth token of the answer is anything other than 7F. When the check is
 * answered, the progress dialog is filled and handler message 17 (success) or 18 (failure) is
 * posted. When the check gets no answer, the method returns false and posts nothing.
 */
package com.nordeNix.Protocol;

import android.os.Message;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;
import com.nordeNix.communication.InterUSB;

public class DPFECUV extends ProtocolLogic {
    public static InterBase inter;

    public static int commTag = 1;
    public static int requiredNumberOfRepetitionForIDMsgToBeSent = 1;

    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForDPFStaticVar;

    public static MainDataManager mainDataManager = MainDataManager.mainDataManager;

    public static boolean requestDPFRegeneration(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {

        MainDataManager.mainDataManager.myLogI("<DPF-REGEN-REQUEST-STARTED>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

        // App modes 11 and 13 use Bluetooth; every other mode uses USB.
        if ((mainDataManager.appMode != 11) && (mainDataManager.appMode != 13)) {
            inter = InterUSB.getSingleton();
        } else {
            inter = InterBT.getSingleton();
        }

        commTag = 1;

        // A null answer to check message 39 skips every regeneration attempt and handler message.
        CommAnswer checkCommunicationMsg = inter.getResponseToCommMessage(
                ProtocolLogic.createCommMessageUSB(
                        18,
                        39,
                        commTag++,
                        requiredNumberOfRepetitionForIDMsgToBeSent,
                        MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()
                )
        );

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

        boolean regenRequestWasSuccessful = false;
        if (checkCommunicationMsg != null) { // the engine has sent a valid response to the check message...

            int numberOfRegenRequestAttempts = 3;
            // The success check at the top of each pass ends the loop, so the request goes out at
            // most 3 times and stops after the first accepted answer.
            for (int attemptIndex = 0; attemptIndex < numberOfRegenRequestAttempts; attemptIndex++) {
                if (regenRequestWasSuccessful)
                    break;

                MainDataManager.mainDataManager.myLogI("<DPF-REGEN-REQUEST-ATTEMPT-" + attemptIndex + ">", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

                CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(
                        ProtocolLogic.createCommMessageUSB(
                                18,
                                getDPFRegenerationRequestMessageForCurrentEngine(),
                                commTag++,
                                requiredNumberOfRepetitionForIDMsgToBeSent,
                                MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()
                        )
                );

                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

                if (tmpCommAnswer != null) {
                    // The answer is split on single spaces. For example, "62 F1 10 7F 31" gives
                    // token 3 = "7F", so the attempt counts as failed. Answers with fewer than 4
                    // tokens leave the flag false.
                    String[] answerStringSplitted = tmpCommAnswer.getAnswerString_BMW().toUpperCase().split(" ");
                    if (answerStringSplitted.length >= 4) {
                        // any answer other than 7F counts as the DPF regeneration request being received...
                        // on 7F the message will be sent another time!
                        regenRequestWasSuccessful = ! (answerStringSplitted[3].equals("7F"));
                    }
                } else {
                    MainDataManager.mainDataManager.myLogI("<DPF-REGEN-REQUEST-FAIL-NULL-MSG>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
                }

            }

            // Fills the bar even after 3 failed attempts, so the dialog reaches its end before the
            // result message.
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar); //	set progress bar full

            // Send the message with the information about success or fail to the calling fragment
            Message msg;
            if(regenRequestWasSuccessful) {
                msg = progressBar.mHandler.obtainMessage(17);
                MainDataManager.mainDataManager.myLogI("<DPF-REGEN-REQUEST-SUCCESS>", " ->>"+Thread.currentThread().getStackTrace()[2].getMethodName());
            } else {
                msg = progressBar.mHandler.obtainMessage(18);
                MainDataManager.mainDataManager.myLogI("<DPF-REGEN-REQUEST-FAIL>", " ->>"+Thread.currentThread().getStackTrace()[2].getMethodName());
            }

            progressBar.mHandler.sendMessage(msg);

            MainDataManager.mainDataManager.myLogI("<DPF-REGEN-REQUEST-FINISHED>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

            return regenRequestWasSuccessful;
        } else {
            MainDataManager.mainDataManager.myLogI("<DPF-REGEN-REQUEST-FAIL-NO-VALID-RESPONSE-FROM-ENGINE-WITH-CHECK-MSG>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
            return false; // no valid response from adapter / modem
        }

    }

    /**
     * Returns the same value, 0x4C, for every engine.
     */
    private static int getDPFRegenerationRequestMessageForCurrentEngine() {
        return 0x4C;
    }

}
