package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;
import java.util.List;

/**
 * BMW bike ECU variants: every id MD_AllBaseFahrzeugeBMWBike and MD_AllDMERefsBMWBike reference.
 * The base vehicles attach them to their ECUs. Names: as MD_AllDMERefsBMWBike names them; the
 * source names no other, so those carry their id. Fault entries and parameters are not in the
 * source: none are set.
 */
public class MD_AllECUVariantsBMWBike extends MD_AllECUVariants {

	private static final int[] IDS = {402, 403, 405, 406, 407, 411, 412, 413, 414, 420, 424, 425, 426, 428, 429, 430, 431, 432, 437,
			439, 440, 441, 442, 443, 444, 445, 446, 447, 449, 450, 451, 452, 453, 454, 455, 456, 457, 458, 459, 460,
			462, 463, 465, 466, 467, 468, 469, 470, 481};

	public MD_AllECUVariantsBMWBike(String language, List<ECU> allECUsX, List<ECUParameter> allECUParametersX) {
		allElements = new Hashtable<Integer, ECUVariant>();
		for (int id : IDS) {
			allElements.put(id, new ECUVariant(String.valueOf(id), id));
		}
		allElements.get(439).name = "MRBMSC";
		allElements.get(440).name = "MRBMSC2";
		allElements.get(441).name = "MRBMSE";
		allElements.get(442).name = "MRBMSE13";
		allElements.get(443).name = "MRBMSK";
		allElements.get(444).name = "MRBMSKP";
		allElements.get(445).name = "MRBMSKP2";
		allElements.get(446).name = "MRBMSMP1";
		allElements.get(455).name = "MRKMSK16";
	}
}
