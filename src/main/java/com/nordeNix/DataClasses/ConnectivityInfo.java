/*
 * Maps a numeric connectivity ID to an explanation text from the app's string resources, using the
 * application context held by MainDataManager. A text is looked up only when isBMW() returns true;
 * otherwise "OK" is returned unchanged.
 */
package com.nordeNix.DataClasses;

import android.content.Context;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;

public class ConnectivityInfo {
    // ID of the connectivity info
    int theID;

    public ConnectivityInfo(int theID) {
        this.theID = theID;
    }

    /**
     * IDs 200 to 206 each map to one settings string, and any other ID gives the
     * unknown-connectivity string. MainDataManager.mainDataManager must be set before this is
     * called, because it is dereferenced in every mode.
     */
    public String getExplanationText() {
        Context myActivity = MainDataManager.mainDataManager.applicationContext;

        String res = "OK"; // default result is always OK, which is also returned in case of non-BMW operation mode
        if (MainDataManager.mainDataManager.isBMW()) {
            switch (theID) {
                case 200: {
                    res = myActivity.getString(R.string.Settings_DS2Modell_BT);
                    break;
                }
                case 201: {
                    res = myActivity.getString(R.string.Settings_DS3Modell_KWP_UBT);
                    break;
                }
                case 202: {
                    res = myActivity.getString(R.string.Settings_DS3Modell_KWP_NUBT);
                    break;
                }
                case 203: {
                    res = myActivity.getString(R.string.Settings_DS3Modell_CAN_UBT);
                    break;
                }
                case 204: {
                    res = myActivity.getString(R.string.Settings_DS3Modell_CAN_NUBT);
                    break;
                }
                case 205: {
                    res = myActivity.getString(R.string.Settings_FModell_UBT);
                    break;
                }
                case 206: {
                    res = myActivity.getString(R.string.Settings_FModell_NUBT);
                    break;
                }
                default: {
                    res = myActivity.getString(R.string.Settings_UnknownConnectivityInfo);
                    break;
                }
            }
        }
        return res;
    }
}
