/*
 * Describes one measurable value: its message string, address and position data, factors, unit,
 * limits and related keys, with its display name fixed at construction. Sorting uses that name.
 * The message string decides whether ECUVariant.addParameter files the parameter as
 * multiframe-only.
 */
package com.nordeNix.DataClasses;

import android.util.Log;

import com.nordeNix.BMW_diag.DiagConstants;

import java.util.ArrayList;
import java.util.List;

public class ECUParameter implements Comparable<ECUParameter>{

    public int indexID;
    public byte type;
    public String name;
    public String msg;
    public byte adrPos;
    public byte adrLen;
    public int adr;
    public int adrAlt;
    public byte pos;
    public byte dType;
    public float fa;
    public float fb;
    public float fc;
    public String einh;
    public String pn;
    public String ln;
    public float min;
    public float max;
    public static final float noMaxDefault = 99999.99f;
    public static final float noMinDefault = -99999.99f;
    public static final float defaultMin = 0.0f;
    public String arg;

    public int messwerteTabid;

    public String rn;
    public String k;
    public byte lh;

    public ECUParameter(int index_id, String language, int type, String name_german, String name_english, String msg, int adrPos, int adrLen, int adr, int adrAlt, int pos, int dType, float factorA, float factorB, String einh, String protID, String verwendung, float min, float max, String arg, int messwertetab_id, String rn, String key, int lengthHeader, float factorC) {
        this.indexID = index_id;
        this.type = (byte) type;
        // Only the exact string "Deutsch" selects the German name; any other language, including
        // one that differs only in case, selects the English one.
        if (language.equals("Deutsch")) {
            this.name = name_german;
        } else {
            this.name = name_english;
        }
        this.msg = msg;
        // These int-to-byte casts keep only the low 8 bits, so 200 is stored as -56 and must be
        // read back with & 0xff.
        this.adrPos = (byte) adrPos;
        this.adrLen = (byte) adrLen;
        this.adr = adr;
        this.adrAlt = adrAlt;
        this.pos = (byte) pos;
        this.dType = (byte) dType;
        this.fa = factorA;
        this.fb = factorB;
        this.einh = einh;
        this.pn = protID;
        this.ln = verwendung;
        this.min = min;
        this.max = max;
        this.arg = arg;
        this.messwerteTabid = messwertetab_id;
        this.rn = rn;
        this.k = key;
        this.lh = (byte) lengthHeader;
        this.fc = factorC;

    }

    public void showYourself() {
        String TAG = this.getClass().getSimpleName();
        Log.i(TAG, " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        Log.i(TAG, "   Name: " + name);
    }

    // Used to automatically sort Parameters
    @Override
    public int compareTo(ECUParameter ecuParam) {
        // Orders by the chosen name, case-sensitively, as String.compareTo does.
        return this.name.compareTo(ecuParam.name);
    }

    public float getDefaultMin() {
        return defaultMin;
    }

    public boolean msgIsInDS2FormatWithB() {
        // Checks the first character only; an empty msg throws StringIndexOutOfBoundsException.
        return msg.substring(0, 1).equals("B");
    }

    public boolean isMWBParameterOnlyForMultiframe() {
        boolean ret = false;
        // True only under BMW with a msg of exactly six characters; the MB branch and any other
        // setting give false.
        if (DiagConstants.isBMW()){
            if (msg.length() == 6){
                ret = true;
            }
        } else if (DiagConstants.isMB()) {
        }
        return ret;
    }

    public boolean isFModelParameter() {
        String searchKey = "F12C01";
        // Takes characters 4 to 9, so msg must be at least 10 characters long or this throws.
        String tmpKey = msg.substring(4, 10);
        return tmpKey.equals(searchKey);
    }

    /**
     * The varargs are positions in allECUParameters, not indexID values. Results keep argument
     * order, so IDs 3, 0 give element 3 then element 0; duplicates repeat, and no IDs gives an
     * empty list.
     */
    public static List<ECUParameter> createParameterListWithIDs(List<ECUParameter> allECUParameters, int... indexIDs){
        List<ECUParameter> tmpParameterList = new ArrayList<>();
        for (int tmpIndexID : indexIDs) {
            tmpParameterList.add(allECUParameters.get(tmpIndexID));
        }
        return tmpParameterList;
    }

}
