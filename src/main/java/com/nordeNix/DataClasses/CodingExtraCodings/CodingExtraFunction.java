package com.nordeNix.DataClasses.CodingExtraCodings;

import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.communication.CodingSessionInformation;

/**
 * Model of an additional feature which is executed during the writing of variant coding data
 */

public abstract class CodingExtraFunction {

    /**
     * Set by each subclass constructor. It identifies the coding line whose checksum gets
     * rewritten.
     */
    public CodingPossibilityForECU thePossibility = null;

    // Returns extra function for ecuVariant
    public static CodingExtraFunction getExtraCodingFunctionIfAvailable(CodingPossibilityForECU thePossibility,
                                                                 CodableECUCodingIndexVariant ecuVariant)
    {
        // Matched by exact variant name; note that "GM5" maps to ExtraCoding_GM3_CS. Any other
        // name returns null, so callers must null-check before applying.
        if (ecuVariant.name.equals("KOMBI"))
            return new ExtraCoding_Kombi_ST_ANZEIGE1_CS(thePossibility);
        else if (ecuVariant.name.equals("DWA"))
            return new ExtraCoding_DWA_CS(thePossibility);
        else if (ecuVariant.name.equals("GM5"))
            return new ExtraCoding_GM3_CS(thePossibility);
        else if (ecuVariant.name.equals("CTM"))
            return new ExtraCoding_CTM_CS(thePossibility);
        else if (ecuVariant.name.equals("HKL"))
            return new ExtraCoding_HKL_CS(thePossibility);
        else if (ecuVariant.name.equals("HUD"))
            return new ExtraCoding_HUD_CS(thePossibility);
        else
            return null; // No additional features available for this ECU
    }

    /**
     * applies the extra function to the coding session
     */
    abstract public void applyExtraCodingToSession(CodingSessionInformation codingSessionInfo);

}
