/*
 * Holds a fault number built from received bytes, along with its type, optional ambient data, a
 * status value and the WorkableECU it came from. Each byte constructor joins its bytes big-endian
 * and marks the fault as DTC, while the int constructor takes the number and type as given.
 */
package com.nordeNix.DataClasses;

public class ECUFehlerCode {

    public int fehlerCode;
    public int fehlerType;
    public final static int FEHLER_TYPE_OBD = 0;
    public final static int FEHLER_TYPE_DTC = 1;
    public ECUFehlerCodeAmbientData ambientData;

    public int storedSavedType;
    public WorkableECU theWECU;

    public ECUFehlerCode(byte fNrHigh, byte fNrLow, WorkableECU theECU, ECUFehlerCodeAmbientData ambientData){
        // Masking with 0xff reads each byte as 0 to 255: high 0x12 and low 0x34 give 4660
        // (0x1234), and a high byte of -1 gives 65280 rather than a negative number.
        this.fehlerCode = (256 * (fNrHigh & 0xff)) + (fNrLow & 0xff);
        this.theWECU = theECU;
        this.ambientData = ambientData;
        fehlerType = FEHLER_TYPE_DTC;
    }

    public ECUFehlerCode(byte fNrHigh, byte fNrLow, WorkableECU theECU, ECUFehlerCodeAmbientData ambientData, byte statusbyte) {
        this.fehlerCode = (256 * (fNrHigh & 0xff)) + (fNrLow & 0xff);
        this.theWECU = theECU;
        this.ambientData = ambientData;
        // Only this constructor sets storedSavedType; the others leave it 0, and where ambientData
        // is not passed it stays null.
        this.storedSavedType = statusbyte & 0xff;
        fehlerType = FEHLER_TYPE_DTC;
    }

    public ECUFehlerCode(byte fNrHigh, byte fNrLow, WorkableECU theECU) {
        this.fehlerCode = (256 * (fNrHigh & 0xff)) + (fNrLow & 0xff);
        this.theWECU = theECU;
        fehlerType = FEHLER_TYPE_DTC;
    }

    public ECUFehlerCode(byte fNrHighest, byte fNrHigh, byte fNrLow, WorkableECU theECU) {
        // The bytes 0x01, 0x02 and 0x03 give 66051 (0x010203).
        this.fehlerCode = (256 * 256 * (fNrHighest & 0xff)) + (256 * (fNrHigh & 0xff)) + (fNrLow & 0xff);
        this.theWECU = theECU;
        fehlerType = FEHLER_TYPE_DTC;
    }

    public ECUFehlerCode(int fNr, int fType, WorkableECU theECU) {
        this.fehlerCode = fNr;
        this.theWECU = theECU;
        fehlerType = fType;
    }

    public ECUFehlerCode(byte fNrLow, WorkableECU theECU) {
        this.fehlerCode = (fNrLow & 0xff);
        this.theWECU = theECU;
        fehlerType = FEHLER_TYPE_DTC;
    }

    public String toHexString() {
        String s;
        // Pads to at least four digits, so 0x7F gives "007F", while 66051 gives the five digits
        // "10203".
        s = String.format("%04X", fehlerCode);
        return s;
    }
}
