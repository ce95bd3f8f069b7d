/*
 * Groups the WorkableECU objects of one ECU category and answers lookups and counts over that
 * list. The category name is not stored here; it is read by index from the shared MainDataManager
 * list. Each lookup scans workableECUs in order and returns the first match, or null if none
 * matches. The counters go through the same list and add up selection flags or fault-code list
 * sizes.
 */
package com.nordeNix.DataClasses;

import android.util.Log;

import com.nordeNix.MainDataManager.MainDataManager;

import java.util.ArrayList;
import java.util.List;

public class WorkableECUKategorie {
	/**
	 * Position in MainDataManager.mainDataManager.allECUKategorieNamen, not the name itself.
	 */
	public int nameIndex;
	/**
	 * Null after construction.
	 */
	public ECUKategorie ecuKategorieFromBaseFahrzeug;

	public List<WorkableECU> workableECUs;
	public List<CAN_ID> canIDsMB;

	public WorkableECUKategorie(int nameIndex) {

		this.nameIndex = nameIndex;
		workableECUs = new ArrayList<>();
		canIDsMB = new ArrayList<>();
		ecuKategorieFromBaseFahrzeug = null;
	}

	public String getName() {
		// Needs the shared name list to be loaded; an index outside the list throws.
		return MainDataManager.mainDataManager.allECUKategorieNamen.get(nameIndex);
	}

	public void showYourself () {

		Log.i(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());

		Log.i(getClass().getSimpleName(), "   Name: " + getName());

		for (WorkableECU tmpWECU : workableECUs)
			tmpWECU.showYourself();
	}

	/**
	 * Compares signed bytes with ==, so values above 0x7F still match their own byte.
	 */
	public WorkableECU getWorkableECUwithGroupID (byte groupID_BMW) {

		for (WorkableECU ecu : workableECUs)
			if (ecu.getGroupID_BMW() == groupID_BMW)
				return ecu;

		return null;
	}

	/**
	 * Uses String.equals, so the match is case-sensitive.
	 */
	public WorkableECU getWorkableECUwithCANGroupIDMB(String canGroupIDMB) {
		for (WorkableECU ecu : workableECUs) {
			if (ecu.theCANIdMB.equals(canGroupIDMB))
				return ecu;
		}
		return null;
	}

	public WorkableECU getWECUWithName(String name){
		for (WorkableECU ecu : workableECUs){
			if (ecu.getName().equals(name))
				return ecu;
		}
		return null;
	}

	/**
	 * An ECU with three codes adds 3, whether or not it is selected.
	 */
	public int getNumberOfAllFaultsInKategory() { // counts fault codes, not distinct faults
		int numCodes = 0;
		for (WorkableECU tmpWECU : workableECUs)
			numCodes = numCodes + tmpWECU.foundFaultCodes.size();

		return numCodes;
	}

	public int getNumberOfSelectedForDiagnosisWECUsInThisKategory() {

		int numSelForDiag = 0;

		for (WorkableECU tmpWorkableECU : workableECUs)
			if (tmpWorkableECU.selectedForDiagnosis)
				numSelForDiag++;

		return numSelForDiag;
	}

	public int getNumberOfSelectedForClearingWECUsInThisKategory() {
		int numSelForClear = 0;

		for (WorkableECU tmpWorkableECU : workableECUs)
			if (tmpWorkableECU.selectedForClearing)
				numSelForClear++;

		return numSelForClear;
	}

	/**
	 * Only ECUs flagged selectedForClearing add their fault-code count: 2 and 5 codes with only
	 * the first flagged gives 2.
	 */
	public int getNumberOfSelectedECUFaultsForClearingInThisKategory() {
		int numSelECUFaultsForClearingInThisKategory = 0;
		for (WorkableECU tmpWorkableECU : workableECUs) {
			if (tmpWorkableECU.selectedForClearing) {
				numSelECUFaultsForClearingInThisKategory =
						numSelECUFaultsForClearingInThisKategory +
								tmpWorkableECU.foundFaultCodes.size();
			}

		}
		return numSelECUFaultsForClearingInThisKategory;
	}

	public int getNumberOfAllWECUsInThisKategory() {
		return workableECUs.size();
	}

}
