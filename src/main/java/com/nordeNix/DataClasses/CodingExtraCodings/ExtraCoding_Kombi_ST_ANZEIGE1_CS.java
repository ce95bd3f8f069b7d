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
public class ExtraCoding_Kombi_ST_ANZEIGE1_CS extends CodingExtraFunction {

    public ExtraCoding_Kombi_ST_ANZEIGE1_CS(CodingPossibilityForECU thePos) {
        thePossibility = thePos;
    }

    @Override
    public void applyExtraCodingToSession(CodingSessionInformation codingSessionInfo) {

        // Set checksum
        String lineNumberStr = thePossibility.lineNumber.toString();
        // The check compares the string form of lineNumber, so it matches only when toString gives
        // exactly "3B 02", including the space and upper case.
        if (!lineNumberStr.equals("3B 02")) { // line 3B 02 is skipped
            CodableECUCodingIndexVariant tmpVariant = codingSessionInfo.currentECUVariant.cloneWithCustomName("KOMBI_ST_ANZEIGE_1");

            // Byte index 0 puts the CS at the first position of the line.
            CodingPossibilityForECU csPossibility14H = new CodingPossibilityForECU(tmpVariant, lineNumberStr, 0, 255, "", "", "");

            byte[] tmpLine = codingSessionInfo.netData.get(thePossibility.lineIndexInNetData);
            // Skips the first three bytes and keeps the rest: a 9-byte line gives 6 bytes,
            // tmpLine[3] to tmpLine[8].
            byte[] onlyData = new byte[tmpLine.length - 3];
            for (int i = 0; i < onlyData.length; i++) onlyData[i] = tmpLine[i + 3];
            byte newCS = ProtocolLogic.computeDS2CS(onlyData);

            // Append new CS to session for write-back
            CodingValue modifiedCSValue = new CodingValue("CS", newCS);

            // No write-back happens for the skipped line.
            CodingECUV.applyCodingPossibilityToSessionWithCodingValue(codingSessionInfo, csPossibility14H, modifiedCSValue);
        }
    }

}
