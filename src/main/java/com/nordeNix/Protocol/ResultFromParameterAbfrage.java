/*
 * Pairs a float reading with a flag saying whether it is valid, and splits a list of these pairs
 * into two parallel arrays, one of values and one of flags, both kept in list order.
 */
package com.nordeNix.Protocol;

import java.util.ArrayList;

public class ResultFromParameterAbfrage {
    public float theValue;
    public boolean valueOK;

    public ResultFromParameterAbfrage(float theValue, boolean valueOK) {
        this.theValue = theValue;
        this.valueOK = valueOK;
    }

    /**
     * Copies the values in list order, so index x of the result matches index x of the list; an
     * empty list yields an empty array.
     */
    public static float[] getValuesFromParameterAbfrageResultList(ArrayList<ResultFromParameterAbfrage> resultListReference) {
        int numberOfParams = resultListReference.size();
        float[] tmpResultArrayFloat = new float[numberOfParams];
        for (int x = 0; x < numberOfParams; x++) {
            tmpResultArrayFloat[x] = resultListReference.get(x).theValue;
        }
        return tmpResultArrayFloat;
    }

    /**
     * Reads the flags in the same order as the value extraction, so the two arrays can be read
     * side by side.
     */
    public static boolean[] getOKFlagsFromParameterAbfrageResultList(ArrayList<ResultFromParameterAbfrage> resultListReference) {
        int numberOfParams = resultListReference.size();
        boolean[] tmpResultArrayBoolean = new boolean[numberOfParams];
        for (int x = 0; x < numberOfParams; x++) {
            tmpResultArrayBoolean[x] = resultListReference.get(x).valueOK;
        }
        return tmpResultArrayBoolean;
    }
}
