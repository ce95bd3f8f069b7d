package com.nordeNix.MainDataManager;

import java.util.HashMap;

/**
 * Decode table of the hidden fault and OBD texts (see MainDataManager.decodeTxtWithEcode). Its
 * contents are not in the source and none is made up: the table is empty.
 */
public class DDummyScreen {
	public HashMap<String, HashMap<Integer, String>> allElements = new HashMap<String, HashMap<Integer, String>>();
}
