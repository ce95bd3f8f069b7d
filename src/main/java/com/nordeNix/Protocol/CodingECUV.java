package com.nordeNix.Protocol;

import android.content.Context;
import android.os.Environment;
import android.os.Message;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.CodableECU;
import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodableFahrzeugModell;
import com.nordeNix.DataClasses.CodingLineNumber;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingTag;
import com.nordeNix.DataClasses.CodingValue;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Diagnosis.ProgressDialogDuringDiagnosisOrClearingOrCoding_F;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Utils.CodingTagComparator;
import com.nordeNix.communication.CodingSessionInformation;
import com.nordeNix.communication.CommAnswer;
import com.nordeNix.communication.InterBT;
import com.nordeNix.communication.InterBase;
import com.nordeNix.communication.InterUSB;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CodingECUV extends ProtocolLogic {

    /**
     * Reassigned to the Bluetooth or USB singleton at the start of most methods here.
     * getCIFromReadCIMessage uses it as it finds it.
     */
    public static InterBase inter;

    public final int ecuID;

    /**
     * Running message tag, incremented on each use and reset to 1 at the start of each backup and
     * write.
     */
    public static int commTag = 1;

    public static CodingSessionInformation currentSessionStaticVar;

    public static int requiredNumberOfRepetitionForIDMsgToBeSent = 1;

    /**
     * Captured when the class is initialised. Code that reads MainDataManager.mainDataManager
     * directly sees a later replacement; this field does not.
     */
    public static MainDataManager mainDataManager = MainDataManager.mainDataManager;

    /**
     * A single thread, so scheduled backup file writes run one after another.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public static ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressDialogForCodingStaticVar;

    public static void readAllECUsForSelectedModel() {
        // One session is reused for all ECUs of the model, so fields such as isValid, quality and
        // protocolModeForRead carry over from one ECU to the next. This runs without a progress
        // dialog and writes no backup file.
        CodingSessionInformation session = new CodingSessionInformation();

        for (CodableECU ecu : session.currentModell.codableECUsForFahrzeug) {
            session.currentECUName = ecu.name;
            session.currentECUIDtoBeUsedForCoding = ecu.ecuID;
            backupDataBeforeCodingAndUpdateProgress(session, null, false);
        }

    }

    public CodingECUV(int ecuID) {
        this.ecuID = ecuID;
    }

    public static ArrayList<CodingTag> getAllTagsForCodableECUCodingIndexVariant(CodableECUCodingIndexVariant ecuVariant) {
        String allTagsFromECUVariant = "";

        Iterator<CodingPossibilityForECU> iter = ecuVariant.possibleECUCodings.iterator();
        while (iter.hasNext()) {
            CodingPossibilityForECU tmpPossibility = iter.next();

            String tmpTags = tmpPossibility.codingTags;
            if (!tmpTags.equals("")) {
                allTagsFromECUVariant = String.format("%s;%s", allTagsFromECUVariant, tmpTags);
            }
        }

        ArrayList<CodingTag> res = new ArrayList<CodingTag>();

        if (!allTagsFromECUVariant.equals("")) {
            Hashtable<String, CodingTag> allKnownTags = MainDataManager.mainDataManager.allCodingTags;

            // "ALL" is added first whenever any possibility has tags. With no tags at all the list
            // stays empty.
            res.add(allKnownTags.get("ALL"));

            Iterator<CodingTag> tagIter = allKnownTags.values().iterator();
            while (tagIter.hasNext()) {
                CodingTag knownTag = tagIter.next();

                // A tag only matches when ';' encloses it on both sides. The format supplies the
                // leading ';' and separates the strings, so the last tag of the last non-empty
                // codingTags matches only if that string ends with ';' itself.
                String searchString = ";" + knownTag.key + ";";
                boolean tagWasFound = allTagsFromECUVariant.contains(searchString);

                if (tagWasFound) {
                    res.add(knownTag);
                }
            }

            // Versuch starten, so dass Tags eines gemeinsamen Bereichs bei der
            // Darstellung nebeneinander landen
            Collections.sort(res, new CodingTagComparator());
        }

        return res;
    }

    public static ArrayList<CodingPossibilityForECU> getAllCodingPossibilitiesForCodingTag(ArrayList<CodingPossibilityForECU> allPossibilities, CodingTag codingTag) {
        ArrayList<CodingPossibilityForECU> filteredList = new ArrayList<CodingPossibilityForECU>();

        for (CodingPossibilityForECU possibility : allPossibilities) {
            if (possibility.hasTag(codingTag)) {
                filteredList.add(possibility);
            }
        }

        return filteredList;
    }

    /**
     * If the value currently set in the car for a
     * {@link CodingPossibilityForECU} matches none of its known
     * {@link CodingValue}s, this method adds it as a new value in the correct
     * place of the corresponding {@link CodingPossibilityForECU}
     * 
     * @param session A complete {@link CodingSessionInformation}, which
     *            means all information about ECU type, Coding Index, current
     *            netData and linesToWrite have to be saved in the object
     */
    public static void fixAllPossibilitiesForSession(CodingSessionInformation session) {
        ArrayList<CodingPossibilityForECU> allPosiblities = session.currentECUVariant.possibleECUCodings;

        for (CodingPossibilityForECU tmpPossibility : allPosiblities) {
            // netData must hold the variant's lines, since each possibility's byte is read from
            // it.
            ResultFromByteExtraction currentByteValue = getCurrentByteFromSessionForCodingPossibility(session, tmpPossibility);

            // Gibt es mindestens einen gespeicherten Eintrag?
            boolean atLeastOneEntryHasBeenFound = false;

            // In Schleife über alle codingValues iterieren und vergleichen, ob
            // eines aktiv ist
            for (CodingValue tmpCodingValue : tmpPossibility.possibleCodingValues) {
                boolean entryIsActive = codingValueIsActive(tmpCodingValue, currentByteValue);
                // Eintrag korrekt setzen, wenn aktiv
                if (!atLeastOneEntryHasBeenFound) {
                    atLeastOneEntryHasBeenFound = entryIsActive;
                }
            }

            // Wenn nicht, den aktuellen Wert aus dem Steuergerät als neuen
            // Eintrag hinzufügen
            if (!atLeastOneEntryHasBeenFound) {
                Context context = MainDataManager.mainDataManager.applicationContext;

                String valueStr = context.getString(R.string.CodingStrings_Value_currentValue);
                CodingValue newCodingValue = null;

                if (tmpPossibility.isDoubleWordPossibility()) {
                    newCodingValue = new CodingValue(valueStr, currentByteValue.theValue, currentByteValue.theValue2);
                } else {
                    newCodingValue = new CodingValue(valueStr, currentByteValue.theValue);
                }

                addCodingValueInOrderToPossibility(newCodingValue, tmpPossibility);
            }
        }
    }

    public static boolean codingValueIsActive(CodingValue codingValue, ResultFromByteExtraction byteValue) {
        boolean result = true;

        // Wir checken das aktuelle Byte vom Modul mit dem Eintrag aus unserem
        // CodingValue-Array

        int value1 = codingValue.value & 0xFF;
        int value2 = codingValue.value2 & 0xFF;

        int byte1 = byteValue.theValue & 0xFF;
        int byte2 = byteValue.theValue2 & 0xFF;

        // Bytes are compared unsigned. The codingValue's own flag decides whether theValue2 is
        // compared at all.
        if (codingValue.isDoubleWordValue) {
            result = (byte1 == value1) && (byte2 == value2);
        } else {
            result = byte1 == value1;
        }

        return result;
    }

    /**
     * Inserts before the first entry that compares greater, so equal values go after existing
     * ones. Example: single-byte values 0, 2, 5 plus a new 3 gives index 2. The list must not be
     * empty, since get(0) is read first.
     */
    private static void addCodingValueInOrderToPossibility(CodingValue codingValue, CodingPossibilityForECU codingPossibility) {
        boolean isDoubleWordPossibility = codingPossibility.isDoubleWordPossibility();

        // Wenn es ein DoubleWord/Backlight-Eintrag ist, werden wir sehen müssen
        // ob "deaktiviert" als LowWord oder HighWord gespeichert wird

        CodingValue firstValue = codingPossibility.possibleCodingValues.get(0);

        boolean firstByteHasPriority = false;
        boolean secondByteHasPriority = false;

        if (isDoubleWordPossibility) {
            // Brightness lists start with 0x10 in one byte and 0 in the other. That entry is kept
            // first, and the byte holding the 0x10 is compared first.
            firstByteHasPriority = (firstValue.value == 16) && (firstValue.value2 == 0);
            secondByteHasPriority = (firstValue.value == 0) && (firstValue.value2 == 16);
        }

        boolean isBrightnessDoubleWordCoding = firstByteHasPriority || secondByteHasPriority;

        int startIndex = 0;

        // Wenn es Backlight ist (erster Eintrag mit entweder LowWord 0x10
        // oder HighWord 0x10), ignorieren wir den ersten Listeneintrag immer
        if (isBrightnessDoubleWordCoding) {
            startIndex = 1;
        }

        for (int i = startIndex; i < codingPossibility.possibleCodingValues.size(); i++) {
            CodingValue tmpCodingValue = codingPossibility.possibleCodingValues.get(i);

            // Wenn der Wert im neuen Eintrag niedriger ist als der aktuell
            // abgecheckte Wert eines CodingValues, fügen wir ihn direkt ein und
            // sind fertig

            int tmpValue1 = tmpCodingValue.value & 0xFF;
            int tmpValue2 = tmpCodingValue.value2 & 0xFF;

            int codingValue1 = codingValue.value & 0xFF;
            int codingValue2 = codingValue.value2 & 0xFF;

            if (isDoubleWordPossibility) {
                // Byte-Vorrang anwenden
                if (secondByteHasPriority) {
                    if (codingValue2 < tmpValue2) {
                        codingPossibility.possibleCodingValues.add(i, codingValue);
                        return;
                    } else if (codingValue2 == tmpValue2) {
                        if (codingValue1 < tmpValue1) {
                            codingPossibility.possibleCodingValues.add(i, codingValue);
                            return;
                        }
                    }
                } else {
                    // Double words without a 0x10 entry in the second byte also compare the first
                    // byte first.
                    if (codingValue1 < tmpValue1) {
                        codingPossibility.possibleCodingValues.add(i, codingValue);
                        return;
                    } else if (codingValue1 == tmpValue1) {
                        if (codingValue2 < tmpValue2) {
                            codingPossibility.possibleCodingValues.add(i, codingValue);
                            return;
                        }
                    }
                }
            } else {
                if (codingValue1 < tmpValue1) {
                    codingPossibility.possibleCodingValues.add(i, codingValue);
                    return;
                }
            }
        }

        // Nur, wenn keine Schleifeniteration ein "add" ausgeführt hat, fügen
        // wir den CodingValue ans Ende hinzu
        codingPossibility.possibleCodingValues.add(codingValue);
    }

    /**
     * Reads the coding index with the identify message (DS3 or DS2, depending
     * on the selected car) and keeps the previous result if that fails.
     * 
     * @param currentSession session providing the ECU ID; its quality counter
     *            is increased on failure if requested
     * @param actualCodingIndexResult the result to keep if reading fails
     * @param noteDownQualityInSession whether failures are counted in the
     *            session
     * @return the new coding index result, or the passed one on failure
     */
    private static ResultFromByteExtraction getAndPreserveActualCIFromIDMessage(CodingSessionInformation currentSession, ResultFromByteExtraction actualCodingIndexResult,
            boolean noteDownQualityInSession) {
        int currentECUID = currentSession.currentECUIDtoBeUsedForCoding;
        ResultFromByteExtraction codingIndexFromReadID;

        if (MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible()) {
            codingIndexFromReadID = getCIFromIdentifyDS3Message(currentECUID);
        } else {
            codingIndexFromReadID = getCIFromIdentifyDS2Message(currentECUID);
        }

        boolean getCIFromIDSucceeded = codingIndexFromReadID != null;

        if (getCIFromIDSucceeded) {
            // Only theValue is kept. A failed read leaves the previous result, which may still be
            // null.
            actualCodingIndexResult = new ResultFromByteExtraction(codingIndexFromReadID.theValue);
        }

        // Fehlgeschlagene Versuche werden in der Session mitgezählt
        if (noteDownQualityInSession && !getCIFromIDSucceeded) {
            // Each failed read adds one to quality, so three failed attempts in one fill add 3.
            currentSession.quality = currentSession.quality + 1;
        }

        return actualCodingIndexResult;
    }

    /**
     * Reads a coding index from an ECU fitted in the currently selected car
     * with the c_ci_lesen message (DS3 cars only).
     * 
     * @param ecuID the ID of the ECU to ask
     * @return {@link ResultFromByteExtraction} with the coding index for the
     *         given ECU in it, or null if the communication failed or the
     *         vehicle doesn't support this way
     */
    public static ResultFromByteExtraction getCIFromReadCIMessage(int ecuID) {
        ResultFromByteExtraction ciFromCommand = null;

        // Non-DS3 models get null without any message being sent.
        if (MainDataManager.mainDataManager.ausgewahltesFahrzeugModell.isDS3Compatible()) {
            // Uses the static inter as last assigned.
            // fillCurrentSessionWithCodingIndexVariantForECU picks Bluetooth or USB before calling
            // here.
            CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(ecuID, 39, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent,
                    MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
            if (tmpCommAnswer != null) {
                String codingIndexStr = tmpCommAnswer.getAnswerString_BMW();

                // The coding index is the byte right after the marker. "5A 9B" plus a space takes
                // six characters, so offsets 6 to 8 hold its two hex digits; "... 5A 9B 12 ..."
                // gives 0x12. This relies on single spaces between two-digit bytes.
                int startIndexOfCIMark = codingIndexStr.indexOf("5A 9B");

                if (startIndexOfCIMark >= 0) {
                    byte codingIndex = hexStringToByte(codingIndexStr.substring(startIndexOfCIMark + 6, startIndexOfCIMark + 8));

                    ciFromCommand = new ResultFromByteExtraction(codingIndex);
                }
            }
        }

        return ciFromCommand;
    }

    /**
     * Reads a coding index from an ECU fitted in the currently selected car
     * with the DS3 identify message.
     * 
     * @param ecuID the ID of the ECU to ask
     * @return {@link ResultFromByteExtraction} with the coding index for the
     *         given ECU in it, or null if the communication failed
     */
    public static ResultFromByteExtraction getCIFromIdentifyDS3Message(int ecuID) {
        // appMode 11 and 13 select the Bluetooth interface and every other mode selects USB. The
        // choice is stored in the static inter, which later calls reuse.
        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }

        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(ecuID, 15, commTag++,
                requiredNumberOfRepetitionForIDMsgToBeSent, MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
        if (tmpCommAnswer == null) {
            return null;
        } else {
            // In the DS3 answer the coding index is read at index 12 after the header; in the DS2
            // answer it is read at index 8.
            return IdentifyECUV.getByteAtIndexWithCheckSkippingHeader(12, tmpCommAnswer.buffer);
        }
    }

    /**
     * Reads a coding index from an ECU fitted in the currently selected car
     * with the DS2 identify message.
     * 
     * @param ecuID the ID of the ECU to ask
     * @return {@link ResultFromByteExtraction} with the coding index for the
     *         given ECU in it, or null if the communication failed
     */
    public static ResultFromByteExtraction getCIFromIdentifyDS2Message(int ecuID) {
        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }

        CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(ecuID, 13, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent,
                MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
        if (tmpCommAnswer == null) {
            return null;
        } else {
            return IdentifyECUV.getByteAtIndexWithCheckSkippingHeader(8, tmpCommAnswer.buffer);
        }

    }

    public static void getVoltageAndSaveInMainDataManager(InterBase inter) {

        CommAnswer commAnswerFromVoltageMsg = inter.getResponseToCommMessage(createCommMessageELM("ATRV", 15));

        IdentifyECUV.extractVoltageFromELMResponse(commAnswerFromVoltageMsg);
    }

    /**
     * Just gets FA/FG information from ECU 0x40 and logs it, not used while
     * normal coding process
     * 
     * @param progressBar
     */

    public static void getFGAndFAAndLogIt(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {

        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }

        int ecuID = 0x40;

        // One message with 0x10, 0x10 precedes the line reads, and its answer is ignored.
        inter.getResponseToCommMessage(createCommMessageUSB(ecuID, 40, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent, (byte) 0x10,
                (byte) 0x10, mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

        // Eigentlich gehört das in inner sessionen, doch in dieser kurzen
        // Methode muss die session nicht geändert werden
        CodingSessionInformation dummySession = new CodingSessionInformation();
        dummySession.isDummySession = true;

        int currentLineNumberToRead = 0;
        boolean faIsComplete = false;

        while (!faIsComplete) {
            CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(ecuID, 40, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent, (byte) 0x3F,
                    (byte) currentLineNumberToRead, mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

            dummySession.addNetDataLine(tmpCommAnswer, null);

            if (!dummySession.isValid) {
                MainDataManager.mainDataManager.myLogI("<CODING-FA-LINE-3f-" + String.format("%02X", currentLineNumberToRead) + "-WAS-INVALID>", "");
                // we dont't care about how exactly for wrong data it is. We're
                // just interested in the correct data!
                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
                break;
            } else {

                // The line just read is taken at the running index, so each valid read must add
                // exactly one netData entry.
                byte[] currentFALine = dummySession.netData.get(currentLineNumberToRead);

                int lastByte = ((int) currentFALine[currentFALine.length - 1]) & 0xFF;
                int secondLastByte = ((int) currentFALine[currentFALine.length - 2]) & 0xFF;

                // Zwei abschließende 0xFF markieren das Ende des FA
                if ((lastByte == 0xFF) && (secondLastByte == 0xFF)) {
                    faIsComplete = true;
                    ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
                }

                currentLineNumberToRead++;
            }
        }

    }

    public static CodingSessionInformation fillCurrentSessionWithCodingIndexVariantForECU(CodingSessionInformation currentSession, ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar, boolean fastFillRequired) {

        int currentECUID = currentSession.currentECUIDtoBeUsedForCoding;

        // Get correct coding index, either via c_ci_lesen or via the identify
        // message
        ResultFromByteExtraction codingIndexFromReadCI = null;
        ResultFromByteExtraction actualCodingIndexResult = null;

        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }

        // The voltage is read before the coding index on every fill.
        getVoltageAndSaveInMainDataManager(inter);
        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

        // Fast mode asks only the identify message, three times. The slow path tries c_ci_lesen
        // twice and then the identify message three times.
        if (fastFillRequired) {

            for (int i = 0; i < 3; i++) {
                actualCodingIndexResult = getAndPreserveActualCIFromIDMessage(currentSession, actualCodingIndexResult, true);
                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
            }

        } else {
            for (int i = 0; i < 2; i++) {
                codingIndexFromReadCI = getCIFromReadCIMessage(currentECUID);

                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

                if (codingIndexFromReadCI != null) {
                    actualCodingIndexResult = new ResultFromByteExtraction(codingIndexFromReadCI.theValue);
                }

                String ciStr;
                if (actualCodingIndexResult == null) {
                    ciStr = "N/A";
                } else {
                    ciStr = "" + String.format("%02X", actualCodingIndexResult.theValue);
                }

                MainDataManager.mainDataManager.myLogI("<CODING-" + currentSession.currentECUName + "-CI-CHECK-FROM-c_ci_lesen-" + ciStr + "-ATTEMPT-" + i + ">", "");
            }

            // Wir checken ein paar Mal, also muss das ganze in eine Schleife

            for (int i = 0; i < 3; i++) {
                // A successful identify read replaces whatever c_ci_lesen found. The final result
                // is therefore the last successful read, with identify preferred.
                actualCodingIndexResult = getAndPreserveActualCIFromIDMessage(currentSession, actualCodingIndexResult, true);

                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

                String idCiStr;
                if (actualCodingIndexResult == null) {
                    idCiStr = "N/A";
                } else {
                    idCiStr = "" + String.format("%02X", actualCodingIndexResult.theValue);
                }

                MainDataManager.mainDataManager.myLogI("<CODING-" + currentSession.currentECUName + "-CI-CHECK-FROM-ID-" + idCiStr + "-ATTEMPT-" + i + ">", "");
            }

            if (codingIndexFromReadCI == null) {
                // getStackTrace()[2] names the method that called this one.
                MainDataManager.mainDataManager.myLogI("CodingECUV.fillCurrentSessionWithCodingIndexVariantForECU: get CI with c_ci_lesen failed", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
            }
        }

        // Only the last c_ci_lesen attempt is compared, and a difference from the final result
        // marks the session invalid. In fast mode codingIndexFromReadCI stays null, so this check
        // never applies.
        if ((codingIndexFromReadCI != null) && (actualCodingIndexResult != null) && (codingIndexFromReadCI.theValue != actualCodingIndexResult.theValue)) {
            MainDataManager.mainDataManager.myLogI("CodingECUV.fillCurrentSessionWithCodingIndexVariantForECU: got two different CIs: " + (int) codingIndexFromReadCI.theValue + " (c_ci_lesen)"
                    + ", " + (int) actualCodingIndexResult.theValue + " (ID)", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
            // isValid is only ever set to false in this method, so a session that is invalid on
            // entry stays invalid.
            currentSession.isValid = false;
        } else {
            if (actualCodingIndexResult == null) {
                currentSession.isValid = false;
            } else {
                byte actualCodingIndex = actualCodingIndexResult.theValue;

                CodableECU tmpCodableECU = null;

                CodableFahrzeugModell mainModell = currentSession.currentModell;

                if (mainModell != null) {
                    tmpCodableECU = mainModell.getCodableECUForFahrzeug(currentECUID);
                }

                // If the model or the ECU is not found, currentECUVariant keeps whatever it held
                // before.
                if (tmpCodableECU != null) {
                    currentSession.currentECUVariant = tmpCodableECU.getCodableECUVariantForECU(actualCodingIndex);
                }

                // A variant with coding index -1 counts as not found.
                if (currentSession.currentECUVariant.codingIndex == -1) {
                    currentSession.isValid = false;
                }

                // Den ECU-Namen hat man, wenn man eine korrekte Variante hat
                if (currentSession.isValid) {
                    currentSession.currentECUName = currentSession.currentECUVariant.name;
                    // The global flag is only ever set to true here.
                    if (currentSession.currentECUName.equals("CIC")) {
                        MainDataManager.mainDataManager.isCompatibleForIDriveCoding = true;
                    }
                }

            }
        }

        return currentSession;
    }

    public static CodingSessionInformation writeSessionToCarAndUpdateProgressBar(CodingSessionInformation currentBaseSession, ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {
        // commTag restarts at 1 for each write. Only the check message uses the counter; the
        // messages below pass -11.
        commTag = 1;

        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }

        MainDataManager.mainDataManager.myLogI("CodingECUV.writeCodingData: START", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

        int currentECUID = currentBaseSession.currentECUIDtoBeUsedForCoding;

        String currentECUName = currentBaseSession.currentECUVariant.name;
        currentBaseSession.currentECUName = currentECUName;

        CodingLineNumber[] lineNumbers = currentBaseSession.currentECUVariant.getLineNumberArraysAsCodingLines();

        int msgTypeRead;
        int msgTypeWrite;
        int msgTypeCheck;

        // Read, write and check message types follow protocolModeForRead. Mode 3 is set by the
        // backup step for single-line DS2 variants, so the session written here must come from
        // that step.
        switch (currentBaseSession.protocolModeForRead) {
        case 2:
            msgTypeRead = 50;
            msgTypeWrite = 52;
            msgTypeCheck = 13;
            break;
        case 3:
            msgTypeRead = 51;
            msgTypeWrite = 52;
            msgTypeCheck = 13;
            break;
        default:
            msgTypeRead = 40;
            msgTypeWrite = 41;
            msgTypeCheck = 39;
            break;
        }

        CommAnswer checkCommunicationMsg = inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, msgTypeCheck, commTag++, requiredNumberOfRepetitionForIDMsgToBeSent,
                MainDataManager.mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

        // Without an answer to the check message nothing is written. The dialog gets message 7 and
        // the session is marked invalid.
        if (checkCommunicationMsg == null) {
            MainDataManager.mainDataManager.myLogI("<CODING-WRITING-NO-VALID-RESPONSE-FROM-ECU-WITH-CHECK-MSG>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
            Message msg = progressBar.mHandler.obtainMessage(7);
            progressBar.mHandler.sendMessage(msg);

            currentBaseSession.isValid = false;
        } else {
            // CSM gets one extra message before any line is written.
            if (currentECUName.equals("CSM")) {
                inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, 1043, -11,
                        requiredNumberOfRepetitionForIDMsgToBeSent, mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
            }

            for (int i = 0; i < lineNumbers.length; i++) {
                // linesToWrite holds indices into lineNumbers, and netData.get(i) must be the line
                // read for that index.
                if (currentBaseSession.linesToWrite.contains(i)) {
                    byte[] currentLine = currentBaseSession.netData.get(i);
                    boolean currentLineHasBeenWritten = false;

                    String currentLineNumberStr = currentBaseSession.currentECUVariant.lineNumbers.get(i);
                    CodingLineNumber currentLineNumber = new CodingLineNumber(currentLineNumberStr);

                    // Up to three write attempts per line, each verified by reading the line back.
                    for (int currentAttempt = 0; ((!currentLineHasBeenWritten) && (currentAttempt < 3)); currentAttempt++) {
                        MainDataManager.mainDataManager.myLogI("<CODING-WRITING-" + currentBaseSession.currentECUName + "-LINE-" + currentLineNumberStr + "-ATTEMPT-" + currentAttempt + ">", " ->>"
                                + Thread.currentThread().getStackTrace()[2].getMethodName());

                        // Schreibe verändertes Line-Array ins Steuergerät
                        inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, msgTypeWrite, -11, requiredNumberOfRepetitionForIDMsgToBeSent, currentLine,
                                mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

                        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

                        // Lese bei derselben Linie, um nachher zu schauen, ob
                        // diese dieselbe wie im currentLine-Array ist

                        CodingSessionInformation dummySession = new CodingSessionInformation();

                        for (int j = 0; j < 3; j++) {
                            dummySession = currentBaseSession.cloneSession();
                            dummySession.isDummySession = true;
                            // After clear(), the line read next lands at index 0, which is where
                            // the comparison below takes it from.
                            dummySession.netData.clear();
                            dummySession.linesToWrite.clear();

                            CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, msgTypeRead, -11, requiredNumberOfRepetitionForIDMsgToBeSent,
                                    currentLineNumber.part1, currentLineNumber.part2, mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

                            dummySession.addNetDataLine(tmpCommAnswer, currentLineNumber);

                            if (dummySession.isValid) {
                                break;
                            }
                        }

                        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);

                        if (dummySession.isValid) {
                            byte[] currentLineFromRead = dummySession.netData.get(0);

                            boolean linesAreEqual = true;

                            // The comparison covers the whole line, line number bytes included. A
                            // line of different length counts as not written.
                            if (currentLine.length == currentLineFromRead.length) {
                                for (int j = 0; j < currentLine.length; j++) {
                                    byte currentByteFromCurrentLine = currentLine[j];
                                    byte currentByteFromCurrentLineRead = currentLineFromRead[j];

                                    linesAreEqual &= currentByteFromCurrentLine == currentByteFromCurrentLineRead;
                                }
                            } else {
                                linesAreEqual = false;
                                MainDataManager.mainDataManager.myLogI("<CODING-WRITTEN-AND-READ-LINE-ARE-NOT-EQUALLY-LONG>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
                            }

                            if (!linesAreEqual) {
                                MainDataManager.mainDataManager.myLogI("<CODING-WRITTEN-AND-READ-LINE-ARE-NOT-EQUAL>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
                            }

                            currentLineHasBeenWritten = linesAreEqual;
                        }
                    }

                    // The method stops at the first line that cannot be verified. Lines before it
                    // are already in the ECU and stay written.
                    if (!currentLineHasBeenWritten) {
                        ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
                        Message msg = progressBar.mHandler.obtainMessage(7);
                        progressBar.mHandler.sendMessage(msg);

                        currentBaseSession.isValid = false;
                        return currentBaseSession;
                    }

                    // Fortschritt auf das nächste Vielfache von 6 Schritten
                    // aufrunden

                    int currentStep = progressBar.numberOfCurrentMsg;
                    int totalSteps = progressBar.numberOfMsgInTotal;

                    int numberOfStepsForCurrentLine = currentStep % 6;
                    // Example: step 8 rounds up to 12, and step 12 stays 12.
                    currentStep += numberOfStepsForCurrentLine == 0 ? 0 : (6 - numberOfStepsForCurrentLine);
                    progressBar.numberOfCurrentMsg = currentStep;

                    ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(currentStep, totalSteps, progressBar);

                }
            }

            if (currentECUName.equals("CIC")) {
                boolean cicCodingCouldBeStored = false;
                boolean cicCodingCouldBeFixed = false;

                // The long ELM timeout covers the CIC store messages and is set back to normal at
                // the end of this block.
                setElmTimeoutLong();

                // Try multiple times to make sure CIC has been stored correctly
                CommAnswer storeCodingAnswer;
                // Up to ten tries of message 0x49, then of 0x4A, each loop stopping at the first
                // answer commAnswerIsValidMessageForCodingCIC accepts. Each try first sends ATRV,
                // whose answer is ignored.
                for (int i = 0; i < 10; i++) {

                    if (cicCodingCouldBeStored) {
                        break;
                    }

                    // We don't care about the result of this message.
                    inter.getResponseToCommMessage(createCommMessageELM("ATRV", 15));

                    storeCodingAnswer = inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, 0x49, -11, requiredNumberOfRepetitionForIDMsgToBeSent,
                            mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

                    cicCodingCouldBeStored = commAnswerIsValidMessageForCodingCIC(storeCodingAnswer);

                    ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
                }

                for (int i = 0; i < 10; i++) {

                    if (cicCodingCouldBeFixed) {
                        break;
                    }

                    // We don't care about the result of this message.
                    inter.getResponseToCommMessage(createCommMessageELM("ATRV", 15));

                    storeCodingAnswer = inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, 0x4A, -11, requiredNumberOfRepetitionForIDMsgToBeSent,
                            mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

                    cicCodingCouldBeFixed = commAnswerIsValidMessageForCodingCIC(storeCodingAnswer);

                    ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
                }

                // Three more ATRV requests follow, and their answers are ignored.
                int numberOfClearIDCICCommands = 3;

                for (int i = 0; i < numberOfClearIDCICCommands; i++) {
                    inter.getResponseToCommMessage(createCommMessageELM("ATRV", 15));
                }

                setElmTimeoutNormal();
            }

            // ECU zum Resetten bringen, wenn gewünscht
            if (currentBaseSession.currentECUVariant.needsResetAfterCoding()) {
                inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, 42, -11, requiredNumberOfRepetitionForIDMsgToBeSent,
                        mainDataManager.workableModell.getCommunicationProtocolIDToUse()));
                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
            }

            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
            // Success reaches the dialog as message 8; the failures above use 7.
            Message msg = progressBar.mHandler.obtainMessage(8);
            progressBar.mHandler.sendMessage(msg);

            // Set only on this success path.
            DiagConstants.realCommunicationIsActive = true;

            MainDataManager.mainDataManager.myLogI("CodingECUV.writeCodingData: END", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
        }

        return currentBaseSession;
    }

    private static boolean commAnswerIsValidMessageForCodingCIC(CommAnswer commAnswer) {
        boolean res = false;

        if (commAnswer != null) {
            String[] answerStringSplitted = (commAnswer.getAnswerString_BMW()).toUpperCase().split(" ");

            // Answers with fewer than four tokens count as failed. Otherwise only a 7F in the
            // fourth token rejects the answer, compared after uppercasing.
            if (answerStringSplitted.length >= 4) {

                if (!((answerStringSplitted[3]).equals("7F"))) {

                    res = true;

                } else {

                    res = false;

                }
            }
        }

        return res;
    }

    /**
     * Determines the coding index variant and then backups all the data, that
     * is required to write back coding information to it. Writing the backup
     * file can be switched off with writeBackupToFileEnabled
     * 
     * @param currentSession an instance of the {@link CodingSessionInformation}
     *            class, which has at least its currentModell and
     *            its currentECUIDtoBeUsedForCoding values set
     *            properly. The other variables of the object will be modified
     *            within this method
     * @param progressBar
     * @param writeBackupToFileEnabled
     */
    public static void backupDataBeforeCodingAndUpdateProgress(CodingSessionInformation currentSession,
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar, boolean writeBackupToFileEnabled) {
        // The fill here is always the fast one. netData is emptied because the read below fills it
        // line by line for the variant just determined.
        CodingSessionInformation information = fillCurrentSessionWithCodingIndexVariantForECU(currentSession, progressBar, true);
        information.netData.clear();

        backupDataBeforeCodingAndUpdateProgressAfterDeterminingTheCodingIndexVariant(
                information, progressBar, writeBackupToFileEnabled, true);

    }

    /**
     * This method backups all the data, that is required to write back coding
     * information to it. Writing the backup file can be switched off with
     * writeBackupToFileEnabled
     * 
     * @param currentSession an instance of the {@link CodingSessionInformation}
     *            class, which has at least its currentModell and
     *            its currentECUVariant values set
     *            properly. The netData has to be empty, all the other values
     *            are modified inside of this method
     * @param progressBar
     * @param writeBackupToFileEnabled
     * @param showMsgAfterRead
     */
    private static void backupDataBeforeCodingAndUpdateProgressAfterDeterminingTheCodingIndexVariant(
            CodingSessionInformation currentSession,
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar,
            boolean writeBackupToFileEnabled, boolean showMsgAfterRead) {

        // Invalid sessions send message 4 to the dialog, if any, and read nothing.
        if (!currentSession.isValid) {
            MainDataManager.mainDataManager.myLogI("CodingECUV.backupCodingData: Session was invalid: " + "Modell: " + currentSession.currentModellName + " ECUID: " + currentSession.currentECUIDtoBeUsedForCoding
                    + " CI: " + currentSession.currentECUVariant.codingIndex, " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
            if (progressBar != null) {
                ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragment(1, 1, progressBar);
                Message msg = progressBar.mHandler.obtainMessage(4);
                progressBar.mHandler.sendMessage(msg);
            }
            return;
        }

        commTag = 1;

        if ((mainDataManager.appMode == 11) || (mainDataManager.appMode == 13)) {
            inter = InterBT.getSingleton();
        } else {
            inter = InterUSB.getSingleton();
        }

        MainDataManager.mainDataManager.myLogI("CodingECUV.backupCodingData: START - " + currentSession.currentECUName, " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

        int currentECUID = currentSession.currentECUIDtoBeUsedForCoding;
        CodingLineNumber[] lineNumbers = currentSession.currentECUVariant.getLineNumberArraysAsCodingLines();

        int msgTypeRead;
        // Single-line DS2 variants switch the session to mode 3 for good. That later changes the
        // write message types and drops the line number offset when bytes are located.
        if (currentSession.protocolModeForRead == 2) {
            if (currentSession.currentECUVariant.isDS2SingleLineTypeForNetDataRead()) {
                msgTypeRead = 51;
                currentSession.protocolModeForRead = 3;
            } else {
                msgTypeRead = 50;
            }
        } else {
            msgTypeRead = 40;
        }

        // Lines are read in lineNumbers order. writeSessionToCarAndUpdateProgressBar relies on
        // that order when it takes netData.get(i) for index i.
        for (int i = 0; i < lineNumbers.length; i++) {

            CodingLineNumber tmpLine = lineNumbers[i];

            // Message an inter schicken, in einer Schleife, die direkt in der
            // Funktion steckt
            CommAnswer tmpCommAnswer = inter.getResponseToCommMessage(createCommMessageUSB(currentECUID, msgTypeRead, -11, requiredNumberOfRepetitionForIDMsgToBeSent, tmpLine.part1, tmpLine.part2,
                    mainDataManager.workableModell.getCommunicationProtocolIDToUse()));

            currentSession.addNetDataLine(tmpCommAnswer, tmpLine);

            ProgressDialogDuringDiagnosisOrClearingOrCoding_F.updateProgressBarOnDialogFragmentOneStep(progressBar);
        }

        boolean isCompatible = false;

        // Only this connection info value counts as good enough for the modules listed in
        // isComplexModuleForCoding.
        if (Home_Screen.getConnectionInfo().theValue == 0x37) {
            isCompatible = true;
        }

        String currentECUName = currentSession.currentECUName;

        // Kritische, state-of-the-art Steuergeräte wollen wir erst kodieren,
        // wenn wir wissen, dass die Verbindung gut genug ist
        if ((!isCompatible) && (isComplexModuleForCoding(currentECUName))) {
            currentSession.isValid = false;
        }

        // Message 5 means success. On failure the dialog gets 20 for CIC or 4 for other ECUs when
        // the connection check passed, and 9 when it did not.
        if ((progressBar != null) && showMsgAfterRead) {

            if (currentSession.isValid) {
                MainDataManager.mainDataManager.myLogI("<CODING-BACKUP-" + currentSession.currentECUName + "-SUCCESS>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
                Message msg = progressBar.mHandler.obtainMessage(5);
                progressBar.mHandler.sendMessage(msg);
            } else {
                MainDataManager.mainDataManager.myLogI("<CODING-BACKUP-" + currentSession.currentECUName + "-FAIL>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
                if (!isCompatible) {
                    MainDataManager.mainDataManager.myLogI("<CODING-BACKUP-BAD-COMM-QUALITY>", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
                }

                Message msg;
                if (isCompatible) {
                    if (currentECUName.equals("CIC")) {
                        msg = progressBar.mHandler.obtainMessage(20);
                    } else {
                        msg = progressBar.mHandler.obtainMessage(4);
                    }
                } else {
                    msg = progressBar.mHandler.obtainMessage(9);
                }
                progressBar.mHandler.sendMessage(msg);
            }
        }

        if (writeBackupToFileEnabled) {
            if (currentSession.isValid) {
                final CodingSessionInformation finalSession = currentSession;
                // The file is written one second later on the single scheduler thread, from this
                // same session object. Changes made to the session in that second end up in the
                // file.
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        writeBackupFileFromCodingSessionInformation(finalSession, 1);

                    }
                }, 1, TimeUnit.SECONDS);
            }
        }

        MainDataManager.mainDataManager.myLogI("CodingECUV.backupCodingData: END - " + currentSession.currentECUName, " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    public static void backupDataBeforeCodingAndUpdateProgress(CodingSessionInformation currentSession,
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {
        backupDataBeforeCodingAndUpdateProgress(currentSession, progressBar, true);
    }

    // Eintrag wird als kompatibel erkannt, wenn genau dieser Eintrag mit allen
    // gesuchten Werten von ALLEN Varianten desselben Steuergeräts unterstützt
    // wird
    public static boolean isCodingCompatibleToAllVersionsOfCurrentlySelectedCar(String nameOfCodingPossibilityToCheck, ArrayList<String> namesOfCodingValuesToCheck) {
        boolean res = false;

        CodingSessionInformation session = new CodingSessionInformation();

        // Returns false for an invalid session or the "default" model without looking at any ECU.
        if (!session.isValid) {
            return res;
        }

        if (session.currentModellName.equals("default")) {
            return res;
        }

        CodableECU ecuContainingCodingToCheckCompatibilityFor = null;
        boolean compatibleEcuHasBeenFound = false;

        // Only the first ECU that has a coding of this name, in any of its variants, is checked.
        Outerloop: for (CodableECU ecu : session.currentModell.codableECUsForFahrzeug) {

            for (CodableECUCodingIndexVariant ecuVariant : ecu.possibleCodingIndexVariants) {

                for (CodingPossibilityForECU coding : ecuVariant.possibleECUCodings) {

                    if (coding.name.equals(nameOfCodingPossibilityToCheck)) {
                        ecuContainingCodingToCheckCompatibilityFor = ecu;
                        compatibleEcuHasBeenFound = true;
                        break Outerloop;
                    }
                }

            }
        }

        if (compatibleEcuHasBeenFound) {
            boolean allEcuVariantsContainCompatibleCodings = true;

            for (CodableECUCodingIndexVariant ecuVariant : ecuContainingCodingToCheckCompatibilityFor.possibleCodingIndexVariants) {
                boolean currentEcuVariantContainsCompatibleCoding = false;

                CodingPossibilityForECU coding;
                Iterator<CodingPossibilityForECU> iter = ecuVariant.possibleECUCodings.iterator();
                while (iter.hasNext()) {
                    coding = iter.next();

                    // Only the first coding with the name in each variant is checked, and a
                    // variant without it makes the result false. An empty list of value names only
                    // requires every variant to have the coding.
                    if (!coding.name.equals(nameOfCodingPossibilityToCheck)) {
                        continue;
                    }

                    boolean foundCodingContainsAllValues = true;

                    for (String nameToFind : namesOfCodingValuesToCheck) {
                        boolean tmpValueHasBeenFound = false;
                        for (CodingValue tmpCodingValue : coding.possibleCodingValues) {
                            if (tmpCodingValue.key.equals(nameToFind)) {
                                tmpValueHasBeenFound = true;
                                break;
                            }
                        }

                        foundCodingContainsAllValues &= tmpValueHasBeenFound;
                    }

                    currentEcuVariantContainsCompatibleCoding = foundCodingContainsAllValues;
                    break;
                }

                allEcuVariantsContainCompatibleCodings &= currentEcuVariantContainsCompatibleCoding;
            }

            res = allEcuVariantsContainCompatibleCodings;
        }

        return res;
    }

    public static boolean setDigitalSpeedometerToOppositeStateAndReturnResult(ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {

        String nameOfCodingDigitalSpeedometer = progressBar.getString(R.string.CodingStrings_PossibilityName_BC_DIGITAL_V);

        String nameOfValueActive = progressBar.getString(R.string.CodingStrings_Value_aktiv);
        String nameOfValueNotActive = progressBar.getString(R.string.CodingStrings_Value_nicht_aktiv);

        boolean digitalSpeedometerIsActive;
        String nameofEcu = "KOMBI";
        digitalSpeedometerIsActive = isCodingPossibilitySetToCodingValueDirectlyInCar(nameofEcu, nameOfCodingDigitalSpeedometer, nameOfValueActive, progressBar);

        // The read returns false on communication failure, so the toggle then writes the active
        // value.
        boolean codingWasSuccessful = setCodingPossibilityToCodingValueDirectlyInCar(nameofEcu, nameOfCodingDigitalSpeedometer, digitalSpeedometerIsActive ? nameOfValueNotActive : nameOfValueActive,
                progressBar);
        return codingWasSuccessful;
    }

    /**
     * A fast way to read coding values from an ECU. You have to use the current
     * names from the xml database
     * 
     * The current variant of the coding might be found incorrectly, so MAKE
     * SURE to use a coding possibility that has the same setting in each
     * possible codablate variant
     * 
     * @param nameOfEcu A name like "KOMBI"
     * @param nameOfCodingPossibility A name like "KALTSTARTMERKLEUCHTE"
     * @param nameOfCodingValue A name like "deaktiviert"
     * @param progressBar
     * @return True, when the coding is set to this value, false when not or
     *         communication failed
     */
    public static boolean isCodingPossibilitySetToCodingValueDirectlyInCar(String nameOfEcu, String nameOfCodingPossibility, String nameOfCodingValue,
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {

        // Erstelle Session mit Info über ECU-Variante
        CodingSessionInformation currentSession = createSessionForDirectCodingBasedOnCarInfo(nameOfEcu, nameOfCodingPossibility, nameOfCodingValue, progressBar);

        // Aus dem Objekt müssen wir sowieso nur noch wissen, welche
        // CodingPossibility wir verändern wollen
        CodingPossibilityForECU codingPossibility = (currentSession.currentECUVariant.possibleECUCodings).get(0);
        // createSessionForDirectCodingBasedOnCarInfo leaves a variant with one possibility holding
        // one value, so index 0 picks the requested ones.
        CodingValue codingValue = (codingPossibility.possibleCodingValues).get(0);

        // Lese Steuergerät von Auto und fülle die netData
        backupDataBeforeCodingAndUpdateProgressAfterDeterminingTheCodingIndexVariant(currentSession, progressBar, false, false);
        ResultFromByteExtraction byteFromSession = getCurrentByteFromSessionForCodingPossibility(currentSession, codingPossibility);

        boolean codingIsSetToSpecificValue = codingValueIsActive(codingValue, byteFromSession);
        return codingIsSetToSpecificValue;
    }

    /**
     * A fast way to write coding values into an ECU. You have to use the
     * current names from the xml database
     * 
     * Uses writeSessionToCarAndUpdateProgressBar of CodingECUV
     * 
     * The current variant of the coding might be found incorrectly, so MAKE
     * SURE to use a coding possibility that has the same setting in each
     * possible codablate variant
     * 
     * @param nameofEcu A name like "KOMBI"
     * @param nameOfCodingPossibility A name like "KALTSTARTMERKLEUCHTE"
     * @param nameOfCodingValue A name like "aktiv"
     * @param progressBar
     * @return True, when the coding was written to the ecu. False, when session
     *         was invalid
     */
    public static boolean setCodingPossibilityToCodingValueDirectlyInCar(String nameofEcu, String nameOfCodingPossibility, String nameOfCodingValue,
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {

        // Erstelle Session mit Info über ECU-Variante
        CodingSessionInformation currentSession = createSessionForDirectCodingBasedOnCarInfo(nameofEcu, nameOfCodingPossibility, nameOfCodingValue, progressBar);

        // Aus dem Objekt müssen wir sowieso nur noch wissen, welche
        // CodingPossibility wir verändern wollen
        CodingPossibilityForECU codingPossibility = (currentSession.currentECUVariant.possibleECUCodings).get(0);
        CodingValue codingValue = (codingPossibility.possibleCodingValues).get(0);

        // Lese Steuergerät von Auto und fülle die netData
        backupDataBeforeCodingAndUpdateProgressAfterDeterminingTheCodingIndexVariant(currentSession, progressBar, false, false);

        applyCodingPossibilityToSessionWithCodingValue(currentSession, codingPossibility, codingValue);

        // The trimmed variant has a single line number, so index 0 is the only line to write.
        currentSession.linesToWrite.add(0);

        boolean codingWasSuccessful = writeSessionToCarAndUpdateProgressBar(currentSession, progressBar).isValid;
        return codingWasSuccessful;
    }

    /**
     * Detects the variant, then replaces it with one holding only the requested possibility and
     * value on their line, so reading and writing touch only that line. Both names must exist in
     * the detected variant, or the lookups below stay null and are dereferenced.
     */
    private static CodingSessionInformation createSessionForDirectCodingBasedOnCarInfo(String nameOfEcu,
            String nameOfCodingPossibility,
            String nameOfCodingValue,
            ProgressDialogDuringDiagnosisOrClearingOrCoding_F progressBar) {
        CodingSessionInformation currentSession;
        currentSession = new CodingSessionInformation();

        currentSession.currentECUIDtoBeUsedForCoding = currentSession.currentModell.getCodableECU(
                nameOfEcu).ecuID;

        currentSession = fillCurrentSessionWithCodingIndexVariantForECU(currentSession, progressBar, true);

        // Note down current codingPossibility and CodingValue
        CodingPossibilityForECU currentCodingPossibility = null;
        CodingValue currentCodingValue = null;

        CodingPossibilityForECU tmpPossibility;
        Iterator<CodingPossibilityForECU> iterator = (currentSession.currentECUVariant.possibleECUCodings).iterator();

        Outerloop: while (iterator.hasNext()) {
            tmpPossibility = iterator.next();

            if (tmpPossibility.name.equals(nameOfCodingPossibility)) {
                currentCodingPossibility = tmpPossibility;

                CodingValue tmpValue;
                Iterator<CodingValue> iterator2 = (tmpPossibility.possibleCodingValues).iterator();

                while (iterator2.hasNext()) {
                    tmpValue = iterator2.next();

                    if (tmpValue.key.equals(nameOfCodingValue)) {
                        currentCodingValue = tmpValue;
                        break Outerloop;
                    }
                }

                // Only the first possibility with this name is searched
                break;
            }
        }

        // Form a new modded variant for only this coding possibility
        String currentLineNumber = currentCodingPossibility.lineNumber.toString();

        CodableECUCodingIndexVariant moddedVariant = new CodableECUCodingIndexVariant();
        moddedVariant.name = currentSession.currentECUVariant.name;
        moddedVariant.codingIndex = currentSession.currentECUVariant.codingIndex;
        moddedVariant.lineNumbers.add(currentLineNumber);
        CodingPossibilityForECU moddedPossibility = new CodingPossibilityForECU(moddedVariant, currentLineNumber, currentCodingPossibility.positionInLine,
                currentCodingPossibility.mask,
                currentCodingPossibility.name, currentCodingPossibility.description, currentCodingPossibility.codingTags);

        moddedPossibility.addCodingValue(currentCodingValue.key, currentCodingValue.value);

        moddedVariant.possibleECUCodings.add(moddedPossibility);
        currentSession.currentECUVariant = moddedVariant;
        return currentSession;
    }

    /**
     * Writes the netData of the session with a checksum into a backup file
     * 
     * @param session a valid {@link CodingSessionInformation} with the netData
     *            read from the ECU
     * @param backupMode int values, = 1 for reading the correct data from ECU
     *            for backup, = 2 for writing this backup to an ECU
     */
    public static void writeBackupFileFromCodingSessionInformation(CodingSessionInformation session, int backupMode) {

        // Invalid sessions produce no file.
        if (!session.isValid) {
            return;
        }

        // netData formatieren
        String res = "";
        // The checksum adds the signed byte values, the same way
        // isCodingBackupFileValidForCurrentECUVariant adds them when reading the file back.
        int csVal = 0;
        String tmpLine = "";
        String tmpVal = "";

        // Iterate through all the current lines of the netData lines received
        // from ECU
        for (int i = 0; i < session.netData.size(); i++) {
            // Data for current line
            tmpLine = "";
            byte[] tmpByteLine = session.netData.get(i);

            // Iterate through all bytes in current line
            for (int j = 0; j < tmpByteLine.length; j++) {
                // Prüfsumme aktualisieren
                csVal += tmpByteLine[j];
                // Formatiere einzelnes byte als String
                tmpVal = "0" + Integer.toHexString((int) (tmpByteLine[j]));
                // Integer.toHexString gives eight digits for a negative byte, so only the last two
                // are kept. For example, -1 becomes "0ffffffff" and then "ff"; 5 becomes "05".
                if (tmpVal.length() > 2) {
                    tmpVal = tmpVal.substring(tmpVal.length() - 2);
                }
                // String in tmpLine-Variable anhängen
                tmpLine = tmpLine + tmpVal + " ";
            }

            // Als Zeile in Hauptstring res einfügen
            res = res + tmpLine + "\n";
        }

        // Prüfsumme "%256"
        csVal = csVal % 256;

        // Prüfsumme formatieren
        tmpVal = "0" + Integer.toHexString((int) csVal);
        // Like the bytes, a negative remainder such as -127 is written as its last two hex digits,
        // "81".
        if (tmpVal.length() > 2) {
            tmpVal = tmpVal.substring(tmpVal.length() - 2);
        }
        // Prüfsumme an Hauptstring anhängen
        res = res + tmpVal;

        // Aktuelles Datum formatiert
        Calendar nowCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH+mm");
        String nowStr = sdf.format(nowCal.getTime());

        // Any mode other than 1 or 2 leaves the mode part of the filename empty.
        String modeStr = "";
        switch (backupMode) {
        case 1:
            modeStr = "READ";
            break;
        case 2:
            modeStr = "WRITE";
            break;
        default:
            break;
        }

        // Datei ins Device hauen
        String filename = session.currentModellName + "_" + session.currentECUVariant.name + "_V" + session.currentECUVariant.codingIndex + "_" + nowStr + "_" + modeStr + "_x01.txt";
        mainDataManager.writeToFile(filename, res);

    }

    /**
     * Fills the netData of the session from a backup file, if the file's
     * checksum is valid. Only lines whose line numbers belong to the current
     * ECU variant are taken over
     * 
     * @param backupFile a File
     * @param session the session to fill; its isValid flag tells whether it
     *            worked
     */
    public static void fillCodingSessionInformationFromBackup(File backupFile, CodingSessionInformation session) {
        // On a bad checksum, netData is left untouched and isValid is false.
        if (!isCodingBackupFileValidForCurrentECUVariant(backupFile, session)) {
            session.isValid = false;
            return;
        }

        session.isValid = true;
        session.netData.clear();

        String currentLineNumber = "";
        String[] backupLines;

        try {
            backupLines = readFile(backupFile).split("\n");

            // We have to omit the last line, since it's the checksum
            String[] tmpLineStr;
            byte[] tmpLineByte;
            // The last line is the checksum and holds no line data.
            for (int i = 0; i < backupLines.length - 1; i++) {
                tmpLineStr = backupLines[i].toUpperCase().split(" ");

                // The first two tokens, uppercased, form the key that is compared with
                // lineNumbers. Lines of other variants are skipped, so netData receives only
                // matching lines, in file order.
                currentLineNumber = tmpLineStr[0] + " " + tmpLineStr[1];

                if (session.currentECUVariant.lineNumbers.contains(currentLineNumber)) {
                    // The whole line, line number tokens included, becomes one netData entry.
                    tmpLineByte = new byte[tmpLineStr.length];

                    for (int j = 0; j < tmpLineStr.length; j++) {
                        tmpLineByte[j] = CodingECUV.hexStringToByte(tmpLineStr[j]);
                    }

                    session.netData.add(tmpLineByte);
                }
            }
        } catch (IOException e) {
            session.isValid = false;
            e.printStackTrace();
        }
    }

    public static ArrayList<File> getAllBackupsForSession(CodingSessionInformation currentSession) {
        ArrayList<File> allPossibleBackupsForSession = new ArrayList<File>();

        String searchString = currentSession.currentModellName + "_" + currentSession.currentECUVariant.name + "_V" + currentSession.currentECUVariant.codingIndex;

        String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
        String myDir = externalStorageDirectory + "/BMWhat/";
        File dir = new File(myDir);

        File[] filelist = dir.listFiles();

        // Das Verzeichnis existiert evtl. noch nicht
        if (filelist != null) {
            for (File file : filelist) {
                String fileName = file.getName();
                // The "x01" part matches the suffix writeBackupFileFromCodingSessionInformation
                // puts into every name.
                if ((fileName.contains(searchString)) && (fileName.contains("x01"))) {
                    allPossibleBackupsForSession.add(file);
                }
            }
        }

        return allPossibleBackupsForSession;
    }

    /**
     * Maps the whole file read-only and decodes it with the platform default charset. The stream
     * is closed even if mapping or decoding throws.
     */
    private static String readFile(File file) throws IOException {
        FileInputStream stream = new FileInputStream(file);
        try {
            FileChannel fc = stream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            return Charset.defaultCharset().decode(bb).toString();
        } finally {
            stream.close();
        }
    }

    public static boolean deleteFile(File file) {
        boolean success = file.delete();
        if (!success) {
            MainDataManager.mainDataManager.myLogI("CodingECUV.deleteFile: FAILED - could not delete", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
        }
        return success;
    }

    /**
     * Only the checksum is checked here; nothing of the session is read.
     */
    public static boolean isCodingBackupFileValidForCurrentECUVariant(File backup, CodingSessionInformation session) {
        boolean isValid = false;
        String[] backupLines;

        try {
            backupLines = readFile(backup).split("\n");

            // The last line holds the expected checksum
            String expectedCSStr = backupLines[backupLines.length - 1];
            // Read as a signed byte, so "81" becomes -127 and can be compared with the folded sum
            // below.
            int expectedCS = CodingECUV.hexStringToByte(expectedCSStr);

            int calculatedCS = 0;
            byte tmpByte;

            // Mirrors the writer: all tokens of every line except the last, line number tokens
            // included, go into the sum.
            for (int i = 0; i < backupLines.length - 1; i++) {
                String[] tmpLine = backupLines[i].split(" ");

                for (int j = 0; j < tmpLine.length; j++) {
                    tmpByte = hexStringToByte(tmpLine[j]);
                    calculatedCS += (int) tmpByte; // nur ints mit ints vergleichen!
                }
            }
            // Java's % keeps the sign, and the cast folds the sum into -128..127, the same range
            // hexStringToByte returns for the stored checksum. Example: bytes 0x80 and 0x01 sum to
            // -127, which stays -127. The file holds "81", which is parsed as 129 and cast to
            // -127, so both match.
            calculatedCS = (byte) (calculatedCS % 256);

            if (expectedCS == calculatedCS) {
                isValid = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isValid;
    }

    public static CodingSessionInformation applyCodingPossibilityToSessionWithCodingValue(CodingSessionInformation session, CodingPossibilityForECU possibility, CodingValue codingValue) {
        try {
            byte[] correctLineInNetData;
            int originalValue;
            byte newValue;

            int lineInNetData = possibility.lineIndexInNetData;
            correctLineInNetData = session.netData.get(lineInNetData);

            String resBefore = "";
            for (int x = 0; x < correctLineInNetData.length; x++) {
                resBefore += " " + String.format("%02X", correctLineInNetData[x]);
            }
            MainDataManager.mainDataManager.myLogI("CodingECUV.applyCodingPossibilityToSessionWithCodingValue:\n" + "BEFORE: " + resBefore + "\n", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

            int lengthOfLineNumber;
            // netData lines still start with their line number bytes: one in mode 2, none in mode
            // 3, two otherwise. positionInLine counts from after them, so positionInLine 3 in the
            // default mode is array index 5. getCurrentByteFromSessionForCodingPossibility uses
            // the same table, and both must agree or reading and writing touch different bytes.
            switch (session.protocolModeForRead) {
            case 2:
                lengthOfLineNumber = 1;
                break;
            case 3:
                lengthOfLineNumber = 0;
                break;
            default:
                lengthOfLineNumber = 2;
                break;
            }

            // Wert in neuen Wert mit Bitmaske umwandeln
            originalValue = correctLineInNetData[possibility.positionInLine + lengthOfLineNumber];
            // Bits outside the mask are kept from the byte in netData, and the shifted value is
            // ORed into the cleared field. Example: byte 0xB6, mask 0x30, value 1. Then 0xB6 &
            // ~0x30 = 0x86, 1 << 4 = 0x10, and the result is 0x96.
            int restOfOriginalByte = originalValue & ~possibility.mask;

            int numberOfShifts = CodingECUV.numberOfShiftsForMask(possibility.mask);

            // The value is not masked before the OR. It stays inside the field only when it fits
            // the mask width after shifting; for mask 0x30 that means values 0 to 3.
            int newValueShifted = ((int) codingValue.value) << numberOfShifts;
            int newValueInt = newValueShifted | restOfOriginalByte;
            newValue = (byte) newValueInt;

            correctLineInNetData[possibility.positionInLine + lengthOfLineNumber] = newValue;

            // Das ganze, wenn es ein zweites byte ist
            if (codingValue.isDoubleWordValue) {
                // The second byte of a double-word value sits right after the first and uses the
                // same mask and shift.
                originalValue = correctLineInNetData[possibility.positionInLine + lengthOfLineNumber + 1];
                restOfOriginalByte = originalValue & ~possibility.mask;
                newValue = (byte) (restOfOriginalByte | ((int) codingValue.value2) << numberOfShifts);
                correctLineInNetData[possibility.positionInLine + lengthOfLineNumber + 1] = newValue;
            }

            String resAfter = "";
            for (int x = 0; x < correctLineInNetData.length; x++) {
                resAfter += " " + String.format("%02X", correctLineInNetData[x]);
            }
            MainDataManager.mainDataManager.myLogI("CodingECUV.applyCodingPossibilityToSessionWithCodingValue:\n" + " AFTER: " + resAfter + "\n", " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());

            // If there is an extra function saved for this coding
            // possibility, apply it here
            if (possibility.extraFunction != null) {
                possibility.extraFunction.applyExtraCodingToSession(session);
            }
        } catch (Exception e) {
            MainDataManager.mainDataManager.myLogI("CodingECUV.applyCodingPossibilityToSessionWithCodingValue: netData of session was not ok",
                    " ->>" + Thread.currentThread().getStackTrace()[2].getMethodName());
            session.isValid = false;
            return session;
        }

        return session;
    }

    public static ResultFromByteExtraction getCurrentByteFromSessionForCodingPossibility(CodingSessionInformation currentSession, CodingPossibilityForECU currentCodingPossibility) {
        byte[] correctLine = currentSession.netData.get(currentCodingPossibility.lineIndexInNetData);
        int lengthOfLineNumber;
        int numberOfShifts;
        int currentByteValueFromSession;
        // Same line number offsets as in applyCodingPossibilityToSessionWithCodingValue; keep the
        // two tables identical.
        switch (currentSession.protocolModeForRead) {
        case 2:
            lengthOfLineNumber = 1;
            break;
        case 3:
            lengthOfLineNumber = 0;
            break;
        default:
            lengthOfLineNumber = 2;
            break;
        }
        currentByteValueFromSession = correctLine[currentCodingPossibility.positionInLine + lengthOfLineNumber];
        currentByteValueFromSession = currentByteValueFromSession & currentCodingPossibility.mask;
        numberOfShifts = CodingECUV.numberOfShiftsForMask(currentCodingPossibility.mask);
        // The masked byte is a sign-extended int, so "& 255" drops the upper bits before the
        // shift. Example: line byte 0x80 with mask 0xC0 gives -128 as an int. After & 255 it is
        // 0x80, and >> 6 gives 2. Without the & 255, -128 >> 6 would give -2.
        currentByteValueFromSession = (currentByteValueFromSession & (int) 255) >> numberOfShifts;

        ResultFromByteExtraction res = new ResultFromByteExtraction((byte) currentByteValueFromSession);

        // Das ganze, wenn es ein zweites byte ist
        if (currentCodingPossibility.isDoubleWordPossibility()) {
            // The second byte is read right after the first, with the same mask and shift as the
            // first byte.
            currentByteValueFromSession = correctLine[currentCodingPossibility.positionInLine + lengthOfLineNumber + 1];
            currentByteValueFromSession = currentByteValueFromSession & currentCodingPossibility.mask;

            res.theValue2 = (byte) ((currentByteValueFromSession & (int) 255) >> numberOfShifts);
        }

        return res;
    }

    /**
     * Values 0x80 to 0xFF wrap to negatives, so "ff" gives -1. Non-hex input throws
     * NumberFormatException.
     */
    public static byte hexStringToByte(String val) {
        int tmp = Integer.parseInt(val, 16);
        return (byte) tmp;
    }

    public static int numberOfShiftsForMask(byte mask) {
        int masc = (int) mask;
        int numberOfShifts = 0;

        // Counts the trailing zero bits of the mask, that is, how far the field sits from bit 0.
        // Example: 0x30 gives 4. 0x80 is -128 as an int, the arithmetic shift keeps it negative,
        // and bit 0 is set after 7 shifts, giving 7. The loop ends only if the mask has at least
        // one set bit.
        while ((masc & (int) 1) == 0) {
            masc = masc >> 1;
            numberOfShifts++;
        }

        return numberOfShifts;
    }

    /**
     * Modules listed here are read for coding only when the connection check in the backup step
     * passes.
     */
    public static boolean isComplexModuleForCoding(String name) {
        boolean result = false;

        result = result || (name.equals("HKL"));
        result = result || (name.equals("CTM"));
        result = result || (name.equals("CSM"));
        result = result || (name.equals("JBBF"));
        result = result || (name.equals("DWA"));
        result = result || (name.equals("DWAS"));
        result = result || (name.equals("CCC"));
        result = result || (name.equals("CIC"));
        result = result || (name.equals("FZD"));
        result = result || (name.equals("SPEG"));

        return result;
    }
}
