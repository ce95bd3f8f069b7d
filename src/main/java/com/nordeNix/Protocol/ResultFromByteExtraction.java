/*
 * Holds one extracted byte; the constructor sets only theValue, so theValue2 stays 0 until
 * assigned directly.
 */
package com.nordeNix.Protocol;

public class ResultFromByteExtraction {
    public byte theValue;
    public byte theValue2;

    public ResultFromByteExtraction(byte theValue) {
        this.theValue = theValue;
    }
}
