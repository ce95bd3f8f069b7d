// Stand-in for the in-app billing helper's product details (no store on this host): the inventory stand-in holds none.
package com.google.android.vending.licensing.util;

public class SkuDetails {
    public String getPrice() {
        return null;
    }
}
