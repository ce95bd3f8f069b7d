/*
 * Collects error text strings by constructing an MD_AllFehlerTexteE1_MB and copying its
 * allElements into this instance's public list.
 */
package com.nordeNix.MainDataManager;

import java.util.ArrayList;
import java.util.List;

public class MD_AllFehlerTexteE_MB {
    public List<String> allElements = new ArrayList<>();

    public MD_AllFehlerTexteE_MB() {
        MD_AllFehlerTexteE1_MB allFehlerTexte1 = new MD_AllFehlerTexteE1_MB();
        allElements.addAll(allFehlerTexte1.allElements);
    }
}
