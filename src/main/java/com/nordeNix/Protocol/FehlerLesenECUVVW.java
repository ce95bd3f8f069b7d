/*
 * Sets up a VW diagnostic channel over the Bluetooth interface with ELM header commands.
 * findeAlleFehler resets the sequence number and tested-ECU counter and starts a new summary
 * table. It then sends a channel-setup request from CAN ID 200 and builds the sender and receiver
 * IDs from bytes of the answer. On that new pair it sends channel parameters and messages 311 to
 * 314. Each message takes the next seqSender and commTag values; their answers are not evaluated
 * here.
 */
package com.nordeNix.Protocol;

import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.CommMessage;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;

import java.util.ArrayList;
import java.util.Hashtable;

public class FehlerLesenECUVVW extends ProtocolLogic
{
    public static InterBase inter;

    /**
     * Replaced with a new empty table at the start of each findeAlleFehler run.
     */
    public static Hashtable<String, String> theSummaryOfECUsIdentifiedAndReadFault;

    public static int
    /*
     *  counts all ECUs that have been tested
     */
    counterForTestedECUs = 0,
    /*
     *  counts ECUs which have been identified
     */
    counterForIdentifiedECUs = 0,
    /*
     *  counts all ECUs in which fault memory have been successfully read out
     */
    counterForValidReadFaultECUs = 0,
    commTag = 1;

    /** sender sequence number */
    public static byte seqSender = 0;

//	read all stored faults from all ECUs
    public static void findeAlleFehler()
    {
        // Sequence numbering restarts at 0 for each run; seqSender++ hands out 0 to 3 to messages
        // 311 to 314.
        seqSender = 0;

        inter = InterBT.getSingleton();

        counterForTestedECUs = 0;

        theSummaryOfECUsIdentifiedAndReadFault = new Hashtable<String, String>();

        int numberOfSelectedWECUsForDiagnosis = mainDataManager.workableModell.getNumberOfSelectedWorkableECUsForDiagnosis();

        ArrayList<String> broadcastCommunicationCanPairs = new ArrayList<String>();
        String questionStr = "200";
        // Takes the first character of the question ID, so "200" gives the answer ID "21F".
        String answerStr = questionStr.substring(0, 1) + "1F";
        setCommunicationPair(questionStr, answerStr);
        setElmTimeoutLong();

        String senderCanId = questionStr;

        CommMessage commMessage = createCommMessageVWForChannelSetup(
                (byte) 0x1F, (byte) 0x03, (byte) 0x00, senderCanId, numberOfSelectedWECUsForDiagnosis);

        CommAnswer commAnswer = inter.getResponseToCommMessage(commMessage);

        // Dropping the first character keeps three hex digits. Example: bytes "07" at index 4 and
        // "40" at index 3 give sender ID "740"; the receiver ID is built the same way from bytes 2
        // and 1.
        String senderHigh = getByteAsStringAtIndex(4, commAnswer).substring(1);
        String senderLow = getByteAsStringAtIndex(3, commAnswer);
        senderCanId = String.format("%s%s", senderHigh, senderLow);

        String receiverHigh = getByteAsStringAtIndex(2, commAnswer).substring(1);
        String receiverLow = getByteAsStringAtIndex(1, commAnswer);
        String receiverCanId = String.format("%s%s", receiverHigh, receiverLow);

        // Later messages use the IDs negotiated in the setup answer instead of the broadcast pair.
        setCommunicationPair(senderCanId, receiverCanId);

        commMessage = createCommMessageVWForChannelParameters(senderCanId, numberOfSelectedWECUsForDiagnosis);
        inter.getResponseToCommMessage(commMessage);

        commMessage = createCommMessageVW(311, seqSender++, senderCanId, commTag++);
        inter.getResponseToCommMessage(commMessage);

        commMessage = createCommMessageVW(312, seqSender++, senderCanId, commTag++);
        inter.getResponseToCommMessage(commMessage);

        commMessage = createCommMessageVW(313, seqSender++, senderCanId, commTag++);
        inter.getResponseToCommMessage(commMessage);

        commMessage = createCommMessageVW(314, seqSender++, senderCanId, commTag++);
        inter.getResponseToCommMessage(commMessage);


    }

//	establish communication pair to SG
    public static void setCommunicationPair(String frageStr, String antwortStr)
    {
        // Only sets the transmit header; no receive-address filter is set here.
        inter = InterBT.getSingleton();

//	set CAN id
        inter.getResponseToCommMessage(createCommMessageELM("ATSH " + frageStr));
    }
}
