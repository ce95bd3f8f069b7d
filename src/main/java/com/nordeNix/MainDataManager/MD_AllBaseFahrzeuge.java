/*
 * Picks the vehicle-list builder that matches the active brand in DiagConstants and keeps only
 * that builder's list.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUKategorie;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;
import java.util.List;

public class MD_AllBaseFahrzeuge{

	/**
	 * <p>Speichert alle BaseFahrzeug-Objekte der aktiven Marke</p>
	 */
	public List<BaseFahrzeug> allElements;
	
	/**
	 * Subclass constructors such as MD_AllBaseFahrzeugeBMWBike implicitly call this empty one,
	 * which avoids re-entering the brand switch.
	 */
	public MD_AllBaseFahrzeuge() {
	}
	
	public MD_AllBaseFahrzeuge(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer,ECUVariant> allECUVariantsX) {
		// Each later check overwrites tmp, so if several brand checks are true the last one (VW)
		// wins. If none is true, tmp stays null and reading tmp.allElements throws
		// NullPointerException.
		MD_AllBaseFahrzeuge tmp = null;
		if (DiagConstants.isBMW()) {
			tmp = new MD_AllBaseFahrzeugeBMW(allECUKategorienX, allECUX, allECUVariantsX); 
		}
		if (DiagConstants.isMB()) {
			tmp = new MD_AllBaseFahrzeugeMB(allECUKategorienX, allECUX, allECUVariantsX); 
		}
		if (DiagConstants.isBMWBike()) {
			tmp = new MD_AllBaseFahrzeugeBMWBike(allECUKategorienX, allECUX, allECUVariantsX); 
		}
		if (DiagConstants.isVW()) {
			tmp = new MD_AllBaseFahrzeugeVW(allECUKategorienX, allECUX, allECUVariantsX); 
		}
		allElements = tmp.allElements;
	}
	
	
}
