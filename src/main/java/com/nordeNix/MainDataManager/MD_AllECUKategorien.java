/*
 * Builds the list of ECU category names in the chosen language, then one ECUKategorie per name
 * whose number is the name's position. The constructor must fill the names first, because the
 * second step creates as many categories as there are names. Each of the three language lists has
 * eighteen entries in the same order, so an index means the same category in every language. Index
 * 0 is the engine category, which MD_AllECUs assigns to its units.
 */
package com.nordeNix.MainDataManager;

import com.nordeNix.DataClasses.ECUKategorie;

import java.util.ArrayList;
import java.util.List;

public class MD_AllECUKategorien {

	public ArrayList<String> allECUKategorieNamen = new ArrayList<String>();
	public List<ECUKategorie> allElements = new ArrayList<ECUKategorie>();

	public MD_AllECUKategorien (String language) {
		
		initAllECUKategorieNamenWithLang(language);
		initAllECUKategorien(language);
		
	}
	
	/**
	 * Deutsch and português are matched ignoring case; any other text gets the English list, and
	 * null throws NullPointerException. Because the method is public, calling it again appends a
	 * second set of names rather than replacing the first.
	 */
	public void initAllECUKategorieNamenWithLang (String language) {
		
		if (language.equalsIgnoreCase("Deutsch")) {

			allECUKategorieNamen.add("Motorsteuerung");
			allECUKategorieNamen.add("ABS/DSC/Bremse");
			allECUKategorieNamen.add("Airbag");
			allECUKategorieNamen.add("Getriebesteuerung");
			allECUKategorieNamen.add("Instrumentierung");
			allECUKategorieNamen.add("Licht-/Regensteuerung");
			allECUKategorieNamen.add("Heizung/Klima");
			allECUKategorieNamen.add("Wegfahrsperre");
			allECUKategorieNamen.add("Einparkhilfe/PDC");
			allECUKategorieNamen.add("Geschw.-/Abstandsregelung");
			allECUKategorieNamen.add("Schiebedach / Verdeck");
			allECUKategorieNamen.add("Audio/Navi/Kommunikation");
			allECUKategorieNamen.add("Sitze");
			allECUKategorieNamen.add("Systeme");
			allECUKategorieNamen.add("DiebstahlWarnanlage");
			allECUKategorieNamen.add("Fahrwerk");
			allECUKategorieNamen.add("Body");
			allECUKategorieNamen.add("Andere");

		} else if (language.equalsIgnoreCase("português")) {

			allECUKategorieNamen.add("Motor");
			allECUKategorieNamen.add("ABS/DSC/Travões");
			allECUKategorieNamen.add("Airbags");
			allECUKategorieNamen.add("Transmissão");
			allECUKategorieNamen.add("Painel Instrumentos");
			allECUKategorieNamen.add("Controlo Luzes/Chuva");
			allECUKategorieNamen.add("Aquecimento/AC");
			allECUKategorieNamen.add("Sistema Imobilização");
			allECUKategorieNamen.add("Sensores Estacionamento");
			allECUKategorieNamen.add("Cruise Control");
			allECUKategorieNamen.add("Tecto Abrir/Capota");
			allECUKategorieNamen.add("Audio/Nav/Comunicação");
			allECUKategorieNamen.add("Bancos");
			allECUKategorieNamen.add("Sistemas");
			allECUKategorieNamen.add("Sistema Alarme");
			allECUKategorieNamen.add("Chassis");
			allECUKategorieNamen.add("Carroçaria");
			allECUKategorieNamen.add("Outros");
			
		} else {
			
			allECUKategorieNamen.add("Motor Control");
			allECUKategorieNamen.add("ABS / DSC / Brake");
			allECUKategorieNamen.add("Airbag");
			allECUKategorieNamen.add("Transmission Control");
			allECUKategorieNamen.add("Instrument cluster");
			allECUKategorieNamen.add("Light/Rain Control");
			allECUKategorieNamen.add("Heating / AC");
			allECUKategorieNamen.add("Immobilizer System");
			allECUKategorieNamen.add("Park distance control");
			allECUKategorieNamen.add("Cruise Control");
			allECUKategorieNamen.add("Sunroof / Roof");
			allECUKategorieNamen.add("Audio/Navi/Communication");
			allECUKategorieNamen.add("Seats");
			allECUKategorieNamen.add("Systems");
			allECUKategorieNamen.add("Anti-theft alarm system");
			allECUKategorieNamen.add("Chassis");
			allECUKategorieNamen.add("Body");
			allECUKategorieNamen.add("Other");
			
		}
	}
	
	private void initAllECUKategorien (String language) {
		// Example: with 18 names this creates ECUKategorie(0) to ECUKategorie(17), so
		// allElements.get(i) lines up with allECUKategorieNamen.get(i).
		for (int i=0;i<allECUKategorieNamen.size();i++) {

			allElements.add(new ECUKategorie(i));
		}
	}
	
}
