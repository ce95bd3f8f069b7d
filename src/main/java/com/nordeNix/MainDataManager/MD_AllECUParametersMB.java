/*
 * Builds an in-memory catalogue of 400 ECUParameter objects. The constructor is the only entry
 * point. It passes the caller's language string to initAllParameters1, which appends every
 * hard-coded row to allElements in source order, so the list is complete by the time the
 * constructor returns. Each row pairs a German label and an English label with a short request
 * string of hexadecimal digits, a unit text, several numbers and two eight-character strings. The
 * lists are per-instance state, and this class never reads allElements back after filling it.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECUParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the catalogue for one language choice, and each new instance rebuilds all 400 ECUParameter
 * objects, so two instances never share list objects. In these comments "row n" means the entry
 * whose first constructor argument is n. That argument runs from 0 to 399 without gaps and matches
 * the entry's position in allElements, so allElements.get(n) returns row n. Labels, request
 * strings, unit texts and both integers repeat across rows, so none of them alone picks out a
 * single row; only the position does.
 */
public class MD_AllECUParametersMB {

    /**
     * Appends exactly 400 ECUParameter objects, one per statement, in the order written, so list
     * position n holds row n. It needs allElements to be non-null already. That holds because Java
     * runs instance field initializers before the constructor body that calls this method, even
     * though the field is declared further down. A second call on the same instance would append
     * another 400 rows whose first arguments restart at 0, and allElements.get(400) would then
     * return a second row 0. chosenLanguage is never inspected here; it is handed to every row
     * exactly as received, null included.
     */
    private void initAllParameters1(String chosenLanguage) {
        // Every row uses the same argument layout: the running index, the language string, the
        // constant 1, a German label, an English label, the request string, four zeros, two
        // integers, two floats, a unit text, a digit string, an eight-character string, 0.0f
        // twice, an empty string, 0, a second eight-character string, an empty string, 0 and 1.0f.
        // Across all 400 rows, only the labels, request string, two integers, two floats, unit,
        // digit string and both eight-character strings change. Rows 0 to 15 share the request
        // string "2105".
        allElements.add(new ECUParameter(0, chosenLanguage, 1, "Ist-Kraftstoffeinspritzmenge", "Actual Fuel Injection Quantity", "2105", 0, 0, 0, 0, 3, 5, 0.01f, 0.0f, "mg/Hub", "0", "936154C2", 0.0f, 0.0f, "", 0, "050950B7", "", 0, 1.0f));
        // Unit texts are literal strings with no normalisation. This row passes "Bar", while row
        // 13 in the same run passes "bar" for rail pressure. String.equals and a HashMap keyed on
        // the unit would treat them as two different units, so any grouping by unit must ignore
        // case itself.
        allElements.add(new ECUParameter(1, chosenLanguage, 1, "Ladedruck", "Boost Pressure", "2105", 0, 0, 0, 0, 15, 5, 0.1f, 0.0f, "Bar", "1", "83117535", 0.0f, 0.0f, "", 0, "A30DC23C", "", 0, 1.0f));
        allElements.add(new ECUParameter(2, chosenLanguage, 1, "Ladedruckstellers", "Boost Pressure Actuator", "2105", 0, 0, 0, 0, 17, 5, 0.01f, 0.0f, "%", "2", "23040A07", 0.0f, 0.0f, "", 0, "29A738B8", "", 0, 1.0f));
        // Like every "°C" row in this run, this row passes the float pair 0.1f and -273.14f. The
        // degree sign, and umlauts in labels such as Kühlwassertemperatur, are non-ASCII
        // characters. The compiler reads these literals using the source encoding it is given. If
        // that encoding differs from the one the file was saved in, these strings change at run
        // time without any compile error.
        allElements.add(new ECUParameter(3, chosenLanguage, 1, "Ladung Temperatur T2", "Charge Temperature T2", "2105", 0, 0, 0, 0, 19, 5, 0.1f, -273.14f, "°C", "3", "38B556DC", 0.0f, 0.0f, "", 0, "046C43D1", "", 0, 1.0f));
        allElements.add(new ECUParameter(4, chosenLanguage, 1, "Kühlwassertemperatur", "Cooling Water Temperature", "2105", 0, 0, 0, 0, 29, 5, 0.1f, -273.14f, "°C", "4", "BC2B5513", 0.0f, 0.0f, "", 0, "0B0D9423", "", 0, 1.0f));
        // The digit string here is "367", while rows 0 to 4 carry "0" to "4". That argument is set
        // row by row and does not track the running index, so neither can be computed from the
        // other. The same row also passes 0.5f where row 101, with the same German label
        // "Motordrehzahl" and the same request string, passes 1.0f.
        allElements.add(new ECUParameter(5, chosenLanguage, 1, "Motordrehzahl", "Engine Speed", "2105", 0, 0, 0, 0, 33, 5, 0.5f, 0.0f, "1/min", "367", "512ACD97", 0.0f, 0.0f, "", 0, "144CA551", "", 0, 1.0f));
        allElements.add(new ECUParameter(6, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel Temperature", "2105", 0, 0, 0, 0, 13, 5, 0.1f, -273.14f, "°C", "6", "46175B0A", 0.0f, 0.0f, "", 0, "2D0D9D9D", "", 0, 1.0f));
        // Rows whose unit is "-" pass 1.0f and 0.0f as the float pair, as this gear row does. The
        // same pair appears on the lambda and oil-quality rows further down. Changing this row's
        // floats affects only this row, because each statement builds its own object from its own
        // literals.
        allElements.add(new ECUParameter(7, chosenLanguage, 1, "Gearbox Getriebe", "Gearbox Gear", "2105", 0, 0, 0, 0, 11, 5, 1.0f, 0.0f, "-", "7", "71752AD9", 0.0f, 0.0f, "", 0, "857B5246", "", 0, 1.0f));
        // The first integer here is 31. Row 16, in the "2108" run, uses 31 as well, and so does
        // row 38 in the "210C" run. That integer therefore separates rows only together with the
        // request string, never on its own.
        allElements.add(new ECUParameter(8, chosenLanguage, 1, "Einlassdosierventil Actuator", "Inlet Metering Valve Actuator", "2105", 0, 0, 0, 0, 31, 5, 0.01f, 0.0f, "%", "8", "0C221B78", 0.0f, 0.0f, "", 0, "031542D2", "", 0, 1.0f));
        allElements.add(new ECUParameter(9, chosenLanguage, 1, "Ansauglufttemperatur T1", "Intake Air Temperature T1", "2105", 0, 0, 0, 0, 5, 5, 0.1f, -273.14f, "°C", "9", "291C25B9", 0.0f, 0.0f, "", 0, "79690675", "", 0, 1.0f));
        allElements.add(new ECUParameter(10, chosenLanguage, 1, "Öltemperatur", "Oil Temperature", "2105", 0, 0, 0, 0, 21, 5, 0.1f, -273.14f, "°C", "10", "888B9D50", 0.0f, 0.0f, "", 0, "2B6088D3", "", 0, 1.0f));
        allElements.add(new ECUParameter(11, chosenLanguage, 1, "Pedalwert", "Pedal Value", "2105", 0, 0, 0, 0, 23, 5, 0.01f, 0.0f, "%", "11", "DD26D6C0", 0.0f, 0.0f, "", 0, "8542C0A5", "", 0, 1.0f));
        allElements.add(new ECUParameter(12, chosenLanguage, 1, "Druckregelventil Aktor", "Pressure Control Valve Actuator", "2105", 0, 0, 0, 0, 7, 5, 0.01f, 0.0f, "%", "12", "6795DC56", 0.0f, 0.0f, "", 0, "3D5D7B78", "", 0, 1.0f));
        allElements.add(new ECUParameter(13, chosenLanguage, 1, "Rail-Druck", "Rail Pressure", "2105", 0, 0, 0, 0, 25, 5, 0.1f, 0.0f, "bar", "13", "41D080D2", 0.0f, 0.0f, "", 0, "2956D9DB", "", 0, 1.0f));
        allElements.add(new ECUParameter(14, chosenLanguage, 1, "Raildruck Nominalwert", "Rail Pressure Nominal Value", "2105", 0, 0, 0, 0, 27, 5, 0.1f, 0.0f, "bar", "14", "1C891535", 0.0f, 0.0f, "", 0, "99202937", "", 0, 1.0f));
        // Row 15 closes the first "2105" run. Across the 16 rows, the first integer takes every
        // odd value from 3 to 33 exactly once: 3, 15, 17, 19, 29, 33, 13, 11, 31, 5, 21, 23, 7,
        // 25, 27, 9. The second integer is 5 in every row of the run. The list is therefore not
        // sorted by the first integer, only by the running index.
        allElements.add(new ECUParameter(15, chosenLanguage, 1, "Fahrzeuggeschwindigkeit", "Vehicle speed", "2105", 0, 0, 0, 0, 9, 5, 1.0f, 0.0f, "Km/h", "15", "A4CADAC6", 0.0f, 0.0f, "", 0, "D8D33C02", "", 0, 1.0f));
        // Rows 16 to 37 share the request string "2108". Within this run the first integers are
        // again distinct odd numbers, here from 3 to 51. The run is 22 rows long and continues
        // straight on from row 15, so the running index keeps counting without a break.
        allElements.add(new ECUParameter(16, chosenLanguage, 1, "Luftmasse", "Airmass", "2108", 0, 0, 0, 0, 31, 5, 0.01f, 0.0f, "mg/Hub", "16", "3DA90CC1", 0.0f, 0.0f, "", 0, "C22188D8", "", 0, 1.0f));
        allElements.add(new ECUParameter(17, chosenLanguage, 1, "Atmosphere Pressure", "Atmosphere Pressure", "2108", 0, 0, 0, 0, 13, 5, 0.1f, 0.0f, "Bar", "17", "C0254363", 0.0f, 0.0f, "", 0, "5658A2CA", "", 0, 1.0f));
        // This row passes 0.02f with unit "V", while row 40 in the "210C" run passes the same
        // 0.02f with unit "mV". The float alone does not determine the unit, so both must be read
        // from the same row. The digit string "368" is again unrelated to the index 18.
        allElements.add(new ECUParameter(18, chosenLanguage, 1, "Batterie-Spannung", "Battery Voltage", "2108", 0, 0, 0, 0, 17, 5, 0.02f, 0.0f, "V", "368", "3A63D401", 0.0f, 0.0f, "", 0, "98810581", "", 0, 1.0f));
        allElements.add(new ECUParameter(19, chosenLanguage, 1, "Vor der Turbine Temperatur", "Before Turbine Temperature", "2108", 0, 0, 0, 0, 5, 5, 0.1f, -273.14f, "°C", "19", "27187B40", 0.0f, 0.0f, "", 0, "03C48141", "", 0, 1.0f));
        // Row 20 has exactly the same labels and unit as row 1, "Ladedruck" / "Boost Pressure"
        // with "Bar". They differ in the request string ("2105" against "2108"), the first integer
        // (15 against 23) and both eight-character strings. A lookup by German or English label
        // alone finds both rows, and more later, such as row 294.
        allElements.add(new ECUParameter(20, chosenLanguage, 1, "Ladedruck", "Boost Pressure", "2108", 0, 0, 0, 0, 23, 5, 0.1f, 0.0f, "Bar", "20", "A7C4A05A", 0.0f, 0.0f, "", 0, "410D09A7", "", 0, 1.0f));
        allElements.add(new ECUParameter(21, chosenLanguage, 1, "Ladelufttemperatur T2", "Charge Air Temperature T2", "2108", 0, 0, 0, 0, 25, 5, 0.1f, -273.14f, "°C", "21", "3AC39352", 0.0f, 0.0f, "", 0, "53030506", "", 0, 1.0f));
        allElements.add(new ECUParameter(22, chosenLanguage, 1, "Kühlwassertemperatur", "Cooling Water Temperature", "2108", 0, 0, 0, 0, 51, 5, 0.1f, -273.14f, "°C", "22", "355A7DB7", 0.0f, 0.0f, "", 0, "6CB87043", "", 0, 1.0f));
        allElements.add(new ECUParameter(23, chosenLanguage, 1, "Abgasdruck P3", "Exhaust Gas Pressure P3", "2108", 0, 0, 0, 0, 3, 5, 0.1f, 0.0f, "Bar", "23", "70C3A051", 0.0f, 0.0f, "", 0, "D92628B5", "", 0, 1.0f));
        allElements.add(new ECUParameter(24, chosenLanguage, 1, "Abgastemperatur Post Cat", "Exhaust Gas Temperature post Cat", "2108", 0, 0, 0, 0, 7, 5, 0.1f, -273.14f, "°C", "24", "26373910", 0.0f, 0.0f, "", 0, "913B23D9", "", 0, 1.0f));
        // This row's labels ("Abgaslambda berechnet" / "Exhaust gas lambda calculated") return
        // unchanged as row 62 under the request string "220168". Row 62 has the first integer 28
        // instead of 27 and the digit string "370" instead of "369". Both rows use "-" with 1.0f
        // and 0.0f.
        allElements.add(new ECUParameter(25, chosenLanguage, 1, "Abgaslambda berechnet", "Exhaust gas lambda calculated", "2108", 0, 0, 0, 0, 27, 5, 1.0f, 0.0f, "-", "369", "8667BD12", 0.0f, 0.0f, "", 0, "568A0671", "", 0, 1.0f));
        allElements.add(new ECUParameter(26, chosenLanguage, 1, "Außenlufttemperatur", "Exterior Air Temperature", "2108", 0, 0, 0, 0, 15, 5, 0.1f, -273.14f, "°C", "26", "3C07D0DA", 0.0f, 0.0f, "", 0, "5B290B82", "", 0, 1.0f));
        allElements.add(new ECUParameter(27, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel Temperature", "2108", 0, 0, 0, 0, 21, 5, 0.1f, -273.14f, "°C", "27", "D29CD85B", 0.0f, 0.0f, "", 0, "1C214773", "", 0, 1.0f));
        allElements.add(new ECUParameter(28, chosenLanguage, 1, "Ansaugluftdruck P1", "Intake Air Pressure P1", "2108", 0, 0, 0, 0, 9, 5, 0.1f, 0.0f, "Bar", "28", "BC08AB31", 0.0f, 0.0f, "", 0, "350D39C2", "", 0, 1.0f));
        allElements.add(new ECUParameter(29, chosenLanguage, 1, "Ansauglufttemperatur T1", "Intake Air Temperature T1", "2108", 0, 0, 0, 0, 11, 5, 0.1f, -273.14f, "°C", "29", "20C629B7", 0.0f, 0.0f, "", 0, "02450890", "", 0, 1.0f));
        // Oil-level rows 30, 80, 138, 164, 209, 242 and 279 pass 0.315f with unit "mm". Rows 315
        // and 388, with similar labels, pass 0.314961f and 0.073457f instead. Float literals are
        // rounded to the nearest representable float by the compiler, so 0.315f is stored as that
        // nearest value rather than exactly three hundred fifteen thousandths.
        allElements.add(new ECUParameter(30, chosenLanguage, 1, "Ölstand", "Oil Level", "2108", 0, 0, 0, 0, 35, 5, 0.315f, 0.0f, "mm", "30", "80809902", 0.0f, 0.0f, "", 0, "00D901A1", "", 0, 1.0f));
        allElements.add(new ECUParameter(31, chosenLanguage, 1, "Oil Qualität", "Oil Quality", "2108", 0, 0, 0, 0, 33, 5, 1.0f, 0.0f, "-", "31", "A37C7068", 0.0f, 0.0f, "", 0, "9616339D", "", 0, 1.0f));
        allElements.add(new ECUParameter(32, chosenLanguage, 1, "Öltemperatur-", "Oil Temperature", "2108", 0, 0, 0, 0, 37, 5, 0.1f, -273.14f, "°C", "32", "C48A8C14", 0.0f, 0.0f, "", 0, "414810B5", "", 0, 1.0f));
        allElements.add(new ECUParameter(33, chosenLanguage, 1, "Particule Filter Differenzdruck", "Particule Filter Difference Pressure", "2108", 0, 0, 0, 0, 39, 5, 0.1f, 0.0f, "Bar", "33", "4BA3C7B5", 0.0f, 0.0f, "", 0, "8A03C146", "", 0, 1.0f));
        allElements.add(new ECUParameter(34, chosenLanguage, 1, "Pedal Sensor 1", "Pedal Sensor 1", "2108", 0, 0, 0, 0, 43, 5, 0.01f, 0.0f, "%", "34", "6C49023D", 0.0f, 0.0f, "", 0, "80408105", "", 0, 1.0f));
        allElements.add(new ECUParameter(35, chosenLanguage, 1, "Pedal Sensor 1 und 2", "Pedal Sensor 1 and 2", "2108", 0, 0, 0, 0, 41, 5, 0.01f, 0.0f, "%", "35", "30B560C6", 0.0f, 0.0f, "", 0, "C5392C5B", "", 0, 1.0f));
        allElements.add(new ECUParameter(36, chosenLanguage, 1, "Pedalsensor 2", "Pedal Sensor 2", "2108", 0, 0, 0, 0, 45, 5, 0.01f, 0.0f, "%", "36", "0A03D2B8", 0.0f, 0.0f, "", 0, "184D1B07", "", 0, 1.0f));
        // Row 37 closes the first "2108" run. Its first integer, 47, is the second-highest of the
        // run, below 51 for row 22. Rows for this request string also appear later as 113 to 142
        // and 181 to 215, separated from this run by rows that use other request strings.
        allElements.add(new ECUParameter(37, chosenLanguage, 1, "Rail-Druck", "Rail Pressure", "2108", 0, 0, 0, 0, 47, 5, 0.1f, 0.0f, "bar", "37", "20133C51", 0.0f, 0.0f, "", 0, "2519D308", "", 0, 1.0f));
        // Rows 38 to 56 share the request string "210C". Most of them carry the unit "mV" with
        // 0.02f and 0.0f. Many reuse the first integer of a matching "2108" row: rows 38 and 16
        // both use 31, rows 39 and 17 both use 13, and rows 40 and 18 both use 17.
        allElements.add(new ECUParameter(38, chosenLanguage, 1, "Luftmasse Rohwert", "Airmass raw value", "210C", 0, 0, 0, 0, 31, 5, 0.02f, 0.0f, "mV", "38", "2C1766B6", 0.0f, 0.0f, "", 0, "50820D93", "", 0, 1.0f));
        allElements.add(new ECUParameter(39, chosenLanguage, 1, "Atmosphere Pressure Rohwert", "Atmosphere Pressure raw value", "210C", 0, 0, 0, 0, 13, 5, 0.02f, 0.0f, "mV", "39", "8CA92ADB", 0.0f, 0.0f, "", 0, "D0B15B10", "", 0, 1.0f));
        allElements.add(new ECUParameter(40, chosenLanguage, 1, "Batteriespannung Rohwert", "Battery Voltage raw value", "210C", 0, 0, 0, 0, 17, 5, 0.02f, 0.0f, "mV", "40", "68A52AB0", 0.0f, 0.0f, "", 0, "B144519B", "", 0, 1.0f));
        allElements.add(new ECUParameter(41, chosenLanguage, 1, "Vor der Turbine Temperatur Rohwert", "Before Turbine Temperature raw value", "210C", 0, 0, 0, 0, 5, 5, 0.02f, 0.0f, "mV", "41", "0B295C9D", 0.0f, 0.0f, "", 0, "B50C5430", "", 0, 1.0f));
        allElements.add(new ECUParameter(42, chosenLanguage, 1, "Ladedruck Rohwert", "Boost Pressure raw value", "210C", 0, 0, 0, 0, 23, 5, 0.02f, 0.0f, "mV", "42", "DC491AAA", 0.0f, 0.0f, "", 0, "20C430BB", "", 0, 1.0f));
        allElements.add(new ECUParameter(43, chosenLanguage, 1, "Ladelufttemperatur T2 Rohwert", "Charge Air temperature T2 raw value", "210C", 0, 0, 0, 0, 25, 5, 0.02f, 0.0f, "mV", "43", "009DC1DC", 0.0f, 0.0f, "", 0, "480D13DB", "", 0, 1.0f));
        allElements.add(new ECUParameter(44, chosenLanguage, 1, "Kühlwassertemperatur Rohwert", "Cooling Water Temperature raw value", "210C", 0, 0, 0, 0, 51, 5, 0.02f, 0.0f, "mV", "44", "4DD45140", 0.0f, 0.0f, "", 0, "BC8D4308", "", 0, 1.0f));
        // The float 0.0625f with unit "Nm" appears here and again on rows 150, 225, 312, 329 and
        // 364, whose labels name a driver request or torque. Every one of these rows passes 0.0f
        // as the second float.
        allElements.add(new ECUParameter(45, chosenLanguage, 1, "Fahrer Rohwert", "Driver Command raw value", "210C", 0, 0, 0, 0, 41, 5, 0.0625f, 0.0f, "Nm", "45", "29499DC1", 0.0f, 0.0f, "", 0, "BC236600", "", 0, 1.0f));
        allElements.add(new ECUParameter(46, chosenLanguage, 1, "Abgasdruck P3 Rohwert", "Exhaust Gas Pressure P3 raw value", "210C", 0, 0, 0, 0, 3, 5, 0.02f, 0.0f, "mV", "46", "0103D543", 0.0f, 0.0f, "", 0, "5C9377D7", "", 0, 1.0f));
        allElements.add(new ECUParameter(47, chosenLanguage, 1, "Abgastemperatur Post Cat Rohwert", "Exhaust Gas Temperature post Cat raw value", "210C", 0, 0, 0, 0, 7, 5, 0.02f, 0.0f, "mV", "47", "CA98B11C", 0.0f, 0.0f, "", 0, "D5388638", "", 0, 1.0f));
        // Row 48 is the one row in this run that does not use "mV". It passes 0.1f, -273.14f and
        // "°C", the same values as the converted temperature rows in the "2108" run, although its
        // label says raw value. The unit and floats are taken from each row, never from its label.
        allElements.add(new ECUParameter(48, chosenLanguage, 1, "Außenlufttemperatur Rohwert", "Exterior Air Temperature raw value", "210C", 0, 0, 0, 0, 15, 5, 0.1f, -273.14f, "°C", "48", "04B5C36A", 0.0f, 0.0f, "", 0, "4251D65D", "", 0, 1.0f));
        allElements.add(new ECUParameter(49, chosenLanguage, 1, "Kraftstofftemperatur Rohwert", "Fuel Temperature raw value", "210C", 0, 0, 0, 0, 21, 5, 0.02f, 0.0f, "mV", "49", "A8A8426B", 0.0f, 0.0f, "", 0, "439C6C5B", "", 0, 1.0f));
        allElements.add(new ECUParameter(50, chosenLanguage, 1, "Ansaugluftdruck P1 Rohwert", "Intake Air Pressure P1 raw value", "210C", 0, 0, 0, 0, 9, 5, 0.02f, 0.0f, "mV", "50", "0A983691", 0.0f, 0.0f, "", 0, "2CD5A926", "", 0, 1.0f));
        allElements.add(new ECUParameter(51, chosenLanguage, 1, "Ansauglufttemperatur T1 Rohwert", "Intake Air Temperature T1 raw value", "210C", 0, 0, 0, 0, 11, 5, 0.02f, 0.0f, "mV", "51", "53003C92", 0.0f, 0.0f, "", 0, "49811825", "", 0, 1.0f));
        allElements.add(new ECUParameter(52, chosenLanguage, 1, "Öltemperatur-Rohwert", "Oil Temperature raw value", "210C", 0, 0, 0, 0, 37, 5, 0.02f, 0.0f, "mV", "52", "09000988", 0.0f, 0.0f, "", 0, "72BDACD4", "", 0, 1.0f));
        allElements.add(new ECUParameter(53, chosenLanguage, 1, "Particule Filter Differenzdruck Rohwert", "Particule Filter Difference Pressure raw value", "210C", 0, 0, 0, 0, 39, 5, 0.02f, 0.0f, "mV", "53", "2C008C75", 0.0f, 0.0f, "", 0, "89618076", "", 0, 1.0f));
        allElements.add(new ECUParameter(54, chosenLanguage, 1, "Pedal Sensor 1 Rohwert", "Pedal Sensor 1 raw value", "210C", 0, 0, 0, 0, 43, 5, 0.02f, 0.0f, "mV", "54", "324B3509", 0.0f, 0.0f, "", 0, "A33B2A0D", "", 0, 1.0f));
        allElements.add(new ECUParameter(55, chosenLanguage, 1, "Pedalsensor 2 Rohwert", "Pedal Sensor 2 raw value", "210C", 0, 0, 0, 0, 45, 5, 0.02f, 0.0f, "mV", "55", "0A186BBB", 0.0f, 0.0f, "", 0, "885ABD07", "", 0, 1.0f));
        // Row 56 ends the "210C" run of 19 rows. Its first integer, 47, matches row 37, the "2108"
        // rail-pressure row, in the same way as the pairs noted at the start of this run.
        allElements.add(new ECUParameter(56, chosenLanguage, 1, "Raildruck Rohwert", "Rail Pressure raw value", "210C", 0, 0, 0, 0, 47, 5, 0.02f, 0.0f, "mV", "56", "05A0C5B9", 0.0f, 0.0f, "", 0, "935BCC0B", "", 0, 1.0f));
        // Rows 57 and 58 are the only rows with the request string "220163". Request strings from
        // here on are often six characters long instead of four. These two rows also use even
        // first integers (32 and 10), whereas every row above uses odd ones.
        allElements.add(new ECUParameter(57, chosenLanguage, 1, "Drehzahl", "Rotational Speed", "220163", 0, 0, 0, 0, 32, 5, 0.5f, 0.0f, "1/min", "57", "8C63045D", 0.0f, 0.0f, "", 0, "C6A1009D", "", 0, 1.0f));
        allElements.add(new ECUParameter(58, chosenLanguage, 1, "Lufttemperatur am HFM", "Air temperature at the HFM", "220163", 0, 0, 0, 0, 10, 5, 0.1f, -273.14f, "°C", "58", "A74413A0", 0.0f, 0.0f, "", 0, "848C10B4", "", 0, 1.0f));
        // Rows 59 to 93 share "220168". All their first integers are even numbers between 4 and
        // 84, and the rows do not follow that integer (82, 80, 78, 28, 72, ...). Code that walks
        // allElements in order therefore receives these rows in label order, not integer order.
        allElements.add(new ECUParameter(59, chosenLanguage, 1, "TV Ladedruckregelklappe (Abgasklappe)", "TV wastegate valve (exhaust valve)", "220168", 0, 0, 0, 0, 82, 5, 0.01f, 0.0f, "%", "59", "380780B3", 0.0f, 0.0f, "", 0, "06CC2C13", "", 0, 1.0f));
        allElements.add(new ECUParameter(60, chosenLanguage, 1, "TV Wastegate (ND-Stufe)", "TV wastegate (ND-stage)", "220168", 0, 0, 0, 0, 80, 5, 0.01f, 0.0f, "%", "60", "C048BA83", 0.0f, 0.0f, "", 0, "081D9ACA", "", 0, 1.0f));
        allElements.add(new ECUParameter(61, chosenLanguage, 1, "berechnete AGR-Rate", "calculated EGR rate", "220168", 0, 0, 0, 0, 78, 5, 0.01f, 0.0f, "%", "61", "2B25D02D", 0.0f, 0.0f, "", 0, "70D2221A", "", 0, 1.0f));
        // Row 62 repeats the labels of row 25, as noted there. Its digit string "370" is one of
        // several in this run that sit well above the running index, as "371", "372", "373" and
        // "374" do for rows 70, 81, 89 and 90.
        allElements.add(new ECUParameter(62, chosenLanguage, 1, "Abgaslambda berechnet", "Exhaust gas lambda calculated", "220168", 0, 0, 0, 0, 28, 5, 1.0f, 0.0f, "-", "370", "91D42618", 0.0f, 0.0f, "", 0, "924C0AC9", "", 0, 1.0f));
        allElements.add(new ECUParameter(63, chosenLanguage, 1, "Ladedruckregelung Einschaltdauer max.", "Boost pressure control duty cycle max.", "220168", 0, 0, 0, 0, 72, 5, 0.01f, 0.0f, "%", "63", "1C2ADB08", 0.0f, 0.0f, "", 0, "B74A377C", "", 0, 1.0f));
        allElements.add(new ECUParameter(64, chosenLanguage, 1, "Ladedruckregelung Tastverhältnis min.", "Boost pressure control duty cycle min.", "220168", 0, 0, 0, 0, 74, 5, 0.01f, 0.0f, "%", "64", "7C861008", 0.0f, 0.0f, "", 0, "C5582995", "", 0, 1.0f));
        allElements.add(new ECUParameter(65, chosenLanguage, 1, "Eingang Splitting", "splitting input", "220168", 0, 0, 0, 0, 76, 5, 0.01f, 0.0f, "%", "65", "5C368347", 0.0f, 0.0f, "", 0, "9B283910", "", 0, 1.0f));
        allElements.add(new ECUParameter(66, chosenLanguage, 1, "Linearisierte Abgastemperatur Post Nox", "Linearized exhaust gas temperature post Nox", "220168", 0, 0, 0, 0, 8, 5, 0.1f, -273.14f, "°C", "66", "125D9237", 0.0f, 0.0f, "", 0, "439D32D4", "", 0, 1.0f));
        allElements.add(new ECUParameter(67, chosenLanguage, 1, "Druck am HFM", "Pressure at HFM", "220168", 0, 0, 0, 0, 10, 5, 0.1f, 0.0f, "bar", "67", "8097B791", 0.0f, 0.0f, "", 0, "50C74299", "", 0, 1.0f));
        // Row 68 passes "mg/Hub" with 0.01f, the same unit and float as rows 16 and 115. Its
        // request string and first integer differ: "220168" with 34, against "2108" with 31.
        allElements.add(new ECUParameter(68, chosenLanguage, 1, "Luftmasse", "Air mass", "220168", 0, 0, 0, 0, 34, 5, 0.01f, 0.0f, "mg/Hub", "68", "B2A0C66C", 0.0f, 0.0f, "", 0, "6D5DBB0B", "", 0, 1.0f));
        allElements.add(new ECUParameter(69, chosenLanguage, 1, "Atmosphärendruck rohwert", "Atmospheric pressure raw value", "220168", 0, 0, 0, 0, 14, 5, 0.1f, 0.0f, "bar", "69", "36A0B4CB", 0.0f, 0.0f, "", 0, "81076AC0", "", 0, 1.0f));
        allElements.add(new ECUParameter(70, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "220168", 0, 0, 0, 0, 18, 5, 0.02f, 0.0f, "V", "371", "5DD9B961", 0.0f, 0.0f, "", 0, "B9B60777", "", 0, 1.0f));
        allElements.add(new ECUParameter(71, chosenLanguage, 1, "Ladedruck", "Charge pressure", "220168", 0, 0, 0, 0, 24, 5, 0.1f, 0.0f, "bar", "71", "D3B074B1", 0.0f, 0.0f, "", 0, "A3C60000", "", 0, 1.0f));
        allElements.add(new ECUParameter(72, chosenLanguage, 1, "Kühlmitteltemperatur", "Coolant temperature", "220168", 0, 0, 0, 0, 54, 5, 0.1f, -273.14f, "°C", "72", "1B387407", 0.0f, 0.0f, "", 0, "D755A928", "", 0, 1.0f));
        allElements.add(new ECUParameter(73, chosenLanguage, 1, "Wert zwischen Zylinder-Temperatursensor", "Value between cylinders temperature sensor", "220168", 0, 0, 0, 0, 52, 5, 0.1f, -273.14f, "°C", "73", "2915C034", 0.0f, 0.0f, "", 0, "78B400A0", "", 0, 1.0f));
        allElements.add(new ECUParameter(74, chosenLanguage, 1, "Partikelfilter Differenz-Drucksensor", "particle filter difference pressure sensor", "220168", 0, 0, 0, 0, 42, 5, 0.1f, 0.0f, "bar", "74", "9AB7C2D8", 0.0f, 0.0f, "", 0, "70283D87", "", 0, 1.0f));
        allElements.add(new ECUParameter(75, chosenLanguage, 1, "Tastverhältnis AGR-Ventil Rückgabewert", "Duty EGR valve return value", "220168", 0, 0, 0, 0, 66, 5, 0.01f, 0.0f, "%", "75", "60C815CA", 0.0f, 0.0f, "", 0, "459B86C6", "", 0, 1.0f));
        allElements.add(new ECUParameter(76, chosenLanguage, 1, "Außentemperatur", "Exterior temperature", "220168", 0, 0, 0, 0, 16, 5, 0.1f, -273.14f, "°C", "76", "80142A19", 0.0f, 0.0f, "", 0, "A58D5260", "", 0, 1.0f));
        allElements.add(new ECUParameter(77, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel temperature", "220168", 0, 0, 0, 0, 22, 5, 0.1f, -273.14f, "°C", "77", "40791A90", 0.0f, 0.0f, "", 0, "A0013AC4", "", 0, 1.0f));
        allElements.add(new ECUParameter(78, chosenLanguage, 1, "Linearisierte Abgastemperatur vor Nox", "Linearized exhaust gas temperature pre Nox", "220168", 0, 0, 0, 0, 6, 5, 0.1f, -273.14f, "°C", "78", "4A4B2C12", 0.0f, 0.0f, "", 0, "69C82C77", "", 0, 1.0f));
        allElements.add(new ECUParameter(79, chosenLanguage, 1, "Lufttemperatur am HFM", "Air temperature at the HFM", "220168", 0, 0, 0, 0, 12, 5, 0.1f, -273.14f, "°C", "79", "4016D026", 0.0f, 0.0f, "", 0, "404D277D", "", 0, 1.0f));
        // Row 80 uses the same 0.315f and "mm" as row 30, and row 81 uses "-" with 1.0f, like the
        // other oil-quality rows. Rows for the same quantity under different request strings
        // therefore stay consistent in unit and floats here, although their integers differ.
        allElements.add(new ECUParameter(80, chosenLanguage, 1, "Ölstandswert", "Oil level value", "220168", 0, 0, 0, 0, 38, 5, 0.315f, 0.0f, "mm", "80", "620112B8", 0.0f, 0.0f, "", 0, "00410B96", "", 0, 1.0f));
        allElements.add(new ECUParameter(81, chosenLanguage, 1, "Ölqualitätswert", "Oil quality value", "220168", 0, 0, 0, 0, 36, 5, 1.0f, 0.0f, "-", "372", "DD1B9046", 0.0f, 0.0f, "", 0, "7903538D", "", 0, 1.0f));
        allElements.add(new ECUParameter(82, chosenLanguage, 1, "Öltemperatur", "Oil temperature", "220168", 0, 0, 0, 0, 40, 5, 0.1f, -273.14f, "°C", "82", "749CC302", 0.0f, 0.0f, "", 0, "0039078C", "", 0, 1.0f));
        allElements.add(new ECUParameter(83, chosenLanguage, 1, "Abgasdruck vor Turbine p3", "Exhaust gas pressure before turbine p3", "220168", 0, 0, 0, 0, 4, 5, 0.1f, 0.0f, "bar", "83", "B7AB47A4", 0.0f, 0.0f, "", 0, "D81DC9B0", "", 0, 1.0f));
        allElements.add(new ECUParameter(84, chosenLanguage, 1, "Pedalwert", "pedal value", "220168", 0, 0, 0, 0, 44, 5, 0.01f, 0.0f, "%", "84", "05439077", 0.0f, 0.0f, "", 0, "DBB02002", "", 0, 1.0f));
        allElements.add(new ECUParameter(85, chosenLanguage, 1, "Raildruck Istwert", "Rail pressure actual value", "220168", 0, 0, 0, 0, 50, 5, 0.1f, 0.0f, "bar", "85", "6943B168", 0.0f, 0.0f, "", 0, "19DD0406", "", 0, 1.0f));
        allElements.add(new ECUParameter(86, chosenLanguage, 1, "EKAS Stellung Rückgabewert", "EKAS position Return Value", "220168", 0, 0, 0, 0, 70, 5, 0.01f, 0.0f, "%", "86", "870D340B", 0.0f, 0.0f, "", 0, "626121DA", "", 0, 1.0f));
        allElements.add(new ECUParameter(87, chosenLanguage, 1, "Ladelufttemperatur vor Drosselklappe", "Charge air temperature before throttle", "220168", 0, 0, 0, 0, 26, 5, 0.1f, -273.14f, "°C", "87", "350D5109", 0.0f, 0.0f, "", 0, "7062BD00", "", 0, 1.0f));
        allElements.add(new ECUParameter(88, chosenLanguage, 1, "Ansaugluft Feedback Tastverhältnis", "Intake air feedback duty cycle", "220168", 0, 0, 0, 0, 68, 5, 0.01f, 0.0f, "%", "88", "8C1DC969", 0.0f, 0.0f, "", 0, "DD4CD3D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(89, chosenLanguage, 1, "Wraf 1 lambda", "WRAF 1 lambda", "220168", 0, 0, 0, 0, 30, 5, 1.0f, 0.0f, "-", "373", "BD3DC35B", 0.0f, 0.0f, "", 0, "0DA7538C", "", 0, 1.0f));
        allElements.add(new ECUParameter(90, chosenLanguage, 1, "Wraf 2 lambda", "WRAF 2 lambda", "220168", 0, 0, 0, 0, 32, 5, 1.0f, 0.0f, "-", "374", "90A38655", 0.0f, 0.0f, "", 0, "D4A30AD6", "", 0, 1.0f));
        allElements.add(new ECUParameter(91, chosenLanguage, 1, "Intake air pressure P1", "Intake air pressure P1", "220168", 0, 0, 0, 0, 84, 5, 0.1f, 0.0f, "bar", "91", "A7326039", 0.0f, 0.0f, "", 0, "375B4B65", "", 0, 1.0f));
        allElements.add(new ECUParameter(92, chosenLanguage, 1, "Pedalwert Poti 1", "Pedal value Poti 1", "220168", 0, 0, 0, 0, 46, 5, 0.01f, 0.0f, "%", "92", "405833A5", 0.0f, 0.0f, "", 0, "14005795", "", 0, 1.0f));
        // Row 93 ends the "220168" run, 35 rows from 59 to 93. Across the run the first integer
        // reaches 84 at row 91, the highest value in any run so far.
        allElements.add(new ECUParameter(93, chosenLanguage, 1, "Pedalwert Poti2", "Pedal value Poti2", "220168", 0, 0, 0, 0, 48, 5, 0.01f, 0.0f, "%", "93", "72360446", 0.0f, 0.0f, "", 0, "8B609458", "", 0, 1.0f));
        // Rows 94, 95 and 96 each have a request string of their own ("225017", "222011",
        // "226167"). Where other rows have a digit string, they carry the text "NO ID FOUND".
        // Integer.parseInt on that argument would throw NumberFormatException for these three rows
        // only, so any numeric use of it has to expect text.
        allElements.add(new ECUParameter(94, chosenLanguage, 1, "Motordrehzahl", "Engine Speed", "225017", 0, 0, 0, 0, 4, 5, 0.5f, 0.0f, "1/min", "NO ID FOUND", "011D0A40", 0.0f, 0.0f, "", 0, "B363DDB2", "", 0, 1.0f));
        // Row 95 passes 0.78431374f and -40.0f, and row 96 passes 0.25f and -50.0f. Both pairs
        // differ from the 0.1f and -273.14f used by most "°C" rows. The second float is not
        // constant across temperature rows, so it cannot be assumed from the unit.
        allElements.add(new ECUParameter(95, chosenLanguage, 1, "Öltemperatur", "Oil temperature", "222011", 0, 0, 0, 0, 4, 5, 0.78431374f, -40.0f, "°C", "NO ID FOUND", "0289A879", 0.0f, 0.0f, "", 0, "5132753B", "", 0, 1.0f));
        allElements.add(new ECUParameter(96, chosenLanguage, 1, "Batterie Temperatur", "Battery Temperature", "226167", 0, 0, 0, 0, 4, 5, 0.25f, -50.0f, "°C", "NO ID FOUND", "6053C0BB", 0.0f, 0.0f, "", 0, "A3308B45", "", 0, 1.0f));
        // Row 97 starts a second "2105" run, so rows for one request string are not contiguous.
        // "2105" occurs in rows 0 to 15, 97 to 112 and 171 to 180, and again in row 378. Inserting
        // a statement anywhere would shift every later list position by one, and the later first
        // arguments would then no longer equal their positions.
        allElements.add(new ECUParameter(97, chosenLanguage, 1, "Ansauglufttemperatur T1", "Intake T1", "2105", 0, 0, 0, 0, 5, 5, 0.1f, -273.14f, "°C", "94", "097A8879", 0.0f, 0.0f, "", 0, "071DC0A0", "", 0, 1.0f));
        allElements.add(new ECUParameter(98, chosenLanguage, 1, "Fahrpedalsensor", "Accelerator pedal sensor", "2105", 0, 0, 0, 0, 22, 5, 0.01f, 0.0f, "%", "95", "0045D001", 0.0f, 0.0f, "", 0, "45A43AA3", "", 0, 1.0f));
        // Pressure rows in this run give "hPa" with 1.0f and 0.0f. Rows 1 and 20 give "Bar" with
        // 0.1f for the same labels. Unit and floats always come from the same statement, so a
        // change of unit on one row needs a matching change of floats in that statement.
        allElements.add(new ECUParameter(99, chosenLanguage, 1, "Ladedruck P2", "Boost pressure P2", "2105", 0, 0, 0, 0, 14, 5, 1.0f, 0.0f, "hPa", "96", "39498C2B", 0.0f, 0.0f, "", 0, "1346AD07", "", 0, 1.0f));
        allElements.add(new ECUParameter(100, chosenLanguage, 1, "Kühlwassertemperatur", "Cooling water temperature", "2105", 0, 0, 0, 0, 28, 5, 0.1f, -273.14f, "°C", "97", "424425B4", 0.0f, 0.0f, "", 0, "1B31C723", "", 0, 1.0f));
        // Row 101 has the same German label and request string as row 5 but a different first
        // integer (32 against 33) and a different first float (1.0f against 0.5f). The label and
        // request string together still do not identify a single row; only the index does.
        allElements.add(new ECUParameter(101, chosenLanguage, 1, "Motordrehzahl", "Engine speed", "2105", 0, 0, 0, 0, 32, 5, 1.0f, 0.0f, "1/min", "375", "96430439", 0.0f, 0.0f, "", 0, "34263AC8", "", 0, 1.0f));
        allElements.add(new ECUParameter(102, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel temperature", "2105", 0, 0, 0, 0, 12, 5, 0.1f, -273.14f, "°C", "99", "B98B75CB", 0.0f, 0.0f, "", 0, "9BDB981B", "", 0, 1.0f));
        // This is the first row whose second integer is 2 instead of 5. The values that integer
        // takes in this catalogue are 2, 5 and 10. Value 2 appears on gear, status and several
        // temperature rows. Value 10 appears on rows 293, 295, 302, 344, 366, 381 and 383.
        allElements.add(new ECUParameter(103, chosenLanguage, 1, "Aktueller Gang", "Current gear", "2105", 0, 0, 0, 0, 11, 2, 1.0f, 0.0f, "-", "376", "92061576", 0.0f, 0.0f, "", 0, "BDBC4A16", "", 0, 1.0f));
        allElements.add(new ECUParameter(104, chosenLanguage, 1, "Ladelufttemperatur T2", "Charge air temperature T2", "2105", 0, 0, 0, 0, 18, 5, 0.1f, -273.14f, "°C", "101", "196C2501", 0.0f, 0.0f, "", 0, "67367074", "", 0, 1.0f));
        // This unit text reads "mm^3/Hub", while row 0, with a similar label and the same request
        // string, reads "mg/Hub". Unit strings are free text taken as written, including the
        // caret, so they are not a fixed set of values.
        allElements.add(new ECUParameter(105, chosenLanguage, 1, "Aktuelle Einspritzmenge", "Current injection quantity", "2105", 0, 0, 0, 0, 3, 5, 0.01f, 0.0f, "mm^3/Hub", "102", "9CB20A00", 0.0f, 0.0f, "", 0, "7600D017", "", 0, 1.0f));
        allElements.add(new ECUParameter(106, chosenLanguage, 1, "Zumesseinheit Hochdruckpumpe", "Metering high-pressure pump", "2105", 0, 0, 0, 0, 30, 5, 0.01f, 0.0f, "%", "103", "03260006", 0.0f, 0.0f, "", 0, "1D3C8703", "", 0, 1.0f));
        allElements.add(new ECUParameter(107, chosenLanguage, 1, "Motoröltemperatur", "Engine oil temperature", "2105", 0, 0, 0, 0, 20, 5, 0.1f, -273.14f, "°C", "104", "2D04920A", 0.0f, 0.0f, "", 0, "000A5100", "", 0, 1.0f));
        allElements.add(new ECUParameter(108, chosenLanguage, 1, "Ladedrucksteller", "Boost pressure adjuster", "2105", 0, 0, 0, 0, 16, 5, 0.01f, 0.0f, "%", "105", "10153095", 0.0f, 0.0f, "", 0, "0661A08B", "", 0, 1.0f));
        allElements.add(new ECUParameter(109, chosenLanguage, 1, "Raildrucksteller", "Rail pressure adjuster", "2105", 0, 0, 0, 0, 7, 5, 0.01f, 0.0f, "%", "106", "B560B221", 0.0f, 0.0f, "", 0, "01105088", "", 0, 1.0f));
        allElements.add(new ECUParameter(110, chosenLanguage, 1, "Raildruck", "Rail pressure", "2105", 0, 0, 0, 0, 24, 5, 0.1f, 0.0f, "bar", "107", "C1580002", 0.0f, 0.0f, "", 0, "BDDC2CB9", "", 0, 1.0f));
        allElements.add(new ECUParameter(111, chosenLanguage, 1, "Raildruck-Sollwert", "Rail pressure target value", "2105", 0, 0, 0, 0, 26, 5, 0.1f, 0.0f, "bar", "108", "14655700", 0.0f, 0.0f, "", 0, "D9252297", "", 0, 1.0f));
        allElements.add(new ECUParameter(112, chosenLanguage, 1, "Fahrzeuggeschwindigkeit", "Vehicle speed", "2105", 0, 0, 0, 0, 9, 5, 1.0f, 0.0f, "km/h", "109", "786C8905", 0.0f, 0.0f, "", 0, "0B23AA90", "", 0, 1.0f));
        // Rows 113 to 142 form the second "2108" run. The first integers reach 61 here, with rows
        // 113 and 114 at 59 and 61. Rows 113 and 114 pass "kg/h" with 0.1f, a unit that occurs in
        // none of the rows above this run.
        allElements.add(new ECUParameter(113, chosenLanguage, 1, "Luftmassenwert nach Pulsationskorrektur (sensor 1)", "Air mass value after pulse correction (sensor 1)", "2108", 0, 0, 0, 0, 59, 5, 0.1f, 0.0f, "kg/h", "110", "7C424AD1", 0.0f, 0.0f, "", 0, "18700192", "", 0, 1.0f));
        allElements.add(new ECUParameter(114, chosenLanguage, 1, "Luftmassenwert nach Pulsationskorrektur (sensor 2)", "Air mass value after pulse correction (sensor 2)", "2108", 0, 0, 0, 0, 61, 5, 0.1f, 0.0f, "kg/h", "111", "9565B844", 0.0f, 0.0f, "", 0, "31300DA5", "", 0, 1.0f));
        allElements.add(new ECUParameter(115, chosenLanguage, 1, "Luftmasse", "Air mass", "2108", 0, 0, 0, 0, 31, 5, 0.01f, 0.0f, "mg/Hub", "112", "964090A8", 0.0f, 0.0f, "", 0, "C07CD340", "", 0, 1.0f));
        allElements.add(new ECUParameter(116, chosenLanguage, 1, "Lufttemperatur vom HFM Sensor", "Air temperature of HFM sensor", "2108", 0, 0, 0, 0, 55, 5, 0.1f, -273.14f, "°C", "113", "990B7546", 0.0f, 0.0f, "", 0, "B082C1D1", "", 0, 1.0f));
        allElements.add(new ECUParameter(117, chosenLanguage, 1, "Lufttemperatur vom HFM Sensor 2", "Air temperature of HFM sensor 2", "2108", 0, 0, 0, 0, 57, 5, 0.1f, -273.14f, "°C", "114", "DC0A6C3C", 0.0f, 0.0f, "", 0, "D24C1167", "", 0, 1.0f));
        allElements.add(new ECUParameter(118, chosenLanguage, 1, "Ansauglufttemperatur T1", "Intake air temperature T1", "2108", 0, 0, 0, 0, 11, 5, 0.1f, -273.14f, "°C", "115", "26829BC1", 0.0f, 0.0f, "", 0, "69676DD9", "", 0, 1.0f));
        allElements.add(new ECUParameter(119, chosenLanguage, 1, "Fahrpedalsensor", "Accelerator pedal sensor", "2108", 0, 0, 0, 0, 41, 5, 0.01f, 0.0f, "%", "116", "18B69D17", 0.0f, 0.0f, "", 0, "A13917CD", "", 0, 1.0f));
        allElements.add(new ECUParameter(120, chosenLanguage, 1, "Fahrpedalsensor (Sensor 1)", "Accelerator pedal sensor (sensor 1)", "2108", 0, 0, 0, 0, 43, 5, 0.01f, 0.0f, "%", "117", "0D3437BA", 0.0f, 0.0f, "", 0, "83005005", "", 0, 1.0f));
        allElements.add(new ECUParameter(121, chosenLanguage, 1, "Fahrpedalsensor (Sensor 2)", "Accelerator pedal sensor (sensor 2)", "2108", 0, 0, 0, 0, 45, 5, 0.01f, 0.0f, "%", "118", "68CB503A", 0.0f, 0.0f, "", 0, "B08CD05B", "", 0, 1.0f));
        // Row 122 gives atmospheric pressure in "hPa" with 1.0f. Row 17, under the same request
        // string "2108" and the same first integer 13, gives it in "Bar" with 0.1f. The request
        // string and first integer together therefore also repeat between rows with different
        // units.
        allElements.add(new ECUParameter(122, chosenLanguage, 1, "Atmosphärendruck", "Atmospheric pressure", "2108", 0, 0, 0, 0, 13, 5, 1.0f, 0.0f, "hPa", "119", "B60251BA", 0.0f, 0.0f, "", 0, "ABA901B0", "", 0, 1.0f));
        allElements.add(new ECUParameter(123, chosenLanguage, 1, "Ladedruck P2", "Boost pressure P2", "2108", 0, 0, 0, 0, 23, 5, 1.0f, 0.0f, "hPa", "120", "903C9952", 0.0f, 0.0f, "", 0, "A19A0497", "", 0, 1.0f));
        allElements.add(new ECUParameter(124, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "2108", 0, 0, 0, 0, 17, 5, 0.02f, 0.0f, "V", "377", "DD30D4A8", 0.0f, 0.0f, "", 0, "79A26A30", "", 0, 1.0f));
        allElements.add(new ECUParameter(125, chosenLanguage, 1, "Kühlwassertemperatur", "Cooling water temperature", "2108", 0, 0, 0, 0, 51, 5, 0.1f, -273.14f, "°C", "122", "21176640", 0.0f, 0.0f, "", 0, "07006075", "", 0, 1.0f));
        allElements.add(new ECUParameter(126, chosenLanguage, 1, "Motorstegtemperatur", "Motor temperature", "2108", 0, 0, 0, 0, 49, 5, 0.1f, -273.14f, "°C", "123", "A0103058", 0.0f, 0.0f, "", 0, "6C69908B", "", 0, 1.0f));
        allElements.add(new ECUParameter(127, chosenLanguage, 1, "Außenlufttemperatur", "Outside air temperature", "2108", 0, 0, 0, 0, 15, 5, 0.1f, -273.14f, "°C", "124", "80A9BBAA", 0.0f, 0.0f, "", 0, "24091BAC", "", 0, 1.0f));
        allElements.add(new ECUParameter(128, chosenLanguage, 1, "Steuergerät Innentemperatur", "Controller internal temperature", "2108", 0, 0, 0, 0, 53, 5, 0.1f, -273.14f, "°C", "125", "0AD11D62", 0.0f, 0.0f, "", 0, "D9DB4806", "", 0, 1.0f));
        // Row 129 repeats the first integer 3 and the request string "2108" of row 23. This time
        // the unit is "hPa" with 1.0f instead of "Bar" with 0.1f, a second example of the pattern
        // noted at row 122.
        allElements.add(new ECUParameter(129, chosenLanguage, 1, "Abgasdruck P3", "Exhaust gas pressure P3", "2108", 0, 0, 0, 0, 3, 5, 1.0f, 0.0f, "hPa", "126", "5B81C68B", 0.0f, 0.0f, "", 0, "0AC6B536", "", 0, 1.0f));
        allElements.add(new ECUParameter(130, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel temperature", "2108", 0, 0, 0, 0, 21, 5, 0.1f, -273.14f, "°C", "127", "450C8A0A", 0.0f, 0.0f, "", 0, "00007D53", "", 0, 1.0f));
        allElements.add(new ECUParameter(131, chosenLanguage, 1, "Kraftstoffniederdruck", "Fuel low-pressure", "2108", 0, 0, 0, 0, 19, 5, 1.0f, 0.0f, "hPa", "128", "2AAC8C78", 0.0f, 0.0f, "", 0, "3D858596", "", 0, 1.0f));
        allElements.add(new ECUParameter(132, chosenLanguage, 1, "Ladelufttemperatur T2", "Charge air temperature T2", "2108", 0, 0, 0, 0, 25, 5, 0.1f, -273.14f, "°C", "129", "109C0A0B", 0.0f, 0.0f, "", 0, "14C34960", "", 0, 1.0f));
        allElements.add(new ECUParameter(133, chosenLanguage, 1, "Ansaugluftdruck P1", "Intake air pressure P1", "2108", 0, 0, 0, 0, 9, 5, 1.0f, 0.0f, "hPa", "130", "509BDB56", 0.0f, 0.0f, "", 0, "31554503", "", 0, 1.0f));
        // Rows 134 and 135 are lambda rows using "-" with 1.0f. Their digit strings, "378" and
        // "379", follow the sequence of higher values seen on rows 81, 89 and 90, not their own
        // indexes.
        allElements.add(new ECUParameter(134, chosenLanguage, 1, "Lambda vor Kat", "Lambda before Kat", "2108", 0, 0, 0, 0, 27, 5, 1.0f, 0.0f, "-", "378", "9B008919", 0.0f, 0.0f, "", 0, "A9C39383", "", 0, 1.0f));
        allElements.add(new ECUParameter(135, chosenLanguage, 1, "Lambda nach Kat", "Lambda after Kat", "2108", 0, 0, 0, 0, 29, 5, 1.0f, 0.0f, "-", "379", "995D00DB", 0.0f, 0.0f, "", 0, "34853154", "", 0, 1.0f));
        allElements.add(new ECUParameter(136, chosenLanguage, 1, "Abgastemperatur vor Kat", "Exhaust gas temperature before cat", "2108", 0, 0, 0, 0, 5, 5, 0.1f, -273.14f, "°C", "133", "6D7310B0", 0.0f, 0.0f, "", 0, "30B98492", "", 0, 1.0f));
        allElements.add(new ECUParameter(137, chosenLanguage, 1, "Abgastemperatur nach Kat", "Exhaust gas temperature after Kat", "2108", 0, 0, 0, 0, 7, 5, 0.1f, -273.14f, "°C", "134", "5B50B0D2", 0.0f, 0.0f, "", 0, "AA62334D", "", 0, 1.0f));
        allElements.add(new ECUParameter(138, chosenLanguage, 1, "Motorölstand", "Engine oil level", "2108", 0, 0, 0, 0, 35, 5, 0.315f, 0.0f, "mm", "135", "035668B5", 0.0f, 0.0f, "", 0, "DB25295D", "", 0, 1.0f));
        allElements.add(new ECUParameter(139, chosenLanguage, 1, "Motorölqualität", "Engine oil quality", "2108", 0, 0, 0, 0, 33, 5, 1.0f, 0.0f, "-", "136", "2AC0673B", 0.0f, 0.0f, "", 0, "593A653A", "", 0, 1.0f));
        allElements.add(new ECUParameter(140, chosenLanguage, 1, "Motoröltemperatur", "Engine oil temperature", "2108", 0, 0, 0, 0, 37, 5, 0.1f, -273.14f, "°C", "137", "DBB79C01", 0.0f, 0.0f, "", 0, "80046A80", "", 0, 1.0f));
        allElements.add(new ECUParameter(141, chosenLanguage, 1, "Partikelfilter Differenzdruck", "Particle filter pressure difference", "2108", 0, 0, 0, 0, 39, 5, 1.0f, 0.0f, "hPa", "138", "983BC182", 0.0f, 0.0f, "", 0, "8040B31D", "", 0, 1.0f));
        // Row 142 ends the second "2108" run, 30 rows long. It passes rail pressure in "bar" with
        // 0.1f under the first integer 47, the same values as row 37 from the first run.
        allElements.add(new ECUParameter(142, chosenLanguage, 1, "Raildruck", "Rail pressure", "2108", 0, 0, 0, 0, 47, 5, 0.1f, 0.0f, "bar", "139", "AC448023", 0.0f, 0.0f, "", 0, "8CB5660A", "", 0, 1.0f));
        // Rows 143 and 144 carry air-temperature labels but pass 0.01f, 0.0f and "%". Rows 145 and
        // 146 pass 0.976f with the unit text "us". The unit and floats are stated per row and are
        // never derived from the label.
        allElements.add(new ECUParameter(143, chosenLanguage, 1, "Ansauglufttemperatur T1 HFM6 Sensor links", "Intake air temperature T1 HFM6 sensor left", "210C", 0, 0, 0, 0, 11, 5, 0.01f, 0.0f, "%", "140", "25852800", 0.0f, 0.0f, "", 0, "C1BB6581", "", 0, 1.0f));
        allElements.add(new ECUParameter(144, chosenLanguage, 1, "Ansauglufttemperatur T1 HFM6 Sensor rechts", "Intake air temperature T1 HFM6 sensor right", "210C", 0, 0, 0, 0, 13, 5, 0.01f, 0.0f, "%", "141", "C8CB5003", 0.0f, 0.0f, "", 0, "67A62479", "", 0, 1.0f));
        // 0.976f also appears on rows 146, 218 and 219, always with "us" and 0.0f. The first
        // integers of these four rows are 35, 37, 49 and 51, in two separate "210C" runs.
        allElements.add(new ECUParameter(145, chosenLanguage, 1, "Luftmasse HFM6 Sensor links Rohwert", "Air mass sensor HFM6 left raw value", "210C", 0, 0, 0, 0, 35, 5, 0.976f, 0.0f, "us", "142", "5648466B", 0.0f, 0.0f, "", 0, "D1324876", "", 0, 1.0f));
        allElements.add(new ECUParameter(146, chosenLanguage, 1, "Luftmasse HFM6 Sensor rechts Rohwert", "Air mass sensor HFM6 right raw value", "210C", 0, 0, 0, 0, 37, 5, 0.976f, 0.0f, "us", "143", "000C1647", 0.0f, 0.0f, "", 0, "01169DAC", "", 0, 1.0f));
        allElements.add(new ECUParameter(147, chosenLanguage, 1, "Fahrpedalsensor (Sensor 1) Rohwert", "Accelerator pedal sensor (sensor 1) raw value", "210C", 0, 0, 0, 0, 47, 5, 0.02f, 0.0f, "mV", "144", "AB04467B", 0.0f, 0.0f, "", 0, "219C6587", "", 0, 1.0f));
        allElements.add(new ECUParameter(148, chosenLanguage, 1, "Fahrpedalsensor (Sensor 2) Rohwert", "Accelerator pedal sensor (sensor 2) raw value", "210C", 0, 0, 0, 0, 49, 5, 0.02f, 0.0f, "mV", "145", "86D609C6", 0.0f, 0.0f, "", 0, "DA24D191", "", 0, 1.0f));
        allElements.add(new ECUParameter(149, chosenLanguage, 1, "Atmosphärendruck Rohwert", "Atmospheric pressure raw value", "210C", 0, 0, 0, 0, 15, 5, 0.02f, 0.0f, "mV", "146", "BAD643A3", 0.0f, 0.0f, "", 0, "136CC700", "", 0, 1.0f));
        allElements.add(new ECUParameter(150, chosenLanguage, 1, "Fahrerwunsch Rohwert", "Driver request raw value", "210C", 0, 0, 0, 0, 21, 5, 0.0625f, 0.0f, "Nm", "147", "1CC64C86", 0.0f, 0.0f, "", 0, "003D15B8", "", 0, 1.0f));
        allElements.add(new ECUParameter(151, chosenLanguage, 1, "Ladedruck P2 Rohwert", "Boost pressure P2 raw value", "210C", 0, 0, 0, 0, 27, 5, 0.02f, 0.0f, "mV", "148", "346D36D6", 0.0f, 0.0f, "", 0, "40B10974", "", 0, 1.0f));
        allElements.add(new ECUParameter(152, chosenLanguage, 1, "Batteriespannung Rohwert", "Battery voltage raw value", "210C", 0, 0, 0, 0, 19, 5, 0.02f, 0.0f, "mV", "149", "2930BD0C", 0.0f, 0.0f, "", 0, "7093163A", "", 0, 1.0f));
        allElements.add(new ECUParameter(153, chosenLanguage, 1, "Kühlwassertemperatur Rohwert", "Cooling water temperature raw value", "210C", 0, 0, 0, 0, 55, 5, 0.02f, 0.0f, "mV", "150", "505020CA", 0.0f, 0.0f, "", 0, "3036C5CC", "", 0, 1.0f));
        allElements.add(new ECUParameter(154, chosenLanguage, 1, "Motorstegtemperatur Rohwert", "Motor temperature raw value", "210C", 0, 0, 0, 0, 53, 5, 0.02f, 0.0f, "mV", "151", "4A136513", 0.0f, 0.0f, "", 0, "BD81DD80", "", 0, 1.0f));
        allElements.add(new ECUParameter(155, chosenLanguage, 1, "Außenlufttemperatur Rohwert", "Outside air temperature raw value", "210C", 0, 0, 0, 0, 17, 5, 0.02f, 0.0f, "mV", "152", "B1091A40", 0.0f, 0.0f, "", 0, "84AA759A", "", 0, 1.0f));
        allElements.add(new ECUParameter(156, chosenLanguage, 1, "Steuergerät Innentemperatur", "Controller internal temperature", "210C", 0, 0, 0, 0, 57, 5, 0.02f, 0.0f, "mV", "153", "D6CB0C8C", 0.0f, 0.0f, "", 0, "3845A99B", "", 0, 1.0f));
        allElements.add(new ECUParameter(157, chosenLanguage, 1, "Abgasdruck P3 Rohwert", "Exhaust gas pressure P3 raw value", "210C", 0, 0, 0, 0, 3, 5, 0.02f, 0.0f, "mV", "154", "19A02209", 0.0f, 0.0f, "", 0, "00B07464", "", 0, 1.0f));
        allElements.add(new ECUParameter(158, chosenLanguage, 1, "Kraftstofftemperatur Rohwert", "Fuel temperature raw value", "210C", 0, 0, 0, 0, 25, 5, 0.02f, 0.0f, "mV", "155", "ABC60232", 0.0f, 0.0f, "", 0, "40218027", "", 0, 1.0f));
        allElements.add(new ECUParameter(159, chosenLanguage, 1, "Kraftstoffniederdruck Rohwert", "Fuel low pressure raw value", "210C", 0, 0, 0, 0, 23, 5, 0.02f, 0.0f, "mV", "156", "B6B949BD", 0.0f, 0.0f, "", 0, "41910B10", "", 0, 1.0f));
        allElements.add(new ECUParameter(160, chosenLanguage, 1, "Ladelufttemperatur T2 Rohwert", "Charge air temperature T2 raw value", "210C", 0, 0, 0, 0, 29, 5, 0.02f, 0.0f, "mV", "157", "30507AB9", 0.0f, 0.0f, "", 0, "68704BD8", "", 0, 1.0f));
        allElements.add(new ECUParameter(161, chosenLanguage, 1, "Ansaugluftdruck P1 Rohwert", "Intake air pressure P1 raw value", "210C", 0, 0, 0, 0, 9, 5, 0.02f, 0.0f, "mV", "158", "59777B61", 0.0f, 0.0f, "", 0, "A87D0973", "", 0, 1.0f));
        allElements.add(new ECUParameter(162, chosenLanguage, 1, "Lambda vor Kat Rohwert", "Lambda before Kat raw value", "210C", 0, 0, 0, 0, 31, 5, 0.02f, 0.0f, "mV", "159", "B5866627", 0.0f, 0.0f, "", 0, "44721AB4", "", 0, 1.0f));
        allElements.add(new ECUParameter(163, chosenLanguage, 1, "Lambda nach Kat Rohwert", "Lambda after Kat raw value", "210C", 0, 0, 0, 0, 33, 5, 0.02f, 0.0f, "mV", "160", "6702C605", 0.0f, 0.0f, "", 0, "94969445", "", 0, 1.0f));
        // Inside this mostly "mV" run, row 164 passes 0.315f and "mm", and row 165 passes 0.1f,
        // -273.14f and "°C". Membership in a raw-value run therefore does not fix the unit of
        // every row in it.
        allElements.add(new ECUParameter(164, chosenLanguage, 1, "Motorölstand Rohwert", "Engine oil level raw value", "210C", 0, 0, 0, 0, 41, 5, 0.315f, 0.0f, "mm", "161", "2BA88B05", 0.0f, 0.0f, "", 0, "5566D573", "", 0, 1.0f));
        allElements.add(new ECUParameter(165, chosenLanguage, 1, "Motoröltemperatur Rohwert", "Engine oil temperature raw value", "210C", 0, 0, 0, 0, 43, 5, 0.1f, -273.14f, "°C", "162", "61A87D55", 0.0f, 0.0f, "", 0, "7766A85C", "", 0, 1.0f));
        allElements.add(new ECUParameter(166, chosenLanguage, 1, "Motorölqualität Rohwert", "Engine oil quality raw value", "210C", 0, 0, 0, 0, 39, 5, 1.0f, 0.0f, "-", "380", "0945C727", 0.0f, 0.0f, "", 0, "3C90C6B0", "", 0, 1.0f));
        allElements.add(new ECUParameter(167, chosenLanguage, 1, "Abgastemperatur T4 vor Kat Rohwert", "Exhaust gas temperature T4 before Kat raw value", "210C", 0, 0, 0, 0, 5, 5, 0.02f, 0.0f, "mV", "164", "C9C73334", 0.0f, 0.0f, "", 0, "C31C7052", "", 0, 1.0f));
        allElements.add(new ECUParameter(168, chosenLanguage, 1, "Abgastemperatur T4 nach Kat Rohwert", "Exhaust gas temperature T4 after Kat raw value", "210C", 0, 0, 0, 0, 7, 5, 0.02f, 0.0f, "mV", "165", "0C506365", 0.0f, 0.0f, "", 0, "425BC781", "", 0, 1.0f));
        allElements.add(new ECUParameter(169, chosenLanguage, 1, "Partikelfilter Differenzdruck Rohwert", "Particle filter differential pressure raw value", "210C", 0, 0, 0, 0, 45, 5, 0.02f, 0.0f, "mV", "166", "63AD4B00", 0.0f, 0.0f, "", 0, "50D0B538", "", 0, 1.0f));
        // Row 170 ends the second "210C" run, rows 143 to 170, with the first integer 51. The
        // third run, rows 216 to 253, reaches 77.
        allElements.add(new ECUParameter(170, chosenLanguage, 1, "Raildruck Rohwert", "Rail pressure raw value", "210C", 0, 0, 0, 0, 51, 5, 0.02f, 0.0f, "mV", "167", "9B573975", 0.0f, 0.0f, "", 0, "33CB137B", "", 0, 1.0f));
        // Rows 171 to 180 form the third "2105" run. Their first integers (24, 30, 34, 20, 32, 22,
        // 16, 18, 26, 28) are all even and distinct. The first run above used only odd values.
        allElements.add(new ECUParameter(171, chosenLanguage, 1, "Fahrpedalsensor", "Accelerator pedal sensor", "2105", 0, 0, 0, 0, 24, 5, 0.01f, 0.0f, "%", "168", "819B969C", 0.0f, 0.0f, "", 0, "513BB397", "", 0, 1.0f));
        allElements.add(new ECUParameter(172, chosenLanguage, 1, "Kühlwassertemperatur", "Cooling water temperature", "2105", 0, 0, 0, 0, 30, 5, 0.1f, -273.14f, "°C", "169", "1960444C", 0.0f, 0.0f, "", 0, "63776555", "", 0, 1.0f));
        allElements.add(new ECUParameter(173, chosenLanguage, 1, "Motordrehzahl", "Engine speed", "2105", 0, 0, 0, 0, 34, 5, 1.0f, 0.0f, "1/min", "381", "04B03905", 0.0f, 0.0f, "", 0, "68408366", "", 0, 1.0f));
        allElements.add(new ECUParameter(174, chosenLanguage, 1, "Ladelufttemperatur T2", "Charge air temperature T2", "2105", 0, 0, 0, 0, 20, 5, 0.1f, -273.14f, "°C", "171", "C4D10D65", 0.0f, 0.0f, "", 0, "857B07D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(175, chosenLanguage, 1, "Zumesseinheit Hochdruckpumpe", "Metering high-pressure pump", "2105", 0, 0, 0, 0, 32, 5, 0.01f, 0.0f, "%", "172", "80863226", 0.0f, 0.0f, "", 0, "3256D250", "", 0, 1.0f));
        allElements.add(new ECUParameter(176, chosenLanguage, 1, "Motoröltemperatur", "Engine oil temperature", "2105", 0, 0, 0, 0, 22, 5, 0.1f, -273.14f, "°C", "173", "923A74B3", 0.0f, 0.0f, "", 0, "1A20B514", "", 0, 1.0f));
        // Rows 177 and 178 differ only in the bank named in the label, in the first integer (16
        // against 18) and in the digit and eight-character strings. Everything else in the two
        // statements is the same.
        allElements.add(new ECUParameter(177, chosenLanguage, 1, "Stellgröße für den Ladedrucksteller für Bank 1", "Manipulated variable for the boost pressure plate for Bank 1", "2105", 0, 0, 0, 0, 16, 5, 0.01f, 0.0f, "%", "174", "77108909", 0.0f, 0.0f, "", 0, "1200282A", "", 0, 1.0f));
        allElements.add(new ECUParameter(178, chosenLanguage, 1, "Stellgröße für den Ladedrucksteller für Bank 2", "Manipulated variable for the boost pressure plate for Bank 2", "2105", 0, 0, 0, 0, 18, 5, 0.01f, 0.0f, "%", "175", "A4769C2A", 0.0f, 0.0f, "", 0, "79ADC787", "", 0, 1.0f));
        allElements.add(new ECUParameter(179, chosenLanguage, 1, "Raildruck", "Rail pressure", "2105", 0, 0, 0, 0, 26, 5, 0.1f, 0.0f, "bar", "176", "2BB94A13", 0.0f, 0.0f, "", 0, "009D2100", "", 0, 1.0f));
        allElements.add(new ECUParameter(180, chosenLanguage, 1, "Raildruck-Sollwert", "Rail pressure target value", "2105", 0, 0, 0, 0, 28, 5, 0.1f, 0.0f, "bar", "177", "BB023647", 0.0f, 0.0f, "", 0, "61884912", "", 0, 1.0f));
        // Rows 181 to 215 form the third "2108" run, 35 rows long. The first integers here climb
        // to 71 at row 215, above the 61 reached by the second run.
        allElements.add(new ECUParameter(181, chosenLanguage, 1, "Ansaugluftmasse pro Zylinder für Bank 1", "Intake air mass per cylinder bank 1", "2108", 0, 0, 0, 0, 43, 5, 0.01f, 0.0f, "mg/Hub", "178", "02D27220", 0.0f, 0.0f, "", 0, "8C5DD60C", "", 0, 1.0f));
        allElements.add(new ECUParameter(182, chosenLanguage, 1, "Ansaugluftmasse pro Zylinder für Bank 2", "Intake air mass per cylinder bank 2", "2108", 0, 0, 0, 0, 45, 5, 0.01f, 0.0f, "mg/Hub", "179", "5D1A480B", 0.0f, 0.0f, "", 0, "44C60588", "", 0, 1.0f));
        allElements.add(new ECUParameter(183, chosenLanguage, 1, "Luftmasse", "Air mass", "2108", 0, 0, 0, 0, 41, 5, 0.01f, 0.0f, "mg/Hub", "180", "09B81696", 0.0f, 0.0f, "", 0, "2C4084D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(184, chosenLanguage, 1, "Ansauglufttemperatur Bank 1", "Intake air temperature Bank 1", "2108", 0, 0, 0, 0, 19, 5, 0.1f, -273.14f, "°C", "181", "DBD2AC01", 0.0f, 0.0f, "", 0, "06071692", "", 0, 1.0f));
        allElements.add(new ECUParameter(185, chosenLanguage, 1, "Ansauglufttemperatur Bank 2", "Intake air temperature Bank 2", "2108", 0, 0, 0, 0, 21, 5, 0.1f, -273.14f, "°C", "182", "8690445B", 0.0f, 0.0f, "", 0, "0C90134D", "", 0, 1.0f));
        allElements.add(new ECUParameter(186, chosenLanguage, 1, "Ansauglufttemperatur T1", "Intake air temperature T1", "2108", 0, 0, 0, 0, 17, 5, 0.1f, -273.14f, "°C", "183", "1904B32A", 0.0f, 0.0f, "", 0, "29288615", "", 0, 1.0f));
        allElements.add(new ECUParameter(187, chosenLanguage, 1, "Fahrpedalsensor", "Accelerator pedal sensor", "2108", 0, 0, 0, 0, 57, 5, 0.01f, 0.0f, "%", "184", "4007D615", 0.0f, 0.0f, "", 0, "000B8D60", "", 0, 1.0f));
        allElements.add(new ECUParameter(188, chosenLanguage, 1, "Fahrpedalsensor (Sensor 1)", "Accelerator pedal sensor (sensor 1)", "2108", 0, 0, 0, 0, 59, 5, 0.01f, 0.0f, "%", "185", "46605123", 0.0f, 0.0f, "", 0, "309960B9", "", 0, 1.0f));
        allElements.add(new ECUParameter(189, chosenLanguage, 1, "Fahrpedalsensor (Sensor 2)", "Accelerator pedal sensor (sensor 2)", "2108", 0, 0, 0, 0, 61, 5, 0.01f, 0.0f, "%", "186", "594C2794", 0.0f, 0.0f, "", 0, "A701C124", "", 0, 1.0f));
        allElements.add(new ECUParameter(190, chosenLanguage, 1, "Atmosphärendruck", "Atmospheric pressure", "2108", 0, 0, 0, 0, 23, 5, 1.0f, 0.0f, "hPa", "187", "277482CB", 0.0f, 0.0f, "", 0, "6AA8BC74", "", 0, 1.0f));
        allElements.add(new ECUParameter(191, chosenLanguage, 1, "Ladedruck P2", "Boost pressure P2", "2108", 0, 0, 0, 0, 33, 5, 1.0f, 0.0f, "hPa", "188", "550AD003", 0.0f, 0.0f, "", 0, "06004542", "", 0, 1.0f));
        allElements.add(new ECUParameter(192, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "2108", 0, 0, 0, 0, 27, 5, 0.02f, 0.0f, "V", "382", "1C8D4201", 0.0f, 0.0f, "", 0, "41B4900A", "", 0, 1.0f));
        allElements.add(new ECUParameter(193, chosenLanguage, 1, "Kühlwassertemperatur", "Cooling water temperature", "2108", 0, 0, 0, 0, 67, 5, 0.1f, -273.14f, "°C", "190", "00306B15", 0.0f, 0.0f, "", 0, "0CB89581", "", 0, 1.0f));
        allElements.add(new ECUParameter(194, chosenLanguage, 1, "Motorstegtemperatur", "Motor temperature", "2108", 0, 0, 0, 0, 65, 5, 0.1f, -273.14f, "°C", "191", "0BC00064", 0.0f, 0.0f, "", 0, "41000107", "", 0, 1.0f));
        allElements.add(new ECUParameter(195, chosenLanguage, 1, "Außenlufttemperatur", "Outside air temperature", "2108", 0, 0, 0, 0, 25, 5, 0.1f, -273.14f, "°C", "192", "DA188704", 0.0f, 0.0f, "", 0, "53770AB6", "", 0, 1.0f));
        allElements.add(new ECUParameter(196, chosenLanguage, 1, "Steuergerät Innentemperatur", "Controller internal temperature", "2108", 0, 0, 0, 0, 69, 5, 0.1f, -273.14f, "°C", "193", "8704A5BD", 0.0f, 0.0f, "", 0, "0D00D06B", "", 0, 1.0f));
        // Rows 197 and 198 are a left/right pair ("links" / "rechts") with the first integers 3
        // and 5, both in "hPa" with 1.0f. Several later pairs follow the same left/right naming
        // with neighbouring integers.
        allElements.add(new ECUParameter(197, chosenLanguage, 1, "Abgasdruck (p3) links", "Exhaust gas pressure (P3) left", "2108", 0, 0, 0, 0, 3, 5, 1.0f, 0.0f, "hPa", "194", "AB044024", 0.0f, 0.0f, "", 0, "264773A9", "", 0, 1.0f));
        allElements.add(new ECUParameter(198, chosenLanguage, 1, "Abgasdruck (p3) rechts", "Exhaust gas pressure (p3) right", "2108", 0, 0, 0, 0, 5, 5, 1.0f, 0.0f, "hPa", "195", "2D507D06", 0.0f, 0.0f, "", 0, "DB2362D3", "", 0, 1.0f));
        allElements.add(new ECUParameter(199, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel temperature", "2108", 0, 0, 0, 0, 31, 5, 0.1f, -273.14f, "°C", "196", "7321B04B", 0.0f, 0.0f, "", 0, "C0670631", "", 0, 1.0f));
        allElements.add(new ECUParameter(200, chosenLanguage, 1, "Kraftstoffniederdruck", "Fuel low-pressure", "2108", 0, 0, 0, 0, 29, 5, 1.0f, 0.0f, "hPa", "197", "D50200B1", 0.0f, 0.0f, "", 0, "0B928350", "", 0, 1.0f));
        allElements.add(new ECUParameter(201, chosenLanguage, 1, "Ladelufttemperatur T2", "Charge air temperature T2", "2108", 0, 0, 0, 0, 35, 5, 0.1f, -273.14f, "°C", "198", "B3DD03C4", 0.0f, 0.0f, "", 0, "33440002", "", 0, 1.0f));
        allElements.add(new ECUParameter(202, chosenLanguage, 1, "Ansaugluftdruck P1", "Intake air pressure P1", "2108", 0, 0, 0, 0, 15, 5, 1.0f, 0.0f, "hPa", "199", "901933D6", 0.0f, 0.0f, "", 0, "A2655760", "", 0, 1.0f));
        allElements.add(new ECUParameter(203, chosenLanguage, 1, "Lambda links", "Lambda left", "2108", 0, 0, 0, 0, 37, 5, 1.0f, 0.0f, "-", "200", "20201CA0", 0.0f, 0.0f, "", 0, "921C89C4", "", 0, 1.0f));
        allElements.add(new ECUParameter(204, chosenLanguage, 1, "Lambda rechts", "Lambda right", "2108", 0, 0, 0, 0, 39, 5, 1.0f, 0.0f, "-", "383", "8CBC444A", 0.0f, 0.0f, "", 0, "9DABA8D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(205, chosenLanguage, 1, "Abgastemperatur nach Kat links", "Exhaust gas temperature after Kat left", "2108", 0, 0, 0, 0, 7, 5, 0.1f, -273.14f, "°C", "202", "2934C008", 0.0f, 0.0f, "", 0, "99129C8C", "", 0, 1.0f));
        allElements.add(new ECUParameter(206, chosenLanguage, 1, "Abgastemperatur nach Kat rechts", "Exhaust gas temperature after Kat right", "2108", 0, 0, 0, 0, 11, 5, 0.1f, -273.14f, "°C", "203", "64702A78", 0.0f, 0.0f, "", 0, "C505D2A4", "", 0, 1.0f));
        allElements.add(new ECUParameter(207, chosenLanguage, 1, "Abgastemperatur vor DPF", "Exhaust gas temperature before DPF", "2108", 0, 0, 0, 0, 9, 5, 0.1f, -273.14f, "°C", "204", "34489563", 0.0f, 0.0f, "", 0, "AA90C7C6", "", 0, 1.0f));
        allElements.add(new ECUParameter(208, chosenLanguage, 1, "Abgastemperatur vor DPF rechts", "Exhaust gas temperature before DPF right", "2108", 0, 0, 0, 0, 13, 5, 0.1f, -273.14f, "°C", "205", "945AC663", 0.0f, 0.0f, "", 0, "086DBD80", "", 0, 1.0f));
        allElements.add(new ECUParameter(209, chosenLanguage, 1, "Motorölstand", "Engine oil level", "2108", 0, 0, 0, 0, 49, 5, 0.315f, 0.0f, "mm", "206", "D2A726A6", 0.0f, 0.0f, "", 0, "8BD55192", "", 0, 1.0f));
        allElements.add(new ECUParameter(210, chosenLanguage, 1, "Motorölqualität", "Engine oil quality", "2108", 0, 0, 0, 0, 47, 5, 1.0f, 0.0f, "-", "207", "A0A18CB1", 0.0f, 0.0f, "", 0, "90377832", "", 0, 1.0f));
        allElements.add(new ECUParameter(211, chosenLanguage, 1, "Motoröltemperatur", "Engine oil temperature", "2108", 0, 0, 0, 0, 51, 5, 0.1f, -273.14f, "°C", "208", "C5BD8969", 0.0f, 0.0f, "", 0, "8B513599", "", 0, 1.0f));
        allElements.add(new ECUParameter(212, chosenLanguage, 1, "Differenzdruck über DPF", "Pressure difference across DPF", "2108", 0, 0, 0, 0, 53, 5, 1.0f, 0.0f, "hPa", "209", "5ACD1A80", 0.0f, 0.0f, "", 0, "2DBCD063", "", 0, 1.0f));
        allElements.add(new ECUParameter(213, chosenLanguage, 1, "Differenzdruck über DPF rechts", "Pressure difference across DPF right", "2108", 0, 0, 0, 0, 55, 5, 1.0f, 0.0f, "hPa", "210", "81BCD942", 0.0f, 0.0f, "", 0, "41214D82", "", 0, 1.0f));
        allElements.add(new ECUParameter(214, chosenLanguage, 1, "Raildruck", "Rail pressure", "2108", 0, 0, 0, 0, 63, 5, 0.1f, 0.0f, "bar", "211", "D8028A44", 0.0f, 0.0f, "", 0, "37503C09", "", 0, 1.0f));
        // Row 215 ends the third "2108" run with the first integer 71 and unit "%".
        allElements.add(new ECUParameter(215, chosenLanguage, 1, "Position Drosselklappe", "Damper Position", "2108", 0, 0, 0, 0, 71, 5, 0.01f, 0.0f, "%", "212", "67025027", 0.0f, 0.0f, "", 0, "4984B732", "", 0, 1.0f));
        // Rows 216 to 253 form the third "210C" run, the longest run of one request string in the
        // catalogue at 38 rows. Its first integers reach 77 at row 253.
        allElements.add(new ECUParameter(216, chosenLanguage, 1, "Lufttemperatur-Rohwert vom HFM6 Sensor Bank1", "Air temperature raw value of sensor HFM6 Bank1", "210C", 0, 0, 0, 0, 17, 5, 0.01f, 0.0f, "%", "213", "198007B5", 0.0f, 0.0f, "", 0, "452B6DA0", "", 0, 1.0f));
        allElements.add(new ECUParameter(217, chosenLanguage, 1, "Lufttemperatur-Rohwert vom HFM6 Sensor Bank2", "Air temperature raw value of sensor HFM6 Bank2", "210C", 0, 0, 0, 0, 19, 5, 0.01f, 0.0f, "%", "214", "2000079D", 0.0f, 0.0f, "", 0, "10C99071", "", 0, 1.0f));
        allElements.add(new ECUParameter(218, chosenLanguage, 1, "LuftmassenRohwertsignal (Bank 1)", "Air mass raw value (Bank 1)", "210C", 0, 0, 0, 0, 49, 5, 0.976f, 0.0f, "us", "215", "30067905", 0.0f, 0.0f, "", 0, "CB82666B", "", 0, 1.0f));
        allElements.add(new ECUParameter(219, chosenLanguage, 1, "LuftmassenRohwertsignal (Bank 2)", "Air mass raw value (Bank 2)", "210C", 0, 0, 0, 0, 51, 5, 0.976f, 0.0f, "us", "216", "2C160000", 0.0f, 0.0f, "", 0, "256DC205", "", 0, 1.0f));
        allElements.add(new ECUParameter(220, chosenLanguage, 1, "Lufttemperatur T1  Bank 1 Rohwert", "Air temperature T1 Bank 1 raw value", "210C", 0, 0, 0, 0, 21, 5, 0.02f, 0.0f, "mV", "217", "D0A40B99", 0.0f, 0.0f, "", 0, "90BD60B7", "", 0, 1.0f));
        allElements.add(new ECUParameter(221, chosenLanguage, 1, "Lufttemperatur T1  Bank 2 Rohwert", "Air temperature T1 Bank 2 raw value", "210C", 0, 0, 0, 0, 23, 5, 0.02f, 0.0f, "mV", "218", "D3827501", 0.0f, 0.0f, "", 0, "1B639704", "", 0, 1.0f));
        allElements.add(new ECUParameter(222, chosenLanguage, 1, "Fahrpedalsensor (Sensor 1) Rohwert", "Accelerator pedal sensor (sensor 1) raw value", "210C", 0, 0, 0, 0, 65, 5, 0.02f, 0.0f, "mV", "219", "AAD39A58", 0.0f, 0.0f, "", 0, "C1225501", "", 0, 1.0f));
        allElements.add(new ECUParameter(223, chosenLanguage, 1, "Fahrpedalsensor (Sensor 2) Rohwert", "Accelerator pedal sensor (sensor 2) raw value", "210C", 0, 0, 0, 0, 67, 5, 0.02f, 0.0f, "mV", "220", "2C5C0058", 0.0f, 0.0f, "", 0, "6435B736", "", 0, 1.0f));
        allElements.add(new ECUParameter(224, chosenLanguage, 1, "Atmosphärendruck Rohwert", "Atmospheric pressure raw value", "210C", 0, 0, 0, 0, 25, 5, 0.02f, 0.0f, "mV", "221", "44905109", 0.0f, 0.0f, "", 0, "63D942C0", "", 0, 1.0f));
        allElements.add(new ECUParameter(225, chosenLanguage, 1, "Fahrerwunsch Rohwert", "Driver request raw value", "210C", 0, 0, 0, 0, 31, 5, 0.0625f, 0.0f, "Nm", "222", "4DA8059A", 0.0f, 0.0f, "", 0, "0B027060", "", 0, 1.0f));
        allElements.add(new ECUParameter(226, chosenLanguage, 1, "Ladedruck P2 Rohwert", "Boost pressure P2 raw value", "210C", 0, 0, 0, 0, 37, 5, 0.02f, 0.0f, "mV", "223", "CC003772", 0.0f, 0.0f, "", 0, "87643D10", "", 0, 1.0f));
        allElements.add(new ECUParameter(227, chosenLanguage, 1, "Batteriespannung Rohwert", "Battery voltage raw value", "210C", 0, 0, 0, 0, 29, 5, 0.02f, 0.0f, "mV", "224", "C90D7263", 0.0f, 0.0f, "", 0, "59390B18", "", 0, 1.0f));
        allElements.add(new ECUParameter(228, chosenLanguage, 1, "Kühlwassertemperatur Rohwert", "Cooling water temperature raw value", "210C", 0, 0, 0, 0, 73, 5, 0.02f, 0.0f, "mV", "225", "40713769", 0.0f, 0.0f, "", 0, "C1B14826", "", 0, 1.0f));
        allElements.add(new ECUParameter(229, chosenLanguage, 1, "Motorstegtemperatur Rohwert", "Motor temperature raw value", "210C", 0, 0, 0, 0, 71, 5, 0.02f, 0.0f, "mV", "226", "60617C04", 0.0f, 0.0f, "", 0, "1CD07806", "", 0, 1.0f));
        allElements.add(new ECUParameter(230, chosenLanguage, 1, "Außenlufttemperatur Rohwert", "Outside air temperature raw value", "210C", 0, 0, 0, 0, 27, 5, 0.02f, 0.0f, "mV", "227", "CB326C06", 0.0f, 0.0f, "", 0, "037B58BA", "", 0, 1.0f));
        allElements.add(new ECUParameter(231, chosenLanguage, 1, "Steuergerät Innentemperatur", "Controller internal temperature", "210C", 0, 0, 0, 0, 75, 5, 0.02f, 0.0f, "mV", "228", "664A0526", 0.0f, 0.0f, "", 0, "3092C6C0", "", 0, 1.0f));
        allElements.add(new ECUParameter(232, chosenLanguage, 1, "Rohwert Abgasdruck (p3) links", "raw value exhaust gas pressure (P3) left", "210C", 0, 0, 0, 0, 3, 5, 0.02f, 0.0f, "mV", "229", "368AC51C", 0.0f, 0.0f, "", 0, "600788C0", "", 0, 1.0f));
        allElements.add(new ECUParameter(233, chosenLanguage, 1, "Rohwert Abgasdruck (p3) rechts", "raw value exhaust gas pressure (p3) right", "210C", 0, 0, 0, 0, 5, 5, 0.02f, 0.0f, "mV", "230", "7BC0229C", 0.0f, 0.0f, "", 0, "746DC39B", "", 0, 1.0f));
        allElements.add(new ECUParameter(234, chosenLanguage, 1, "Kraftstofftemperatur Rohwert", "Fuel temperature raw value", "210C", 0, 0, 0, 0, 35, 5, 0.02f, 0.0f, "mV", "231", "C0AB9648", 0.0f, 0.0f, "", 0, "90ADC320", "", 0, 1.0f));
        allElements.add(new ECUParameter(235, chosenLanguage, 1, "Kraftstoffniederdruck Rohwert", "Fuel low pressure raw value", "210C", 0, 0, 0, 0, 33, 5, 0.02f, 0.0f, "mV", "232", "2779CCA4", 0.0f, 0.0f, "", 0, "4AA198C2", "", 0, 1.0f));
        allElements.add(new ECUParameter(236, chosenLanguage, 1, "Ladelufttemperatur T2 Rohwert", "Charge air temperature T2 raw value", "210C", 0, 0, 0, 0, 39, 5, 0.02f, 0.0f, "mV", "233", "5A139B10", 0.0f, 0.0f, "", 0, "23B26561", "", 0, 1.0f));
        allElements.add(new ECUParameter(237, chosenLanguage, 1, "Rohwert Ansaugluftdruck (p1) nach Luftfilter", "raw value intake air pressure (p1) for air filter", "210C", 0, 0, 0, 0, 15, 5, 0.02f, 0.0f, "mV", "234", "C768C57B", 0.0f, 0.0f, "", 0, "23A5D077", "", 0, 1.0f));
        allElements.add(new ECUParameter(238, chosenLanguage, 1, "Lambda links Rohwert", "Lambda left raw value", "210C", 0, 0, 0, 0, 41, 5, 0.02f, 0.0f, "mV", "235", "3BBDD25B", 0.0f, 0.0f, "", 0, "8D4D2659", "", 0, 1.0f));
        allElements.add(new ECUParameter(239, chosenLanguage, 1, "Lambda rechts Rohwert", "Lambda right raw value", "210C", 0, 0, 0, 0, 43, 5, 0.02f, 0.0f, "mV", "236", "31CA4181", 0.0f, 0.0f, "", 0, "0DA01542", "", 0, 1.0f));
        // Rows 240 and 241 have identical labels, request string, second integer, floats and unit.
        // They differ only in the first integer (45 against 47), the digit string ("237" against
        // "238") and both eight-character strings. A search by label returns both, so only their
        // positions tell them apart.
        allElements.add(new ECUParameter(240, chosenLanguage, 1, "SpannungsRohwert Ri nach Mittelung", "SpannungsRohwert Ri after averaging", "210C", 0, 0, 0, 0, 45, 5, 0.02f, 0.0f, "mV", "237", "DD4B92C4", 0.0f, 0.0f, "", 0, "5D7512CB", "", 0, 1.0f));
        allElements.add(new ECUParameter(241, chosenLanguage, 1, "SpannungsRohwert Ri nach Mittelung", "SpannungsRohwert Ri after averaging", "210C", 0, 0, 0, 0, 47, 5, 0.02f, 0.0f, "mV", "238", "A5310A95", 0.0f, 0.0f, "", 0, "5010C3D9", "", 0, 1.0f));
        allElements.add(new ECUParameter(242, chosenLanguage, 1, "Motorölstand Rohwert", "Engine oil level raw value", "210C", 0, 0, 0, 0, 55, 5, 0.315f, 0.0f, "mm", "239", "26AAA657", 0.0f, 0.0f, "", 0, "0582530C", "", 0, 1.0f));
        allElements.add(new ECUParameter(243, chosenLanguage, 1, "Motoröltemperatur Rohwert", "Engine oil temperature raw value", "210C", 0, 0, 0, 0, 57, 5, 0.1f, -273.14f, "°C", "240", "D7963091", 0.0f, 0.0f, "", 0, "A9D38353", "", 0, 1.0f));
        allElements.add(new ECUParameter(244, chosenLanguage, 1, "Motorölqualität Rohwert", "Engine oil quality raw value", "210C", 0, 0, 0, 0, 53, 5, 1.0f, 0.0f, "-", "384", "348A308C", 0.0f, 0.0f, "", 0, "36B4C486", "", 0, 1.0f));
        allElements.add(new ECUParameter(245, chosenLanguage, 1, "Rohwert Abgastemperatur nach Kat links", "raw value exhaust gas temperature by Kat left", "210C", 0, 0, 0, 0, 7, 5, 0.02f, 0.0f, "mV", "242", "597AB940", 0.0f, 0.0f, "", 0, "6BA40037", "", 0, 1.0f));
        allElements.add(new ECUParameter(246, chosenLanguage, 1, "Rohwert Abgastemperatur vor DPF", "raw value exhaust gas temperature before DPF", "210C", 0, 0, 0, 0, 11, 5, 0.02f, 0.0f, "mV", "243", "BAB9275B", 0.0f, 0.0f, "", 0, "6299A050", "", 0, 1.0f));
        allElements.add(new ECUParameter(247, chosenLanguage, 1, "Rohwert Abgastemperatur nach Kat rechts", "raw value exhaust gas temperature by Kat right", "210C", 0, 0, 0, 0, 9, 5, 0.02f, 0.0f, "mV", "244", "8D0CB168", 0.0f, 0.0f, "", 0, "AD905440", "", 0, 1.0f));
        allElements.add(new ECUParameter(248, chosenLanguage, 1, "Rohwert Abgastemperatur vor DPF rechts", "raw value exhaust gas temperature before DPF right", "210C", 0, 0, 0, 0, 13, 5, 0.02f, 0.0f, "mV", "245", "7CD49870", 0.0f, 0.0f, "", 0, "2C3200A3", "", 0, 1.0f));
        allElements.add(new ECUParameter(249, chosenLanguage, 1, "Rohwert des OTF-Sensors", "raw value of the OTF sensor", "210C", 0, 0, 0, 0, 59, 5, 0.02f, 0.0f, "mV", "246", "D88B63A2", 0.0f, 0.0f, "", 0, "60D57075", "", 0, 1.0f));
        allElements.add(new ECUParameter(250, chosenLanguage, 1, "Rohwert Differenzdruck über DPF", "raw value differential pressure across DPF", "210C", 0, 0, 0, 0, 61, 5, 0.02f, 0.0f, "mV", "247", "90308800", 0.0f, 0.0f, "", 0, "C9BB0D95", "", 0, 1.0f));
        allElements.add(new ECUParameter(251, chosenLanguage, 1, "Rohwert Differenzdruck über DPF rechts", "raw value differential pressure across DPF right", "210C", 0, 0, 0, 0, 63, 5, 0.02f, 0.0f, "mV", "248", "3055781A", 0.0f, 0.0f, "", 0, "D3D29C7A", "", 0, 1.0f));
        allElements.add(new ECUParameter(252, chosenLanguage, 1, "Raildruck Rohwert", "Rail pressure raw value", "210C", 0, 0, 0, 0, 69, 5, 0.02f, 0.0f, "mV", "249", "C2C902B1", 0.0f, 0.0f, "", 0, "39B5A806", "", 0, 1.0f));
        // Row 253 ends the third "210C" run. Its first integer, 77, is the largest in any "210C"
        // row.
        allElements.add(new ECUParameter(253, chosenLanguage, 1, "Rohwert Position Drosselklappe", "raw value throttle position", "210C", 0, 0, 0, 0, 77, 5, 0.02f, 0.0f, "mV", "250", "C6072A3C", 0.0f, 0.0f, "", 0, "AAD69706", "", 0, 1.0f));
        // Rows 254 to 278 share "22016F". Most of them use first integers from 4 to 40, and the
        // second integer 2 is common here, on status, gear and immobiliser rows.
        allElements.add(new ECUParameter(254, chosenLanguage, 1, "Lufttemperatur an der HFM-Position", "Air temperature at the HFM-position", "22016F", 0, 0, 0, 0, 6, 5, 0.1f, -273.14f, "°C", "251", "A8221D95", 0.0f, 0.0f, "", 0, "0D6B350D", "", 0, 1.0f));
        allElements.add(new ECUParameter(255, chosenLanguage, 1, "Erfasste Batteriespannung", "Captured battery voltage", "22016F", 0, 0, 0, 0, 8, 5, 0.02f, 0.0f, "V", "252", "5DB257CC", 0.0f, 0.0f, "", 0, "7A300200", "", 0, 1.0f));
        allElements.add(new ECUParameter(256, chosenLanguage, 1, "Erfasste Batteriespannung an Klemme 87 pin 1", "Sensed battery voltage at terminal 87 pin 1", "22016F", 0, 0, 0, 0, 10, 5, 0.02f, 0.0f, "mV", "253", "A472A9C3", 0.0f, 0.0f, "", 0, "BBC04185", "", 0, 1.0f));
        allElements.add(new ECUParameter(257, chosenLanguage, 1, "Erfasste Batteriespannung an Klemme 87 pin 2", "Sensed battery voltage at terminal 87 pin 2", "22016F", 0, 0, 0, 0, 12, 5, 0.02f, 0.0f, "mV", "254", "361237C3", 0.0f, 0.0f, "", 0, "941C092D", "", 0, 1.0f));
        allElements.add(new ECUParameter(258, chosenLanguage, 1, "Erfasster Wert der Kühlmitteltemperatur nach Motor", "The collected value of the coolant temperature after engine", "22016F", 0, 0, 0, 0, 35, 5, 0.1f, -273.14f, "°C", "255", "68061B51", 0.0f, 0.0f, "", 0, "269DB6DD", "", 0, 1.0f));
        allElements.add(new ECUParameter(259, chosenLanguage, 1, "Motordrehzahl", "Engine speed", "22016F", 0, 0, 0, 0, 22, 5, 0.5f, 0.0f, "1/min", "256", "1006A513", 0.0f, 0.0f, "", 0, "A00CA730", "", 0, 1.0f));
        // Row 260 pairs the second integer 2 with unit "1/min" and 1.0f. Rows 273 and 274 later
        // pair 2 with "bar". The unit text is carried as given, whatever the second integer is.
        allElements.add(new ECUParameter(260, chosenLanguage, 1, "Zustand Synchronisation", "State synchronization", "22016F", 0, 0, 0, 0, 33, 2, 1.0f, 0.0f, "1/min", "385", "470D03C5", 0.0f, 0.0f, "", 0, "2BA7CD02", "", 0, 1.0f));
        allElements.add(new ECUParameter(261, chosenLanguage, 1, "Erfasste Kraftstofftemperatur", "Captured fuel temperature", "22016F", 0, 0, 0, 0, 20, 5, 0.1f, -273.14f, "°C", "258", "5C0CDA25", 0.0f, 0.0f, "", 0, "4D7CC614", "", 0, 1.0f));
        // Labels have no length limit. This row carries whole sentences in both languages, while
        // row 266 uses the same three letters, "PCV", for both labels, and rows 276 and 278 do the
        // same with "EMD" and "WFS".
        allElements.add(new ECUParameter(262, chosenLanguage, 1, "Das Signal ist eine Verknuepfung der KL50 Information aus M-BUS CAN und Chassis/Powertrain CAN. Das Signal ist plausibilisiert ber CRC-Ueberprfung bzw. Botschaftsverlust.", "The signal is a combination of KL50 Information from M-BUS CAN and chassis / powertrain CAN. The signal is checked for plausibility via CRC Ueberprfung or message loss.", "22016F", 0, 0, 0, 0, 19, 2, 1.0f, 0.0f, "-", "386", "C4C90737", 0.0f, 0.0f, "", 0, "64078686", "", 0, 1.0f));
        allElements.add(new ECUParameter(263, chosenLanguage, 1, "Aktive Einspritzmenge", "Active injection quantity", "22016F", 0, 0, 0, 0, 4, 5, 0.01f, 0.0f, "mg/hub", "260", "0137C4C0", 0.0f, 0.0f, "", 0, "C49C1061", "", 0, 1.0f));
        allElements.add(new ECUParameter(264, chosenLanguage, 1, "PWM-Signalausgang", "PWM signal output", "22016F", 0, 0, 0, 0, 37, 5, 0.01f, 0.0f, "%", "261", "B0B5131B", 0.0f, 0.0f, "", 0, "6B9CB642", "", 0, 1.0f));
        allElements.add(new ECUParameter(265, chosenLanguage, 1, "Öltemperatur", "Oil temperature", "22016F", 0, 0, 0, 0, 24, 5, 0.1f, -273.14f, "°C", "262", "8D017919", 0.0f, 0.0f, "", 0, "0C606008", "", 0, 1.0f));
        allElements.add(new ECUParameter(266, chosenLanguage, 1, "PCV", "PCV", "22016F", 0, 0, 0, 0, 14, 5, 0.01f, 0.0f, "%", "263", "7D20425A", 0.0f, 0.0f, "", 0, "AAC9A9A0", "", 0, 1.0f));
        allElements.add(new ECUParameter(267, chosenLanguage, 1, "Gangstufe P/N aktiv", "Gear P / N active", "22016F", 0, 0, 0, 0, 17, 2, 1.0f, 0.0f, "%", "264", "6709D888", 0.0f, 0.0f, "", 0, "2C24D1A1", "", 0, 1.0f));
        allElements.add(new ECUParameter(268, chosenLanguage, 1, "Maximaler Raildruck der letzten 10ms", "maximum rail pressure of the last 10 ms", "22016F", 0, 0, 0, 0, 26, 5, 0.1f, 0.0f, "bar", "265", "73194CAA", 0.0f, 0.0f, "", 0, "D1A85998", "", 0, 1.0f));
        allElements.add(new ECUParameter(269, chosenLanguage, 1, "Raildruck-Sollwert", "Rail pressure target value", "22016F", 0, 0, 0, 0, 28, 5, 0.1f, 0.0f, "bar", "266", "DD6D3813", 0.0f, 0.0f, "", 0, "D6289A41", "", 0, 1.0f));
        // Rows 270 and 271 pass the second integer 2 together with 0.01f and "%". A second integer
        // of 2 therefore comes with several different float pairs in this catalogue.
        allElements.add(new ECUParameter(270, chosenLanguage, 1, "Status der Wegfahrsperre", "Immobilizer status", "22016F", 0, 0, 0, 0, 16, 2, 0.01f, 0.0f, "%", "267", "5CDD0112", 0.0f, 0.0f, "", 0, "716003A1", "", 0, 1.0f));
        allElements.add(new ECUParameter(271, chosenLanguage, 1, "Freigabebotschaft der Wegfahrsperre", "Immobilizer release message", "22016F", 0, 0, 0, 0, 31, 2, 0.01f, 0.0f, "%", "268", "86404560", 0.0f, 0.0f, "", 0, "C0068B7D", "", 0, 1.0f));
        allElements.add(new ECUParameter(272, chosenLanguage, 1, "Startrelais Stellgrösse", "Start Relay Valve position", "22016F", 0, 0, 0, 0, 32, 2, 1.0f, 0.0f, "-", "269", "931D0616", 0.0f, 0.0f, "", 0, "DC5AADD9", "", 0, 1.0f));
        allElements.add(new ECUParameter(273, chosenLanguage, 1, "CAN Getriebesignal", "CAN Gear Signal", "22016F", 0, 0, 0, 0, 30, 2, 1.0f, 0.0f, "bar", "270", "B2604955", 0.0f, 0.0f, "", 0, "7A0AAC12", "", 0, 1.0f));
        allElements.add(new ECUParameter(274, chosenLanguage, 1, "Status der Klemme 15 nach Entprellung", "Status of terminal 15 after debouncing", "22016F", 0, 0, 0, 0, 18, 2, 1.0f, 0.0f, "bar", "271", "A408389D", 0.0f, 0.0f, "", 0, "B99B87D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(275, chosenLanguage, 1, "Tankfüllstand", "Tank level", "22016F", 0, 0, 0, 0, 34, 2, 1.0f, 0.0f, "l", "272", "423D1000", 0.0f, 0.0f, "", 0, "4C6739CD", "", 0, 1.0f));
        allElements.add(new ECUParameter(276, chosenLanguage, 1, "EMD", "EMD", "22016F", 0, 0, 0, 0, 39, 2, 1.0f, 0.0f, "-", "273", "65090262", 0.0f, 0.0f, "", 0, "96002870", "", 0, 1.0f));
        allElements.add(new ECUParameter(277, chosenLanguage, 1, "PWM-Signalausgang der Zumesseinheit", "PWM signal output of the metering unit", "22016F", 0, 0, 0, 0, 37, 5, 0.01f, 0.0f, "%", "274", "7AD9C325", 0.0f, 0.0f, "", 0, "B227090C", "", 0, 1.0f));
        // Row 278 ends the "22016F" run with the first integer 40, the highest in that run.
        allElements.add(new ECUParameter(278, chosenLanguage, 1, "WFS", "WFS", "22016F", 0, 0, 0, 0, 40, 2, 1.0f, 0.0f, "-", "275", "07621B46", 0.0f, 0.0f, "", 0, "D705906C", "", 0, 1.0f));
        // Rows 279 to 308 each use a request string of their own, and all pass 4 as the first
        // integer. In this stretch the request string, not the integer, separates the rows. The
        // strings still repeat elsewhere: "222013" returns at row 361 and "222020" at row 391,
        // with different labels.
        allElements.add(new ECUParameter(279, chosenLanguage, 1, "Ölstand", "Oil level", "222012", 0, 0, 0, 0, 4, 5, 0.315f, 0.0f, "mm", "276", "DDC90B8A", 0.0f, 0.0f, "", 0, "8B8A2934", "", 0, 1.0f));
        allElements.add(new ECUParameter(280, chosenLanguage, 1, "Öltemperatur", "Oil temperature", "222013", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "277", "2B2D73D2", 0.0f, 0.0f, "", 0, "4D09D08B", "", 0, 1.0f));
        allElements.add(new ECUParameter(281, chosenLanguage, 1, "Wasserstandssensor", "Water level sensor", "223013", 0, 0, 0, 0, 4, 2, 1.0f, 0.0f, "-", "278", "2D4D6705", 0.0f, 0.0f, "", 0, "2DB10449", "", 0, 1.0f));
        allElements.add(new ECUParameter(282, chosenLanguage, 1, "Lüfterdrehzahl", "Fan speed", "224010", 0, 0, 0, 0, 4, 5, 0.5f, 0.0f, "1/min", "387", "588DC13A", 0.0f, 0.0f, "", 0, "30C7218C", "", 0, 1.0f));
        allElements.add(new ECUParameter(283, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "224058", 0, 0, 0, 0, 4, 5, 0.02f, 0.0f, "mV", "280", "00663C48", 0.0f, 0.0f, "", 0, "00569203", "", 0, 1.0f));
        allElements.add(new ECUParameter(284, chosenLanguage, 1, "Motordrehzahl", "Engine speed", "225015", 0, 0, 0, 0, 4, 5, 0.5f, 0.0f, "1/min", "388", "2CB140C9", 0.0f, 0.0f, "", 0, "3A9B5946", "", 0, 1.0f));
        allElements.add(new ECUParameter(285, chosenLanguage, 1, "Temperatur der Kühlflussigkeit am Motoraustritt", "Coolant temperture at engine outlet", "226186", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "282", "129C1A3A", 0.0f, 0.0f, "", 0, "A350D038", "", 0, 1.0f));
        allElements.add(new ECUParameter(286, chosenLanguage, 1, "Motortemperatur", "Motor temperature", "226496", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "283", "0C33B9A3", 0.0f, 0.0f, "", 0, "B6676D8C", "", 0, 1.0f));
        allElements.add(new ECUParameter(287, chosenLanguage, 1, "Tank-Füllstand", "Tank level", "226701", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "l", "389", "B9260935", 0.0f, 0.0f, "", 0, "CA1BB690", "", 0, 1.0f));
        allElements.add(new ECUParameter(288, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel temperature", "226702", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "284", "8B24708C", 0.0f, 0.0f, "", 0, "9107890A", "", 0, 1.0f));
        allElements.add(new ECUParameter(289, chosenLanguage, 1, "Umgebungsluftdruck", "Ambient air pressure", "226719", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "hPa", "285", "773B120A", 0.0f, 0.0f, "", 0, "C5C02100", "", 0, 1.0f));
        allElements.add(new ECUParameter(290, chosenLanguage, 1, "Umgebungslufttemperatur", "Ambient air temperature", "226722", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "286", "3AA33A11", 0.0f, 0.0f, "", 0, "0C909693", "", 0, 1.0f));
        allElements.add(new ECUParameter(291, chosenLanguage, 1, "Fahrzeuggeschwindigkeit", "Vehicle speed", "226726", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "km/h", "287", "9D3D5275", 0.0f, 0.0f, "", 0, "6302103D", "", 0, 1.0f));
        allElements.add(new ECUParameter(292, chosenLanguage, 1, "Aktueller Gang", "Current gear", "228221", 0, 0, 0, 0, 4, 2, 1.0f, 0.0f, "-", "390", "9B6C2722", 0.0f, 0.0f, "", 0, "027DBD0D", "", 0, 1.0f));
        // Row 293 passes the second integer 10 together with 2.0f and "km". Rows 359 and 360, also
        // with "km" and 2.0f, use 5 instead, so the second integer is not implied by the unit.
        allElements.add(new ECUParameter(293, chosenLanguage, 1, "Kilometerstand", "Mileage", "229563", 0, 0, 0, 0, 4, 10, 2.0f, 0.0f, "km", "289", "036BA158", 0.0f, 0.0f, "", 0, "C8A28BD3", "", 0, 1.0f));
        allElements.add(new ECUParameter(294, chosenLanguage, 1, "Ladedruck", "Boost Pressure", "22D021", 0, 0, 0, 0, 4, 5, 0.01f, 0.0f, "%", "290", "44624878", 0.0f, 0.0f, "", 0, "1B031C12", "", 0, 1.0f));
        // The request string "22F1A0" appears on this row and again on row 366. The two rows
        // differ in floats (1.0f against 0.004883f), unit and digit string, and both pass the
        // second integer 10.
        allElements.add(new ECUParameter(295, chosenLanguage, 1, "VIN", "VIN", "22F1A0", 0, 0, 0, 0, 4, 10, 1.0f, 0.0f, "bar", "391", "36045A6A", 0.0f, 0.0f, "", 0, "B7698203", "", 0, 1.0f));
        allElements.add(new ECUParameter(296, chosenLanguage, 1, "Umgebungsluftdruck", "Ambient air pressure", "222004", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "hPa", "392", "03D000DA", 0.0f, 0.0f, "", 0, "A3556B74", "", 0, 1.0f));
        allElements.add(new ECUParameter(297, chosenLanguage, 1, "Umgebungstemperatur", "Ambient air temperature", "222005", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "393", "B9543066", 0.0f, 0.0f, "", 0, "B1374636", "", 0, 1.0f));
        allElements.add(new ECUParameter(298, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "222006", 0, 0, 0, 0, 4, 5, 0.02f, 0.0f, "mV", "394", "5B55464D", 0.0f, 0.0f, "", 0, "35B5D71B", "", 0, 1.0f));
        // Row 299 uses "222020", which row 391 uses again for oil pressure, with "bar" and 0.04f
        // instead of "°C" with 0.1f and -273.14f.
        allElements.add(new ECUParameter(299, chosenLanguage, 1, "Kühlmitteltemperatur", "Coolant temperature", "222020", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "395", "0190503C", 0.0f, 0.0f, "", 0, "69699251", "", 0, 1.0f));
        allElements.add(new ECUParameter(300, chosenLanguage, 1, "Ladedruck-Sollwert", "Boost pressure target value", "224022", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "hPa", "396", "C3D0383A", 0.0f, 0.0f, "", 0, "18619801", "", 0, 1.0f));
        allElements.add(new ECUParameter(301, chosenLanguage, 1, "Status der Wegfahrsperre", "Immobilizer status", "225045", 0, 0, 0, 0, 4, 2, 1.0f, 0.0f, "-", "397", "4D46B489", 0.0f, 0.0f, "", 0, "126C91BB", "", 0, 1.0f));
        allElements.add(new ECUParameter(302, chosenLanguage, 1, "Fahrzeugkilometerstand", "Vehicle mileage", "225051", 0, 0, 0, 0, 4, 10, 2.0f, 0.0f, "km", "398", "A8D06998", 0.0f, 0.0f, "", 0, "AB568808", "", 0, 1.0f));
        allElements.add(new ECUParameter(303, chosenLanguage, 1, "Prozentualer Tankfüllstand", "Percental tank level", "225058", 0, 0, 0, 0, 4, 5, 0.01f, 0.0f, "%", "399", "2575932D", 0.0f, 0.0f, "", 0, "6D636C7C", "", 0, 1.0f));
        allElements.add(new ECUParameter(304, chosenLanguage, 1, "Relative Drosselklappenposition", "Relative damper position", "226068", 0, 0, 0, 0, 4, 5, 0.01f, 0.0f, "%", "400", "80921429", 0.0f, 0.0f, "", 0, "B50404B8", "", 0, 1.0f));
        allElements.add(new ECUParameter(305, chosenLanguage, 1, "Abgastemperatur nach Abgaskrümmer", "Exhaust temperature after manifold", "226090", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "401", "3776A1C6", 0.0f, 0.0f, "", 0, "C1A8D200", "", 0, 1.0f));
        allElements.add(new ECUParameter(306, chosenLanguage, 1, "Abgastemperatur vor Abgaskrümmer", "Exhaust temperature before manifold", "226091", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "402", "AB5504A7", 0.0f, 0.0f, "", 0, "B5881408", "", 0, 1.0f));
        allElements.add(new ECUParameter(307, chosenLanguage, 1, "Getriebeöltemperatur", "Transmission oil temperature", "226711", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "403", "D6075974", 0.0f, 0.0f, "", 0, "1A9B3930", "", 0, 1.0f));
        allElements.add(new ECUParameter(308, chosenLanguage, 1, "Ansauglufttemperatur", "Intake air temperature", "226724", 0, 0, 0, 0, 4, 5, 0.1f, -273.14f, "°C", "404", "CD497317", 0.0f, 0.0f, "", 0, "5D53A44D", "", 0, 1.0f));
        // From row 309 on, four-character request strings return, mostly with the second integer
        // 2. Row 309 uses "2103", which reappears in rows 334 to 342 and in row 348.
        allElements.add(new ECUParameter(309, chosenLanguage, 1, "Ansauglufttemperatur", "Intake air temperature", "2103", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "°C", "292", "D54855A0", 0.0f, 0.0f, "", 0, "715B5BD5", "", 0, 1.0f));
        // 0.0942f with unit "V" appears on rows 310, 323, 324, 344, 345 and 378, under six
        // different labels, always with 0.0f as the second float.
        allElements.add(new ECUParameter(310, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "2110", 0, 0, 0, 0, 4, 2, 0.0942f, 0.0f, "V", "405", "8AB040D0", 0.0f, 0.0f, "", 0, "B591BD52", "", 0, 1.0f));
        allElements.add(new ECUParameter(311, chosenLanguage, 1, "Kühlmitteltemperatur", "Coolant temperature", "2101", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "°C", "294", "9787B170", 0.0f, 0.0f, "", 0, "033848CD", "", 0, 1.0f));
        allElements.add(new ECUParameter(312, chosenLanguage, 1, "Drehmoment", "Torque", "210C", 0, 0, 0, 0, 4, 5, 0.0625f, 0.0f, "Nm", "295", "34390738", 0.0f, 0.0f, "", 0, "B9923C28", "", 0, 1.0f));
        allElements.add(new ECUParameter(313, chosenLanguage, 1, "Kurbelwellendrehzahl", "Crankshaft speed", "2104", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "1/min", "406", "9DB2B560", 0.0f, 0.0f, "", 0, "267C26CD", "", 0, 1.0f));
        allElements.add(new ECUParameter(314, chosenLanguage, 1, "Motorlast", "Engine load", "2106", 0, 0, 0, 0, 4, 2, 0.5f, 0.0f, "%", "407", "60047287", 0.0f, 0.0f, "", 0, "BCA30B57", "", 0, 1.0f));
        allElements.add(new ECUParameter(315, chosenLanguage, 1, "Ölfüllstand", "Oil level", "215A", 0, 0, 0, 0, 4, 2, 0.314961f, 0.0f, "mm", "408", "6C574C57", 0.0f, 0.0f, "", 0, "607AD0AA", "", 0, 1.0f));
        // Row 316 is one of the few rows with a non-zero second float that is not a negative
        // temperature value: it passes 1.0f. Row 388 passes the same value, 0.073457f, in both
        // float positions.
        allElements.add(new ECUParameter(316, chosenLanguage, 1, "Ölqualität", "Oil quality", "215B", 0, 0, 0, 0, 4, 2, 0.01968504f, 1.0f, "mm", "409", "0288C6A3", 0.0f, 0.0f, "", 0, "773544A7", "", 0, 1.0f));
        allElements.add(new ECUParameter(317, chosenLanguage, 1, "Öltemperatur", "Oil temperature", "2159", 0, 0, 0, 0, 4, 2, 1.0f, -40.0f, "°C", "410", "86565400", 0.0f, 0.0f, "", 0, "0470913B", "", 0, 1.0f));
        allElements.add(new ECUParameter(318, chosenLanguage, 1, "Saugrohrdruck", "Manifold pressure", "2108", 0, 0, 0, 0, 4, 2, 1.0f, 0.0f, "hPa", "301", "9C14CD01", 0.0f, 0.0f, "", 0, "3544D12D", "", 0, 1.0f));
        // Rows 319 to 333 share "2101". Their first integers are not in list order (10, 12, 11,
        // 13, 18, 16, 14, 24, 22, 20, 7, 3, 5, 19, 9), so walking allElements does not visit them
        // by that integer.
        allElements.add(new ECUParameter(319, chosenLanguage, 1, "Nockenwellengeber links Auslass", "Camshaft sensor left outlet", "2101", 0, 0, 0, 0, 10, 2, 1.0f, 0.0f, "-", "411", "9B3A035C", 0.0f, 0.0f, "", 0, "84A04306", "", 0, 1.0f));
        allElements.add(new ECUParameter(320, chosenLanguage, 1, "Nockenwellengeber rechts Auslass", "Camshaft sensor right outlet", "2101", 0, 0, 0, 0, 12, 2, 1.0f, 0.0f, "-", "412", "9C977409", 0.0f, 0.0f, "", 0, "0B401A52", "", 0, 1.0f));
        allElements.add(new ECUParameter(321, chosenLanguage, 1, "Nockenwellengeber links Einlass", "Camshaft sensor left inlet", "2101", 0, 0, 0, 0, 11, 2, 1.0f, 0.0f, "-", "413", "013846D4", 0.0f, 0.0f, "", 0, "7D870102", "", 0, 1.0f));
        allElements.add(new ECUParameter(322, chosenLanguage, 1, "Nockenwellengeber rechts Einlass", "Camshaft sensor right inlet", "2101", 0, 0, 0, 0, 13, 2, 1.0f, 0.0f, "-", "414", "57510391", 0.0f, 0.0f, "", 0, "3D66B019", "", 0, 1.0f));
        allElements.add(new ECUParameter(323, chosenLanguage, 1, "Freigabe Klopfregelung rechts", "Release knock control right", "2101", 0, 0, 0, 0, 18, 2, 0.0942f, 0.0f, "V", "415", "67883707", 0.0f, 0.0f, "", 0, "562706D3", "", 0, 1.0f));
        allElements.add(new ECUParameter(324, chosenLanguage, 1, "Klopfsensor rechts", "Knock sensor right", "2101", 0, 0, 0, 0, 16, 2, 0.0942f, 0.0f, "V", "416", "4A9B9430", 0.0f, 0.0f, "", 0, "8D17182A", "", 0, 1.0f));
        allElements.add(new ECUParameter(325, chosenLanguage, 1, "Schubabschaltung", "Fuel cut-off", "2101", 0, 0, 0, 0, 14, 2, 10.0f, 0.0f, "hPa", "417", "429BB05A", 0.0f, 0.0f, "", 0, "AAC77A93", "", 0, 1.0f));
        allElements.add(new ECUParameter(326, chosenLanguage, 1, "Ladungsbewegungsklappe Freigabe", "Charge movement flap release", "2101", 0, 0, 0, 0, 24, 2, 1.0f, 0.0f, "-", "418", "DC0A239A", 0.0f, 0.0f, "", 0, "1D70CC6C", "", 0, 1.0f));
        allElements.add(new ECUParameter(327, chosenLanguage, 1, "Luftmasse aus HFM", "Air mass from HFM", "2101", 0, 0, 0, 0, 22, 5, 0.1f, 0.0f, "kg/h", "419", "13822AA8", 0.0f, 0.0f, "", 0, "12075CB6", "", 0, 1.0f));
        allElements.add(new ECUParameter(328, chosenLanguage, 1, "Luftmasse Vorgabe von SG", "Air mass requirement of SG", "2101", 0, 0, 0, 0, 20, 5, 0.1f, 0.0f, "kg/h", "311", "BDCA7090", 0.0f, 0.0f, "", 0, "62CC5B77", "", 0, 1.0f));
        allElements.add(new ECUParameter(329, chosenLanguage, 1, "Drehmoment", "Torque", "2101", 0, 0, 0, 0, 7, 5, 0.0625f, 0.0f, "Nm", "312", "7CA83583", 0.0f, 0.0f, "", 0, "0BB56444", "", 0, 1.0f));
        allElements.add(new ECUParameter(330, chosenLanguage, 1, "Kurbelwellendrehzahl", "Crankshaft speed", "2101", 0, 0, 0, 0, 3, 5, 0.25f, 0.0f, "1/min", "420", "83608404", 0.0f, 0.0f, "", 0, "09926D4D", "", 0, 1.0f));
        // Row 331 passes 0.023438f and row 387 repeats it with the same "Motorlast" label. Row 314
        // passes 0.5f with the second integer 2 for that label. The same label therefore maps to
        // three different rows with different floats.
        allElements.add(new ECUParameter(331, chosenLanguage, 1, "Motorlast", "Engine load", "2101", 0, 0, 0, 0, 5, 5, 0.023438f, 0.0f, "%", "421", "D46B1694", 0.0f, 0.0f, "", 0, "DC8D8BB2", "", 0, 1.0f));
        allElements.add(new ECUParameter(332, chosenLanguage, 1, "Motoröldruckschalter", "Engine oil pressure switch", "2101", 0, 0, 0, 0, 19, 2, 1.0f, 0.0f, "-", "315", "9A987A7C", 0.0f, 0.0f, "", 0, "78D93D80", "", 0, 1.0f));
        allElements.add(new ECUParameter(333, chosenLanguage, 1, "Luftmasse Vorgabe von SG", "Air mass requirement of SG", "2101", 0, 0, 0, 0, 9, 2, 0.1f, 0.0f, "kg/h", "316", "D8DCA9A1", 0.0f, 0.0f, "", 0, "8773DD38", "", 0, 1.0f));
        // Rows 334 to 342 use "2103", and eight of them pass 1 as the first integer. Inside this
        // run the integer does not separate the rows; only the label, floats, digit string and
        // list position do.
        allElements.add(new ECUParameter(334, chosenLanguage, 1, "Abgastemperatur links nach Kat", "Exhaust temperature after Kat (left)", "2103", 0, 0, 0, 0, 1, 5, 0.0234375f, -273.15f, "°C", "422", "8A0220CD", 0.0f, 0.0f, "", 0, "51230701", "", 0, 1.0f));
        allElements.add(new ECUParameter(335, chosenLanguage, 1, "Abgastemperatur rechts nach Kat", "Exhaust temperature after Kat (right)", "2103", 0, 0, 0, 0, 1, 5, 0.0234375f, -273.15f, "°C", "423", "2C703900", 0.0f, 0.0f, "", 0, "4B01874B", "", 0, 1.0f));
        allElements.add(new ECUParameter(336, chosenLanguage, 1, "Ansauglufttemperatur", "Intake air temperature", "2103", 0, 0, 0, 0, 1, 2, 0.1f, -273.14f, "°C", "319", "B606A00C", 0.0f, 0.0f, "", 0, "167BC288", "", 0, 1.0f));
        allElements.add(new ECUParameter(337, chosenLanguage, 1, "PremAir-Kühlertemperatur", "PremAir radiator tempeature", "2103", 0, 0, 0, 0, 1, 5, 0.046875f, 0.0f, "°C", "424", "D5529237", 0.0f, 0.0f, "", 0, "9D466DA5", "", 0, 1.0f));
        allElements.add(new ECUParameter(338, chosenLanguage, 1, "Kühlmitteltemperatur", "Coolant temperature", "2103", 0, 0, 0, 0, 1, 2, 0.1f, -273.14f, "°C", "321", "0BB42800", 0.0f, 0.0f, "", 0, "3A45C9C7", "", 0, 1.0f));
        // Row 339 passes 0.75f with -48.0f. Rows 370 and 393 repeat that pair, showing another
        // temperature float pair besides 0.1f with -273.14f and 1.0f with -40.0f.
        allElements.add(new ECUParameter(339, chosenLanguage, 1, "Motorstarttemperatur", "Engine starting temperature", "2103", 0, 0, 0, 0, 1, 2, 0.75f, -48.0f, "°C", "425", "D3D2C02D", 0.0f, 0.0f, "", 0, "32928268", "", 0, 1.0f));
        allElements.add(new ECUParameter(340, chosenLanguage, 1, "Temperaturgrenzwertüberschreitung", "Temperature limits exceeded", "2103", 0, 0, 0, 0, 1, 5, 1.0f, 0.0f, "-", "323", "A2698B8C", 0.0f, 0.0f, "", 0, "51BA09B4", "", 0, 1.0f));
        allElements.add(new ECUParameter(341, chosenLanguage, 1, "Temperaturgrenzwertüberschreitung 2", "Temperature limits exceeded 2", "2103", 0, 0, 0, 0, 1, 5, 1.0f, 0.0f, "-", "324", "0959113A", 0.0f, 0.0f, "", 0, "8853D90B", "", 0, 1.0f));
        allElements.add(new ECUParameter(342, chosenLanguage, 1, "Ansauglufttemperatur", "Intake air temperature", "2103", 0, 0, 0, 0, 5, 2, 0.1f, -273.14f, "°C", "343", "5915C27A", 0.0f, 0.0f, "", 0, "DA4C4A16", "", 0, 1.0f));
        // Rows 343 to 354 mix many short request strings ("210A", "1A90", "2106", "21A2", ...).
        // Unit texts here include "Grad" as well as "°C", and later rows add "GradC", so
        // temperature rows do not share a single unit string.
        allElements.add(new ECUParameter(343, chosenLanguage, 1, "Aussenluft Temperatur", "Ambient air temperature", "210A", 0, 0, 0, 0, 12, 2, 0.1f, -273.14f, "Grad", "426", "09054C34", 0.0f, 0.0f, "", 0, "13A6A069", "", 0, 1.0f));
        // Row 344 passes the second integer 10 with the request string "1A90" and 0.0942f with
        // "V". It is one of the rows listed for value 10 at row 103.
        allElements.add(new ECUParameter(344, chosenLanguage, 1, "VIN Nummer", "VIN Number", "1A90", 0, 0, 0, 0, 3, 10, 0.0942f, 0.0f, "V", "427", "84062441", 0.0f, 0.0f, "", 0, "9B10B084", "", 0, 1.0f));
        allElements.add(new ECUParameter(345, chosenLanguage, 1, "Gang", "Gear", "2106", 0, 0, 0, 0, 3, 2, 0.0942f, 0.0f, "V", "428", "67267AD1", 0.0f, 0.0f, "", 0, "660BD155", "", 0, 1.0f));
        allElements.add(new ECUParameter(346, chosenLanguage, 1, "Kraftstoffdruck", "Fuel pressure", "21A2", 0, 0, 0, 0, 3, 5, 1.0f, 0.0f, "hPa", "429", "B5907B95", 0.0f, 0.0f, "", 0, "B66120D3", "", 0, 1.0f));
        allElements.add(new ECUParameter(347, chosenLanguage, 1, "Kraftstofftemperatur", "Fuel temperature", "21A1", 0, 0, 0, 0, 3, 2, 0.1f, -273.14f, "°C", "430", "75090526", 0.0f, 0.0f, "", 0, "13728695", "", 0, 1.0f));
        allElements.add(new ECUParameter(348, chosenLanguage, 1, "Kühlmitteltemperatur", "Coolant temperature", "2103", 0, 0, 0, 0, 3, 2, 0.1f, -273.14f, "°C", "348", "9011B66C", 0.0f, 0.0f, "", 0, "1A9C7809", "", 0, 1.0f));
        allElements.add(new ECUParameter(349, chosenLanguage, 1, "Ladedruck-Sollwert", "Boost pressure target value", "21A8", 0, 0, 0, 0, 3, 5, 1.0f, 0.0f, "hPa", "431", "64DCD500", 0.0f, 0.0f, "", 0, "9C769A01", "", 0, 1.0f));
        allElements.add(new ECUParameter(350, chosenLanguage, 1, "Öltemperatur", "Oil temperature", "21A1", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "°C", "432", "75A74A51", 0.0f, 0.0f, "", 0, "DDD1AA90", "", 0, 1.0f));
        // Row 351 is the only row whose request string begins "30" ("30A601"). Row 391 has the
        // same labels with 0.04f and "bar" but under "222020".
        allElements.add(new ECUParameter(351, chosenLanguage, 1, "Oeldruck", "Oil pressure", "30A601", 0, 0, 0, 0, 4, 2, 0.04f, 0.0f, "bar", "433", "08224646", 0.0f, 0.0f, "", 0, "8638193D", "", 0, 1.0f));
        allElements.add(new ECUParameter(352, chosenLanguage, 1, "Saugrohrdruck", "Manifold pressure", "2104", 0, 0, 0, 0, 3, 2, 1.0f, 0.0f, "hPa", "351", "18CBB746", 0.0f, 0.0f, "", 0, "02090670", "", 0, 1.0f));
        allElements.add(new ECUParameter(353, chosenLanguage, 1, "Tankfüllstand", "Tank level", "2106", 0, 0, 0, 0, 11, 5, 0.1f, 0.0f, "l", "434", "C404A30D", 0.0f, 0.0f, "", 0, "52D62024", "", 0, 1.0f));
        // Row 354 passes the first integer 42 with 0.039063f and "hPa". Row 372 repeats those
        // floats and unit under "222040" with the first integer 4.
        allElements.add(new ECUParameter(354, chosenLanguage, 1, "Umgebungsdruck", "Ambient pressure", "210D", 0, 0, 0, 0, 42, 5, 0.039063f, 0.0f, "hPa", "435", "BBAD73D3", 0.0f, 0.0f, "", 0, "A9144261", "", 0, 1.0f));
        // Rows 355 to 376 all use six-character request strings beginning "22", and every one
        // passes 4 as the first integer. As in rows 279 to 308, the request string is what
        // separates them.
        allElements.add(new ECUParameter(355, chosenLanguage, 1, "Ansauglufttemperatur", "Intake air temperature", "222014", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "°C", "325", "89A365A0", 0.0f, 0.0f, "", 0, "911C0A89", "", 0, 1.0f));
        allElements.add(new ECUParameter(356, chosenLanguage, 1, "Aussenlufttemperatur", "Outside air temperature", "225030", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "GradC", "326", "330C501D", 0.0f, 0.0f, "", 0, "05619929", "", 0, 1.0f));
        allElements.add(new ECUParameter(357, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "222022", 0, 0, 0, 0, 4, 5, 0.02355f, 0.0f, "V", "436", "209C3830", 0.0f, 0.0f, "", 0, "C7BDB424", "", 0, 1.0f));
        allElements.add(new ECUParameter(358, chosenLanguage, 1, "Gang", "Gear", "225020", 0, 0, 0, 0, 4, 2, 0.02355f, 0.0f, "V", "437", "C0B65780", 0.0f, 0.0f, "", 0, "601B078A", "", 0, 1.0f));
        allElements.add(new ECUParameter(359, chosenLanguage, 1, "Gefahrene Kilometer seit letztem Fehlerspeicher loeschen", "Delete Mileage since last fault memory", "226257", 0, 0, 0, 0, 4, 5, 2.0f, 0.0f, "km", "329", "40D145C5", 0.0f, 0.0f, "", 0, "066671A9", "", 0, 1.0f));
        allElements.add(new ECUParameter(360, chosenLanguage, 1, "Kilometerstand von CAN-Bus", "Mileage from CAN bus", "225116", 0, 0, 0, 0, 4, 5, 2.0f, 0.0f, "km", "330", "5498041A", 0.0f, 0.0f, "", 0, "5937865B", "", 0, 1.0f));
        allElements.add(new ECUParameter(361, chosenLanguage, 1, "Kühlmitteltemperatur", "Coolant temperature", "222013", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "°C", "331", "6ADB8872", 0.0f, 0.0f, "", 0, "7234CB23", "", 0, 1.0f));
        allElements.add(new ECUParameter(362, chosenLanguage, 1, "Luftmasse aus HFM", "Air mass from HFM", "222007", 0, 0, 0, 0, 4, 5, 0.1f, 0.0f, "kg/h", "438", "12423A80", 0.0f, 0.0f, "", 0, "25303043", "", 0, 1.0f));
        allElements.add(new ECUParameter(363, chosenLanguage, 1, "Periodendauer für Massenstrom aus HFM", "Period for mass flow of HFM", "222024", 0, 0, 0, 0, 4, 5, 0.1f, 0.0f, "us", "439", "200010CA", 0.0f, 0.0f, "", 0, "BA65C014", "", 0, 1.0f));
        allElements.add(new ECUParameter(364, chosenLanguage, 1, "Drehmoment", "Torque", "226000", 0, 0, 0, 0, 4, 5, 0.0625f, 0.0f, "Nm", "334", "0C110881", 0.0f, 0.0f, "", 0, "31431D35", "", 0, 1.0f));
        allElements.add(new ECUParameter(365, chosenLanguage, 1, "Kurbelwellendrehzahl", "Crankshaft speed", "222000", 0, 0, 0, 0, 4, 5, 0.25f, 0.0f, "1/min", "440", "D067D8B9", 0.0f, 0.0f, "", 0, "45608565", "", 0, 1.0f));
        allElements.add(new ECUParameter(366, chosenLanguage, 1, "VIN Current", "VIN Current", "22F1A0", 0, 0, 0, 0, 4, 10, 0.004883f, 0.0f, "V", "441", "88443407", 0.0f, 0.0f, "", 0, "3D012DC0", "", 0, 1.0f));
        // Rows 367 and 376 share the labels "Saugrohrdruck" / "Manifold pressure" and the request
        // string "222018". They differ in the second integer (2 against 5) and the digit string
        // ("337" against "366"), so even label and request string together match two rows.
        allElements.add(new ECUParameter(367, chosenLanguage, 1, "Saugrohrdruck", "Manifold pressure", "222018", 0, 0, 0, 0, 4, 2, 1.0f, 0.0f, "hPa", "337", "5C423901", 0.0f, 0.0f, "", 0, "635009CB", "", 0, 1.0f));
        allElements.add(new ECUParameter(368, chosenLanguage, 1, "SaugRohwertrdruck Rohwert", "SaugRohwertrdruck raw value", "222027", 0, 0, 0, 0, 4, 5, 0.004883f, 0.0f, "V", "442", "653000A3", 0.0f, 0.0f, "", 0, "91B67918", "", 0, 1.0f));
        allElements.add(new ECUParameter(369, chosenLanguage, 1, "Tankfüllstand", "Tank level", "222030", 0, 0, 0, 0, 4, 5, 0.1f, 0.0f, "l", "443", "DB10A050", 0.0f, 0.0f, "", 0, "06952540", "", 0, 1.0f));
        allElements.add(new ECUParameter(370, chosenLanguage, 1, "Kraftstofftemperatur im Tank", "Fuel temperature in the tank", "222032", 0, 0, 0, 0, 4, 2, 0.75f, -48.0f, "GradC", "444", "96239560", 0.0f, 0.0f, "", 0, "C9B30897", "", 0, 1.0f));
        allElements.add(new ECUParameter(371, chosenLanguage, 1, "Kraftstofftemperatur im Tank Rohwert", "Fuel temperature in the tank raw value", "222031", 0, 0, 0, 0, 4, 5, 0.02f, 0.0f, "V", "445", "39DCA680", 0.0f, 0.0f, "", 0, "02792356", "", 0, 1.0f));
        allElements.add(new ECUParameter(372, chosenLanguage, 1, "Umgebungsdruck", "Ambient pressure", "222040", 0, 0, 0, 0, 4, 5, 0.039063f, 0.0f, "hPa", "446", "BD50DDB4", 0.0f, 0.0f, "", 0, "0B15C83A", "", 0, 1.0f));
        allElements.add(new ECUParameter(373, chosenLanguage, 1, "Umgebungsdruck Rohwert", "Ambient pressure raw value", "222039", 0, 0, 0, 0, 4, 5, 0.004883f, 0.0f, "V", "447", "A5402568", 0.0f, 0.0f, "", 0, "C839DDD6", "", 0, 1.0f));
        allElements.add(new ECUParameter(374, chosenLanguage, 1, "Aussenluft Temperatur", "Ambient air temperature", "225031", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "Grad", "448", "8011A2B8", 0.0f, 0.0f, "", 0, "6ABA120B", "", 0, 1.0f));
        allElements.add(new ECUParameter(375, chosenLanguage, 1, "Ladedrucksensor P2 vor Drosselklappe", "Boost pressure sensor P2 before throttle", "222077", 0, 0, 0, 0, 4, 5, 0.078125f, 0.0f, "hPa", "449", "054513A0", 0.0f, 0.0f, "", 0, "BB1681A6", "", 0, 1.0f));
        allElements.add(new ECUParameter(376, chosenLanguage, 1, "Saugrohrdruck", "Manifold pressure", "222018", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "hPa", "366", "3C03D020", 0.0f, 0.0f, "", 0, "085500B1", "", 0, 1.0f));
        // Rows 377 to 393 mix short and long request strings again. Row 377 repeats "210A" and the
        // first integer 12 from row 343, with "GradC" in place of "Grad".
        allElements.add(new ECUParameter(377, chosenLanguage, 1, "Aussenlufttemperatur", "Outside air temperature", "210A", 0, 0, 0, 0, 12, 2, 0.1f, -273.14f, "GradC", "344", "894A7A47", 0.0f, 0.0f, "", 0, "105A159B", "", 0, 1.0f));
        allElements.add(new ECUParameter(378, chosenLanguage, 1, "Batteriespannung", "Battery voltage", "2105", 0, 0, 0, 0, 5, 2, 0.0942f, 0.0f, "V", "450", "7952A094", 0.0f, 0.0f, "", 0, "16DD9C5D", "", 0, 1.0f));
        allElements.add(new ECUParameter(379, chosenLanguage, 1, "Kraftstofftemperatur Gemessener SensorRohwert", "Fuel temperature Measured SensorRohwert", "2126", 0, 0, 0, 0, 14, 2, 0.1f, -273.14f, "°C", "347", "C58C56B6", 0.0f, 0.0f, "", 0, "25497640", "", 0, 1.0f));
        allElements.add(new ECUParameter(380, chosenLanguage, 1, "Oeldruck", "Oil pressure", "2104", 0, 0, 0, 0, 9, 5, 0.04f, 0.0f, "bar", "451", "B67910D9", 0.0f, 0.0f, "", 0, "08C8041B", "", 0, 1.0f));
        // Row 381 uses "1A86" with the first integer 16, the second integer 10 and unit "-". It is
        // one of the rows listed for value 10 at row 103.
        allElements.add(new ECUParameter(381, chosenLanguage, 1, "Produktionsdatum", "Production Date", "1A86", 0, 0, 0, 0, 16, 10, 1.0f, 0.0f, "-", "350", "8A47B02A", 0.0f, 0.0f, "", 0, "804CCD96", "", 0, 1.0f));
        allElements.add(new ECUParameter(382, chosenLanguage, 1, "Umgebungsdruck Rohwert", "Ambient pressure raw value", "210D", 0, 0, 0, 0, 40, 5, 0.004883f, 0.0f, "V", "452", "A640D2D2", 0.0f, 0.0f, "", 0, "0160C0C2", "", 0, 1.0f));
        allElements.add(new ECUParameter(383, chosenLanguage, 1, "Kilometerstand von CAN-Bus", "Mileage from CAN bus", "22010C", 0, 0, 0, 0, 4, 10, 2.0f, 0.0f, "km", "354", "2CC9C301", 0.0f, 0.0f, "", 0, "C2773847", "", 0, 1.0f));
        allElements.add(new ECUParameter(384, chosenLanguage, 1, "Kühlmitteltemperatur Rohwert", "Coolant temperature raw value", "222023", 0, 0, 0, 0, 4, 5, 0.004883f, 0.0f, "V", "453", "BB026354", 0.0f, 0.0f, "", 0, "A1C43064", "", 0, 1.0f));
        allElements.add(new ECUParameter(385, chosenLanguage, 1, "Ladedrucksensor P2 vor Drosselklappe Rohwert", "Boost pressure sensor P2 before throttle raw value", "222076", 0, 0, 0, 0, 4, 5, 0.004883f, 0.0f, "V", "454", "10929939", 0.0f, 0.0f, "", 0, "8C358C28", "", 0, 1.0f));
        allElements.add(new ECUParameter(386, chosenLanguage, 1, "Luftmasse durch HFM Bank 2", "Air mass by HFM Bank 2", "222110", 0, 0, 0, 0, 4, 5, 0.1f, 0.0f, "kg/h", "358", "80DD9B16", 0.0f, 0.0f, "", 0, "9B831C79", "", 0, 1.0f));
        allElements.add(new ECUParameter(387, chosenLanguage, 1, "Motorlast", "Engine load", "222001", 0, 0, 0, 0, 4, 5, 0.023438f, 0.0f, "%", "455", "030DDB9D", 0.0f, 0.0f, "", 0, "35B5D9C0", "", 0, 1.0f));
        // Row 388 passes 0.073457f in both float positions, the only row where the two floats are
        // equal and non-zero. Oil-level rows therefore do not share one float pair.
        allElements.add(new ECUParameter(388, chosenLanguage, 1, "Niveau Motoröl vom LIN Ölsensor", "Level of engine oil from the oil sensor LIN", "225120", 0, 0, 0, 0, 4, 5, 0.073457f, 0.073457f, "mm", "456", "747069BD", 0.0f, 0.0f, "", 0, "359A74D9", "", 0, 1.0f));
        allElements.add(new ECUParameter(389, chosenLanguage, 1, "Qualität Motoröl vom LIN Ölsensor ", "Quality motor oil from the oil sensor LIN", "225121", 0, 0, 0, 0, 4, 5, 1.0f, 0.0f, "-", "361", "6A6DD9C5", 0.0f, 0.0f, "", 0, "6B866665", "", 0, 1.0f));
        allElements.add(new ECUParameter(390, chosenLanguage, 1, "Temperatur Motoröl vom LIN Ölsensor", "Temperature engine oil from the oil sensor LIN", "225122", 0, 0, 0, 0, 4, 5, 0.023438f, -273.15f, "°C", "457", "30B3C444", 0.0f, 0.0f, "", 0, "0D7A7979", "", 0, 1.0f));
        allElements.add(new ECUParameter(391, chosenLanguage, 1, "Oeldruck", "Oil pressure", "222020", 0, 0, 0, 0, 4, 5, 0.04f, 0.0f, "bar", "458", "A91108B4", 0.0f, 0.0f, "", 0, "8496DD7D", "", 0, 1.0f));
        allElements.add(new ECUParameter(392, chosenLanguage, 1, "Oeldruck Rohwert", "Oil pressure raw value", "22201B", 0, 0, 0, 0, 4, 5, 0.02f, 0.0f, "V", "459", "2226266C", 0.0f, 0.0f, "", 0, "996218D2", "", 0, 1.0f));
        allElements.add(new ECUParameter(393, chosenLanguage, 1, "Öltemperatur", "Oil temperature", "222095", 0, 0, 0, 0, 4, 2, 0.75f, -48.0f, "°C", "460", "01033441", 0.0f, 0.0f, "", 0, "30639BB3", "", 0, 1.0f));
        // Rows 394 to 399 share "2101". Their first integers 189, 4, 91, 56, 3 and 7 include 189,
        // the largest first integer anywhere in the catalogue, so that integer can exceed 100 and
        // must fit a wider range than most rows suggest.
        allElements.add(new ECUParameter(394, chosenLanguage, 1, "Abgastemperatur", "Exhaust temperature", "2101", 0, 0, 0, 0, 189, 5, 0.1f, -273.14f, "°C", "461", "D0D92AC1", 0.0f, 0.0f, "", 0, "809D5917", "", 0, 1.0f));
        allElements.add(new ECUParameter(395, chosenLanguage, 1, "Ansauglufttemperatur", "Intake air temperature", "2101", 0, 0, 0, 0, 4, 2, 0.1f, -273.14f, "°C", "462", "047378D4", 0.0f, 0.0f, "", 0, "022C7A37", "", 0, 1.0f));
        allElements.add(new ECUParameter(396, chosenLanguage, 1, "Aktueller Gang", "Current gear", "2101", 0, 0, 0, 0, 91, 2, 1.0f, 0.0f, "-", "463", "085ADC75", 0.0f, 0.0f, "", 0, "436C4801", "", 0, 1.0f));
        allElements.add(new ECUParameter(397, chosenLanguage, 1, "Fahrzeuggeschwindigkeit", "Vehicle speed", "2101", 0, 0, 0, 0, 56, 2, 1.0f, 0.0f, "km/h", "464", "36018D03", 0.0f, 0.0f, "", 0, "5B127574", "", 0, 1.0f));
        allElements.add(new ECUParameter(398, chosenLanguage, 1, "Kühlmitteltemperatur", "Coolant temperature", "2101", 0, 0, 0, 0, 3, 2, 0.1f, -273.14f, "°C", "465", "DC088700", 0.0f, 0.0f, "", 0, "651DD085", "", 0, 1.0f));
        // Row 399 is the last row added. After this statement allElements holds exactly 400
        // entries, and a row appended after it would take index 400.
        allElements.add(new ECUParameter(399, chosenLanguage, 1, "Saugrohrdruck", "Manifold pressure", "2101", 0, 0, 0, 0, 7, 5, 1.0f, 0.0f, "hPa", "466", "D8D06234", 0.0f, 0.0f, "", 0, "C380A55C", "", 0, 1.0f));
    }


    public List<String> allECUParameterNames = new ArrayList<>();
    /**
     * Holds the catalogue itself. The constructor fills it with exactly 400 rows, and callers
     * reach this same ArrayList through the public field, so any add, remove or set they make
     * changes the list for every other holder of this instance. Its initializer runs before the
     * constructor body, which is what lets initAllParameters1 append to it although the field is
     * declared after that method.
     */
    public List<ECUParameter> allElements = new ArrayList<>();

    /**
     * Builds the whole catalogue in one step. Every row receives the same chosenLanguage value, so
     * one instance reflects one language choice, and another choice needs a new instance, which
     * builds all 400 rows again.
     */
    public MD_AllECUParametersMB(String chosenLanguage)
    {
        // The call works only because field initializers have already run. A field initializer
        // declared above allElements that called this method would run while allElements was still
        // null and throw NullPointerException on the first add.
        initAllParameters1(chosenLanguage);
    }
}
