/*
 * Builds the list of ECU entries: two units numbered 18 and 19, both placed in the first category
 * of the list given, so that list must not be empty.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUKategorie;

import java.util.ArrayList;
import java.util.List;

public class MD_AllECUs {

	public MD_AllECUs (List<ECUKategorie> allECUKategorienX) {

		initAllECUs(allECUKategorienX);
		
	}

	public List<ECU> allElements = new ArrayList<ECU>(); 
	
	private void initAllECUs (List<ECUKategorie> allECUKategorienX) {
				
		allElements.add(new ECU("Engine ECU / Motorsteuerung",18 ,allECUKategorienX.get(0)));
		allElements.add(new ECU("Engine ECU / Motorsteuerung 13",19 ,allECUKategorienX.get(0)));

	}

}
