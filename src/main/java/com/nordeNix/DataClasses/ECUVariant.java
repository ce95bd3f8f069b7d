/*
 * Collects what is known about one ECU variant: parameters, DME references, fault tables, message
 * indexes and a back-link to its ECU. The constructors create different containers. The
 * name-and-id constructor builds the parameter, multiframe, named, DMERef and fehlerEintraege
 * containers, while the four- and five-argument constructors build parameterList, ecuComs and
 * fehlerEintraegeMB. Each adder works only on containers its constructor created, and the adders
 * synchronize on the variant.
 */
package com.nordeNix.DataClasses;

import android.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ECUVariant implements Comparator<ECUVariant>,Comparable<ECUVariant> {


    /**
     * Switches on the detailed part of showYourself.
     */
    private static final boolean DEBUG = true;

    public String name;

    public int id;
    public List<ECUParameter> parameterList;
    public List<ECUParameter> parameterListOnlyForMultiframeCapableConnection;
    public List<ECUParameter> namedParameterList;
    public List<DMERef> DMERefList;
    public boolean isOld;
    public boolean isNew;
    /**
     * Maps a fault number to an int that showYourself logs as a line number; only the name-and-id
     * constructor creates it.
     */
    public HashMap<Integer, Integer> fehlerEintraege;
    /**
     * Keyed by DTC in addFehler and by KWP fault number in addFehler_MB; a repeated key replaces
     * the earlier entry.
     */
    public HashMap<Integer, FehlerCodeTextMB> fehlerEintraegeMB;;

    public DPFParameterSet dpfParameterSet;

    public byte fRMsgIndex;
    public byte fCMsgIndex;
    public byte idMsgIndex;

    public List<ECUCom> ecuComs;

    public String frageID;
    public String antwortID;
    public int nameIndex;
    public int ecuVariantType;

    public List<AntwortMB> antwortenMB;
    public ECU ecu;

    public byte fRDMsgIndex;
    public int fcIsPrefixedTypeMB;
    public byte dpfMessageIndex_regen;
    /**
     * Leaves every list and map null.
     */
    public ECUVariant() {

    }

    public ECUVariant (String n, int nI, String fID, String aID){
        name = n;
        nameIndex = nI;
        frageID = fID;
        antwortID = aID;
        ecuComs = new ArrayList<ECUCom>();
        fehlerEintraegeMB = new HashMap<Integer, FehlerCodeTextMB>();
        parameterList = new ArrayList<ECUParameter>();
    }

    public ECUVariant (String n, int nI, String fID, String aID, int eVT){
        name = n;
        nameIndex = nI;
        frageID = fID;
        antwortID = aID;
        ecuComs = new ArrayList<ECUCom>();
        fehlerEintraegeMB = new HashMap<Integer, FehlerCodeTextMB>();
        ecuVariantType = eVT;
        parameterList = new ArrayList<ECUParameter>();
    }

    /**
     * Needs fehlerEintraegeMB, which only the four- and five-argument constructors create.
     */
    public synchronized void addFehler(String OBDFehlercode, int DTC, int KWP2000, int fehlerEintragLineNumber){
        FehlerCodeTextMB tmpFC = new FehlerCodeTextMB(OBDFehlercode, DTC, KWP2000, fehlerEintragLineNumber, 0);
        fehlerEintraegeMB.put(DTC,tmpFC);
    }

    public synchronized void addFehler_MB(int KWPFEHLERNUMMER, int linenumber_634text, int TYPE_F_or_E){
        // Every entry added here carries "211" and 211 together with the given type.
        FehlerCodeTextMB tmpFC = new FehlerCodeTextMB("211", 211, KWPFEHLERNUMMER, linenumber_634text, TYPE_F_or_E);
        fehlerEintraegeMB.put(KWPFEHLERNUMMER,tmpFC);
    }

    public ECUVariant(String n, int id){
        this.id = id;
        name = n;
        parameterList = new ArrayList<ECUParameter>();
        parameterListOnlyForMultiframeCapableConnection = new ArrayList<ECUParameter>();
        fehlerEintraege = new HashMap<Integer, Integer>();
        namedParameterList = new ArrayList<ECUParameter>();
        DMERefList = new ArrayList<DMERef>();
        isNew = false;
        isOld = false;
    }

    /**
     * Needs the name-and-id constructor; a repeated fA overwrites its earlier value.
     */
    public synchronized void addFehler(int fA, int fB){
        fehlerEintraege.put(fA, fB);
    }

    public synchronized void addParameter(ECUParameter ecuParameter) {
        // Multiframe-only parameters go to their own list, which exists only after the name-and-id
        // constructor.
        if(ecuParameter.isMWBParameterOnlyForMultiframe()){
            this.parameterListOnlyForMultiframeCapableConnection.add(ecuParameter);
        } else {
            this.parameterList.add(ecuParameter);
        }
    }

    public synchronized void addNamedParameter(ECUParameter ecuParameter){
        this.namedParameterList.add(ecuParameter);
    }

    public synchronized void addDMERef(int lcci, int b1, int b2, int b3, int b4) {
        this.DMERefList.add(new DMERef(lcci, b1, b2, b3, b4));
    }

    // -1 when the variant is not attached to an ECU
    public synchronized int getGroupID() {
        // ecu.groupID is a signed byte, so group 200 comes back as -56.
        return ecu != null ? ecu.groupID : -1;
    }

    public boolean isDS2ECUV() {
        Boolean ret = false;
        // fRMsgIndex is read unsigned: 80 passes both this check and isDS2orDS3V2ECUV, 120 passes
        // only the second, and a stored -56 (200) passes neither.
        if ((this. fRMsgIndex & 0xff) < 100) ret = true;
        return ret;
    }

    public boolean isDS2orDS3V2ECUV() {
        Boolean ret = false;
        if ((this.fRMsgIndex & 0xff) < 150) ret = true;
        return ret;
    }

    public boolean isOld_211_ECUV_MB() {
        Boolean ret = false;
        // Type 4 counts as new only, types above 4 count as both old and new, and types below 4
        // count as old only.
        if (this.ecuVariantType != 4) ret = true;
        return ret;
    }

    public boolean isNew_212_ECUV_MB() {
        Boolean ret = false;
        if (this.ecuVariantType >= 4) ret = true;
        return ret;
    }

    @Override
    public int compareTo(ECUVariant ecuv) {
        return this.name.compareTo(ecuv.name);
    }

    @Override
    public int compare(ECUVariant ecuv1, ECUVariant ecuv2) {
        // Unsigned indexes of 0 to 255 keep the difference within -255 to 255, so the subtraction
        // cannot overflow; this instance's own fields play no part.
        return (ecuv1.fRMsgIndex & 0xff) - (ecuv2.fRMsgIndex & 0xff);
    }

    public void showYourself() {
        String TAG = this.getClass().getSimpleName();
        Log.i(TAG, " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        Log.i(TAG, "   Name: " + name);
        // The detail part iterates DMERefList, parameterList and fehlerEintraege, so it needs the
        // name-and-id constructor.
        if (DEBUG) {
            Log.i(TAG, "     ID: " + id);
            Log.i(TAG, "  isOld: " + (isOld ? "yes" : "no"));
            Log.i(TAG, "  isNew: " + (isNew ? "yes" : "no"));
            Log.i(TAG, " idMsgIndex= " + Integer.toString((int)idMsgIndex & 0xff) +
                    "  fRMsgIndex= " + Integer.toString((int)fRMsgIndex & 0xff) +
                    "  fCMsgIndex= " + Integer.toString((int) fCMsgIndex & 0xff) );
            for (DMERef tmpDMERef : DMERefList) tmpDMERef.showYourself();
            for (ECUParameter tmpECUParam : parameterList) {tmpECUParam.showYourself();}
            Log.i(TAG, "  FehlerCodeEntries: " + fehlerEintraege.size());
            Iterator it = fehlerEintraege.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                Integer fehlerNo = (Integer)pair.getKey();
                Integer lineNo = (Integer)pair.getValue();
                Log.i(TAG, String.format("fault/lineNo= %d/%d", fehlerNo, lineNo));
            }
        }
    }
}
