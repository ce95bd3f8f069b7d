package com.nordeNix.MainDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * BMW fault texts (English), stored encoded and addressed by the text index of a variant's fault entry. Their contents
 * are not in the source, so the table is empty and no variant points into it.
 */
public class MD_AllFehlerTexteE {
	public List<String> allElements = new ArrayList<String>();
}
