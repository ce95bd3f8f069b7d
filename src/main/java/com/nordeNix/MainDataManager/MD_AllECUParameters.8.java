package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECUParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parameter table that one instance builds in its constructor. Nothing is loaded lazily:
 * every `new MD_AllECUParameters(lang)` creates every `ECUParameter` again and fills a fresh list.
 */
public class MD_AllECUParameters {

    /**
     * Adds one block of rows to `allElements`, in the order written. Every row gets the same
     * `lang` along with both the German and the English text. This method therefore does not
     * choose a language; that is left to `ECUParameter` or whatever reads it. The leading numbers
     * run from 4783 to 4918 and rise by one per row, so the 136 rows here carry 136 distinct
     * leading numbers.
     */
    private void initAllParameters9(String lang) {
        // All rows in this method share the same shape. The third argument is always 3, the five
        // ints after the hex string are always 0, the last two are always `0` and `1.0f`, and the
        // small int before the first float is either 2 or 5. Only the texts, the hex string, the
        // two floats after that small int, the unit and the quoted hex-like strings vary from row
        // to row.
        allElements.add(new ECUParameter(4783, lang, 3, "Ladedrucksteller Tastverhältnis", "Boost pressure plate duty cycle", "0x5AAB", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3521", "AD022CA7", 0.0f, 0.0f, "", 0, "63908BB4", "", 0, 1.0f));
        allElements.add(new ECUParameter(4784, lang, 3, "Lambdasonde hinter dem Katalysator", "Oxygen sensor behind the catalytic converter", "0x585C", 0, 0, 0, 0, 0, 2, 512.0f, 0.0f, "Ohm", "3447", "0643B354", 0.0f, 0.0f, "", 0, "5B687573", "", 0, 1.0f));
        allElements.add(new ECUParameter(4785, lang, 3, "Lambdasonde hinter dem Katalysator", "Oxygen sensor behind the catalytic converter", "0x585E", 0, 0, 0, 0, 0, 2, 2.0f, 0.0f, "Ohm", "3448", "C5900D15", 0.0f, 0.0f, "", 0, "D5C0605B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4786, lang, 3, "Lambdasondenheizung Tastverhältnis", "Lambda probe heating duty cycle", "0x5827", 0, 0, 0, 0, 0, 5, 0.0030517578f, 0.0f, "%", "3453", "CB601A6D", 0.0f, 0.0f, "", 0, "42C42984", "", 0, 1.0f));
        allElements.add(new ECUParameter(4787, lang, 3, "Lambdasondenheizung Tastverhältnis", "Lambda probe heating duty cycle", "0x5A58", 0, 0, 0, 0, 0, 5, 0.0030517578f, 0.0f, "%", "3454", "75106607", 0.0f, 0.0f, "", 0, "DA8DB163", "", 0, 1.0f));
        allElements.add(new ECUParameter(4788, lang, 3, "Lamdasonde int. - Bank 1", "O2 sensor int. - Bank 1", "0x5806", 0, 0, 0, 0, 0, 5, 305175.78f, 0.0f, "", "3386", "B78B70D8", 0.0f, 0.0f, "", 0, "7C40B976", "", 0, 1.0f));
        allElements.add(new ECUParameter(4789, lang, 3, "Lamdasonde int. - Bank 1", "O2 sensor int. - Bank 1", "0x5A81", 0, 0, 0, 0, 0, 5, 305175.78f, 0.0f, "", "3387", "11A05C62", 0.0f, 0.0f, "", 0, "C8A7AA9D", "", 0, 1.0f));
        // The English text here uses U+00A0 no-break spaces between its words, and the German text
        // ends with a trailing space. An exact string comparison or a split on ordinary spaces
        // will not match the text as it appears on screen.
        allElements.add(new ECUParameter(4790, lang, 3, "Langzeit-Ölniveau-Mittelwert ", "Long-term\u00a0oil-level\u00a0mean", "0x5865", 0, 0, 0, 0, 0, 2, 0.29296875f, 0.0f, "mm", "3422", "D60929B7", 0.0f, 0.0f, "", 0, "51DA8102", "", 0, 1.0f));
        // Labels are not unique. These four rows share both texts and differ only in the hex
        // string (`0x5A30`, `0x5A32`, `0x5A34`, `0x5A35`) and the other per-row values. Looking an
        // entry up by its German or English text alone can return more than one row.
        allElements.add(new ECUParameter(4791, lang, 3, "Laufunruhe Zylinder 1", "Rough running cylinder 1", "0x5A30", 0, 0, 0, 0, 0, 5, 0.007105452f, 0.0f, "U/s", "3397", "2AC060DC", 0.0f, 0.0f, "", 0, "5DC748C7", "", 0, 1.0f));
        allElements.add(new ECUParameter(4792, lang, 3, "Laufunruhe Zylinder 1", "Rough running cylinder 1", "0x5A32", 0, 0, 0, 0, 0, 5, 0.007105452f, 0.0f, "U/s", "3398", "BB1D03A1", 0.0f, 0.0f, "", 0, "8D1767DB", "", 0, 1.0f));
        allElements.add(new ECUParameter(4793, lang, 3, "Laufunruhe Zylinder 1", "Rough running cylinder 1", "0x5A34", 0, 0, 0, 0, 0, 5, 0.007105452f, 0.0f, "U/s", "3399", "4707B770", 0.0f, 0.0f, "", 0, "C13B74D2", "", 0, 1.0f));
        allElements.add(new ECUParameter(4794, lang, 3, "Laufunruhe Zylinder 1", "Rough running cylinder 1", "0x5A35", 0, 0, 0, 0, 0, 5, 0.007105452f, 0.0f, "U/s", "3400", "0D0B278C", 0.0f, 0.0f, "", 0, "891D600B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4795, lang, 3, "Luftfüllung", "air charge", "0x58BC", 0, 0, 0, 0, 0, 2, 0.75f, 0.0f, "%", "3451", "D78670A0", 0.0f, 0.0f, "", 0, "D1D65885", "", 0, 1.0f));
        allElements.add(new ECUParameter(4796, lang, 3, "Luftmassenstrom", "Air mass flow", "0x5818", 0, 0, 0, 0, 0, 2, 4.0f, 0.0f, "kg/h", "3407", "0B108102", 0.0f, 0.0f, "", 0, "B4229319", "", 0, 1.0f));
        allElements.add(new ECUParameter(4797, lang, 3, "Luftmassenstrom", "Air mass flow", "0x5ABC", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "kg/h", "3408", "0B996193", 0.0f, 0.0f, "", 0, "2263C088", "", 0, 1.0f));
        // Float literals of this size, like `3.90625E11f` here and `5.0000003E11f` further down,
        // are stored as the nearest `float`. The trailing digits written in the literal are the
        // ones that float actually holds.
        allElements.add(new ECUParameter(4798, lang, 3, "Massendurchflusstank in das Saugrohr", "Mass flow tank into the intake manifold", "0x584D", 0, 0, 0, 0, 0, 5, 3.90625E11f, 0.0f, "kg/h", "3414", "608749C6", 0.0f, 0.0f, "", 0, "009D0AD8", "", 0, 1.0f));
        allElements.add(new ECUParameter(4799, lang, 3, "MD-Änderung", "MD change", "0x58CA", 0, 0, 0, 0, 0, 5, 0.0030517578f, 0.0f, "%", "3354", "1A5008A1", 0.0f, 0.0f, "", 0, "D6D12402", "", 0, 1.0f));
        // Only a few rows in this method carry a nonzero value in the second float after the
        // quoted hex-like string: 10000.0f here, 140.0f on both `0x4300` rows, 160.0f for `0x580F`
        // and 50.0f for `0x5812`. All other rows pass 0.0f there. Anything that treats that
        // position as meaningful sees a difference only for these rows.
        allElements.add(new ECUParameter(4800, lang, 3, "Motordrehzahl", "Engine speed", "0x4807", 0, 0, 0, 0, 0, 5, 0.25f, 0.0f, "1/min", "3418", "00A16B00", 0.0f, 10000.0f, "", 0, "91A59D41", "", 0, 1.0f));
        allElements.add(new ECUParameter(4801, lang, 3, "Motordrehzahl", "Engine speed", "0x580C", 0, 0, 0, 0, 0, 2, 40.0f, 0.0f, "1/min", "3417", "95C95CD0", 0.0f, 0.0f, "", 0, "D1AC2107", "", 0, 1.0f));
        allElements.add(new ECUParameter(4802, lang, 3, "Motordrehzahl", "Engine speed", "0x5819", 0, 0, 0, 0, 0, 5, 0.5f, 0.0f, "1/min", "3358", "6CDBC415", 0.0f, 0.0f, "", 0, "29B287D8", "", 0, 1.0f));
        allElements.add(new ECUParameter(4803, lang, 3, "Motordrehzahl", "Engine speed", "0x58B8", 0, 0, 0, 0, 0, 2, 40.0f, 0.0f, "1/min", "3409", "CA836C16", 0.0f, 0.0f, "", 0, "9319D060", "", 0, 1.0f));
        allElements.add(new ECUParameter(4804, lang, 3, "Motoröl-Temperatur < 80 ° C", "Engine oil temperature <80 ° C", "0x5AF0", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3504", "1968BACC", 0.0f, 0.0f, "", 0, "1014AD07", "", 0, 1.0f));
        allElements.add(new ECUParameter(4805, lang, 3, "Motoröl-Temperatur > 150 ° C", "Engine oil temperature> 150 ° C", "0x5AF4", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3508", "539AD2B9", 0.0f, 0.0f, "", 0, "81528A91", "", 0, 1.0f));
        allElements.add(new ECUParameter(4806, lang, 3, "Motorstart-Temperatur", "Engine start temperature", "0x5882", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3499", "3C722A4D", 0.0f, 0.0f, "", 0, "18B04242", "", 0, 1.0f));
        // This row and the later `0x4300` row pass identical values in every position except the
        // leading number and the two quoted hex-like strings. Editing one of them without the
        // other makes the pair disagree.
        allElements.add(new ECUParameter(4807, lang, 3, "Motortemperatur", "Motor temperature", "0x4300", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3486", "8C63D502", 0.0f, 140.0f, "", 0, "3AA60013", "", 0, 1.0f));
        allElements.add(new ECUParameter(4808, lang, 3, "Motor-Temperatur, linearisiert und konvertierte", "Motor temperature, linearized and converted", "0x5805", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3493", "5C59000D", 0.0f, 0.0f, "", 0, "85633880", "", 0, 1.0f));
        allElements.add(new ECUParameter(4809, lang, 3, "Motor-Temperatur, linearisiert und konvertierte", "Motor temperature, linearized and converted", "0x5AB7", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3495", "0B256275", 0.0f, 0.0f, "", 0, "25736590", "", 0, 1.0f));
        allElements.add(new ECUParameter(4810, lang, 3, "Nockenwelle Zielwinkel Auslass", "Camshaft target angle outlet", "0x5A94", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3555", "1B4A53B6", 0.0f, 0.0f, "", 0, "220B7D48", "", 0, 1.0f));
        allElements.add(new ECUParameter(4811, lang, 3, "Nockenwellen-Auslass Position", "Exhaust camshaft position", "0x4507", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°KW", "3545", "533362C9", 0.0f, 0.0f, "", 0, "D20996D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(4812, lang, 3, "Nockenwellen-Einlass Position", "Intake camshaft position", "0x4506", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°KW", "3547", "CA074089", 0.0f, 0.0f, "", 0, "43D63D30", "", 0, 1.0f));
        // These two rows pass `0.0015259022f`, while other "%" rows nearby pass `0.0015258789f`.
        // The two literals are distinct float values, so rows that look alike do not always carry
        // the same number.
        allElements.add(new ECUParameter(4813, lang, 3, "normiert Gaspedalwinkel", "normalized accelerator pedal angle", "0x480B", 0, 0, 0, 0, 0, 5, 0.0015259022f, 0.0f, "%", "3557", "04A9D115", 0.0f, 0.0f, "", 0, "1475C0C8", "", 0, 1.0f));
        allElements.add(new ECUParameter(4814, lang, 3, "normiert Gaspedalwinkel", "normalized accelerator pedal angle", "0x5A29", 0, 0, 0, 0, 0, 5, 0.0015259022f, 0.0f, "%", "3558", "4DAAADD0", 0.0f, 0.0f, "", 0, "898C631D", "", 0, 1.0f));
        // The unit string is compared as written: "%PED" here, "%DK" further down and "%"
        // elsewhere are three different strings. "Kg/h" on the `0x5812` row also differs in case
        // from "kg/h" on the other air-mass rows.
        allElements.add(new ECUParameter(4815, lang, 3, "Normierter Fahrpedalwinkel", "Normalized gas pedal angle", "0x5814", 0, 0, 0, 0, 0, 2, 0.39215687f, 0.0f, "%PED", "3556", "822718C0", 0.0f, 0.0f, "", 0, "1B37093A", "", 0, 1.0f));
        allElements.add(new ECUParameter(4816, lang, 3, "Oelniveau", "Oil niveau", "0x4409", 0, 0, 0, 0, 0, 2, 0.29296875f, 0.0f, "mm", "3420", "B8A7BBB0", 0.0f, 0.0f, "", 0, "680116B0", "", 0, 1.0f));
        allElements.add(new ECUParameter(4817, lang, 3, "Öl Laufzeit", "Oil runtime", "0x4412", 0, 0, 0, 0, 0, 5, 1.0f, 0.0f, "mo", "3425", "7D9AC30D", 0.0f, 0.0f, "", 0, "8D8B300C", "", 0, 1.0f));
        allElements.add(new ECUParameter(4818, lang, 3, "Öldruck", "oil pressure", "0x586F", 0, 0, 0, 0, 0, 5, 1.0f, 0.0f, "hPa", "3428", "090783D0", 0.0f, 0.0f, "", 0, "83004300", "", 0, 1.0f));
        allElements.add(new ECUParameter(4819, lang, 3, "Öldruck", "oil pressure", "0x5A25", 0, 0, 0, 0, 0, 5, 1.0f, 0.0f, "hPa", "3429", "5C644A49", 0.0f, 0.0f, "", 0, "CC046B27", "", 0, 1.0f));
        allElements.add(new ECUParameter(4820, lang, 3, "Öl-Kilometer", "Oil-kilometer", "0x4404", 0, 0, 0, 0, 0, 5, 10.0f, 0.0f, "KM", "3423", "65ABDB06", 0.0f, 0.0f, "", 0, "50B80394", "", 0, 1.0f));
        allElements.add(new ECUParameter(4821, lang, 3, "Öl-Temperatur", "Oil temperature", "0x4402", 0, 0, 0, 0, 0, 5, 0.75f, -48.0f, "°C", "3503", "00D06B65", 0.0f, 0.0f, "", 0, "AACBA05D", "", 0, 1.0f));
        allElements.add(new ECUParameter(4822, lang, 3, "Peridendauer für Massenstrom aus HFM", "Peridendauer for mass flow from HFM", "0x58AE", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "us", "3510", "9D5304D0", 0.0f, 0.0f, "", 0, "53A8515D", "", 0, 1.0f));
        allElements.add(new ECUParameter(4823, lang, 3, "Peridendauer für Massenstrom aus HFM", "Peridendauer for mass flow from HFM", "0x5A20", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "us", "3511", "096C3140", 0.0f, 0.0f, "", 0, "90751400", "", 0, 1.0f));
        allElements.add(new ECUParameter(4824, lang, 3, "physikalische -Temperaturwert", "physical -Temperaturwert", "0x58D5", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3472", "080AB361", 0.0f, 0.0f, "", 0, "3C9047D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(4825, lang, 3, "PWM", "PWM", "0x58F2", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3445", "CA2AB29C", 0.0f, 0.0f, "", 0, "0BB093D0", "", 0, 1.0f));
        allElements.add(new ECUParameter(4826, lang, 3, "PWM Tastverhältnis", "PWM duty cycle", "0x5AAA", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3522", "35026543", 0.0f, 0.0f, "", 0, "5BCAC230", "", 0, 1.0f));
        allElements.add(new ECUParameter(4827, lang, 3, "rel. Exzenter-Winkel", "rel. Eccentric angle", "0x58A3", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°", "3381", "B9472036", 0.0f, 0.0f, "", 0, "750B4306", "", 0, 1.0f));
        allElements.add(new ECUParameter(4828, lang, 3, "rel. Exzenter-Winkel", "rel. Eccentric angle", "0x58A6", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°", "3382", "A5A7B444", 0.0f, 0.0f, "", 0, "440029D3", "", 0, 1.0f));
        allElements.add(new ECUParameter(4829, lang, 3, "rel. Exzenter-Winkel", "rel. Eccentric angle", "0x58A8", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°", "3383", "564156BA", 0.0f, 0.0f, "", 0, "97782CD5", "", 0, 1.0f));
        allElements.add(new ECUParameter(4830, lang, 3, "Relative Last", "Relative load", "0x5813", 0, 0, 0, 0, 0, 2, 0.75f, 0.0f, "%", "3450", "2C58003C", 0.0f, 0.0f, "", 0, "956A29D1", "", 0, 1.0f));
        allElements.add(new ECUParameter(4831, lang, 3, "relative Luftmasse", "relative air mass", "0x5804", 0, 0, 0, 0, 0, 2, 0.390625f, 0.0f, "%", "3452", "03565D42", 0.0f, 0.0f, "", 0, "B47D4C71", "", 0, 1.0f));
        allElements.add(new ECUParameter(4832, lang, 3, "Relative Moment für Fehlzündungserkennung", "Relative moment for misfire detection", "0x5838", 0, 0, 0, 0, 0, 2, 0.390625f, 0.0f, "%", "3402", "D02513C4", 0.0f, 0.0f, "", 0, "B23CCB01", "", 0, 1.0f));
        allElements.add(new ECUParameter(4833, lang, 3, "Rotorlage VVT-Motor", "Rotor position VVT engine", "0x5877", 0, 0, 0, 0, 0, 5, 1.0f, 0.0f, "°", "3531", "53A53D42", 0.0f, 0.0f, "", 0, "0D4A9C61", "", 0, 1.0f));
        allElements.add(new ECUParameter(4834, lang, 3, "Saugrohr-Absolutdruck", "Manifold Absolute Pressure", "0x580B", 0, 0, 0, 0, 0, 5, 0.0390625f, 0.0f, "hPa", "3438", "0D7008DD", 0.0f, 0.0f, "", 0, "7D8D5BB7", "", 0, 1.0f));
        allElements.add(new ECUParameter(4835, lang, 3, "Setpoint Exzenterwinkel VVT", "Setpoint eccentric angle VVT", "0x589E", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°", "3379", "C9BC0001", 0.0f, 0.0f, "", 0, "A020388B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4836, lang, 3, "Soll DK", "should DK", "0x583E", 0, 0, 0, 0, 0, 5, 0.0015259022f, 0.0f, "%DK", "3536", "CB88C554", 0.0f, 0.0f, "", 0, "2B8B044B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4837, lang, 3, "Solldrosselklappenwinkel", "Target throttle angle", "0x4601", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3538", "17AB0C45", 0.0f, 0.0f, "", 0, "88583809", "", 0, 1.0f));
        allElements.add(new ECUParameter(4838, lang, 3, "Solldrosselklappenwinkel", "Target throttle angle", "0x5A24", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3539", "0A0B03B9", 0.0f, 0.0f, "", 0, "3D87AD17", "", 0, 1.0f));
        allElements.add(new ECUParameter(4839, lang, 3, "Solldruck Hochdrucksystem", "Target pressure high pressure system", "0x5837", 0, 0, 0, 0, 0, 5, 5.0000003E11f, 0.0f, "MPa", "3435", "80C162A7", 0.0f, 0.0f, "", 0, "9A34779C", "", 0, 1.0f));
        allElements.add(new ECUParameter(4840, lang, 3, "Solldruck Hochdrucksystem", "Target pressure high pressure system", "0x5AC4", 0, 0, 0, 0, 0, 5, 5.0000003E11f, 0.0f, "MPa", "3436", "AC257B17", 0.0f, 0.0f, "", 0, "58BBA50A", "", 0, 1.0f));
        allElements.add(new ECUParameter(4841, lang, 3, "Sollöldruck", "Should oil pressure", "0x5862", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "kPa", "3430", "B5791800", 0.0f, 0.0f, "", 0, "76023001", "", 0, 1.0f));
        allElements.add(new ECUParameter(4842, lang, 3, "Sollöldruck", "Should oil pressure", "0x5A23", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "kPa", "3431", "67325CD3", 0.0f, 0.0f, "", 0, "190093C3", "", 0, 1.0f));
        allElements.add(new ECUParameter(4843, lang, 3, "Sollwert Drosselklappenwinkel", "Reference throttle angle", "0x583F", 0, 0, 0, 0, 0, 2, 0.39215687f, 0.0f, "%", "3537", "60C5A0A8", 0.0f, 0.0f, "", 0, "9A004CB9", "", 0, 1.0f));
        allElements.add(new ECUParameter(4844, lang, 3, "Sollwinkel Auslass", "Target angle outlet", "0x581D", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3549", "A9302034", 0.0f, 0.0f, "", 0, "C7507372", "", 0, 1.0f));
        allElements.add(new ECUParameter(4845, lang, 3, "Sollwinkel NW Einlass", "Target angle northwest intake", "0x581B", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3553", "B24282A5", 0.0f, 0.0f, "", 0, "0C7AB90B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4846, lang, 3, "Steuergeräte-Innentemperatur", "Control interior temperature", "0x5821", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3513", "276D1B00", 0.0f, 0.0f, "", 0, "42303D80", "", 0, 1.0f));
        allElements.add(new ECUParameter(4847, lang, 3, "Steuergeräte-Temperatur", "Control device temperature", "0x5841", 0, 0, 0, 0, 0, 2, 0.01953125f, 0.0f, "V", "3559", "9D0C6AB8", 0.0f, 0.0f, "", 0, "1D05B063", "", 0, 1.0f));
        allElements.add(new ECUParameter(4848, lang, 3, "Steuergeräte-Temperatur", "Control device temperature", "0x5A0E", 0, 0, 0, 0, 0, 2, 0.01953125f, 0.0f, "V", "3560", "330A201B", 0.0f, 0.0f, "", 0, "BC6001C3", "", 0, 1.0f));
        allElements.add(new ECUParameter(4849, lang, 3, "Tastverhältnis E-Lüfter", "E-fan duty cycle", "0x587F", 0, 0, 0, 0, 0, 2, 0.390625f, 0.0f, "%", "3455", "525850A9", 0.0f, 0.0f, "", 0, "620A59B1", "", 0, 1.0f));
        allElements.add(new ECUParameter(4850, lang, 3, "Tastverhältnis für Tankentlüftungsventil", "Duty cycle for tank vent valve", "0x5A77", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3468", "7D665442", 0.0f, 0.0f, "", 0, "1B5CA551", "", 0, 1.0f));
        allElements.add(new ECUParameter(4851, lang, 3, "Tatsächliche Exzenterwinkel VVT", "Actual eccentric angle VVT", "0x58A2", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°", "3380", "7D9D704B", 0.0f, 0.0f, "", 0, "399A62AC", "", 0, 1.0f));
        allElements.add(new ECUParameter(4852, lang, 3, "Temperatur von Kühlmittel > 125 ° C", "Temperature of coolant> 125 ° C", "0x5AEF", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3491", "6CAB03C5", 0.0f, 0.0f, "", 0, "72329492", "", 0, 1.0f));
        allElements.add(new ECUParameter(4853, lang, 3, "Umgebungsdruck", "ambient pressure", "0x5801", 0, 0, 0, 0, 0, 2, 5.0f, 0.0f, "hPa", "3441", "88D1B540", 0.0f, 0.0f, "", 0, "D7B403B0", "", 0, 1.0f));
        allElements.add(new ECUParameter(4854, lang, 3, "Umgebungsdrucksensor", "Ambient pressure sensor", "0x5834", 0, 0, 0, 0, 0, 5, 0.0390625f, 0.0f, "hPa", "3442", "827C38CC", 0.0f, 0.0f, "", 0, "0C56707A", "", 0, 1.0f));
        allElements.add(new ECUParameter(4855, lang, 3, "Umgebungstemperatur", "Ambient temperature", "0x5817", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3514", "30BB5067", 0.0f, 0.0f, "", 0, "3DD338DD", "", 0, 1.0f));
        allElements.add(new ECUParameter(4856, lang, 3, "Umgebungs-Temperatur < 3 ° C", "Ambient temperature <3 ° C", "0x5AFA", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3516", "7CA80BD2", 0.0f, 0.0f, "", 0, "250981A4", "", 0, 1.0f));
        allElements.add(new ECUParameter(4857, lang, 3, "Umgebungs-Temperatur > 39 ° C", "Ambient temperature> 39 ° C", "0x5AFE", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3520", "B850258B", 0.0f, 0.0f, "", 0, "723910BD", "", 0, 1.0f));
        allElements.add(new ECUParameter(4858, lang, 3, "Ungefilterte Öl-Temperatur", "Unfiltered oil temperature", "0x4408", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°C", "3427", "A4C90BB8", 0.0f, 0.0f, "", 0, "69790233", "", 0, 1.0f));
        allElements.add(new ECUParameter(4859, lang, 3, "ungefilterten Raildruckwert", "unfiltered rail pressure value", "0x58F0", 0, 0, 0, 0, 0, 5, 5.0000003E11f, 0.0f, "MPa", "3434", "05D0307C", 0.0f, 0.0f, "", 0, "53D39648", "", 0, 1.0f));
        allElements.add(new ECUParameter(4860, lang, 3, "Verschiebung des Nullpunkts in °KW", "Shift of the zero point in ° KW", "0x450E", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3376", "B7315167", 0.0f, 0.0f, "", 0, "0B04190C", "", 0, 1.0f));
        allElements.add(new ECUParameter(4861, lang, 3, "VVT Anpassung", "VVT adjustment", "0x58A9", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°", "3384", "58A085C4", 0.0f, 0.0f, "", 0, "5560B422", "", 0, 1.0f));
        allElements.add(new ECUParameter(4862, lang, 3, "VVT Excenterwellenadaptionswert", "VVT Excenterwellenadaptionswert", "0x4501", 0, 0, 0, 0, 0, 5, 0.001f, 0.0f, "mm", "3392", "30CA0555", 0.0f, 0.0f, "", 0, "72D992B0", "", 0, 1.0f));
        allElements.add(new ECUParameter(4863, lang, 3, "VVT Temperatur", "VVT temperature", "0x58C0", 0, 0, 0, 0, 0, 5, 0.75f, -48.0f, "°C", "3524", "442C4D94", 0.0f, 0.0f, "", 0, "D0CC0011", "", 0, 1.0f));
        allElements.add(new ECUParameter(4864, lang, 3, "VVT-Stellmotor", "VVT actuator motor", "0x58CC", 0, 0, 0, 0, 0, 5, 0.0030517578f, 0.0f, "%", "3525", "8D501389", 0.0f, 0.0f, "", 0, "5B876481", "", 0, 1.0f));
        allElements.add(new ECUParameter(4865, lang, 3, "Winkel Auslassventil", "angle outlet", "0x581C", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3541", "50735764", 0.0f, 0.0f, "", 0, "A69064DB", "", 0, 1.0f));
        allElements.add(new ECUParameter(4866, lang, 3, "Wunschleerlaufdrehzahl", "Desired idle speed", "0x4808", 0, 0, 0, 0, 0, 5, 0.25f, 0.0f, "1/min", "3419", "48A076A8", 0.0f, 0.0f, "", 0, "3C1B7A87", "", 0, 1.0f));
        allElements.add(new ECUParameter(4867, lang, 3, "Zielwinkel des BMW Layer (Einlass-VANOS)", "Target angle of the BMW Layer (inlet VANOS)", "0x4505", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3551", "2DC8C02B", 0.0f, 0.0f, "", 0, "3006C080", "", 0, 1.0f));
        allElements.add(new ECUParameter(4868, lang, 3, "Zündwinkel", "firing angle", "0x5A49", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°KW", "3562", "08794700", 0.0f, 0.0f, "", 0, "78B7C394", "", 0, 1.0f));
        allElements.add(new ECUParameter(4869, lang, 3, "Zündwinkel Zylinder 1", "Firing angle cylinder 1", "0x580E", 0, 0, 0, 0, 0, 2, 0.75f, 0.0f, "°KW", "3564", "230CA273", 0.0f, 0.0f, "", 0, "C83D2B93", "", 0, 1.0f));
        allElements.add(new ECUParameter(4870, lang, 3, "Zündwinkel/Fehlerintegral Leerlauf", "Firing angle / error integral idle", "0x4880", 0, 0, 0, 0, 0, 2, 0.78125f, 0.0f, "%", "3377", "22A78326", 0.0f, 0.0f, "", 0, "0D15849B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4871, lang, 3, "Zündwinkel/Fehlerintegral Teillast", "Firing angle / error integral part load", "0x4881", 0, 0, 0, 0, 0, 2, 0.78125f, 0.0f, "%", "3378", "C020284B", 0.0f, 0.0f, "", 0, "548347D0", "", 0, 1.0f));
        // The hex string is not unique either. `0x4300` appears here and at leading number 4807
        // with the same texts, unit and numbers, and only the leading number and the quoted
        // strings differ. Many rows from here on reuse a hex string listed above, for example
        // `0x4402`, `0x4408`, `0x4412`, `0x4501`, `0x4505` to `0x4507`, `0x450E`, `0x5805`,
        // `0x580B` and `0x580E`. A map keyed by hex string would keep only one row of each such
        // pair. A lookup that stops at the first match would return the row added first.
        allElements.add(new ECUParameter(4872, lang, 3, "Motortemperatur", "Motor temperature", "0x4300", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3485", "57B353D1", 0.0f, 140.0f, "", 0, "74169039", "", 0, 1.0f));
        allElements.add(new ECUParameter(4873, lang, 3, "Öl-Temperatur", "Oil temperature", "0x4402", 0, 0, 0, 0, 0, 5, 0.75f, -48.0f, "°C", "3502", "D70D1852", 0.0f, 0.0f, "", 0, "10514448", "", 0, 1.0f));
        allElements.add(new ECUParameter(4874, lang, 3, "Ungefilterte Öl-Temperatur", "Unfiltered oil temperature", "0x4408", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°C", "3426", "2A0991C2", 0.0f, 0.0f, "", 0, "5028104D", "", 0, 1.0f));
        allElements.add(new ECUParameter(4875, lang, 3, "Öl Laufzeit", "Oil runtime", "0x4412", 0, 0, 0, 0, 0, 5, 1.0f, 0.0f, "mo", "3424", "A0687A58", 0.0f, 0.0f, "", 0, "0CB63C74", "", 0, 1.0f));
        allElements.add(new ECUParameter(4876, lang, 3, "VVT Excenterwellenadaptionswert", "VVT Excenterwellenadaptionswert", "0x4501", 0, 0, 0, 0, 0, 5, 0.001f, 0.0f, "mm", "3393", "D09968A0", 0.0f, 0.0f, "", 0, "A4990D85", "", 0, 1.0f));
        allElements.add(new ECUParameter(4877, lang, 3, "Zielwinkel des BMW Layer (Einlass-VANOS)", "Target angle of the BMW Layer (inlet VANOS)", "0x4505", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3550", "D80A6B36", 0.0f, 0.0f, "", 0, "90431C43", "", 0, 1.0f));
        allElements.add(new ECUParameter(4878, lang, 3, "Nockenwellen-Einlass Position", "Intake camshaft position", "0x4506", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°KW", "3546", "68C2B330", 0.0f, 0.0f, "", 0, "440953B2", "", 0, 1.0f));
        allElements.add(new ECUParameter(4879, lang, 3, "Nockenwellen-Auslass Position", "Exhaust camshaft position", "0x4507", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°KW", "3544", "04A50783", 0.0f, 0.0f, "", 0, "69D5DD7A", "", 0, 1.0f));
        allElements.add(new ECUParameter(4880, lang, 3, "Verschiebung des Nullpunkts in °KW", "Shift of the zero point in ° KW", "0x450E", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3375", "D621BB30", 0.0f, 0.0f, "", 0, "7B9535BA", "", 0, 1.0f));
        // Six rows carry the same label with consecutive hex strings `0x4517` to `0x451C`. A
        // seventh row with this label uses `0x5A95` further down. Each is a separate entry, so the
        // label alone does not identify one of them.
        allElements.add(new ECUParameter(4881, lang, 3, "Adaptionswert Nockenwelle Auslass Bank 1", "Adaptation value camshaft outlet Bank 1", "0x4517", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3361", "7CD53644", 0.0f, 0.0f, "", 0, "9C40ABB4", "", 0, 1.0f));
        allElements.add(new ECUParameter(4882, lang, 3, "Adaptionswert Nockenwelle Auslass Bank 1", "Adaptation value camshaft outlet Bank 1", "0x4518", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3363", "3B966C64", 0.0f, 0.0f, "", 0, "C0AA8069", "", 0, 1.0f));
        allElements.add(new ECUParameter(4883, lang, 3, "Adaptionswert Nockenwelle Auslass Bank 1", "Adaptation value camshaft outlet Bank 1", "0x4519", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3365", "D9800221", 0.0f, 0.0f, "", 0, "AC530014", "", 0, 1.0f));
        allElements.add(new ECUParameter(4884, lang, 3, "Adaptionswert Nockenwelle Auslass Bank 1", "Adaptation value camshaft outlet Bank 1", "0x451A", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3367", "0C9DA295", 0.0f, 0.0f, "", 0, "D16B7052", "", 0, 1.0f));
        allElements.add(new ECUParameter(4885, lang, 3, "Adaptionswert Nockenwelle Auslass Bank 1", "Adaptation value camshaft outlet Bank 1", "0x451B", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3369", "B9B386D0", 0.0f, 0.0f, "", 0, "6A8A9522", "", 0, 1.0f));
        allElements.add(new ECUParameter(4886, lang, 3, "Adaptionswert Nockenwelle Auslass Bank 1", "Adaptation value camshaft outlet Bank 1", "0x451C", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3371", "CB69A593", 0.0f, 0.0f, "", 0, "42A5DB60", "", 0, 1.0f));
        // This row's hex string `0x4650` appears only once in this method, so unlike the repeated
        // rows around it there is no second entry to keep in step.
        allElements.add(new ECUParameter(4887, lang, 3, "Getriebeöltemperatur-Layer (1 Byte)", "Transmission oil temperature layer (1 byte)", "0x4650", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3473", "000BBB66", 0.0f, 0.0f, "", 0, "1A230503", "", 0, 1.0f));
        allElements.add(new ECUParameter(4888, lang, 3, "Motor-Temperatur, linearisiert und konvertierte", "Motor temperature, linearized and converted", "0x5805", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3492", "5A467D34", 0.0f, 0.0f, "", 0, "65241369", "", 0, 1.0f));
        allElements.add(new ECUParameter(4889, lang, 3, "Saugrohr-Absolutdruck", "Manifold Absolute Pressure", "0x580B", 0, 0, 0, 0, 0, 5, 0.0390625f, 0.0f, "hPa", "3437", "1D66A15A", 0.0f, 0.0f, "", 0, "4068BA7D", "", 0, 1.0f));
        allElements.add(new ECUParameter(4890, lang, 3, "Zündwinkel Zylinder 1", "Firing angle cylinder 1", "0x580E", 0, 0, 0, 0, 0, 2, 0.75f, 0.0f, "°KW", "3565", "8B81DA20", 0.0f, 0.0f, "", 0, "BDC7BA07", "", 0, 1.0f));
        allElements.add(new ECUParameter(4891, lang, 3, "Ansauglufttemperatur", "Intake air temperature", "0x580F", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3458", "805D8C76", 0.0f, 160.0f, "", 0, "8990336A", "", 0, 1.0f));
        allElements.add(new ECUParameter(4892, lang, 3, "HFM Luftmassenstrom", "HFM air mass flow", "0x5812", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "Kg/h", "3412", "2370464A", 0.0f, 50.0f, "", 0, "1D2D4329", "", 0, 1.0f));
        allElements.add(new ECUParameter(4893, lang, 3, "Umgebungstemperatur", "Ambient temperature", "0x5817", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3515", "04042AAC", 0.0f, 0.0f, "", 0, "6B17A420", "", 0, 1.0f));
        allElements.add(new ECUParameter(4894, lang, 3, "Angle Einlassventil", "Angle inlet valve", "0x581A", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3542", "9040684D", 0.0f, 0.0f, "", 0, "08586275", "", 0, 1.0f));
        allElements.add(new ECUParameter(4895, lang, 3, "Sollwinkel NW Einlass", "Target angle northwest intake", "0x581B", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3552", "CCB587A6", 0.0f, 0.0f, "", 0, "601B7A82", "", 0, 1.0f));
        allElements.add(new ECUParameter(4896, lang, 3, "Winkel Auslassventil", "angle outlet", "0x581C", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3540", "77515A0D", 0.0f, 0.0f, "", 0, "3D0344C3", "", 0, 1.0f));
        allElements.add(new ECUParameter(4897, lang, 3, "Sollwinkel Auslass", "Target angle outlet", "0x581D", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3548", "00D1B068", 0.0f, 0.0f, "", 0, "16B07358", "", 0, 1.0f));
        allElements.add(new ECUParameter(4898, lang, 3, "Ansaugluft-Temperatur", "IAT", "0x581E", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3460", "30C03A44", 0.0f, 0.0f, "", 0, "256AD318", "", 0, 1.0f));
        allElements.add(new ECUParameter(4899, lang, 3, "Steuergeräte-Innentemperatur", "Control interior temperature", "0x5821", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3512", "ACA50D69", 0.0f, 0.0f, "", 0, "D30DB450", "", 0, 1.0f));
        // Most "°C" rows here pass `0.75f, -48.0f` as the two floats after the small int. This row
        // passes `1.0f, -60.0f` and the next passes `5.0f, -50.0f`. The pair must not be assumed
        // from the unit when adding or copying a temperature row.
        allElements.add(new ECUParameter(4900, lang, 3, "Ausgabewert Motoroeltemperatur - LoCAN", "Output value for Motoroeltemperatur - LoCan", "0x5822", 0, 0, 0, 0, 0, 2, 1.0f, -60.0f, "°C", "3500", "6C3A03A3", 0.0f, 0.0f, "", 0, "1BC260BA", "", 0, 1.0f));
        allElements.add(new ECUParameter(4901, lang, 3, "Abgas-Temperatur", "Exhaust temperature", "0x582F", 0, 0, 0, 0, 0, 2, 5.0f, -50.0f, "°C", "3480", "88602080", 0.0f, 0.0f, "", 0, "82C76A5B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4902, lang, 3, "Drehzahlgradient", "speed gradient", "0x5836", 0, 0, 0, 0, 0, 2, 100.0f, 0.0f, "1/min", "3415", "9284AB43", 0.0f, 0.0f, "", 0, "776403D4", "", 0, 1.0f));
        allElements.add(new ECUParameter(4903, lang, 3, "Ansaugluft-Temperatur bei Start", "Intake air temperature at start", "0x583A", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3464", "8D414704", 0.0f, 0.0f, "", 0, "66035118", "", 0, 1.0f));
        allElements.add(new ECUParameter(4904, lang, 3, "Rotorlage VVT-Motor", "Rotor position VVT engine", "0x5877", 0, 0, 0, 0, 0, 5, 1.0f, 0.0f, "°", "3530", "5941720A", 0.0f, 0.0f, "", 0, "D921B947", "", 0, 1.0f));
        allElements.add(new ECUParameter(4905, lang, 3, "Motorstart-Temperatur", "Engine start temperature", "0x5882", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3498", "51955179", 0.0f, 0.0f, "", 0, "0271A251", "", 0, 1.0f));
        // This row and the next pass `0.0234375f` with `-2.7315E15f`, which does not follow the
        // pattern of the other "°C" rows. Both are stored as Java `float`, which keeps about seven
        // significant decimal digits.
        allElements.add(new ECUParameter(4906, lang, 3, "Ceramic -Temperatur der LSU", "Ceramic -temperature of the LSU", "0x588C", 0, 0, 0, 0, 0, 5, 0.0234375f, -2.7315E15f, "°C", "3482", "18922C01", 0.0f, 0.0f, "", 0, "C477C67A", "", 0, 1.0f));
        allElements.add(new ECUParameter(4907, lang, 3, "Abgas-Temperatur hinter Hauptkat", "Exhaust gas temperature behind Hauptkat", "0x5896", 0, 0, 0, 0, 0, 5, 0.0234375f, -2.7315E15f, "°C", "3456", "740B75B9", 0.0f, 0.0f, "", 0, "086D7600", "", 0, 1.0f));
        allElements.add(new ECUParameter(4908, lang, 3, "Batterie-Temperatur", "Battery temperature", "0x589F", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3469", "70B4D00A", 0.0f, 0.0f, "", 0, "0005C569", "", 0, 1.0f));
        allElements.add(new ECUParameter(4909, lang, 3, "VVT Temperatur", "VVT temperature", "0x58C0", 0, 0, 0, 0, 0, 5, 0.75f, -48.0f, "°C", "3523", "68C59178", 0.0f, 0.0f, "", 0, "BACA0909", "", 0, 1.0f));
        allElements.add(new ECUParameter(4910, lang, 3, "physikalische -Temperaturwert", "physical -Temperaturwert", "0x58D5", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3471", "C236B392", 0.0f, 0.0f, "", 0, "0DD8B0C5", "", 0, 1.0f));
        allElements.add(new ECUParameter(4911, lang, 3, "Kühlmittel", "coolant", "0x5A21", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3496", "A25CCB2C", 0.0f, 0.0f, "", 0, "0C155645", "", 0, 1.0f));
        allElements.add(new ECUParameter(4912, lang, 3, "Zündwinkel", "firing angle", "0x5A49", 0, 0, 0, 0, 0, 5, 0.1f, 0.0f, "°KW", "3563", "0308A118", 0.0f, 0.0f, "", 0, "8490A296", "", 0, 1.0f));
        allElements.add(new ECUParameter(4913, lang, 3, "Nockenwelle Zielwinkel Auslass", "Camshaft target angle outlet", "0x5A94", 0, 0, 0, 0, 0, 5, 0.0078125f, 0.0f, "°KW", "3554", "02644401", 0.0f, 0.0f, "", 0, "225A8789", "", 0, 1.0f));
        allElements.add(new ECUParameter(4914, lang, 3, "Adaptionswert Nockenwelle Auslass Bank 1", "Adaptation value camshaft outlet Bank 1", "0x5A95", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3373", "4496B158", 0.0f, 0.0f, "", 0, "0B0A0453", "", 0, 1.0f));
        allElements.add(new ECUParameter(4915, lang, 3, "Adaptionswert Nockenwelle Einlass Bank 1", "Adaptation value camshaft intake bank 1", "0x5A96", 0, 0, 0, 0, 0, 5, 0.021972656f, 0.0f, "°crs", "3359", "0B57C2B6", 0.0f, 0.0f, "", 0, "00C0374B", "", 0, 1.0f));
        allElements.add(new ECUParameter(4916, lang, 3, "Ansaugluft-Temperatur", "IAT", "0x5AB6", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3462", "47421016", 0.0f, 0.0f, "", 0, "A96803D2", "", 0, 1.0f));
        allElements.add(new ECUParameter(4917, lang, 3, "Motor-Temperatur, linearisiert und konvertierte", "Motor temperature, linearized and converted", "0x5AB7", 0, 0, 0, 0, 0, 2, 0.75f, -48.0f, "°C", "3494", "53659065", 0.0f, 0.0f, "", 0, "39148035", "", 0, 1.0f));
        // This is the last row added here. Rows added after it in a later call of the constructor
        // follow it in `allElements`.
        allElements.add(new ECUParameter(4918, lang, 3, "PWM", "PWM", "0x5AC5", 0, 0, 0, 0, 0, 5, 0.0015258789f, 0.0f, "%", "3446", "71268028", 0.0f, 0.0f, "", 0, "4D04A839", "", 0, 1.0f));
    }

    private void initAllParameters10(String lang) {
    }

    /**
     * This field is declared below the init methods but is still non-null when they run. Java runs
     * instance field initializers before the constructor body, so `initAllParameters1..10` always
     * add to this list. It is public and not final, so any holder of the instance can add to,
     * remove from or replace it after construction.
     */
    public List<ECUParameter> allElements = new ArrayList<>();

    /**
     * The call order fixes the list order. Rows added by `initAllParameters9` always sit after
     * those of calls 1 to 8 and before call 10. Code that depends on a row's position in
     * `allElements` depends on this sequence and on the order of the `add` calls inside each
     * method. `lang` is passed through unchanged to every call.
     */
    public MD_AllECUParameters(String lang) {
        initAllParameters1(lang);
        initAllParameters2(lang);
        initAllParameters3(lang);
        initAllParameters4(lang);
        initAllParameters5(lang);
        initAllParameters6(lang);
        initAllParameters7(lang);
        initAllParameters8(lang);
        initAllParameters9(lang);
        initAllParameters10(lang);
    }
}
