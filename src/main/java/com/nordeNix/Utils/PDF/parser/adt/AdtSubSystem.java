/*
 * Groups one subsystem's status entries under its title and reduces them to one of three status
 * strings.
 */
package com.nordeNix.Utils.PDF.parser.adt;

import java.util.ArrayList;
import java.util.List;

public class AdtSubSystem {
    
    /**
     * getStatus returns these exact constants, so callers can compare its result with ==.
     */
    public static final String STATUS_OK = "status_ok";
    public static final String STATUS_ERROR = "status_error";
    public static final String STATUS_NOT_AVAILABLE = "status_notavailable";

    protected String title = null;

    protected List<InterfaceSubSystemStatus> stati = new ArrayList<InterfaceSubSystemStatus>();

    public AdtSubSystem(String title) {
        this.title = title;
    }

    public String getTitle() {
        // The title is stored as given, leading spaces included, and is trimmed only here.
        return this.title.trim();
    }

    public List<InterfaceSubSystemStatus> getStati() {
        return stati;
    }

    public void addSubSystemStatus(InterfaceSubSystemStatus status) {
        stati.add(status);
    }

    public String getStatus() {
        for (InterfaceSubSystemStatus status : stati) {
            // The first error or not-available entry in list order decides the result. For
            // example, [OK, not available, error] gives STATUS_NOT_AVAILABLE, and an empty list
            // gives STATUS_OK.
            if (status instanceof AdtSubSystemStatusError) { return STATUS_ERROR; }

            else if (status instanceof AdtSubSystemNotAvailable) {return STATUS_NOT_AVAILABLE;}
        }

        return STATUS_OK;
    }

}
