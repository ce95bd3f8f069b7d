/*
 * Recomputes the CS byte of one coding line for the HKL control unit and writes it back into the
 * session, except when the current model name is E70. The middle of the line is run through
 * ProtocolLogic.computeDS2CS. The result is wrapped in a CodingValue and applied through
 * CodingECUV, using a CodingPossibilityForECU built on a copy of the current variant renamed
 * HKL_E6X.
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

public class ExtraCoding_HKL_CS extends CodingExtraFunction {

    public ExtraCoding_HKL_CS(CodingPossibilityForECU thePos) {
        thePossibility = thePos;
    }

    @Override
    public void applyExtraCodingToSession(CodingSessionInformation codingSessionInfo) {
        // skipped for E70
        if (codingSessionInfo.currentModellName.equals("E70"))
            return;

        // Get coding line bytes
        byte[] tmpLine = codingSessionInfo.netData.get(thePossibility.lineIndexInNetData);
        // Drops two bytes at each end, unlike the CTM variant: a 12-byte line gives 8 bytes,
        // tmpLine[2] to tmpLine[9]. Lines shorter than 4 bytes make the array size negative and
        // throw.
        byte[] onlyData = new byte[tmpLine.length - 4];
        for (int i = 0; i < onlyData.length; i++) onlyData[i] = tmpLine[i + 2];


        // Compute new CS
        byte newCS = ProtocolLogic.computeDS2CS(onlyData);


        // Append new CS to session for write-back
        CodingValue modifiedCSValue = new CodingValue("CS", newCS);

        String lineNumberStr = thePossibility.lineNumber.toString();
        // The renamed copy keeps the current variant's other data.
        CodableECUCodingIndexVariant tmpVariant = codingSessionInfo.currentECUVariant.cloneWithCustomName("HKL_E6X");
        // The CS goes three bytes from the end: index 9 for a 12-byte line.
        int indexOfLastByte = tmpLine.length-1 - 2;

        CodingPossibilityForECU csPossibility = new CodingPossibilityForECU(tmpVariant, lineNumberStr, indexOfLastByte, 255, "", "", "");
        CodingECUV.applyCodingPossibilityToSessionWithCodingValue(codingSessionInfo, csPossibility, modifiedCSValue);
    }

}
