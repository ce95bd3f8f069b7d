/*
 * Carries one purchase's details together with details of the installation and writes them as a
 * single JSON object with Gson. getInstanceFromPurchase fills the purchase fields, and the five
 * setters then fill the installation fields. toJson should come last, since Gson writes the fields
 * as they stand when it is called. Fields still null are left out of the JSON by Gson's default,
 * while purchaseTime and purchaseState, being primitives, are always written.
 */
package com.nordeNix.Utils;

import com.google.android.vending.licensing.util.Purchase;
import com.google.gson.Gson;

/**
 * Mirrors all details of a purchase, plus the installation details, for the order validation server.
 */
public class CheckOrderValidityDTO {
    private String sku;
    private String token;
    private String orderId;
    private String packageName;
    private String itemType;
    private long purchaseTime;
    private int purchaseState;
    private String developerPayload;
    private String originalJson;
    private String signature;
    private String installationId;
    private String language;
    private String os;
    private String mac;
    private String appVersion;

    /**
     * Copies the ten purchase values one to one; the installation fields stay null until their
     * setters run.
     */
    public static CheckOrderValidityDTO getInstanceFromPurchase(Purchase purchase) {
        CheckOrderValidityDTO res = new CheckOrderValidityDTO();
        res.sku = purchase.getSku();
        res.token = purchase.getToken();
        res.orderId = purchase.getOrderId();
        res.packageName = purchase.getPackageName();
        res.itemType = purchase.getItemType();
        res.purchaseTime = purchase.getPurchaseTime();
        res.purchaseState = purchase.getPurchaseState();
        res.developerPayload = purchase.getDeveloperPayload();
        res.originalJson = purchase.getOriginalJson();
        res.signature = purchase.getSignature();
        return res;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public void setOs(String os) {
        this.os = os;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * A new Gson on each call; the field names become the JSON keys, so renaming a field changes
     * what the receiver reads.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
