/*
 * Collects the header data of a diagnosis session and the fault codes read from the workable ECUs,
 * then turns them into an indented XML string whose fault_report root holds a head section and a
 * details section. The constructor fixes the device ID and the platform, and the setters fill in
 * the other header values. toXML reads these fields together with global state in MainDataManager
 * and DiagConstants, which decide which ECUs are listed, the id of each ecuv entry and how each
 * code is written. setWorkableECUKategorien has to be called before toXML, because the details
 * loop walks that list without a null check.
 */
package com.nordeNix.DataClasses;

import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FaultReport {
	/**
	 * Every header field starts with this placeholder, so a value whose setter was never called
	 * appears as <couldn't parse> in the XML.
	 */
	private String			deviceID = "<couldn't parse>";
	private String			appName = "<couldn't parse>";
	private String			appVersion = "<couldn't parse>";
	private String			license = "<couldn't parse>";
	private String			dateString = "<couldn't parse>";
	private String			baseModel = "<couldn't parse>";
	private String			selectedModel = "<couldn't parse>";
	private String			engine = "<couldn't parse>";
	private String			buildYear = "<couldn't parse>";
	private String			faultCount = "<couldn't parse>";
	private String			ecuCount = "<couldn't parse>";
	private String			battery = "<couldn't parse>";
	private String			communication = "<couldn't parse>";
	private String			connection = "<couldn't parse>";
	private String			speed = "<couldn't parse>";
	private String			platform = "<couldn't parse>";
	private String			adapter = "<couldn't parse>";
	private String			osVersion = "<couldn't parse>";
	private String			device = "<couldn't parse>";
	private String			importSource;
	private String			id1 = "<couldn't parse>";
	private String			id2 = "<couldn't parse>";
	private String			vin1 = "<couldn't parse>";
	private String			vin2 = "<couldn't parse>";

	private boolean			anonymous;
	private List<WorkableECUKategorie> workableECUKategorien;
	
	/**
	 * deviceID is the Android ID, or the Bluetooth adapter address when an adapter exists and
	 * gives a non-empty address other than the placeholder 02:00:00:00:00:00 that newer Android
	 * versions give every app. Any exception along the way makes it "NA".
	 */
	public FaultReport() {
		// Device ID generieren
		String tmpI;
		try {
			BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
			// The Android ID is read first, so it stays the result whenever the Bluetooth adapter
			// check below does not pass.
			tmpI = Settings.Secure.getString(MainDataManager.mainDataManager.getApplicationContext().getContentResolver(),
							Settings.Secure.ANDROID_ID);
			if (btAdapter != null && btAdapter.getAddress() != null && !btAdapter.getAddress().equals("")
					&& !btAdapter.getAddress().equals("02:00:00:00:00:00")) {
				String tmpBTI = btAdapter.getAddress();
				tmpI = tmpBTI;
			}
			// platform is set only when the ID lookup finishes without an exception; otherwise it
			// keeps the placeholder.
			platform = "Android";
		} catch (Exception e) {
			tmpI = "NA";
		}
        deviceID = tmpI;
	}
	
	/**
	 * Trims first and then removes every line feed, so " A\nB " becomes "AB". A null argument
	 * makes trim throw a NullPointerException, so each setter that uses this needs a non-null
	 * value.
	 */
	private String clean(String rawString) {
		String result = rawString;
		result = result.trim();
		result = result.replace("\n","");
		return result; 
	}
	
	public void setAppName(String appName) {
		this.appName = clean(appName);
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = clean(appVersion);
	}
	
	public void setLicense(String license) {
		this.license = clean(license);
	}
	
	public void setId1(String id1) {
		this.id1 = clean(id1);
	}

	public void setId2(String id2) {
		this.id2 = clean(id2);
	}

	public void setDateString(String dateString) {
		this.dateString = clean(dateString);
	}
	
	public void setBaseModel(String baseModel) {
		this.baseModel = clean(baseModel);
	}

	public void setSelectedModel(String selectedModel) {
		this.selectedModel = clean(selectedModel);
	}

	public void setEngine(String engine) {
		this.engine = clean(engine);
	}

	public void setBuildYear(String buildYear) {
		this.buildYear = clean(buildYear);
	}

	public void setFaultCount(String faultCount) {
		this.faultCount = clean(faultCount);
	}
	
	public void setEcuCount(String ecuCount) {
		this.ecuCount = clean(ecuCount);
	}

	public void setBattery(String battery) {
		this.battery = clean(battery);
	}

	public void setCommunication(String communication) {
		this.communication = clean(communication);
	}

	public void setConnection(String connection) {
		this.connection = clean(connection);
	}
	
	public void setSpeed(String speed) {
		this.speed = clean(speed);
	}

	public void setAdapter(String adapter) {
		this.adapter = clean(adapter);
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = clean(osVersion);
	}

	public void setDevice(String device) {
		this.device = clean(device);
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public void setImportSource(String importSource) {
		this.importSource = clean(importSource);
	}
	
	public void setWorkableECUKategorien(List<WorkableECUKategorie> workableECUKategorien) {
		this.workableECUKategorien = workableECUKategorien;
	}
	
	public void setVin1(String vin1) {
		// Unlike the other setters, the VIN setters do not clean their input. A null or empty VIN
		// becomes NA, so once a VIN setter has run, the vin element is never empty.
		if (vin1 == null || vin1.equals("")) {
			vin1 = "NA";
		}
		this.vin1 = vin1;
	}
	
	public void setVin2(String vin2) {
		if (vin2 == null || vin2.equals("")) {
			vin2 = "NA";
		}
		this.vin2 = vin2;
	}

	public String getId1() {
		return id1;
	}

	/**
	 * Builds the DOM in memory and then serializes it. A parser or transformer setup failure, or a
	 * failed transform, is logged and returns an empty string instead of throwing. Other runtime
	 * exceptions, such as a null ECU list, still propagate.
	 */
	public String toXML() {
		String result;

		try {
			final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
 
			// Root elements
			final Document doc = dBuilder.newDocument();
			
			final Element rootElement = doc.createElement("fault_report");
			doc.appendChild(rootElement);
 
			final Element headElement = doc.createElement("head");
			rootElement.appendChild(headElement);
			
			// Document items
			Element id1Element = doc.createElement("id1");
			Element id2Element = doc.createElement("id2");
			Element app_nameElement = doc.createElement("app_name");
			Element app_versionElement = doc.createElement("app_version");
			Element licenseElement = doc.createElement("license");
			Element dateElement = doc.createElement("date");
			Element base_modelElement = doc.createElement("base_model");
			Element selected_modelElement = doc.createElement("selected_model");
			Element engineElement = doc.createElement("engine");
			Element build_yearElement = doc.createElement("build_year");
			Element batteryElement = doc.createElement("battery");
			Element communicationElement = doc.createElement("communication");
			Element connectionElement = doc.createElement("connection");
			Element speedElement = doc.createElement("speed");
			Element platformElement = doc.createElement("platform");
			Element os_versionElement = doc.createElement("os_version");
			Element deviceElement = doc.createElement("device");
			Element adapterElement = doc.createElement("adapter");
			Element import_sourceElement = doc.createElement("import_source");
			Element tangoElement = doc.createElement("tango");
			Element vin1Element = doc.createElement("vin1");
			Element vin2Element = doc.createElement("vin2");
			
			id1Element.appendChild(doc.createTextNode(id1));
			id2Element.appendChild(doc.createTextNode(id2));
			app_nameElement.appendChild(doc.createTextNode(appName));
			app_versionElement.appendChild(doc.createTextNode(appVersion));
			licenseElement.appendChild(doc.createTextNode(license));
			dateElement.appendChild(doc.createTextNode(dateString));
			base_modelElement.appendChild(doc.createTextNode(baseModel));
			selected_modelElement.appendChild(doc.createTextNode(selectedModel));
			engineElement.appendChild(doc.createTextNode(engine));
			build_yearElement.appendChild(doc.createTextNode(buildYear));
			batteryElement.appendChild(doc.createTextNode(battery));
			communicationElement.appendChild(doc.createTextNode(communication));
			connectionElement.appendChild(doc.createTextNode(connection));
			speedElement.appendChild(doc.createTextNode(speed));
			platformElement.appendChild(doc.createTextNode(platform));
			os_versionElement.appendChild(doc.createTextNode(osVersion));
			deviceElement.appendChild(doc.createTextNode(device));
			adapterElement.appendChild(doc.createTextNode(adapter));
			// tango is "f" whenever DiagConstants.just is set. Otherwise it is "t" only when
			// savedInformationForStaufreiTrueness differs from 22 and, in addition, either
			// staufrei differs from -30 or noAccountInGooglePlayStore is true.
			String tangoValue = "f";
            if (!DiagConstants.just) {
        		boolean tango = (
        				MainDataManager.mainDataManager.staufrei.theValue != -30 &&
        				MainDataManager.mainDataManager.savedInformationForStaufreiTrueness.theValue != 22
        				)
        				||
        				(
        					   MainDataManager.mainDataManager.noAccountInGooglePlayStore
        					&&
        					MainDataManager.mainDataManager.savedInformationForStaufreiTrueness.theValue != 22
        				);
        		if (tango) {
        			tangoValue = "t";
        		} else {
        			tangoValue = "f";
        		}
            }
			tangoElement.appendChild(doc.createTextNode(tangoValue));
			vin1Element.appendChild(doc.createTextNode(vin1));
			vin2Element.appendChild(doc.createTextNode(vin2));

			// SIMULATION_MODE is checked last, so when both flags are on the suffix is " SIM". For
			// example, appName App, version 1.2 and only just set give "App v1.2 DEBUG: " followed
			// by the deviceID.
			String debugString = "";
            if (DiagConstants.just) {
                debugString = " DEBUG";
            }
            if (DiagConstants.SIMULATION_MODE) {
                debugString = " SIM";
            }

			import_sourceElement.appendChild(doc.createTextNode(
					appName + " v" + appVersion +
                    debugString +
					": " + deviceID));
			
			// Children go into head in this append order, not in the creation order above, and
			// that order fixes the element order in the output.
			headElement.appendChild(id1Element);
			headElement.appendChild(id2Element);
			headElement.appendChild(app_nameElement);
			headElement.appendChild(app_versionElement);
			headElement.appendChild(licenseElement);
			headElement.appendChild(dateElement);
			headElement.appendChild(base_modelElement);
			headElement.appendChild(selected_modelElement);
			headElement.appendChild(engineElement);
			headElement.appendChild(build_yearElement);
			headElement.appendChild(batteryElement);
			headElement.appendChild(communicationElement);
			headElement.appendChild(connectionElement);
			headElement.appendChild(speedElement);
			headElement.appendChild(platformElement);
			headElement.appendChild(os_versionElement);
			headElement.appendChild(deviceElement);
			headElement.appendChild(adapterElement);
			headElement.appendChild(import_sourceElement);
			headElement.appendChild(tangoElement);
			headElement.appendChild(vin1Element);
			headElement.appendChild(vin2Element);

			final Element detailsElement = doc.createElement("details");
			rootElement.appendChild(detailsElement);

			// Einträge im details-Bereich
			for (WorkableECUKategorie tmpWECUK : workableECUKategorien) {
    			for (WorkableECU tmpWECU : tmpWECUK.workableECUs) {
					// Entscheiden, ob die aktuelle WECU in die xml aufgenommen wird oder nicht!
					boolean listThisWECU = false;
	    			// Filter value 101 lists every ECU, while 102 lists only ECUs whose
	    			// responseType is 0x15. Any other value lists none and leaves details empty.
	    			if (		MainDataManager.mainDataManager.selectionFilterForECUsInReport == 101) {
	    				listThisWECU = true;
	    			}
	    			else if (	MainDataManager.mainDataManager.selectionFilterForECUsInReport == 102 &&
	    						tmpWECU.responseType == 0x15) {
	    				listThisWECU = true;
	    			}

	    			if (listThisWECU) {
	    				boolean tmpWECUcontainsFaults = tmpWECU.foundFaultCodes.size() > 0 ? true : false;
	    				
	    				final Element ecuvElement = doc.createElement("ecuv");
	    				detailsElement.appendChild(ecuvElement);
	    				
	    				Attr idAttr = doc.createAttribute("id");
	    				ecuvElement.setAttributeNode(idAttr);
    					// The id stays -1 when the ECU is outside groups 0x12 and 0x13 and has no
    					// identified variant.
    					String idString = String.valueOf(-1);
	    				if (tmpWECU.getGroupID_BMW() == 0x12 || tmpWECU.getGroupID_BMW() == 0x13) {
	    					// Engine ECU
	    					idString = String.format("%d", MainDataManager.mainDataManager.identifiedEngineECUId);
	    				}
	    				else {
	    					if (tmpWECU.identifiedVariant != null) {
	    						idString = String.format("%d", tmpWECU.identifiedVariant.id);
	    					}
	    				}
	    				ecuvElement.setAttribute("id", idString);

	    				Attr foundAttr = doc.createAttribute("found");
	    				ecuvElement.setAttributeNode(foundAttr);
	    				// found is "t" when at least one fault code was read or when responseType
	    				// is 0x15, even if the ecuv then gets no fault children.
	    				if (tmpWECUcontainsFaults || tmpWECU.responseType == 0x15) {			// Fehlercodes gelesen?
	    					ecuvElement.setAttribute("found", "t");
	    				}
	    				else {
	    					ecuvElement.setAttribute("found", "f");
	    				}
	    				
	    				// Einträge der Fehlercodes dieser Variante
	    				for (ECUFehlerCode tmpFaultCode : tmpWECU.foundFaultCodes) {
	    					final Element faultElement = doc.createElement("fault");
	    					ecuvElement.appendChild(faultElement);
	    					
	    					String fehlerCode = "";
	    					Attr codeAttr = doc.createAttribute("code");
	    					faultElement.setAttributeNode(codeAttr);
	    					// With fehlerType 1, the raw code becomes six uppercase hex digits, so
	    					// 0x2A1B gives 002A1B. Other types drop the first two characters of
	    					// the OBD text and put the type in hex in front, so type 2 with the
	    					// remaining text 0171 gives "OBD02 P0171".
	    					if (DiagConstants.isBMW()) {
		    					if (tmpFaultCode.fehlerType == 1) {
		    						fehlerCode = String.format("%06X", tmpFaultCode.fehlerCode);
		    					}
		    					else {
		    						fehlerCode = tmpFaultCode.theWECU.getFehlerCodeOBDFormatForFehlerCode(tmpFaultCode.fehlerCode);
		    						fehlerCode = fehlerCode.substring(2);
		    						fehlerCode = String.format("OBD0%X P%s", tmpFaultCode.fehlerType, fehlerCode);
		    					}
	    					}
	    					// MB passes the same six-digit hex string to the WECU's prefix
	    					// formatter. If neither isBMW nor isMB holds, the code attribute stays
	    					// empty.
	    					if (DiagConstants.isMB()) {
		    					if (tmpFaultCode.fehlerType == 1) {
									fehlerCode = tmpFaultCode.theWECU.getFehlerCodePrefixFormatforFehlerCodeMB(String.format("%06X", tmpFaultCode.fehlerCode));
		    					}
		    					else {
		    						fehlerCode = tmpFaultCode.theWECU.getFehlerCodeOBDFormatForFehlerCode(tmpFaultCode.fehlerCode);
		    						fehlerCode = fehlerCode.substring(2);
		    						fehlerCode = String.format("OBD0%X P%s", tmpFaultCode.fehlerType, fehlerCode);
		    					}
	    					}
	    					faultElement.setAttribute("code", fehlerCode);
	    				}
	    			}
    			}
			}
			
			// In String ausgeben
			final TransformerFactory transfac = TransformerFactory.newInstance();
			final Transformer trans = transfac.newTransformer();
			trans.setOutputProperty(OutputKeys.METHOD, "xml");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			// This Xalan-style output property asks for two spaces per nesting level, in addition
			// to INDENT.
			trans.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", Integer.toString(2));
			final StringWriter sw = new StringWriter();
			StreamResult sr = new StreamResult(sw);
			DOMSource source = new DOMSource(doc.getDocumentElement());
			trans.transform(source, sr);
			result = sw.toString();

		} catch (final ParserConfigurationException e) {
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " --> Failed to generate FaultReport XML file: " + e);
			result = "";
		} catch (TransformerConfigurationException e) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " --> Failed to generate FaultReport XML file: " + e);
            result = "";
		} catch (TransformerException e) {
            MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " --> Failed to generate FaultReport XML file: " + e);
            result = "";
		}
		
		return result;
	}
}
