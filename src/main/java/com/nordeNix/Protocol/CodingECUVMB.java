/*
 * Sets up ELM AT commands so the Bluetooth interface can talk to one CAN control unit.
 * setCommunicationPair sets the transmit and flow-control headers to the question ID, limits
 * received frames to the answer ID and sets flow-control data and mode. The SAMR constants give
 * one such ID pair.
 */
package com.nordeNix.Protocol;

import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;

public class CodingECUVMB extends ProtocolLogic
{
    private static InterBase inter;

    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForMBCodingStaticVar;
    public static boolean doubleNSLActiveStaticVar = false;

//	read NSL coding variant
    public static void readNSLCoding(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progress)
    {
    }

//	write NSL coding
    public static void writeNSLCoding(boolean doubleNSLActive, ProgressDialogDuringDiagnosisOrClearingOrCoding_F progress)
    {
    }

    // establish communication pair to NSL control unit
    private static void setCommunicationPair(String frageStr, String antwortStr)
    {
        inter = InterBT.getSingleton();

//	set CAN senderID
        inter.getResponseToCommMessage(createCommMessageELM("ATSH  " + frageStr));
        // The flow-control header must match the request header so the unit's multi-frame answers
        // are acknowledged from the same ID.
        inter.getResponseToCommMessage(createCommMessageELM("AT FC SH  " + frageStr));

//	set CAN receiverID
        inter.getResponseToCommMessage(createCommMessageELM("AT CRA  " + antwortStr));

//	set flow control data and mode
        inter.getResponseToCommMessage(createCommMessageELM("AT FC SD 30 08 14"));
        // Mode 1 makes the adapter send the flow-control header and data set above instead of its
        // automatic defaults.
        inter.getResponseToCommMessage(createCommMessageELM("AT FC SM1"));
    }

    private static final String SAMR_QUESTION_ID = "563";
    private static final String SAMR_ANSWER_ID = "4E3";
}
