/*
 * Collects error text strings by constructing an MD_AllFehlerTexteD1_MB and copying its
 * allElements into this instance's public list.
 */
package com.nordeNix.MainDataManager;

import java.util.ArrayList;
import java.util.List;

public class MD_AllFehlerTexteD_MB {
    public List<String> allElements = new ArrayList<String>();

    public MD_AllFehlerTexteD_MB() {
        MD_AllFehlerTexteD1_MB allFehlerTexte1 = new MD_AllFehlerTexteD1_MB();
        allElements.addAll(allFehlerTexte1.allElements);
    }
}
