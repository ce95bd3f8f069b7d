// Stand-in for the Crashlytics crash reporting kit (its repository is gone): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
