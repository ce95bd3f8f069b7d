/*
 * Holds a coding line number as two bytes, parsed from hex text such as "0A 1F" and printed back
 * in the same two-digit uppercase form.
 */
package com.nordeNix.DataClasses;

public class CodingLineNumber {

    public byte part1;
    public byte part2;

    public CodingLineNumber(byte part1, byte part2) {
        this.part1 = part1;
        this.part2 = part2;
    }

    /**
     * Expects two hex fields separated by one space. Values above 7F wrap to negative bytes, for
     * example "FF" becomes -1.
     */
    public CodingLineNumber(String lineNumber) {
        String[] lineNumberSplitted = lineNumber.split(" ");
        part1 = (byte)Integer.parseInt(lineNumberSplitted[0], 16);
        part2 = (byte)Integer.parseInt(lineNumberSplitted[1], 16);
    }

    public CodingLineNumber(String part1, String part2) {
        this.part1 = (byte)Integer.parseInt(part1, 16);
        this.part2 = (byte)Integer.parseInt(part2, 16);
    }

    /**
     * These equals overloads do not override Object.equals, so HashSet, HashMap and List.contains
     * still compare CodingLineNumber objects by identity.
     */
    public boolean equals(CodingLineNumber otherLineNumber) {
        return (this.part1 == otherLineNumber.part1) && (this.part2 == otherLineNumber.part2);
    }

    public boolean equals(byte part1, byte part2) {
        return (this.part1 == part1) && (this.part2 == part2);
    }

    public boolean equals(String lineNumber) {
        CodingLineNumber tmpLineNumber = new CodingLineNumber(lineNumber);
        return equals(tmpLineNumber);
    }

    @Override
    public String toString() {
        // %02X on a byte prints its two's-complement form, so -1 gives "FF", and the string parses
        // back to the same bytes.
        String lineNumberPart1 = String.format("%02X", part1);
        String lineNumberPart2 = String.format("%02X", part2);
        return lineNumberPart1 + " " + lineNumberPart2;
    }
}
