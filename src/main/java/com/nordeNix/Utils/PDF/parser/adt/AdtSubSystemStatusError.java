/*
 * Status entry for a subsystem with an error; getTitle trims the title, which must not be null.
 */
package com.nordeNix.Utils.PDF.parser.adt;

public class AdtSubSystemStatusError implements InterfaceSubSystemStatus {

    protected String title = null;

    public AdtSubSystemStatusError(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title.trim();
    }

}
