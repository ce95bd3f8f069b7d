// Stand-in for the in-app billing helper's inventory (no store on this host): the store owns nothing for this user
// and lists no product details.
package com.google.android.vending.licensing.util;

public class Inventory {
    public Purchase getPurchase(String sku) {
        return null;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
