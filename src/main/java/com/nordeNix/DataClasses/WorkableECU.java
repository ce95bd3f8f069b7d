/*
 * Holds one diagnosable control unit: its ECU list, the identified variant, a CAN ID object and
 * the fault codes read from it. It also turns each stored code into display text. Codes enter
 * through addFehlerCode, which drops repeats. The text methods look the code up in a variant's
 * fault table, use the resulting index into the shared
 * MainDataManager.mainDataManager.allFehlerTexte list, and decode that entry with
 * decodeTxtWithEcode. The methods without the MB suffix key on ecuGroupBMW and fehlerEintraege;
 * the MB ones key on theCANIdMB and fehlerEintraegeMB. getPrimaryFehlerTextForFehlerCodeMB
 * reassigns identifiedVariant, so the MB text methods need theCANIdMB set first.
 */
package com.nordeNix.DataClasses;

import android.util.Log;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MD_AllTexts;
import com.nordeNix.MainDataManager.MainDataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A WorkableECU wraps one or more ECU units together with the identified variant
 * and the fault codes found for them.
 */

public class WorkableECU {

    /**
     * Gates the log calls in addFehlerCode; being a compile-time constant, the branches it guards
     * are fixed for the whole build.
     */
    private static final boolean DEBUG       = true;

    /**
     * The constructor puts a single ECU here. getName reads only index 0, while
     * containsOldECUVariant, containsNewECUVariant and showYourself walk every entry.
     */
    public List<ECU> theECUs = new ArrayList<>(); // there should be only one, but generally there is prepared an Array

    /**
     * Signed byte copied from the first ECU's groupID. getAllSecondaryFehlerTexteForFehlerCode
     * compares it directly with other variants' groups; getGroupID_BMW gives the unsigned form.
     */
    public byte ecuGroupBMW;
    public Integer ecuOrigin;
    /**
     * Null after construction. getGroupCANID_MB, getECUVariantFromMD, the MB branch of getName and
     * getPrimaryFehlerTextForFehlerCodeMB all dereference it, so it must be assigned before any of
     * them runs.
     */
    public CAN_ID  theCANIdMB;
    /**
     * Null until a caller assigns it or getPrimaryFehlerTextForFehlerCodeMB resolves it. While it
     * is null, the plain primary lookup returns null and the plain secondary lookup treats every
     * index found in the group as secondary.
     */
    public ECUVariant identifiedVariant;

    /**
     * Shown in getName only when it is longer than four characters.
     */
    public String  hwInfoMB;
    public boolean selectedForDiagnosis      = false;
    public boolean selectedForClearing       = false;

    public int     communicationType211_or_212_MB;
    /**
     * Key into allECUVariants, overwritten on every call to getPrimaryFehlerTextForFehlerCodeMB.
     */
    public int     ecuVariantID;

    /**
     * Kept in insertion order. Codes added through addFehlerCode never share both fehlerCode and
     * fehlerType with an earlier entry.
     */
    public List<ECUFehlerCode> foundFaultCodes;

    public int     responseType      = 0x14;
    public int     protID            = 0;

    /**
     * Seeds the ECU list and group from the given ECU and starts with an empty fault list, so
     * addFehlerCode can append at once; nextECU must be non-null because its groupID is read.
     */
    public WorkableECU(ECU nextECU) {

        this.theECUs.add(nextECU);

        this.ecuGroupBMW = nextECU.groupID;

        this.theCANIdMB                 = null;
        this.hwInfoMB                   = null;
        this.selectedForDiagnosis       = false;
        this.selectedForClearing        = false;
        this.ecuOrigin                  = 70;
        this.identifiedVariant          = null;
        this.foundFaultCodes            = new ArrayList<ECUFehlerCode>();
        this.protID                     = 0;
    }

    /* group ID as unsigned value */
    public int getGroupID_BMW() {
        // Masking undoes sign extension: a stored byte of 0x80 reads as -128 after the cast but as
        // 128 after the mask.
        return ((int)ecuGroupBMW) & 0xFF;
    }

    public String getGroupCANID_MB() {
        // Throws NullPointerException while theCANIdMB is still null.
        return this.theCANIdMB.frageID;
    }

    public ECUVariant getECUVariantFromMD() {
        ECUVariant tmpECUVariant;
        // Delegates variant resolution entirely to the CAN ID object; the result is not stored in
        // identifiedVariant.
        tmpECUVariant = theCANIdMB.getEcuVariantForCANIDFromMD_MB();
        return tmpECUVariant;
    }

    public String getName() {
        // Falls back to "N/A" when neither DiagConstants branch applies. If both checks were true,
        // the MB branch would run last and overwrite the name.
        String nameStr = "N/A";
        if (DiagConstants.isBMW() || DiagConstants.isBMWBike()) {
            // These two groups get a fixed label whatever the ECU list holds. Other groups take
            // the first ECU's name only when that ECU has a variant list.
            if ((this.ecuGroupBMW == 0x12) || (this.ecuGroupBMW == 0x13))
                nameStr = "Engine / Motor";
            else if ((this.theECUs.size() > 0) && (theECUs.get(0).ECUVariants != null)) {
                nameStr = theECUs.get(0).name;
            } else {
                nameStr = "N/A";
            }
        }

        if (DiagConstants.isMB()) {
            if ((theECUs.size() > 0) && (theECUs.get(0).ECUVariants != null)) {
                nameStr = theECUs.get(0).name;
            } else
                nameStr = "N/A";

            String.format("%d", this.theCANIdMB.canAccessID);

            // A suffix is always appended on this branch. For example, hwInfoMB "12345" gives
            // "Name (MB: 12345)", while "1234" or null gives "Name (-)".
            if ((hwInfoMB != null) && (hwInfoMB.length() > 4)) {
                String hwInfoMB2 = "MB: " + hwInfoMB;
                nameStr = nameStr + String.format(" (%s)", hwInfoMB2);
            } else {
                nameStr = nameStr + String.format(" (-)");
            }
        }
        return nameStr;
    }

    public void addFehlerCode(ECUFehlerCode tmpFehlerCode) {

        String fehlerType;
        // The label is used only in the log text: type 1 reads "DTC" and any other type reads
        // "OBD".
        if (tmpFehlerCode.fehlerType == 1) {
            fehlerType = "DTC";
        } else {
            fehlerType = "OBD";
        }
        /* if fehler already stored, then ignore it */
        for (ECUFehlerCode storedFaultCode : this.foundFaultCodes) {
            // A repeat needs both the same code and the same type. The same code arriving with a
            // different type is stored as a separate entry. The scan is linear in the number of
            // stored codes.
            if ((storedFaultCode.fehlerCode == tmpFehlerCode.fehlerCode) &&
                    (storedFaultCode.fehlerType == tmpFehlerCode.fehlerType)) {
                if (DEBUG) {
                    // Element 2 of the stack trace names the method that called addFehlerCode, so
                    // the log shows where the code came from.
                    MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + "Fehler already stored: " + fehlerType + " " + String.format("%04X", tmpFehlerCode.fehlerCode));
                }
                return; // if found it will be ignored
            }
        }
        if (DEBUG) {
            MainDataManager.mainDataManager.myLogI(this.getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + "New Fehler added: " + fehlerType + " " + String.format("%04X", tmpFehlerCode.fehlerCode));
        }
        this.foundFaultCodes.add(tmpFehlerCode);
    }

    /* Method: Return the primary text, or else the secondary texts, for final printing */
    public String getFehlerTextForFehlerCode(int fehlerCode) {

        // The non-empty primary text wins outright. Otherwise the distinct secondary texts are
        // joined. Example: secondaries "Wire break", "wire BREAK", "Wire" give ":Wire break",
        // because the second and third already appear in the joined text when compared in lower
        // case.
        String allFehlerTexte = "";
        String fehlerTextString = getPrimaryFehlerTextForFehlerCode(fehlerCode);
        if ((fehlerTextString != null) && (fehlerTextString.length() > 0)) {
            allFehlerTexte = fehlerTextString;
        } else {
            String[] allSecondaryFehlerTexte = getAllSecondaryFehlerTexteForFehlerCode(fehlerCode);
            if (allSecondaryFehlerTexte != null) {
                for (int i = 0; i < allSecondaryFehlerTexte.length; i++) {
                    String tmpSecondaryFehlerText = allSecondaryFehlerTexte[i];
                    // This is a case-insensitive substring test, so a text is dropped when it is a
                    // whole duplicate and also when it is merely contained in an earlier one.
                    if (!allFehlerTexte.toLowerCase().contains(tmpSecondaryFehlerText.toLowerCase())) {
                        if (allFehlerTexte.length() == 0) {
                            // Only the first secondary gets the leading colon; later ones are
                            // separated by " / ".
                            allFehlerTexte = ":" + allSecondaryFehlerTexte[i];
                        } else {
                            allFehlerTexte += " / " + allSecondaryFehlerTexte[i];
                        }
                    }
                }
            }
            // Only the isBMW check gets the fixed fallback; otherwise an empty string is returned
            // when no text exists.
            if (DiagConstants.isBMW() && (allFehlerTexte.length() == 0)) {
                allFehlerTexte = "sorry, unknown fault";
            }
        }
        return allFehlerTexte;
    }

    /* Method: Return the primary text joined with all distinct secondary texts for final printing */
    public String getFehlerTextForFehlerCodeMB(int fehlerCode) {

        // Unlike getFehlerTextForFehlerCode, the primary and secondary texts are combined rather
        // than used as alternatives, and there is no leading colon.
        String allFehlerTexte;
        // This call runs first because it reassigns identifiedVariant from theCANIdMB, and the
        // null test below depends on that fresh value.
        String fehlerTextString = getPrimaryFehlerTextForFehlerCodeMB(fehlerCode);
        if (fehlerTextString != null) {
            allFehlerTexte = fehlerTextString;
        } else {
            allFehlerTexte = "";
        }

        // getAllSecondaryFehlerTexteForFehlerCodeMB also returns the identified variant's own
        // entry in the same "Event: "/"Fault: " form as the primary text. The contains check
        // therefore drops it instead of printing it twice.
        String[] allSecondaryFehlerTexte = (identifiedVariant != null) ? getAllSecondaryFehlerTexteForFehlerCodeMB(fehlerCode) : null;
        if (allSecondaryFehlerTexte != null) {
            for (int i = 0; i < allSecondaryFehlerTexte.length; i++) {
                String tmpSecondaryFehlerText = allSecondaryFehlerTexte[i];
                if (!allFehlerTexte.toLowerCase().contains(tmpSecondaryFehlerText.toLowerCase())) {
                    if (allFehlerTexte.length() == 0) {
                        allFehlerTexte = allSecondaryFehlerTexte[i];
                    } else {
                        allFehlerTexte += " / " + allSecondaryFehlerTexte[i];
                    }
                }
            }
        }

        return allFehlerTexte;
    }

    /* for one error code, find the OBD error text */
    public String getOBDFehlerTextForFehlerCode(int fehlerCode) {

        MainDataManager mainDataManager = MainDataManager.mainDataManager;

        String fehlerTxtEncoded = "";

        // The hex round trip gives back the same value for non-negative codes, e.g. 0x1234 becomes
        // "001234" and then 4660. A negative code formats as eight hex digits, which parseInt
        // rejects with NumberFormatException.
        int obdKey = Integer.parseInt(String.format("%06X", fehlerCode), 16);
        // A missing key leaves the encoded text empty before decoding.
        if (mainDataManager.allOBDFehlerTexte.containsKey(obdKey)) {
            fehlerTxtEncoded = mainDataManager.allOBDFehlerTexte.get(obdKey);
        }

        String fehlerTxtDecoded;
        // This message survives only if decodeTxtWithEcode throws, because the catch is empty.
        // Here the fault code itself is the second argument, whereas the table texts pass their
        // list index.
        fehlerTxtDecoded = "Sorry no OBD text, please contact me at support@diagapp.example/ Entschuldigung, kein OBD Text vorhanden, bitte sende mir eine email an support@diagapp.example";
        try {
            fehlerTxtDecoded = mainDataManager.decodeTxtWithEcode(fehlerTxtEncoded, (int) fehlerCode);
        } catch (Exception e) {
        }
        String resultString = fehlerTxtDecoded;
        return resultString;

    }

    public String getFehlerCodeOBDFormatForFehlerCode(int fehlerCode) {
        // Pads to at least six uppercase hex digits without truncating, e.g. 0xAB gives "0000AB".
        return String.format("%06X", fehlerCode);
    }

    /**
     * Returns null when no variant is identified or the code has no entry. It returns a fixed
     * message when the variant has no fault table. An index inside allFehlerTexte gives the
     * decoded text; an out-of-range index (e.g. 5 with three texts) gives "-" followed by the
     * message.
     */
    public String getPrimaryFehlerTextForFehlerCode(int fehlerCode) {

        MainDataManager mainDataManager = MainDataManager.mainDataManager;

        String resultString = "";

        if (identifiedVariant != null) {

            if (identifiedVariant.fehlerEintraege == null) {
                return "> sorry, there is no explanation available for this Fault Code";
            }
            Integer indexOfFehlerCodeText = identifiedVariant.fehlerEintraege.get(fehlerCode);

            String fehlerTxtEncoded = "> sorry, there is no explanation available for this Fault Code";
            String fehlerTxtDecoded;
            if (indexOfFehlerCodeText == null)
                fehlerTxtDecoded = "";
            else if ((indexOfFehlerCodeText.intValue() >= 0) && (indexOfFehlerCodeText.intValue() < mainDataManager.allFehlerTexte.size())) {
                fehlerTxtEncoded = mainDataManager.allFehlerTexte.get(indexOfFehlerCodeText);
                fehlerTxtDecoded = mainDataManager.decodeTxtWithEcode(fehlerTxtEncoded, indexOfFehlerCodeText.intValue());
            } else {
                fehlerTxtDecoded = "-" + fehlerTxtEncoded;
            }

            resultString = fehlerTxtDecoded;
        }
        // Empty becomes null so callers can test for null, which getFehlerTextForFehlerCode does
        // together with a length check.
        if (resultString.length() == 0)
            resultString = null;
        return resultString;
    }

    public String getPrimaryFehlerTextForFehlerCodeMB(int fehlerCode) {

        MainDataManager mainDataManager = MainDataManager.mainDataManager;

        String resultString = "";

        // Reassigns ecuVariantID and identifiedVariant on each call. An ID with no entry in
        // allECUVariants leaves identifiedVariant null and yields null.
        ecuVariantID = theCANIdMB.getEcuVariantIDForCANIDalwaysFirstIndex_MB();
        identifiedVariant = mainDataManager.allECUVariants.get(ecuVariantID);
        if (identifiedVariant != null) {

            Integer indexOfFehlerCodeText = null;
            // The empty catch absorbs the NullPointerException raised when fehlerEintraegeMB is
            // null or holds no entry for this code, so the index stays null and the result becomes
            // null.
            try {
                indexOfFehlerCodeText = identifiedVariant.fehlerEintraegeMB.get(fehlerCode).fehlerTextIndex;
            } catch (Exception e) {
            }

            String fehlerTxtEncoded = "> sorry, there is no explanation available for this Fault Code";
            String fehlerTxtDecoded;
            if (indexOfFehlerCodeText == null)
                fehlerTxtDecoded = "";
            else if ((indexOfFehlerCodeText.intValue() >= 0) && (indexOfFehlerCodeText.intValue() < mainDataManager.allFehlerTexte.size())) {
                fehlerTxtEncoded = mainDataManager.allFehlerTexte.get(indexOfFehlerCodeText);
                fehlerTxtDecoded = mainDataManager.decodeTxtWithEcode(fehlerTxtEncoded, indexOfFehlerCodeText.intValue());
            } else {
                fehlerTxtDecoded = "-" + fehlerTxtEncoded;
            }

            resultString = fehlerTxtDecoded;
        }
        if (resultString.length() == 0) {
            resultString = null;
        } else {
            // Reached only with a non-null index, so the entry exists. A flag of 1 prefixes the
            // translated "Event" and any other value the translated "Fault".
            int typeOfFaultCode = identifiedVariant.fehlerEintraegeMB.get(fehlerCode).f_or_e_211;
            if (typeOfFaultCode == 1)
                resultString = String.format("%s: %s", MD_AllTexts.getTranslation("Event"), resultString);
            else
                resultString = String.format("%s: %s", MD_AllTexts.getTranslation("Fault"), resultString);
        }
        return resultString;
    }

    /**
     * Collects fault-text indices for this code from every variant in the same group. It removes
     * the identified variant's own index and the nulls, then decodes the rest. Example: variants
     * in the group map the code to 7, 7 and 9, and the identified variant maps it to 7; the result
     * is the single text at index 9. The order follows HashSet iteration and is unspecified.
     */
    public String[] getAllSecondaryFehlerTexteForFehlerCode(int fehlerCode) {

        MainDataManager mainDataManager = MainDataManager.mainDataManager;

        String[] resultStrings = null;

        Integer indexOfFehlerCodeTextOfIdentifiedECUVariant = null;
        if (identifiedVariant != null) {

            if (identifiedVariant.fehlerEintraege == null) {
                // An identified variant without a fault table yields null, even if other variants
                // in the group have texts.
                return null;
            }
            indexOfFehlerCodeTextOfIdentifiedECUVariant = identifiedVariant.fehlerEintraege.get(fehlerCode);
        }
        /* collect all indices of secondary fehler texte */
        Set<Integer> setOfAllIndicesInallFehlerTabelleForTheFehlerCode = new HashSet<Integer>();

        /* go through all ECU variants of the same group as this ECU */
        Integer[] keysIntoAllECUVariants = mainDataManager.allECUVariants.keySet().toArray(new Integer[0]);
        for (Integer tmpECUVariantKey : keysIntoAllECUVariants) {
            ECUVariant tmpECUVariant = mainDataManager.allECUVariants.get(tmpECUVariantKey);
            if ((tmpECUVariant.getGroupID() == this.ecuGroupBMW) && (tmpECUVariant.fehlerEintraege != null)) {

                // Variants of the group without a fault table are skipped.
                Integer indexOfFehlerCodeTextOfAnotherECUVariant = tmpECUVariant.fehlerEintraege.get(fehlerCode);
                setOfAllIndicesInallFehlerTabelleForTheFehlerCode.add(indexOfFehlerCodeTextOfAnotherECUVariant);
            }
        }
        /* clear all who are not secundary */
        setOfAllIndicesInallFehlerTabelleForTheFehlerCode.remove(indexOfFehlerCodeTextOfIdentifiedECUVariant);
        // Variants lacking the code add null to the set; this drops them, so a null identified
        // index is covered as well.
        setOfAllIndicesInallFehlerTabelleForTheFehlerCode.remove(null);

        int count = setOfAllIndicesInallFehlerTabelleForTheFehlerCode.size();
        // Returns null rather than an empty array when nothing is left.
        if (count > 0) {
            resultStrings = new String[count];
            int i = 0;
            for (Integer indexIntoAllFehlerTexte : setOfAllIndicesInallFehlerTabelleForTheFehlerCode) {
                String fehlerTxtEncoded = mainDataManager.allFehlerTexte.get(indexIntoAllFehlerTexte);
                // Each index goes straight into allFehlerTexte.get and is also the decode key,
                // matching the primary lookup.
                String fehlerTxtDecoded = mainDataManager.decodeTxtWithEcode(fehlerTxtEncoded, indexIntoAllFehlerTexte.intValue());
                resultStrings[i++] = fehlerTxtDecoded;
            }
        }

        return resultStrings;
    }

    public String[] getAllSecondaryFehlerTexteForFehlerCodeMB(int fehlerCode) {
        /* Collect the fault texts of all ECU variants that use the same request and response IDs
         * as the identified variant (CAN IDs for CAN models, shorter IDs otherwise).
         */

        MainDataManager mainDataManager = MainDataManager.mainDataManager;

        boolean isCANModel;
        isCANModel = MainDataManager.mainDataManager.workableModell.requiresCANCommunication();
        int endOfECUIDStr;
        if (isCANModel) {
            endOfECUIDStr = 5;
        } else {
            endOfECUIDStr = 4;
        }
        // Keeps characters 2 to 4 of the ID on CAN models and 2 to 3 otherwise, e.g. "ab123" gives
        // "123" or "12". identifiedVariant must be non-null, and both IDs need at least
        // endOfECUIDStr characters.
        String frageStr = identifiedVariant.frageID.substring(2, endOfECUIDStr);
        String antwortStr = identifiedVariant.antwortID.substring(2, endOfECUIDStr);

        ArrayList<String> resultStrings = new ArrayList<>();
        int resultStringNumber = 0;

        /* go through all ECU variants and check which share the identified variant's IDs */
        for (ECUVariant curECUVar : MainDataManager.mainDataManager.allECUVariants.values()) {
            boolean curIsCANECU;

            // A variant counts as CAN only when its request ID is exactly five characters long.
            if (curECUVar.frageID.length() == 5) {
                curIsCANECU = true;
            } else {
                curIsCANECU = false;
            }

            // Compares only variants of the same kind as the model. This is equivalent to
            // isCANModel == curIsCANECU.
            if ((isCANModel && curIsCANECU) || (!isCANModel && !curIsCANECU)) {

                String curFrageStr = curECUVar.frageID.substring(2, endOfECUIDStr);
                String curAntwortStr = curECUVar.antwortID.substring(2, endOfECUIDStr);

                // The identified variant matches itself here, so its own text is always a
                // candidate.
                if (frageStr.equals(curFrageStr) && antwortStr.equals(curAntwortStr)) {

                    String fehlerTextFromAllECUs = null;
                    try {
                        // A variant whose lookup throws is logged with printStackTrace and
                        // skipped.
                        fehlerTextFromAllECUs = getFehlerTextForFehlerCodeWithGivenECUVariant_MB(fehlerCode, curECUVar);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fehlerTextFromAllECUs != null) {
                        resultStrings.add(fehlerTextFromAllECUs);
                        resultStringNumber++;
                    }
                }
            }
        }
        // The result is never empty: with no match it holds one translated fallback message.
        if (resultStrings.size() == 0)
            resultStrings.add(MD_AllTexts.getTranslation("Sorry, there is no explanation available"));
        String[] intermediate = new String[resultStrings.size()];
        String[] resultArray = resultStrings.toArray(intermediate);
        return resultArray;
    }

    /**
     * Does the same lookup as getPrimaryFehlerTextForFehlerCodeMB but for the given variant, and
     * leaves identifiedVariant and ecuVariantID untouched. ecuVariant must be non-null, because
     * its nameIndex is read first.
     */
    public String getFehlerTextForFehlerCodeWithGivenECUVariant_MB(int fehlerCode, ECUVariant ecuVariant) {

        int nameIndex = ecuVariant.nameIndex;

        MainDataManager mainDataManager = MainDataManager.mainDataManager;

        String resultString = "";

        if (ecuVariant != null) {

            Integer indexOfFehlerCodeText = null;
            try {
                // A missing table or entry is caught, leaving the index null so the method returns
                // null.
                indexOfFehlerCodeText = ecuVariant.fehlerEintraegeMB.get(fehlerCode).fehlerTextIndex;
            } catch (Exception e) {
            }

            String fehlerTxtEncoded = "> sorry, there is no explanation available for this Fault Code";
            String fehlerTxtDecoded;
            if (indexOfFehlerCodeText == null)
                fehlerTxtDecoded = "";
            else if ((indexOfFehlerCodeText.intValue() >= 0) && (indexOfFehlerCodeText.intValue() < mainDataManager.allFehlerTexte.size())) {
                fehlerTxtEncoded = mainDataManager.allFehlerTexte.get(indexOfFehlerCodeText);
                fehlerTxtDecoded = mainDataManager.decodeTxtWithEcode(fehlerTxtEncoded, indexOfFehlerCodeText.intValue());
            } else {
                fehlerTxtDecoded = "-" + fehlerTxtEncoded;
            }

            resultString = fehlerTxtDecoded;
        }
        if (resultString.length() == 0) {
            resultString = null;
        } else {
            // Reached only with a non-null index, so this second lookup finds the same entry
            // again.
            int typeOfFaultCode = ecuVariant.fehlerEintraegeMB.get(fehlerCode).f_or_e_211;
            if (typeOfFaultCode == 1)
                resultString = String.format("%s: %s", MD_AllTexts.getTranslation("Event"), resultString);
            else
                resultString = String.format("%s: %s", MD_AllTexts.getTranslation("Fault"), resultString);
        }
        return resultString;
    }

    public String getFehlerCodePrefixFormatforFehlerCodeMB(String fehlerCodeTextBeforePrefix) {
        String fehlerCodeTextAfterPrefix = fehlerCodeTextBeforePrefix;

        boolean isCANModel;
        // The model's CAN requirement picks the branch: non-CAN always rewrites the prefix, while
        // CAN depends on the identified variant.
        isCANModel = MainDataManager.mainDataManager.workableModell.requiresCANCommunication();
        // On non-CAN models a text starting with "00" takes its third character as the prefix
        // digit, otherwise the first. For example, "005123" becomes "00C1123" and "512345" becomes
        // "C112345". A non-hex prefix parses to -1 and maps to "", so that character is dropped.
        // The input needs at least three characters.
        if (!isCANModel) {
            boolean is2byteIfTrueElse3byteFC = fehlerCodeTextBeforePrefix.substring(0, 2).equals("00");

            String prefixPart;
            String nonPrefixPart;
            if (is2byteIfTrueElse3byteFC) {
                prefixPart = fehlerCodeTextBeforePrefix.substring(2, 3);
                nonPrefixPart = fehlerCodeTextBeforePrefix.substring(3);
            } else {
                prefixPart = fehlerCodeTextBeforePrefix.substring(0, 1);
                nonPrefixPart = fehlerCodeTextBeforePrefix.substring(1);
            }

            int prefixInt = -1;
            try {
                // Only one character is parsed. A non-hex character keeps -1, which maps to an
                // empty prefix.
                prefixInt = Integer.parseInt(prefixPart, 16);
            } catch (Exception e) {
            }

            prefixPart = getPrefixPartForPrefixInt(prefixInt);

            if (is2byteIfTrueElse3byteFC) {
                fehlerCodeTextAfterPrefix = String.format("00%s%s", prefixPart, nonPrefixPart);
            } else {
                fehlerCodeTextAfterPrefix = String.format("%s%s", prefixPart, nonPrefixPart);
            }
        } else {
            // On CAN models identifiedVariant must be non-null. A zero flag returns the text
            // unchanged. Otherwise the split matches the non-CAN branch, except that the leading
            // "00" is dropped: "005123" gives "C1123".
            int prefixTypeOfCode = this.identifiedVariant.fcIsPrefixedTypeMB;
            if (prefixTypeOfCode != 0) {
                boolean is2byteIfTrueElse3byteFC = fehlerCodeTextBeforePrefix.substring(0, 2).equals("00");

                String prefixPart;
                String nonPrefixPart;
                if (is2byteIfTrueElse3byteFC) {
                    prefixPart = fehlerCodeTextBeforePrefix.substring(2, 3);
                    nonPrefixPart = fehlerCodeTextBeforePrefix.substring(3);
                } else {
                    prefixPart = fehlerCodeTextBeforePrefix.substring(0, 1);
                    nonPrefixPart = fehlerCodeTextBeforePrefix.substring(1);
                }

                int prefixInt = -1;
                try {
                    prefixInt = Integer.parseInt(prefixPart, 16);
                } catch (Exception e) {
                }

                prefixPart = getPrefixPartForPrefixInt(prefixInt);

                if (is2byteIfTrueElse3byteFC) {
                    fehlerCodeTextAfterPrefix = String.format("%s%s", prefixPart, nonPrefixPart);
                } else {
                    fehlerCodeTextAfterPrefix = String.format("%s%s", prefixPart, nonPrefixPart);
                }
            }
        }
        return fehlerCodeTextAfterPrefix;
    }

    /**
     * Digits 0 to 3 map to P0 to P3, 4 to 7 map to C0 to C3, 8 to 11 map to B0 to B3, and 12 to
     * 15 map to U0 to U3. Any other value, including -1, gives "".
     */
    static public String getPrefixPartForPrefixInt(int prefixInt) {
        String prefixPart = "";
        // The digit's upper two bits choose the letter and its lower two bits the number. For
        // example, 9 is binary 1001, giving letter B and number 1, so "B1".
        switch (prefixInt) {
            case 0:
                prefixPart = "P0";
                break;
            case 1:
                prefixPart = "P1";
                break;
            case 2:
                prefixPart = "P2";
                break;
            case 3:
                prefixPart = "P3";
                break;
            case 4:
                prefixPart = "C0";
                break;
            case 5:
                prefixPart = "C1";
                break;
            case 6:
                prefixPart = "C2";
                break;
            case 7:
                prefixPart = "C3";
                break;
            case 8:
                prefixPart = "B0";
                break;
            case 9:
                prefixPart = "B1";
                break;
            case 10:
                prefixPart = "B2";
                break;
            case 11:
                prefixPart = "B3";
                break;
            case 12:
                prefixPart = "U0";
                break;
            case 13:
                prefixPart = "U1";
                break;
            case 14:
                prefixPart = "U2";
                break;
            case 15:
                prefixPart = "U3";
                break;
        }
        return prefixPart;
    }

    public boolean containsOldECUVariant() {
        // Returns true at the first variant flagged isOld. Every ECU's ECUVariants must be
        // non-null, because the inner loop iterates it without a check.
        for (ECU tmpECU : theECUs) {
            for (ECUVariant tmpECUV : tmpECU.ECUVariants) {
                if (tmpECUV.isOld) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsNewECUVariant() {
        // Same walk as containsOldECUVariant but tests isNew. An empty ECU list gives false.
        for (ECU tmpECU : theECUs) {
            for (ECUVariant tmpECUV : tmpECU.ECUVariants) {
                if (tmpECUV.isNew) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showYourself() {

        // Writes straight to android.util.Log rather than through myLogI, so the output does not
        // depend on DEBUG.
        Log.i(this.getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());

        for (ECU tmpECU : this.theECUs) {
            Log.i(this.getClass().getSimpleName(), "   ECU: " + tmpECU.name);
        }
        Log.i(this.getClass().getSimpleName(), "   Group: " + this.getGroupID_BMW());

        String variantName;
        if (this.identifiedVariant != null) {
            variantName = this.identifiedVariant.name;
        } else {
            variantName = "none identified";
        }
        Log.i(this.getClass().getSimpleName(), "   identifiedVariant: " + variantName);

        // Fehler codes
        for (ECUFehlerCode tmpECUFehlerCode : this.foundFaultCodes) {
            Log.i(this.getClass().getSimpleName(), "   FaultCode: " + tmpECUFehlerCode.toHexString());
            // Uses the plain primary lookup, not the MB one, so on the MB path the text depends on
            // whatever identifiedVariant already holds.
            Log.i(this.getClass().getSimpleName(), "   FaultText: " + this.getPrimaryFehlerTextForFehlerCode(tmpECUFehlerCode.fehlerCode));
        }
    }

    public void showAllStoredFehler() {

        Log.i(this.getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());

        String variantName;
        if (this.identifiedVariant != null) {
            variantName = this.identifiedVariant.name;
        } else {
            variantName = "none identified";
        }
        Log.i(this.getClass().getSimpleName(), "  GroupID: " + this.getGroupID_BMW() + "  identifiedVariant: " + variantName);

        for (ECUFehlerCode tmpECUFehlerCode : this.foundFaultCodes) {
            Log.i(this.getClass().getSimpleName(), "   FaultCode: " + tmpECUFehlerCode.toHexString() + "   PrimaryText: " + this.getPrimaryFehlerTextForFehlerCode(tmpECUFehlerCode.fehlerCode));
            // A null array means no identified fault table or no other text in the group; it is
            // logged as a single line.
            String[] allSecundaryFehlerTexte = this.getAllSecondaryFehlerTexteForFehlerCode(tmpECUFehlerCode.fehlerCode);
            if (allSecundaryFehlerTexte == null) {
                Log.i(this.getClass().getSimpleName(), "   No secundary Fehlertexte");
            } else {
                for (int i = 0; i < allSecundaryFehlerTexte.length; i++) {
                    Log.i(this.getClass().getSimpleName(), "   SecundaryText: " + allSecundaryFehlerTexte[i]);
                }
            }
        }

    }
}
