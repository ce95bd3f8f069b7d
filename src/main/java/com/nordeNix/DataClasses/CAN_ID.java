/*
 * Describes one CAN request and answer ID pair together with the communication protocols reached
 * through it. It resolves the ECU variant for the ID by taking the first protocol, its first ECU
 * and that ECU's first variant, then looking that variant's index up in the shared variant list of
 * MainDataManager.
 */
package com.nordeNix.DataClasses;

import com.nordeNix.MainDataManager.MainDataManager;

import java.util.ArrayList;
import java.util.List;

public class CAN_ID implements Comparable<CAN_ID> {
    public String frageID;
    public String antwortID;
    public List<CommProt> commProts;
    public int canAccessID = 0;
    public WorkableECU tmpWECU = null;

    public CAN_ID(String newFrageID, String newAntwortID, int newCanAccessID) {
        this.frageID = newFrageID;
        this.antwortID = newAntwortID;
        this.commProts = new ArrayList<CommProt>();
        this.canAccessID = newCanAccessID;
    }

    /**
     * Leaves canAccessID at 0.
     */
    public CAN_ID(String newFrageID, String newAntwortID) {
        this.frageID = newFrageID;
        this.antwortID = newAntwortID;
        this.commProts = new ArrayList<CommProt>();
    }

    public void addCommProt(CommProt newCommProt) {
        this.commProts.add(newCommProt);
    }

    /**
     * Any length other than 5 or 6 gives an empty string.
     */
    public String convertCANIDStrToECU(String frageIDStr) {
        // Six-character IDs like 0x6312 are taken as they are, five-character IDs like 0x600 get a leading zero
        String CANIDForECU = "";
        if (frageIDStr.length() == 6) {
            CANIDForECU = frageIDStr;
        }
        if (frageIDStr.length() == 5) {
            String frageIDStrPart2 = frageIDStr.substring(2);
            CANIDForECU = "0x0" + frageIDStrPart2;
        }
        return CANIDForECU;
    }

    /**
     * Throws if the protocol, ECU or variant list is empty. The returned nameIndex is used as a
     * position in allECUVariants.
     */
    public int getEcuVariantIDForCANIDalwaysFirstIndex_MB() {
        return commProts.get(0).ecus.get(0).ECUVariants.get(0).nameIndex;
    }

    public ECUVariant getEcuVariantForCANIDFromMD_MB() {
        int ecuVariantIDFromFahrzeug = getEcuVariantIDForCANIDalwaysFirstIndex_MB();
        ECUVariant tmpECUVariant = MainDataManager.mainDataManager.allECUVariants.get(ecuVariantIDFromFahrzeug);
        return tmpECUVariant;
    }

    /**
     * The order is decided by comparing the frageID strings character by character. For example,
     * "0x6312" sorts before "0x700" because '6' is less than '7', even though 0x6312 is the larger
     * number.
     */
    @Override
    public int compareTo(CAN_ID other) {
        // sorted by the request CAN ID
        Double tmpValue1 = (double) this.canAccessID;
        Double tmpValue2 = (double) other.canAccessID;
        int numCompare = tmpValue1.compareTo(tmpValue2);
        int stringCompare = this.frageID.compareTo(other.frageID);
        return stringCompare;
    }
}
