/*
 * Builds the motorcycle vehicle list: a "Universal" entry first, then "K46". Each entry holds new
 * ECU objects filed into numbered categories and linked to shared variants looked up by integer
 * key. The constructor allocates allElements before calling the init methods, which append to it.
 * The two scratch fields carry the vehicle and the ECU being filled from one statement to the
 * next. Universal lists every variant known here for each ECU, while K46 repeats the same ECUs
 * with one variant each, all drawn from Universal's sets.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUKategorie;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MD_AllBaseFahrzeugeBMWBike extends MD_AllBaseFahrzeuge{
	
	/**
	 * Scratch reference to the vehicle currently being filled. Each init method reassigns it, so
	 * after construction it points at the last vehicle added (K46).
	 */
	private BaseFahrzeug tmpBaseFahrzeug;
	/**
	 * Scratch reference to the ECU being configured. Each new ECU replaces it, so the
	 * addECUVariant calls that follow attach to the ECU created just before them.
	 */
	private ECU tmpECU;
	
	private void initUniversalBaseFahrzeug(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer,ECUVariant> allECUVariantsX) {

		// Added to allElements before its ECUs are attached, so list index 0 holds Universal; the
		// ECUs added afterwards go into this same referenced object.
		tmpBaseFahrzeug = new BaseFahrzeug("Universal", allECUKategorienX);
		allElements.add(tmpBaseFahrzeug);

		// The category index must match in two places: the one passed to the ECU and the one used
		// to pick from tmpBaseFahrzeug.ecuKategorien. Index 13 here also receives the ECUs with
		// second arguments 16, 114 and 255, in that order.
		tmpECU = new ECU("Tempomat KWP2000 / Cruise Control", 2, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		// Hashtable.get returns null for an absent key, so each variant number must exist in
		// allECUVariantsX. The returned variant is the object stored there, shared with K46
		// wherever the same number appears.
		tmpECU.addECUVariant(allECUVariantsX.get(420));
		
		tmpECU = new ECU("Zentraler Fehlerspeicher / Central fault memory", 16, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(481));
		
		tmpECU = new ECU("Motor / engine", 18, allECUKategorienX.get(0));
		tmpBaseFahrzeug.ecuKategorien.get(0).ecus.add(tmpECU);
		// Fifteen variant keys, from 407 to 463, go to the engine ECU, listed in ascending order.
		tmpECU.addECUVariant(allECUVariantsX.get(407));
		tmpECU.addECUVariant(allECUVariantsX.get(413));
		tmpECU.addECUVariant(allECUVariantsX.get(414));
		tmpECU.addECUVariant(allECUVariantsX.get(439));
		tmpECU.addECUVariant(allECUVariantsX.get(440));
		tmpECU.addECUVariant(allECUVariantsX.get(441));
		tmpECU.addECUVariant(allECUVariantsX.get(442));
		tmpECU.addECUVariant(allECUVariantsX.get(443));
		tmpECU.addECUVariant(allECUVariantsX.get(444));
		tmpECU.addECUVariant(allECUVariantsX.get(445));
		tmpECU.addECUVariant(allECUVariantsX.get(446));
		tmpECU.addECUVariant(allECUVariantsX.get(452));
		tmpECU.addECUVariant(allECUVariantsX.get(455));
		tmpECU.addECUVariant(allECUVariantsX.get(462));
		tmpECU.addECUVariant(allECUVariantsX.get(463));
		
		tmpECU = new ECU("ABS / ABS", 41, allECUKategorienX.get(1));
		tmpBaseFahrzeug.ecuKategorien.get(1).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(402));
		tmpECU.addECUVariant(allECUVariantsX.get(405));
		tmpECU.addECUVariant(allECUVariantsX.get(426));
		tmpECU.addECUVariant(allECUVariantsX.get(428));
		tmpECU.addECUVariant(allECUVariantsX.get(429));
		tmpECU.addECUVariant(allECUVariantsX.get(430));
		tmpECU.addECUVariant(allECUVariantsX.get(431));
		tmpECU.addECUVariant(allECUVariantsX.get(432));
		tmpECU.addECUVariant(allECUVariantsX.get(449));
		tmpECU.addECUVariant(allECUVariantsX.get(450));
		tmpECU.addECUVariant(allECUVariantsX.get(451));
		
		tmpECU = new ECU("Semiaktives Fahrwerk / Semi-active suspension", 57, allECUKategorienX.get(15));
		tmpBaseFahrzeug.ecuKategorien.get(15).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(467));
		
		tmpECU = new ECU("DWA / DWA", 65, allECUKategorienX.get(7));
		tmpBaseFahrzeug.ecuKategorien.get(7).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(403));
		tmpECU.addECUVariant(allECUVariantsX.get(406));
		tmpECU.addECUVariant(allECUVariantsX.get(447));
		tmpECU.addECUVariant(allECUVariantsX.get(466));
		
		tmpECU = new ECU("Kombi-Instrument / Instrument cluster", 96, allECUKategorienX.get(4));
		tmpBaseFahrzeug.ecuKategorien.get(4).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(411));
		tmpECU.addECUVariant(allECUVariantsX.get(412));
		tmpECU.addECUVariant(allECUVariantsX.get(453));
		tmpECU.addECUVariant(allECUVariantsX.get(454));
		tmpECU.addECUVariant(allECUVariantsX.get(456));
		tmpECU.addECUVariant(allECUVariantsX.get(457));
		tmpECU.addECUVariant(allECUVariantsX.get(458));
		tmpECU.addECUVariant(allECUVariantsX.get(459));
		tmpECU.addECUVariant(allECUVariantsX.get(460));
		
		// Category 11 collects this audio ECU and the radio controls ECU added below.
		tmpECU = new ECU("Audio / Audio", 99, allECUKategorienX.get(11));
		tmpBaseFahrzeug.ecuKategorien.get(11).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(437));
		
		tmpECU = new ECU("Zentrale Fahrzeug Elektronik / Central vehicle electronics", 114, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(468));
		tmpECU.addECUVariant(allECUVariantsX.get(469));
		tmpECU.addECUVariant(allECUVariantsX.get(470));
		
		tmpECU = new ECU("Radiobedienteil / Radio controls", 115, allECUKategorienX.get(11));
		tmpBaseFahrzeug.ecuKategorien.get(11).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(465));
		
		tmpECU = new ECU("Most Diagnose / Most diagnosis", 255, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(424));
		tmpECU.addECUVariant(allECUVariantsX.get(425));
		
	}
	
	
	private void initPart1(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer,ECUVariant> allECUVariantsX) {
		
		// Second vehicle, at list index 1. It gets its own new ECU objects, so changes to
		// Universal's ECUs do not reach K46.
		tmpBaseFahrzeug = new BaseFahrzeug("K46", allECUKategorienX);
		allElements.add(tmpBaseFahrzeug);
		
		tmpECU = new ECU("Tempomat KWP2000 / Cruise Control", 2, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(420));
		
		tmpECU = new ECU("Zentraler Fehlerspeicher / Central fault memory", 16, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(481));
		
		tmpECU = new ECU("Motor / engine", 18, allECUKategorienX.get(0));
		tmpBaseFahrzeug.ecuKategorien.get(0).ecus.add(tmpECU);
		// K46 keeps one engine variant, 443, which is also among the fifteen attached to
		// Universal's engine ECU.
		tmpECU.addECUVariant(allECUVariantsX.get(443));
		
		tmpECU = new ECU("ABS / ABS", 41, allECUKategorienX.get(1));
		tmpBaseFahrzeug.ecuKategorien.get(1).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(430));
		
		tmpECU = new ECU("Semiaktives Fahrwerk / Semi-active suspension", 57, allECUKategorienX.get(15));
		tmpBaseFahrzeug.ecuKategorien.get(15).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(467));
		
		tmpECU = new ECU("DWA / DWA", 65, allECUKategorienX.get(7));
		tmpBaseFahrzeug.ecuKategorien.get(7).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(447));

		tmpECU = new ECU("Kombi-Instrument / Instrument cluster", 96, allECUKategorienX.get(4));
		tmpBaseFahrzeug.ecuKategorien.get(4).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(458));
		
		tmpECU = new ECU("Audio / Audio", 99, allECUKategorienX.get(11));
		tmpBaseFahrzeug.ecuKategorien.get(11).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(437));
		
		tmpECU = new ECU("Zentrale Fahrzeug Elektronik / Central vehicle electronics", 114, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(468));
		
		tmpECU = new ECU("Radiobedienteil / Radio controls", 115, allECUKategorienX.get(11));
		tmpBaseFahrzeug.ecuKategorien.get(11).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(465));
		
		tmpECU = new ECU("Most Diagnose / Most diagnosis", 255, allECUKategorienX.get(13));
		tmpBaseFahrzeug.ecuKategorien.get(13).ecus.add(tmpECU);
		tmpECU.addECUVariant(allECUVariantsX.get(424));
		
	}
	
	
	
	
	
	
	/**
	 * Only initPart1 is called, so K46 is the sole vehicle added after Universal.
	 */
	private void initAllBaseFahrzeuge(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer,ECUVariant> allECUVariantsX) {
		
		initPart1(allECUKategorienX, allECUX, allECUVariantsX);
		
	}
	
	/**
	 * Implicitly calls the no-argument MD_AllBaseFahrzeuge constructor, so the brand switch in the
	 * other constructor is not re-entered.
	 */
	public MD_AllBaseFahrzeugeBMWBike(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer,ECUVariant> allECUVariantsX) {
		// The list must exist before either init method runs, since both append to it; Universal
		// is built first so it stays at index 0.
		allElements = new ArrayList<BaseFahrzeug>();
		initUniversalBaseFahrzeug(allECUKategorienX, allECUX, allECUVariantsX);
		
		initAllBaseFahrzeuge(allECUKategorienX, allECUX, allECUVariantsX);	
	}
}
