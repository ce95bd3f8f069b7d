/*
 * Holds one outgoing request for a diagnostic link: the raw bytes plus routing IDs, a tag, a
 * protocol code, and the timing and repetition settings a sender uses while it waits for the
 * reply. Each constructor fills its own subset of fields and takes the rest from the class
 * defaults. adaptCommMsgSettings rewrites the reception timings afterwards and returns the same
 * object for chaining. toHexString renders bytes as spaced hex, getMessageString picks that
 * rendering or a plain text decoding, and hasEqualMsg compares two messages by those rendered
 * strings.
 */
package com.nordeNix.communication;

import android.util.Log;

public class CommMessage {
    /**
     * Defaults in milliseconds, copied into timeoutForUSBBulkTransfer and
     * delayBetweenReadingChunks by the constructors that take no explicit value for them.
     */
    public static final int DEFAULT_TIMEOUT_FOR_USB_BULK_TRANSFER = 2000;
    public static final int DEFAULT_DELAY_BETWEEN_READING_CHUNKS=250;
    public static final String DEFAULT_RESET_ELM_CAN_ID="333";
    public static final boolean DEFAULT_IS_HEX_STRING=false;
    /**
     * These are instance constants rather than static ones, read only by the constructors to seed
     * maxTimeToReadMessage and minTimeToWaitForMessageToStart with 5000 and 1000 ms.
     */
    public final int default_maxTimeToReadMessage=5000;
    public final int default_minTimeToWaitForMessageToStart=1000;
    /**
     * The buffer reference is stored as given, so later writes to the caller's array show through
     * here.
     */
    public byte[] buffer;
    public byte protID;
    public byte msgID;
    public byte ecuID;
    public int commTag;
    public boolean isMultiframe;
    public byte commProt;
    public String senderCanIDForMultiFrameMB;
    public String receiverCanIDForMultiFrameMB;
    public int requiredNumberOfRepetitions;
    public int timeoutForUSBBulkTransfer;
    public int delayBetweenReadingChunks;
    public int  maxTimeToReadMessage;
    public int minTimeToWaitForMessageToStart;
    public int waitMSUntilEchoStarts;
    public boolean isHexStringVW;
    public String resetElmCanId;


    /**
     * Only the buffer, IDs, tag, repetitions and timings are set. ecuID, waitMSUntilEchoStarts,
     * isHexStringVW and resetElmCanId keep the Java defaults 0, 0, false and null.
     */
    public CommMessage(byte[] bufIn) {
        buffer=bufIn;

        protID=0;
        msgID=0;
        commTag=0;
        isMultiframe=false;
        commProt=38;
        senderCanIDForMultiFrameMB=null;
        receiverCanIDForMultiFrameMB=null;
        requiredNumberOfRepetitions=1;
        timeoutForUSBBulkTransfer=DEFAULT_TIMEOUT_FOR_USB_BULK_TRANSFER;
        delayBetweenReadingChunks=DEFAULT_DELAY_BETWEEN_READING_CHUNKS;
        maxTimeToReadMessage=default_maxTimeToReadMessage;
        minTimeToWaitForMessageToStart=default_minTimeToWaitForMessageToStart;
    }

    /**
     * The int IDs are narrowed to byte, which keeps only the low eight bits: 200 becomes -56 and
     * 300 becomes 44, and showYourself then logs the signed value.
     */
    public CommMessage(byte[] bufIn, int protIDIn, int ecuIDIn, int msgIDIn, int commTagIn, int commProtIn) {
        buffer=bufIn;

        protID=(byte) protIDIn;
        msgID=(byte) msgIDIn;
        ecuID=(byte) ecuIDIn;
        commTag=commTagIn;
        isMultiframe=false;
        waitMSUntilEchoStarts=500; // by default, 500 ms

        commProt = (byte) commProtIn;

        requiredNumberOfRepetitions=1;
        timeoutForUSBBulkTransfer=DEFAULT_TIMEOUT_FOR_USB_BULK_TRANSFER;
        delayBetweenReadingChunks=DEFAULT_DELAY_BETWEEN_READING_CHUNKS;
        maxTimeToReadMessage=default_maxTimeToReadMessage;
        minTimeToWaitForMessageToStart=default_minTimeToWaitForMessageToStart;
        isHexStringVW=DEFAULT_IS_HEX_STRING;
        resetElmCanId=DEFAULT_RESET_ELM_CAN_ID;
    }

    /**
     * Takes an explicit repetition count, which getResponseToCommMessage in InterUSB uses as its
     * upper bound on send attempts.
     */
    public CommMessage(byte[] bufIn, int protIDIn, int ecuIDIn, int msgIDIn, int commTagIn, int requiredNumberOfRepetitionForIDMsgToBeSentIn, int commProtIn) {
        buffer=bufIn;

        protID=(byte) protIDIn;
        msgID=(byte) msgIDIn;
        ecuID=(byte) ecuIDIn;
        commTag=commTagIn;
        commProt=(byte) commProtIn;

        requiredNumberOfRepetitions=requiredNumberOfRepetitionForIDMsgToBeSentIn;
        timeoutForUSBBulkTransfer=DEFAULT_TIMEOUT_FOR_USB_BULK_TRANSFER;
        delayBetweenReadingChunks=DEFAULT_DELAY_BETWEEN_READING_CHUNKS;
        maxTimeToReadMessage=default_maxTimeToReadMessage;
        minTimeToWaitForMessageToStart=default_minTimeToWaitForMessageToStart;
        isMultiframe=false;
        waitMSUntilEchoStarts=500; // by default, 500 ms
        isHexStringVW=DEFAULT_IS_HEX_STRING;
        resetElmCanId=DEFAULT_RESET_ELM_CAN_ID;
    }

    public CommMessage(byte[] bufIn, int protIDIn, int ecuIDIn, int msgIDIn, int commTagIn, int requiredNumberOfRepetitionForIDMsgToBeSentIn, int timeoutMSIn, int delayBetweenReadingChunksIn, int commProtIn) {
        buffer=bufIn;

        protID=(byte) protIDIn;
        msgID=(byte) msgIDIn;
        ecuID=(byte) ecuIDIn;

        commProt=(byte) commProtIn;
        commTag=commTagIn;

        requiredNumberOfRepetitions=requiredNumberOfRepetitionForIDMsgToBeSentIn;
        timeoutForUSBBulkTransfer=timeoutMSIn;
        delayBetweenReadingChunks=delayBetweenReadingChunksIn;
        maxTimeToReadMessage=default_maxTimeToReadMessage;
        isMultiframe=false;
        minTimeToWaitForMessageToStart=default_minTimeToWaitForMessageToStart;
        waitMSUntilEchoStarts=500; // by default, 500 ms
        isHexStringVW=DEFAULT_IS_HEX_STRING;
        resetElmCanId=DEFAULT_RESET_ELM_CAN_ID;
    }
    /**
     * The only constructor that sets isHexStringVW and resetElmCanId from arguments. With
     * isHexStringIn true, getMessageString decodes buffer as text instead of hex.
     */
    public CommMessage(byte[] bufIn, int protIDIn, int ecuIDIn, int msgIDIn, int commTagIn, int requiredNumberOfRepetitionForIDMsgToBeSentIn, int timeoutMSIn, int delayBetweenReadingChuncksIn, boolean isHexStringIn, String resetElmCanIdIn, int commProtIn) {
        buffer=bufIn;

        protID=(byte) protIDIn;
        msgID=(byte) msgIDIn;
        ecuID=(byte) ecuIDIn;

        commProt=(byte) commProtIn;
        commTag=commTagIn;

        requiredNumberOfRepetitions=requiredNumberOfRepetitionForIDMsgToBeSentIn;
        timeoutForUSBBulkTransfer=timeoutMSIn;
        delayBetweenReadingChunks=delayBetweenReadingChuncksIn;
        maxTimeToReadMessage=default_maxTimeToReadMessage;
        isMultiframe=false;
        minTimeToWaitForMessageToStart=default_minTimeToWaitForMessageToStart;
        waitMSUntilEchoStarts=500; // by default, 500 ms
        isHexStringVW=isHexStringIn;
        resetElmCanId=resetElmCanIdIn;
    }


    /**
     * Fixes protID and commProt to the literal codes shown and stores the two CAN ID strings.
     * ecuID stays 0, and the echo wait, text flag and reset ID keep Java defaults.
     */
    public CommMessage(byte[] bufIn, int msgIDIn, int commTagIn, String senderCanIDIn, String receiverCanIDIn) {
        buffer=bufIn;

        protID=60;
        msgID=(byte) msgIDIn;
        commTag=commTagIn;
        isMultiframe=false;
        commProt=50;
        senderCanIDForMultiFrameMB=senderCanIDIn;
        receiverCanIDForMultiFrameMB=receiverCanIDIn;
        requiredNumberOfRepetitions=1;
        timeoutForUSBBulkTransfer=DEFAULT_TIMEOUT_FOR_USB_BULK_TRANSFER;
        delayBetweenReadingChunks=DEFAULT_DELAY_BETWEEN_READING_CHUNKS;
        maxTimeToReadMessage=default_maxTimeToReadMessage;
        minTimeToWaitForMessageToStart=default_minTimeToWaitForMessageToStart;
    }

    /**
     * Overwrites only the five reception settings given as parameters, leaving IDs, repetitions
     * and the bulk timeout untouched. It returns this so the call can be nested inside a send
     * call.
     */
    public CommMessage adaptCommMsgSettings(int delayBetweenReadingChunksNEW, int maxTimeToReadMessageNEW, int minTimeToWaitForMessageToStartNEW, int waitForEchoInMilliseconds, boolean isMultiframeNEW){
        delayBetweenReadingChunks=delayBetweenReadingChunksNEW;
        maxTimeToReadMessage=maxTimeToReadMessageNEW;
        minTimeToWaitForMessageToStart=minTimeToWaitForMessageToStartNEW;
        isMultiframe=isMultiframeNEW;
        waitMSUntilEchoStarts=waitForEchoInMilliseconds;
        return this; // we return it so that it can be directly readed and sent to some function, all in one line
    }

    /**
     * Logs the buffer and the three IDs at info level; a null buffer makes toHexString throw a
     * NullPointerException.
     */
    public void showYourself(){
        Log.i(this.getClass().getSimpleName(), "  buffer: " + toHexString(buffer));
        Log.i(this.getClass().getSimpleName(), "  protID: " + ((int) protID));
        Log.i(this.getClass().getSimpleName(), "  msgID: " + ((int) msgID));
        Log.i(this.getClass().getSimpleName(), "  ecuID: " + ((int) ecuID));
    }

    /**
     * Formats each byte as two uppercase hex digits separated by single spaces. Negative bytes
     * print unsigned, so {0x01, -1} gives "01 FF", and an empty array gives an empty string. Every
     * formatted byte is two characters long, so the empty check matches only before the first
     * byte.
     */
    public static String toHexString(byte[] byteArray){
        String hexString="";
        for (byte thisByte:byteArray){
            if (hexString.equals("")){
                hexString=String.format("%02X", thisByte);
            } else {
                hexString=hexString+String.format(" %02X", thisByte);
            }
        }
        return hexString;
    }
    public String getMessageString(){
        // With the text flag set, the bytes are decoded with the platform default charset;
        // otherwise the spaced hex form is returned.
        if (isHexStringVW){
            return new String(buffer);
        } else {
            return toHexString(buffer);
        }

    }

    // compares the message strings of both messages
    public boolean hasEqualMsg(CommMessage commMsg2){
        // Only the rendered strings are compared, so IDs and tags are ignored. The same bytes can
        // compare unequal when one message renders as text and the other as hex.
        if (commMsg2==null) return false;

        String msg1=getMessageString();
        String msg2=commMsg2.getMessageString();

        return (msg1.equals(msg2));
    }

}
