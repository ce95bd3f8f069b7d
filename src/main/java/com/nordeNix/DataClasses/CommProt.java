/*
 * Names a communication protocol together with its ECUs and its variant request strings, and can
 * order ECU variants by name. getListOfECUVariantsWithUniqueFaultRequests walks every ECU's
 * variants and keeps one variant per fault request index.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommProt implements Comparator<ECUVariant>, Comparable<ECUVariant> {
    public String name;
    public int nameIndex;
    public List<ECU> ecus;
    public List<String> variantFragen;

    /**
     * Leaves the name and both lists null, so addVariantFrage and addECU throw
     * NullPointerException until the lists are set.
     */
    public CommProt() {}

    public CommProt(String newName, int newNameIndex) {
        this.name = newName;
        this.nameIndex = newNameIndex;
        this.variantFragen = new ArrayList<String>();
        this.ecus = new ArrayList<ECU>();
    }

    public void addVariantFrage(String newVariantFrage) {
        this.variantFragen.add(newVariantFrage);
    }

    public void addECU(ECU newECU) {
        this.ecus.add(newECU);
    }

    /**
     * Compares this protocol's name with a variant's name, so it orders a protocol against
     * variants, not protocols against each other.
     */
    @Override
    public int compareTo(ECUVariant other) {
        return this.name.compareTo(other.name);
    }

    @Override
    public int compare(ECUVariant var, ECUVariant var2) {
        return var.name.compareTo(var2.name);
    }

    /**
     * The result follows the stored order of ECUs and then variants. For example, variants with
     * fRMsgIndex 3, 5 and 3 give only the first two.
     */
    public List<ECUVariant> getListOfECUVariantsWithUniqueFaultRequests() {
        // keeps the first variant found for each fault request index
        List<ECUVariant> result = new ArrayList<ECUVariant>();
        Set<Integer> allAddedFehlerLesenIndices = new HashSet<Integer>();

        for (ECU tmpECU : ecus) {
            for (ECUVariant tmpECUV : tmpECU.ECUVariants) {
                int faultRequestID = tmpECUV.fRMsgIndex;
                if (!allAddedFehlerLesenIndices.contains(faultRequestID)) {
                    allAddedFehlerLesenIndices.add(faultRequestID);
                    result.add(tmpECUV);
                }
            }
        }
        return result;
    }
}
