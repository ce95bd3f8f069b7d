/*
 * Builds the fixed list of VW base vehicles. The constructor replaces the inherited allElements
 * with a fresh ArrayList, then init_all appends one BaseFahrzeug per two-character code, and each
 * one is given the same ECU category list.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.CAN_ID;
import com.nordeNix.DataClasses.CommProt;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUKategorie;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MD_AllBaseFahrzeugeVW extends MD_AllBaseFahrzeuge {
    /**
     * A scratch reference reused for each vehicle as it is created and appended; after
     * construction it points at the last one added, "1T".
     */
    private BaseFahrzeug tmpBaseFahrzeug;
    private ECUVariant tmpECUVariant;
    private CommProt tmpCommProt;
    private CAN_ID tmpCanID;
    private ECU tmpECU;

    /**
     * Appends sixteen vehicles in a fixed order, so list positions follow this sequence from "8P"
     * at index 0 to "1T" at index 15. Every entry is passed the same allECUKategorienX reference.
     */
    private void init_all(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer, ECUVariant> allECUVariantsX) {
        tmpBaseFahrzeug = new BaseFahrzeug("8P", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("8E", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("4F", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);

        tmpBaseFahrzeug = new BaseFahrzeug("8J", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);

        tmpBaseFahrzeug = new BaseFahrzeug("5P", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("6L", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("1P", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("1Z", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);

        tmpBaseFahrzeug = new BaseFahrzeug("3T", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("5L", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("5C", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("2K", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("5M", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("1K", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("3C", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
        tmpBaseFahrzeug = new BaseFahrzeug("1T", allECUKategorienX);
        allElements.add(tmpBaseFahrzeug);
    }

    //
    //CONSTRUCTOR
    public MD_AllBaseFahrzeugeVW(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer, ECUVariant> allECUVariantsX) {
        // This must come before init_all, which appends to allElements. It replaces whatever the
        // superclass constructor may have set, so the list holds exactly the sixteen entries added
        // there.
        this.allElements = new ArrayList<BaseFahrzeug>();
        init_all(allECUKategorienX, allECUX, allECUVariantsX);
    }
}
