/*
 * Status entry for a subsystem that is OK; getTitle trims the title, which must not be null.
 */
package com.nordeNix.Utils.PDF.parser.adt;

public class AdtSubSystemStatusOK implements InterfaceSubSystemStatus {

    protected String title = null;

    public AdtSubSystemStatusOK(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title.trim();
    }

}
