/*
 * Recomputes the CS byte of one HUD coding line and stores it at byte index 0 of that line through
 * CodingECUV. Unlike most of the other extra codings, it runs for every model and skips the first
 * three bytes instead of trimming both ends.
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

public class ExtraCoding_HUD_CS extends CodingExtraFunction {

    public ExtraCoding_HUD_CS(CodingPossibilityForECU thePos) {
        thePossibility = thePos;
    }

    @Override
    public void applyExtraCodingToSession(CodingSessionInformation codingSessionInfo) {

        String lineNumberStr = thePossibility.lineNumber.toString();
        CodableECUCodingIndexVariant tmpVariant = codingSessionInfo.currentECUVariant.cloneWithCustomName("HUD_CS");

        // Byte index 0 puts the CS first in the line, not near its end.
        CodingPossibilityForECU csPossibility = new CodingPossibilityForECU (tmpVariant, lineNumberStr, 0 ,255, "", "", "");

        byte [] tmpLine = codingSessionInfo.netData.get(thePossibility.lineIndexInNetData);
        // Takes everything after the third byte, including the last byte: a 10-byte line gives 7
        // bytes, tmpLine[3] to tmpLine[9].
        byte [] onlyData = new byte[tmpLine.length - 3];
        for (int i=0; i<onlyData.length; i++) onlyData[i] = tmpLine[i+3];
        byte newCS = ProtocolLogic.computeDS2CS(onlyData);

        // Append new CS to session for write-back
        CodingValue modifiedCSValue = new CodingValue("CS", newCS);

        // CodingECUV applies the value using the possibility built above.
        CodingECUV.applyCodingPossibilityToSessionWithCodingValue(codingSessionInfo, csPossibility, modifiedCSValue);

    }

}
