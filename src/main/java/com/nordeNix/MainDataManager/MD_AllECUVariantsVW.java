/*
 * Fills the VW variant table with a single variant, ID 999, that carries six Fehler entries
 * numbered 0 to 5 in the order they are added.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;
import java.util.List;

public class MD_AllECUVariantsVW extends MD_AllECUVariants {

    private ECUVariant tmpECUVariant;
    private ECU tmpECU;

    private void initECUVariant0 (String language, List<ECU> allECUsX, List<ECUParameter> allECUParametersX) {

        tmpECUVariant = new ECUVariant ("Name of ECU Variant", 999);
        tmpECUVariant.addFehler(0x20000, 0);
        tmpECUVariant.addFehler(0x2FF00, 1);
        tmpECUVariant.addFehler(0x30100, 2);
        tmpECUVariant.addFehler(0x30101, 3);
        tmpECUVariant.addFehler(0x30102, 4);
        tmpECUVariant.addFehler(0x30103, 5);
        allElements.put(999, tmpECUVariant);

    }

    public MD_AllECUVariantsVW (String language, List<ECU> allECUsX, List<ECUParameter> allECUParametersX) {

        // The table must exist before initECUVariant0 runs, because that method puts into it. Its
        // map key 999 matches the ID given to the ECUVariant constructor.
        allElements = new Hashtable<Integer, ECUVariant>();

        //
        // ------- ECUVariants anlegen -------
        //
        initECUVariant0(language, allECUsX, allECUParametersX);

    }
}
