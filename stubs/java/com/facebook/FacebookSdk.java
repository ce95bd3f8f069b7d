// Stand-in for the Facebook SDK (an ad/attribution service): initialises nothing, no network.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
