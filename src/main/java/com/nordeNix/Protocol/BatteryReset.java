package com.nordeNix.Protocol;

import android.content.Context;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodingLineNumber;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.communication.CodingSessionInformation;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;
import com.nordeNix.communication.InterUSB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BatteryReset extends ProtocolLogic {

    /**
     * Passed as the repetition count to every message this class builds; the repeated requests
     * here come from explicit loops instead.
     */
    private static final int REQUIRED_NUMBER_OF_REPITITION_FOR_MSG = 1;

    /**
     * Compared by exact string equality with the selected model's base name, so a combined entry
     * such as "E60 E61" matches only a name spelled exactly that way.
     */
    private static final List<String> MODEL_WHITELIST = Arrays.asList("E70",
                                                                 "E84",
                                                                 "E87",
                                                                 "E88",
                                                                 "E89",
                                                                 "E82",
                                                                 "E90",
                                                                 "E91",
                                                                 "E92",
                                                                 "E93",
                                                                 "E60 E61",
                                                                 "E60 E61 M",
                                                                 "E63 E64",
                                                                 "E63 E64 M",
                                                                 "R56",
                                                                 "R60");

    private static final List<String> MODEL_BLACKLIST = Arrays.asList("E83",
                                                                 "E85",
                                                                 "E86",
                                                                 "E53",
                                                                 "E46",
                                                                 "E36",
                                                                 "E38",
                                                                 "E39",
                                                                 "universal old");

    /**
     * Matched by value against identifiedEngineECUId. No id here also appears in
     * getBatteryResetMsgIdForEngineId, so an id can be in this list, in that mapping, or in
     * neither.
     */
    private static final List<Integer> ENGINE_BLACKLIST = Arrays.asList(26,
                                                                   27,
                                                                   28,
                                                                   58,
                                                                   54,
                                                                   24,
                                                                   55,
                                                                   56,
                                                                   57,
                                                                   59,
                                                                   60,
                                                                   61,
                                                                   62,
                                                                   64,
                                                                   65,
                                                                   66,
                                                                   67,
                                                                   97,
                                                                   95,
                                                                   78,
                                                                   79,
                                                                   80,
                                                                   81,
                                                                   82,
                                                                   83,
                                                                   84,
                                                                   88);

    /**
     * Reads the selected model without null checks, so a model with a base vehicle must be
     * selected before calling this or isModelInWhitelist.
     */
    public static boolean isModelInBlacklist() {
        String modelName = mainDataManager.ausgewahltesFahrzeugModell.baseFahrzeug.name;
        return MODEL_BLACKLIST.contains(modelName);
    }
    public static boolean isModelInWhitelist() {
        String modelName = mainDataManager.ausgewahltesFahrzeugModell.baseFahrzeug.name;
        return MODEL_WHITELIST.contains(modelName);
    }

    public static boolean isEngineInBlacklist() {
        // An engine id of -1 makes both this check and isEngineInWhitelist answer false, so such
        // an engine is neither blocked nor supported.
        if (MainDataManager.mainDataManager.identifiedEngineECUId != -1) {
            int currentEngine = MainDataManager.mainDataManager.identifiedEngineECUId;
            return ENGINE_BLACKLIST.contains(currentEngine);
        } else {
            return false;
        }
    }
    public static boolean isEngineInWhitelist() {
        if (MainDataManager.mainDataManager.identifiedEngineECUId != -1) {
            int currentEngine = MainDataManager.mainDataManager.identifiedEngineECUId;
            // Support is derived from the message mapping rather than a list: id 45 maps to 75 and
            // counts, while id 26 maps to -1 and does not.
            return getBatteryResetMsgIdForEngineId(currentEngine) != -1;
        } else {
            return false;
        }
    }

    /**
     * Value table used for every model or coding index that has no specific table; it offers ten
     * values. Its "10 11" line matches the CodingLineNumber 0x10 0x11 that the read and write
     * methods exchange.
     */
    private static CodingPossibilityForECU getBatteryCodingForCAS_default() {
        CodingPossibilityForECU result = new CodingPossibilityForECU(getCodableECUCodingIndexVariantForBatteryReset(), "10 11", 0x07, 0xff, "Battery Reset", "Battery Reset", "Battery Reset");
        Context context = mainDataManager.applicationContext;
        result.addCodingValue(context.getString(R.string.BatteryReset_value_46ah), 0x06);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_55ah), 0x05);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_70ah), 0x04);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_80ah), 0x01);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_90ah), 0x02);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_110ah), 0x03);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_60ah_agm), 0x09);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_70ah_agm), 0x07);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_80ah_agm), 0x0a);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_90ah_agm), 0x08);

        return result;
    }

    /**
     * The default table plus one entry, BatteryReset_value_40ah_agm with code 0x0b, for eleven
     * values in all.
     */
    private static CodingPossibilityForECU getBatteryCodingForCAS3_C8() {
        CodingPossibilityForECU result = new CodingPossibilityForECU(getCodableECUCodingIndexVariantForBatteryReset(), "10 11", 0x07, 0xff, "Battery Reset", "Battery Reset", "Battery Reset");
        Context context = mainDataManager.applicationContext;
        result.addCodingValue(context.getString(R.string.BatteryReset_value_46ah), 0x06);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_55ah), 0x05);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_70ah), 0x04);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_80ah), 0x01);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_90ah), 0x02);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_110ah), 0x03);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_40ah_agm), 0x0b);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_60ah_agm), 0x09);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_70ah_agm), 0x07);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_80ah_agm), 0x0a);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_90ah_agm), 0x08);

        return result;
    }

    /**
     * The coding index 8 table plus one more entry, BatteryReset_value_105ah_agm with code 0x0c,
     * for twelve values in all.
     */
    private static CodingPossibilityForECU getBatteryCodingForCAS3_C9() {
        CodingPossibilityForECU result = new CodingPossibilityForECU(getCodableECUCodingIndexVariantForBatteryReset(), "10 11", 0x07, 0xff, "Battery Reset", "Battery Reset", "Battery Reset");
        Context context = mainDataManager.applicationContext;
        result.addCodingValue(context.getString(R.string.BatteryReset_value_46ah), 0x06);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_55ah), 0x05);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_70ah), 0x04);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_80ah), 0x01);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_90ah), 0x02);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_110ah), 0x03);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_40ah_agm), 0x0b);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_60ah_agm), 0x09);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_70ah_agm), 0x07);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_80ah_agm), 0x0a);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_90ah_agm), 0x08);
        result.addCodingValue(context.getString(R.string.BatteryReset_value_105ah_agm), 0x0c);

        return result;
    }

    public static CodingPossibilityForECU loadBatteryResetCodingPossibilityFromCar() {
        // The coding index comes from identification message 64; only a value of 8 or 9 changes
        // which table is chosen below.
        ResultFromByteExtraction codingIndex = CodingECUV.getCIFromIdentifyDS3Message(64);

        // A fresh session is created here only to read the current model name.
        CodingSessionInformation tmpSession = new CodingSessionInformation();
        String currentModellName = tmpSession.currentModell.name;

        CodingPossibilityForECU result;

        // Only these four model names consult the coding index. For example, "E70" with index 9
        // gets the twelve-value table, while "E90" with index 9 still gets the default.
        if (currentModellName.equals("E89") || currentModellName.equals("E70") || currentModellName.equals("R56") || currentModellName.equals("R60")) {
            if (codingIndex.theValue == 8) {
                result = getBatteryCodingForCAS3_C8();
            } else if (codingIndex.theValue == 9) {
                result = getBatteryCodingForCAS3_C9();
            } else {
                result = getBatteryCodingForCAS_default();
            }
        } else {
            result = getBatteryCodingForCAS_default();
        }

        return result;
    }

    public static CodingSessionInformation loadBatterySessionFromCar() {
        CodingSessionInformation result = new CodingSessionInformation();

        // Starts at 1 and rises by one with each request made in this call.
        int commTag = 1;
        CodingLineNumber codingLineForBatteryTypeInCAS = new CodingLineNumber((byte)0x10, (byte)0x11);
        InterBase inter;
        // Picks the interface singleton for the current app mode; every method here that talks to
        // the car makes the same choice.
        if (MainDataManager.mainDataManager.appModeIsBluetooth()) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }
        int attemptCount = 0;
        while (true) {
            CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(64, 40, commTag++, REQUIRED_NUMBER_OF_REPITITION_FOR_MSG, codingLineForBatteryTypeInCAS.part1, codingLineForBatteryTypeInCAS.part2, MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
            // The answer is handed over without any check here; only the tests on netData below
            // judge it.
            result.addNetDataLine(tmpCommAnswer, codingLineForBatteryTypeInCAS);

            if (++attemptCount > 5) {
                break;
            } else if (!result.netData.isEmpty() && result.netData.get(0).length >= 9) {
                break;
            }
        }

        // Forces isValid to false when no line, or only a short first line, was obtained.
        // Otherwise isValid keeps whatever the session already holds, so callers must test it
        // before using netData.get(0).
        if (result.netData.isEmpty() || result.netData.get(0).length < 9) {
            result.isValid = false;
        }

        MainDataManager.mainDataManager.myLogI("<BATTERY>-loadCurrentBatteryTypeFromCar" + (result.isValid ? " is valid" : " is not valid"), "");

        return result;
    }

    public static List<Integer> loadBatteryRegistrationHistoryFromCar() {
        List<Integer> result = new ArrayList<Integer>();

        int commTag = 1;
        InterBase inter;
        if (MainDataManager.mainDataManager.appModeIsBluetooth()) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }
        // A single request with no retry; a null answer yields an empty list.
        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(18, 40, commTag++, REQUIRED_NUMBER_OF_REPITITION_FOR_MSG, (byte)0x40, (byte)0x22, MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

        if (tmpCommAnswer != null) {
            // 2 + 40 gives offset 42, which is passed to a helper that skips the header itself.
            int offsetForBatteryResetKMs = 2 + 40;
            // Decodes four pairs, at offsets 42-43, 44-45, 46-47 and 48-49, each as a big-endian
            // 16-bit count times ten. For example, bytes 0x01 and 0x2C give (256 * 1 + 44) * 10 =
            // 3000. A pair with a missing byte is skipped, so the list holds zero to four values
            // in buffer order.
            for (int i = 0; i < 8; i += 2) {
                ResultFromByteExtraction tmpKM1AsResult = IdentifyECUV.getByteAtIndexWithCheckSkippingHeader(offsetForBatteryResetKMs + i, tmpCommAnswer.buffer);
                ResultFromByteExtraction tmpKM2AsResult = IdentifyECUV.getByteAtIndexWithCheckSkippingHeader(offsetForBatteryResetKMs + i + 1, tmpCommAnswer.buffer);
                if ((tmpKM1AsResult != null) && (tmpKM2AsResult != null)) {
                    // Masking with 0xff keeps each byte in 0 to 255, so a byte such as 0x90 adds
                    // 144 rather than a negative amount.
                    int tmpKM1AsInt = (tmpKM1AsResult.theValue & 0xff);
                    int tmpKM2AsInt = (tmpKM2AsResult.theValue & 0xff);
                    int tmpKMComplete = (256 * tmpKM1AsInt + tmpKM2AsInt) * 10;
                    result.add(tmpKMComplete);
                }
            }
        }

        return result;
    }

    public static boolean writeNewBatteryType(CodingSessionInformation _sessionToWrite) {
        boolean result = false;

        // The session must hold at least one net data line; an empty netData throws here, before
        // anything is sent.
        byte[] batteryCodingLineToWrite = _sessionToWrite.netData.get(0);

        int commTag = 1;
        InterBase inter;
        if (MainDataManager.mainDataManager.appModeIsBluetooth()) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }

        // WRITE NEW BATTERY TYPE
        inter.getResponseToCommMessage(createCommMessageUSB(64, 41, commTag++, REQUIRED_NUMBER_OF_REPITITION_FOR_MSG, batteryCodingLineToWrite, MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

        // The read-back goes into a clone whose lists are cleared, so the fresh line lands at
        // index 0 of netData and can be compared with the written one.
        CodingSessionInformation dummySession = _sessionToWrite.cloneSession();
        dummySession.isDummySession = true;
        dummySession.netData.clear();
        dummySession.linesToWrite.clear();

        // READ BATTERY TYPE AFTER WRITING (TO CHECK IF IT IS REALLY SET)
        CodingLineNumber codingLineForBatteryTypeInCAS = new CodingLineNumber((byte)0x10, (byte)0x11);
        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(64, 40, commTag++, REQUIRED_NUMBER_OF_REPITITION_FOR_MSG, codingLineForBatteryTypeInCAS.part1, codingLineForBatteryTypeInCAS.part2, MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
        dummySession.addNetDataLine(tmpCommAnswer, codingLineForBatteryTypeInCAS);

        // isValid here is whatever the cloned session reports after the read answer is added.
        if (dummySession.isValid) {
            byte[] batteryCodingLineFromRead = dummySession.netData.get(0);

            // VERIFY WRITE: COMPARE BATTERY_TYPE READ AFTER WRITE WITH ORIGINAL VALUE
            if (batteryCodingLineFromRead.length == batteryCodingLineToWrite.length) {
                result = true;

                for (int i = 0; i < batteryCodingLineFromRead.length; i++) {
                    if (batteryCodingLineFromRead[i] != batteryCodingLineToWrite[i]) {
                        result = false;
                        MainDataManager.mainDataManager.myLogI("<BATTERY>-writeNewBatteryType lines are not equal at " + i, "");
                        break;
                    }
                }

                if (result) {
                    MainDataManager.mainDataManager.myLogI("<BATTERY>-writeNewBatteryType successful", "");
                }
            }
        } else {
            MainDataManager.mainDataManager.myLogI("<BATTERY>-writeNewBatteryType failed read after write", "");
        }

        return result;
    }

    public static boolean registerNewBattery() {
        boolean result = false;

        int commTag = 1;
        InterBase inter;
        if (MainDataManager.mainDataManager.appModeIsBluetooth()) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }
        // Sends the registration message five times with no early exit. Each pass overwrites
        // result, so the return value reflects only whether the fifth answer was non-null.
        for (int i = 0; i < 5; i++) {
            CommAnswer tmpCommAnswer = null;

            // Looked up on every pass. An unmapped id, -1 included, falls back to message 75, so
            // engines outside the mapping still receive a request.
            int msgId = getBatteryResetMsgIdForEngineId(MainDataManager.mainDataManager.identifiedEngineECUId);
            tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(18, (msgId != -1 ? msgId : 75), commTag++, REQUIRED_NUMBER_OF_REPITITION_FOR_MSG, MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

            if (tmpCommAnswer != null) {
                result = true;
            } else {
                result = false;
            }

            MainDataManager.mainDataManager.myLogI("<BATTERY>-registerNewBattery" + (result ? " successful" : " NOT successful"), "");
        }

        return result;
    }

    // -1 returned = no battery reset for this engine possible via msg
    private static int getBatteryResetMsgIdForEngineId(int _engineECUId) {
        // Stays -1 for any id not listed below. Ids in the first group map to 75 (30 gives 75),
        // and ids in the second group map to 78 (302 gives 78).
        int result = -1;

        switch (_engineECUId) {
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 85:
            case 86:
            case 87:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 299:
            case 300:
            case 301:
            case 307:
            case 308:
            case 309:
            case 312:
            case 315:
            case 556:
            case 788:
            case 790:
            case 791:
                result = 75;
                break;

            case 298:
            case 302:
            case 303:
            case 988:
            case 989:
            case 991:
            case 992:
            case 993:
            case 994:
                result = 78;
                break;
        }

        return result;
    }


    /**
     * Builds a new index variant on each call, named "BATTERYRESET" with the single line "10 11";
     * all three value tables pass it to CodingPossibilityForECU.
     */
    private static CodableECUCodingIndexVariant getCodableECUCodingIndexVariantForBatteryReset() {
        CodableECUCodingIndexVariant result = new CodableECUCodingIndexVariant();

        result.name = "BATTERYRESET";
        result.lineNumbers.add("10 11");

        return result;
    }


}
