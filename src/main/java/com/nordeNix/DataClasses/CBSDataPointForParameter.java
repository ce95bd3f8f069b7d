/*
 * Describes where one CBS value sits in a raw package: its byte position, a bit mask, an offset, a
 * size and a scalar, all stored exactly as given.
 */
package com.nordeNix.DataClasses;

public class CBSDataPointForParameter {
    public String name;
    public byte mask;
    public int positionInRawPackage;
    public int offset;
    public int size;
    public int scalar;

    public CBSDataPointForParameter(String _name, byte _mask, int _positionInRawPackage, int _offset, int _size, int _scalar) {
        name = _name;
        mask = _mask;
        positionInRawPackage = _positionInRawPackage;
        offset = _offset;
        size = _size;
        scalar = _scalar;
    }
}
