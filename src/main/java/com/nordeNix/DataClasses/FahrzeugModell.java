package com.nordeNix.DataClasses;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.ResultFromByteExtraction;
import com.nordeNix.Screens.Home.Home_Screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FahrzeugModell {


	private final static boolean DEBUG = true;		// Debugging aus/einschalten

	List<CAN_ID> canIDSMB;

	public String name;

	public List<ECUKategorie> ecuKategorien;

	public BaseFahrzeug baseFahrzeug;

	public int shortNameLength;

	public FahrzeugModell(String name_in, int shortNameLength_in, int baseFahrzeugIdx, List<BaseFahrzeug> allBaseFahrzeuge) {

		this.name=name_in;

		ecuKategorien=new ArrayList<ECUKategorie>();
		// Category 0 is created here because addECUToEngineKategory always writes to index 0.
		ecuKategorien.add(new ECUKategorie(0));

		// Throws IndexOutOfBoundsException if baseFahrzeugIdx is outside allBaseFahrzeuge.
		baseFahrzeug=allBaseFahrzeuge.get(baseFahrzeugIdx);

		this.shortNameLength=shortNameLength_in;

	}

	public void addECUToEngineKategory(int ecuIndex_in, List<ECU> allECUs_in){
		ECU tmpECU=allECUs_in.get(ecuIndex_in);
		// There is no duplicate check, so adding the same index twice lists the ECU twice.
		ecuKategorien.get(0).ecus.add(tmpECU);
	}



	public boolean isDS2Compatible(){
		// Exact complement of isDS3Compatible, so every model is exactly one of DS2 or DS3. F
		// models not in the list count as DS3 too.
		return !isDS3Compatible();
	}

	public boolean isDS3Compatible(){

		boolean result=true;

		ArrayList<String> nonCompatibleBaseFahrzeugkategorien =new ArrayList<>();

		nonCompatibleBaseFahrzeugkategorien.add("E46");			// BMW 3er E46
		nonCompatibleBaseFahrzeugkategorien.add("R50");			// Mini R50
		nonCompatibleBaseFahrzeugkategorien.add("E53");			// BMW X5
		nonCompatibleBaseFahrzeugkategorien.add("E83");			// BMW X3
		nonCompatibleBaseFahrzeugkategorien.add("E85");			// BMW Z4
		nonCompatibleBaseFahrzeugkategorien.add("E36");			// BMW E36 3er
		nonCompatibleBaseFahrzeugkategorien.add("E39");			// BMW E39 5er
		nonCompatibleBaseFahrzeugkategorien.add("E38");			// BMW E38 7er

		String nameOfBaseFahrzeug=this.baseFahrzeug.name;

		// Matching is by substring, so a base name such as "E46 Touring" matches "E46". The loop
		// does not stop at the first hit, but the result is the same.
		for (String s:nonCompatibleBaseFahrzeugkategorien) {
			if(nameOfBaseFahrzeug.contains(s)){
				result=false;
			}
		}

		// Selecting category index 0 with model index 1 forces false whatever the base name, so
		// that entry is always treated as DS2.
		if (MainDataManager.mainDataManager.ausgewahlteFahrzeugKategorieIndex==0 && MainDataManager.mainDataManager.ausgewahltesFahrzeugModellIndex==1) {
			result = false;
		}

        return result;
	}

	public boolean isUniversalOld(){
		// true only for category index 0 with model index 1, the same pair that forces
		// isDS3Compatible to false and that isUniversalNew_212_MB tests.
		return MainDataManager.mainDataManager.ausgewahlteFahrzeugKategorieIndex == 0 && MainDataManager.mainDataManager.ausgewahltesFahrzeugModellIndex == 1;
    }

	public boolean isFModel(){
		boolean result=false;

		ArrayList<String> allFModelle =new ArrayList<>();


		allFModelle.add("F01");		// BMW 7er F01
		allFModelle.add("F07");		// BMW 5er Gran Turismo F07
		allFModelle.add("F10");		// BMW 5er F10
		allFModelle.add("F20");		// BMW 1er F20
		allFModelle.add("F25");		// BMW X3 F25
		allFModelle.add("F30");		// BMW 3er F30



		String nameOfBaseFahrzeug=this.baseFahrzeug.name;

		for (String s: allFModelle) {
			if(nameOfBaseFahrzeug.contains(s)){
				result=true;
			}
		}

		// Category index 0 with model index 2 counts as an F model even when the base name matches
		// no entry.
		if (MainDataManager.mainDataManager.ausgewahlteFahrzeugKategorieIndex==0 && MainDataManager.mainDataManager.ausgewahltesFahrzeugModellIndex==2) {
			result = true;
		}

		return result;
	}


	// --------------------------------------------------------------------
	// !! nur für MB
	// --------------------------------------------------------------------
	//
	// überprüfen, ob Fahrzeugmodell zur Kategorie '211' gehört
	//
	public boolean istKategorie_211_MB(){
		boolean result=false;

		ArrayList<String> all_211_Modelle =new ArrayList<>();
		all_211_Modelle.add("163");
		all_211_Modelle.add("164");
		all_211_Modelle.add("170");
		all_211_Modelle.add("171");
		all_211_Modelle.add("197");
		all_211_Modelle.add("203");
		all_211_Modelle.add("208");
		all_211_Modelle.add("209");
		all_211_Modelle.add("210");
		all_211_Modelle.add("211");
		all_211_Modelle.add("215");
		all_211_Modelle.add("218");
		all_211_Modelle.add("220");
		all_211_Modelle.add("221");
		all_211_Modelle.add("230");
		all_211_Modelle.add("245");
		all_211_Modelle.add("639");
		all_211_Modelle.add("906");



		String nameOfBaseFahrzeug=this.baseFahrzeug.name;

		for (String s: all_211_Modelle) {
			if(nameOfBaseFahrzeug.contains(s)){
				result=true;
			}
		}

		return result;
	}

	//
	// überprüfen, ob Fahrzeugmodell zur Kategorie '212' gehört
	//
	public boolean istKategorie_212_MB(){
		boolean result=false;

		ArrayList<String> all_212_Modelle =new ArrayList<>();
		all_212_Modelle.add("117");
		all_212_Modelle.add("166");
		all_212_Modelle.add("172");
		all_212_Modelle.add("176");
		all_212_Modelle.add("199");
		all_212_Modelle.add("204");
		all_212_Modelle.add("207");
		all_212_Modelle.add("212");
		all_212_Modelle.add("216");
		all_212_Modelle.add("219");
		all_212_Modelle.add("222");
		all_212_Modelle.add("231");
		all_212_Modelle.add("246");
		all_212_Modelle.add("251");
		all_212_Modelle.add("463");
		// "X204" also contains "204", so it adds no match beyond the line above.
		all_212_Modelle.add("X204");



		String nameOfBaseFahrzeug=this.baseFahrzeug.name;

		for (String s: all_212_Modelle) {
			if(nameOfBaseFahrzeug.contains(s)){
				result=true;
			}
		}

		return result;
	}


	//
	// überprüfen, ob Fahrzeugmodell zur Kategorie '211' gehört...
	// sind hier wirklich alle Modelle berücksichtigt???
	//
	public boolean istKategorie_211_forCI_MB(){
		boolean result=false;

		ArrayList<String> all_211_Modelle =new ArrayList<>();
		all_211_Modelle.add("164");
		all_211_Modelle.add("171");
		all_211_Modelle.add("197");
		all_211_Modelle.add("203");
		all_211_Modelle.add("209");
		all_211_Modelle.add("211");
		all_211_Modelle.add("215");
		all_211_Modelle.add("218");
		all_211_Modelle.add("221");
		all_211_Modelle.add("230");
		all_211_Modelle.add("245");
		all_211_Modelle.add("639");
		all_211_Modelle.add("906");


		String nameOfBaseFahrzeug=this.baseFahrzeug.name;

		for (String s: all_211_Modelle) {
			if(nameOfBaseFahrzeug.contains(s)){
				result=true;
			}
		}

		return result;
	}


	//
	// überprüfen, ob Fahrzeugmodell zur Kategorie '210' gehört...
	// sind hier wirklich alle Modelle berücksichtigt???
	//
	public boolean istKategorie_210_forCI_MB(){
		boolean result=false;

		ArrayList<String> all_210_Modelle =new ArrayList<>();
		all_210_Modelle.add("163");
		all_210_Modelle.add("170");
		all_210_Modelle.add("208");
		all_210_Modelle.add("210");
		all_210_Modelle.add("220");


		String nameOfBaseFahrzeug=this.baseFahrzeug.name;

		for (String s: all_210_Modelle) {
			if(nameOfBaseFahrzeug.contains(s)){
				result=true;
			}
		}

		return result;
	}





	//
	// Kategorie entsprechend der Ziffernfolge 211 oder 212 aus Modellname erstellen
	//
	// 0 = nicht gefunden !
	//
	public int getKategorie_MB(){

		int result=0;

		// The 211 check runs before the 212 check, so a base name containing digits from both
		// lists yields 1.
		if (istKategorie_211_MB()){
			result=1;
		} else if (isUniversalOld_211_MB()) {
			result=1;
		} else if (istKategorie_212_MB()){
			result=2;
		} else if (isUniversalNew_212_MB()){
			result=2;
		}

		return result;
	}



	//
	// Kategorie entsprechend der Ziffernfolge 210, 211 oder 212 aus Modellname erstellen
	//
	// 0 = nicht gefunden !
	//
	public int getKategorieForCI_MB(){

		int result=0;

		// The 210 check comes first. 163, 170, 208, 210 and 220 are in the plain 211 list but not
		// the CI 211 list. For example, a name containing "208" gives 1 from getKategorie_MB but 3
		// here.
		if (istKategorie_210_forCI_MB()){
			result=3;
		} else {
			// The universal checks only run when no listed digits match. Selection index pair
			// (0,0) gives 1 and (0,1) gives 2.
			if (istKategorie_211_forCI_MB()) {
				result = 1;
			} else if (isUniversalOld_211_MB()) {
				result = 1;
			} else if (istKategorie_212_MB()) {
				result = 2;
			} else if (isUniversalNew_212_MB()) {
				result = 2;	// neues Universal
			}
		}

		return result;
	}

	//
	// Modell '211' universal
	//
	public boolean isUniversalOld_211_MB(){
		return MainDataManager.mainDataManager.ausgewahlteFahrzeugKategorieIndex == 0 && MainDataManager.mainDataManager.ausgewahltesFahrzeugModellIndex == 0;
    }

	//
	// Kategorie 211 oder dessen Universal ausgewählt ?
	//
	public boolean istKategorieOrUniversal_211_MB(){
		// True for a listed 211 model or for the universal selection (0,0).
		return this.getKategorie_MB()==1;
	}



	//
	// Modell '212' universal
	//
	public boolean isUniversalNew_212_MB(){
		return MainDataManager.mainDataManager.ausgewahlteFahrzeugKategorieIndex == 0 && MainDataManager.mainDataManager.ausgewahltesFahrzeugModellIndex == 1;
    }


	//
	// Kategorie 212 oder dessen Universal ausgewählt ?
	//
	public boolean istKategorieOrUniversal_212_MB(){
		return this.getKategorie_MB()==2;
	}


	//
	// Bluetooth: erzeugt anhand der Nutzereinstellungen ein außagekräftiges Objekt ConnectivityInfo
	//
	public ConnectivityInfo getConnectivityInfo(){

		// 207 is returned only when try_getConnectivityInfo throws. If no branch there matches, it
		// returns null and so does this method.
		ConnectivityInfo result=new ConnectivityInfo(207);

		try {
			result=try_getConnectivityInfo();
		} catch (Exception ignored){}

		return result;
	}

	// --------------------------------------------------------------------------------------
	// private mögliche CI-Fahralternativen absuchen...
	// liefert null, wenn keine Alternative passt
	// --------------------------------------------------------------------------------------
	private ConnectivityInfo try_getConnectivityInfo(){

		ConnectivityInfo selected=null;		// Funktionsergebnis

		MainDataManager mainDataManager=MainDataManager.mainDataManager;

		ResultFromByteExtraction r=Home_Screen.getConnectionInfo();
		boolean ubt;
		// ubt holds only for the exact value 0x37, and nubt is always its negation, so exactly one
		// of them is true.
		if (r.theValue==0x37){ubt=true;}else{ubt=false;}
		boolean nubt;
		if (!ubt){nubt=true;}else{nubt=false;}


		boolean kwpBT=false;	// jetzt explizit klären, ob ausgewähltes Modell überhaupt einen KWP-1-Kanal besitzt..
										//, und ob denn dieses ausgewählt wurde...
		if (mainDataManager.workableModell.getCommunicationProtocolIDToUse()==7){kwpBT=true;}

		boolean canBT=false;	// jetzt explizit klären, ob ausgewähltes Modell überhaupt einen CAN-Kanal besitzt,
										// und ob denn dieser ausgewählt wurde...
		if (mainDataManager.workableModell.getCommunicationProtocolIDToUse()==38){canBT=true;}

		// anhand des ausgewählten Fahrzeugs einschätzen, welche die grundsätzlichen Fahr-Alternativen sind...
		// das hier nur temporär in eigener boolean zu speichern, da die Info an mehreren Stellen später gebraucht wird
		// (eigene private Methode wäre schön...)
		boolean ds2m = this.isDS2Compatible();
		boolean ds3m = this.isDS3Compatible();
		boolean fm = this.isFModel();

		boolean btComMode;
		btComMode = mainDataManager.isBTMode();
		mainDataManager.isUSBMode();

		// jetzt anhand der gewählten Eigenschaften entscheiden, wie sich Anwendung in CI verhalten soll...
		new ConnectivityInfo(207);

		// DS2 is tested first, so any DS2 model in BT mode gets 200 regardless of protocol or the
		// ubt flag. Outside BT mode no branch matches and the result is null.
		if (btComMode && ds2m){
			selected=new ConnectivityInfo(200);
		} else {
			if (btComMode && ds3m && kwpBT && ubt ) {
				selected=new ConnectivityInfo(201);
			} else {
				if (btComMode && ds3m && kwpBT && nubt ) {
					selected=new ConnectivityInfo(202);
				} else {
					if (btComMode && ds3m && kwpBT && nubt ) {
						selected=new ConnectivityInfo(202);
					} else {
						if (btComMode && ds3m && canBT && ubt ) {
							selected=new ConnectivityInfo(203);
						} else {
							if (btComMode && ds3m && canBT && nubt ) {
								selected=new ConnectivityInfo(204);
							} else {
								if (btComMode && fm && ubt ) {
									selected=new ConnectivityInfo(205);
								} else {
									if (btComMode && fm && nubt ) {
										selected=new ConnectivityInfo(206);
									}
								}
							}
						}
					}
				}
			}
		}

		return selected;
	}



	//
	// alle möglichen ECU-Kategorien für dieses Fahrzeug ermitteln...
	//
	public List<ECUKategorie> getAllPossibleECUKategories(){
		List<ECUKategorie> result=new ArrayList<ECUKategorie>();

		// BMW adds the model's own categories before the base categories, skipping empty ones. The
		// two sources are not deduplicated against each other.
		if (DiagConstants.isBMW() || DiagConstants.isBMWBike()) {
			ECUKategorie tmpECUkategorie;
			Iterator<ECUKategorie> it = this.ecuKategorien.iterator();
			while (it.hasNext()) {
				tmpECUkategorie = it.next();
				if (tmpECUkategorie.ecus.size() > 0)
					result.add(tmpECUkategorie);
			}
			it = this.baseFahrzeug.ecuKategorien.iterator();
			while (it.hasNext()) {
				ECUKategorie tmpECUKategorie = it.next();
				if (tmpECUKategorie.ecus.size() > 0) {
					result.add(tmpECUKategorie);
				}
			}
		}

		if (DiagConstants.isMB()){
			// A base category is added once if any protocol under any of its CAN IDs has at least
			// one ECU. contains() keeps it from being added again for later hits.
			for (ECUKategorie tmpECUKategorie:this.baseFahrzeug.ecuKategorien){	// mittels der Base-ECU-Kategorien auf CAN-IDs (=MB-Kategorien) prüfen...
				for (CAN_ID tmpCANID: tmpECUKategorie.canIDsMB){		// jede Base-ECU-Kategorie hat Bereich von evtl. mehreren (Teil-)CAN-Kategorien (= CAN-IDs)...
					for (CommProt tmpCP: tmpCANID.commProts){			// jede CAN-ID hat bis auf einen einen oder mehrere Kommunikationsprotokolle (isoTP, KWP,...)
						if (tmpCP.ecus.size()>0) {						// wenn dieses Protokoll (theoretisch) ECUs gesetzt hat
							if (!result.contains(tmpECUKategorie)){		// falls kategorie noch nicht in Ergebnisliste
								result.add(tmpECUKategorie);
							}
						}
					}
				}
			}
		}

		if (DiagConstants.isVW()){
			for (ECUKategorie tmpECUKategorie:this.baseFahrzeug.ecuKategorien){	// mittels der Base-ECU-Kategorien auf CAN-IDs (=MB-Kategorien) prüfen...
				for (CAN_ID tmpCANID: tmpECUKategorie.canIDsMB){		// jede Base-ECU-Kategorie hat Bereich von evtl. mehreren (Teil-)CAN-Kategorien (= CAN-IDs)...
					for (CommProt tmpCP: tmpCANID.commProts){			// jede CAN-ID hat bis auf einen einen oder mehrere Kommunikationsprotokolle (isoTP, KWP,...)
						if (tmpCP.ecus.size()>0) {						// wenn dieses Protokoll (theoretisch) ECUs gesetzt hat
							if (!result.contains(tmpECUKategorie)){		// falls kategorie noch nicht in Ergebnisliste
								result.add(tmpECUKategorie);
							}
						}
					}
				}
			}
		}

		// Empty when the brand is none of BMW, BMW bike, MB or VW, or when no category has ECUs.
		return result;
	}





}
