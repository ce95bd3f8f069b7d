/*
 * Describes one codable setting of an ECU variant: the line and byte position it sits in, the bit
 * mask it uses, its selectable values and its tags. The constructor finds the line's index among
 * the variant's line strings, then asks CodingExtraFunction for an extra function, passing in
 * itself.
 */
package com.nordeNix.DataClasses;

import com.nordeNix.DataClasses.CodingExtraCodings.CodingExtraFunction;

import java.util.ArrayList;

public class CodingPossibilityForECU {

    public String name;
    public String codingTags;
    public String description = "";
    public CodingLineNumber lineNumber;
    public int lineIndexInNetData;
    public int positionInLine;
    public byte mask;
    public ArrayList<CodingValue> possibleCodingValues = new ArrayList<>();
    public CodingExtraFunction extraFunction = null;

    public CodingPossibilityForECU(CodableECUCodingIndexVariant ecuVariant, String lineNumberStr, int positionInLine, int mask, String name, String description, String codingTags) {
        this.lineNumber = new CodingLineNumber(lineNumberStr);

        // index of this line within the variant's line list
        for(int i = 0; i < ecuVariant.lineNumbers.size(); i++) {
            String tmpLineNumber = ecuVariant.lineNumbers.get(i);

            // Matches the raw string exactly, so "0a 1f" will not match "0A 1F". When no line
            // matches, lineIndexInNetData stays 0.
            if(tmpLineNumber.equals(lineNumberStr)) {
                this.lineIndexInNetData = i;
                break;
            }
        }

        this.positionInLine = positionInLine;
        this.mask = (byte) mask;
        this.name = name;
        this.description = description;
        this.codingTags = codingTags;
        // Called last so that the extra-function lookup sees this object with every other field
        // already set.
        this.extraFunction = CodingExtraFunction.getExtraCodingFunctionIfAvailable( this, ecuVariant );
    }

    public void addCodingValue(String name, int value) {
            possibleCodingValues.add(new CodingValue(name, value));
    }

    public void addCodingValue(String name, int value1, int value2) {
        possibleCodingValues.add(new CodingValue(name, value1, value2));
    }

    /**
     * Judged by the first value only. Throws IndexOutOfBoundsException if no value has been added
     * yet.
     */
    public boolean isDoubleWordPossibility() {
        CodingValue tmpValue = possibleCodingValues.get(0);
        return (tmpValue.isDoubleWordValue);
    }

    /**
     * Wrapping the key in semicolons prevents partial matches, so key "A" does not match ";AB;".
     * This means each tag in codingTags needs a semicolon on both sides.
     */
    public boolean hasTag( CodingTag tag) {
        String tagKey = String.format( ";%s;", tag.key );
        return codingTags.contains(tagKey);
    }

    public static byte hexStringToByte(String val) {
        int tmp = Integer.parseInt(val, 16);
        return (byte)tmp;
    }

    /**
     * Reads only the first two bytes. For example, {0x0A, 0x1F} gives "0A 1F", the same format
     * that CodingLineNumber.toString produces.
     */
    public static String createLineNumberStrFromByteArray(byte[] lineNumber) {
        String lineNumberPart1 = String.format("%02X", lineNumber[0]);
        String lineNumberPart2 = String.format("%02X", lineNumber[1]);
        return lineNumberPart1 + " " + lineNumberPart2;
    }
}
