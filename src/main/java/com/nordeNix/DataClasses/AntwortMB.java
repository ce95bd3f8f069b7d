/*
 * Pairs two long values, v and m, both set by the constructor.
 */
package com.nordeNix.DataClasses;

public class AntwortMB {

    public AntwortMB(long v, long m) {
        this.v = v;
        this.m = m;
    }

    public long v;
    public long m;
}
