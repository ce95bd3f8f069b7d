// Stand-in for the in-app billing helper's purchase record (no store on this host): the billing stand-in never
// creates one, so only the members the app reads are here.
package com.google.android.vending.licensing.util;

public class Purchase {
    public String getItemType() { return null; }
    public String getOrderId() { return null; }
    public String getPackageName() { return null; }
    public String getSku() { return null; }
    public long getPurchaseTime() { return 0; }
    public int getPurchaseState() { return 0; }
    public String getDeveloperPayload() { return null; }
    public String getToken() { return null; }
    public String getOriginalJson() { return null; }
    public String getSignature() { return null; }
}
