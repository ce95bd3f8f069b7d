package com.nordeNix.Utils.PDF.parser;

/**
 * Eine Zeile des Fehlerreports passt zu keinem bekannten Zeilentyp.
 */
public class UnkownLineTypeException extends Exception {
}
