package com.nordeNix.DataClasses;

public class ECUFehlerCodeAmbientData {

	// The mileage when DTC occured
	public int kilometerOfLastFaultOccurence;

	// How often DTC occured
	public int counterOfAllFaultOccurence;

	public ECUFehlerCodeAmbientData(byte kmZaehlerhighest, byte kmZaehlerhigh, byte kmZaehlerlow, byte counter) {
		// 24-bit unsigned value, then integer division truncates: 0x01 0x86 0xA0 = 100000 gives
		// 10000.
		int val = 256 * 256 * (0xff & kmZaehlerhighest) + 256 * (0xff & kmZaehlerhigh)+ (0xff & kmZaehlerlow);
		// The received value is divided by 10
		try {
			val = val / 10;
		}catch (Exception e) {
			val = -1;
		}
		kilometerOfLastFaultOccurence = val;
		counterOfAllFaultOccurence = (0xff & counter);
	}

}
