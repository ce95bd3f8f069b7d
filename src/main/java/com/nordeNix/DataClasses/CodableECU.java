/*
 * A named ECU with its ID and its coding-index variants, from which getCodableECUVariantForECU
 * picks the variant with the matching coding index.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;

public class CodableECU {
    public String name;
    public int ecuID;
    public ArrayList<CodableECUCodingIndexVariant> possibleCodingIndexVariants;

    public CodableECU() {
        possibleCodingIndexVariants = new ArrayList<CodableECUCodingIndexVariant>();
    }

    /**
     * Returns the first match. When none matches it returns a new empty variant instead of null,
     * so a miss shows up as codingIndex -1 and an empty name.
     */
    public CodableECUCodingIndexVariant getCodableECUVariantForECU(byte codingIndex) {
        for (CodableECUCodingIndexVariant tmpECUVariant : possibleCodingIndexVariants) if (tmpECUVariant.codingIndex == codingIndex)
            return tmpECUVariant;
        return new CodableECUCodingIndexVariant();
    }
}
