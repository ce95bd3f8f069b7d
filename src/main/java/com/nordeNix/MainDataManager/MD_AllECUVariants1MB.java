package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;
import java.util.List;

/**
 * Mercedes ECU variants, keyed by nameIndex: the engine variants MD_AllDMERefsMB references, with
 * the indices and names it gives. The code asks the engine on 0x7E0 and reads its answer on 0x7E8
 * (FehlerLesenECUVMB, IdentifyECUVMB), so they belong to the engine ECU (MD_AllECUs index 0) with
 * these IDs. Fault entries, message indices and parameters are not in the source: none are set.
 */
public class MD_AllECUVariants1MB {

	public Hashtable<Integer, ECUVariant> allElements = new Hashtable<Integer, ECUVariant>();

	private ECU motorECU;

	private void addMotorVariante(int nameIndex, String name) {
		ECUVariant tmpECUVariant = new ECUVariant(name, nameIndex, "0x7E0", "0x7E8");
		motorECU.addECUVariant(tmpECUVariant);
		allElements.put(nameIndex, tmpECUVariant);
	}

	public MD_AllECUVariants1MB(String language, List<ECU> allECUsX, List<ECUParameter> allECUParametersX) {
		motorECU = allECUsX.get(0);
		addMotorVariante(0, "AMG ME97");
		addMotorVariante(4, "BMS");
		addMotorVariante(9, "CDI4");
		addMotorVariante(11, "CDI42");
		addMotorVariante(14, "CDI43");
		addMotorVariante(20, "CDI6");
		addMotorVariante(21, "CDI60");
		addMotorVariante(23, "CDI61");
		addMotorVariante(32, "CDI6BIN");
		addMotorVariante(41, "CDI6BINEU");
		addMotorVariante(42, "CDI6EU");
		addMotorVariante(44, "CDI");
		addMotorVariante(45, "CDI2");
		addMotorVariante(46, "CDI3");
		addMotorVariante(50, "CRR");
		addMotorVariante(51, "ME 178");
		addMotorVariante(52, "ME97");
		addMotorVariante(56, "MED 177");
		addMotorVariante(59, "MED 177AMG");
		addMotorVariante(60, "MED 177V6");
		addMotorVariante(63, "MED 40");
		addMotorVariante(64, "MED 40AMG");
		addMotorVariante(71, "MED 40CNG");
		addMotorVariante(73, "MED 97");
		addMotorVariante(75, "E1-SRC");
		addMotorVariante(76, "E1-DE20");
		addMotorVariante(77, "E1");
		addMotorVariante(79, "E1-ECNG");
		addMotorVariante(80, "CDI5");
		addMotorVariante(81, "ME 82");
	}
}
