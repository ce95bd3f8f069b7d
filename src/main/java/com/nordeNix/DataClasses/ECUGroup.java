/*
 * Ties a group ID, narrowed to a byte, to an ECU list that starts empty.
 */
package com.nordeNix.DataClasses;

import java.util.ArrayList;
import java.util.List;

public class ECUGroup {

	public byte groupID;
	public List<ECU> ECUs;
	
	public ECUGroup(int g) {
		groupID = (byte) g;
		ECUs = new ArrayList<ECU>();
	}

}
