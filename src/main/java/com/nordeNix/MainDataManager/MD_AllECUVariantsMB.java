/*
 * Creates the MB variant table by copying every entry of the table built by MD_AllECUVariants1MB
 * into a fresh, empty table.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;
import java.util.List;

public class MD_AllECUVariantsMB extends MD_AllECUVariants {

	public MD_AllECUVariantsMB (String language, List<ECU> allECUsX, List<ECUParameter> allECUParametersX) {
		
		allElements = new Hashtable<Integer, ECUVariant>(); 
		MD_AllECUVariants1MB allECUVariants1 = new MD_AllECUVariants1MB (language, allECUsX, allECUParametersX);
		allElements.putAll(allECUVariants1.allElements);

	}
}
