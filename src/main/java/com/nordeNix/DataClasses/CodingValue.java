package com.nordeNix.DataClasses;

/*
One selectable value of a coding possibility
 */

public class CodingValue {

    public String key;
    public byte value;
    public byte value2; // second byte of a double-word value
    public boolean isDoubleWordValue;

    public CodingValue(String key, int value) {
        this.key = key;
        this.value = (byte)value;
        this.isDoubleWordValue = false;
    }

    /**
     * Both ints are cut to their low byte. The single-value form leaves value2 at 0.
     */
    public CodingValue(String key, int value1, int value2) {
        this.key = key;
        this.value = (byte)value1;
        this.value2 = (byte)value2;
        this.isDoubleWordValue = true;
    }
}
