// Stand-in for the Adjust attribution SDK (an ad/attribution service): the members the app calls, no network.
package com.adjust.sdk;

public class Adjust {
    public static void onCreate(AdjustConfig config) {
    }
}
