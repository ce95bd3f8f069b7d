/*
 * Chooses the vehicle category and model table for the active brand. The constructor with
 * arguments builds the subclass selected by DiagConstants and adopts its allElements, while the
 * subclasses use the empty constructor.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.FahrzeugKategorie;

import java.util.List;

public class MD_AllFahrzeugKategorienAndModelle {

    public List<FahrzeugKategorie> allElements;

    public MD_AllFahrzeugKategorienAndModelle() {

    }

    public MD_AllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX, String languageX) {

        MD_AllFahrzeugKategorienAndModelle tmpMD_AllFahrzeugKategorienAndModelle = null;
        if (DiagConstants.isBMW()) tmpMD_AllFahrzeugKategorienAndModelle = new MD_AllFahrzeugKategorienAndModelleBMW(allECUsX, allBaseFahrzeugeX);
        if (DiagConstants.isMB()) {
            // For MB the language test is exact and case-sensitive, so only Deutsch picks the D
            // subclass, and a null languageX throws only when the MB flag is set. If no brand flag
            // is true, the final assignment throws NullPointerException.
            if (languageX.equals("Deutsch")) tmpMD_AllFahrzeugKategorienAndModelle = new MD_AllFahrzeugKategorienAndModelleD_MB(allECUsX, allBaseFahrzeugeX);
            else tmpMD_AllFahrzeugKategorienAndModelle = new MD_AllFahrzeugKategorienAndModelleE_MB(allECUsX, allBaseFahrzeugeX);
        }
        if (DiagConstants.isBMWBike()) tmpMD_AllFahrzeugKategorienAndModelle = new MD_AllFahrzeugKategorienAndModelleBMWBike(allECUsX, allBaseFahrzeugeX);
        if (DiagConstants.isVW()) tmpMD_AllFahrzeugKategorienAndModelle = new MD_AllFahrzeugKategorienAndModelleVW(allECUsX, allBaseFahrzeugeX);

        allElements = tmpMD_AllFahrzeugKategorienAndModelle.allElements;

    }

    // Filled by the brand subclasses.
    void initAllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
    }
}
