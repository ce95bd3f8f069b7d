/*
 * Holds one coding-index variant of an ECU: its index, its name, its coding line numbers as
 * strings of two hex bytes such as "00 00", and the coding possibilities that refer to those
 * lines. The line strings are turned into CodingLineNumber objects on request. A line counts as
 * essential when some possibility's line number equals it.
 */
package com.nordeNix.DataClasses;

import com.nordeNix.Protocol.CodingECUV;

import java.util.ArrayList;

public class CodableECUCodingIndexVariant {
    public int codingIndex = -1;
    public String name = "";
    public ArrayList<String> lineNumbers = new ArrayList<String>();
    public ArrayList<CodingPossibilityForECU> possibleECUCodings = new ArrayList<CodingPossibilityForECU>();

    public CodableECUCodingIndexVariant() {
    }

    /**
     * Splits each line string at the space into two parallel byte arrays, with the first bytes at
     * index 0 and the second bytes at index 1. A line without a space throws
     * ArrayIndexOutOfBoundsException.
     */
    private byte[][] getLineNumberArrays() {
        byte[] lineNumbersPart1 = new byte[lineNumbers.size()];
        byte[] lineNumbersPart2 = new byte[lineNumbers.size()];
        for (int i = 0; i < lineNumbers.size(); i++) {
            String[] tmpLine = lineNumbers.get(i).split(" ");
            lineNumbersPart1[i] = CodingECUV.hexStringToByte(tmpLine[0]);
            lineNumbersPart2[i] = CodingECUV.hexStringToByte(tmpLine[1]);
        }
        byte[][] lineNumbers = {lineNumbersPart1, lineNumbersPart2};
        return lineNumbers;
    }

    /**
     * Gives one CodingLineNumber per line string, in the same order as lineNumbers.
     */
    public CodingLineNumber[] getLineNumberArraysAsCodingLines() {
        CodingLineNumber[] res = new CodingLineNumber[lineNumbers.size()];
        for (int i=0; i<res.length; i++) {
            res[i] = new CodingLineNumber(lineNumbers.get(i));
        }
        return res;
    }

    public boolean isDS2SingleLineTypeForNetDataRead() {
        return (lineNumbers.size() == 1 && lineNumbers.get(0).equals("00 00") && !name.equals("GM5"));
    }

    /**
     * The copy shares the lineNumbers and possibleECUCodings lists with this variant, so a change
     * to either list shows in both objects.
     */
    public CodableECUCodingIndexVariant cloneWithCustomName(String newName) {
        CodableECUCodingIndexVariant tmpVariant = new CodableECUCodingIndexVariant();
        tmpVariant.codingIndex = this.codingIndex;
        tmpVariant.lineNumbers = this.lineNumbers;
        tmpVariant.possibleECUCodings = this.possibleECUCodings;
        tmpVariant.name = newName;
        return tmpVariant;
    }

    /**
     * Compares both bytes through CodingLineNumber.equals and returns true as soon as any
     * possibility uses the line.
     */
    public boolean lineIsEssentialForCoding(CodingLineNumber refLineNumber) {
        for (CodingPossibilityForECU tmpPossibility: possibleECUCodings) {
            CodingLineNumber tmpLineNumber = tmpPossibility.lineNumber;
            if (tmpLineNumber.equals(refLineNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against a fixed set of eight ECU names.
     */
    public boolean needsResetAfterCoding() {
        return (name.equals("KOMBI")
                ||
                name.equals("LMA")
                ||
                name.equals("FRM")
                ||
                name.equals("JBBF")
                ||
                name.equals("IHKA")
                ||
                name.equals("CTM")
                ||
                name.equals("HUD")
                ||
                name.equals("CIC"));
    }
}
