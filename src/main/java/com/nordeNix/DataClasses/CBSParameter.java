/*
 * Pairs a numeric CBS ID with a name.
 */
package com.nordeNix.DataClasses;

public class CBSParameter {
    public int cbsID;
    public String name;

    public CBSParameter(int _cbsID, String _name) {
        cbsID = _cbsID;
        name = _name;
    }
}
