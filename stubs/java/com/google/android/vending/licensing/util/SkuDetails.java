// Stand-in for the in-app billing helper's product details (no store on this host).
package com.google.android.vending.licensing.util;

public class SkuDetails {
    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
