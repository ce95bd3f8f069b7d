package com.nordeNix.Utils;

import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ResultFromParameterAbfrage;

import java.util.HashMap;

/** Metric to imperial unit conversion */
public class UnitConversion {
	// Static access to main data manager
	private static MainDataManager mainDataManager;
	
	// Table for conversion of unit display strings
	private static HashMap<String,String> unitStringTable=new HashMap<String,String>();
	
	/**
	 * One-time call to initialize the imperial unit system support 
	 * @param mainDataManager main data manager holding the selected unit mode
	 */
	public static void initUnitConversion(MainDataManager mainDataManager) {
		// Add all supported unit conversions
		// Pressure
		unitStringTable.put("hPa","psi");
		// Temperature
		unitStringTable.put("°C","°F");
		// Pressure
		unitStringTable.put("bar","psi");
		// Distance
		unitStringTable.put("km","mi");
		// Distance
		unitStringTable.put("KM","MI");
		// Distance/Time
		unitStringTable.put("km/h","mph");
		// Distance
		unitStringTable.put("mm","in");
		// Pressure per flow rate
		unitStringTable.put("hPa/(m^3/h)","psi/(m^3/h)");
		// Speed per engine speed
		unitStringTable.put("(km/h)/rpm","mph/rpm");
		// Pressure
		unitStringTable.put("kPa","psi");
		// Volume/Time
		unitStringTable.put("l/h","gal(US)/h");
		// Volume
		unitStringTable.put("l","gal(US)");
		// Distance
		unitStringTable.put("m","ft");
		// Consumption
		unitStringTable.put("l/100km","mpg(US)");
		// Days pending
		unitStringTable.put("Tage","days");
		
		// Hold main data manager
		UnitConversion.mainDataManager=mainDataManager;
	}
	
	/**
	 * Gets unit string for current unit mode (metric or imperial)
	 * @param metricUnitString metric unit string
	 * @return unit string for the current unit mode
	 */
	public static String getUnitStringForCurrentUnitMode(String metricUnitString) {
		String res=metricUnitString;
		// Handle imperial case (units == 1 means metric)
		if (mainDataManager.units!=1)
			{
			String impUnitString=unitStringTable.get(metricUnitString);
			res=impUnitString!=null?impUnitString:res;
			}
		return res;
	}
	
	/**
	 * Calculates value based on current metric to imperial setting
	 * @param metricValue value in metric unit
	 * @param metricUnitString metric unit string
	 * @return value in the current unit mode
	 */
	// How to use: Pass "einh", not the result from "getUnitStringForCurrentUnitMode"!
	public static float getUnitValueForSelectedUnitMode(float metricValue, String metricUnitString) {
		float res=metricValue;
		// Handle imperial case (units == 1 means metric)
		if (mainDataManager.units!=1)
			{
			// Pressure
			if (metricUnitString.equals("hPa")||metricUnitString.equals("hPa/(m^3/h)"))
				res=convertHPAtoPSI(metricValue);
			// Temperature
			else if (metricUnitString.equals("°C"))
				res=convertCelsiusToFahrenheit(metricValue);
			// Pressure
			else if (metricUnitString.equals("bar"))
				res=convertBARtoPSI(metricValue);
			// Distance
			else if (metricUnitString.equals("km")||metricUnitString.equals("KM")||metricUnitString.equals("km/h")||metricUnitString.equals("(km/h)/rpm"))
				res=convertKMtoMI(metricValue);
			// Distance
			else if (metricUnitString.equals("mm"))
				res=convertMMtoIN(metricValue);
			// Pressure
			else if (metricUnitString.equals("kPa"))
				res=convertKPAtoPSI(metricValue);
			// Volume/Time or Volume
			else if (metricUnitString.equals("l/h")||metricUnitString.equals("l"))
				res=convertLtoGALUS(metricValue);
			// Distance
			else if (metricUnitString.equals("m"))
				res=convertMtoFT(metricValue);
			else if (metricUnitString.equals("l/100km"))
				res=convertL100KMtoMPGUS(metricValue);
			}
		return res;
	}
	
	// Metric to imperial conversion methods
	
	/**
	 * Converts a ResultFromParameterAbfrage to the current unit mode when necessary
	 * @param ref result to convert in place
	 * @return the same result object
	 */
	public static ResultFromParameterAbfrage convertResultFromParameterAbfrageValueToCurrentUnitMode(ResultFromParameterAbfrage ref, ECUParameter ecuParam) {
		ref.theValue=UnitConversion.getUnitValueForSelectedUnitMode(ref.theValue,ecuParam.einh);
		return ref;
	}
	
	/**
	 * Convert HPA to PSI
	 */
	private static float convertHPAtoPSI(float hpa) {
		return 0.014503774f*hpa;
	}
	
	/**
	 * Convert Celsius to Fahrenheit
	 */
	private static float convertCelsiusToFahrenheit(float celsius) {
		return 1.8f*celsius + 32.0f;
	}
	
	/**
	 * Convert BAR to PSI
	 */
	private static float convertBARtoPSI(float bar) {
		return bar*14.503774f;
	}
	
	/**
	 * Convert KM to MI
	 */
	private static float convertKMtoMI(float km) {
		return km*0.621371f;
	}
	
	/**
	 * Convert MM to IN
	 */
	private static float convertMMtoIN(float mm) {
		return mm*0.03937008f;
	}
	
	/**
	 * Convert KPA to PSI
	 */
	private static float convertKPAtoPSI(float kpa) {
		return kpa*0.14503774f;
	}
	
	/**
	 * Convert Liter to gallons (US)
	 */
	private static float convertLtoGALUS(float l) {
		return 0.26417205f*l;
	}
	
	/**
	 * Convert m to ft
	 */
	private static float convertMtoFT(float m) {
		return 3.28084f*m;
	}
	
	/**
	 * l/100km to miles per gallon (US)
	 */
	private static float convertL100KMtoMPGUS(float l100km) {
		return 235.0f/l100km;
	}
}
