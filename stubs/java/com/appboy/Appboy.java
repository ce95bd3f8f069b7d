// Stand-in for the Appboy analytics SDK (not served by any registry): the members the app calls, no network, no storage.
package com.appboy;

import android.app.Activity;
import android.content.Context;

public class Appboy {
    private static Appboy instance;
    private final AppboyUser currentUser = new AppboyUser();

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public boolean openSession(Activity activity) {
        return true;
    }

    public boolean closeSession(Activity activity) {
        return true;
    }

    public boolean logCustomEvent(String eventName) {
        return true;
    }

    public AppboyUser changeUser(String userId) {
        return currentUser;
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }
}
