/*
 * Fills the inherited allElements list with vehicle categories, each holding one or more vehicle
 * models, in a fixed display order. The constructor creates a fresh empty list and then calls the
 * init method, which appends the categories one after another. Each category's model list is
 * filled right after the category itself is added. Every model is built from a label, two numeric
 * codes and the list of base vehicles passed into the constructor. The first category holds three
 * universal entries with translated labels and the pair 0x64, 0; each of the 36 series categories
 * after it gets one "all/alle" model with code 0x09 and a running number from 1 to 0x24.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.FahrzeugKategorie;
import com.nordeNix.DataClasses.FahrzeugModell;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of the general category registry that supplies this fixed catalogue; the catalogue is
 * complete as soon as the constructor returns, with no separate load step.
 */
public class MD_AllFahrzeugKategorienAndModelleD_MB extends MD_AllFahrzeugKategorienAndModelle {
	
	/**
	 * Appends 37 categories to allElements in the order they are written, so source order is list
	 * order. allBaseFahrzeugeX is handed unchanged to every FahrzeugModell constructor. Nothing
	 * here clears the list, so a second call on the same object would append a second copy of
	 * every category.
	 */
	void initAllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
    	// Reassigned for every block; each earlier category stays referenced by allElements, so
    	// overwriting the variable loses nothing.
    	FahrzeugKategorie tmpFahrzeugKategorie;
    	// Reassigned for every model; the previous model is already held by its category's
    	// fahrzeugModelle list.
    	FahrzeugModell tmpFahrzeugModell;
    	
    	// Universal
    	tmpFahrzeugKategorie = new FahrzeugKategorie(MD_AllTexts.getTranslation("Universal"));
    	// The category is added to allElements before its models are attached; this works because
    	// the list holds the same object reference, so later additions to its fahrzeugModelle are
    	// visible through allElements.
    	allElements.add(tmpFahrzeugKategorie);
    	// All three universal models share code 0x64 and number 0, so they differ only in their
    	// labels; each label goes through MD_AllTexts.getTranslation.
    	tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("Universal alte Modelle: 203, 209, 211, ..."), 0x64, 0, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("Universal neue Modelle: 204, 205, 212, ..."), 0x64, 0, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	// Third universal entry, built the same way as the two before it and added last, so it is
    	// the final model in this category.
    	tmpFahrzeugModell = new FahrzeugModell(MD_AllTexts.getTranslation("Zuletzt ausgelesenes Fahrzeug"), 0x64, 0, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

    	// 117 - CLA Coupe
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 117 - CLA Coupe");
    	// From here on, category labels are literal strings that are not passed through
    	// MD_AllTexts.getTranslation, so they are shown exactly as written.
    	allElements.add(tmpFahrzeugKategorie);
    	// Each series gets exactly one model labelled "all/alle" with code 0x09. The third
    	// argument counts up by one per category, starting at 1 here, so it equals the category's
    	// index in allElements, where the Universal category sits at 0.
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 1, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 163 - M Steilheck
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 163 - M Steilheck");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 2, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 164 - M Steilheck
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 164 - M Steilheck");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 3, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 166 - M Steilheck
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 166 - M Steilheck");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 4, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 170 - SLK Roadster
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 170 - SLK Roadster");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 5, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 171 - SLK Roadster
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 171 - SLK Roadster");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 6, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 172 - SLK Roadster
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 172 - SLK Roadster");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 7, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 176 - A Klasse
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 176 - A Klasse");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 8, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 197 - AMG/GT Roadster
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 197 - AMG/GT Roadster");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 9, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 199 - AMG/GT Roadster
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 199 - AMG/GT Roadster");
    	allElements.add(tmpFahrzeugKategorie);
    	// The number is written in hex from here on; 0x0A is 10, continuing directly after 9.
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x0A, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 203 - C Stufenheck/Kombi
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 203 - C Stufenheck/Kombi");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x0B, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 204 - C Stufenheck/Kombi
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 204 - C Stufenheck/Kombi");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x0C, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 207 - E Coupe/Cabrio
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 207 - E Coupe/Cabrio");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x0D, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 208 - C Coupe/Cabrio
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 208 - C Coupe/Cabrio");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x0E, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 209 - C Coupe/Cabrio
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 209 - C Coupe/Cabrio");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x0F, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 210 - E Stufenheck/Kombi
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 210 - E Stufenheck/Kombi");
    	allElements.add(tmpFahrzeugKategorie);
    	// Example of the numbering: 0x10 is 16, and Baureihe 210 is the 16th series block after
    	// Universal, so it sits at allElements index 16.
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x10, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 211 - E Stufenheck/Kombi
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 211 - E Stufenheck/Kombi");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x11, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 212 - E Stufenheck/Kombi
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 212 - E Stufenheck/Kombi");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x12, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 215 - S Klasse Coupe/Cabrio
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 215 - S Klasse Coupe/Cabrio");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x13, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 216 - S Klasse Coupe/Cabrio
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 216 - S Klasse Coupe/Cabrio");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x14, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 218 - CLS Coupe
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 218 - CLS Coupe");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x15, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 219 - CLS Coupe
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 219 - CLS Coupe");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x16, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 220 - S Klasse Limousine
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 220 - S Klasse Limousine");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x17, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 221 - S Klasse Limousine
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 221 - S Klasse Limousine");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x18, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 222 - S Klasse Limousine
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 222 - S Klasse Limousine");
    	allElements.add(tmpFahrzeugKategorie);
    	// 0x19 is 25; Baureihe 222 is the 25th series block, matching its list index.
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x19, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 230 - SL Roadster
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 230 - SL Roadster");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x1A, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 231 - SL Roadster
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 231 - SL Roadster");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x1B, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 245 - B Klasse
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 245 - B Klasse");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x1C, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 246 - B Klasse
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 246 - B Klasse");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x1D, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 251 - R Großraumlimo
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 251 - R Großraumlimo");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x1E, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    	
    	// 463 - G Steilheck/Cabrio
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 463 - G Steilheck/Cabrio");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x1F, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

    	// 639 - Viano/Vito
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 639 - Viano/Vito");
    	allElements.add(tmpFahrzeugKategorie);
    	// The 639, 906 and X204 blocks continue the sequence with 0x20, 0x21 and 0x22, that is 32
    	// to 34.
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x20, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

    	// 906 - Sprinter
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 906 - Sprinter");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x21, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

    	// X204 - GLK Steilheck
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe X204 - GLK Steilheck");
    	allElements.add(tmpFahrzeugKategorie);
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x22, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

    	// Universal alt (nur mit Spezial-Adapter)
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Universal alt (nur mit Spezial-Adapter)");
    	allElements.add(tmpFahrzeugKategorie);
    	// This category and the next also use code 0x09 and continue the numbering with 0x23 (35)
    	// and 0x24 (36), although their labels mark them as needing a special adapter; they are
    	// placed after every regular series.
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x23, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);

    	// 203 old (nur mit Spezial-Adapter)
    	tmpFahrzeugKategorie = new FahrzeugKategorie("Baureihe 203 old (nur mit Spezial-Adapter)");
    	allElements.add(tmpFahrzeugKategorie);
    	// Last entry; 0x24 is 36, the highest number used, so a series appended after it would
    	// take 0x25 if number and list position are to stay equal.
    	tmpFahrzeugModell = new FahrzeugModell("all/alle", 0x09, 0x24, allBaseFahrzeugeX);
    	tmpFahrzeugKategorie.fahrzeugModelle.add(tmpFahrzeugModell);
    }

    /**
     * Builds the whole catalogue during construction; allBaseFahrzeugeX is passed to every model
     * created in this call.
     */
    public MD_AllFahrzeugKategorienAndModelleD_MB(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
    	// The parent constructor runs first, so anything it does happens before allElements is
    	// replaced below.
    	super();
    	
    	// The list must exist before the init call because init's first step is allElements.add;
    	// assigning it here also means the catalogue starts from an empty list, whatever the field
    	// held after super().
    	allElements = new ArrayList<FahrzeugKategorie>();
    	
    	// After this returns, allElements holds the 37 categories in declaration order, Universal
    	// first and the adapter variants last.
    	initAllFahrzeugKategorienAndModelle(allECUsX, allBaseFahrzeugeX);
    }
}
