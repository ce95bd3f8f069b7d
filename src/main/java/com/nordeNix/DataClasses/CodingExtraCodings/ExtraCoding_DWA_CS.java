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

public class ExtraCoding_DWA_CS extends CodingExtraFunction {

    public ExtraCoding_DWA_CS(CodingPossibilityForECU thePos) {
        thePossibility = thePos;
    }

    @Override
    public void applyExtraCodingToSession(CodingSessionInformation codingSessionInfo) {

        // contains() skips every model name holding "E63". The E89 check below instead compares
        // currentModell.name exactly.
        if (codingSessionInfo.currentModellName.contains("E63")) // skipped for E63
            return;

        if ((codingSessionInfo.currentModell.name.equals("E89")) && (codingSessionInfo.currentECUVariant.codingIndex == 7)) // skipped for E89 with coding index 7
            return;

        // Get coding line bytes
        byte [] tmpLine = codingSessionInfo.netData.get(thePossibility.lineIndexInNetData);
        // The checksum covers bytes 2 to length-2, skipping the first two bytes and the last one.
        // A 12-byte line gives 9 bytes (indices 2..10). Lines shorter than 3 bytes throw. The sum
        // is not inverted here, unlike CTM.
        byte [] onlyData = new byte[tmpLine.length - 3];
        for (int i=0; i<onlyData.length; i++) onlyData[i] = tmpLine[i+2];


        // Compute new CS
        byte newCS = ProtocolLogic.computeDS2CS(onlyData);


        // Append new CS to session for write-back
        CodingValue modifiedCSValue = new CodingValue("CS", newCS);

        String lineNumberStr = thePossibility.lineNumber.toString();
        // The variant name "DWA_IRS" differs from the class name.
        CodableECUCodingIndexVariant tmpVariant = codingSessionInfo.currentECUVariant.cloneWithCustomName("DWA_IRS");
        // The target is length-3, so a 12-byte line gives 9.
        int indexOfLastByte = tmpLine.length-1 - 2;

        CodingPossibilityForECU csPossibility = new CodingPossibilityForECU (tmpVariant, lineNumberStr, indexOfLastByte, 255, "", "", "");

        CodingECUV.applyCodingPossibilityToSessionWithCodingValue(codingSessionInfo, csPossibility, modifiedCSValue);
    }

}
