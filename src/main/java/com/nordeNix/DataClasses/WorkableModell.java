package com.nordeNix.DataClasses;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MD_AllTexts;
import com.nordeNix.MainDataManager.MainDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Working copy of the selected vehicle for one session: its ECU categories with one WorkableECU per
 * ECU (BMW) or per CAN ID (MB/VW), selection and fault counters, the protocol to use, the identified
 * engine and the fault report. The last category is "Other" (name index 17), which takes the ECUs
 * that answered without belonging to the model.
 */
public class WorkableModell {

	private static final int KATEGORIE_OTHER = 17;
	private static final int PROTOCOL_UNKNOWN = 8;

	public String name;
	public FahrzeugModell fahrzeugModell;
	public BaseFahrzeug baseFahrzeug;
	public List<WorkableECUKategorie> workableECUKategorien;
	public List<CodableECUCodingIndexVariant> allCodableECUs;

	public ECUVariant motor;
	public String buildYear;
	public int ECUSelectionForDiag;
	public int protIDFromEngine;
	public String vin1;
	public String vin2;
	public String km1;

	private int communicationProtocolIDToUse;
	private WorkableECUKategorie otherKategorie;

	/**
	 * Categories of the same name index are joined, so the model's engine category and the base
	 * vehicle's engine category become one, which comes first. A BMW ECU group appears only once.
	 */
	public WorkableModell(FahrzeugModell fahrzeugModell_in) {
		fahrzeugModell = fahrzeugModell_in;
		name = fahrzeugModell.name;
		baseFahrzeug = fahrzeugModell.baseFahrzeug;
		buildYear = "-";
		communicationProtocolIDToUse = PROTOCOL_UNKNOWN;
		workableECUKategorien = new ArrayList<WorkableECUKategorie>();
		allCodableECUs = new ArrayList<CodableECUCodingIndexVariant>();

		for (ECUKategorie tmpECUKategorie : fahrzeugModell.getAllPossibleECUKategories()) {
			WorkableECUKategorie tmpWECUK = getWorkableECUKategorie(tmpECUKategorie.nameIndex);
			tmpWECUK.ecuKategorieFromBaseFahrzeug = tmpECUKategorie;

			// BMW: one WorkableECU per ECU group
			for (ECU tmpECU : tmpECUKategorie.ecus) {
				if (getAnyWorkableECUInGroup_BMW(tmpECU.groupID) == null) {
					tmpWECUK.workableECUs.add(new WorkableECU(tmpECU));
				}
			}

			// MB/VW: one WorkableECU per CAN ID, with the first ECU of its first protocol that has one
			for (CAN_ID tmpCANID : tmpECUKategorie.canIDsMB) {
				for (CommProt tmpCP : tmpCANID.commProts) {
					if (tmpCP.ecus.size() > 0) {
						WorkableECU tmpWECU = new WorkableECU(tmpCP.ecus.get(0));
						tmpWECU.theCANIdMB = tmpCANID;
						tmpWECUK.workableECUs.add(tmpWECU);
						break;
					}
				}
			}
		}
		otherKategorie = getWorkableECUKategorie(KATEGORIE_OTHER);
	}

	private WorkableECUKategorie getWorkableECUKategorie(int nameIndex) {
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien) {
			if (tmpWECUK.nameIndex == nameIndex) {
				return tmpWECUK;
			}
		}
		WorkableECUKategorie tmpWECUK = new WorkableECUKategorie(nameIndex);
		workableECUKategorien.add(tmpWECUK);
		return tmpWECUK;
	}

	/**
	 * The generic "all" entry of a category takes the category's name.
	 */
	public void adjustNameToKategoryNameIfRequired(int kategorieIndex) {
		if (name.equals("all/alle") || name.equals(MD_AllTexts.getTranslation("all/alle"))) {
			name = MainDataManager.mainDataManager.allFahrzeugKategorien.get(kategorieIndex).name;
		}
	}

	//
	// Kommunikationsprotokoll
	//

	public void setCommunicationProtocolIDToUse(int protocolID) {
		communicationProtocolIDToUse = protocolID;
	}

	/**
	 * While the protocol is unknown (8): USB uses 5 (9600 8E1) for DS2 models and 6 (115200)
	 * otherwise; Bluetooth assumes KWP (7), as the identification does first.
	 */
	public int getCommunicationProtocolIDToUse() {
		if (communicationProtocolIDToUse != PROTOCOL_UNKNOWN) {
			return communicationProtocolIDToUse;
		}
		if (MainDataManager.mainDataManager.appModeIsUSB()) {
			return fahrzeugModell.isDS2Compatible() ? 5 : 6;
		}
		return 7;
	}

	public int getCommunicationProtocolIDToUseWithoutDefault() {
		return communicationProtocolIDToUse;
	}

	public int getCommunicationProtocolIDForGuards() {
		return getCommunicationProtocolIDToUse();
	}

	/**
	 * Same names as the analytics in IdentifyECUVMB: 7/63 "KWP", 38/50 "CAN", 8 "UNKNOWN", others "".
	 */
	public String getCommunicationProtocolIDToUseAsString() {
		switch (communicationProtocolIDToUse) {
			case 7:
			case 63:
				return "KWP";
			case 38:
			case 50:
				return "CAN";
			case 8:
				return "UNKNOWN";
			default:
				return "";
		}
	}

	/**
	 * MB: models of the 212 generation (and its universal entry) talk CAN, the others KWP.
	 */
	public boolean requiresCANCommunication() {
		return fahrzeugModell.getKategorie_MB() == 2;
	}

	public boolean isComplexEngine(String engineName) {
		return MainDataManager.mainDataManager.isComplexEngine(engineName);
	}

	public boolean isComplexEngineForBTwithCAN(String engineName) {
		return getCommunicationProtocolIDToUse() == 38 && isComplexEngine(engineName);
	}

	public boolean isFModelEngineForBTwithCAN(String engineName) {
		return getCommunicationProtocolIDToUse() == 38 && MainDataManager.mainDataManager.isFModelEngine(engineName);
	}

	//
	// Suche nach WorkableECUs
	//

	/**
	 * First WorkableECU of the group in category order; the group is taken unsigned, so a byte
	 * such as (byte) 0xA4 finds group 0xA4. Null if there is none.
	 */
	public WorkableECU getAnyWorkableECUInGroup_BMW(int group) {
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien) {
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
				if (tmpWECU.getGroupID_BMW() == (group & 0xFF)) {
					return tmpWECU;
				}
			}
		}
		return null;
	}

	public WorkableECU findFirstWorkableECUWithID_BMW(int ecuID) {
		return getAnyWorkableECUInGroup_BMW(ecuID);
	}

	/**
	 * Matches the request CAN ID, e.g. "0x7E0"; null if there is none.
	 */
	public WorkableECU findFirstWorkableECUWithFrageAntwort_MB(String frageID) {
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien) {
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
				if ((tmpWECU.theCANIdMB != null) && tmpWECU.theCANIdMB.frageID.equals(frageID)) {
					return tmpWECU;
				}
			}
		}
		return null;
	}

	/**
	 * Same as findFirstWorkableECUWithFrageAntwort_MB with the ID written without "0x", e.g. "7E0".
	 */
	public WorkableECU findFirstWorkableECUWithIDForMB(String id) {
		return findFirstWorkableECUWithFrageAntwort_MB("0x" + id);
	}

	//
	// Kategorie "Andere / Other"
	//

	/**
	 * Removes the ECUs added during a diagnosis; ECUs of the vehicle in this category stay.
	 */
	public void resetOtherKategorie() {
		Iterator<WorkableECU> it = otherKategorie.workableECUs.iterator();
		while (it.hasNext()) {
			if (it.next().ecuOrigin != DiagConstants.ECU_ORIGIN_BASE_FAHRZEUG) {
				it.remove();
			}
		}
	}

	/**
	 * The ECU is taken from any base vehicle that knows the ID (origin 71); an ID no base vehicle
	 * knows gets a bare ECU (origin 72) with one variant of its name, which the fault read of a DS3
	 * model takes. It is selected for diagnosis, as it is being diagnosed.
	 */
	public WorkableECU createNewWECUinOtherKategorieWithECUID(int ecuID) {
		MainDataManager mainDataManager = MainDataManager.mainDataManager;
		int ecuOrigin = DiagConstants.ECU_ORIGIN_UNEXPECTED_BUT_FOUND_ID;
		ECU tmpECU = mainDataManager.findECUWithIDinAnyBaseFahrzeug(ecuID & 0xFF);
		if (tmpECU == null) {
			tmpECU = new ECU(String.format("ECU %02X", ecuID & 0xFF), ecuID, otherKategorie.ecuKategorieFromBaseFahrzeug);
			tmpECU.addECUVariant(new ECUVariant(tmpECU.name, -1));
			ecuOrigin = DiagConstants.ECU_ORIGIN_UNEXPECTED_UNAVAILABLE;
		}
		WorkableECU tmpWECU = new WorkableECU(tmpECU);
		tmpWECU.ecuOrigin = ecuOrigin;
		tmpWECU.selectedForDiagnosis = true;
		otherKategorie.workableECUs.add(tmpWECU);
		return tmpWECU;
	}

	//
	// Zaehler
	//

	public int getNumberOfAllWorkableECUs() {
		int n = 0;
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien)
			n += tmpWECUK.getNumberOfAllWECUsInThisKategory();
		return n;
	}

	public int getNumberOfSelectedWorkableECUsForDiagnosis() {
		int n = 0;
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien)
			n += tmpWECUK.getNumberOfSelectedForDiagnosisWECUsInThisKategory();
		return n;
	}

	public int getNumberOfSelectedWorkableECUsForClearing() {
		int n = 0;
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien)
			n += tmpWECUK.getNumberOfSelectedForClearingWECUsInThisKategory();
		return n;
	}

	public int getNumberOfSelectedECUFaultsForClearing() {
		int n = 0;
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien)
			n += tmpWECUK.getNumberOfSelectedECUFaultsForClearingInThisKategory();
		return n;
	}

	public int getNumberOfAllIdentifiedFaults() {
		int n = 0;
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien)
			n += tmpWECUK.getNumberOfAllFaultsInKategory();
		return n;
	}

	/**
	 * Counts the ECUs whose last fault read got a valid answer (responseType 0x15).
	 */
	public int getNumberOfAllECUsThatResponded() {
		int n = 0;
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien)
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs)
				if (tmpWECU.responseType == 0x15)
					n++;
		return n;
	}

	/**
	 * Forgets the faults and answers of the last diagnosis; nothing stored is touched.
	 */
	public void clearAllIdentifiedAndStoredFaultsOnlyInWorkableModell() {
		for (WorkableECUKategorie tmpWECUK : workableECUKategorien) {
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
				tmpWECU.foundFaultCodes.clear();
				tmpWECU.responseType = 0x14;
			}
		}
	}

	//
	// Fehlerreport
	//

	/**
	 * Writes the fault report text to BMWhat/FaultReport_CarlyFor{BMW,BMWBike,Mercedes}.txt in the
	 * form BmWhatFaultReport parses: a title line, header lines ending with the "Device: >...<"
	 * line, then per category its name, per ECU three spaces and its name, and below it either its
	 * faults (seven spaces, code and text), "OK" or "Steuergeraet nicht verbaut/keine Antwort" (six
	 * spaces). The ECUs listed follow selectionFilterForECUsInReport like the XML report.
	 * Mode 11 (after a diagnosis) also queues the report as XML for the digital garage, up to
	 * MAX_ALLOWED_FAULT_REPORT_CACHE unsent reports; mode 111 (before mailing) only writes the text.
	 */
	public void createReportFileWithAllIdentifiedFaults(int mode) {
		MainDataManager mainDataManager = MainDataManager.mainDataManager;

		String appName = mainDataManager.getString(R.string.app_name);
		String appVersion = "N/A";
		try {
			appVersion = mainDataManager.getPackageManager().getPackageInfo(mainDataManager.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		String license = mainDataManager.currentAppTypeSuffix();
		String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		String engine = (motor != null) ? motor.name : "-";
		String vin = (vin1 != null) ? vin1 : "-";
		String ecuCount = Integer.toString(getNumberOfAllECUsThatResponded());
		String faultCount = Integer.toString(getNumberOfAllIdentifiedFaults());
		String communication = getCommunicationProtocolIDToUseAsString();
		String device = Build.MANUFACTURER + " " + Build.MODEL;
		String osVersion = "Android " + Build.VERSION.RELEASE;

		StringBuilder report = new StringBuilder();
		report.append(appName).append(" - Fault Report\n");
		report.append("Date: >").append(dateString).append("<\n");
		report.append("App: >").append(appName).append(" ").append(appVersion).append(" ").append(license).append("<\n");
		report.append("Base model: >").append(baseFahrzeug.name).append("<\n");
		report.append("Model: >").append(name).append("<\n");
		report.append("Engine: >").append(engine).append("<\n");
		report.append("Build year: >").append(buildYear).append("<\n");
		report.append("VIN: >").append(vin).append("<\n");
		report.append("ECUs with answer: >").append(ecuCount).append("<\n");
		report.append("Faults: >").append(faultCount).append("<\n");
		report.append("Battery: >").append(mainDataManager.elmVoltage).append("<\n");
		report.append("Communication: >").append(communication).append("<\n");
		report.append("Device: >").append(device).append("< ").append(osVersion).append("\n");

		for (WorkableECUKategorie tmpWECUK : workableECUKategorien) {
			boolean kategorieIsListed = false;
			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
				boolean listThisWECU = (mainDataManager.selectionFilterForECUsInReport == 101)
						|| (mainDataManager.selectionFilterForECUsInReport == 102 && tmpWECU.responseType == 0x15);
				if (!listThisWECU) {
					continue;
				}
				if (!kategorieIsListed) {
					report.append(tmpWECUK.getName()).append("\n");
					kategorieIsListed = true;
				}
				report.append("   ").append(tmpWECU.getName());
				if (tmpWECU.identifiedVariant != null) {
					report.append(" (").append(tmpWECU.identifiedVariant.name).append(")");
				}
				report.append("\n");

				if (tmpWECU.foundFaultCodes.size() > 0) {
					for (ECUFehlerCode tmpFehlerCode : tmpWECU.foundFaultCodes) {
						String line = getFehlerCodeAndText(tmpWECU, tmpFehlerCode).replace('\n', ' ').replace('\r', ' ');
						report.append("       ").append(line).append("\n");
					}
				} else if (tmpWECU.responseType == 0x15) {
					report.append("      OK\n");
				} else {
					report.append("      Steuergeraet nicht verbaut/keine Antwort\n");
				}
			}
		}

		String fileName = "FaultReport_CarlyForMercedes.txt";
		if (DiagConstants.isBMW()) {
			fileName = "FaultReport_CarlyForBMW.txt";
		}
		if (DiagConstants.isBMWBike()) {
			fileName = "FaultReport_CarlyForBMWBike.txt";
		}
		try {
			File myDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/BMWhat/");
			myDirectory.mkdirs();
			FileOutputStream fos = new FileOutputStream(new File(myDirectory, fileName), false);
			try {
				fos.write(report.toString().getBytes());
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			mainDataManager.myLogI(getClass().getSimpleName(), " --> Failed to write the fault report: " + e);
		}

		if ((mode == 11) && (mainDataManager.allUnsentFaultReports.size() < DiagConstants.MAX_ALLOWED_FAULT_REPORT_CACHE)) {
			FaultReport faultReport = new FaultReport();
			faultReport.setAppName(appName);
			faultReport.setAppVersion(appVersion);
			faultReport.setLicense(license);
			faultReport.setDateString(dateString);
			faultReport.setBaseModel(baseFahrzeug.name);
			faultReport.setSelectedModel(name);
			faultReport.setEngine(engine);
			faultReport.setBuildYear(buildYear);
			faultReport.setFaultCount(faultCount);
			faultReport.setEcuCount(ecuCount);
			faultReport.setBattery(mainDataManager.elmVoltage);
			faultReport.setCommunication(communication);
			faultReport.setOsVersion(osVersion);
			faultReport.setDevice(device);
			faultReport.setVin1(vin1);
			faultReport.setVin2(vin2);
			faultReport.setWorkableECUKategorien(workableECUKategorien);
			String faultReportXML = faultReport.toXML();

			if (faultReportXML.length() > 0) {
				// A new set: the one read from the preferences must not be changed in place
				Set<String> allUnsentFaultReports = new HashSet<String>(mainDataManager.allUnsentFaultReports);
				allUnsentFaultReports.add(faultReportXML);
				mainDataManager.allUnsentFaultReports = allUnsentFaultReports;
				PreferenceManager.getDefaultSharedPreferences(mainDataManager).edit()
						.putStringSet("allUnsentFaultReports", allUnsentFaultReports).commit();
			}
		}
	}

	/**
	 * Code and text as the fault list shows them (ECUFaultDisplayArrayAdapter).
	 */
	private String getFehlerCodeAndText(WorkableECU wecu, ECUFehlerCode fehler) {
		if ((fehler.fehlerType != 1) && !DiagConstants.isVW()) {
			String obdCode = wecu.getFehlerCodeOBDFormatForFehlerCode(fehler.fehlerCode).substring(2);
			return String.format("OBD0%X P%s %s", fehler.fehlerType, obdCode, wecu.getOBDFehlerTextForFehlerCode(fehler.fehlerCode));
		}
		if (DiagConstants.isBMW() || DiagConstants.isBMWBike()) {
			return String.format("%06X %s", fehler.fehlerCode, wecu.getFehlerTextForFehlerCode(fehler.fehlerCode));
		}
		String code = wecu.getFehlerCodePrefixFormatforFehlerCodeMB(wecu.getFehlerCodeOBDFormatForFehlerCode(fehler.fehlerCode));
		return code + " " + wecu.getFehlerTextForFehlerCodeMB(fehler.fehlerCode);
	}
}
