package com.nordeNix.MainDataManager;

import android.content.Context;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodableECU;
import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodableFahrzeugModell;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.ECUVariant;

import java.util.Hashtable;

/**
 * Coding definitions per base model, keyed by the base model's name. The definitions themselves
 * are not in the source. What is here is SAMPLE DATA, not vehicle data: the "default" model
 * without codable ECUs, which models without definitions fall back to, and for the E90 one KOMBI
 * with one coding index variant, so that the coding job can run through its code.
 */
public class MD_AllECUCodings {

	public Hashtable<String, CodableFahrzeugModell> allElements;
	private Context context;

	/**
	 * Names are read from the string resources of the given Context, as the coding screens look
	 * them up there.
	 */
	public MD_AllECUCodings(Context contextX, Hashtable<Integer, ECUVariant> allECUVariantsX) {
		context = contextX;
		allElements = new Hashtable<String, CodableFahrzeugModell>();

		initCodableFahrzeug_E90();
		initCodableFahrzeug_default();
	}

	/**
	 * Returns the model stored under the base model's name, or "default" if there is none.
	 */
	public static CodableFahrzeugModell getCodableFahrzeugFromTable(Hashtable<String, CodableFahrzeugModell> table, String modellName) {
		CodableFahrzeugModell resultVal = table.get(modellName);
		if (resultVal == null) {
			resultVal = table.get("default");
		}
		return resultVal;
	}

	//
	//  DEFAULT: no codable ECUs
	private void initCodableFahrzeug_default() {
		CodableFahrzeugModell tmpFahrzeug = new CodableFahrzeugModell();
		tmpFahrzeug.name = "default";
		allElements.put(tmpFahrzeug.name, tmpFahrzeug);
	}

	//
	//  E90 (sample data): KOMBI at 0x60, coding index 0x25, lines 30 00 to 30 02. Byte 0 of each
	//  line holds the KOMBI checksum (ExtraCoding_Kombi_ST_ANZEIGE1_CS), so the codings start at 1.
	private void initCodableFahrzeug_E90() {
		CodableFahrzeugModell tmpFahrzeug = new CodableFahrzeugModell();
		tmpFahrzeug.name = "E90";

		CodableECU tmpECU = new CodableECU();
		tmpECU.name = "KOMBI";
		tmpECU.ecuID = 0x60;
		tmpFahrzeug.codableECUsForFahrzeug.add(tmpECU);

		CodableECUCodingIndexVariant tmpVariant = new CodableECUCodingIndexVariant();
		tmpVariant.name = "KOMBI";
		tmpVariant.codingIndex = 0x25;
		tmpVariant.lineNumbers.add("30 00");
		tmpVariant.lineNumbers.add("30 01");
		tmpVariant.lineNumbers.add("30 02");
		tmpECU.possibleCodingIndexVariants.add(tmpVariant);

		String aktiv = context.getString(R.string.CodingStrings_Value_aktiv);
		String nichtAktiv = context.getString(R.string.CodingStrings_Value_nicht_aktiv);

		CodingPossibilityForECU tmpPossibility = new CodingPossibilityForECU(tmpVariant, "30 00", 1, 0x01,
				context.getString(R.string.CodingStrings_PossibilityName_BC_DIGITAL_V), "", ";TACHO;");
		tmpPossibility.addCodingValue(nichtAktiv, 0);
		tmpPossibility.addCodingValue(aktiv, 1);
		tmpVariant.possibleECUCodings.add(tmpPossibility);

		tmpPossibility = new CodingPossibilityForECU(tmpVariant, "30 01", 2, 0x10, "KALTSTARTMERKLEUCHTE", "", ";TACHO;");
		tmpPossibility.addCodingValue(nichtAktiv, 0);
		tmpPossibility.addCodingValue(aktiv, 1);
		tmpVariant.possibleECUCodings.add(tmpPossibility);

		allElements.put(tmpFahrzeug.name, tmpFahrzeug);
	}
}
