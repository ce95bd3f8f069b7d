/*
 * Status entry for a subsystem that is not available; getTitle trims the title, which must not be
 * null.
 */
package com.nordeNix.Utils.PDF.parser.adt;

public class AdtSubSystemNotAvailable implements InterfaceSubSystemStatus {

    protected String title = null;

    public AdtSubSystemNotAvailable(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title.trim();
    }

}
