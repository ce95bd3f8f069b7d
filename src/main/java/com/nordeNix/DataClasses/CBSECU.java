/*
 * A named ECU with an ID and the CBS parameters it can offer; the parameter list starts empty.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;

public class CBSECU {
    public String name;
    public int ecuID;
    public ArrayList<CBSParameter> possibleCBSParameters;

    public CBSECU() {
        possibleCBSParameters = new ArrayList<CBSParameter>();
    }
}
