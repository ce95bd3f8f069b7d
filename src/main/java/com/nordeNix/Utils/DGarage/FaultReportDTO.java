/*
 * Carries the packed customer email, the packed language and the set of fault report strings that
 * DGarageHandler uploads. getInstance stores the given set itself, not a copy. toJson serializes
 * the object with Gson, whose JSON keys are the field names.
 */
package com.nordeNix.Utils.DGarage;

import com.google.gson.Gson;

import java.util.Set;

public class FaultReportDTO {
    private String customerEmail;
    private String language;
    private Set<String> faultReports;

    public static FaultReportDTO getInstance (String customerEmail, String language, Set<String> faultReports) {
        FaultReportDTO res = new FaultReportDTO();
        res.customerEmail = customerEmail;
        res.language = language;
        res.faultReports = faultReports;
        return res;
    }


    public String getCustomerEmail() {
        return customerEmail;
    }
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public Set<String> getFaultReports() {
    return faultReports;
    }
    public void setFaultReports(Set<String> faultReports) { this.faultReports = faultReports; }

    /**
     * A default Gson instance leaves out null fields, so a field that was never set does not
     * appear in the JSON at all.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
