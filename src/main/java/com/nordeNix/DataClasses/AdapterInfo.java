/*
 * Carries the adapter's info string and two flags. The default constructor gives an empty string
 * with both flags false.
 */
package com.nordeNix.DataClasses;

public class AdapterInfo {
    public String adapterInfoString;
    public boolean adapterNeedsUpdate;
    public boolean isGenerationIIAdapter;

    public AdapterInfo() {
        this.adapterInfoString = "";
        this.adapterNeedsUpdate = false;
        this.isGenerationIIAdapter = false;
    }

    public AdapterInfo(String adapterInfoString, boolean generationIIAdapter) {
        this.adapterInfoString = adapterInfoString;
        // The update flag is copied from the generation flag, so a Generation II adapter is always
        // marked as needing an update.
        this.adapterNeedsUpdate = generationIIAdapter;
        this.isGenerationIIAdapter = generationIIAdapter;
    }
}
