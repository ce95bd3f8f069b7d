// Stand-in for the Appboy analytics SDK's user (not served by any registry): accepts attributes and keeps nothing.
package com.appboy;

public class AppboyUser {
    public boolean setCustomUserAttribute(String key, String value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, int value) {
        return true;
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return true;
    }

    public boolean setCustomUserAttributeToNow(String key) {
        return true;
    }

    public boolean incrementCustomUserAttribute(String key, int increment) {
        return true;
    }
}
