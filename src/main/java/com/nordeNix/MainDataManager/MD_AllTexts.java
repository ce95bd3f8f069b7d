package com.nordeNix.MainDataManager;

import java.util.HashMap;

/**
 * Texts the data tables and screens look up by key (the keys are the code's own mixed German and
 * English texts). The constructor fills the static table for the language; a key without an entry
 * is returned as it is.
 */
public class MD_AllTexts {

	private static final HashMap<String, String> allElements = new HashMap<String, String>();

	public MD_AllTexts(String language) {
		boolean deutsch = "Deutsch".equals(language);
		allElements.clear();
		put(deutsch, "all/alle", "alle", "all");
		put(deutsch, "Universal / Zuletzt ausgewählt", "Universal / Zuletzt ausgewählt", "Universal / Last selected");
		put(deutsch, "Universal FMT - F-Modelle", "Universal FMT - F-Modelle", "Universal FMT - F models");
		put(deutsch, "Universal alte Modelle: 203, 209, 211, ...", "Universal alte Modelle: 203, 209, 211, ...", "Universal old models: 203, 209, 211, ...");
		put(deutsch, "Universal neue Modelle: 204, 205, 212, ...", "Universal neue Modelle: 204, 205, 212, ...", "Universal new models: 204, 205, 212, ...");
		put(deutsch, "Universal new - new models only", "Universal neu - nur neue Modelle", "Universal new - new models only");
		put(deutsch, "Universal old - E46,E38,E39,E50,E53,E83,E85,...", "Universal alt - E46,E38,E39,E50,E53,E83,E85,...", "Universal old - E46,E38,E39,E50,E53,E83,E85,...");
		put(deutsch, "Zuletzt ausgelesenes Fahrzeug", "Zuletzt ausgelesenes Fahrzeug", "Last read vehicle");
		put(deutsch, "Event", "Ereignis", "Event");
		put(deutsch, "Fault", "Fehler", "Fault");
		put(deutsch, "Last", "Zuletzt", "Last");
		put(deutsch, "Sorry, there is no explanation available", "Leider ist keine Erklärung vorhanden", "Sorry, there is no explanation available");
	}

	private static void put(boolean deutsch, String key, String textD, String textE) {
		allElements.put(key, deutsch ? textD : textE);
	}

	public static String getTranslation(String key) {
		String text = allElements.get(key);
		return (text != null) ? text : key;
	}
}
