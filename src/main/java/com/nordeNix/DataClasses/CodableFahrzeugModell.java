/*
 * Lists the codable ECUs of one vehicle model and finds them by ID or by exact name through linear
 * scans. Each lookup returns the first match in list order, or null when nothing matches.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;

public class CodableFahrzeugModell {
    public String name;

    public ArrayList<CodableECU> codableECUsForFahrzeug;

    public CodableFahrzeugModell() {
        codableECUsForFahrzeug = new ArrayList<CodableECU>();
    }

    public CodableECU getCodableECUForFahrzeug(int ecuID) {
        for (CodableECU tmpECU: codableECUsForFahrzeug) {
            if (tmpECU.ecuID == ecuID) {
                return tmpECU;
            }
        }
        return null;
    }

    /**
     * Names come back in list order, with duplicates kept.
     */
    public ArrayList<String> getNamesOfCodableECUs() {
        ArrayList<String> res = new ArrayList<String>();
        for (CodableECU tmpECU : codableECUsForFahrzeug) {
            res.add(tmpECU.name);
        }
        return res;
    }

    /**
     * Uses the same case-sensitive match as getCodableECU, so when this returns true,
     * getCodableECU returns a non-null ECU for the same name.
     */
    public boolean contains(String ecuName) {
        for (CodableECU tmpECU: codableECUsForFahrzeug) {
            if (tmpECU.name.equals(ecuName)) {
                return true;
            }
        }
        return false;
    }

    public CodableECU getCodableECU(String ecuName) {
        for (CodableECU tmpECU: codableECUsForFahrzeug) {
            if (tmpECU.name.equals(ecuName)) {
                return tmpECU;
            }
        }
        return null;
    }
}
