/*
 * Models a control unit with a name, a group, a category and its variants. addECUVariant appends a
 * variant and points it back at this ECU, which ECUVariant.getGroupID reads, and the contains
 * methods scan those variants.
 */
package com.nordeNix.DataClasses;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ECU {
	
	private static final boolean DEBUG = true;
	
	public byte groupID;
	public String name;
	public int nameIndex;
	public List<ECUVariant> ECUVariants;
	public ECUKategorie ecuKategorie;
	
	/**
	 * Sets only name and nameIndex, leaving groupID 0 and ecuKategorie null.
	 */
	public ECU (String n, int nI) {
		name = n;
		nameIndex = nI;
		ECUVariants = new ArrayList<ECUVariant>();
	}
	
	/**
	 * Leaves nameIndex 0.
	 */
	public ECU (String n, int g, ECUKategorie eKAT) {
		name = n;
		groupID = (byte)g;
		ECUVariants = new ArrayList<ECUVariant>();
		ecuKategorie = eKAT;
	}
	
	/**
	 * Needs ecuKategorie to be set, as the three-argument constructor does, and then logs every
	 * variant in list order.
	 */
	public synchronized void showYourself() {
		String TAG = this.getClass().getSimpleName();
		Log.i(TAG, " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		Log.i(TAG, "   Name: " + name);
		Log.i(TAG, "   GroupID: " + groupID);
		Log.i(TAG, "   ECUKategorie: " + ecuKategorie.getName());
		for (ECUVariant tmpECUV : ECUVariants) tmpECUV.showYourself();		
	}
	
	public void addECUVariant(ECUVariant tmpECUVariant) {
		ECUVariants.add(tmpECUVariant);
		tmpECUVariant.ecu = this;
	}
	
	/**
	 * Stops at the first matching variant, and an empty list gives false; containsNewECUVariant
	 * works the same way.
	 */
	public boolean containsOldECUVariant() {
		boolean ret = false;
		for (ECUVariant tmpECUV : ECUVariants) {
			if(tmpECUV.isOld_211_ECUV_MB()) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	public boolean containsNewECUVariant() {
		boolean ret = false;
		for (ECUVariant tmpECUV : ECUVariants) {
			if(tmpECUV.isNew_212_ECUV_MB()) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
}
