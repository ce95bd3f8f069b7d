// Stand-in for Google Tag Manager v3 (shipped only as a jar, not served): keeps the logger the app configures.
package com.google.tagmanager;

import android.content.Context;

public class TagManager {
    private static TagManager instance;
    private final Logger logger = new Logger();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }
}
