/*
 * Builds the list of manual entries offered to the user, in German or English, along with a
 * filtered copy of that list. The constructor stores the context in a static field and fills
 * allManuals with titles in the chosen language, using short descriptions from the localized
 * resources. It then copies into allElements each entry that the current full-version status
 * allows. allManuals keeps every entry, allElements holds only the usable ones, and callers read
 * both lists directly.
 */
package com.nordeNix.MainDataManager;

import android.content.Context;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CarlyManual;

import java.util.ArrayList;
import java.util.List;

public class MD_AllManuals {

    /**
     * Static, so every instance shares it and each construction replaces it;
     * prepareAllManualsWithLang reads it for every getString call.
     */
    public static Context context;

    public List<CarlyManual> allManuals = new ArrayList<CarlyManual>();
    public List<CarlyManual> allElements = new ArrayList<CarlyManual>();

    public MD_AllManuals(Context context_, String currentLanguage) {
        context = context_;

        // Must follow the context assignment above, because building the entries resolves string
        // resources through the static context. It must also precede initAllManuals, which only
        // filters what this step added.
        prepareAllManualsWithLang(currentLanguage);

        initAllManuals();
    }

    private void initAllManuals() {
        // An entry is dropped only when it is flagged availableOnlyInFV and the shared main data
        // manager reports no full version or equivalent. All other entries are copied in their
        // original order.
        for (int i = 0; i < allManuals.size(); i++) {
            if ((allManuals.get(i).availableOnlyInFV) && !MainDataManager.mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()) {
                // Manual is only available in Full Version - but this app is not full version. So skip manual
            } else {
                allElements.add(allManuals.get(i));
            }
        }
    }

    private void prepareAllManualsWithLang(String currentLanguage) {
        // Only "Deutsch", compared ignoring case, selects the German titles. Any other value, an
        // empty string included, falls through to English, and a null language throws. Both
        // branches use the same description resources, so only the titles and the third argument
        // differ.
        if (currentLanguage.equalsIgnoreCase("Deutsch")) {
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Diesel Partikelfilter Tipps", context.getString(R.string.manuals_shortDescription_dpftipps), "frei", true));
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Fahrzeugbatterie", context.getString(R.string.manuals_shortDescription_battery), "frei", true));

            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Hilfe - Erste Schritte", context.getString(R.string.manuals_shortDescription_support_gettingStarted), "frei"));
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Hilfe - Diagnose", context.getString(R.string.manuals_shortDescription_support_diagnostics), "frei"));
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Hilfe - Kodieren", context.getString(R.string.manuals_shortDescription_support_coding), "frei"));
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Hilfe - Parameter", context.getString(R.string.manuals_shortDescription_support_parameters), "frei"));
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Hilfe - Service Reset", context.getString(R.string.manuals_shortDescription_support_serviceReset), "frei"));
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Hilfe - Batterie Registrierung", context.getString(R.string.manuals_shortDescription_support_batteryReset), "frei"));
            allManuals.add(new CarlyManual("Carly fuer BMW Handbuch - Hilfe - DPF", context.getString(R.string.manuals_shortDescription_support_dpf), "frei"));
        } else {
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Diesel Particulate Filter Tips", context.getString(R.string.manuals_shortDescription_dpftipps), "free", true));
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Car Battery", context.getString(R.string.manuals_shortDescription_battery), "free", true));

            allManuals.add(new CarlyManual("Carly for BMW - Manual - Support - Getting Started", context.getString(R.string.manuals_shortDescription_support_gettingStarted), "free"));
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Support - Diagnostics", context.getString(R.string.manuals_shortDescription_support_diagnostics), "free"));
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Support - Coding", context.getString(R.string.manuals_shortDescription_support_coding), "free"));
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Support - Parameters", context.getString(R.string.manuals_shortDescription_support_parameters), "free"));
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Support - Service Reset", context.getString(R.string.manuals_shortDescription_support_serviceReset), "free"));
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Support - Battery Reset", context.getString(R.string.manuals_shortDescription_support_batteryReset), "free"));
            allManuals.add(new CarlyManual("Carly for BMW - Manual - Support - DPF", context.getString(R.string.manuals_shortDescription_support_dpf), "free"));
        }
    }

}
