package com.nordeNix.MainDataManager;

import java.util.HashMap;

/**
 * Encoded OBD fault texts keyed by the OBD code. Their contents are not in the source, so the
 * table is empty.
 */
public class MD_AllOBDTexte {
	public HashMap<Integer, String> allElements = new HashMap<Integer, String>();

	public MD_AllOBDTexte(String language) {
	}
}
