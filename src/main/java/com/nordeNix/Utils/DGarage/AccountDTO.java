/*
 * Holds a customer's email, password and language and writes them with Gson as a JSON object keyed
 * by the field names.
 */
package com.nordeNix.Utils.DGarage;

import com.google.gson.Gson;

public class AccountDTO {
    private String customerEmail;
    private String customerPassword;
    private String language;

    /**
     * Values are kept as given; null ones are left out of the JSON.
     */
    public static AccountDTO getInstance (String customerEmail, String customerPassword, String language) {
        AccountDTO res = new AccountDTO();
        res.customerEmail = customerEmail;
        res.customerPassword = customerPassword;
        res.language = language;
        return res;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
