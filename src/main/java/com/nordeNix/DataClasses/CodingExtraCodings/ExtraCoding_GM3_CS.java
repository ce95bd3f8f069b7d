package com.nordeNix.DataClasses.CodingExtraCodings;

import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingValue;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.communication.CodingSessionInformation;

/**
 * Model of an additional feature which is executed during the writing of variant coding data
 */

public class ExtraCoding_GM3_CS extends CodingExtraFunction {

    public ExtraCoding_GM3_CS(CodingPossibilityForECU thePos) {
        thePossibility = thePos;
    }

    @Override
    public void applyExtraCodingToSession(CodingSessionInformation codingSessionInfo) {
        // Only Executed for E38, E39, E53
        if (   !(codingSessionInfo.currentModell.name.equals("E53"))
                && !(codingSessionInfo.currentModell.name.equals("E38"))
                && !(codingSessionInfo.currentModell.name.equals("E39")))
            return;

        // Get coding line bytes
        byte [] tmpLine = codingSessionInfo.netData.get(thePossibility.lineIndexInNetData);
        // Only the first byte is skipped here; the checksum covers bytes 1 to length-2. A 10-byte
        // line gives 8 bytes (indices 1..8). Lines shorter than 2 bytes throw.
        byte [] onlyData = new byte[tmpLine.length - 2];
        for (int i=0; i<onlyData.length; i++) onlyData[i] = tmpLine[i+1];


        // Compute new CS
        byte newCS = ProtocolLogic.computeDS2CS(onlyData);


        // Append new CS to session for write-back
        CodingValue modifiedCSValue = new CodingValue("CS", newCS);

        String lineNumberStr = thePossibility.lineNumber.toString();
        CodableECUCodingIndexVariant tmpVariant = codingSessionInfo.currentECUVariant.cloneWithCustomName("GM3");
        int indexOfLastByte;
        // The position is fixed, not derived from the line length: 0x19 (25) for coding index
        // 0x10, otherwise 0x11 (17). A line of another length still gets these positions.
        if (tmpVariant.codingIndex == 0x10)
            indexOfLastByte = 0x19; // for coding index 0x10
        else
            indexOfLastByte = 0x11;

        // 0xFF is the same value the other checksum functions pass as 255.
        CodingPossibilityForECU csPossibility = new CodingPossibilityForECU (tmpVariant, lineNumberStr, indexOfLastByte, 0xFF, "", "", "");

        CodingECUV.applyCodingPossibilityToSessionWithCodingValue(codingSessionInfo, csPossibility, modifiedCSValue);
    }

}
