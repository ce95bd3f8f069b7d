package com.nordeNix.BMW_diag;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Holds the plain int and String codes shared across the app. Only the automarke checks and the
 * reverse lookup carry logic. Codes are compared by number alone, and some groups reuse numbers:
 * 101 and 102 are both FunctionParameter and SelectionFilter values. Only the calling context
 * tells them apart.
 */
public class DiagConstants {

    // Meta Messages
    public static final int USBMessage_DS2_ExtractFaultInfo = 1003;
    public static final int USBMessage_DS3_ExtractFaultInfo = 1004;
    public static final int USBMessage_DS3Variant_ExtractFaultInfo = 1005;

    // Tasks
    public static final int Task_To_Perform_None = 1010;
    /**
     * Task codes run from 1010 to 1036 with no repeats. They are not declared in numeric order
     * (1012 comes before 1011), so check that 1036 is still the highest before taking the next
     * number.
     */
    public static final int Task_To_Perform_Diagnosis = 1012;
    public static final int Task_To_Perform_IdentifyEngine = 1011;
    public static final int Task_To_Perform_Clearing = 1013;
    public static final int Task_To_Perform_KeepBusy = 1014;

    public static final int Task_To_Perform_Coding_fillCurrentSessionWithCodingIndexVariantForECU = 1015;
    public static final int Task_To_Perform_Parameter = 1016;
    public static final int Task_To_Perform_Coding_backupDataBeforeCodingAndUpdateProgress = 1017;
    public static final int Task_To_Perform_Coding_writeSessionToCarAndUpdateProgressBar = 1018;

    public static final int Task_To_Perform_DPF_requestRegeneration = 1019;

    public static final int Task_To_Perform_ServiceReset_readCBSParametersAndUpdateProgressBar = 1020;
    public static final int Task_To_Perform_ServiceReset_resetCBSParameterAndReadCBSData = 1021;

    public static final int Task_To_Perform_calibrateTextToDisplayMB = 1022;

    public static final int Task_To_Perform_ICM_ActivateControlLightsMB = 1023;
    public static final int Task_To_Perform_ICM_DeactivateControlLightsMB = 1024;
    public static final int Task_To_Perform_ICM_SetSpeedometerToMaxMB = 1025;
    public static final int Task_To_Perform_ICM_ResetSpeedometerMB = 1026;
    public static final int Task_To_Perform_ICM_SetRPMToMaxMB = 1027;
    public static final int Task_To_Perform_ICM_ResetRPMMB = 1028;
    public static final int Task_To_Perform_ICM_ActivateDashboardMB = 1029;

    public static final int Task_To_Perform_readNSLCodingMB = 1030;
    public static final int Task_To_Perform_writeNSLCodingMB = 1031;

    public static final int Task_To_Perform_AdapterUpdateInBootload = 1032;
    public static final int Task_To_Perform_Coding_setDigitalTachoToOpposite = 1033;
    public static final int Task_To_Perform_AdapterUpdateNotInBootload = 1034;
    public static final int Task_To_Perform_writeTextToDisplayMB = 1035;

    public static final int Task_To_Perform_keepDisplay_MB = 1036;

    // Adapter connectivity info
    public static final int ConnectivityInfo_DS2Modell_BT = 200;
    /**
     * Connectivity codes run from 200 to 207, with Unknown placed above every known adapter kind.
     */
    public static final int ConnectivityInfo_DS3Modell_KWP_UBT = 201;
    public static final int ConnectivityInfo_DS3Modell_KWP_NUBT = 202;
    public static final int ConnectivityInfo_DS3Modell_CAN_UBT = 203;
    public static final int ConnectivityInfo_DS3Modell_CAN_NUBT = 204;
    public static final int ConnectivityInfo_FModell_UBT = 205;
    public static final int ConnectivityInfo_FModell_NUBT = 206;
    public static final int ConnectivityInfo_Unknown = 207;

    // Function Parameter Types
    public static final int FunctionParameter_No = 101;
    public static final int FunctionParameter_Yes = 102;
    public static final int FunctionParameter_NoWithTheUsedAdapter_ButYesWithOurAdapter = 103;

    // ECU Origin
    public static final int ECU_ORIGIN_BASE_FAHRZEUG = 70;
    public static final int ECU_ORIGIN_UNEXPECTED_BUT_FOUND_ID = 71;
    public static final int ECU_ORIGIN_UNEXPECTED_UNAVAILABLE = 72;

    // ECU Selection
    public static final int ECU_SELECTION_FOR_DIAG_FULL = 0;
    public static final int ECU_SELECTION_FOR_DIAG_SELECT = 1;

    // ECU Selection Target
    public static final int SelectionFilterForECUsInReport_All = 101;
    public static final int SelectionFilterForECUsInReport_FoundOnly = 102;

    // Fault cache
    public static final int MAX_ALLOWED_FAULT_REPORT_CACHE = 50;

    // Connection types
    public static final int CONNECTION_TYPE_UNKNOWN = 0;
    public static final int CONNECTION_TYPE_CABLE = 1;
    public static final int CONNECTION_TYPE_BT1_KWP = 2;
    public static final int CONNECTION_TYPE_BT1_CAN = 3;
    public static final int CONNECTION_TYPE_BT2_KWP = 4;
    public static final int CONNECTION_TYPE_BT2_CAN = 5;

    // Communication Speed
    public static final int COMMUNICATION_SPEED_NORMAL = -1;
    public static final int COMMUNICATION_SPEED_SLOW = -2;
    public static final int COMMUNICATION_SPEED_INDIVIDUAL_DEFAULT = 50;

    /**
     * This is a separate scale from COMMUNICATION_SPEED_*. Here 0 is slow, 1 normal and 2 fast, so
     * a larger value means faster.
     */
    public static final int ELMCommunicationSpeed_slow = 0;
    public static final int ELMCommunicationSpeed_normal = 1;
    public static final int ELMCommunicationSpeed_fast = 2;


    // Modes of Operation
    public static final int MODE_USB_SIMULATION = 10;
    public static final int MODE_BLUETOOTH = 11;
    public static final int MODE_USB = 12;
    public static final int MODE_NONE_SELECTED = 14;

    /**
     * Modes 10 to 14 are all distinct. Bluetooth simulation is 13, between USB (12) and none
     * selected (14), even though it is declared last.
     */
    public static final int MODE_BLUETOOTH_SIMULATION = 13;

    public static final int Adapter_Not_Connected = 0;
    public static final int Adapter_Connected_Normal = 1;
    public static final int Adapter_Connected_Bootloader = 2;

    // Units
    public static final int UNITS_METRIC = 1;
    public static final int UNITS_IMPERIAL = 2;

    // Carly Push details
    public static final int carlyPushStartOrigin_carlyForMercedesFull = 0;
    public static final int carlyPushStartOrigin_carlyForMercedesLite = 1;


    // CBS Units
    public static final int CBS_UNITS_PERCENT = 0;
    public static final int CBS_UNITS_x10KM = 1;
    public static final int CBS_UNITS_DAYS = 2;
    public static final int CBS_UNITS_KM = 3;

    // Intro Screens
    public static final String INTRO_SCREEN_HOME = "HOME";
    public static final String INTRO_SCREEN_LICENSES = "LICENSES";
    public static final String INTRO_SCREEN_FULLVERSION = "FULLVERSION";

    // Intro Screens: HOME
    public static final String INTRO_SCREEN_COCKPIT = "COCKPIT";
    public static final String INTRO_SCREEN_CODING = "CODING";
    public static final String INTRO_SCREEN_DIAGNOSTICS = "DIAG";
    public static final String INTRO_SCREEN_IDRIVE = "IDRIVE";
    public static final String INTRO_SCREEN_PARAMETER = "PARAMETER";
    public static final String INTRO_SCREEN_ADAPTER = "ADAPTER";
    public static final String INTRO_SCREEN_DGARAGE = "DGARAGE";
    public static final String INTRO_SCREEN_SUPPORT = "SUPPORT";
    public static final String INTRO_SCREEN_MANUALS = "MANUALS";

    // Intro Screens: DIAG Consumables
    public static final String INTRO_SCREEN_DIAGNOSTICS_CONSUMABLES = "DIAG_CONSUMABLES";

    // Intro Screens: HOME-LICENSES-EXTRAS (aka Consumables)
    public static final String INTRO_SCREEN_BATTERYRESET = "BATTERYRESET";
    public static final String INTRO_SCREEN_DPF = "DPF";
    public static final String INTRO_SCREEN_SERVICERESET = "SERVICERESET";

    // Automarke
    public static boolean SIMULATION_MODE = false;
    /**
     * The manufacturer checks below read this value: 0 BMW, 1 MB, 2 VW, 3 BMWBike. Any other value
     * makes all four checks false. It starts at 0, so the app counts as BMW until something sets
     * it.
     */
    public static int automarke = 0;

    // Manufacturer information
    public static boolean isBMW() {
        // The four checks test exact values, so at most one of them is true at a time.
        return (automarke == 0);
    }

    public static boolean isMB() {
        return (automarke == 1);
    }

    public static boolean isVW() {
        return (automarke == 2);
    }

    public static boolean isBMWBike() {
        return (automarke == 3);
    }


    // MB models
    public static final int UNDEFINED_MODEL_MB = 0; // None defined
    /**
     * UNDEFINED (0), 211 (1), 212 (2) and the 210 model (3) share one numbering, so a single int
     * can hold any model kind without a clash.
     */
    public static final int OLD_MODEL_211_MB = 1;
    public static final int NEW_MODEL_212_MB = 2;

    // MB fault types
    public static final int FAULT_TYPE_211_IS_CODE_MB = 0;
    public static final int FAULT_TYPE_211_IS_EVENT_MB = 1;

    // MB 210 models
    public static final int OLD_MODEL_210_MB = 3;

    // MB fault code prefix types
    public static final int FC_IS_PREFIXED_TYPE_NO_PREFIX_MB = 0;

    public static final int FC_IS_PREFIXED_TYPE_ALL_PREFIX_MB = 1;

    public static final int FC_IS_PREFIXED_TYPE_ONLY2B_PREFIX_MB = 2;

    public static final int FC_IS_PREFIXED_TYPE_ONLY3B_PREFIX_MB = 3;

    // MB full/upgrade status for app usage
    public static final boolean macroIsDemoVersion = true; // The APK is a demo (lite) app!
    public static final boolean doLC = false; // Perform License Check (LC)? No no ...
    public static boolean resultLC = true; // Successful License Check (LC)? Yes yes!

    public static final String SKU_MB_EXTRA_DIAG_211_MODELS_UNLOCK = "fulldiag_mercewhat_category_211";
    public static final String SKU_MB_EXTRA_DIAG_212_MODELS_UNLOCK = "fulldiag_mercewhat_category_212";
    public static final String SKU_MB_EXTRA_DIAG_ALL_MODELS_UNLOCK = "fulldiag_mercewhat";
    public static final String SKU_MB_EXTRA_DIAG_UPGRADE_MODELS_UNLOCK = "fulldiag_mercewhat_category_upgrade";

    // MB connectivity statuses for app usage
    public static boolean realCommunicationIsActive = true;
    public static boolean just = true;
    public static int Adapter_Version_Current = 16;

    // MB communication types
    public static final int COMMUNICATION_TYPE_211_FOR_212_MB = 0;
    /**
     * The four communication types take the values 0 to 3 with no gaps.
     */
    public static final int COMMUNICATION_TYPE_212_FOR_212_VAR_1A_MB = 1;
    public static final int COMMUNICATION_TYPE_212_FOR_212_VAR_22_MB = 2;
    public static final int COMMUNICATION_TYPE_212_FOR_211_VAR_22_MB = 3;

    // DPF types
    public static final int DPF_TYPE_1 = 1;
    public static final int DPF_TYPE_2 = 2;

    // Response types
    public static final int RESPONSE_TYPE_NO_RESPONSE = 20;
    /**
     * Response types run from 20 to 23, kept apart from the zero-based groups so a stray 0 is
     * never read as a response.
     */
    public static final int RESPONSE_TYPE_VALID_RESPONSE = 21;
    public static final int RESPONSE_TYPE_INVALID_RESPONSE = 22;
    public static final int RESPONSE_TYPE_UNDEFINED_RESPONSE = 23;

    // SKUs
    public static final String SKU_BMW_CONSUMABLE_3_DIAG = "consumable_3_diags_bmwhat";
    public static final String SKU_BMW_CONSUMABLE_5_DIAG = "consumable_5_diags_bmwhat";
    public static final String SKU_BMW_CONSUMABLE_10_DIAG = "consumable_10_diags_bmwhat";
    public static final String SKU_BMW_CONSUMABLE_DIGITAL_TACHO_CODING = "consumable_digital_tacho_coding";
    public static final String SKU_BMW_EXTRA_BATTERY = "battery_bmwhat";
    public static final String SKU_BMW_EXTRA_DPF = "dpf_bmwhat";
    public static final String SKU_BMW_EXTRA_SERVICE_RESET = "servicereset_bmwhat";
    public static final String SKU_BMW_EXTRA_MANUAL_BATTERY_CHANGE = "manual_battery_change_bmwhat";
    public static final String SKU_BMW_EXTRA_IDRIVE = "idrive_bmwhat";

    public static final String SKU_BMWBIKE_DIAGCODINGPARAMS = "bmwbike_diagcodingparams";

    public static final String SKU_BMW_CONSUMABLE_1_DIAG = "consumable_1_diags_bmwhat";

    // Carly push strings
    public static final String CI_ATTRIBUTE_APP_VERSION = "CI_ATTRIBUTE_APP_VERSION";
    public static final String CI_ATTRIBUTE_VEHICLE_BUILD_YEAR = "CI_ATTRIBUTE_VEHICLE_BUILD_YEAR";
    public static final String CI_ATTRIBUTE_VEHICLE_CODING_CHECK_ECU_NUMBER = "CI_ATTRIBUTE_VEHICLE_CODING_CHECK_ECU_NUMBER";
    public static final String CI_ATTRIBUTE_VEHICLE_COMMUNICATION_TYPE = "CI_ATTRIBUTE_VEHICLE_COMMUNICATION_TYPE";
    public static final String CI_ATTRIBUTE_VEHICLE_CATEGORY = "CI_ATTRIBUTE_VEHICLE_CATEGORY";
    public static final String CI_ATTRIBUTE_VEHICLE_FAULT_NUMBER = "CI_ATTRIBUTE_VEHICLE_FAULT_NUMBER";
    public static final String CI_ATTRIBUTE_VEHICLE_HAS_CONNECTED_COUNT = "CI_ATTRIBUTE_VEHICLE_HAS_CONNECTED_COUNT";
    public static final String CI_ATTRIBUTE_VEHICLE_HAS_SUCCESSFUL_DIAG_COUNT = "CI_ATTRIBUTE_VEHICLE_HAS_SUCCESSFUL_DIAG_COUNT";
    public static final String CI_ATTRIBUTE_VEHICLE_LAST_CODING_CHECK = "CI_ATTRIBUTE_VEHICLE_LAST_CODING_CHECK";
    public static final String CI_ATTRIBUTE_VEHICLE_LAST_DIAG = "CI_ATTRIBUTE_VEHICLE_LAST_DIAG";
    public static final String CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG = "CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG";
    public static final String CI_ATTRIBUTE_VEHICLE_ECU_NUMBER = "CI_ATTRIBUTE_VEHICLE_ECU_NUMBER";
    public static final String CI_ATTRIBUTE_VEHICLE_ENGINE_ID = "CI_ATTRIBUTE_VEHICLE_ENGINE_ID";
    public static final String CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT = "CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT";
    public static final String CI_ATTRIBUTE_VEHICLE_ADAPTER = "CI_ATTRIBUTE_VEHICLE_ADAPTER";
    public static final String CI_ATTRIBUTE_VEHICLE_HAS_BALANCE_DIAG = "CI_ATTRIBUTE_VEHICLE_HAS_BALANCE_DIAG";
    public static final String CI_ATTRIBUTE_INSTALLATION_DATE = "CI_ATTRIBUTE_INSTALLATION_DATE";

    public static final String CI_ATTRIBUTE_ADAPTER_VERSION = "CI_ATTRIBUTE_ADAPTER_VERSION";
    public static final String CI_ATTRIBUTE_CUSTOMER_RANDOM_NUMBER_0_TO_11 = "CI_ATTRIBUTE_CUSTOMER_RANDOM_NUMBER_0_TO_11";
    public static final String CI_ATTRIBUTE_NO_ACCOUNT_IN_STORE = "CI_ATTRIBUTE_NO_ACCOUNT_IN_STORE";
    public static final String CI_ATTRIBUTE_HAS_CLICKED_SHOW_FAULTS_COUNT = "CI_ATTRIBUTE_HAS_CLICKED_SHOW_FAULTS_COUNT";
    public static final String CI_ATTRIBUTE_APP_INSTALL_SOURCE = "CI_ATTRIBUTE_APP_INSTALL_SOURCE";
    public static final String CI_ATTRIBUTE_CARLY_PUSH_LINE_COUNT = "CI_ATTRIBUTE_CARLY_PUSH_LINE_COUNT";
    public static final String CI_ATTRIBUTE_CARLY_PUSH_LINE_SIZE = "CI_ATTRIBUTE_CARLY_PUSH_LINE_SIZE";
    public static final String CI_ATTRIBUTE_STAUFREI = "CI_ATTRIBUTE_STAUFREI";

    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_212_MB = "CI_EVENT_HAS_SELECTED_CATEGORY_212_MB";
    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_211_MB = "CI_EVENT_HAS_SELECTED_CATEGORY_211_MB";
    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_210_MB = "CI_EVENT_HAS_SELECTED_CATEGORY_210_MB";
    public static final String CI_EVENT_HAS_SELECTED_BUILD_YEAR_PRE_2005_MB = "CI_EVENT_HAS_SELECTED_BUILD_YEAR_PRE_2005_MB";

    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_DS2 = "CI_EVENT_HAS_SELECTED_CATEGORY_DS2";
    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_DS2_E3X = "CI_EVENT_HAS_SELECTED_CATEGORY_DS2_E3X";
    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_DS2_MINI = "CI_EVENT_HAS_SELECTED_CATEGORY_DS2_MINI";
    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_DS3_E_FRM = "CI_EVENT_HAS_SELECTED_CATEGORY_DS3_E_FRM";
    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_DS3_E_LM = "CI_EVENT_HAS_SELECTED_CATEGORY_DS3_E_LM";

    public static final String CI_EVENT_IS_BMW = "CI_EVENT_IS_BMW";

    public static final String CI_EVENT_INAPP_BATTERIE = "CI_EVENT_INAPP_BATTERIE";

    public static final String CI_EVENT_HAD_CONSUMABLES_CODING_DIGITAL_TACHO = "CI_EVENT_HAD_CONSUMABLES_CODING_DIGITAL_TACHO";

    public static final String CI_EVENT_IS_DEVELOPER = "CI_EVENT_IS_DEVELOPER";

    public static final String CI_EVENT_IS_FULL_VERSION = "CI_EVENT_IS_FULL_VERSION";

    public static final String CI_EVENT_MANUAL_READ_ = "CI_EVENT_MANUAL_READ_";

    public static final String CI_EVENT_CHECKER_IS_READY = "CI_EVENT_CHECKER_IS_READY";

    public static final String CI_EVENT_DISABLE_DIGITAL_GARAGE = "CI_EVENT_DISABLE_DIGITAL_GARAGE";

    public static final String CI_EVENT_INAPP_SERVICE = "CI_EVENT_INAPP_SERVICE";

    public static final String CI_EVENT_IS_FULL_VERSION_211_MB = "CI_EVENT_IS_FULL_VERSION_211_MB";

    public static final String CI_EVENT_HAS_SELECTED_CATEGORY_F_MODELS = "CI_EVENT_HAS_SELECTED_CATEGORY_F_MODELS";

    public static final String CI_EVENT_FULL_APP_LEGAL_VERSION = "CI_EVENT_FULL_APP_LEGAL_VERSION";

    public static final String CI_EVENT_FULL_APP_ILLEGAL_VERSION = "CI_EVENT_FULL_APP_ILLEGAL_VERSION";

    public static final String CI_EVENT_TEST_OFF = "CI_EVENT_TEST_OFF";

    public static final String CI_EVENT_TEST_ON = "CI_EVENT_TEST_ON";

    public static final String CI_EVENT_INAPP_DPF = "CI_EVENT_INAPP_DPF";

    public static final String CI_EVENT_HAS_CLICKED_SHOW_FAULTS = "CI_EVENT_HAS_CLICKED_SHOW_FAULTS";

    public static final String CI_EVENT_HAS_OPENED_PREMIUM_SCREEN_MB = "CI_EVENT_HAS_OPENED_PREMIUM_SCREEN_MB";

    public static final String CI_EVENT_HAS_SUCCESSFUL_CODING_CHECK = "CI_EVENT_HAS_SUCCESSFUL_CODING_CHECK";

    public static final String CI_EVENT_HAS_SENT_SESSION_LOG = "CI_EVENT_HAS_SENT_SESSION_LOG";

    public static final String CI_EVENT_HAS_CONNECTED = "CI_EVENT_HAS_CONNECTED";

    public static final String CI_EVENT_HAS_INITIATED_CONNECT = "CI_EVENT_HAS_INITIATED_CONNECT";

    public static final String CI_EVENT_HAS_INITIATED_DIAG = "CI_EVENT_HAS_INITIATED_DIAG";

    public static final String CI_EVENT_IS_FULL_VERSION_212_MB = "CI_EVENT_IS_FULL_VERSION_212_MB";

    public static final String CI_EVENT_HAS_INITIATED_CODING_CHECK = "CI_EVENT_HAS_INITIATED_CODING_CHECK";

    public static final String CI_EVENT_IS_ADAPTER_GEN2 = "CI_EVENT_IS_ADAPTER_GEN2";

    public static final String CI_EVENT_LOGOUT_DIGITAL_GARAGE = "CI_EVENT_LOGOUT_DIGITAL_GARAGE";

    public static final String CI_EVENT_REGISTER_DIGITAL_GARAGE = "CI_EVENT_REGISTER_DIGITAL_GARAGE";

    public static final String CI_EVENT_HAD_CONSUMABLES_DIAG = "CI_EVENT_HAD_CONSUMABLES_DIAG";

    public static final String CI_EVENT_VISIT_DIGITAL_GARAGE = "CI_EVENT_VISIT_DIGITAL_GARAGE";

    public static final String CI_EVENT_IS_LITE_VERSION = "CI_EVENT_IS_LITE_VERSION";

    public static final String CI_EVENT_IS_ROOTED = "CI_EVENT_IS_ROOTED";

    public static final String CI_EVENT_IS_FULL_VERSION_UPGRADE_MB = "CI_EVENT_IS_FULL_VERSION_UPGRADE_MB";

    public static final String CI_EVENT_HAS_SUCCESSFUL_DIAG = "CI_EVENT_HAS_SUCCESSFUL_DIAG";

    public static final String CI_EVENT_LOGIN_DIGITAL_GARAGE = "CI_EVENT_LOGIN_DIGITAL_GARAGE";

    public static final String CI_EVENT_IS_MB = "CI_EVENT_IS_MB";

    public static final String CI_EVENT_IS_FULL_VERSION_ALL_MB = "CI_EVENT_IS_FULL_VERSION_ALL_MB";

    public static final String CI_ADJUST_ATTRIBUTION_NETWORK = "CI_ADJUST_ATTRIBUTION_NETWORK";

    public static final String CI_ADJUST_ATTRIBUTION_CAMPAIGN = "CI_ADJUST_ATTRIBUTION_CAMPAIGN";

    public static final String CI_ADJUST_ATTRIBUTION_ADGROUP = "CI_ADJUST_ATTRIBUTION_ADGROUP";

    public static final String CI_ADJUST_ATTRIBUTION_CREATIVE = "CI_ADJUST_ATTRIBUTION_CREATIVE";

    public static final String CI_ADJUST_ATTRIBUTION_CLICKLABEL = "CI_ADJUST_ATTRIBUTION_CLICKLABEL";

    public static final String CI_ADJUST_ATTRIBUTION_TRACKERTOKEN = "CI_ADJUST_ATTRIBUTION_TRACKERTOKEN";

    public static final String CI_ADJUST_ATTRIBUTION_TRACKERNAME = "CI_ADJUST_ATTRIBUTION_TRACKERNAME";

    // Coding tags
    public static final String CODING_TAG_ALL = "ALL";

    // Looks up the name of a static final int constant in the Constants class by its value
    public static String getNameOfConstant(int value) {
        // "NO NAME" is returned when no field matches, and also when the class cannot be loaded.
        String name = "NO NAME";

        try {
            // This reads the fields of the class named Constants, not of DiagConstants. If that
            // name cannot be resolved, the stack trace is printed and the lookup returns "NO
            // NAME".
            Class<?> c = Class.forName("com.nordeNix.BMW_diag.Constants");
            Field[] fields = c.getDeclaredFields();
            for (Field f : fields) {
                int modifiers = f.getModifiers();
                // Only fields that are both static and final count, so mutable statics are never
                // reported.
                if (Modifier.isStatic(modifiers)) {
                    if (Modifier.isFinal(modifiers)) {
                        // The current access flag is saved so it can be put back once the value
                        // has been read.
                        boolean accessible = f.isAccessible();
                        f.setAccessible(true);
                        Object obj = null;
                        try {
                            obj = f.get(null);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        String objClass = obj.getClass().getName();
                        String fieldName = f.getName();
                        // Only Integer-valued fields are compared. String and boolean constants
                        // are read but skipped.
                        if (objClass.equals("java.lang.Integer")) {
                            int reflectedValue = (Integer) obj;
                            // There is no break here. When several constants share the value, the
                            // last one in getDeclaredFields order wins, and the JDK does not
                            // specify that order. For example, with A = 101 and B = 101, either
                            // name may come back.
                            if (reflectedValue == value) {
                                name = fieldName;
                            }
                        }
                        // The original flag is restored, so the field is not left accessible after
                        // the lookup.
                        f.setAccessible(accessible);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }
}
