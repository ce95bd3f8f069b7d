/*
 * Defines the CBS service-data layouts for vehicle models and the unit labels for their
 * remaining-lifespan values. The constructor fills the static unit table, then builds the E6X, E89
 * and default entries into allElements. Each init method writes through the shared tmpFahrzeug and
 * tmpECU fields before storing the model under its name. getCBSFahrzeugFromTable maps a series
 * name onto one of these three keys, and getUnitStringForCBSUnitType turns a unit index into its
 * label.
 */
package com.nordeNix.MainDataManager;

import android.content.Context;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CBSDataPointForParameter;
import com.nordeNix.DataClasses.CBSECU;
import com.nordeNix.DataClasses.CBSFahrzeugModell;
import com.nordeNix.DataClasses.CBSParameter;

import java.util.Hashtable;

public class MD_AllCBSFahrzeuge {
    /**
     * Keyed by CBSFahrzeugModell.name; after construction it holds "E6X", "E89" and "default".
     */
    public Hashtable<String, CBSFahrzeugModell> allElements;
    /**
     * Scratch references shared by the init methods. The data-point helpers write into whatever
     * model tmpFahrzeug holds when they are called, so they must run after that model is created
     * and before the next one replaces it.
     */
    private CBSFahrzeugModell tmpFahrzeug;
    private CBSECU tmpECU;
    /**
     * Used only while building the models, to read the localized parameter names from string
     * resources.
     */
    private Context context;

    //
    // UnitTexts für die Rückmeldungen bzgl. Restlaufzeit der Steuerelemente
    private static Hashtable<Integer, String> unitTextsForLifespan;

    //
    // Konstruktor
    public MD_AllCBSFahrzeuge(Context context) {
        this.context = context;
        allElements = new Hashtable<String, CBSFahrzeugModell>();

        // Fills the static unit table that getUnitStringForCBSUnitType reads; until one instance
        // has been constructed, that lookup would dereference null.
        initUnitTextsForLifespan();
        initAllCBSFahrzeuge();

    }// CONSTRUCTOR

    //
    // Holt sich das richtige CBS-Fahrzeug aus der Hashtabelle
    public static CBSFahrzeugModell getCBSFahrzeugFromTable(Hashtable<String, CBSFahrzeugModell> table, String modellName) {
        // Names not listed below keep "default", which maps to the model built without ECUs or
        // data points. For example, "E39" yields the default entry while "E91" yields "E89".
        // Matching is exact and case-sensitive, and a null modellName throws at the first equals
        // call.
        String searchString = "default";

        // E65 -> E6X
        if (modellName.equals("E65")) {
            searchString = "E6X";
        }
        // E60 -> E6X
        else if (modellName.equals("E60 E61")) {
            searchString = "E6X";
        }
        // E60 M -> E6X
        else if (modellName.equals("E60 E61 M")) {
            searchString = "E6X";
        }
        // E63 -> E6X
        else if (modellName.equals("E63 E64")) {
            searchString = "E6X";
        }
        // E63 M -> E6X
        else if (modellName.equals("E63 E64 M")) {
            searchString = "E6X";
        }

        // E84 -> E89
        else if (modellName.equals("E84")) {
            searchString = "E89";
        }
        // E87 -> E89
        else if (modellName.equals("E87")) {
            searchString = "E89";
        }
        // E88 -> E89
        else if (modellName.equals("E88")) {
            searchString = "E89";
        }
        // E82 -> E89
        else if (modellName.equals("E82")) {
            searchString = "E89";
        }
        // E90 -> E89
        else if (modellName.equals("E90")) {
            searchString = "E89";
        }
        // E91 -> E89
        else if (modellName.equals("E91")) {
            searchString = "E89";
        }
        // E92 -> E89
        else if (modellName.equals("E92")) {
            searchString = "E89";
        }
        // E93 -> E89
        else if (modellName.equals("E93")) {
            searchString = "E89";
        }
        // E89 -> E89
        else if (modellName.equals("E89")) {
            searchString = "E89";
        }

        // E70 -> E89
        else if (modellName.equals("E70")) {
            searchString = "E89";
        }

        // R56 -> E89
        else if (modellName.equals("R56")) {
            searchString = "E89";
        }

        // R60 -> E89
        else if (modellName.equals("R60")) {
            searchString = "E89";
        }

        // Returns null if the passed table lacks the chosen key, for instance a table not built by
        // this class's constructor.
        CBSFahrzeugModell resultVal = table.get(searchString);

        return resultVal;
    }// getCBSFahrzeugFromTable()

    //
    // Befüllt die Tabelle der Einheitentexte für die Restlaufzeit
    private static void initUnitTextsForLifespan() {
        unitTextsForLifespan = new Hashtable<Integer, String>();
        // Only indices 0, 2 and 3 are defined; any other index, such as 1, falls through to the
        // empty string in getUnitStringForCBSUnitType.
        unitTextsForLifespan.put(0, "%");
        unitTextsForLifespan.put(3, "km");
        unitTextsForLifespan.put(2, "Tage");
    }// initUnitTextsForLifespan()

    //
    // Rückgabe der String-Representation für einen UnitTyp-Index
    public static String getUnitStringForCBSUnitType(int unitType) {
        String res = unitTextsForLifespan.get(unitType);
        if (res == null) {
            res = "";
        }
        return res;
    }// getUnitStringForCBSUnitType()

    //
    //  DEFAULT
    // Default-CBS (ohne Parameter), falls das Modell keinem CBS-Fahrzeug zugeordnet ist
    private void initCBSModell_default() {
        // Only the name is set here, so no ECUs or data points are added; unmapped series receive
        // this entry.
        tmpFahrzeug = new CBSFahrzeugModell();
        tmpFahrzeug.name = "default";
        allElements.put(tmpFahrzeug.name, tmpFahrzeug);
    }// initCBSModell_default()

    //
    // Hier werden die einzelnen Container mit den jeweiligen Infos gefüllt
    private void initAllCBSFahrzeuge() {
        // Order matters only through the shared tmp fields: each builder stores its model before
        // the next one reassigns tmpFahrzeug.
        initCBSModell0();
        initCBSModell1();
        initCBSModell_default();
    }// initAllCBSFahrzeuge()

    //
    //  E6X
    // Speichert alle Daten für ein Fahrzeugmodell und das Setting der ECUs / Parameter
    private void initCBSModell0() {

        tmpFahrzeug = new CBSFahrzeugModell();
        tmpFahrzeug.name = "E6X";

        // E6X uses 8 and reset message 71, whereas E89 uses 12 and 72.
        tmpFahrzeug.cbsParameterLength = 8;
        tmpFahrzeug.resetMsg = 71;

        tmpECU = new CBSECU();
        // The ECU is added before its fields are set. This works because the list holds the same
        // object reference that the following lines fill.
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "DSC";
        tmpECU.ecuID = 41;
        // Parameter ids per ECU are DSC 2 and 6, ENGINE 1, IHKA 4, and KOMBI 3, 16 and 17; E89
        // repeats exactly this set.
        tmpECU.possibleCBSParameters.add(new CBSParameter(2, context.getString(R.string.CBS_parameter_brakesFront)));
        tmpECU.possibleCBSParameters.add(new CBSParameter(6, context.getString(R.string.CBS_parameter_brakesRear)));

        tmpECU = new CBSECU();
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "ENGINE";
        tmpECU.ecuID = 18;
        tmpECU.possibleCBSParameters.add(new CBSParameter(1, context.getString(R.string.CBS_parameter_engineOil)));

        tmpECU = new CBSECU();
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "IHKA";
        tmpECU.ecuID = 120;
        tmpECU.possibleCBSParameters.add(new CBSParameter(4, context.getString(R.string.CBS_parameter_microParticleFilter)));

        tmpECU = new CBSECU();
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "KOMBI";
        tmpECU.ecuID = 96;
        tmpECU.possibleCBSParameters.add(new CBSParameter(3, context.getString(R.string.CBS_parameter_brakeFluid)));
        tmpECU.possibleCBSParameters.add(new CBSParameter(16, context.getString(R.string.CBS_parameter_sparkPlugs)));
        tmpECU.possibleCBSParameters.add(new CBSParameter(17, context.getString(R.string.CBS_parameter_vehicleCheck)));

        // Must run while tmpFahrzeug is still the E6X model, that is, before the put below and
        // before initCBSModell1 replaces it.
        init_E6X_dataPoints();

        allElements.put(tmpFahrzeug.name, tmpFahrzeug);
    }// initCBSModell0()

    private void init_E6X_dataPoints() {
        tmpFahrzeug.dpForResetCount = new CBSDataPointForParameter("ResetCount", (byte) 31, 4, 0, 1, 1);
        // Casting 255 to byte stores -1 while keeping the bit pattern 0xFF; 31, 15, 63, 127 and 3
        // fit in a byte and keep their values. Of these data points, only DueDateYear has a
        // nonzero fourth argument, 2000.
        tmpFahrzeug.dpForRemainingAvailabilityInPercent = new CBSDataPointForParameter("RemainingAvailabilityInPercent", (byte) 255, 5, 0, 1, 1);
        tmpFahrzeug.dpForDueDateMonth = new CBSDataPointForParameter("DueDateMonth", (byte) 15, 6, 0, 1, 1);
        tmpFahrzeug.dpForDueDateYear = new CBSDataPointForParameter("DueDateYear", (byte) 63, 7, 2000, 1, 1);
        tmpFahrzeug.dpForRemainingLifespan = new CBSDataPointForParameter("RemainingLifespan", (byte) 127, 1, 0, 2, 1);
        tmpFahrzeug.dpForLifespanUnit = new CBSDataPointForParameter("LifespanUnit", (byte) 3, 3, 0, 1, 1);
    }// init_E6X_dataPoints()

    //
    //  E89
    // Speichert alle Daten für ein Fahrzeugmodell und das Setting der ECUs / Parameter
    private void initCBSModell1() {

        tmpFahrzeug = new CBSFahrzeugModell();
        tmpFahrzeug.name = "E89";

        tmpFahrzeug.cbsParameterLength = 12;
        tmpFahrzeug.resetMsg = 72;

        tmpECU = new CBSECU();
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "DSC";
        tmpECU.ecuID = 41;
        tmpECU.possibleCBSParameters.add(new CBSParameter(2, context.getString(R.string.CBS_parameter_brakesFront)));
        tmpECU.possibleCBSParameters.add(new CBSParameter(6, context.getString(R.string.CBS_parameter_brakesRear)));

        tmpECU = new CBSECU();
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "ENGINE";
        tmpECU.ecuID = 18;
        tmpECU.possibleCBSParameters.add(new CBSParameter(1, context.getString(R.string.CBS_parameter_engineOil)));

        tmpECU = new CBSECU();
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "IHKA";
        tmpECU.ecuID = 120;
        tmpECU.possibleCBSParameters.add(new CBSParameter(4, context.getString(R.string.CBS_parameter_microParticleFilter)));

        tmpECU = new CBSECU();
        tmpFahrzeug.allCBSEcus.add(tmpECU);
        tmpECU.name = "KOMBI";
        tmpECU.ecuID = 96;
        tmpECU.possibleCBSParameters.add(new CBSParameter(3, context.getString(R.string.CBS_parameter_brakeFluid)));
        tmpECU.possibleCBSParameters.add(new CBSParameter(16, context.getString(R.string.CBS_parameter_sparkPlugs)));
        tmpECU.possibleCBSParameters.add(new CBSParameter(17, context.getString(R.string.CBS_parameter_vehicleCheck)));

        init_E89_dataPoints();

        allElements.put(tmpFahrzeug.name, tmpFahrzeug);
    }// initCBSModell1()

    private void init_E89_dataPoints() {
        tmpFahrzeug.dpForResetCount = new CBSDataPointForParameter("ResetCount", (byte) 31, 4, 0, 1, 1);
        tmpFahrzeug.dpForRemainingAvailabilityInPercent = new CBSDataPointForParameter("RemainingAvailabilityInPercent", (byte) 255, 5, 0, 1, 1);
        // Compared with E6X, the third argument for month and year moves from 6 and 7 to 7 and 8.
        // Two data points are also added here that E6X does not set.
        tmpFahrzeug.dpForDueDateMonth = new CBSDataPointForParameter("DueDateMonth", (byte) 15, 7, 0, 1, 1);
        tmpFahrzeug.dpForDueDateYear = new CBSDataPointForParameter("DueDateYear", (byte) 63, 8, 2000, 1, 1);
        tmpFahrzeug.dpForRemainingLifespan = new CBSDataPointForParameter("RemainingLifespan", (byte) 127, 1, 0, 2, 1);
        tmpFahrzeug.dpForLifespanUnit = new CBSDataPointForParameter("LifespanUnit", (byte) 3, 3, 0, 1, 1);
        // The only data point whose last argument is 1000 rather than 1.
        tmpFahrzeug.dpForMaxDistanceForParameterInKM = new CBSDataPointForParameter("MaxDistanceForParameterInKM", (byte) 255, 6, 0, 1, 1000);
        tmpFahrzeug.dpForMaxTimeForParameterInMonths = new CBSDataPointForParameter("MaxTimeForParameterInMonths", (byte) 255, 9, 0, 1, 1);
    }// init_E89_dataPoints()

}// class
