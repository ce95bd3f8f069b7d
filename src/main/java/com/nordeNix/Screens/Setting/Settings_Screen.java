/*
 * Shows the app's settings screen and copies each control's state into public fields of the shared
 * MainDataManager singleton. onCreate finds the views, wires the inline listeners, picks which
 * controls to show for the current vehicle variant from DiagConstants, and loads a
 * language-specific adapter-compatibility HTML page into a WebView. onResume calls initScreen so
 * the toggles match the data manager each time the screen reappears, and onPause persists the
 * values through Home_Screen. Toggle handlers write single fields; the communication-speed
 * controls all share one integer whose value picks the mode, and doSendLogFile gathers log files
 * and mails them through a chooser.
 */
package com.nordeNix.Screens.Setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.appboy.Appboy;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ConnectivityInfo;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;
import com.nordeNix.Screens.Home.Home_Screen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

/**
 * A screen of the action-bar base class; its Screen_ID is set in onCreate so the base class can
 * tell which screen is active.
 */
public class Settings_Screen extends ActionBar_Base_Screen {
	private static final boolean DEBUG = true;

	private Button testGraphicsBtn;
	/**
	 * Shared singleton that holds all settings; every handler here reads or writes its public
	 * fields directly instead of keeping local copies.
	 */
	private MainDataManager mainDataManager = MainDataManager.mainDataManager;
	
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	/**
	 * Toggles whose checked state mirrors a boolean or integer setting in the data manager.
	 */
	private ToggleButton communicationDepthToggleBtn, connectionModeToggleBtn, unitToggleBtn;
	/**
	 * The three speed toggles act as a radio group driven by communicationSpeedFlagValue: -2
	 * selects the first, -1 the second, and any other value the third plus the seek bar.
	 */
	private ToggleButton communicationSpeedModeToggleBtn1, communicationSpeedModeToggleBtn2, communicationSpeedModeToggleBtn3;
	private SeekBar communicationSpeedModeSeekBar;
	private ToggleButton additionalOBDDiagnosisBtn, cockpitModeToggleBtn;
	private Button sendDataLogBtn, sendSessionLogBtn, resetIntroScreenInformationBtn, buyAdapterBtn, updateAdapterBtn;

	private Button sendFaultReportBtn;

	private ToggleButton infoTB;
	private TextView informationTV, versionNumberTV;
	private WebView adapterInfo;

    /**
     * Builds the whole screen once; values that can change while the app runs are applied again in
     * initScreen on every resume.
     */
    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Marks this screen for the base class before any view work is done.
		Screen_ID = ActionBar_Base_Screen.Screen_Settings;
		
		// DEBUG is a compile-time true constant, so this trace line is always written through the
		// data manager's logger.
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		setContentView(R.layout.screen_settings);

		// Kept as a final local so the anonymous listeners below can use the activity as a
		// Context, where this would mean the listener.
		final Settings_Screen screen = this;

        //prepare connection status information//
        //---------------------------------------------------------------------------------------------------------------
		ConnectivityInfo ci = new ConnectivityInfo(207);

		// Replaces the placeholder info with the selected vehicle model's info; any exception,
		// such as no model chosen yet, is swallowed and the placeholder stays.
		try {
			ci = mainDataManager.ausgewahltesFahrzeugModell.getConnectivityInfo();
		} catch (Exception e) {
			
		}
				
		// Fallback text used when the info is null or its explanation text cannot be read.
		String connectionInfoText ="Connected USB Adapter 2";
		String ciStr = "";
		if (ci==null) {
			if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ERROR: No Info 2");
		} else {
			try {				
				connectionInfoText = ci.getExplanationText();
				if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName() + " STRX OK="+ connectionInfoText);
			} catch (Exception e) {				
			}
		}
		// ciStr feeds the italic bold heading at the top of the adapter HTML page below.
		ciStr = connectionInfoText;
		//---------------------------------------------------------------------------------------------------------------
		
		//---------------------------------------------------------------------------------------------------------------
		buyAdapterBtn = (Button)findViewById(R.id.Settings_buyAdapterBtn);
		// The buy button is only made visible for the MB variant; for other variants the layout's
		// own visibility applies.
		if (DiagConstants.isMB()) {
			buyAdapterBtn.setVisibility(View.VISIBLE);
			buyAdapterBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					gotoWebPage(getString(R.string.ShopURL_bluetoothAdapterMB));
				}				
			});
		}
		// Both the update and test-graphics buttons are always hidden on this screen.
		updateAdapterBtn = (Button)findViewById(R.id.Settings_updateAdapterBtn);
		updateAdapterBtn.setVisibility(View.GONE);

        testGraphicsBtn = (Button)findViewById(R.id.Settings_testGraphicsBtn);
		testGraphicsBtn.setVisibility(View.GONE);
		
		communicationDepthToggleBtn = (ToggleButton)findViewById(R.id.communicationDepthToggleBtn);

		connectionModeToggleBtn = (ToggleButton)findViewById(R.id.connectionToggleBtn);

		communicationSpeedModeToggleBtn1 = (ToggleButton)findViewById(R.id.communicationSpeedToggleBtn1);
		communicationSpeedModeToggleBtn2 = (ToggleButton)findViewById(R.id.communicationSpeedToggleBtn2);
		communicationSpeedModeToggleBtn3 = (ToggleButton)findViewById(R.id.communicationSpeedToggleBtn3);
		
		communicationSpeedModeSeekBar = (SeekBar)findViewById(R.id.communicationSpeedSeekBar);
		// Maps the bar position to the stored speed value and refreshes the toggles and label.
		communicationSpeedModeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	// Inverse of the formula in updateCommunicationSpeedOnScreen. Example: progress 40
            	// gives 260 - 100 = 160, which maps back to 100 - (150 / 2.5) = 40, so the
            	// setProgress call there reports the same position.
            	MainDataManager.mainDataManager.communicationSpeedFlagValue = 260 - (int) (progress * 2.5);
            	updateCommunicationSpeedOnScreen();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
		
		
		
		additionalOBDDiagnosisBtn = (ToggleButton)findViewById(R.id.additionalOBDDiagnosisBtn);

		// Hidden for MB and VW, and also for any variant that is not a full version; both checks
		// only hide, so a visible button needs both to pass.
		if (DiagConstants.isMB() || DiagConstants.isVW() ) {
			additionalOBDDiagnosisBtn.setVisibility(View.GONE);}
		if (!mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()) {
			additionalOBDDiagnosisBtn.setVisibility(View.GONE);
		}
		
		// The checked state is set even when the button is hidden, so the stored value is kept
		// unchanged.
		additionalOBDDiagnosisBtn.setChecked(mainDataManager.additionalOBDdiagnosis);
		
		unitToggleBtn = (ToggleButton)findViewById(R.id.unitToggleBtn);

		// Units are stored as an integer: 2 shows as checked (imperial), any other value as
		// unchecked.
		boolean isImperial = (mainDataManager.units==2);		
		unitToggleBtn.setChecked(isImperial);
		
		cockpitModeToggleBtn = (ToggleButton)findViewById(R.id.cockpitModeToggleBtn);
		// The cockpit toggle only starts from the stored value; later clicks go through
		// onCockpitModeToggleBtnClicked.
		boolean isCockpitSimpleMode = MainDataManager.mainDataManager.isCockpitSimpleModeEnabled;
		cockpitModeToggleBtn.setChecked(isCockpitSimpleMode);
		//---------------------------------------------------------------------------------------------------------------
		
		//---------------------------------------------------------------------------------------------------------------
		sendDataLogBtn = (Button)findViewById(R.id.sendDataLogReportBtn);
		// Sends the engine data log with a fixed file name, subject and body through
		// doSendLogFile.
		sendDataLogBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final String fileName="EngineLog_MotivaForBMW.txt";
                final String subjectTxt= "Engine Data Log Carly for BMW";
                final String bodytxt= subjectTxt;           
                doSendLogFile(fileName, subjectTxt, bodytxt);
			} 				
		});
		// Data-log sending and cockpit mode are offered only when the variant is none of MB, VW or
		// bike.
		if (DiagConstants.isMB() || DiagConstants.isVW() || DiagConstants.isBMWBike()) {
			sendDataLogBtn.setVisibility(View.GONE);
			cockpitModeToggleBtn.setVisibility(View.GONE);
		}
		//---------------------------------------------------------------------------------------------------------------
		sendFaultReportBtn = (Button)findViewById(R.id.sendFaultReportBtn);
		// Delegates to the diagnosis screen's static report sender, passing this activity as its
		// context.
		sendFaultReportBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				Diagnosis_Screen.sendFaultReport(screen);
			}				
		});
		
		
		//---------------------------------------------------------------------------------------------------------------

		sendSessionLogBtn = (Button)findViewById(R.id.sendLogBtn);
		// Records analytics on the Appboy current user before sending the session log.
		sendSessionLogBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // For the BMW and MB variants this stamps the last-session-log time, adds one to
                // the session log count and logs a custom event; other variants skip analytics.
                if (DiagConstants.isBMW()) {
                    Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
                    Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
                    Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
                }

                if (DiagConstants.isMB()) {
                    Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttributeToNow("CI_ATTRIBUTE_VEHICLE_LAST_SESSION_LOG");
                    Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().incrementCustomUserAttribute("CI_ATTRIBUTE_VEHICLE_SESSION_LOG_COUNT", 1);
                    Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_SENT_SESSION_LOG");
                }

                // The session log name comes from the data manager, so doSendLogFile attaches it
                // and its pre-prefixed copy if they exist.
                String fileName = mainDataManager.mLogFileName;
                // get the app type from the main data manager
                String versionNameSuffixStr = mainDataManager.currentAppTypeSuffix();
                String vehiTypeStr = "";
				if (DiagConstants.isBMW()) vehiTypeStr="Carly for BMW";
                else if (DiagConstants.isMB()) vehiTypeStr="Carly for Mercedes";
                else if (DiagConstants.isVW()) vehiTypeStr="Carly for VW";
				// Subject is the vehicle label plus the app-type suffix; for a variant with none
				// of the three checks the label is empty. The body appends the current language
				// name with no separator.
				String subjectTxt= "Session Log "+vehiTypeStr + versionNameSuffixStr;
                String bodytxt= subjectTxt+mainDataManager.currentLanguage;
                doSendLogFile(fileName, subjectTxt, bodytxt);
			} 				
		});
		//---------------------------------------------------------------------------------------------------------------

		resetIntroScreenInformationBtn = (Button)findViewById(R.id.resetIntroScreenInformationBtn);
		// Resets the first-run hints so introduction screens and the adapter info show again.
		resetIntroScreenInformationBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// An empty string clears the list of functions whose introduction is skipped.
				mainDataManager.nameOfFunctionsWhichSkipIntroduction = "";
				mainDataManager.showAdapterInfoIsDisabled = false;
				Toast.makeText(screen, screen.getString(R.string.Settings_resetIntroScreenInformationToastMessage), Toast.LENGTH_SHORT).show();
			}				
		});
		//---------------------------------------------------------------------------------------------------------------
		
		
		//---------------------------------------------------------------------------------------------------------------
		infoTB = (ToggleButton)findViewById(R.id.infoTB);
		// Checked shows the info text; unchecked shows the adapter web view.
		infoTB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				boolean showInfo = infoTB.isChecked();
				informationTV.setVisibility(showInfo ? View.VISIBLE : View.GONE);
				adapterInfo.setVisibility(showInfo ? View.GONE : View.VISIBLE);
			}				
		});
		//---------------------------------------------------------------------------------------------------------------	
		informationTV = (TextView) this.findViewById(R.id.infoTxt);		
		// The MB/bike/else chain that follows decides the final text; any variant that is neither
		// MB nor bike ends with the default explanation.
		if (DiagConstants.isBMW()) informationTV.setText(Html.fromHtml(getString(R.string.Settings_InfoExplanationHTML)));
		if (DiagConstants.isMB()) informationTV.setText(Html.fromHtml(getString(R.string.Settings_InfoExplanationHTML_MB)));
		else if (DiagConstants.isBMWBike()) informationTV.setText(Html.fromHtml(getString(R.string.Settings_InfoExplanationHTML_BMWBike)));
		else informationTV.setText(Html.fromHtml(getString(R.string.Settings_InfoExplanationHTML)));
		
		adapterInfo = ((WebView) this.findViewById(R.id.adapterWebView));
	
		// The screen starts on the info text with the web view hidden, matching the checked info
		// toggle set in initScreen.
		informationTV.setVisibility(View.VISIBLE);
		adapterInfo.setVisibility(View.GONE);
		
		// Builds the adapter page as one HTML string: optional connection heading, then a block
		// chosen by variant and language, then the closing tags.
		String html = "<html><body>";
		String tmpStr = "";
		
		// The heading is skipped only when the explanation text is empty.
		if (ciStr.length()>0) {
			tmpStr =  "<i><b>"+ciStr+"</b></i><br><br>";
		}
		html += tmpStr;
		
		// BMW gets the model compatibility lists; every other variant gets the MB adapter block.
		if (DiagConstants.isBMW()) {
			// Language names are compared case-insensitively; any language other than the two
			// named ones falls back to English.
			if (mainDataManager.currentLanguage.equalsIgnoreCase("Deutsch")) {
				tmpStr = "<b>Die folgenden Angaben sind gute Anhaltspunkte zur Kompatibilität des verwendeten Adapters mit dem verbundenen Fahrzeug.\n"+
						"Die Kompatibilität sollte jedoch am Fahrzeug mit der kostenlosen Lite Version überprüft werden.</b><br><br>";html += tmpStr;
				tmpStr = "<b>Oben links auf dieser Screen kannst Du den Adapter bestellen!</b><br>";html += tmpStr;
				tmpStr = "<b>Modelle: (BT steht für Bluetooth)</b><br>";html += tmpStr;
				tmpStr = "E81, E82, E84, E87, E88, E89, E90, E91, E92, E93, E60, E61, E63, E64, E65, E66, E70, E71, E72, R56"+"<br>";html += tmpStr;
				tmpStr = "Sowie die verwandten Modelle."+"<br>";html += tmpStr;
				tmpStr = "<ul><li>Diagnose: mit Carly for BMW BT Adapter";html += tmpStr;
				tmpStr = "<li>Kodieren: nach 03/2007 bzw Facelift mit Carly for BMW BT Adapter";html += tmpStr;
				tmpStr = "<li>Kodieren: vor 03/2007 bzw Facelift mit Carly for BMW USB-OBD Kabel. Mit BT-Adapter sind die Kodierungen lesbar, aber können nicht geschrieben werden.";html += tmpStr;
				tmpStr = "<li>Parameter: ähnlich wie Kodieren. Es gibt aber bestimmte Motoren, die unterschiedliche Parameter mit BT bzw Kabel ermöglichen."+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Modelle:</b>";html += tmpStr;
				tmpStr = "E46, E38, E39, E53, E83, E85";html += "<br>"+tmpStr;
				tmpStr = "<ul><li>Diagnose: mit Carly for BMW Kabel. Evtl. können wenige STGs auch mit BT ausgelesen werden.";html += tmpStr;
				tmpStr = "<li>Kodieren: mit Carly for BMW Kabel";html += tmpStr;
				tmpStr = "<li>Parameter: abhängig vom Motor mit Carly for BMW Kabel"+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Modelle:</b>";html += tmpStr;
				tmpStr = "Alle F-Modelle";html += "<br>"+tmpStr;
				tmpStr = "<ul><li>Diagnose: mit Carly for BMW BT Adapter.";html += tmpStr;
				tmpStr = "<li>Kodieren: noch nicht möglich";html += tmpStr;
				tmpStr = "<li>Parameter: abhängig vom Motor mit Carly for BMW BT Adapter"+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Carly for BMW BT Adapter</b><br>";html += tmpStr;
				tmpStr = "<img src=\"bt_adapter.png\"/>  <br>";html += tmpStr;
				tmpStr = "<b>Carly for BMW USB-OBD Kabel</b><br>";html += tmpStr;
				tmpStr = "<img src=\"usb_obd.jpg\"/>  <br>";html += tmpStr;
			} else if (mainDataManager.currentLanguage.equalsIgnoreCase("português")) {
				tmpStr = "<b>Estas são boas indicações acerca da compatibilidade do adaptador.\n"+
						"De qualquer maneira, verifique por favor a sua compatibilidade com o adaptador ligado ao carro.</b><br><br>";html += tmpStr;
				tmpStr = "<b>Séries:</b><br>";html += tmpStr;
				tmpStr = "E81, E82, E84, E87, E88, E89, E90, E91, E92, E93, E60, E61, E63, E64, E65, E66, E70, E71, E72, R56"+"<br>";html += tmpStr;
				tmpStr = "Incluindo todos os modelos similates."+"<br>";html += tmpStr;
				tmpStr = "<ul><li>Diagnósticos: Com o adaptador Carly for BMW BT";html += tmpStr;
				tmpStr = "<li>Codificação: Após 03/2007 ou com Facelift com o adaptador Bluetooth Carly for BMW";html += tmpStr;
				tmpStr = "<li>Codificação: Anterior a 03/2007 ou Facelift com o cabo USB-OBD Carly for BMW. Pode ler as codificações com um adaptador Bluetooth, mas não as pode escrever.";html += tmpStr;
				tmpStr = "<li>Parâmetros: Similar à codificação, contudo existem alguns motores que suportam parâmetros diferentes caso utilize a ligação Bluetooth versus ligação por cabo."+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Séries:</b>";html += tmpStr;
				tmpStr = "E46, E38, E39, E53, E83, E85";html += "<br>"+tmpStr;
				tmpStr = "<ul><li>Diagnóstico: Com o cabo Carly for BMW. Por vezes algumas ECUs poderão ser identificadas através da ligação Bluetooth.";html += tmpStr;
				tmpStr = "<li>Codificação: Com o cabo Carly for BMW";html += tmpStr;
				tmpStr = "<li>Parâmetros: Dependendo do motor com o cabo Carly for BMW"+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Séries:</b>";html += tmpStr;
				tmpStr = "Todos os Modelos F";html += "<br>"+tmpStr;
				tmpStr = "<ul><li>Diagnósticos: Com o adaptador Bluetooth Carly for BMW.";html += tmpStr;
				tmpStr = "<li>Codificação: ainda não disponível na aplicação";html += tmpStr;
				tmpStr = "<li>Parâmetros: Dependendo com o motor com o adaptador Bluetooth Carly for BMW"+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Adaptador Bluetooth Carly for BMW</b><br>";html += tmpStr;
				tmpStr = "<img src=\"bt_adapter.png\"/>  <br>";html += tmpStr;
				tmpStr = "<b>Cabo USB-OBD Carly for BMW</b><br>";html += tmpStr;
				tmpStr = "<img src=\"usb_obd.jpg\"/>  <br>";html += tmpStr;
			} else {
				tmpStr = "<b>These are good indications for adapter compatibility.\n"+
						"In any case please check the compatibility with the connected car and adapter.</b><br><br>";html += tmpStr;
				tmpStr = "<b>You can order it on the upper left of this screen!</b><br>";html += tmpStr;
				tmpStr = "<b>Series: (BT stands for Bluetooth)</b><br>";html += tmpStr;
				tmpStr = "E81, E82, E84, E87, E88, E89, E90, E91, E92, E93, E60, E61, E63, E64, E65, E66, E70, E71, E72, R56"+"<br>";html += tmpStr;
				tmpStr = "Including all similar models."+"<br>";html += tmpStr;
				tmpStr = "<ul><li>Diagnosis: with Carly for BMW BT adapter";html += tmpStr;
				tmpStr = "<li>Coding: past 03/2007 or Facelift with Carly for BMW BT adapter";html += tmpStr;
				tmpStr = "<li>Coding: prior to 03/2007 or Facelift with Carly for BMW USB-OBD cable. You may read the codings with a BT adapter, but they cannot be written.";html += tmpStr;
				tmpStr = "<li>Parameters: similar to coding. However, there are some engines which support different parameters with BT versus cable connection."+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Series:</b>";html += tmpStr;
				tmpStr = "E46, E38, E39, E53, E83, E85";html += "<br>"+tmpStr;
				tmpStr = "<ul><li>Diagnosis: with Carly for BMW cable. Sometimes a few ECUs can be identified with BT.";html += tmpStr;
				tmpStr = "<li>Coding: with Carly for BMW cable";html += tmpStr;
				tmpStr = "<li>Parameters: depending on the engine with Carly for BMW cable"+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Series:</b>";html += tmpStr;
				tmpStr = "All F-Models";html += "<br>"+tmpStr;
				tmpStr = "<ul><li>Diagnosis: with Carly for BMW BT adapter.";html += tmpStr;
				tmpStr = "<li>Coding: not yet in the app";html += tmpStr;
				tmpStr = "<li>Parameters: depending on the engine with Carly for BMW BT adapter"+"</ul><br>";html += tmpStr;
				tmpStr = "<b>Carly for BMW BT adapter, also works for CarlyForMercedes</b><br>";html += tmpStr;
				tmpStr = "<img src=\"bt_adapter.png\"/>  <br>";html += tmpStr;
				tmpStr = "<b>Carly for BMW USB-OBD cable</b><br>";html += tmpStr;
				tmpStr = "<img src=\"usb_obd.jpg\"/>  <br>";html += tmpStr;
			}
		} else {
			// Same three-way language choice for the non-BMW text.
			if (mainDataManager.currentLanguage.equalsIgnoreCase("Deutsch")) {
				tmpStr = "<b>Alle in diesem App aufgelisteten Mercedes-Benz Modelle sollten am besten mit "+
			             "dem original MerceWhat Adapter mit dem Handy verbunden werden, um eine zuverlässige fehlerfreie Kommunikation zwischen Handy und Fahrzeug sicherzustellen.</b><br><br>";
			    html += tmpStr;
                tmpStr = "<b>Oben links auf dieser Screen kannst Du den Adapter bestellen!</b><br>";html += tmpStr;
				tmpStr = "<b>Informationen zum MerceWhat Bluetoothadapter:</b><br>";html += tmpStr;
				tmpStr = "Es handelt sich um ein speziell an Mercedes-Benz (und BMW) angepasstes Bluetooth-Kommunikations-Adapter.<br>";html += tmpStr;
				tmpStr = "Es funktioniert auch für Carly for BMW.<br>";html += tmpStr;
				tmpStr = "Bei Interesse ist es unter www.adapter-shop.example erhältlich.<br>";html += tmpStr;
				tmpStr = "Oder sende einfach eine email an mercedes@adapter-shop.example<br>";html += tmpStr;
				tmpStr = "Bluetooth Adapter für MerceWhat:";html += tmpStr;
				tmpStr = "<img src=\"bt_adapter_mb.jpg\"/>  <br>";html += tmpStr;
			} else if (mainDataManager.currentLanguage.equalsIgnoreCase("português")) {
				tmpStr = "<b>Ao utilizar o  adaptador Bluetooth Original MerceWhat você receberá a ligação mais fidedigna para todos os modelos Mercedes-Benz listados.</b><br><br>";html += tmpStr;
				tmpStr = "<b>Informação acerca do Adaptador Bluetooth MerceWhat:</b><br>";html += tmpStr;
				tmpStr = "Este adaptador foi especificamente adaptado para fornecer a melhor qualidade de comunicação possível com os veículos Mercedes-Benz.<br>";html += tmpStr;
				tmpStr = "Para mais informações, visite por favor: www.adapter-shop.example.<br>";html += tmpStr;
				tmpStr = "Ou envie-nos um e-nail para: mercedes@adapter-shop.example<br>";html += tmpStr;
				tmpStr = "<img src=\"bt_adapter_mb.jpg\"/>  <br>";html += tmpStr;
			} else {
				tmpStr = "<b>Using the original MerceWhat Bluetooth adapter you get the best and most reliable connection to all the listed Mercedes-Benz models.</b><br><br>";html += tmpStr;
				tmpStr = "<b>You can order it on the upper left of this screen!</b><br>";html += tmpStr;
				tmpStr = "<b>Information about MerceWhat Bluetooth Adapter:</b><br>";html += tmpStr;
				tmpStr = "This adapter has been specifically adapted to provide the best communication quality possible with the Mercedes-Benz (and BMW) vehicles.<br>";html += tmpStr;
				tmpStr = "It also works for Carly for BMW.<br>";html += tmpStr;
				tmpStr = "For more information please check www.adapter-shop.example.<br>";html += tmpStr;
				tmpStr = "Or just send an email to mercedes@adapter-shop.example<br>";html += tmpStr;
				tmpStr = "Bluetooth Adapter for MerceWhat:";html += tmpStr;
				tmpStr = "<img src=\"bt_adapter_mb.jpg\"/>  <br>";html += tmpStr;
			}
		}
		
		html += "</body></html>";
     
		
		String mime = "text/html";
	    String encoding = "utf-8";
	    // The drawable base URL lets the relative img sources in the HTML load from the app's
	    // drawable resources.
	    adapterInfo.loadDataWithBaseURL("file:///android_res/drawable/", html, mime, encoding, null);
	    
	    //---------------------------------------------------------------------------------------------------------------
	    //Version
	    //---------------------------------------------------------------------------------------------------------------
	    TextView appContact = (TextView)findViewById(R.id.emailcontact);
        // Linkify turns regex matches in the contact text into links, prefixing the http scheme.
        Pattern pattern = Pattern.compile("www.adapter-shop.example");
        Linkify.addLinks(appContact, pattern, "http://");
        
        // If the package lookup fails the version label stays empty and the stack trace is
        // printed.
        String versionName = "";
	    try {
	        versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    versionNumberTV = (TextView) this.findViewById(R.id.Version);
		versionNumberTV.setText(versionName);
	    //---------------------------------------------------------------------------------------------------------------
	    
	    
	}
	
	/**
	 * Re-syncs toggles that can change elsewhere with the data manager; called from onResume, so
	 * it runs after onCreate has found all views.
	 */
	public void initScreen() {
		communicationDepthToggleBtn.setChecked(mainDataManager.communicationEnhancedDepthFlag);

		connectionModeToggleBtn.setChecked(mainDataManager.connectionMethodAlternativeOnly);
		updateCommunicationSpeedOnScreen();
		// setChecked does not fire the click listener, so visibility of the info text and web view
		// is not changed here.
		infoTB.setChecked(true);
		
		// The fault report button is shown only for full versions or their equivalents.
		if (mainDataManager.isFullVersionOrEquivalent_BMW_MB_BMWBike()) {
			sendFaultReportBtn.setVisibility(View.VISIBLE);
		} else {
			sendFaultReportBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the three speed toggles, the seek bar visibility and the label from the single stored
	 * speed value.
	 */
	public void updateCommunicationSpeedOnScreen() {
		switch (MainDataManager.mainDataManager.communicationSpeedFlagValue) {
			case -1:
				communicationSpeedModeToggleBtn1.setChecked(false);
				communicationSpeedModeToggleBtn2.setChecked(true);
				communicationSpeedModeToggleBtn3.setChecked(false);
				communicationSpeedModeSeekBar.setVisibility(View.GONE);
				break;
			case -2:
				communicationSpeedModeToggleBtn1.setChecked(true);
				communicationSpeedModeToggleBtn2.setChecked(false);
				communicationSpeedModeToggleBtn3.setChecked(false);
				communicationSpeedModeSeekBar.setVisibility(View.GONE);
				break;				
			// Any value other than -1 and -2 is an individual speed; the shown speed is derived
			// from it and written to the label and bar.
			default: //Individual speed
				communicationSpeedModeToggleBtn1.setChecked(false);
				communicationSpeedModeToggleBtn2.setChecked(false);
				communicationSpeedModeToggleBtn3.setChecked(true);
				communicationSpeedModeSeekBar.setVisibility(View.VISIBLE);
				String individual1Text = getString(R.string.Settings_Individual1);
				String individual2Text = getString(R.string.Settings_Individual2);
				int speedFlagValue = MainDataManager.mainDataManager.communicationSpeedFlagValue;
				// Maps stored values 10 to 260 onto 100 to 0. Example: the default 50 set by the
				// third toggle gives 100 - (int)(40 / 2.5) = 84.
				int shownSpeed =100-(int)((speedFlagValue-10)/2.5);
				// %03d pads the speed to three digits, so 84 appears as 084 between the two
				// localized texts.
				String s = String.format ("%s < %03d > %s",individual1Text, shownSpeed, individual2Text);
				communicationSpeedModeToggleBtn3.setText(s);
				// Keeps the bar in step when the value came from a toggle rather than from
				// dragging.
				communicationSpeedModeSeekBar.setProgress(shownSpeed);
				break;				
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only logs when the base class has a connection status menu.
		if (connectionStatusMenu != null) {
			Log.i(getClass().getSimpleName(), " ->connectionStatusMenu");			
		}
		if (DEBUG) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());		
		
		// initScreen runs before selectMyTab so the controls are synced with the data manager
		// before the tab is selected.
		initScreen();
		selectMyTab();
		
	}
	
	// The options are kept over a restart however the user leaves this screen
	@Override
	protected void onPause() {
		super.onPause();
		Home_Screen.saveSharedPreferenceValues(getApplicationContext());
	}
	
	/**
	 * Copies the toggle state straight into the enhanced-depth flag; persisting happens in
	 * onPause.
	 */
	public void onCommunicationDepthToggleBtnClicked(View v) {
	    boolean checked = communicationDepthToggleBtn.isChecked();
	    mainDataManager.communicationEnhancedDepthFlag = checked;
	}
	
	/**
	 * -2 selects the first speed mode.
	 */
	public void onCommunicationSpeedToggleClicked1(View v) {
		mainDataManager.communicationSpeedFlagValue = -2;
		updateCommunicationSpeedOnScreen();
	}	
	
	/**
	 * -1 selects the second speed mode.
	 */
	public void onCommunicationSpeedToggleClicked2(View v) {
		mainDataManager.communicationSpeedFlagValue = -1;
		communicationSpeedModeSeekBar.setVisibility(View.VISIBLE);
		updateCommunicationSpeedOnScreen();
	}
	
	/**
	 * Only when coming from one of the fixed modes (negative value) is the individual speed reset
	 * to 50 and the info dialog shown; clicking while already individual keeps the chosen speed.
	 */
	public void onCommunicationSpeedToggleClicked3(View v) {
		if (mainDataManager.communicationSpeedFlagValue<0) {
			mainDataManager.communicationSpeedFlagValue = 50;
			showAlertonCommunicationSpeedToggleClicked3();
		}
		communicationSpeedModeSeekBar.setVisibility(View.VISIBLE);
		updateCommunicationSpeedOnScreen();
	}
	
	/**
	 * Shows a one-button info dialog; the bike variant gets its own message text and the OK button
	 * only closes the dialog.
	 */
	private void showAlertonCommunicationSpeedToggleClicked3() {
	    AlertDialog alertDialog = new AlertDialog.Builder(this).create();	
	    alertDialog.setTitle(getString(R.string.Settings_IndividualCommSpeedInfoTitle));
	    String updateText = getString(R.string.Settings_IndividualCommSpeedInfoText);
		if (DiagConstants.isBMWBike()) {
			updateText = getString(R.string.Settings_IndividualCommSpeedInfoText_BMWBike);
		}
	    alertDialog.setMessage(	String.format("%s", updateText));
	
	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });	    
	    
	    alertDialog.show();
	}
	
	/**
	 * Copies the toggle state into the alternative-connection-only flag.
	 */
	public void onConnectionToggleBtnClicked(View v) {
	    boolean checked = connectionModeToggleBtn.isChecked();
	    mainDataManager.connectionMethodAlternativeOnly = checked;
	}
	
	/**
	 * Checked stores 2 and unchecked stores 1, the same encoding read in onCreate.
	 */
	public void onUnitToggleBtnClicked(View v) {
	    boolean checked = unitToggleBtn.isChecked();
	    if (checked) mainDataManager.units = 2;
	    else mainDataManager.units = 1;
	}
	
	public void onAdditionalOBDDiagnosisBtnClicked(View v) {
	    boolean checked = additionalOBDDiagnosisBtn.isChecked();
	    if (checked) mainDataManager.additionalOBDdiagnosis = true;
	    else mainDataManager.additionalOBDdiagnosis = false;
	}
	
	public void onCockpitModeToggleBtnClicked(View v) {
	    boolean checked = cockpitModeToggleBtn.isChecked();
	    if (checked) mainDataManager.isCockpitSimpleModeEnabled=true;
	    else mainDataManager.isCockpitSimpleModeEnabled=false;
	}
	
    /**
     * Attaches up to two files from a fixed folder on external storage, fileName and its "pre"
     * copy, and opens a mail chooser; with neither file present it only shows a toast.
     */
    public void doSendLogFile(String fileName, String subjectTxt, String bodytxt) {
    	
    	// mkdirs creates the folder if it is missing, so the existence checks below do not depend
    	// on earlier runs.
    	String aDir = Environment.getExternalStorageDirectory().toString();  	
    	aDir +="/BMWhat/";
		
		File tagetDir = new File(aDir);
		tagetDir.mkdirs(); 	
					
		ArrayList<Uri> uris = new ArrayList<Uri>();
		
		// Each file is added as a file scheme URI built from the folder path and name only when it
		// exists.
		File outputFile = new File(tagetDir, fileName);	
		if (outputFile.exists()) {
			Uri uri1 = Uri.parse("file://"+aDir+fileName);
			uris.add(uri1);
		}
		
		// The second candidate is the same name with "pre" in front, e.g. EngineLog becomes
		// preEngineLog.
		fileName = "pre"+fileName;
		outputFile = new File(tagetDir, fileName);	
		if (outputFile.exists()) {
			Uri uri1 = Uri.parse("file://"+aDir+fileName);
			uris.add(uri1);
		}
		
		// The session log handle is closed only when at least one file will be attached; an
		// IOException is printed and sending goes on.
		if (uris.size()>0) {
			final Intent i = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
			
			try {
				mainDataManager.sessionLogFileHandle.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			i.setType("text/plain");
			String sendToStr = "";			
			// Later checks override earlier ones, and the beta check overrides all of them and
			// also prefixes the subject with BETA and the beta description.
			if (DiagConstants.isBMW()) sendToStr = "bmw@adapter-shop.example";
			if (DiagConstants.isMB()) sendToStr = "mercedes@adapter-shop.example";
			if (DiagConstants.isBMWBike()) sendToStr = "bmw-bikes@adapter-shop.example";
			if (MainDataManager.mainDataManager.betaTestOn || DiagConstants.just) {
				sendToStr = "beta@adapter-shop.example";
				subjectTxt = "BETA "+mainDataManager.betaTestDescription+": "+subjectTxt; 
			}
			
			i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { sendToStr });
			
			String versionName = "";
		    try {
		        versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		    } catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace();
		    }
		    // The subject always ends with an underscore and the version name, which is empty if
		    // the lookup failed.
		    subjectTxt +="_"+versionName;
		    
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectTxt);
			i.putExtra(android.content.Intent.EXTRA_TEXT, bodytxt);
			// All found files go in one ACTION_SEND_MULTIPLE intent as a list of stream URIs.
			i.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
			
			try {
				// With no app able to handle the chooser intent a toast is shown instead.
				startActivity(Intent.createChooser(i, "Send mail..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getBaseContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		} else Toast.makeText(getBaseContext(), "No Log available.", Toast.LENGTH_SHORT).show();
    }

	/**
	 * The three tab callbacks are required by the base class and do nothing here; the tab is
	 * chosen in onResume through selectMyTab.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {	
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {	
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {	
	}
}
