/*
 * Names a category and keeps its FahrzeugModell list, which starts empty and grows in insertion
 * order through addFahrzeugModell, duplicates included.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;
import java.util.List;

public class FahrzeugKategorie {

	private static final boolean DEBUG = true;
	
	public String name;
	public List<FahrzeugModell> fahrzeugModelle;

	public FahrzeugKategorie(String n) {
		name = n;
		fahrzeugModelle = new ArrayList<FahrzeugModell>();

	}
	
	public void addFahrzeugModell(FahrzeugModell fm) {
		fahrzeugModelle.add(fm);
	}
}
