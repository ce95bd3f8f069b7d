/*
 * Builds the table of coding tags keyed by short name, with display names and descriptions read
 * from the app's string resources through the Context given. The constructor stores the Context
 * first, then creates the table, then fills it, because every addCodingTag call resolves resources
 * through that Context. Hashtable keeps no insertion order, so the order and grouping of the calls
 * here have no effect on later iteration.
 */
package com.nordeNix.MainDataManager;

import android.content.Context;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.CodingTag;

import java.util.Hashtable;

public class MD_AllECUCodingTags {

	/**
	 * Filled in the constructor; lookups use the same short name that is passed as the key and
	 * stored inside the CodingTag.
	 */
	public Hashtable<String, CodingTag> allElements;
	/**
	 * Kept so initAllCodingTags can resolve string resources; it must be set before that call
	 * runs.
	 */
	private Context context;
	
	public MD_AllECUCodingTags (Context contextX) {
				
		context = contextX;
		
		allElements = new Hashtable<String, CodingTag>();
		
		initAllCodingTags();
	}
	
	
	/**
	 * Stores a new CodingTag under its own short name. Adding the same short name again replaces
	 * the earlier tag instead of keeping both.
	 */
	private void addCodingTag (String shortName, String displayName, String description) {

		allElements.put(shortName, new CodingTag(shortName, displayName, description));
	}
	
	/**
	 * Each tag pairs a CodingTagName_ and a CodingTagDesc_ resource whose suffix equals the key.
	 * For example, key ABL reads CodingTagName_ABL and CodingTagDesc_ABL.
	 */
	private void initAllCodingTags () {

		// ALL is stored like any other key; listing it first gives it no special place in the
		// table.
		addCodingTag("ALL", context.getString(R.string.CodingTagName_All), context.getString(R.string.CodingTagDesc_All));

		// These short keys are added in alphabetical order, which only helps reading the list and
		// has no effect on the table.
		addCodingTag("ABL", context.getString(R.string.CodingTagName_ABL), context.getString(R.string.CodingTagDesc_ABL));
		addCodingTag("BL", context.getString(R.string.CodingTagName_BL), context.getString(R.string.CodingTagDesc_BL));
		addCodingTag("BR", context.getString(R.string.CodingTagName_BR), context.getString(R.string.CodingTagDesc_BR));
		addCodingTag("CL", context.getString(R.string.CodingTagName_CL), context.getString(R.string.CodingTagDesc_CL));
		addCodingTag("CR", context.getString(R.string.CodingTagName_CR), context.getString(R.string.CodingTagDesc_CR));
		addCodingTag("ECKL", context.getString(R.string.CodingTagName_ECKL), context.getString(R.string.CodingTagDesc_ECKL));
		addCodingTag("FH", context.getString(R.string.CodingTagName_FH), context.getString(R.string.CodingTagDesc_FH));
		addCodingTag("FL", context.getString(R.string.CodingTagName_FL), context.getString(R.string.CodingTagDesc_FL));
		addCodingTag("GB", context.getString(R.string.CodingTagName_GB), context.getString(R.string.CodingTagDesc_GB));
		addCodingTag("HK", context.getString(R.string.CodingTagName_HK), context.getString(R.string.CodingTagDesc_HK));
		addCodingTag("HL", context.getString(R.string.CodingTagName_HL), context.getString(R.string.CodingTagDesc_HL));
		addCodingTag("IB", context.getString(R.string.CodingTagName_IB), context.getString(R.string.CodingTagDesc_IB));
		addCodingTag("KF", context.getString(R.string.CodingTagName_KF), context.getString(R.string.CodingTagDesc_KF));
		addCodingTag("KI", context.getString(R.string.CodingTagName_KI), context.getString(R.string.CodingTagDesc_KI));
		addCodingTag("KL", context.getString(R.string.CodingTagName_KL), context.getString(R.string.CodingTagDesc_KL));
		addCodingTag("LH", context.getString(R.string.CodingTagName_LH), context.getString(R.string.CodingTagDesc_LH));
		addCodingTag("OP", context.getString(R.string.CodingTagName_OP), context.getString(R.string.CodingTagDesc_OP));
		addCodingTag("RNG", context.getString(R.string.CodingTagName_RNG), context.getString(R.string.CodingTagDesc_RNG));
		addCodingTag("SL", context.getString(R.string.CodingTagName_SL), context.getString(R.string.CodingTagDesc_SL));
		addCodingTag("SM", context.getString(R.string.CodingTagName_SM), context.getString(R.string.CodingTagDesc_SM));
		addCodingTag("SPG", context.getString(R.string.CodingTagName_SPG), context.getString(R.string.CodingTagDesc_SPG));
		addCodingTag("SPU", context.getString(R.string.CodingTagName_SPU), context.getString(R.string.CodingTagDesc_SPU));
		addCodingTag("TFL", context.getString(R.string.CodingTagName_TFL), context.getString(R.string.CodingTagDesc_TFL));
		addCodingTag("WA", context.getString(R.string.CodingTagName_WA), context.getString(R.string.CodingTagDesc_WA));
		addCodingTag("WL", context.getString(R.string.CodingTagName_WL), context.getString(R.string.CodingTagDesc_WL));
		addCodingTag("WRN", context.getString(R.string.CodingTagName_WRN), context.getString(R.string.CodingTagDesc_WRN));
		addCodingTag("ZD", context.getString(R.string.CodingTagName_ZD), context.getString(R.string.CodingTagDesc_ZD));

		// ---- Kombi-Codierungen ----
		addCodingTag("TACHO", context.getString(R.string.CodingTagName_TACHO), context.getString(R.string.CodingTagDesc_TACHO));

		// ---- Weitere ---
		addCodingTag("CABRIO", context.getString(R.string.CodingTagName_CABRIO), context.getString(R.string.CodingTagDesc_CABRIO));
		// Longer keys follow the same rule: the exact key text, underscores included as in
		// LAUNCH_CONTROL, is also the resource suffix.
		addCodingTag("STARTSTOP", context.getString(R.string.CodingTagName_STARTSTOP), context.getString(R.string.CodingTagDesc_STARTSTOP));
		addCodingTag("SCHALTPKT", context.getString(R.string.CodingTagName_SCHALTPKT), context.getString(R.string.CodingTagDesc_SCHALTPKT));
		addCodingTag("SCHEINWERFERRNG", context.getString(R.string.CodingTagName_SCHEINWERFERRNG), context.getString(R.string.CodingTagDesc_SCHEINWERFERRNG));
		addCodingTag("LAUNCH_CONTROL", context.getString(R.string.CodingTagName_LAUNCH_CONTROL), context.getString(R.string.CodingTagDesc_LAUNCH_CONTROL));

		// ---- Head-Up Display codieren
		addCodingTag("HUD", context.getString(R.string.CodingTagName_HUD), context.getString(R.string.CodingTagDesc_HUD));
		
		// LD and VIM sit outside any marked group but are stored exactly the same way.
		addCodingTag("LD", context.getString(R.string.CodingTagName_LD), context.getString(R.string.CodingTagDesc_LD));

		addCodingTag("VIM", context.getString(R.string.CodingTagName_VIM), context.getString(R.string.CodingTagDesc_VIM));

		// ---- PDC ----
		addCodingTag("PDC", context.getString(R.string.CodingTagName_PDC), context.getString(R.string.CodingTagDesc_PDC));
		
		// ---- CIC-Menu ----
		addCodingTag("CICMENU", context.getString(R.string.CodingTagName_CICMENU), context.getString(R.string.CodingTagDesc_CICMENU));
		
		// ---- TEL ----
		addCodingTag("TEL", context.getString(R.string.CodingTagName_TEL), context.getString(R.string.CodingTagDesc_TEL));
	}
}
