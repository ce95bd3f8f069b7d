package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.CAN_ID;
import com.nordeNix.DataClasses.CommProt;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUKategorie;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Mercedes base vehicles in the order the MB category tables index them (0 to 36): Universal, the
 * series named as in MD_AllBaujahre, then the two adapter-only entries of the category tables.
 * ECUs: the source gives no ECU list per series. Each one holds the engine (MD_AllECUs index 0,
 * which carries the variants of MD_AllECUVariants1MB) under the engine's CAN IDs 0x7E0/0x7E8.
 */
public class MD_AllBaseFahrzeugeMB extends MD_AllBaseFahrzeuge {

	private static final String[] NAMEN = {"Universal", "Baureihe 117 - CLA Coupe", "Baureihe 163 - M Steilheck",
			"Baureihe 164 - M Steilheck", "Baureihe 166 - M Steilheck", "Baureihe 170 - SLK Roadster", "Baureihe 171 - SLK Roadster",
			"Baureihe 172 - SLK Roadster", "Baureihe 176 - A Klasse", "Baureihe 197 - AMG/GT Roadster", "Baureihe 199 - AMG/GT Roadster",
			"Baureihe 203 - C Stufenheck/Kombi", "Baureihe 204 - C Stufenheck/Kombi", "Baureihe 207 - E Coupe/Cabrio",
			"Baureihe 208 - C Coupe/Cabrio", "Baureihe 209 - C Coupe/Cabrio", "Baureihe 210 - E Stufenheck/Kombi",
			"Baureihe 211 - E Stufenheck/Kombi", "Baureihe 212 - E Stufenheck/Kombi", "Baureihe 215 - S Klasse Coupe/Cabrio",
			"Baureihe 216 - S Klasse Coupe/Cabrio", "Baureihe 218 - CLS Coupe", "Baureihe 219 - CLS Coupe",
			"Baureihe 220 - S Klasse Limousine", "Baureihe 221 - S Klasse Limousine", "Baureihe 222 - S Klasse Limousine",
			"Baureihe 230 - SL Roadster", "Baureihe 231 - SL Roadster", "Baureihe 245 - B Klasse", "Baureihe 246 - B Klasse",
			"Baureihe 251 - R Gro\ufb02raumlimo", "Baureihe 463 - G Steilheck/Cabrio", "Baureihe 639 - Viano/Vito",
			"Baureihe 906 - Sprinter", "Baureihe X204 - GLK Steilheck", "Universal alt", "Baureihe 203 old"};

	public MD_AllBaseFahrzeugeMB(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer, ECUVariant> allECUVariantsX) {
		allElements = new ArrayList<BaseFahrzeug>();
		for (String name : NAMEN) {
			BaseFahrzeug tmpBaseFahrzeug = new BaseFahrzeug(name, allECUKategorienX);
			CommProt tmpCommProt = new CommProt("CAN", 0);
			tmpCommProt.addECU(allECUX.get(0));
			CAN_ID tmpCanID = new CAN_ID("0x7E0", "0x7E8");
			tmpCanID.addCommProt(tmpCommProt);
			tmpBaseFahrzeug.ecuKategorien.get(0).canIDsMB.add(tmpCanID);
			allElements.add(tmpBaseFahrzeug);
		}
	}
}
