/*
 * Orders variants by fRMsgIndex, read as unsigned 0 to 255 and ascending, just as
 * ECUVariant.compare does; the class is package-private.
 */
package com.nordeNix.DataClasses;

import java.util.Comparator;

class ECUVariant_fRMsgIndexComparator implements Comparator<ECUVariant> {
	    @Override
	    public int compare(ECUVariant v1, ECUVariant v2) {
	        return (v1.fRMsgIndex & 0xff) - (v2.fRMsgIndex & 0xff);
	    }
	}
