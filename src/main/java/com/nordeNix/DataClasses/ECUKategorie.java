/*
 * Groups ECUs and CAN_ID entries under a category whose display name lives in a shared list rather
 * than in this object.
 */
package com.nordeNix.DataClasses;

import com.nordeNix.MainDataManager.MainDataManager;

import java.util.ArrayList;
import java.util.List;

public class ECUKategorie {

	public int nameIndex;
	public List<ECU> ecus;
	public List<CAN_ID> canIDsMB;

	public ECUKategorie(int nI) {
		nameIndex = nI;
		ecus = new ArrayList<ECU>();
		canIDsMB = new ArrayList<CAN_ID>();
	}
	
	/**
	 * Reads the static MainDataManager.mainDataManager, so that instance must exist and nameIndex
	 * must be in range of allECUKategorieNamen.
	 */
	public String getName() {
		MainDataManager mainDataManager = MainDataManager.mainDataManager;
		return mainDataManager.allECUKategorieNamen.get(nameIndex);
	}

	
}
