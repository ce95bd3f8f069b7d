/*
 * Holds the ECU variant table for the active brand and sorts the parameter lists of every variant
 * in it. The constructor with arguments builds the brand subclass chosen by DiagConstants and
 * takes over its table. The subclasses call the empty constructor, which keeps them from entering
 * that selection again.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class MD_AllECUVariants {

	public MD_AllECUVariants () {
		
	}
		
	/**
	 * Visits variants in ascending ID order and sorts both parameter lists of each one in place by
	 * their natural ordering.
	 */
	public void sortParameterOfAllECUVariant () {
		
		ECUVariant 	 tmpECUV;

		Integer[] allIDs = allElements.keySet().toArray(new Integer[0]);
		Arrays.sort(allIDs);
		for (int idCounter : allIDs) {
			tmpECUV = allElements.get(idCounter);
			Collections.sort(tmpECUV.parameterList);
			
			// Nicht vergessen!
			Collections.sort(tmpECUV.parameterListOnlyForMultiframeCapableConnection);
			
		}
	}
	
	public Hashtable<Integer, ECUVariant> allElements;			// Zugriff per ECUVariant.id

	public MD_AllECUVariants (String language, List<ECU> allECUsX, List<ECUParameter> allECUParametersX) {        

		MD_AllECUVariants tmpMD_AllECUVariants = null;
		
		// The checks are independent, so the last true flag wins. If none is true, the assignment
		// to allElements throws NullPointerException.
		if (DiagConstants.isBMW()) tmpMD_AllECUVariants = new MD_AllECUVariantsBMW (language, allECUsX, allECUParametersX);
		if (DiagConstants.isBMWBike()) tmpMD_AllECUVariants = new MD_AllECUVariantsBMWBike (language, allECUsX, allECUParametersX);
		if (DiagConstants.isMB()) tmpMD_AllECUVariants = new MD_AllECUVariantsMB (language, allECUsX, allECUParametersX);
		if (DiagConstants.isVW()) tmpMD_AllECUVariants = new MD_AllECUVariantsVW (language, allECUsX, allECUParametersX);

		allElements = tmpMD_AllECUVariants.allElements;
		
		int test = allElements.size();
		
	}	
}
