package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUKategorie;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * BMW base vehicles in the order MD_AllFahrzeugKategorienAndModelleBMW indexes them (0 to 31),
 * named as MD_AllBaujahre, FahrzeugModell and MainDataManager.getCurrentlySelectedModelGroup name
 * them.
 * ECUs: the source gives no ECU list per base vehicle. Each one holds the engine ECU (MD_AllECUs
 * index 0, group 0x12) in its engine category; the model table adds the engine ECUs to each model
 * itself (group 0x13 only to the Universal models and 7 (F01)). CBS, coding and battery reset
 * address their ECUs by group id directly and name no category for them, so no other ECU is added.
 */
public class MD_AllBaseFahrzeugeBMW extends MD_AllBaseFahrzeuge {

	private static final String[] NAMEN = {"Universal", "E87", "E88", "E82", "F20", "E36", "E46", "E90", "E93", "E92", "E91",
			"F30", "E39", "E60 E61", "E60 E61 M", "F10", "F07", "E63 E64", "E63 E64 M", "E38", "E65", "F01", "E84", "E83",
			"F25", "E53", "E70", "E85", "E89", "R50", "R56", "R60"};

	public MD_AllBaseFahrzeugeBMW(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer, ECUVariant> allECUVariantsX) {
		allElements = new ArrayList<BaseFahrzeug>();
		for (String name : NAMEN) {
			BaseFahrzeug tmpBaseFahrzeug = new BaseFahrzeug(name, allECUKategorienX);
			tmpBaseFahrzeug.addECUToKategorie(0, 0, allECUX);
			allElements.add(tmpBaseFahrzeug);
		}
	}
}
