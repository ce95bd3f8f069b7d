/*
 * Collects the coding data read from one control unit as a list of byte lines, together with flags
 * that say whether the session can be used. The constructor takes the selected vehicle model from
 * MainDataManager. It chooses DS3 parsing for DS3-compatible models and DS2 parsing otherwise, and
 * it looks up the matching codable model. addNetDataLine checks each response and then parses it,
 * stores a placeholder line, or marks the session invalid. cloneSession, netDataIsEqual and
 * toString copy, compare and print the collected lines. A private helper builds a session from the
 * model's coding possibilities, and that session is recognised by its 100-byte lines.
 */
package com.nordeNix.communication;

import com.nordeNix.DataClasses.CodableECU;
import com.nordeNix.DataClasses.CodableECUCodingIndexVariant;
import com.nordeNix.DataClasses.CodableFahrzeugModell;
import com.nordeNix.DataClasses.CodingLineNumber;
import com.nordeNix.DataClasses.CodingPossibilityForECU;
import com.nordeNix.DataClasses.CodingValue;
import com.nordeNix.DataClasses.FahrzeugModell;
import com.nordeNix.MainDataManager.MD_AllECUCodings;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.CodingECUV;
import com.nordeNix.Screens.Home.Home_Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class CodingSessionInformation {

    /**
     * Byte layout per line depends on how it was added: DS3 answer bytes, DS2 answer bytes, a GM5
     * line prefixed with the second line-number byte, a placeholder ending in 00, or a 100-byte
     * line.
     */
    public ArrayList<byte[]> netData = new ArrayList<>();
    /**
     * Stays -1 until a caller or the helper session builder assigns a control unit.
     */
    public int currentECUIDtoBeUsedForCoding = -1;
    public CodableECUCodingIndexVariant currentECUVariant = new CodableECUCodingIndexVariant();
    public String currentECUName;

    /**
     * Only ever set to false within this class, apart from cloneSession copying the flag.
     */
    public boolean isValid = true;
    public int quality = 0;

    /**
     * Only the value 1 selects DS3 parsing; if no model was selected it stays 0, which leads to
     * DS2 parsing.
     */
    public int protocolModeForRead;

    public ArrayList<Integer> linesToWrite = new ArrayList<Integer>();
    public boolean hasBeenLoadedFromBackup = false;

    public boolean isDummySession = false;

    public CodableFahrzeugModell currentModell;
    public String currentModellName;

    /**
     * Without a selected model the session starts invalid, and "default" is used as the key for
     * the codable-model lookup.
     */
    public CodingSessionInformation(){
        FahrzeugModell tmpModell = MainDataManager.mainDataManager.ausgewahltesFahrzeugModell;
        if(tmpModell != null) {
            this.currentModellName = tmpModell.baseFahrzeug.name;
            this.protocolModeForRead = tmpModell.isDS3Compatible() ? 1 : 2;
        } else {
            this.isValid = false;
            this.currentModellName = "default";
        }
        Hashtable<String,CodableFahrzeugModell> table = MainDataManager.mainDataManager.allPossibleECUCodings;
        this.currentModell = MD_AllECUCodings.getCodableFahrzeugFromTable(table,currentModellName);
    }

    /**
     * A failed line is handled by importance. If it is essential, nothing is added to netData and
     * only isValid records the failure. If it is not essential, a placeholder line keeps its
     * place.
     */
    public void addNetDataLine(CommAnswer commAnswer, CodingLineNumber lineNumber){


        boolean lineIsEssential = this.currentECUVariant.lineIsEssentialForCoding(lineNumber);
        // Only when the connection info value is 55 can lines the variant does not mark as
        // essential be left out; in every other mode, and in dummy sessions, every line is
        // essential.
        boolean appModeIsInpaCompatible = Home_Screen.getConnectionInfo().theValue == 55;
        if(!appModeIsInpaCompatible) {
            lineIsEssential = true; // all lines are required for coding
        }
        if(this.isDummySession) {
            lineIsEssential = true; // Always all lines are required
        }

        if(commAnswer == null){
            if(lineIsEssential) {
                this.isValid = false;
            }
            if(!lineIsEssential) {
                addEmptyLine(lineNumber);
            }
            MainDataManager.mainDataManager.myLogI("<-CODING-NEW-LINE-COMM-ANSWER-NULL-" + lineNumber + "->", "");
        } else {

            String answerString = commAnswer.getAnswerString_BMW();
            String[] answerStringSplitted = answerString.split(" ");

            // Answers with fewer than five tokens are treated as too short to contain data.
            if(answerStringSplitted.length >= 5) {

                // Every byte must consist of exactly two characters
                for(String tmp : answerStringSplitted){
                    // One malformed token rejects the whole line, and the early return skips
                    // parsing it.
                    if(tmp.length() != 2){
                        if(lineIsEssential) {
                            this.isValid = false;
                        }
                        if(!lineIsEssential) {
                            addEmptyLine(lineNumber);
                        }
                        MainDataManager.mainDataManager.myLogI("<-CODING-NEW-LINE-LENGTH-OF-BYTES-NOT-EQUAL-TWO-" + lineNumber + "->", answerString);
                        return;
                    }
                }

                if(this.protocolModeForRead == 1){
                    addNetDataLine_DS3(answerStringSplitted);
                } else {
                    addNetDataLine_DS2(answerStringSplitted,lineNumber);
                }

            } else {
                if(lineIsEssential) {
                    this.isValid = false;
                }
                if(!lineIsEssential) {
                    addEmptyLine(lineNumber);
                }
                MainDataManager.mainDataManager.myLogI("<-CODING-NEW-LINE-TOO-SHORT-" + lineNumber + "->",answerString);
            }
        }

    }

    /**
     * Skips the first four tokens and the last token. For example, 10 tokens give a 5-byte line
     * taken from tokens 4 to 8.
     */
    public void addNetDataLine_DS3(String[] answerStringSplitted){
        byte[] newLine = new byte[answerStringSplitted.length - 5];
        for(int i = 0; i < newLine.length; i++){
            String currentByteStr = answerStringSplitted[i + 4];
            newLine[i] = CodingECUV.hexStringToByte(currentByteStr);
        }
        this.netData.add(newLine);
    }

    /**
     * Requires currentECUName to be set, since equals is called on it. Both branches take tokens 3
     * up to the one before last. For 9 tokens a GM5 line is 6 bytes, the line-number byte and then
     * tokens 3 to 7, and any other unit gets 5 bytes.
     */
    public void addNetDataLine_DS2(String[] answerStringSplitted,CodingLineNumber lineNumber){
        byte[] newLine;
        if(this.currentECUName.equals("GM5")){
            newLine = new byte[answerStringSplitted.length - 3];
            newLine[0] = lineNumber.part2; // Save the line number
            for(int i = 0; i < newLine.length - 1; i++){
                String currentByteStr = answerStringSplitted[i + 3];
                newLine[i + 1] = CodingECUV.hexStringToByte(currentByteStr);
            }
        } else {
            newLine = new byte[answerStringSplitted.length - 4];
            for(int i = 0; i < newLine.length; i++){
                String currentByteStr = answerStringSplitted[i + 3];
                newLine[i] = CodingECUV.hexStringToByte(currentByteStr);
            }
        }
        this.netData.add(newLine);
    }

    public void addEmptyLine(CodingLineNumber lineNumber){
        // Each space-separated token of the line number's text form is parsed as hex, then a
        // single 00 byte follows.
        String emptyLine = lineNumber.toString() + " 00";
        String[] emptyLineSplitted = emptyLine.split(" ");
        byte[] newLine = new byte[emptyLineSplitted.length];
        for(int i = 0; i < emptyLineSplitted.length; i++){
            String currentByteStr = emptyLineSplitted[i];
            newLine[i] = CodingECUV.hexStringToByte(currentByteStr);
        }
        this.netData.add(newLine);
    }

    /**
     * True when CodingECUV finds at least one backup file for this session.
     */
    public boolean backupsAreAvailable(){
        ArrayList<File> allBackupFiles = CodingECUV.getAllBackupsForSession(this);
        if(allBackupFiles.size() > 0){
            return true;
        }
        return false;
    }

    public CodingSessionInformation cloneSession(){
        // Building through the constructor reads MainDataManager's selected model again before the
        // fields below overwrite it. isDummySession is not copied and keeps the constructor's
        // false.
        CodingSessionInformation tmpSession = new CodingSessionInformation();

        tmpSession.currentECUIDtoBeUsedForCoding = this.currentECUIDtoBeUsedForCoding;
        tmpSession.currentECUName = this.currentECUName;
        // The variant and the model are shared by reference; only the net data lines and
        // linesToWrite get copies of their own.
        tmpSession.currentECUVariant = this.currentECUVariant;
        tmpSession.currentModell = this.currentModell;
        tmpSession.currentModellName = this.currentModellName;
        tmpSession.hasBeenLoadedFromBackup = this.hasBeenLoadedFromBackup;
        tmpSession.isValid = this.isValid;
        tmpSession.quality = this.quality;
        tmpSession.protocolModeForRead = this.protocolModeForRead;

        // Net data
        ArrayList<byte[]> clonedNetData = new ArrayList<>();
        for(byte[] line : this.netData){
            // Each line array is cloned, so changing bytes in the copy leaves this session's lines
            // unchanged.
            clonedNetData.add(line.clone());
        }
        tmpSession.netData = clonedNetData;

        ArrayList<Integer> clonedLinesToWrite = new ArrayList<>();
        for(int tmpLineToWrite : this.linesToWrite){
            clonedLinesToWrite.add(tmpLineToWrite);
        }
        tmpSession.linesToWrite = clonedLinesToWrite;

        return tmpSession;
    }

    /**
     * Compares line by line by content. Lists of different sizes are unequal, and two empty lists
     * are equal.
     */
    public boolean netDataIsEqual(CodingSessionInformation otherSession){
        if(this.netData.size() != otherSession.netData.size()){
            return false;
        }

        boolean res = true;
        for(int i = 0; i < this.netData.size();i++){
            // Once res is false it stays false, so the result is true only if every pair of lines
            // matches.
            if(!res || !Arrays.equals(this.netData.get(i), otherSession.netData.get(i))){
                res = false;
            } else {
                res = true;
            }
        }

        return res;

    }

    @Override
    public String toString(){
        String res = String.format("SESSION INFO:\n"
                +"%s %s.%02X\n"
                +"isValid: %s\n"
                +"isDummySession: %s\n"
                +"isLoadedFromBackup: %s"
                ,this.currentModellName
                ,this.currentECUName
                ,this.currentECUVariant.codingIndex
                ,this.isValid
                ,this.isDummySession
                ,this.hasBeenLoadedFromBackup);
        // Appends each line on its own row as two-digit uppercase hex, each byte followed by a
        // space.
        for(byte[] tmpLineAsByte : this.netData){
            res += "\n";
            for(int i = 0; i < tmpLineAsByte.length;i++){
                byte tmpByte = tmpLineAsByte[i];
                res += String.format("%02X ",tmpByte);
            }
        }
        return res;
    }

    /**
     * Builds a session that holds one 100-byte line per line number of the variant with the most
     * coding possibilities; on a tie the earlier variant is kept.
     */
    private static CodingSessionInformation createFakeSessionToCheckOutPossibleCodingsForECU(String nameOfECU){
        CodingSessionInformation session = new CodingSessionInformation();
        CodableECU codableECU = session.currentModell.getCodableECU(nameOfECU);
        session.currentECUIDtoBeUsedForCoding = codableECU.ecuID;
        session.currentECUName = codableECU.name;
        CodableECUCodingIndexVariant variant = null;
        session.currentECUVariant = variant;
        // Requires the unit to have at least one variant, since the chosen variant is used below
        // without a null check.
        for(CodableECUCodingIndexVariant tmpVariant : codableECU.possibleCodingIndexVariants){
            if(variant == null){
                variant = tmpVariant;
            } else if(variant.possibleECUCodings.size() < tmpVariant.possibleECUCodings.size()){
                variant = tmpVariant;
            }
        }
        for(String tmpLineNumber : variant.lineNumbers){
            String[] tmpLineNumberSplitted = tmpLineNumber.split(" ");
            byte[] tmpLine = new byte[100]; // Lines of length 100 mark a fake session
            String lineNumberPart1 = tmpLineNumberSplitted[0];
            String lineNumberPart2 = tmpLineNumberSplitted[1];
            // Only the first two bytes are set from the two hex tokens of the line number, for
            // example "3A 01"; the other 98 bytes stay 0.
            tmpLine[0] = CodingECUV.hexStringToByte(lineNumberPart1);
            tmpLine[1] = CodingECUV.hexStringToByte(lineNumberPart2);
            session.netData.add(tmpLine);
        }
        for(CodingPossibilityForECU tmpPossibility : variant.possibleECUCodings){
            // Applies the first value of each possibility, so every possibility needs at least one
            // value.
            CodingValue tmpValue = tmpPossibility.possibleCodingValues.get(0);
            CodingECUV.applyCodingPossibilityToSessionWithCodingValue(session,tmpPossibility,tmpValue);
        }
        return session;
    }

    /**
     * A fake session is recognised by its first net data line having a length of 100.
     */
    private boolean isFakeSession(){
        // The empty check guards the get(0) call on a session without lines.
        if(!netData.isEmpty() && netData.get(0).length == 100){
            return true;
        }
        return false;
    }
}
