/*
 * Acts as the app's Application object: it loads the vehicle, ECU, parameter and fault-text tables
 * once per process, restores saved user choices from the default SharedPreferences, and then
 * serves as a shared store that other classes reach through the static mainDataManager field.
 * onCreate runs init(), which calls initCHANGEABLES for locale-derived state and then
 * initUNCHANGEABLES, which picks the brand flags in DiagConstants from the package name and builds
 * the tables in dependency order. Only after that does initSharedPreferenceValues map stored
 * indices back onto those tables. Most query methods combine the DiagConstants brand checks with
 * CarlyFeatureHandler feature keys to decide between full and lite behaviour. Log text is written
 * through writeToFile into a directory on external storage, and the debug log is first passed
 * through encodeTxtWithEcode, which walks a seven-step counter over the DummyScreen table.
 */
package com.nordeNix.MainDataManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appboy.Appboy;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.tagmanager.Logger;
import com.google.tagmanager.TagManager;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.BaseFahrzeug;
import com.nordeNix.DataClasses.BaujahrContainer;
import com.nordeNix.DataClasses.CBSFahrzeugModell;
import com.nordeNix.DataClasses.CarlyManual;
import com.nordeNix.DataClasses.CodableFahrzeugModell;
import com.nordeNix.DataClasses.CodingTag;
import com.nordeNix.DataClasses.ECU;
import com.nordeNix.DataClasses.ECUKategorie;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.DataClasses.FahrzeugKategorie;
import com.nordeNix.DataClasses.FahrzeugModell;
import com.nordeNix.DataClasses.WorkableECU;
import com.nordeNix.DataClasses.WorkableModell;
import com.nordeNix.Protocol.ProtocolLogic;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.Utils.UnitConversion;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterUSB;

import io.fabric.sdk.android.Fabric;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Many methods read fields through the static mainDataManager instead of this, so they only work
 * after onCreate has assigned that field; within one process both refer to the same instance.
 */
public class MainDataManager extends MultiDexApplication {

    public static String stringx = "";

    private final boolean DEBUG = true;

    /**
     * Copied from DiagConstants.just when the object is constructed; initUNCHANGEABLES overwrites
     * it later from the ApplicationInfo debuggable flag, so checks made before that point may see
     * a different value.
     */
    private boolean just = DiagConstants.just;
    //-----------------------------------------------
    // Application mode
    //-----------------------------------------------
    public Context applicationContext = null;
    /**
     * appModeIsBluetooth accepts 11 and 13, appModeIsUSB accepts 10 and 12; the start value 14 is
     * in neither set, so isConnected, isCableConnected and hasPermission return false until
     * another class sets a mode.
     */
    public int appMode = 14;
    public int encodeErrorCounter = 0;

    public BluetoothDevice selectedBTDevice = null;

    /**
     * Restored from the preference key "alleCANIDsMitAntwort" with "" as default;
     * baseModelIndexForStoredCANIDsMitAntwort is stored under "baseModelAntwortIndex" and starts
     * at -1 when nothing is saved.
     */
    public String alleCANIDsMitAntwort = "";
    public int baseModelIndexForStoredCANIDsMitAntwort = -1;
    public boolean functionDiagnose = false;
    public int functionParameter = -1;

    /**
     * isUSBMode, isBluetoothMode and isBTMode are aliases that only forward to the appModeIs...
     * checks below.
     */
    public boolean isUSBMode() {
        return appModeIsUSB();
    }

    public boolean isBluetoothMode() {
        return appModeIsBluetooth();
    }

    public boolean isBTMode() {
        return appModeIsBluetooth();
    }

    /**
     * Reads appMode on the static instance rather than on this, so a call before onCreate has
     * assigned mainDataManager throws a NullPointerException.
     */
    public boolean appModeIsBluetooth() {
        return mainDataManager.appMode == 11 || mainDataManager.appMode == 13;
    }

    public boolean appModeIsUSB() {
        return mainDataManager.appMode == 12 || mainDataManager.appMode == 10;
    }

    /**
     * Chooses the transport singleton from the current mode and treats a state value of 3 as
     * connected; when the mode is neither Bluetooth nor USB, neither singleton is queried and the
     * result is false.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        if (mainDataManager.appModeIsBluetooth()) {
            isConnected = InterBT.getSingleton().getState() == 3;
        } else {
            if (mainDataManager.appModeIsUSB()) {
                isConnected = InterUSB.getSingleton().getState() == 3;
            }
        }
        return isConnected;
    }

    /**
     * Same test as the Bluetooth branch of isConnected, except that it stays false in USB mode
     * even when the USB link reports state 3.
     */
    public boolean isBTConnected() {
        return (mainDataManager.appModeIsBluetooth()) && (InterBT.getSingleton().getState() == 3);
    }

    /**
     * Only asks InterUSB while in USB mode; in any other mode it returns false, whatever the USB
     * singleton has stored.
     */
    public boolean isCableConnected() {
        boolean isCableConnected = false;
        if (mainDataManager.appModeIsUSB()) {
            isCableConnected = InterUSB.getSingleton().cableIsConnected();
        }
        return isCableConnected;
    }

    /**
     * Stores the flag in the InterUSB singleton whatever the current mode is, and returns the
     * argument unchanged so callers can use it in an expression.
     */
    public boolean setCableIsConnectedInUSBMode(boolean isConnected) {
        InterUSB.getSingleton().setCableIsConnected(isConnected);
        return isConnected;
    }

    /**
     * Permission is read from whichever transport matches appMode; with no matching mode the
     * answer is false.
     */
    public boolean hasPermission() {
        boolean foundPermission = false;
        if (mainDataManager.appModeIsBluetooth()) {
            foundPermission = InterBT.getSingleton().getPermission();
        } else {
            if (mainDataManager.appModeIsUSB()) {
                foundPermission = InterUSB.getSingleton().getPermission();
            }
        }
        return foundPermission;
    }


    //-----------------------------------------------
    // Communication speed
    //-----------------------------------------------
    public int communicationSpeedFlagValue;   // -2: slow, -1: normal, any other value: individual speed

    //-----------------------------------------------
    // Account info
    //-----------------------------------------------

    public boolean noAccountInGooglePlayStore = false;

    /**
     * Not read anywhere else in this class; other classes may use it together with
     * betaTestDescription.
     */
    public boolean betaTestOn = false;
    public String betaTestDescription = "Motiva Push";

    //-----------------------------------------------
    // Protocol logic instance
    //-----------------------------------------------

    public com.nordeNix.Protocol.ProtocolLogic protocolLogic;
    public int communicationSpeed;
    public boolean fullBMWVersionIsInstalled;

    //-----------------------------------------------
    // Init and setup stuff
    //-----------------------------------------------

    private boolean logRAW = true;

    public void setLogRAW(boolean logRAW) {
        this.logRAW = logRAW;
    }

    public boolean getLogRAW() {
        return logRAW;
    }


    public String commonInfoStr = "abcdefg";
    public String commonInfoStr2 = "abcdefg";
    public boolean doDecodingForTextAndOBD = true;

    public static MainDataManager mainDataManager;

    /**
     * Normalises a hex CAN id string to six characters: "0x0001" passes through, "0x001" becomes
     * "0x0" + "001" = "0x0001", and any other length, including "0x1" or "", yields "0x0000".
     */
    public String adjustCANID(String inCANID) {
        String outCANID = "0x0000";
        if (inCANID.length() == 6) {        // e.g. 0x0001
            outCANID = inCANID;
        }
        if (inCANID.length() == 5) {        // e.g. 0x001
            String s = inCANID.substring(2);
            outCANID = "0x0" + s;
        }
        return outCANID;
    }

    /**
     * Requires a selected model with a baseFahrzeug; when ausgewahltesFahrzeugModell is null the
     * dereference throws instead of returning false.
     */
    public boolean universalModelIsSelected() {
        return ausgewahltesFahrzeugModell.baseFahrzeug.name.equals(MainDataManager.UNIVERSAL);
    }

    /**
     * These three compare DiagConstants.automarke with 0, 1 and 2; the value 3 that
     * initUNCHANGEABLES sets for the bike packages matches none of them.
     */
    public boolean isBMW() {
        return DiagConstants.automarke == 0;
    }

    public boolean isMB() {
        return DiagConstants.automarke == 1;
    }

    public boolean isVW() {
        return DiagConstants.automarke == 2;
    }

    public MainDataManager() {
    }

    /**
     * Six slots of selected parameter ids, where -1 marks an empty slot; a new array holds zeros,
     * which getNumberOfSelectedParametersForMonitoring counts as selected until
     * resetFahrzeugAuswahlAndIdentifiedMotor writes -1 into every slot.
     */
    public int[] theIDsOfselectedParametersForMonitoring = new int[6];
    public int theIDofIdentifiedMotorECUVForWhichTheParametersHaveBeenSelected = -1;        // means: no selections have been made yet

    //-----------------------------------------------
    // Phone Id info
    //-----------------------------------------------
    public String devID;

    /**
     * Returns -1 when no workable model exists; otherwise returns the category number stored on
     * the selected model, which isCurrentlySelectedModelUnlockedMB compares with 1 and 2.
     */
    public int currentlySelectedModelGenerationMB() {
        int modelGeneration = -1;
        if (workableModell != null) {
            modelGeneration = workableModell.fahrzeugModell.getKategorie_MB();
        }
        return modelGeneration;
    }

    // Checks whether the currently selected Mercedes model is unlocked
    public boolean isCurrentlySelectedModelUnlockedMB() {
        boolean unlocked;
        if ((workableModell != null) && (workableModell.fahrzeugModell != null)) {
            int currentCategory = workableModell.fahrzeugModell.getKategorie_MB();
            unlocked = false;
            // The two general keys unlock the model whatever its category; otherwise category 1
            // and category 2 each need their own key, and any other category stays locked.
            CarlyFeatureHandler handler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null);
            if (handler.isExtraFunctionAvailable("fulldiag_mercewhat") ||
                    handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_upgrade")) {
                unlocked = true;
            } else {
                if (currentCategory == 1) {
                    unlocked = handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_211");
                } else {
                    if (currentCategory == 2) {
                        unlocked = handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_212");
                    }
                }
            }
            // This override means the result is false whenever DiagConstants.isMB() is false, even
            // if a matching feature key is present.
            if (!DiagConstants.isMB()) {
                unlocked = false;
            }
        } else {
            unlocked = false;
        }
        return unlocked;
    }

    // Checks whether any Mercedes model has been purchased
    public boolean isAnyModelPurchasedMB() {
        boolean anyMercedesModelHasBeenPurchased;
        // True if any one of the general key or the two category keys is available; the
        // "category_upgrade" key checked in isCurrentlySelectedModelUnlockedMB is not part of this
        // test.
        CarlyFeatureHandler handler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null);
        if (handler.isExtraFunctionAvailable("fulldiag_mercewhat") ||
                handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_211") ||
                handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_212")) {
            anyMercedesModelHasBeenPurchased = true;
        } else {
            anyMercedesModelHasBeenPurchased = false;
        }
        return anyMercedesModelHasBeenPurchased;
    }

    /**
     * Reads through the static instance, so both a non-full package and the DiagConstants.isBMW()
     * brand are needed for true.
     */
    public boolean isDemoVersionInRealModeBMW() {
        return (!mainDataManager.isFullVersionBMW()) && DiagConstants.isBMW();
    }

    public boolean isUnlockedBMWBike() {
        return CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null).isExtraFunctionAvailable("bmwbike_diagcodingparams");
    }

    /**
     * For a build where only DiagConstants.isVW() holds, none of the three terms applies, so this
     * and isFullVersionOrEquivalent_BMW_MB_BMWBike both return false.
     */
    public boolean isLiteVersionOrEquivalent_BMW_MB_BMWBike() {
        boolean isLiteBMW = DiagConstants.isBMW() && isDemoVersionInRealModeBMW();
        boolean isLiteMB = DiagConstants.isMB() && !isCurrentlySelectedModelUnlockedMB();
        boolean isLiteBMWBike = DiagConstants.isBMWBike() && !isUnlockedBMWBike();
        return isLiteBMW || isLiteMB || isLiteBMWBike;
    }

    /**
     * Mirrors the lite check term by term: the isBMW() term depends on the package name, while the
     * isMB() and isBMWBike() terms depend on CarlyFeatureHandler keys.
     */
    public boolean isFullVersionOrEquivalent_BMW_MB_BMWBike() {
        boolean isFullBMW = DiagConstants.isBMW() && !isDemoVersionInRealModeBMW();
        boolean isFullMB = DiagConstants.isMB() && isCurrentlySelectedModelUnlockedMB();
        boolean isFullBMWBike = DiagConstants.isBMWBike() && isUnlockedBMWBike();
        return isFullBMW || isFullMB || isFullBMWBike;
    }

    /**
     * Starts at "LV" and lets each brand block replace it; for example, an isMB() build holding
     * only the category_212 key skips the first two tests and ends with "FV2", while a bike build
     * without its key keeps "LV".
     */
    public String currentAppTypeSuffix() {
        String suffix = "LV";
        if (DiagConstants.isBMW()) {
            if (isFullVersionBMW()) {
                suffix = "FV";
            } else {
                suffix = "LV";
            }
        }
        if (DiagConstants.isMB()) {
            CarlyFeatureHandler handler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null);
            if (handler.isExtraFunctionAvailable("fulldiag_mercewhat")) {
                suffix = "FVA";
            } else if (handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_211")) {
                suffix = "FV1";
            } else if (handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_212")) {
                suffix = "FV2";
            } else {
                suffix = "LV";
            }
        }
        if (DiagConstants.isVW()) {
            suffix = "LV";
        }
        if (DiagConstants.isBMWBike()) {
            if (CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null).isExtraFunctionAvailable("bmwbike_diagcodingparams")) {
                suffix = "FVBike";
            }
        }
        return suffix;
    }

    /**
     * The answer comes from a different source per brand: the package name for isBMW(), feature
     * keys for isMB() and isBMWBike(), and for isVW() the package name but only in
     * SIMULATION_MODE; any other brand gives false.
     */
    public boolean isFullVersionBMW() {
        boolean isFullVersion = false;
        String liteNameFirst = "L";
        String liteNameThird = "t";
        String liteNameFourth = "e";
        if (DiagConstants.isBMW()) {
            // The suffix is assembled from three local letters plus the liteNameInfix field; since
            // contains is used, any package name that includes the assembled lite name, such as
            // the lite test package handled in initUNCHANGEABLES, also counts as not full.
            if (!(getApplicationContext().getPackageName().contains("com.nordeNix.bmwhat" + liteNameFirst + liteNameInfix + liteNameThird + liteNameFourth))) {
                isFullVersion = true;
            } else {
                isFullVersion = false;
            }
        } else {
            if (DiagConstants.isMB()) {
                CarlyFeatureHandler handler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null);
                // Any one of the three keys is enough; this matches isAnyModelPurchasedMB rather
                // than the per-category check used for the selected model.
                if (
                        handler.isExtraFunctionAvailable("fulldiag_mercewhat") ||
                                handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_211") ||
                                handler.isExtraFunctionAvailable("fulldiag_mercewhat_category_212")
                        ) {
                    isFullVersion = true;
                } else {
                    isFullVersion = false;
                }
            } else {
                if (DiagConstants.isBMWBike()) {
                    CarlyFeatureHandler handler = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(null);
                    isFullVersion = handler.isExtraFunctionAvailable("bmwbike_diagcodingparams");
                } else {
                    if (DiagConstants.isVW()) {
                        // Outside SIMULATION_MODE an isVW() build is never reported as full by
                        // this method, whatever its package name.
                        if (DiagConstants.SIMULATION_MODE) {
                            if (!(getApplicationContext().getPackageName().contains("com.nordeNix.VWhat" + liteNameFirst + liteNameInfix + liteNameThird + liteNameFourth))) {
                                isFullVersion = true;
                            } else {
                                isFullVersion = false;
                            }
                        } else {
                            isFullVersion = false;
                        }
                    }
                }
            }
        }
        return isFullVersion;
    }

    //=================================================================================================

    //-----------------------------------------------
    // Connection types
    //-----------------------------------------------

    public int connectionStatus;

    public int connectionType;
    /**
     * Stored under the preference key "connectionType"; connectionTypeIsKWPBT accepts both
     * non-invalid values, and a missing preference gives CONNECTION_TYPE_INVALID.
     */
    public static final int CONNECTION_TYPE_INVALID = 0;
    public static final int CONNECTION_TYPE_BT_DS2 = 2;
    public static final int CONNECTION_TYPE_BT_KWP = 4;

    //-----------------------------------------------
    // Vars needed in SettingsScreen
    //-----------------------------------------------
    public boolean communicationEnhancedDepthFlag;
    /**
     * These settings are filled from preferences in initSharedPreferenceValues, mostly with false
     * as default; additionalOBDdiagnosis is read from the key "additionalOBD", not from a key with
     * its own name.
     */
    public boolean additionalOBDdiagnosis;
    public boolean isCockpitSimpleModeEnabled;
    public boolean connectionMethodAlternativeOnly;
    /**
     * Read from the key "adapterIsNewGeneration"; adapterUpdateNeededFlag is not loaded here and
     * keeps its Java default of false.
     */
    public boolean adapterIsNewGeneration;
    public boolean adapterUpdateNeededFlag;
    /**
     * Loaded from preferences, and set back to false by resetFahrzeugAuswahlAndIdentifiedMotor
     * when the vehicle selection is reset.
     */
    public boolean isCompatibleForIDriveCoding;
    /**
     * Loaded from the key "unitMode" with 1 as default when the key is missing.
     */
    public int units;
    public int lastUsedCommunicationMode;

    /**
     * The two balances are read from keys whose names do not match the fields:
     * "bufferUnderscoreFlowDelimiter" for this one and "overflowProtectionLimit" for
     * balanceOfDiagnosticSessions, both defaulting to 0.
     */
    public int balanceOfCodingConsumable_DigitalTacho;
    public int balanceOfDiagnosticSessions;
    public String diagnosticSessionHistorySinceLastConsumablePurchase;
    /**
     * Set only by activateDiagnosticsForCurrentSession and never written to preferences, so a new
     * process starts with false; isDiagnosticsCurrentlyUnlocked checks it for isBMW() builds that
     * are not full.
     */
    public boolean diagnosticsUnlockedWithConsumableForCurrentSession;
    /**
     * initCHANGEABLES sets this to 102 on every start; it is not restored from preferences.
     */
    public int selectionFilterForECUsInReport;

    /**
     * Comma-separated list such as ",A,B", kept in memory and under the preference key of the same
     * name by setShowIntroductionScreenForFunction.
     */
    public String nameOfFunctionsWhichSkipIntroduction;

    //-----------------------------------------------
    // These variables will be gathered from the user preferences in this class
    //-----------------------------------------------
    public int ausgewahltesFahrzeugModellIndex;
    /**
     * Index into allFahrzeugKategorien; together with ausgewahltesFahrzeugModellIndex it is used
     * to restore the selection only when both indices are in range.
     */
    public int ausgewahlteFahrzeugKategorieIndex;
    public FahrzeugModell ausgewahltesFahrzeugModell;
    /**
     * Built from ausgewahltesFahrzeugModell during restore; other methods treat null as "no model
     * selected".
     */
    public WorkableModell workableModell;

    /**
     * Key into allECUVariants, where -1 means no engine has been identified; the restore code only
     * looks up a variant when it is above -1.
     */
    public int identifiedEngineECUId;                                            // next to workableModel -> motor
    public boolean showAdapterInfoIsDisabled;

    //-----------------------------------------------
    // These variables will be initialized in init
    //-----------------------------------------------
    public List<FahrzeugKategorie> allFahrzeugKategorien;

    public List<BaseFahrzeug> allBaseFahrzeuge;
    /**
     * Keyed by the same Integer id that identifiedEngineECUId holds; name lookups have to scan
     * every entry because the key is not the name.
     */
    public Hashtable<Integer, ECUVariant> allECUVariants;
    public List<ECUParameter> allECUVariantParameters;
    public List<ECU> allECUs;
    public List<ECUKategorie> allECUKategorien;
    public List<String> allECUKategorieNamen;
    /**
     * Filled only when the build is isBMW() or isBMWBike(); in other builds it keeps its previous
     * value, null on first load.
     */
    public Hashtable<String, CodableFahrzeugModell> allPossibleECUCodings;
    public Hashtable<String, CodingTag> allCodingTags;
    public Hashtable<String, CBSFahrzeugModell> allCBSFahrzeuge;

    /**
     * Both DME tables are replaced together by whichever initAllDMERefs... method matches the
     * brand.
     */
    public Hashtable<String, String> allDMERefsWithECUVariantNames;
    public Hashtable<String, ECUVariant> allDMERefsWithECUVariantObjects;
    public Hashtable<String, BaujahrContainer> allBaujahrContainerForBaseModels;
    public List<CarlyManual> allCarlyManuals;

    public List<String> allFehlerTexte;
    public HashMap<Integer, String> allOBDFehlerTexte;

    /**
     * Loaded with getStringSet; other classes add to and remove from this set.
     */
    public Set<String> allUnsentFaultReports;

    /**
     * Set per package in initUNCHANGEABLES; unlike isFullVersionBMW it is a stored flag and does
     * not consult feature keys.
     */
    public boolean isFullVersionV;

    //-----------------------------------------------
    // Fault memory stuff
    //-----------------------------------------------
    public int   foundECUCountForDiagnosisOfLastConnectedVehicle;
    public int   foundFaultCountForDiagnosisOfLastConnectedVehicle;
    /**
     * Replaced by a new empty HashSet in initCHANGEABLES, so ECUs identified in an earlier run are
     * not carried over.
     */
    public Set<ECU> allIdentifiedOBDECUs;

    //-----------------------------------------------
    // App install date, intro at first launch
    //-----------------------------------------------
    public String installationDate;
    public boolean introScreenHasBeenShown;

    //-----------------------------------------------
    // Garage login and sync
    //-----------------------------------------------
    public String dGarageOptInEmail;
    /**
     * The stored default of 0 ms is treated by getLastSyncTimeAsString as "never synced".
     */
    public Calendar dGarageLastSyncTime;

    //-----------------------------------------------
    // Some lock and feature check related globals
    //-----------------------------------------------
    public int counterForTestVersion = 0;
    /**
     * remainingAsks, commModeC and testActivationOK are restored from preferences
     * ("remainingAsks", "commMode", "testActivationOK") with defaults 0, 0 and false.
     */
    public int remainingAsks = 0;
    public int commModeC = 0;
    public boolean testActivationOK = false;
    public boolean setupOfCarlyPushIsFinished;

    //-----------------------------------------------
    // Logging stuff
    //-----------------------------------------------
    public String mLogFileName;
    public String logFileComment;
    public String logFilePath;
    public String elmVoltage;
    /**
     * Each log handle holds the stream returned by the last write to that file; the logging
     * methods close it and replace it on every call, so the stream stays open between writes.
     */
    public FileOutputStream sessionLogFileHandle;
    public FileOutputStream preSessionLogFileHandle;
    /**
     * Chooses between the "pre" file and the session file inside logItToDebugProtocol; nothing in
     * this class sets it to false.
     */
    public boolean writeToPreSessionBool = true;        // First write to the pre-session log file, then to the normal session log file

    public FileOutputStream parameterInfoFileHandle;
    public FileOutputStream dpfLogFileHandle;
    public FileOutputStream decccLogFileHandle;
    public FileOutputStream motorParameterLogFileHandle;
    public boolean engineParameterLogFlag;
    public boolean sessionLogFlag;

    /**
     * Set for each recognised package in initUNCHANGEABLES; an unrecognised package leaves it
     * null.
     */
    public String GA_PROPERTY_ID;

    public int activeELMProtocol;
    public String currentLanguage;

    /**
     * protInfo and protInfo2 are built in initSharedPreferenceValues from the stored "V10" and
     * "V12" strings; isLowParm reads protInfo.theValue.
     */
    public ResultFromByteExtraction protInfo;
    public ResultFromByteExtraction protInfo2;
    // extra info to determine Staufrei trueness
    public ResultFromByteExtraction savedInformationForStaufreiTrueness;
    /**
     * Built once from a fixed byte, unlike savedInformationForStaufreiTrueness, which comes from
     * the stored "V8" preference.
     */
    public ResultFromByteExtraction staufrei = new ResultFromByteExtraction((byte) (0xe2 & 0xFF));

    /**
     * dummyScreen maps a one-character string to an array read at positions 0 to 6; ddummyScreen
     * maps to a HashMap keyed by the same 0 to 6 positions, and the decode method uses it.
     */
    public HashMap<String, String[]> dummyScreen;
    public HashMap<String, HashMap<Integer, String>> ddummyScreen;

    /**
     * Set to 0 both in initCHANGEABLES and at the end of initUNCHANGEABLES; the encoding methods
     * use the separate static encodedCharCounter instead.
     */
    public int encryptionCounter;
    /**
     * initCHANGEABLES sets this to 11 on each start; it is not restored from preferences.
     */
    public int unableToConnectFlag;

    /**
     * Filled by initVNumbers with three values and four indices; nothing in this class reads them.
     */
    public List<Integer> Vnum;
    public List<Integer> VIndices;

    //-----------------------------------------------
    // Constants
    //-----------------------------------------------
    public final static String UNIVERSAL = "Universal";        // Name of the universal base model

    /**
     * Buffer for connection setup messages: addToDebugBeforeConnectionTxt puts a newline before
     * each entry, so after initDebugBeforeConnectionTxt and one add of "a" the text is "\na".
     */
    private String debugBeforeConnectionTxt = "";

    public void initDebugBeforeConnectionTxt() {
        debugBeforeConnectionTxt = "";
    }

    public void setDebugBeforeConnectionTxt(String txt) {
        debugBeforeConnectionTxt = txt;
    }

    public void addToDebugBeforeConnectionTxt(String txt) {
        debugBeforeConnectionTxt += "\n" + txt;
    }

    public String getDebugBeforeConnectionTxt() {
        return debugBeforeConnectionTxt;
    }

    /**
     * Only the first instance whose onCreate finds mainDataManager null loads the data; a later
     * call that sees the field already set skips straight to the FacebookSdk step.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before any data loading, so an exception thrown inside init() happens after
        // the Crashlytics kit has been set up.
        Fabric.with(this, new Crashlytics());

        //
        // Every app start begins with a fresh encoding counter
        //
        encodedCharCounter = 0;

        // stack index 2 names the method that called the running frame's method, which is how the
        // log line identifies the calling method.
        if (just) {
            Log.i(this.getClass().getSimpleName(), "-> " + Thread.currentThread().getStackTrace()[2].getMethodName());
        }

        if (MainDataManager.mainDataManager == null) {
            // init() must run before the static field is set; after it, initSharedPreferenceValues
            // uses both the tables built by init() and
            // MainDataManager.mainDataManager.workableModell, so the assignment must also come
            // first.
            init();
            MainDataManager.mainDataManager = this;        // This is only called once
            // ProtocolLogic keeps its own static reference, so it needs to be pointed at this
            // instance separately.
            ProtocolLogic.mainDataManager = this;
            initSharedPreferenceValues();
            // Adjust is configured only when DiagConstants.isBMW() holds; createAdjustEnvironment
            // checks the same condition again inside.
            if (DiagConstants.isBMW()) {
                createAdjustEnvironment();
            }
            if (DiagConstants.isBMW()) {
                // Manuals use currentLanguage, which initCHANGEABLES set during init().
                initAllManuals(getApplicationContext(), currentLanguage);
            }
        }

        // Outside the guard, so it runs on every onCreate of this class, including when the data
        // was already loaded.
        FacebookSdk.sdkInitialize(getApplicationContext());

    }


    /**
     * currentLanguage comes from Locale.getDisplayLanguage, which names the language in that same
     * locale, so only a German default locale gives "Deutsch"; every other language gets the E
     * tables, and the isVW() branch reuses the _MB tables.
     */
    public void initAllFehlertexte(String currentLanguage) {
        if (DiagConstants.isBMW()) {
            if (currentLanguage.equals("Deutsch")) {
                MD_AllFehlerTexteD tmpObj = new MD_AllFehlerTexteD();
                allFehlerTexte = tmpObj.allElements;
            } else {
                MD_AllFehlerTexteE tmpObj = new MD_AllFehlerTexteE();
                allFehlerTexte = tmpObj.allElements;
            }
        }
        if (DiagConstants.isMB()) {
            if (currentLanguage.equals("Deutsch")) {
                MD_AllFehlerTexteD_MB tmpObj = new MD_AllFehlerTexteD_MB();
                allFehlerTexte = tmpObj.allElements;
            } else {
                MD_AllFehlerTexteE_MB tmpObj = new MD_AllFehlerTexteE_MB();
                allFehlerTexte = tmpObj.allElements;
            }

        }
        if (DiagConstants.isVW()) {
            if (currentLanguage.equals("Deutsch")) {
                MD_AllFehlerTexteD_MB tmpObj = new MD_AllFehlerTexteD_MB();
                allFehlerTexte = tmpObj.allElements;
            } else {
                MD_AllFehlerTexteE_MB tmpObj = new MD_AllFehlerTexteE_MB();
                allFehlerTexte = tmpObj.allElements;
            }
        }
        if (DiagConstants.isBMWBike()) {
            if (currentLanguage.equals("Deutsch")) {
                MD_AllFehlerTexteD_BMWBike tmpObj = new MD_AllFehlerTexteD_BMWBike();
                allFehlerTexte = tmpObj.allElements;
            } else {
                MD_AllFehlerTexteE_BMWBike tmpObj = new MD_AllFehlerTexteE_BMWBike();
                allFehlerTexte = tmpObj.allElements;
            }
        }
    }

    public void initAllOBDFehlerTexte(String currentLanguage) {
        // The language string is handed to MD_AllOBDTexte, which decides the choice; the result
        // maps numeric keys to texts.
        MD_AllOBDTexte tmpObj = new MD_AllOBDTexte(currentLanguage);
        allOBDFehlerTexte = tmpObj.allElements;
    }

    public void initAllECUNames(String currentLanguage) {
        // The new object is not stored here; whatever MD_AllTexts builds must be kept by that
        // class itself.
        new MD_AllTexts(currentLanguage);
    }

    public void initAllECUKategorien(String currentLanguage) {
        // Fills the category list and the parallel list of category names; initAllECUs and
        // initAllBaseFahrzeuge read allECUKategorien afterwards, so this call has to come first.
        MD_AllECUKategorien tmpObj = new MD_AllECUKategorien(currentLanguage);
        allECUKategorien = tmpObj.allElements;
        allECUKategorieNamen = tmpObj.allECUKategorieNamen;
    }

    public void initAllECUs(List<ECUKategorie> allECUKategorienX) {
        // Takes the category list as an argument, so initUNCHANGEABLES calls it after
        // initAllECUKategorien.
        MD_AllECUs tmpObj = new MD_AllECUs(allECUKategorienX);
        allECUs = tmpObj.allElements;
    }

    public void initAllECUVariantParameters(String currentLanguage) {
        // Only isBMW() and isMB() builds load parameters; for other brands allECUVariantParameters
        // keeps its previous value, which is null on the first load.
        if (DiagConstants.isBMW()) {
            MD_AllECUParameters tmpObjX = new MD_AllECUParameters(currentLanguage);
            allECUVariantParameters = tmpObjX.allElements;
        }
        if (DiagConstants.isMB()) {
            MD_AllECUParametersMB tmpObjX = new MD_AllECUParametersMB(currentLanguage);
            allECUVariantParameters = tmpObjX.allElements;
        }

    }

    /**
     * Linear scan comparing each parameter's pn with paramID; the first match is returned, and
     * null if none matches.
     */
    public ECUParameter getECUParameterWithID(String paramID) {
        ECUParameter returnedECUParameter = null;
        for (ECUParameter tmpParam : allECUVariantParameters) {
            if (tmpParam.pn.equals(paramID)) {
                returnedECUParameter = tmpParam;
                break;
            }
        }
        return returnedECUParameter;
    }

    /**
     * Same scan as getECUParameterWithID but returns the position, for example 2 when the third
     * entry matches, and -1 when no pn matches.
     */
    public int getECUParameterIndexWithID(String paramID) {
        int returnedECUParameterIndex = -1;

        int counter = 0;
        for (ECUParameter tmpParam : allECUVariantParameters) {
            if (tmpParam.pn.equals(paramID)) {
                returnedECUParameterIndex = counter;
                break;
            }
            counter++;
        }
        return returnedECUParameterIndex;
    }


    public void initAllECUVariants(String currentLanguage, List<ECU> allECUsX, List<ECUParameter> allECUParatemetersX) {
        // Variants are built from the ECU list and parameter list, so both must already be loaded;
        // the result is a Hashtable keyed by Integer id.
        MD_AllECUVariants tmpObj = new MD_AllECUVariants(currentLanguage, allECUsX, allECUParatemetersX);
        allECUVariants = tmpObj.allElements;
    }

    public void initAllBaseFahrzeuge(List<ECUKategorie> allECUKategorienX, List<ECU> allECUX, Hashtable<Integer, ECUVariant> allECUVariantsX) {
        // Depends on categories, ECUs and variants, all of which must already exist when this
        // runs.
        MD_AllBaseFahrzeuge tmpObj = new MD_AllBaseFahrzeuge(allECUKategorienX, allECUX, allECUVariantsX);
        allBaseFahrzeuge = tmpObj.allElements;
    }

    /**
     * Compares references with ==, not equals; it returns 0 both when bf is the first entry and
     * when bf is not in the list.
     */
    public int getIndexOfBaseFahrzeug(BaseFahrzeug bf) {
        int returnedIndex = 0;
        int counter = 0;
        for (BaseFahrzeug tmpBF : allBaseFahrzeuge) {
            if (tmpBF == bf) {
                returnedIndex = counter;
                break;
            }
            counter++;
        }
        return returnedIndex;
    }

    /**
     * Walks base vehicles, then their categories, then the ECUs, and returns the first ECU whose
     * groupID, reduced to its low 8 bits, equals ecuID; a groupID whose low byte is 0x12 therefore
     * matches 18.
     */
    public ECU findECUWithIDinAnyBaseFahrzeug(int ecuID) {
        ECU returnedECU = null;
        for (BaseFahrzeug tmpBaseFahrzeug : allBaseFahrzeuge) {
            for (ECUKategorie tmpECUKategorie : tmpBaseFahrzeug.ecuKategorien) {
                for (ECU tmpECU : tmpECUKategorie.ecus) {
                    if ((tmpECU.groupID & 0xFF) == ecuID) {
                        return tmpECU;
                    }
                }
            }
        }
        return returnedECU;
    }

    public void initAllFahrzeugKategorienAndModelle(List<ECU> allECUsX, List<BaseFahrzeug> allBaseFahrzeugeX, String currentLanguage) {
        // Needs ECUs and base vehicles; initSharedPreferenceValues later indexes
        // allFahrzeugKategorien with the stored category and model indices.
        MD_AllFahrzeugKategorienAndModelle tmpObj = new MD_AllFahrzeugKategorienAndModelle(allECUsX, allBaseFahrzeugeX, currentLanguage);
        allFahrzeugKategorien = tmpObj.allElements;
    }

    public void initAllDMERefs(Hashtable<Integer, ECUVariant> allECUVariantsX) {
        // The three DME variants each overwrite both lookup tables; initUNCHANGEABLES calls only
        // the one that matches the brand.
        MD_AllDMERefs tempObj = new MD_AllDMERefs(allECUVariantsX);
        allDMERefsWithECUVariantNames = tempObj.allDMERefsWithECUVariantNamesX;
        allDMERefsWithECUVariantObjects = tempObj.allDMERefsWithECUVariantObjectsX;
    }

    public void initAllDMERefsBMWBike(Hashtable<Integer, ECUVariant> allECUVariantsX) {
        MD_AllDMERefsBMWBike tempObj = new MD_AllDMERefsBMWBike(allECUVariantsX);
        allDMERefsWithECUVariantNames = tempObj.allDMERefsWithECUVariantNamesX;
        allDMERefsWithECUVariantObjects = tempObj.allDMERefsWithECUVariantObjectsX;
    }

    public void initAllDMERefsMB(Hashtable<Integer, ECUVariant> allECUVariantsX) {
        MD_AllDMERefsMB tempObj = new MD_AllDMERefsMB(allECUVariantsX);
        allDMERefsWithECUVariantNames = tempObj.allDMERefsWithECUVariantNamesX;
        allDMERefsWithECUVariantObjects = tempObj.allDMERefsWithECUVariantObjectsX;
    }

    public void initAllPossibleECUCodings(Context c, Hashtable<Integer, ECUVariant> allECUVariants) {
        // Requires a Context as well as the variant table; only isBMW() and isBMWBike() builds
        // call it.
        MD_AllECUCodings tmpObj = new MD_AllECUCodings(c, allECUVariants);
        allPossibleECUCodings = tmpObj.allElements;
    }

    public void initAllPossibleECUCodingTags(Context c) {
        // Only called for isBMW() builds, so allCodingTags stays null in the other brands.
        MD_AllECUCodingTags tmpObj = new MD_AllECUCodingTags(c);
        allCodingTags = tmpObj.allElements;
    }

    public void initAllCBSFahrzeugModelle(Context c) {
        MD_AllCBSFahrzeuge tmpObj = new MD_AllCBSFahrzeuge(c);
        allCBSFahrzeuge = tmpObj.allElements;
    }

    public void initAllBaujahrContainerForBaseModels() {
        // Loaded for every brand, keyed by String.
        MD_AllBaujahre tmpObj = new MD_AllBaujahre();
        allBaujahrContainerForBaseModels = tmpObj.allElements;
    }


    public void initAllManuals(Context c, String currentLanguage) {
        // Called from onCreate for isBMW() builds after init(), since it depends on
        // currentLanguage.
        MD_AllManuals tmpObj = new MD_AllManuals(c, currentLanguage);
        allCarlyManuals = tmpObj.allElements;
    }

    /**
     * Clears the monitoring slots to -1 and sets the identified-engine and last-diagnosis counters
     * to -1; none of these resets is written to preferences here.
     */
    public void resetFahrzeugAuswahlAndIdentifiedMotor() {
        for (int i = 0; i < 6; i++) {
            theIDsOfselectedParametersForMonitoring[i] = -1;
        }
        theIDofIdentifiedMotorECUVForWhichTheParametersHaveBeenSelected = -1;

        foundECUCountForDiagnosisOfLastConnectedVehicle = -1;
        foundFaultCountForDiagnosisOfLastConnectedVehicle = -1;
        identifiedEngineECUId = -1;

        isCompatibleForIDriveCoding = false;
    }

    public void initDummyScreen() {
        // Both tables must exist before any encode or decode call, because those methods look up
        // every character in them.
        DummyScreen tmpObj = new DummyScreen();
        dummyScreen = tmpObj.allElements;
    }

    public void initDDummyScreen() {
        DDummyScreen tmpObj = new DDummyScreen();
        ddummyScreen = tmpObj.allElements;
    }

    private void ____FILE_STUFF_____() {
    }

    /**
     * MOUNTED and MOUNTED_READ_ONLY both return true, the five failure states listed return false,
     * and any other state such as CHECKING falls through to true.
     */
    public Boolean checkSDCard() {
        String auxSDCardStatus = Environment.getExternalStorageState();
        if (auxSDCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            // we can read and write the media
            return true;
        } else {
            if (auxSDCardStatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                // we can only read the media
                return true;
            } else {
                if (auxSDCardStatus.equals(Environment.MEDIA_NOFS)) {
                    // SD card nonexistent or write-protected
                    return false;
                } else {
                    if (auxSDCardStatus.equals(Environment.MEDIA_REMOVED)) {
                        // SD card nonexistent or write-protected
                        return false;
                    } else {
                        if (auxSDCardStatus.equals(Environment.MEDIA_SHARED)) {
                            // SD card nonexistent or write-protected
                            return false;
                        } else {
                            if (auxSDCardStatus.equals(Environment.MEDIA_UNMOUNTABLE)) {
                                // SD card nonexistent or write-protected
                                return false;
                            } else {
                                if (auxSDCardStatus.equals(Environment.MEDIA_UNMOUNTED)) {
                                    // SD card nonexistent or write-protected
                                    return false;
                                } else {
                                    // Unknown state: assume the storage is usable
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens five log handles in append mode: the session and "pre" files each get "x" appended,
     * and the other three get their header line appended again on every start, because none of
     * these names contains "_READ" or "_WRITE".
     */
    public void initFiles() {
        String filename;
        String string;
        filename = mLogFileName;
        string = "x";
        sessionLogFileHandle = writeToFile(filename, string);
        filename = "pre" + mLogFileName;
        preSessionLogFileHandle = writeToFile(filename, string);

        filename = "EngineLog_MotivaForBMW.txt";
        string = "Motiva for BMW Android Engine Parameter Log\n";
        motorParameterLogFileHandle = writeToFile(filename, string);

        filename = "DPF_Record_Motiva_for_BMW.txt";
        string = "Motiva for BMW Android DPF Record\n";
        dpfLogFileHandle = writeToFile(filename, string);

        filename = "deccc_filename";
        string = "DECCC FILE\n";
        decccLogFileHandle = writeToFile(filename, string);
    }

    //*******************************************************************************
    //
    // writeToFile
    // -----------
    //! @brief Writes the string to the named file in the app's storage directory
    //
    //*******************************************************************************

    public FileOutputStream writeToFile(String filename, String string) {

        // Returns the open stream after writing, or null when storage is unusable; if an
        // IOException occurs after the stream opened, the stream that was opened is still
        // returned; the caller owns the stream and must close it, as closeHandle does before each
        // rewrite.
        FileOutputStream fos = null;

        if (!checkSDCard()) {
            // no usable storage: nothing is written
        } else {
            String externalStorage = Environment.getExternalStorageDirectory().toString();
            String mPathToMainDirectory = externalStorage + "/BMWhat/";
            File myDirectory = new File(mPathToMainDirectory);
            // mkdirs is a no-op when the directory already exists, so calling it on every write is
            // harmless.
            myDirectory.mkdirs();

            try {
                File sessionLogFile = new File(myDirectory, filename);

                sessionLogFile.getParentFile().mkdirs();

                if (!sessionLogFile.exists()) {
                    sessionLogFile.createNewFile();
                }

                // Files named "..._READ" or "..._WRITE" are started anew, all others are appended to
                if (filename.contains("_READ") || filename.contains("_WRITE")) {
                    // A name such as "Coding_READ.txt" starts an empty file on each call, while
                    // every other name keeps its old content and appends.
                    fos = new FileOutputStream(sessionLogFile, false);        // false: starting new file
                } else {
                    fos = new FileOutputStream(sessionLogFile, true);
                }
                // Uses the platform default charset for getBytes, so non-ASCII characters are
                // written in whatever encoding the device defaults to.
                fos.write(string.getBytes());


            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return fos;
    }


    //*******************************************************************************
    //
    // openFileForAppend
    // -----------------
    //! @return fos - file output stream "hook"
    //
    //*******************************************************************************

    public FileOutputStream openFileForAppend(String filename, String string) {

        // Unlike writeToFile it does not check storage state and appends whatever the file name
        // is; the FileOutputStream constructor creates the file when missing.
        FileOutputStream fos = null;

        String externalStorage = Environment.getExternalStorageDirectory().toString();
        String mPathToMainDirectory = externalStorage + "/BMWhat/";
        File myDirectory = new File(mPathToMainDirectory);
        myDirectory.mkdirs();

        try {
            File sessionLogFile = new File(myDirectory, filename);

            // This will append the content to the file
            fos = new FileOutputStream(sessionLogFile, true);

            fos.write(string.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fos;
    }


    //*******************************************************************************
    //
    // logItToParameterLog
    // -------------------
    //! @brief 	Log the passed-in data to the parameter log file
    //! @param 	string - String to add to the implied file
    //
    //*******************************************************************************

    public synchronized void logItToParameterLog(String string) {

        // myLogI also writes this text to the encoded debug protocol, so each parameter line ends
        // up in two files.
        myLogI("logItToParameterLog->", string);

        String filename = "EngineLog_MotivaForBMW.txt";
        // Empty strings are skipped entirely; a trailing carriage return gets "\n" added, so
        // "12.5\r" is written as "12.5\r\n".
        if (string.length() != 0) {
            if ((byte) string.charAt(string.length() - 1) == 0x0d) {
                string = string + "\n";
            }
            // The old handle is closed before reopening in append mode, so each call adds its text
            // at the end and leaves exactly one open stream.
            closeHandle(motorParameterLogFileHandle);
            motorParameterLogFileHandle = writeToFile(filename, string);
        }

    }


    //*******************************************************************************
    //
    // logItToDPFLog
    // -------------
    //! @param 	string - String to add to the implied file
    //
    //*******************************************************************************

    public synchronized void logItToDPFLog(String string) {

        // Same close-and-append pattern as logItToParameterLog, aimed at the DPF record file.
        myLogI("logItToDPFLog->", string);

        String filename = "DPF_Record_Motiva_for_BMW.txt";
        if (string.length() != 0) {
            if ((byte) string.charAt(string.length() - 1) == 0x0d) {
                string = string + "\n";
            }
            closeHandle(dpfLogFileHandle);
            dpfLogFileHandle = writeToFile(filename, string);
        }

    }


    //
    // --------------------------
    // logItToDebugProtocol
    // --------------------------
    //
    public synchronized void logItToDebugProtocol(String string) {

        // The destination depends on writeToPreSessionBool, so the same message goes either to the
        // "pre" file or to the session file, never to both.
        String filename = mLogFileName;
        String preFilename = "pre" + mLogFileName;

        // Pattern " mm-ss-SSS" gives minutes, seconds and milliseconds only, for example "
        // 07-42-315"; lines from different hours cannot be told apart by this stamp.
        SimpleDateFormat sdf = new SimpleDateFormat(" mm-ss-SSS");
        String currentDateandTime = sdf.format(new Date());


        // Reads the last character, so the string must not be empty; after a trailing carriage
        // return the stamp is appended with no newline, otherwise the stamp and "\n" are appended.
        if ((byte) string.charAt(string.length() - 1) == 0x0d) {
            string = string + currentDateandTime;
        } else {
            string = string + currentDateandTime + "\n";
        }


        // Encodes through the static instance and advances the shared encodedCharCounter by one
        // for each character of the stamped line.
        String encodedS = MainDataManager.mainDataManager.encodeTxtWithEcode(string);
        if (writeToPreSessionBool) {
            closeHandle(preSessionLogFileHandle);
            preSessionLogFileHandle = writeToFile(preFilename, encodedS);
        } else {
            closeHandle(sessionLogFileHandle);
            sessionLogFileHandle = writeToFile(filename, encodedS);
        }

        if (just) {
            Log.i("JUST", string);
        }
    }

    //
    // --------------------------
    // logItToDecccFile
    // --------------------------
    //
    public synchronized void logItToDecccFile(String string) {

        // The text is appended unencoded; this is the only writer of the deccc file in this class
        // besides initFiles.
        String filename = "deccc_filename";
        closeHandle(decccLogFileHandle);
        decccLogFileHandle = writeToFile(filename, string);
    }

    /**
     * Null handles are skipped, so the first write after a failed open does not throw.
     */
    private void closeHandle(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //
    // --------------------------
    // writeNewParameterInfoFile
    // --------------------------
    //
    public synchronized void writeNewParameterInfoFile() {

        // The myLogI call itself writes to the debug protocol before the parameter file is
        // touched.
        myLogI("writeNewParameterInfoFile->", "");

        int loggedValues = 0;
        String filename = "ParamInfo_BMWhat.txt";
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        String mPathToMainDirectory = externalStorage + "/BMWhat/";
        File myDirectory = new File(mPathToMainDirectory);
        myDirectory.mkdirs();

        try {
            File parameterInfoFile = new File(myDirectory, filename);
            parameterInfoFile.getParentFile().mkdirs();

            if (parameterInfoFile.exists()) {
                myLogI("writeNewParameterInfoFile->", "ParamInfo_BMWhat exists");
            }

            // Opened without the append flag, so the previous file is replaced on each call.
            FileOutputStream fos = new FileOutputStream(parameterInfoFile);
            DataOutputStream dos = new DataOutputStream(fos);
            ECUParameter ep;
            for (int i = 0; i < allECUVariantParameters.size(); i++) {
                ep = allECUVariantParameters.get(i);
                float min = ep.min;
                float max = ep.max;
                // The list position is stored as a float; readParameterInfoFile casts it back to
                // int, which is exact for indices below 2^24.
                float fn = i;
                // Each kept parameter writes five floats (20 bytes): index, min, max, then min and
                // max again; a parameter where min >= max is skipped, so the file can have fewer
                // records than the list.
                if (min < max) {        // only write parameters with a valid range
                    //                  ParamID min max min max
                    dos.writeFloat(fn);
                    dos.writeFloat(min);
                    dos.writeFloat(max);
                    dos.writeFloat(min);
                    dos.writeFloat(max);
                    loggedValues++;
                }
            }
            dos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        myLogI("writeNewParameterInfoFile->", " Wrote Parameters to File: " + Integer.toString(loggedValues));
    }

    //
    // --------------------------
    // readParameterInfoFile
    // --------------------------
    //
    public synchronized void readParameterInfoFile() {

        // Copies min and max from stored records onto the matching entries of
        // allECUVariantParameters, which must already be loaded.
        myLogI("readParameterInfoFile->", "");

        int readValues = 0;
        String filename = "ParamInfo_BMWhat.txt";
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        String mPathToMainDirectory = externalStorage + "/BMWhat/";
        File myDirectory = new File(mPathToMainDirectory);
        myDirectory.mkdirs();

        DataInputStream dis;
        dis = null;
        try {
            File parameterInfoFile = new File(myDirectory, filename);
            parameterInfoFile.getParentFile().mkdirs();
            if (parameterInfoFile.exists()) {
                FileInputStream fis = new FileInputStream(parameterInfoFile);
                dis = new DataInputStream(fis);
                ECUParameter ep;
                // Reads until the end of the file ends the loop with an exception
                while (true) {
                    float fn = dis.readFloat();
                    float min = dis.readFloat();
                    float max = dis.readFloat();
                    // The last two floats of each 20-byte record are read only to keep the stream
                    // aligned for the next record.
                    dis.readFloat();
                    dis.readFloat();    // We do not use these...
                    int ii = (int) fn;
                    // Records whose index is outside the current list, for example after the
                    // parameter list shrank, are logged and skipped.
                    if ((ii >= 0) && (ii < allECUVariantParameters.size())) {
                        ep = allECUVariantParameters.get(ii);
                        ep.min = min;
                        ep.max = max;
                    } else {
                        myLogI("readParameterInfoFile->", " ERROR Read Parameters from File: " + Integer.toString(ii));
                    }
                    // Counts every record read, including the skipped ones.
                    readValues++;
                }
            } else {
                myLogI("readParameterInfoFile->", "There is no parameterInfo file yet");
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                dis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Because the loop only ends through the exception, this summary line is logged from
            // inside the catch block.
            myLogI("readParameterInfoFile->", " Read Parameters from File: " + Integer.toString(readValues));
        }
    }

    /**
     * Every call writes to the encoded debug protocol; the logcat copy is made only when just is
     * set.
     */
    public synchronized void myLogI(String leader, String info) {
        logItToDebugProtocol(leader + " #> " + info);
        // only log INFO messages if "just" is set
        if (just) {
            Log.i(leader, info);
        }
    }


    //*******************************************************************************
    //
    // isCheckerReadyForAlternatives
    // ----------------------------------
    //! @brief 	Checks whether at least the given number of weeks have passed
    //			since the installation date
    //
    //*******************************************************************************

    public boolean isCheckerReadyForAlternatives(int minWeekDelay) {

        // Compares whole weeks since the stored yyyy/MM/dd installation date; an unparseable date
        // gives false.
        boolean weekDelay = false;

        if (mainDataManager.installationDate != "") {
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            Date dateOfInstallation;
            Date dateOfNow = new Date();
            try {
                dateOfInstallation = df.parse(mainDataManager.installationDate);
                // The divisor 604,800,000 ms still fits in an int; integer division truncates, so
                // an install 15 days ago gives 2 weeks, which passes minWeekDelay 2 but fails 3.
                int weeks = (int) ((dateOfNow.getTime() - dateOfInstallation.getTime()) / (1000 * 60 * 60 * 24 * 7));

                if (minWeekDelay <= weeks) {
                    weekDelay = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                weekDelay = false;
            }
        }

        return weekDelay;
    }


    /**
     * Removes the current session log named by mLogFileName and shows a short Toast; the "pre"
     * file and the open sessionLogFileHandle are left as they are.
     */
    public void deleteSessionLogFile() {
        String filename = mLogFileName;
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        String mPathToMainDirectory = externalStorage + "/BMWhat/";
        File myDirectory = new File(mPathToMainDirectory);
        myDirectory.mkdirs();

        File sessionLogFile = new File(myDirectory, filename);

        // This will delete the file
        sessionLogFile.delete();
        String txt = getString(R.string.SettingScreen_deletedSessionDebugLogFile);
        Toast.makeText(getBaseContext(), txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same path rule as deleteSessionLogFile for the "pre" file, but with no Toast.
     */
    public void deletePreSessionLogFile() {
        String filename = "pre" + mLogFileName;
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        String mPathToMainDirectory = externalStorage + "/BMWhat/";
        File myDirectory = new File(mPathToMainDirectory);
        myDirectory.mkdirs();

        File sessionLogFile = new File(myDirectory, filename);

        // This will delete the file
        sessionLogFile.delete();
    }

    /**
     * Deletes the engine log; the confirmation Toast appears only in isBMW() builds.
     */
    public void deleteEngineParameterLogFile() {
        String filename = "EngineLog_MotivaForBMW.txt";
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        String mPathToMainDirectory = externalStorage + "/BMWhat/";
        File myDirectory = new File(mPathToMainDirectory);
        myDirectory.mkdirs();

        File sessionLogFile = new File(myDirectory, filename);

        // This will delete the file
        sessionLogFile.delete();
        String txt = getString(R.string.SettingScreen_deletedEngineParameterLogFile);
        if (DiagConstants.isBMW()) {
            Toast.makeText(getBaseContext(), txt, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the DPF record silently; the next logItToDPFLog call creates the file again.
     */
    public void deleteDPFLogFile() {
        String filename = "DPF_Record_Motiva_for_BMW.txt";
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        String mPathToMainDirectory = externalStorage + "/BMWhat/";
        File myDirectory = new File(mPathToMainDirectory);
        myDirectory.mkdirs();

        File sessionLogFile = new File(myDirectory, filename);

        // This will delete the file
        sessionLogFile.delete();
    }

    /**
     * True only when the current time is strictly after the fixed cutoff parsed with the dd-MM-yy
     * pattern.
     */
    public Boolean needToShowUpdateInfo() {
        Boolean show = false;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy");
        Date lastValidDate = null;
        try {
            lastValidDate = formatter.parse("16-01-16");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        if (nowDate.compareTo(lastValidDate) > 0) {
            show = true;
        }
        return show;
    }

    /**
     * Builds its cutoff from the pieces b, c and a in that order for the dd-MM-yy pattern, then
     * applies the same strictly-after test as needToShowUpdateInfo.
     */
    public Boolean isOverLowParm() {
        Boolean show = false;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy");
        Date lastValidDate = null;
        try {

            String a = "16";

            String b = "01";

            String c = "02";

            String s = b + "-" + c + "-" + a;
            lastValidDate = formatter.parse(s);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date nowDate = new Date();
        if (nowDate.compareTo(lastValidDate) > 0) {
            show = true;
        }
        return show;
    }

    /**
     * Needs protInfo, built in initSharedPreferenceValues; isBMW() builds compare its value with a
     * fixed byte, while isMB() builds get true unconditionally.
     */
    public Boolean isLowParm() {
        Boolean show = false;
        if ((DiagConstants.isBMW()) && (protInfo.theValue == 0x16)) {
            show = true;
        }
        if (DiagConstants.isMB()) {
            show = true;
        }
        return show;
    }

    /**
     * Both conditions must hold: the current time must not be past the fixed cutoff, and
     * counterForTestVersion, restored with default 60, must be above 0.
     */
    public Boolean testVersionIsValid() {
        Boolean show = true;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy");
        Date lastValidDate = null;
        try {
            lastValidDate = formatter.parse("31-12-15");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        if (nowDate.compareTo(lastValidDate) > 0) {
            show = false;
        }
        if (counterForTestVersion <= 0) {
            show = false;
        }
        return show;
    }

    // Decodes a stored info string with the help of the device's Android ID
    private int getCommunicationInfo_old(String myVIN) {
        // Empty input returns 50; non-empty input must hold at least nine hex digits, since
        // shorter or non-hex strings throw from substring or parseLong.
        int retVal = 50;
        if (myVIN.length() == 0) {
            return 50;
        }
        String vin = new String(myVIN);
        String sx00 = vin.substring(0, 1);
        if (sx00.equals("3")) {
            sx00 = "0";
        }
        // Characters at indices 1, 3, 5 and 7 form the first group; the second group is the first
        // character, with "3" replaced by "0", followed by the characters at indices 2, 4, 6 and
        // 8.
        String sxx1 = vin.substring(1, 2) + vin.substring(3, 4) + vin.substring(5, 6) + vin.substring(7, 8);
        String sxx2 = sx00 + vin.substring(2, 3) + vin.substring(4, 5) + vin.substring(6, 7) + vin.substring(8, 9);
        // Also stores the Android ID in devID as a side effect; four of its characters, at indices
        // 1, 3, 5 and 8, are parsed as hex.
        devID = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String aid2 = new String(devID);
        String sAID = aid2.substring(1, 2) + aid2.substring(3, 4) + aid2.substring(5, 6) + aid2.substring(8, 9);
        long aidl = Long.parseLong(sAID, 16);
        long val1 = Long.parseLong(sxx1, 16);
        long val2 = Long.parseLong(sxx2, 16);
        long val3 = val2 - aidl - val1;
        String sHex = String.format("%x", val3);
        // Takes the second and third hex digits of the difference, so the result lies in 0 to 255;
        // a difference with fewer than three hex digits makes substring throw.
        String sHex2 = sHex.substring(1, 3);
        long val4 = Long.parseLong(sHex2, 16);
        retVal = (int) val4;
        return retVal;
    }

    //===============================================================

    //============================================================================================
    //                                    WAYS TO INITIALIZE THE APP - ENTRY POINTS
    //============================================================================================

    public void init() {
        // Entry point called once from onCreate; the locale and context fields must be set before
        // the tables are built.
        if (just) {
            Log.i(this.getClass().getSimpleName(), "-> " + Thread.currentThread().getStackTrace()[2].getMethodName());
        }

        // initCHANGEABLES sets currentLanguage and applicationContext, which initUNCHANGEABLES and
        // the later preference restore both read, so this order cannot be swapped.
        initCHANGEABLES();
        initUNCHANGEABLES();
        // Session logging starts enabled and engine parameter logging starts disabled on every
        // start; neither flag is restored from preferences.
        sessionLogFlag = true;
        engineParameterLogFlag = false;

        if (DiagConstants.isBMW()) {            // SUFFIX BMW
            // Uses the package-name test in isFullVersionBMW, so a lite package writes to the LV
            // file name.
            mLogFileName = isFullVersionBMW() ? "Log_MotivaForBMW.txt" : "Log_MotivaForBMWLV.txt";
        }
        if (DiagConstants.isBMWBike()) {            // SUFFIX BMW BMR
            mLogFileName = "Log_MotivaForBMWBike.txt";
        }
        if (DiagConstants.isMB()) {            // SUFFIX MB
            mLogFileName = "Log_MotivaForMercedes.txt";
        }
        if (DiagConstants.isVW()) {            // SUFFIX VW
            mLogFileName = "Log_VWhat.txt";
        }

        // Opens the log files after mLogFileName is chosen; with an unrecognised brand the name
        // stays null and the session file becomes "null" and "prenull".
        initFiles();
    }

    //=================================================================================================

    private void ____ACCESS_AND_UTILITIES_____() {
    }

    /**
     * Returns true for either Bluetooth connection type, and false for CONNECTION_TYPE_INVALID and
     * any other value.
     */
    public boolean connectionTypeIsKWPBT() {
        return (connectionType == CONNECTION_TYPE_BT_DS2) || (connectionType == CONNECTION_TYPE_BT_KWP);
    }

    /**
     * Returns "" when no model is selected and "Other" when the base model name matches none of
     * the listed groups; matching uses exact string equality, so spacing in names such as "E60
     * E61" matters.
     */
    public String getCurrentlySelectedModelGroup() {

        String res = "";

        if (ausgewahltesFahrzeugModell != null) {
            res = "Other";
            String modelName = ausgewahltesFahrzeugModell.baseFahrzeug.name;
            if ((modelName.equals("E36")) || (modelName.equals("E38")) || (modelName.equals("E39"))) {
                res = "DS2 E3X";
            } else {
                if ((modelName.equals("E46")) || (modelName.equals("E53")) || (modelName.equals("E85"))) {
                    res = "DS2";
                } else {
                    if (modelName.equals("E83")) {
                        res = "DS2 E83";
                    } else {
                        if (modelName.equals("R50")) {
                            res = "DS2 Mini";
                        } else {
                            if ((modelName.equals("E60 E61 M")) || (modelName.equals("E60 E61")) || (modelName.equals("E63 E64 M")) || (modelName.equals("E63 E64")) || (modelName.equals("E65"))) {
                                res = "DS3 E LM";
                            } else {
                                if ((modelName.equals("E70")) || (modelName.equals("E82")) || (modelName.equals("E84")) || (modelName.equals("E87")) || (modelName.equals("E88")) || (modelName.equals("E89")) ||
                                        (modelName.equals("E90")) || (modelName.equals("E91")) || (modelName.equals("E92")) || (modelName.equals("E93")) || (modelName.equals("R56")) || (modelName.equals("R60"))) {
                                    res = "DS3 E FRM";
                                } else {
                                    if ((modelName.equals("F01")) || (modelName.equals("F07")) || (modelName.equals("F10")) || (modelName.equals("F20")) || (modelName.equals("F25")) || (modelName.equals("F30"))) {
                                        res = "F models";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Counts slots holding a value of 0 or more across all six entries.
     */
    public int getNumberOfSelectedParametersForMonitoring() {
        int selectedCount = 0;
        for (int i = 0; i < 6; i++) {
            if (theIDsOfselectedParametersForMonitoring[i] >= 0) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    // Only the first four selected parameters can be shown on the dashboard screen
    public int getNumberOfSelectedParametersForMonitoringUsableOnDashboardScreen() {
        int selectedCount = 0;
        for (int i = 0; i < 4; i++) {
            if (theIDsOfselectedParametersForMonitoring[i] >= 0) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    private void ____General_Utils_____() {
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void ____Other_Screen_Utils_____() {
    }

    /**
     * Static so the position of the encoding cycle is shared by every call in the process;
     * onCreate resets it to 0, and each encoded character advances it by one.
     */
    private static int encodedCharCounter = 0;
    private static int encodedEntryCount = 0;

    public String decodeTxtWithEcode(String s, int ecode) {

        if (!doDecodingForTextAndOBD) {
            return (">" + s);
        } else {

            int myLen;
            String keyStr;
            int internalEncryptionCounter;
            String encodedS;

            // Pick up at the counter where the encryption left us
            internalEncryptionCounter = ecode % 7;

            // Get ready...
            myLen = s.length();

            // Starts at ecode % 7 and then steps 0 to 6 cyclically per character, so ecode 10
            // decodes the first character at position 3, the next at 4, and so on.
            StringBuilder resultStrBlder = new StringBuilder();

            // Loop through all the characters
            for (int i = 0; i < myLen; i++) {
                keyStr = String.format("%c", s.charAt(i));


                HashMap<Integer, String> hm = ddummyScreen.get(keyStr);
                if (hm == null) {
                    int xx = 1;
                    int i1 = xx + 1;
                }
                String sDecoded = hm.get(internalEncryptionCounter);
                if (sDecoded == null) {
                    int xx = 1;
                    int i1 = xx + 1;
                }


                String encodedC = ddummyScreen.get(keyStr).get(internalEncryptionCounter);
                resultStrBlder.append(encodedC);

                // Wraps from 6 back to 0, which keeps the position in step with the seven entries
                // per row.
                if (internalEncryptionCounter == 6) {
                    internalEncryptionCounter = 0;
                } else {
                    internalEncryptionCounter++;
                }
            }
            encodedS = new String(resultStrBlder);

            return encodedS;
        }
    }

    //
    // -------------------------------------------------------------------------------------------
    //  encodeTxtWithEcode
    // -------------------------------------------------------------------------------------------
    //
    public String encodeTxtWithEcode(String s) {

        //
        // Synchronized so that concurrent callers don't interleave the shared counters
        //
        synchronized (this) {

            // Holds the lock on this so two threads cannot read and advance the shared
            // encodedCharCounter at the same time.
            String resultString = "";

            //
            // If they aren't doing any encoding, just append the leader
            //
            if (!doDecodingForTextAndOBD) {
                // With encoding switched off the text is only prefixed with ">", and the counter
                // does not move.
                return (">" + s);
            } else {
                int myLen;
                String keyStr;
                int internalEncryptionCounter;
                String encodedC;

                // Pick up at the counter where the encryption left us
                internalEncryptionCounter = encodedCharCounter % 7;

                // Get ready...
                myLen = s.length();

                StringBuilder resultStrBlder = new StringBuilder();

                // Loop through all the characters
                for (int i = 0; i < myLen; i++) {
                    // Each character becomes a one-character key; the counter position is taken
                    // from encodedCharCounter, so consecutive calls continue the cycle where the
                    // last call stopped.
                    keyStr = String.format("%c", s.charAt(i));


                    // A carriage return anywhere, or a newline before the last character, is
                    // looked up as "#"; in "a\rb\n" the "\r" uses the "#" row, while the final
                    // "\n" is looked up as itself.
                    if ((keyStr.equals("\r")) || ((keyStr.equals("\n") && i < myLen - 1))) {        // 0x0d or 0x0a inside, not in last char of string
                        keyStr = "#";
                    }

                    //
                    // If we can get the dummy screen row string array, encode the single character
                    //
                    if (dummyScreen.get(keyStr) != null) {

                        String[] encodedCharArray = dummyScreen.get(keyStr);
                        // Counts only characters that had a row in the table; it is never reset in
                        // this class.
                        encodedEntryCount++;

                        // If reading the slot throws a NullPointerException the "x" row is used
                        // instead, and any other Throwable switches to the "y" row; fixed digits
                        // "1" to "4" are the last fallbacks.
                        try {
                            try {
                                encodedC = encodedCharArray[internalEncryptionCounter];
                            } catch (NullPointerException ex) {
                                keyStr = "x";
                                encodedCharArray = dummyScreen.get(keyStr);
                                encodedC = "1";
                                try {
                                    encodedC = encodedCharArray[internalEncryptionCounter];
                                } catch (Exception exx) {
                                    encodedC = "1";
                                } catch (Throwable txx) {
                                    encodedC = "2";
                                }

                            } catch (Throwable t) {
                                keyStr = "y";
                                encodedCharArray = dummyScreen.get(keyStr);
                                encodedC = "3";
                                try {
                                    encodedC = encodedCharArray[internalEncryptionCounter];
                                } catch (Exception exx) {
                                    encodedC = "3";
                                } catch (Throwable ttx) {
                                    encodedC = "4";
                                }
                            }

                        } catch (Throwable tt) {
                            throw tt;
                        }

                    } else {
                        // Characters without a row are copied through unchanged, and the position
                        // still advances for them.
                        char c = s.charAt(i);
                        encodedC = String.format("%c", c);
                    }
                    resultStrBlder.append(encodedC);
                    // Advancing the static counter per character means the next call starts where
                    // this one stopped: after encoding 10 characters from 0, the next call starts
                    // at position 3.
                    encodedCharCounter++;

                    if (internalEncryptionCounter == 6) {
                        internalEncryptionCounter = 0;

                    } else {
                        internalEncryptionCounter++;
                    }
                }

                String encodedS = new String(resultStrBlder);

                logItToDecccFile(resultString);

                return encodedS;
            }
        }
    }

    /**
     * Uses ecode instead of the shared counter and does not change it; characters without a row
     * are dropped, and the position only advances for characters that were encoded.
     */
    public String encodeTxtWithEcode(String s, int ecode) {

        if (!doDecodingForTextAndOBD) {
            return (">" + s);
        } else {
            int myLen;
            String keyStr;
            int internalEncryptionCounter;
            String encodedC;

            // Pick up at the counter where the encryption left us
            internalEncryptionCounter = ecode % 7;

            // Get ready...
            myLen = s.length();

            StringBuilder resultStrBlder = new StringBuilder();

            // Loop through all the characters
            for (int i = 0; i < myLen; i++) {
                keyStr = String.format("%c", s.charAt(i));

                String[] encodedCharArray = dummyScreen.get(keyStr);
                if (encodedCharArray != null) {
                    encodedC = encodedCharArray[internalEncryptionCounter];

                    resultStrBlder.append(encodedC);

                    if (internalEncryptionCounter == 6) {
                        internalEncryptionCounter = 0;
                    } else {
                        internalEncryptionCounter++;
                    }
                }
            }
            String encodedS = new String(resultStrBlder);

            return encodedS;
        }
    }


    private void ____INIT_ALL_DATA_STRUCTURES_____() {
    }

    /**
     * Registers an attribution listener and starts Adjust in production mode; the method does
     * nothing unless DiagConstants.isBMW() holds.
     */
    private void createAdjustEnvironment() {
        if (DiagConstants.isBMW()) {
            String appToken = "YOUR_ADJUST_APP_TOKEN";
            String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(this, appToken, environment);


            // The listener copies every attribution field and replaces null with "", so each
            // custom attribute receives a string value.
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    String str1 = "";
                    String str2 = "";
                    String str3 = "";
                    String str4 = "";
                    String str5 = "";
                    String str6 = "";
                    String str7 = "";

                    if (attribution.trackerToken != null) {
                        str1 = attribution.trackerToken;
                    }
                    if (attribution.trackerName != null) {
                        str2 = attribution.trackerName;
                    }
                    if (attribution.network != null) {
                        str3 = attribution.network;
                    }
                    if (attribution.campaign != null) {
                        str4 = attribution.campaign;
                    }
                    if (attribution.adgroup != null) {
                        str5 = attribution.adgroup;
                    }
                    if (attribution.creative != null) {
                        str6 = attribution.creative;
                    }
                    if (attribution.clickLabel != null) {
                        str7 = attribution.clickLabel;
                    }
                    // Uses applicationContext from the static instance, which initCHANGEABLES has
                    // set by the time the listener can fire.
                    if (DiagConstants.isBMW()) {
                        //
                        // This will send the attribution data to Braze as custom attributes
                        //
                        Appboy.getInstance(mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ADJUST_ATTRIBUTION_TRACKERTOKEN", str1);
                        Appboy.getInstance(mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ADJUST_ATTRIBUTION_TRACKERNAME", str2);
                        Appboy.getInstance(mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ADJUST_ATTRIBUTION_NETWORK", str3);
                        Appboy.getInstance(mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ADJUST_ATTRIBUTION_CAMPAIGN", str4);
                        Appboy.getInstance(mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ADJUST_ATTRIBUTION_ADGROUP", str5);
                        Appboy.getInstance(mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ADJUST_ATTRIBUTION_CREATIVE", str6);
                        Appboy.getInstance(mainDataManager.applicationContext).getCurrentUser().setCustomUserAttribute("CI_ADJUST_ATTRIBUTION_CLICKLABEL", str7);
                    }
                }
            });

            // Adjust.onCreate receives the config after the listener is attached, so attribution
            // callbacks go to this listener.
            Adjust.onCreate(config);
        }
    }

    // Settings which have to be set every time the app is restarted
    // (derived from the installed package name)
    public void initUNCHANGEABLES() {

        // Sets the brand and build flags in DiagConstants from the exact package name, then builds
        // every data table for that brand.
        if (just) {
            Log.i(this.getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
        }


        // TagManager's logger is set to VERBOSE for every package, not just debug builds.
        TagManager tagManager = TagManager.getInstance(this);

        // Modify the log level of the logger to print out not only
        // warning and error messages, but also verbose, debug, info messages.
        tagManager.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

        isFullVersionV = true;

        // The true value set on the line before is overwritten at once, so an unrecognised package
        // leaves isFullVersionV false.
        isFullVersionV = false;
        getApplicationContext().getPackageName();
        String liteNameFirst = "L";
        String liteNameThird = "t";
        String liteNameFourth = "e";
        // Exact equals match on the lite package name; the other packages are tested one by one in
        // the else branches below.
        if (getApplicationContext().getPackageName().equals(
                "com.nordeNix.bmwhat" + liteNameFirst + liteNameInfix + liteNameThird + liteNameFourth)) {        // the BMW Lite package
            isFullVersionV = false;
            DiagConstants.just = false;
            DiagConstants.automarke = 0;
            DiagConstants.SIMULATION_MODE = false;
            // Each isBMW()-family package checks whether the full package is installed beside it;
            // the bike, the other car-brand packages and an unknown package set false.
            fullBMWVersionIsInstalled = appInstalledOrNot("com.nordeNix.bmwhatFull");
            GA_PROPERTY_ID = "UA-XXXXXXXX-3";
        } else {
            if (getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatTest")) {
                isFullVersionV = true;
                DiagConstants.just = true;
                DiagConstants.SIMULATION_MODE = true;
                DiagConstants.automarke = 0;
                GA_PROPERTY_ID = "UA-";
                fullBMWVersionIsInstalled = appInstalledOrNot("com.nordeNix.bmwhatFull");
            } else {
                if (getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatLiteTest")) {
                    isFullVersionV = false;
                    DiagConstants.just = true;
                    DiagConstants.SIMULATION_MODE = true;
                    DiagConstants.automarke = 0;
                    GA_PROPERTY_ID = "UA-";
                    fullBMWVersionIsInstalled = appInstalledOrNot("com.nordeNix.bmwhatFull");
                } else {
                    if (getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatFull")) {
                        DiagConstants.SIMULATION_MODE = false;
                        DiagConstants.just = false;
                        isFullVersionV = true;
                        DiagConstants.automarke = 0;
                        GA_PROPERTY_ID = "UA-XXXXXXXX-2";
                        fullBMWVersionIsInstalled = appInstalledOrNot("com.nordeNix.bmwhatFull");
                    } else {
                        if (getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatFull_DEBUG")) {
                            DiagConstants.SIMULATION_MODE = false;
                            DiagConstants.just = true;
                            isFullVersionV = true;
                            DiagConstants.automarke = 0;
                            GA_PROPERTY_ID = "UA-XXXXXXXX-2";
                            fullBMWVersionIsInstalled = appInstalledOrNot("com.nordeNix.bmwhatFull");
                        } else {
                            if (getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatFullCoding")) {
                                DiagConstants.SIMULATION_MODE = false;
                                DiagConstants.just = false;
                                isFullVersionV = true;
                                DiagConstants.automarke = 0;
                                GA_PROPERTY_ID = "UA-XXXXXXXX-2";
                                fullBMWVersionIsInstalled = appInstalledOrNot("com.nordeNix.bmwhatFull");
                            } else {            // BMW Bike
                                if (getApplicationContext().getPackageName().equals("com.nordeNix.BMWBike")) {
                                    isFullVersionV = true;
                                    DiagConstants.just = false;
                                    DiagConstants.SIMULATION_MODE = false;
                                    // automarke 3 is the value that DiagConstants.isBMWBike() has
                                    // to recognise; the local isBMW(), isMB() and isVW() helpers
                                    // in this class only cover 0, 1 and 2.
                                    DiagConstants.automarke = 3;
                                    GA_PROPERTY_ID = "UA-XXXXXXXX-4";
                                    fullBMWVersionIsInstalled = false;
                                } else {
                                    if (getApplicationContext().getPackageName().equals("com.nordeNix.BMWBikeTest")) {
                                        isFullVersionV = true;
                                        DiagConstants.just = true;
                                        DiagConstants.SIMULATION_MODE = true;
                                        DiagConstants.automarke = 3;
                                        GA_PROPERTY_ID = "UA-";
                                        fullBMWVersionIsInstalled = false;
                                    } else {
                                        if (getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesFull")) {
                                            isFullVersionV = true;
                                            DiagConstants.just = false;
                                            DiagConstants.SIMULATION_MODE = false;
                                            DiagConstants.automarke = 1;
                                            GA_PROPERTY_ID = "UA-XXXXXXXX-4";
                                            fullBMWVersionIsInstalled = false;
                                        } else {
                                            if (getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesTest")) {
                                                isFullVersionV = true;
                                                DiagConstants.just = true;
                                                DiagConstants.SIMULATION_MODE = true;
                                                DiagConstants.automarke = 1;
                                                GA_PROPERTY_ID = "UA-";
                                                fullBMWVersionIsInstalled = false;
                                            } else {
                                                if (getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesLite")) {
                                                    isFullVersionV = false;
                                                    DiagConstants.just = false;
                                                    DiagConstants.SIMULATION_MODE = false;
                                                    DiagConstants.automarke = 1;
                                                    GA_PROPERTY_ID = "UA-XXXXXXXX-5";
                                                    fullBMWVersionIsInstalled = false;
                                                } else {
                                                    if (getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesLiteTest")) {
                                                        isFullVersionV = false;
                                                        DiagConstants.just = true;
                                                        DiagConstants.SIMULATION_MODE = true;
                                                        DiagConstants.automarke = 1;
                                                        GA_PROPERTY_ID = "UA-";
                                                        fullBMWVersionIsInstalled = false;
                                                    } else {
                                                        if (getApplicationContext().getPackageName().equals("com.nordeNix.VWhatFull")) {
                                                            isFullVersionV = true;
                                                            DiagConstants.just = false;
                                                            DiagConstants.SIMULATION_MODE = false;
                                                            DiagConstants.automarke = 2;
                                                            GA_PROPERTY_ID = "UA-";
                                                            fullBMWVersionIsInstalled = false;
                                                        } else {
                                                            // For an unknown package only a Toast is shown;
                                                            // automarke, SIMULATION_MODE and just keep whatever
                                                            // values they held before.
                                                            Toast.makeText(getBaseContext(), "******** APP ERROR  ********", Toast.LENGTH_LONG).show();
                                                            fullBMWVersionIsInstalled = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //*************************************************************************
        // Initialize the central data models
        //*************************************************************************
        initAllFehlertexte(currentLanguage);
        // Tables are built in dependency order: texts and categories first, then parameters, ECUs,
        // variants, base vehicles, and finally vehicle categories with their models.
        initAllOBDFehlerTexte(currentLanguage);
        initAllECUNames(currentLanguage);
        initAllECUKategorien(currentLanguage);
        initAllECUVariantParameters(currentLanguage);
        initAllECUs(allECUKategorien);
        initAllECUVariants(currentLanguage, allECUs, allECUVariantParameters);
        initAllBaseFahrzeuge(allECUKategorien, allECUs, allECUVariants);
        initAllFahrzeugKategorienAndModelle(allECUs, allBaseFahrzeuge, currentLanguage);

        // Loaded for every brand, unlike the coding and DME tables below.
        initAllBaujahrContainerForBaseModels();

        // Each brand loads only its own DME table; isBMW() and isBMWBike() also load the coding
        // table, and only isBMW() loads coding tags and CBS models.
        if (DiagConstants.isBMW()) {
            initAllDMERefs(allECUVariants);
            initAllPossibleECUCodings(getApplicationContext(), allECUVariants);
            initAllPossibleECUCodingTags(getApplicationContext());
            initAllCBSFahrzeugModelle(getApplicationContext());
        }
        if (DiagConstants.isMB()) {
            initAllDMERefsMB(allECUVariants);
        }
        if (DiagConstants.isBMWBike()) {
            initAllDMERefsBMWBike(allECUVariants);
            initAllPossibleECUCodings(getApplicationContext(), allECUVariants);
        }
        // Both encoding tables are loaded here, before anything can call the encode or decode
        // methods.
        initDummyScreen();
        initDDummyScreen();

        // Receives this instance, so unit conversion can read settings that were restored earlier
        // in onCreate.
        UnitConversion.initUnitConversion(this);

        // The debuggable flag decides the final value of just and DiagConstants.just, overriding
        // whatever the package branch set above.
        boolean isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (isDebuggable) {
            DiagConstants.just = true;
            just = true;
            Toast.makeText(getBaseContext(), "******** Checking  ********", Toast.LENGTH_SHORT).show();
        } else {
            just = false;
            Toast.makeText(getBaseContext(), "* Legal Version checking - security management enabled - messages prepared! *", Toast.LENGTH_LONG).show();
        }


        // Resets the field, but the encode methods use the static encodedCharCounter, which
        // onCreate resets separately.
        encryptionCounter = 0;
    }


    // Settings that depend on the current locale
    public void initCHANGEABLES() {

        // Display name of the default locale's language in that same language; the text loaders
        // compare it with "Deutsch".
        currentLanguage = Locale.getDefault().getDisplayLanguage();

        if (just) {
            Log.i(this.getClass().getSimpleName(), "-> " + Thread.currentThread().getStackTrace()[2].getMethodName()
                    + " locale= " + currentLanguage);
        }

        encryptionCounter = 0;
        logFileComment = "Session comment";

        allIdentifiedOBDECUs = new HashSet<ECU>();
        activeELMProtocol = 0;
        elmVoltage = "";
        unableToConnectFlag = 11;
        // initSharedPreferenceValues and the attribution listener read applicationContext, so it
        // must be set before either runs.
        applicationContext = getApplicationContext();

        initVNumbers();

        // Overwrites the report filter on every start; it is not restored from preferences.
        selectionFilterForECUsInReport = 102;

    }


    //
    // ------------------------------------------
    // Init App from stored settings
    // ------------------------------------------
    //
    private void initSharedPreferenceValues() {
        // Restores saved settings into fields; it must run after init(), because it indexes
        // allFahrzeugKategorien and allECUVariants.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The stored key name differs from the field name; -1 (normal) is used when nothing is
        // saved.
        communicationSpeedFlagValue = sharedPrefs.getInt("communicationSpeedSlowFlagIntx", -1);

        //
        // Get the preferences that's saved in SharedPreferences
        //
        ausgewahltesFahrzeugModellIndex = sharedPrefs.getInt("ausgewahltesFahrzeugModellIndex", -1);
        // Missing keys give -1, which fails the range checks below and leaves the model
        // unselected.
        ausgewahlteFahrzeugKategorieIndex = sharedPrefs.getInt("ausgewahlteFahrzeugKategorieIndex", -1);

        // The default differs per brand: false for isBMW() and isBMWBike(), true for isMB() and
        // isVW(); a saved value wins over any default.
        boolean defaultForCommunicationEnhancedDepthFlag;
        defaultForCommunicationEnhancedDepthFlag = false;
        if (DiagConstants.isBMW()) defaultForCommunicationEnhancedDepthFlag = false;
        if (DiagConstants.isMB()) defaultForCommunicationEnhancedDepthFlag = true;
        if (DiagConstants.isBMWBike()) defaultForCommunicationEnhancedDepthFlag = false;
        if (DiagConstants.isVW()) defaultForCommunicationEnhancedDepthFlag = true;

        communicationEnhancedDepthFlag = sharedPrefs.getBoolean("communicationEnhancedDepthFlag", defaultForCommunicationEnhancedDepthFlag);
        connectionMethodAlternativeOnly = sharedPrefs.getBoolean("connectionMethodAlternativeOnly", false);
        units = sharedPrefs.getInt("unitMode", 1);
        additionalOBDdiagnosis = sharedPrefs.getBoolean("additionalOBD", false);
        isCockpitSimpleModeEnabled = sharedPrefs.getBoolean("isCockpitSimpleModeEnabled", false);
        adapterIsNewGeneration = sharedPrefs.getBoolean("adapterIsNewGeneration", false);
        isCompatibleForIDriveCoding = sharedPrefs.getBoolean("isCompatibleForIDriveCoding", false);

        balanceOfDiagnosticSessions = sharedPrefs.getInt("overflowProtectionLimit", 0);        // DEFAULT: 0
        connectionType = sharedPrefs.getInt("connectionType", MainDataManager.CONNECTION_TYPE_INVALID);        // DEFAULT: 0
        balanceOfCodingConsumable_DigitalTacho = sharedPrefs.getInt("bufferUnderscoreFlowDelimiter", 0);        // DEFAULT: 0
        // The default text comes from a string resource through applicationContext, which
        // initCHANGEABLES set earlier.
        diagnosticSessionHistorySinceLastConsumablePurchase = sharedPrefs.getString("diagnosticSessionHistorySinceLastConsumablePurchase", applicationContext.getString(R.string.Consumable_diagnostics_history_noHistoryAvailable));
        nameOfFunctionsWhichSkipIntroduction = sharedPrefs.getString("nameOfFunctionsWhichSkipIntroduction", "");

        identifiedEngineECUId = sharedPrefs.getInt("identifiedEngineECUId", -1);

        //
        // The selected model is only restored if both stored indices are in range
        //
        if ((ausgewahlteFahrzeugKategorieIndex >= 0) && (ausgewahlteFahrzeugKategorieIndex <= allFahrzeugKategorien.size() - 1)) {
            // Both indices must lie within their lists; with three categories, index 2 is accepted
            // and index 3 is rejected, and then no model is restored.
            FahrzeugKategorie ausgewahlteKategorie = allFahrzeugKategorien.get(ausgewahlteFahrzeugKategorieIndex);
            if ((ausgewahltesFahrzeugModellIndex >= 0) && (ausgewahltesFahrzeugModellIndex <= ausgewahlteKategorie.fahrzeugModelle.size() - 1)) {

                ausgewahltesFahrzeugModell = allFahrzeugKategorien.get(ausgewahlteFahrzeugKategorieIndex).fahrzeugModelle.get(ausgewahltesFahrzeugModellIndex);
                // A fresh WorkableModell is created on every start and then receives the stored
                // build year, ECU selection and protocol id.
                workableModell = new WorkableModell(ausgewahltesFahrzeugModell);
                workableModell.adjustNameToKategoryNameIfRequired(ausgewahlteFahrzeugKategorieIndex);

                //
                // Restore the saved build year and ECU selection
                //
                workableModell.buildYear = sharedPrefs.getString("buildYear", "-");
                // Build year defaults to "-" and the ECU selection defaults to 0 when not saved.
                workableModell.ECUSelectionForDiag = sharedPrefs.getInt("ECUSelectionForDiag", 0);

                //
                //  Here we read the communicationProtocol that is supposed to be used
                //
                workableModell.setCommunicationProtocolIDToUse(sharedPrefs.getInt("communicationProtocolToUse", 8));

                //
                // Restore the identified engine
                //
                if (identifiedEngineECUId > -1) {
                    // The stored engine id is used as the Hashtable key; an id with no entry gives
                    // a null motor.
                    ECUVariant identifiedMotorECUV = allECUVariants.get(identifiedEngineECUId);
                    workableModell.motor = identifiedMotorECUV;
                    WorkableECU wecu = null;
                    if (DiagConstants.isBMW()) {
                        // isBMW() builds attach the variant to any ECU in group 18, and isMB()
                        // builds to the first ECU whose request id is "0x7E0"; other brands only
                        // set motor.
                        wecu = MainDataManager.mainDataManager.workableModell.getAnyWorkableECUInGroup_BMW(18);
                    }
                    if (DiagConstants.isMB()) {
                        wecu = MainDataManager.mainDataManager.workableModell.findFirstWorkableECUWithFrageAntwort_MB("0x7E0");
                    }
                    // When no matching ECU is found the identified variant is kept only on the
                    // model's motor field.
                    if (wecu != null) {
                        wecu.identifiedVariant = identifiedMotorECUV;
                    }
                }
            }
        }

        // The stored key name differs from the field name; the flag defaults to false.
        showAdapterInfoIsDisabled = sharedPrefs.getBoolean("checkBoxCableNeededForCodingAlertBMWIsChecked", false);

        alleCANIDsMitAntwort = sharedPrefs.getString("alleCANIDsMitAntwort", "");
        baseModelIndexForStoredCANIDsMitAntwort = sharedPrefs.getInt("baseModelAntwortIndex", -1);

        foundECUCountForDiagnosisOfLastConnectedVehicle = sharedPrefs.getInt("foundECUCountForDiagnosisOfLastConnectedVehicle", -1);
        foundFaultCountForDiagnosisOfLastConnectedVehicle = sharedPrefs.getInt("foundFaultCountForDiagnosisOfLastConnectedVehicle", -1);

        // The default of 60 makes testVersionIsValid's counter condition pass on a fresh install.
        counterForTestVersion = sharedPrefs.getInt("counterForTestVersion", 60);
        remainingAsks = sharedPrefs.getInt("remainingAsks", 0);

        commModeC = sharedPrefs.getInt("commMode", 0);

        setupOfCarlyPushIsFinished = sharedPrefs.getBoolean("setupOfCarlyPushIsFinished", false);
        testActivationOK = sharedPrefs.getBoolean("testActivationOK", false);

        sharedPrefs.getInt("crabble", 50);
        String protInfoStr = sharedPrefs.getString("V10", "");
        // An empty "V10" value gives 50 through the early return in getCommunicationInfo_old,
        // while empty "V12" and "V8" values are set to 0 before the call.
        int infoBits = getCommunicationInfo_old(protInfoStr);
        protInfo = new ResultFromByteExtraction((byte) (infoBits & 0xFF));

        protInfoStr = sharedPrefs.getString("V12", "");
        if (protInfoStr.equals("")) {
            infoBits = 0;
        } else {
            infoBits = getCommunicationInfo_old(protInfoStr);
        }
        // Only the low byte of the decoded number is kept; a result of 300 would become 44, though
        // the decoder itself returns at most 255.
        protInfo2 = new ResultFromByteExtraction((byte) (infoBits & 0xFF));


        protInfoStr = sharedPrefs.getString("V8", "");
        if (protInfoStr.equals("")) {
            infoBits = 0;
        } else {
            infoBits = getCommunicationInfo_old(protInfoStr);
        }

        // extra info to determine Staufrei trueness
        savedInformationForStaufreiTrueness = new ResultFromByteExtraction((byte) (infoBits & 0xFF));

        if (just) {
            Log.i(this.getClass().getSimpleName(), "ausgewahltesFahrzeugModellIndex: " + ausgewahltesFahrzeugModellIndex + " ausgewahlteFahrzeugKategorieIndex: " + ausgewahlteFahrzeugKategorieIndex);
        }

        // A missing key gives a new empty HashSet, so the field is never null after this call.
        allUnsentFaultReports = sharedPrefs.getStringSet("allUnsentFaultReports", new HashSet<String>());        // Load all unsent fault reports

        dGarageOptInEmail = sharedPrefs.getString("dGarageOptInEmail", "");
        long dGarageLastSyncTimeInMillis = sharedPrefs.getLong("dGarageLastSyncTime", 0L);
        dGarageLastSyncTime = Calendar.getInstance();
        // A stored 0 ms leaves the Calendar at the epoch, which getLastSyncTimeAsString treats as
        // "never".
        dGarageLastSyncTime.setTimeInMillis(dGarageLastSyncTimeInMillis);

        // An empty default means isCheckerReadyForAlternatives gets no installation date to
        // compare with.
        installationDate = sharedPrefs.getString("installationDate", "");
        introScreenHasBeenShown = sharedPrefs.getBoolean("introScreenHasBeenShown", false);
    }


    //
    // --------------------------
    // This removes entries from the sharedPrefs and makes the change effective immediately
    // --------------------------
    //
    public void removeEntriesFromSharedPreferencesImmediately(Set<String> keysOfEntriesToRemove) {
        // commit writes to storage before it returns, so a read right after this call no longer
        // sees any of the removed keys.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        for (String key : keysOfEntriesToRemove) {
            editor.remove(key);
        }
        editor.commit();
    }

    //
    // --------------------------
    // This removes an entry from the sharedPrefs and makes the change effective immediately
    // --------------------------
    //
    public void removeEntryFromSharedPreferencesImmediately(String keyOfEntryToRemove) {
        // Same as the set version for a single key; commit returns only after the change is
        // written.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(keyOfEntryToRemove);
        editor.commit();
    }

    /**
     * Public wrapper that exposes the private decoder so it can be called from outside the class.
     */
    public int test_getCommunicationInfo_old(String s) {
        return getCommunicationInfo_old(s);
    }

    //=================================================================================================

    public String getCommunicationSpeedAsString(boolean withCR) {
        // -2 and -1 map to the Slow and Normal labels; any other value is shown as an "Individual"
        // percentage.
        String communicationSpeedString = "?";

        switch (mainDataManager.communicationSpeedFlagValue) {
            case -2:
                communicationSpeedString = applicationContext.getString(R.string.Settings_Slow);
                break;
            case -1:
                communicationSpeedString = applicationContext.getString(R.string.Settings_Normal);
                break;
            default:
                // This is a custom value!!
                String s0 = applicationContext.getString(R.string.Settings_Individual);
                int i = mainDataManager.communicationSpeedFlagValue;
                // The value is mapped to a percentage: 10 gives 100, 60 gives 100 - 50/2.5 = 80,
                // and 260 gives 0; the cast truncates, so 12 gives 100 - 0 = 100.
                int shownSpeed = 100 - (int) ((double) (i - 10) / 2.5);
                communicationSpeedString = String.format("%s: %d", s0, shownSpeed);
                break;
        }
        if (withCR) {
            communicationSpeedString += "\n";
        }
        return communicationSpeedString;
    }

    /**
     * Part of the lite package name built in isFullVersionBMW and initUNCHANGEABLES; as a field
     * initializer it is set during construction, before onCreate calls those methods.
     */
    private String liteNameInfix = "i";

    /**
     * Exact string match against a fixed id list, plus every id that isFModelEngine accepts, so an
     * F-model engine is also complex.
     */
    public boolean isComplexEngine(String identifiedEngineNameX) {
        return identifiedEngineNameX.equals("91") || identifiedEngineNameX.equals("92")
                || identifiedEngineNameX.equals("86") || identifiedEngineNameX.equals("51")
                || identifiedEngineNameX.equals("52") || identifiedEngineNameX.equals("53")
                || identifiedEngineNameX.equals("46") || identifiedEngineNameX.equals("47")
                || identifiedEngineNameX.equals("48") || identifiedEngineNameX.equals("49")
                || identifiedEngineNameX.equals("300")
                || identifiedEngineNameX.equals("87") || identifiedEngineNameX.equals("299")
                || identifiedEngineNameX.equals("556")
                || identifiedEngineNameX.equals("85") || identifiedEngineNameX.equals("791")
                || identifiedEngineNameX.equals("309") || identifiedEngineNameX.equals("790")
                || identifiedEngineNameX.equals("73") || identifiedEngineNameX.equals("89")
                || identifiedEngineNameX.equals("76") || identifiedEngineNameX.equals("77")
                || identifiedEngineNameX.equals("310") || identifiedEngineNameX.equals("312")
                || identifiedEngineNameX.equals("307") || identifiedEngineNameX.equals("308")
                || identifiedEngineNameX.equals("315") || identifiedEngineNameX.equals("301")
                || isFModelEngine(identifiedEngineNameX);
    }

    public boolean isFModelEngine(String identifiedENgineNameX) {
        return identifiedENgineNameX.equals("988") || identifiedENgineNameX.equals("989")
                || identifiedENgineNameX.equals("302") || identifiedENgineNameX.equals("303")
                || identifiedENgineNameX.equals("298") || identifiedENgineNameX.equals("993");
    }

    /**
     * Only isBMW() builds that are not lite can skip an introduction; the skip list is matched
     * with contains, so a name that is part of a longer stored name also counts.
     */
    public boolean showIntroductionScreenForFunction(String procedureName) {
        boolean showIntroductionScreen = true;
        if (DiagConstants.isBMW()) {
            if (!isLiteVersionOrEquivalent_BMW_MB_BMWBike()) {
                if (nameOfFunctionsWhichSkipIntroduction.contains(procedureName)) {
                    showIntroductionScreen = false;
                }
            }
        } else {
            showIntroductionScreen = false;
        }
        return showIntroductionScreen;
    }

    /**
     * Keeps the comma-prefixed skip list: starting from "", hiding A gives ",A", hiding B gives
     * ",A,B", and showing A again removes ",A" to give ",B"; the list is then written with commit.
     */
    public void setShowIntroductionScreenForFunction(String procedureName, boolean show) {
        if (show == true) {
            nameOfFunctionsWhichSkipIntroduction = nameOfFunctionsWhichSkipIntroduction.replaceAll("," + procedureName, "");
        } else {
            if (!(nameOfFunctionsWhichSkipIntroduction.contains(procedureName))) {
                nameOfFunctionsWhichSkipIntroduction = String.format("%s,%s", nameOfFunctionsWhichSkipIntroduction, procedureName);
            }

        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("nameOfFunctionsWhichSkipIntroduction", nameOfFunctionsWhichSkipIntroduction);
        editor.commit();

    }

    /**
     * For isBMW(), a full version or the per-session consumable flag unlocks diagnostics; for
     * isMB(), isVW() and isBMWBike() only the full-version check counts; with no brand match it
     * returns false.
     */
    public boolean isDiagnosticsCurrentlyUnlocked() {
        if (DiagConstants.isBMW()) {
            if (isFullVersionOrEquivalent_BMW_MB_BMWBike()) {
                return true;
            } else {
                return mainDataManager.diagnosticsUnlockedWithConsumableForCurrentSession;
            }
        } else {
            if (DiagConstants.isMB() || DiagConstants.isVW() || DiagConstants.isBMWBike()) {
                return isFullVersionOrEquivalent_BMW_MB_BMWBike();
            } else {
                return false;
            }
        }
    }


    /**
     * Sets the flag on the static instance only; it is not saved, so the unlock lasts until the
     * process ends.
     */
    public void activateDiagnosticsForCurrentSession() {
        mainDataManager.diagnosticsUnlockedWithConsumableForCurrentSession = true;
    }

    /**
     * The flag value 1 is the same as PackageManager.GET_ACTIVITIES in appInstalledOrNot; this
     * variant takes the Context as an argument instead of using this application.
     */
    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //
    // --------------------------
    // engineIsN47
    // --------------------------
    //
    public boolean engineIsN47(int id) {
        // Matches the numeric id against a fixed list of seven engine ids; the list is rebuilt on
        // each call.
        int[] n47engines = {299, 46, 47, 48, 49, 300, 556};
        List<Integer> n47engineList = new ArrayList<Integer>();
        for (int i = 0; i < n47engines.length; i++) {
            n47engineList.add(n47engines[i]);
        }
        boolean engineIsN47 = n47engineList.contains(id);
        return engineIsN47;
    }

    //
    // --------------------------
    // userIsInTestGroupA
    // --------------------------
    //
    public boolean userIsInTestGroupA() {
        // Uses the Bluetooth adapter address, or the Android ID when no non-empty address is
        // available; any exception leaves "NA" and the result is false.
        boolean isInTestGroupA = false;
        String androidBTMac = "NA";
        try {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            String installationID = Settings.Secure.getString(mainDataManager.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if ((btAdapter != null) && (btAdapter.getAddress() != null) && !btAdapter.getAddress().equals("")) {
                androidBTMac = btAdapter.getAddress();
            } else {
                androidBTMac = installationID;
            }
        } catch (Exception e) {
        }
        if (!androidBTMac.equals("NA")) {
            try {
                // The parity of the last hex digit decides the test group
                int lastDigit = Integer.parseInt(androidBTMac.substring(androidBTMac.length() - 1), 16);
                if (lastDigit % 2 == 0) {
                    // Each call also logs one of two custom events through Appboy, so calling it
                    // twice logs the event twice.
                    Appboy.getInstance(mainDataManager.applicationContext).logCustomEvent("CI_EVENT_TEST_ON");
                    isInTestGroupA = true;
                } else {
                    Appboy.getInstance(mainDataManager.applicationContext).logCustomEvent("CI_EVENT_TEST_OFF");
                }
            } catch (Exception e) {
            }
        }
        return isInTestGroupA;
    }

    public String getDGarageOptInEmail() {
        return dGarageOptInEmail;
    }

    /**
     * Updates the field and the preference together, and commit stores the value before the method
     * returns.
     */
    public void dGarageLogInWithEmail(String dGarageOptInEmail) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        this.dGarageOptInEmail = dGarageOptInEmail;
        editor.putString("dGarageOptInEmail", dGarageOptInEmail);
        editor.commit();
    }

    /**
     * Logging out stores "" rather than removing the key, which dGarageIsLoggedIn reads as logged
     * out.
     */
    public void dGarageLogOut() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        dGarageOptInEmail = "";
        editor.putString("dGarageOptInEmail", dGarageOptInEmail);
        editor.commit();
    }

    /**
     * Depends on dGarageOptInEmail being non-null, which holds after initSharedPreferenceValues
     * because the default is "".
     */
    public boolean dGarageIsLoggedIn() {
        return !dGarageOptInEmail.equals("");
    }

    /**
     * Sets the sync time to the current moment and saves it in milliseconds, the same unit
     * initSharedPreferenceValues reads back.
     */
    public void touchDGarageLastSyncTimeAndSaveToPrefs() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        dGarageLastSyncTime = Calendar.getInstance();
        editor.putLong("dGarageLastSyncTime", dGarageLastSyncTime.getTimeInMillis());
        editor.commit();
    }

    /**
     * Shows the "never" string for a time of 0 ms; otherwise formats as dd-MM-yyyy HH:mm:ss in the
     * default time zone.
     */
    public String getLastSyncTimeAsString() {
        String lastSyncTimeString = getString(R.string.DGarage_mainloginScreen_never);
        if (dGarageLastSyncTime.getTimeInMillis() > 0L) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            lastSyncTimeString = sdf.format(dGarageLastSyncTime.getTime());
        }
        return lastSyncTimeString;
    }

    /**
     * Each index is stored as its literal minus one, so VIndices becomes 16, 6, 43 and 56.
     */
    private void initVNumbers() {
        Vnum = new ArrayList<Integer>();
        int vnum = -97689;
        Vnum.add(vnum);
        vnum = -4807;
        Vnum.add(vnum);
        vnum = -1003;
        Vnum.add(vnum);
        VIndices = new ArrayList<Integer>();
        vnum = 17;
        vnum--;
        VIndices.add(vnum);
        vnum = 7;
        vnum--;
        VIndices.add(vnum);
        vnum = 44;
        vnum--;
        VIndices.add(vnum);
        vnum = 57;
        vnum--;
        VIndices.add(vnum);
    }

    /**
     * Bytes are signed in Java, so 0x41 is logged as " 0: 65>A<", while 0xC8 appears as -56 with
     * the char that the negative int maps to.
     */
    public synchronized void logBufferDetail(byte[] charBuf) {
        String sd = "";
        char charAsChar;
        int charAsInt;

        // Log the whole buffer
        int len = charBuf.length;

        // Construct a string with the buffer
        for (int ii = 0; ii < len; ii++) {
            charAsInt = charBuf[ii];
            charAsChar = (char) (charAsInt);
            sd = String.format("%s %d: %d>%c<", sd, ii, charAsInt, charAsChar);

        }

        myLogI("BufferDetail", sd);
    }

    //=================================================================================================

    public ECUVariant getECUVariantWithName(String name) {
        // Keys are copied to an array first, and the scan follows Hashtable order, so when several
        // variants share a name the one returned depends on that order.
        ECUVariant returnedECUVariant = null;
        Integer[] keysIntoAllECUVariants = allECUVariants.keySet().toArray(new Integer[0]);

        for (final Integer tmpECUVariantKey : keysIntoAllECUVariants) {
            final ECUVariant tmpECUVariant = mainDataManager.allECUVariants.get(tmpECUVariantKey);
            if (tmpECUVariant.name.equals(name)) {
                returnedECUVariant = tmpECUVariant;
                break;
            }
        }
        return returnedECUVariant;
    }

    /**
     * Keeps variants whose frageID and antwortID both match, but only the first variant seen for
     * each fRMsgIndex, in key-array order.
     */
    public List<ECUVariant> getAllECUVarianstWithFrageAntwortForFaultRequestMB(String theIDToLook, String theANSWERToLook) {
        Integer[] keysIntoAllECUVariants = allECUVariants.keySet().toArray(new Integer[0]);

        Set<Integer> allAddedFehlerLesenIndices = new HashSet<Integer>();

        List<ECUVariant> result = new ArrayList<ECUVariant>();

        for (final Integer tmpECUVariantKey : keysIntoAllECUVariants) {
            final ECUVariant tmpECUVariant = mainDataManager.allECUVariants.get(tmpECUVariantKey);
            if (theIDToLook.equals(tmpECUVariant.frageID)) {
                if (theANSWERToLook.equals(tmpECUVariant.antwortID)) {
                    int tmpECUVariantfRMsgIndex = tmpECUVariant.fRMsgIndex;
                    if (!(allAddedFehlerLesenIndices.contains(tmpECUVariantfRMsgIndex))) {        // We only return one ECU Variant per Fehler lesen procedure!!
                        result.add(tmpECUVariant);
                        allAddedFehlerLesenIndices.add(tmpECUVariantfRMsgIndex);
                    }
                }
            }
        }
        return result;
    }

    //=================================================================================================

    public ECUVariant getRandomECUVariantThatHasNoParametersMB() {
        // Returns the first variant with an empty parameterList in the Hashtable's iteration
        // order, or null when every variant has parameters.
        ECUVariant returnedECUVariant = null;
        for(Map.Entry<Integer, ECUVariant> entry : allECUVariants.entrySet()) {
            ECUVariant variant = entry.getValue();
            if(variant.parameterList.size() == 0) {
                returnedECUVariant = variant;
                break;
            }
        }
        return returnedECUVariant;
    }

    //=================================================================================================

    public ECUVariant getIdentifiedMotorECUVariant() {
        // Returns the motor of the current workable model, or null when no model is selected or no
        // engine has been identified.
        ECUVariant identifiedMotorECUVariant = null;

        if (workableModell != null) {
            if (workableModell.motor != null) {
                identifiedMotorECUVariant = workableModell.motor;
            }
        }

        return identifiedMotorECUVariant;
    }

    //=================================================================================================

    public ECU findAnyECUWithIDWithinAllCreatedECUs(int ideeX) {

        // Compares groupID with the argument directly, without the 0xFF mask used in
        // findECUWithIDinAnyBaseFahrzeug, and searches the flat allECUs list instead of the
        // per-vehicle trees.
        ECU returnedECU = null;

        for (ECU eCUf : allECUs) {
            if (eCUf.groupID == ideeX) {
                returnedECU = eCUf;
                break;
            }
        }

        return returnedECU;
    }

}
