package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.DPFParameterSet;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * BMW ECU variants: the engine variants MD_AllDMERefs references, with the ids and names it gives.
 * They are found only by the engine identification of group 0x12 (IdentifyECUV), so they belong to
 * the engine ECU (MD_AllECUs index 0).
 * Parameters: a parameter belongs to the ECU its request telegram addresses (DS2 telegram: first
 * byte; KWP telegram: the byte after the format byte; "0x...." entries are asked by
 * ParameterAbfragen.createMWBRequestMessage with A6 12 F1). The source does not split an ECU's
 * parameters by variant, so every engine variant shares the lists of all engine parameters; the
 * parameters for 0x13 belong to no variant the source names.
 * Fault entries, message indices and DPF parameter sets are not in the source: none are set, but for
 * a sample DPF set (sample data, not vehicle data) on ME9N62_2, the variant the car stand-in's engine
 * (MS450DS0, identified over DS3) is mapped to for communication.
 */
public class MD_AllECUVariantsBMW extends MD_AllECUVariants {

	private ECU motorECU;
	private ECUVariant motorParameter;	// holds the parameter lists shared by the engine variants

	private static int getAdresse(String telegram) {
		if (telegram.startsWith("0x")) return 0x12;
		int byte0 = Integer.parseInt(telegram.substring(0, 2), 16);
		return (byte0 >= 0x80) ? Integer.parseInt(telegram.substring(2, 4), 16) : byte0;
	}

	private void addMotorVariante(int id, String name) {
		ECUVariant tmpECUVariant = new ECUVariant(name, id);
		tmpECUVariant.parameterList = motorParameter.parameterList;
		tmpECUVariant.parameterListOnlyForMultiframeCapableConnection = motorParameter.parameterListOnlyForMultiframeCapableConnection;
		motorECU.addECUVariant(tmpECUVariant);
		allElements.put(id, tmpECUVariant);
	}

	public MD_AllECUVariantsBMW(String language, List<ECU> allECUsX, List<ECUParameter> allECUParametersX) {
		allElements = new Hashtable<Integer, ECUVariant>();
		motorECU = allECUsX.get(0);
		motorParameter = new ECUVariant("", -1);
		for (ECUParameter tmpECUParameter : allECUParametersX) {
			if (getAdresse(tmpECUParameter.msg) == (motorECU.groupID & 0xFF)) motorParameter.addParameter(tmpECUParameter);
		}

		addMotorVariante(21, "BMS43DS0");
		addMotorVariante(22, "BMS46DS0");
		addMotorVariante(23, "BMS46DS1");
		addMotorVariante(24, "D40M57A1");
		addMotorVariante(26, "D50M47A");
		addMotorVariante(28, "D50M47B1");
		addMotorVariante(29, "D50M57A0");
		addMotorVariante(30, "D50M57A1");
		addMotorVariante(31, "D50M57B1");
		addMotorVariante(32, "D50M57C0");
		addMotorVariante(33, "D50M57D0");
		addMotorVariante(34, "D50M57E0");
		addMotorVariante(35, "D50M57E1");
		addMotorVariante(36, "D51MM670");
		addMotorVariante(38, "D60M47A0");
		addMotorVariante(39, "D60M57A0");
		addMotorVariante(40, "D60M57D0");
		addMotorVariante(43, "D62M57A0");
		addMotorVariante(44, "D62M57B0");
		addMotorVariante(45, "D63MM670");
		addMotorVariante(46, "D71N47A0");
		addMotorVariante(47, "D71N47B0");
		addMotorVariante(48, "D71N47C0");
		addMotorVariante(49, "D71N47D0");
		addMotorVariante(51, "D73N57B0");
		addMotorVariante(52, "D73N57C0");
		addMotorVariante(53, "D73N57D0");
		addMotorVariante(54, "DDE30DS0");
		addMotorVariante(55, "DDE40KW0");
		addMotorVariante(57, "DDE41KR0");
		addMotorVariante(58, "DDE50K47");
		addMotorVariante(59, "DM528DS0");
		addMotorVariante(60, "DM528DS3");
		addMotorVariante(61, "ME72KWP0");
		addMotorVariante(62, "ME72KWP1");
		addMotorVariante(64, "ME9K_5");
		addMotorVariante(66, "ME9K_NG4");
		addMotorVariante(67, "ME9K42");
		addMotorVariante(68, "ME9N45");
		addMotorVariante(69, "ME9N62");
		addMotorVariante(70, "ME9N62_2");
		// sample data: the engine parameters the source names after the DPF, as its phase 1
		List<ECUParameter> dpfParameter = new ArrayList<ECUParameter>();
		for (ECUParameter tmpECUParameter : motorParameter.parameterList) {
			if (tmpECUParameter.name.contains("DPF")) dpfParameter.add(tmpECUParameter);
		}
		allElements.get(70).dpfParameterSet = new DPFParameterSet(dpfParameter, null, null);
		addMotorVariante(71, "MED17_2");
		addMotorVariante(72, "MEV17_2");
		addMotorVariante(73, "MEV17N46");
		addMotorVariante(74, "MEV9N46");
		addMotorVariante(75, "MEV9N46L");
		addMotorVariante(76, "MS_S65");
		addMotorVariante(77, "MS_S65_2");
		addMotorVariante(78, "MS410DS1");
		addMotorVariante(79, "MS410DS2");
		addMotorVariante(80, "MS410DS3");
		addMotorVariante(81, "MS411DS1");
		addMotorVariante(82, "MS411DS2");
		addMotorVariante(83, "MS420DS0");
		addMotorVariante(84, "MS430DS0");
		addMotorVariante(85, "MS450DS0");
		addMotorVariante(86, "MSD80");
		addMotorVariante(87, "MSD80N43");
		addMotorVariante(88, "MSS54DS0");
		addMotorVariante(89, "MSS60");
		addMotorVariante(90, "MSS70");
		addMotorVariante(91, "MSV70");
		addMotorVariante(92, "MSV80");
		addMotorVariante(93, "N62_TUE");
		addMotorVariante(94, "N62_TUE2");
		addMotorVariante(95, "N73_R0");
		addMotorVariante(298, "MSD87");
		addMotorVariante(299, "D70N47A0");
		addMotorVariante(300, "D72N47B0");
		addMotorVariante(301, "D73N47A0");
		addMotorVariante(302, "D75BX7A0");
		addMotorVariante(303, "MSD85L6");
		addMotorVariante(307, "MED17_2N");
		addMotorVariante(308, "MEV17_2N");
		addMotorVariante(309, "MEVD174K");
		addMotorVariante(310, "MS_S65_3");
		addMotorVariante(312, "MSD85");
		addMotorVariante(315, "MV1722");
		addMotorVariante(556, "D70N47B0");
		addMotorVariante(788, "ME9E65_6");
		addMotorVariante(790, "MEVD176K");
		addMotorVariante(791, "MEVD17KW");
		addMotorVariante(988, "D72N47A0");
		addMotorVariante(989, "D73N57E0");
		addMotorVariante(990, "S55");
		addMotorVariante(991, "MEVD1724");
		addMotorVariante(992, "MEVD1725");
		addMotorVariante(993, "D70BX7A0");
		addMotorVariante(994, "MEVD172Y");

		// ECU 0x13 (MD_AllECUs index 1): the source names no variant of it. One plain variant, in no
		// table, lets the fault read of a DS3 model, which takes an ECU's first variant, ask it.
		allECUsX.get(1).addECUVariant(new ECUVariant(allECUsX.get(1).name, -1));
	}
}
