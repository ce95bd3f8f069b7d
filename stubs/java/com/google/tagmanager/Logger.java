// Stand-in for Google Tag Manager v3's logger (shipped only as a jar, not served).
package com.google.tagmanager;

public class Logger {
    public enum LogLevel { VERBOSE }

    public void setLogLevel(LogLevel level) {
    }
}
