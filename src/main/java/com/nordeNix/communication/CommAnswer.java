/*
 * Wraps one raw response from the connection together with protocol, message and ECU IDs, or with
 * a CAN ID and length for CAN answers. getAnswerString_BMW extracts the answer text. In USB mode
 * it formats every byte as hex; otherwise it treats the buffer as text, turns line breaks into '#'
 * and takes the line after the first break. convertKWPAnswerToCleanHEXResponse_MB rebuilds the
 * buffer as the echo, a '#', and that answer. Static helpers convert between strings and buffers
 * and read bytes with bounds checks.
 */
package com.nordeNix.communication;

import android.util.Log;

import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ProtocolLogic;

import java.io.UnsupportedEncodingException;

public class CommAnswer {
    public byte [] buffer;
    public byte protID;
    public byte msgID;
    public byte ecuID;
    public int commTag;
    public int canLen;
    public String canIDStr;

    /**
     * The CAN constructor does not set this field, so it keeps 20 there; the other constructor
     * overwrites it.
     */
    public int responseType = 20;

    public CommAnswer(byte [] buffer, byte protID, byte msgID, byte ecuID, int commTag, int responseType) {
        this.protID = protID;
        this.msgID = msgID;
        this.ecuID = ecuID;
        this.commTag = commTag;
        this.buffer = buffer;
        this.responseType = responseType;
    }

    /**
     * Leaves ecuID at 0 and responseType at its default.
     */
    public CommAnswer(byte[] buffer, byte protID, byte msgID, String canIDStr, int canLen, int commTag){
        this.buffer = buffer;
        this.protID = protID;
        this.msgID = msgID;
        this.canIDStr = canIDStr;
        this.canLen = canLen;
        this.commTag = commTag;
    }

    /**
     * Replaces this.buffer and returns this same object. The buffer text must contain a line
     * break, because otherwise the '#' index is -1 and substring throws.
     */
    public CommAnswer convertKWPAnswerToCleanHEXResponse_MB() {
        String hexWithKWPResponseAndHeader = getFullBufferAsString();
        int indexForFirstHash = hexWithKWPResponseAndHeader.indexOf("#");
        String echo = hexWithKWPResponseAndHeader.substring(0,indexForFirstHash);
        echo = echo.trim();
        String kwpAnswer_clean = getAnswerString_BMW();
        kwpAnswer_clean = kwpAnswer_clean.trim();
        byte[] newBuffer = convertHexStringToHEXStringBuffer(echo + "#" + kwpAnswer_clean);
        this.buffer = newBuffer;
        getFullBufferAsString();
        return this;
    }

    /**
     * Returns "" for a null buffer or when any step throws. In USB mode each byte becomes two hex
     * digits and a space, so {0x12, 0xAB} gives "12 AB ".
     */
    public String getAnswerString_BMW() {
        String answer = "";
        try {
            if(this.buffer == null) {
                return answer;
            }
            if (MainDataManager.mainDataManager.appModeIsUSB()) {

                byte tmpByte;
                for(int i = 0; i < this.buffer.length; i++){
                    tmpByte = this.buffer[i];
                    answer += String.format("%02X",(byte) tmpByte) + " ";
                }

            } else {

                // Each \n and \r becomes its own '#', so a CRLF pair becomes "##".
                String fullAnswer = new String(this.buffer).replace("\n", "#").replace("\r", "#");

                int i = fullAnswer.indexOf("#");
                while (fullAnswer.substring(i + 1, i + 2).equals("#")) {// skip all ##
                    i++;
                }
                // For the text "X\r\n12 34\r\n", the marked text is "X##12 34##". Start ends at 2,
                // end is the next '#' at 8, and the answer is "12 34" when the hex check below
                // passes.
                int start = i;
                int end = fullAnswer.indexOf("#", start + 2);// give it a small skip
                if (start >= 0 && end > start) {
                    String res = fullAnswer.substring(start + 1);
                    String firstTwoChars = res.substring(0, 1);
                    // If the answer does not start like hex, the following line is taken instead,
                    // but only when more than 12 characters remain after its '#'.
                    if (!ProtocolLogic.is2DigitHex(firstTwoChars)) {
                        int start2 = res.indexOf("#");
                        i = start2 + 1;
                        if (i + 12 < res.length()) {
                            while (res.substring(i, i + 1).equals("#")) {// skip all ##
                                i++;
                            }
                            start2 = i - 1;
                            int end2 = res.indexOf("#", start2 + 2);// give it a small skip
                            answer = res.substring(start2 + 1, end2);
                        } else {
                            answer = fullAnswer.substring(start + 1, end);
                        }
                    } else {
                        answer = fullAnswer.substring(start + 1, end);
                    }
                } else if (start >= 0) {
                    // With no closing '#', everything after start is returned.
                    answer = fullAnswer.substring(start + 1);// still give the answer...
                }
            }

        } catch (Exception ex) {
            answer = "";
        }
        return answer;
    }

    public String getFullBufferAsString() {
        // Unlike getAnswerString_BMW, this has no null check, so a null buffer throws.
        return new String(this.buffer).replace("\n", "#").replace("\r", "#");
    }

    public static byte[] convertHexStringToHEXStringBuffer(String hexStringIn){
        // Keeps the text as it is: every character becomes one byte
        byte [] byteArrayTmp = hexStringIn.getBytes();

        return byteArrayTmp;
    }

    /**
     * Parses a string of space-separated two-digit hex values into a byte buffer.
     */
    public static byte[] convertHexStringToDataBuffer(String hexStringIn){
        // Expects two hex digits every three characters: "12 AB" has 5 characters, gives 2 bytes
        // and reads positions 0-1 and 3-4. Separators are not checked, and a non-hex pair throws
        // NumberFormatException.
        byte [] byteArrayTmp = new byte[(hexStringIn.length() + 1) / 3];
        for(int i = 0; i < byteArrayTmp.length;i++){
            String substrTmp = hexStringIn.substring(i*3,i*3+2);

            int intTmp = Integer.parseInt(substrTmp,16);
            byteArrayTmp[i] = (byte) intTmp;

        }
        return byteArrayTmp;
    }

    @SuppressWarnings("unused")
    public void showYourself() {
        // Writes to the Android log under the class's simple name.
        Log.i(this.getClass().getSimpleName(), "  buffer: " + toHexString(this.buffer));
        Log.i(this.getClass().getSimpleName(), "  buffer: " + toOriginalString(this.buffer));
        try {
            Log.i(this.getClass().getSimpleName(), "  buffer: " + new String(this.buffer, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(this.getClass().getSimpleName(), "  protID: " + this.protID);
        Log.i(this.getClass().getSimpleName(), "   msgID: " + this.msgID);
        Log.i(this.getClass().getSimpleName(), "   ecuID: " + this.ecuID);
        Log.i(this.getClass().getSimpleName(), "     TAG: " + this.commTag);
    }

    /**
     * Uppercase hex separated by single spaces with no trailing space, unlike the USB answer text;
     * an empty array gives "".
     */
    public static String toHexString(byte[] ba) {
        String str = "";
        byte ext[] = ba;
        for (byte anExt : ext) {
            if (str.equals("")) {
                str = String.format("%02X", anExt);
            } else {
                str = str + String.format(" %02X", anExt);
            }
        }
        return str;
    }

    public static String toOriginalString(byte[] ba) {
        String str = "";
        byte ext[] = ba;
        for (byte anExt : ext) {
            int val = (char) anExt;
            str = str + (char) val;
        }
        return str;
    }

    /**
     * Returns -1 for a null buffer or an index past the end, so a stored 0xFF byte reads the same;
     * a negative index is not checked and throws.
     */
    public static byte getByteAtIndex(int index,byte[] bufIn){
        if(bufIn == null) {
            return -1;
        } else if(bufIn.length < index+1) {
            return -1;
        }
        return bufIn[index];
    }

    /**
     * Same bounds rules as the static version, applied to this.buffer.
     */
    public byte getByteAtIndex(int index){
        if(this.buffer == null) {
            return -1;
        } else if(this.buffer.length < index+1) {
            return -1;
        }
        return this.buffer[index];
    }
}
