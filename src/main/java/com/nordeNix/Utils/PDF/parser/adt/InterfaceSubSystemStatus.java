/*
 * Common type of the subsystem status entries, which give their title through getTitle.
 */
package com.nordeNix.Utils.PDF.parser.adt;

public interface InterfaceSubSystemStatus {

    String getTitle();

}
