package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.FahrzeugKategorie;
import com.nordeNix.DataClasses.FahrzeugModell;

import java.util.ArrayList;
import java.util.List;

/**
 * BMW bike categories, one per base vehicle of MD_AllBaseFahrzeugeBMWBike (the only bikes the source
 * names). The models add no ECU: the base vehicles carry the bike ECUs with their variants.
 */
public class MD_AllFahrzeugKategorienAndModelleBMWBike extends MD_AllFahrzeugKategorienAndModelle {

	void initAllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
		FahrzeugKategorie tmpFahrzeugKategorie;

		tmpFahrzeugKategorie = new FahrzeugKategorie(MD_AllTexts.getTranslation("Universal"));
		allElements.add(tmpFahrzeugKategorie);
		tmpFahrzeugKategorie.fahrzeugModelle.add(new FahrzeugModell(MD_AllTexts.getTranslation("Universal"), 0, 0, allBaseFahrzeugeX));

		tmpFahrzeugKategorie = new FahrzeugKategorie("K46");
		allElements.add(tmpFahrzeugKategorie);
		tmpFahrzeugKategorie.fahrzeugModelle.add(new FahrzeugModell(MD_AllTexts.getTranslation("all/alle"), 0, 1, allBaseFahrzeugeX));
	}

	public MD_AllFahrzeugKategorienAndModelleBMWBike(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX) {
		allElements = new ArrayList<FahrzeugKategorie>();
		initAllFahrzeugKategorienAndModelle(allECUsX, allBaseFahrzeugeX);
	}
}
