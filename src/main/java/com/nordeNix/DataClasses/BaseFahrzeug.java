/*
 * Holds a named vehicle with its own ECU categories and lets ECUs from a shared list be added to
 * them. Each category is a new ECUKategorie built only from the nameIndex of the given one.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;
import java.util.List;

public class BaseFahrzeug {

    public BaseFahrzeug(String newName, List<ECUKategorie> allECUKategorien) {
        this.name = newName;
        this.ecuKategorien = new ArrayList<ECUKategorie>();
        for (ECUKategorie tmpECUKategorie : allECUKategorien) {
            ecuKategorien.add(new ECUKategorie(tmpECUKategorie.nameIndex));
        }
    }

    public String name;
    public List<ECUKategorie> ecuKategorien;

    /**
     * Both IDs are list positions, not looked-up identifiers, so an out-of-range ID throws
     * IndexOutOfBoundsException.
     */
    public void addECUToKategorie(int ecuID, int kategorieID, List<ECU> allECUs) {
        ECU tmpECU = allECUs.get(ecuID);
        ECUKategorie tmpECUKategorie = ecuKategorien.get(kategorieID);
        tmpECUKategorie.ecus.add(tmpECU);
    }
}
