/*
 * Holds the build-year range for each vehicle series, keyed by a brand prefix plus the series
 * name, and resolves a series to its year array. The constructor fills the public allElements
 * table once. The static lookup takes a table as its argument, builds the key from whichever brand
 * flag DiagConstants reports, and falls back to that brand's "Universal" entry when the series is
 * missing. For example, with the BMW flag set, "E39" resolves to the key "BMW_E39" and the range
 * 1995 to 2004.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.BaujahrContainer;

import java.util.Hashtable;

public class MD_AllBaujahre {
    /**
     * Keys have the form "<brand>_<series>" and must match the strings built by getModelAndBrand
     * character for character, including spaces inside names such as "E60 E61 M". Hashtable
     * rejects null keys and values.
     */
    public Hashtable<String, BaujahrContainer> allElements = new Hashtable<String, BaujahrContainer>();

    //
    // INITS
    public MD_AllBaujahre() {
        // Because the table is filled in the constructor, it is complete as soon as the object
        // exists; no separate init call is needed.
        initAllBaujahrContainer();
    }

    // !!! MOST IMPORTANT PART = Baujahre per Baumuster (Example: "E39" = 1995-2004) !!!
    public void initAllBaujahrContainer() {
        allElements.put("BMW_E60", new BaujahrContainer(2003, 2010));          // Class-Example
        // Each brand needs its own "_Universal" entry, because getBaujahreForBaseModellFromTable
        // falls back to it for any series not listed. For a brand without one, the lookup ends in
        // a NullPointerException.
        allElements.put("BMW_Universal", new BaujahrContainer(1990, 2016));   // Universal = Default-Fallback
        allElements.put("BMWBike_Universal", new BaujahrContainer(2003, 2016));   // Universal = Default-Fallback
        allElements.put("Mercedes_Universal", new BaujahrContainer(2001, 2016));   // Universal = Default-Fallback
        allElements.put("VW_Universal", new BaujahrContainer(2001, 2016));   // Universal = Default-Fallback

        allElements.put("BMW_E36", new BaujahrContainer(1990, 2000));
        allElements.put("BMW_E38", new BaujahrContainer(1994, 2001));
        allElements.put("BMW_E39", new BaujahrContainer(1995, 2004));
        allElements.put("BMW_E46", new BaujahrContainer(1998, 2007));
        allElements.put("BMW_E53", new BaujahrContainer(1999, 2006));
        // The combined series names contain a space and an optional " M" suffix, so the caller
        // must pass the full name, e.g. "E60 E61". Plain "E60" matches the separate "BMW_E60"
        // entry above instead.
        allElements.put("BMW_E60 E61 M", new BaujahrContainer(2003, 2010));
        allElements.put("BMW_E60 E61", new BaujahrContainer(2003, 2010));
        allElements.put("BMW_E63 E64 M", new BaujahrContainer(2003, 2010));
        allElements.put("BMW_E63 E64", new BaujahrContainer(2003, 2010));
        allElements.put("BMW_E65", new BaujahrContainer(2001, 2008));
        allElements.put("BMW_E70", new BaujahrContainer(2006, 2013));
        allElements.put("BMW_E82", new BaujahrContainer(2004, 2013));
        allElements.put("BMW_E83", new BaujahrContainer(2003, 2010));
        allElements.put("BMW_E84", new BaujahrContainer(2009, 2016));
        allElements.put("BMW_E85", new BaujahrContainer(2002, 2008));
        allElements.put("BMW_E87", new BaujahrContainer(2004, 2013));
        allElements.put("BMW_E88", new BaujahrContainer(2004, 2013));
        allElements.put("BMW_E89", new BaujahrContainer(2009, 2016));
        allElements.put("BMW_E90", new BaujahrContainer(2005, 2013));
        allElements.put("BMW_E91", new BaujahrContainer(2005, 2013));
        allElements.put("BMW_E92", new BaujahrContainer(2005, 2013));
        allElements.put("BMW_E93", new BaujahrContainer(2005, 2013));
        allElements.put("BMW_F01", new BaujahrContainer(2008, 2015));
        allElements.put("BMW_F07", new BaujahrContainer(2009, 2016));
        allElements.put("BMW_F10", new BaujahrContainer(2010, 2016));
        allElements.put("BMW_F20", new BaujahrContainer(2011, 2016));
        allElements.put("BMW_F25", new BaujahrContainer(2010, 2016));
        allElements.put("BMW_F30", new BaujahrContainer(2011, 2016));

        // These series also carry the BMW_ prefix, so they are found only while BMW is the brand
        // that getModelAndBrand ends up with.
        allElements.put("BMW_R50", new BaujahrContainer(2001, 2006));
        allElements.put("BMW_R56", new BaujahrContainer(2006, 2012));
        allElements.put("BMW_R60", new BaujahrContainer(2010, 2016));

        // Those for Mercedes:
        allElements.put("Mercedes_Baureihe 117 - CLA Coupe", new BaujahrContainer(2013, 2016));
        // Mercedes keys use the full descriptive series text after the prefix, so lookups must
        // pass that exact text. A shorter form such as "163" falls back to Mercedes_Universal
        // (2001 to 2016).
        allElements.put("Mercedes_Baureihe 163 - M Steilheck", new BaujahrContainer(1997, 2005));
        allElements.put("Mercedes_Baureihe 164 - M Steilheck", new BaujahrContainer(2005, 2011));
        allElements.put("Mercedes_Baureihe 166 - M Steilheck", new BaujahrContainer(2011, 2016));
        allElements.put("Mercedes_Baureihe 170 - SLK Roadster", new BaujahrContainer(1996, 2004));
        allElements.put("Mercedes_Baureihe 171 - SLK Roadster", new BaujahrContainer(2004, 2011));
        allElements.put("Mercedes_Baureihe 172 - SLK Roadster", new BaujahrContainer(2011, 2016));
        allElements.put("Mercedes_Baureihe 176 - A Klasse", new BaujahrContainer(2012, 2016));
        allElements.put("Mercedes_Baureihe 197 - AMG/GT Roadster", new BaujahrContainer(2009, 2014));
        allElements.put("Mercedes_Baureihe 199 - AMG/GT Roadster", new BaujahrContainer(2003, 2009));
        allElements.put("Mercedes_Baureihe 203 - C Stufenheck/Kombi", new BaujahrContainer(2000, 2011));
        allElements.put("Mercedes_Baureihe 204 - C Stufenheck/Kombi", new BaujahrContainer(2007, 2015));
        allElements.put("Mercedes_Baureihe 207 - E Coupe/Cabrio", new BaujahrContainer(2009, 2016));
        allElements.put("Mercedes_Baureihe 208 - C Coupe/Cabrio", new BaujahrContainer(1997, 2003));
        allElements.put("Mercedes_Baureihe 209 - C Coupe/Cabrio", new BaujahrContainer(2002, 2010));
        allElements.put("Mercedes_Baureihe 210 - E Stufenheck/Kombi", new BaujahrContainer(1995, 2002));
        allElements.put("Mercedes_Baureihe 211 - E Stufenheck/Kombi", new BaujahrContainer(2002, 2009));
        allElements.put("Mercedes_Baureihe 212 - E Stufenheck/Kombi", new BaujahrContainer(2009, 2016));
        allElements.put("Mercedes_Baureihe 215 - S Klasse Coupe/Cabrio", new BaujahrContainer(1999, 2006));
        allElements.put("Mercedes_Baureihe 216 - S Klasse Coupe/Cabrio", new BaujahrContainer(2006, 2013));
        allElements.put("Mercedes_Baureihe 218 - CLS Coupe", new BaujahrContainer(2011, 2016));
        allElements.put("Mercedes_Baureihe 219 - CLS Coupe", new BaujahrContainer(2004, 2010));
        allElements.put("Mercedes_Baureihe 220 - S Klasse Limousine", new BaujahrContainer(1998, 2005));
        allElements.put("Mercedes_Baureihe 221 - S Klasse Limousine", new BaujahrContainer(2005, 2013));
        allElements.put("Mercedes_Baureihe 222 - S Klasse Limousine", new BaujahrContainer(2013, 2016));
        allElements.put("Mercedes_Baureihe 230 - SL Roadster", new BaujahrContainer(2001, 2011));
        allElements.put("Mercedes_Baureihe 231 - SL Roadster", new BaujahrContainer(2012, 2016));
        allElements.put("Mercedes_Baureihe 245 - B Klasse", new BaujahrContainer(2005, 2011));
        allElements.put("Mercedes_Baureihe 246 - B Klasse", new BaujahrContainer(2011, 2016));
        allElements.put("Mercedes_Baureihe 251 - R Gro\ufb02raumlimo", new BaujahrContainer(2005, 2016));
        allElements.put("Mercedes_Baureihe 463 - G Steilheck/Cabrio", new BaujahrContainer(2000, 2016));
        allElements.put("Mercedes_Baureihe 639 - Viano/Vito", new BaujahrContainer(2003, 2014));
        allElements.put("Mercedes_Baureihe 906 - Sprinter", new BaujahrContainer(2006, 2016));
        allElements.put("Mercedes_Baureihe X204 - GLK Steilheck", new BaujahrContainer(2007, 2015));
    }// initAllBaujahrContainer()

    //
    // Baut den Tabellenschlüssel aus Marke und Baureihe
    private static String getModelAndBrand(String baseModell) {
        // Because brand starts empty, with no brand flag set the key becomes "_" + baseModell,
        // which matches no entry, and the fallback key "_Universal" is missing as well.
        String brand = "";
        if (DiagConstants.isBMW()) {
            brand = "BMW";
        }
        if (DiagConstants.isBMWBike()) {
            brand = "BMWBike";
        }
        if (DiagConstants.isMB()) {
            brand = "Mercedes";
        }
        // The checks are separate ifs rather than else-branches, so if several flags report true,
        // the last one wins, in the order BMW, BMWBike, Mercedes, VW.
        if (DiagConstants.isVW()) {
            brand = "VW";
        }

        String modelIdentifier = brand + "_" + baseModell;

        return modelIdentifier;
    }// getModelAndBrand()

    public static String[] getBaujahreForBaseModellFromTable(String baseModell, Hashtable<String, BaujahrContainer> table) {
        String identifier = getModelAndBrand(baseModell);

        // The method searches the table argument, not an instance field, so it works with any
        // table built with the same key scheme.
        BaujahrContainer containerForBaseModell = table.get(identifier);

        // Falls die Baureihe nicht gefunden wird, wird das Universal-Baujahr zurückgegeben:
        if (containerForBaseModell == null) {
            // Example: with the VW flag set, "8P" builds "VW_8P", which has no entry, so the
            // VW_Universal range 2001 to 2016 is used. If the Universal key is also absent, the
            // call below runs on null and throws a NullPointerException.
            containerForBaseModell = table.get(getModelAndBrand("Universal"));
        } // if

        return containerForBaseModell.buildBaujahrArray();
    } // getBaujahreForBaseModellFromTable()

}// class
