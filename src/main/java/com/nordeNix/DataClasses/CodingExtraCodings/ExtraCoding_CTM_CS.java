/*
 * Recomputes the CS byte of the coding line that thePossibility points to and stores it back into
 * the session for the CTM control unit. The line is read from netData, its inner bytes go through
 * ProtocolLogic.computeDS2CS, and the result is inverted with XOR 255. A CodingPossibilityForECU
 * built on a copy of the current variant renamed CTM_CS then lets CodingECUV write the byte
 * through the same path as ordinary coding values.
 */
package com.nordeNix.DataClasses.CodingExtraCodings;

import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingValue;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.communication.CodingSessionInformation;

/**
 Model of an additional feature which is executed during the writing of variant coding data
 */

public class ExtraCoding_CTM_CS extends CodingExtraFunction {

    public ExtraCoding_CTM_CS(CodingPossibilityForECU thePos) {
        thePossibility = thePos;
    }

    @Override
    public void applyExtraCodingToSession(CodingSessionInformation codingSessionInfo) {
        // Compute new CS
        byte [] tmpLine = codingSessionInfo.netData.get(thePossibility.lineIndexInNetData);
        // Drops the first two bytes and the last byte: a 10-byte line gives 7 bytes, tmpLine[2] to
        // tmpLine[8].
        byte [] onlyData = new byte[tmpLine.length - 3];
        for (int i=0; i<onlyData.length; i++) onlyData[i] = tmpLine[i+2];
        byte newCS = ProtocolLogic.computeDS2CS(onlyData);


        // XOR newCS with 255
        newCS = (byte) (newCS ^ 255);


        // Append new CS to codingSessionInfo for write-back
        CodingValue modifiedCSValue = new CodingValue("CS", newCS);

        String lineNumberStr = thePossibility.lineNumber.toString();
        CodableECUCodingIndexVariant tmpVariant = codingSessionInfo.currentECUVariant.cloneWithCustomName("CTM_CS");
        // Position of the written byte, three from the end: 7 for a 10-byte line.
        int indexOfLastByte = tmpLine.length-1 - 2;

        CodingPossibilityForECU csPossibility = new CodingPossibilityForECU (tmpVariant, lineNumberStr, indexOfLastByte, 255, "", "", "");

        // CodingECUV, not this class, changes the session data.
        CodingECUV.applyCodingPossibilityToSessionWithCodingValue(codingSessionInfo, csPossibility, modifiedCSValue);
    }

}
