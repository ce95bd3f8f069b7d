/*
 * Builds two lookup tables keyed by a ten-digit reference string. One gives the variant name and
 * the other gives the ECUVariant object taken from the table passed in. For each entry it also
 * records the same reference on that variant through addDMERef and sets its isOld flag, so the
 * shared variant objects are changed as a side effect. The constructor runs the whole fill once.
 * Several keys can point at one variant, as the four entries for ID 439 do.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;

public class MD_AllDMERefsBMWBike {

	/**
	 * Expects allECUVariantsX to hold IDs 443, 439, 444, 445, 446, 455, 440, 441 and 442. A
	 * missing one yields null, which Hashtable.put rejects with a NullPointerException before
	 * addDMERef is reached.
	 */
	public MD_AllDMERefsBMWBike(Hashtable<Integer, ECUVariant> allECUVariantsX) {

		initAllDMERefs(allECUVariantsX);

	}

	/**
	 * Field initializers run before the constructor body, so both tables exist when initAllDMERefs
	 * fills them, even though they are declared below the constructor.
	 */
	public Hashtable<String, ECUVariant> allDMERefsWithECUVariantObjectsX = new Hashtable<String, ECUVariant>();	// Zeigt auf ein ECUVariant-Objekt
	public Hashtable<String, String> 	 allDMERefsWithECUVariantNamesX	 = new Hashtable<String, String>();		// Inhalt: Variantenname, z.B. MRBMSK
	
	private ECUVariant 	 	tmpECUVariant; 
	
	private void initAllDMERefs (Hashtable<Integer, ECUVariant> allECUVariantsX) {

		// -----------------------------------------
		// ------ Werte von allen Steuergeraeten ------
		// -----------------------------------------
		tmpECUVariant = allECUVariantsX.get(443);
		// Each key is the five addDMERef arguments written as two-digit hex pairs: here 4, 96, 0,
		// 0, 0 becomes 04 60 00 00 00, and below 4, 96, 16, 0, 0 becomes 0460100000.
		allDMERefsWithECUVariantNamesX.put("0460000000", "MRBMSK");
		allDMERefsWithECUVariantObjectsX.put("0460000000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 0, 0, 0);	
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(439);
		allDMERefsWithECUVariantNamesX.put("0400010000", "MRBMSC");
		allDMERefsWithECUVariantObjectsX.put("0400010000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 0, 1, 0, 0);
		tmpECUVariant.isOld = true;

		// tmpECUVariant is not reloaded here, so this key and the next two reuse variant 439 and
		// add further references to that same object.
		allDMERefsWithECUVariantNamesX.put("0400020000", "MRBMSC");
		allDMERefsWithECUVariantObjectsX.put("0400020000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 0, 2, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0400030000", "MRBMSC");
		allDMERefsWithECUVariantObjectsX.put("0400030000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 0, 3, 0, 0);
		tmpECUVariant.isOld = true;

		allDMERefsWithECUVariantNamesX.put("0400040000", "MRBMSC");
		allDMERefsWithECUVariantObjectsX.put("0400040000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 0, 4, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(444);
		allDMERefsWithECUVariantNamesX.put("0460100000", "MRBMSKP");
		allDMERefsWithECUVariantObjectsX.put("0460100000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 16, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(445);
		allDMERefsWithECUVariantNamesX.put("0460200000", "MRBMSKP2");
		allDMERefsWithECUVariantObjectsX.put("0460200000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 32, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(446);
		allDMERefsWithECUVariantNamesX.put("0460300000", "MRBMSMP1");
		allDMERefsWithECUVariantObjectsX.put("0460300000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 48, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(455);
		allDMERefsWithECUVariantNamesX.put("0460500000", "MRKMSK16");
		allDMERefsWithECUVariantObjectsX.put("0460500000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 80, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(440);
		allDMERefsWithECUVariantNamesX.put("0400050000", "MRBMSC2");
		allDMERefsWithECUVariantObjectsX.put("0400050000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 0, 5, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(441);
		allDMERefsWithECUVariantNamesX.put("0460600000", "MRBMSE");
		allDMERefsWithECUVariantObjectsX.put("0460600000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 96, 0, 0);
		tmpECUVariant.isOld = true;

		tmpECUVariant = allECUVariantsX.get(442);
		allDMERefsWithECUVariantNamesX.put("0460700000", "MRBMSE13");
		allDMERefsWithECUVariantObjectsX.put("0460700000", tmpECUVariant);
		tmpECUVariant.addDMERef(4, 96, 112, 0, 0);
		tmpECUVariant.isOld = true;
	}
	
}
