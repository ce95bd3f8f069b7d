/*
 * Abstract base activity for the app's screens: it builds a tab bar whose layout follows the brand
 * flags in DiagConstants, logs analytics sessions and events in onStart and onStop, and routes
 * navigation through guard checks. A tab click reaches
 * gotoIntroductionScreenForScreenIDIfAvailable, which either opens an introduction screen or calls
 * gotoOtherScreen. That method dispatches to a gotoSpecificScreen_ method, which checks
 * activation, getResultOfAllStaufreiCalculations, vehicle selection and connection before calling
 * gotoScreen or showing a dialog. The static Screen_ IDs are shared by every instance and
 * rewritten in each onCreate, so dispatch depends on onCreate having run.
 */
package com.nordeNix.Screens;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.appboy.Appboy;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.DataClasses.ECUVariant;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Protocol.BatteryReset;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_BatteryReset_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_Coding_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_DPF_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_Diagnostics_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_DigitalGarage_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_IDrive_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_Manuals_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_Parameter_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_ServiceReset_Screen;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Adapter_Screen;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_FullVersion_Screen;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Main_Screen;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Manuals_Screen;
import com.nordeNix.Screens.Cockpit.Main.Cockpit_Support_Screen;
import com.nordeNix.Screens.Coding.ChangeCarCodingScreen.ChangeCarCoding_Screen;
import com.nordeNix.Screens.Coding.FirstScreen.Coding_First_Screen;
import com.nordeNix.Screens.DGarage.Cockpit_DGarage_Main_Login_Screen;
import com.nordeNix.Screens.Dashboard.Dashboard_Screen;
import com.nordeNix.Screens.Dashboard.Dashboard_Screen_Parameter;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;
import com.nordeNix.Screens.FunStuffMB.FunStuff_ScreenMB;
import com.nordeNix.Screens.Home.Home_Screen;
import com.nordeNix.Screens.InAppFunctions.BatteryReset.InAppFunctions_BatteryReset_Main_Screen;
import com.nordeNix.Screens.InAppFunctions.BatteryReset.InAppFunctions_BatteryReset_NewType_Screen;
import com.nordeNix.Screens.InAppFunctions.BatteryReset.InAppFunctions_BatteryReset_SameType_Screen;
import com.nordeNix.Screens.InAppFunctions.DPF.InAppFunctions_DPF_Screen;
import com.nordeNix.Screens.InAppFunctions.Main.InAppFunctions_Main_Screen;
import com.nordeNix.Screens.InAppFunctions.ServiceReset.InAppFunctions_ServiceReset_Screen;
import com.nordeNix.Screens.InAppFunctionsBMWBike.InApps_ScreenBMWBike;
import com.nordeNix.Screens.InAppFunctionsMB.InApps_ScreenMB;
import com.nordeNix.Screens.Parameter.SelectParameter_Screen;
import com.nordeNix.Screens.SelectFahrzeug.SelectFahrzeug_screen;
import com.nordeNix.Screens.Setting.Settings_Screen;
import com.nordeNix.Utils.CarlyFeatureHandler;
import com.nordeNix.Utils.DGarage.DGarageHandler;
import com.nordeNix.Utils.RootUtil;
import com.nordeNix.Utils.Utils;
import com.nordeNix.communication.CBSSessionInformation;
import com.nordeNix.communication.CodingSessionInformation;
import com.nordeNix.communication.DeviceListActivity;

import java.util.Map;
import java.util.Random;

/**
 * Declared abstract and as an ActionBar.TabListener, so concrete screens must supply the listener
 * methods themselves; the tabs built in onCreate are wired to MyTabsListener instances instead.
 */
public abstract class ActionBar_Base_Screen extends SherlockFragmentActivity implements ActionBar.TabListener
{
	private static final boolean DEBUG = true;
		
	/* ActionBar */

	public static final int Screen_Home = 0;
	public static final int Screen_SelectFahrzeug = 1;
	public static final int Screen_Diagnosis = 2;
	/**
	 * Tab positions that vary with the brand layout start at -1 and are assigned in onCreate; -1
	 * marks a tab that the current layout does not have. Home, vehicle selection and diagnosis are
	 * fixed at 0, 1 and 2 because every layout adds those three tabs first.
	 */
	public static int Screen_Parameter =  -1;
	public static int Screen_Coding =  -1;
	public static int Screen_InAppFunctions =  -1;
	public static int Screen_Cockpit =  -1;
	public static int Screen_Settings =  -1;
	public static int Screen_IcmMB =  -1;
	/**
	 * Tab position of the concrete screen, 0 unless changed elsewhere. selectMyTab selects this
	 * position, and MyTabsListener compares clicked positions against it to avoid navigating to
	 * the screen already shown.
	 */
	public int Screen_ID;
	
	/*PopUp*/
	public static int Screen_ServiceReset = 101;
	/**
	 * Non-tab destinations use IDs from 101 upward, so they can never equal a tab position, which
	 * lies between 0 and 6 in every layout; gotoOtherScreen and
	 * gotoIntroductionScreenForScreenIDIfAvailable compare against both ranges with the same ==
	 * chain.
	 */
	public static int Screen_BatteryReset = 102;
	public static int Screen_DPF = 103;
	public static int Screen_Adapter = 104;
	public static int Screen_FullVersion = 105;
	public static int Screen_Support = 106;
	public static int Screen_Manuals = 107;
	public static int Screen_DGarage = 108;
	public static int Screen_Licenses = 109;
	public static int Screen_IDrive = 110;
	
	public static final int Screen_Dashboard_Settings = 61;
	
	/**
	 * Kept from onCreateOptionsMenu so that the connected and not-connected items can be reached
	 * after the menu is built; both fields stay null until the menu has been created.
	 */
	public Menu connectionStatusMenu;
	public MenuItem connectionStatusMenuItem;
	
	/* ActionBar end*/
	
	public int screenheight;
	/**
	 * Pixel size of the default display, filled in at the end of onStart; adjustTV divides by
	 * screenwidth, so it must only run after onStart has set it.
	 */
	public int screenwidth;
	
	/**
	 * Copy of the singleton reference taken when the activity object is constructed; the code
	 * below mixes this field and MainDataManager.mainDataManager, which point to the same object
	 * as long as the singleton is not replaced.
	 */
	protected MainDataManager mainDataManager = MainDataManager.mainDataManager;
	
	/**
	 * Google Analytics tracker created in onCreate for GA_PROPERTY_ID; onStart sets its screen
	 * name and sends an app view through it, so onCreate has to run first.
	 */
	Tracker mTracker;
	
	//MessageIDs
	public static final int MESSAGE_REFRESH_SCREEN = 1;

	
	/**
	 * Read once when the class is initialised, so MainDataManager.mainDataManager must already
	 * exist before any subclass of this screen is loaded.
	 */
	private static String GA_PROPERTY_ID = MainDataManager.mainDataManager.GA_PROPERTY_ID;
	/**
	 * Static, so every screen overwrites it in onStart with its own simple class name; at any
	 * moment it holds the label of whichever screen started last.
	 */
	private static String SCREEN_LABEL = "Screen x";
	   
	/**
	 * Google Analytics campaign (traffic source) parameter
	 */
	private static String CAMPAIGN_SOURCE_PARAM = "utm_source";


	/**
	 * Order matters here: the tracker is created before onStart uses it, and the brand-dependent
	 * tab IDs are assigned before any navigation compares against them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		//Tracker for Google Analytics
		GoogleAnalytics instance = GoogleAnalytics.getInstance(this);
		mTracker = instance.getTracker(GA_PROPERTY_ID);
		
		// SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists only from API level 9 (GINGERBREAD), so older
		// devices get the fixed landscape orientation instead of sensor-based landscape.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		// Keeps the display awake and hides the status bar for every screen derived from this
		// class, since the flags are added before any subclass layout.
		getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," ->1 " + Thread.currentThread().getStackTrace()[2].getMethodName());
		
		getSherlock();
		// Tabs mode: each added tab becomes a selectable button, and its position is what
		// MyTabsListener later uses as the screen ID.
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

	    ActionBar.Tab tab0 =  getSupportActionBar().newTab();
	    	tab0.setText(getString(R.string.Home_Screen));
	    ActionBar.Tab tab1 =  getSupportActionBar().newTab();
	    	tab1.setText(getString(R.string.Fahrzeug_Screen));
        ActionBar.Tab tab2 =  getSupportActionBar().newTab();
	        tab2.setText(getString(R.string.Diagnosis_Screen));
        ActionBar.Tab tab3 =  getSupportActionBar().newTab();
	        tab3.setText(getString(R.string.Coding_Screen));
	    ActionBar.Tab tab4 =  getSupportActionBar().newTab();
	        tab4.setText(getString(R.string.Parameter_Screen));
	    ActionBar.Tab tab5 = getSupportActionBar().newTab();
	    	// Label for the sixth tab: isBMW() or isBMWBike() gives the cockpit text, isMB() the
	    	// premium text, and if none of these flags holds the tab keeps an empty label.
	    	String InAppTabText = "";
	    	if(DiagConstants.isBMW()|| DiagConstants.isBMWBike())
	    	{
	    		InAppTabText = getString(R.string.Cockpit_Main_Screen);
	    	}
	    	if(DiagConstants.isMB())
	    	{
	    		InAppTabText = getString(R.string.InAppFunctionsMB_Premium_Screen);
	    	}
	        tab5.setText(InAppTabText);
	    ActionBar.Tab tab6 = getSupportActionBar().newTab();
	        tab6.setText(getString(R.string.Settings_Screen));
	    /*mb*/	
	    ActionBar.Tab tab7 = getSupportActionBar().newTab();
	        tab7.setText(getString(R.string.FunStuff_ScreenMB));
	
	    // Every tab gets its own listener with a null fragment; the listener only uses the tab
	    // position, so the tab objects carry no screen-specific data.
	    tab0.setTabListener(new MyTabsListener(null));
	    tab1.setTabListener(new MyTabsListener(null));
	    tab2.setTabListener(new MyTabsListener(null));
	    tab3.setTabListener(new MyTabsListener(null));
	    tab4.setTabListener(new MyTabsListener(null));
        tab5.setTabListener(new MyTabsListener(null));  
        tab6.setTabListener(new MyTabsListener(null));
        tab7.setTabListener(new MyTabsListener(null));
        
        // The first layout adds seven tabs in the order home, vehicle, diagnosis, coding,
        // parameter, cockpit and settings, so positions 0 to 6 match the ID assignments below.
        if(DiagConstants.isBMW())
        {
        getSupportActionBar().addTab(tab0);
        getSupportActionBar().addTab(tab1);
        getSupportActionBar().addTab(tab2);
        getSupportActionBar().addTab(tab3);
        getSupportActionBar().addTab(tab4);
        getSupportActionBar().addTab(tab5);
        getSupportActionBar().addTab(tab6);
        
        Screen_Coding = 3;
        
        Screen_Parameter = 4;
        
        // InAppFunctions and Cockpit share position 5 because one tab serves both; gotoOtherScreen
        // tests Screen_InAppFunctions first, so either ID reaches
        // gotoSpecificScreen_InAppOrCockpit.
        Screen_InAppFunctions = 5;
        
        Screen_Cockpit = 5;
	        
        Screen_Settings = 6;
        
        Screen_IcmMB = -1;
        }
        
        // The isMB() layout skips the coding tab (tab3) and adds tab7 last, so parameter moves to
        // 3, the premium tab to 4, settings to 5 and the extra tab to 6, while Screen_Coding
        // becomes -1.
        if(DiagConstants.isMB())
        {
        getSupportActionBar().addTab(tab0);
        getSupportActionBar().addTab(tab1);
        getSupportActionBar().addTab(tab2);
        getSupportActionBar().addTab(tab4);
        getSupportActionBar().addTab(tab5);
        getSupportActionBar().addTab(tab6);
        getSupportActionBar().addTab(tab7);
        
        Screen_Parameter = 3;
        
        Screen_InAppFunctions = 4;
        
        Screen_Cockpit = 4;
	        
        Screen_Settings = 5;
        
        Screen_IcmMB = 6;
        
        Screen_Coding = -1;
        
        }
        
     // The isBMWBike() layout has five tabs: home, vehicle, diagnosis, the cockpit tab at 3 and
     // settings at 4; the coding, parameter and extra-tab IDs are set to -1 because those tabs are
     // absent.
     if(DiagConstants.isBMWBike())
        
        {
            getSupportActionBar().addTab(tab0);
            getSupportActionBar().addTab(tab1);
            getSupportActionBar().addTab(tab2);
            getSupportActionBar().addTab(tab5);
            getSupportActionBar().addTab(tab6);
            
            
            Screen_InAppFunctions = 3;
            
            Screen_Cockpit = 3;
    	        
            Screen_Settings = 4;
            
            Screen_Coding = -1;
            
            Screen_Parameter = -1;
            
            Screen_IcmMB = -1;
            
            }
	}
	
	/**
	 * Returns true when gated functions must be blocked; callers then show info4 instead of
	 * opening the function. Only isBMW() can produce true: DiagConstants.just set returns false at
	 * once; otherwise a staufrei byte differing from its expected value, or
	 * noAccountInGooglePlayStore, makes it true, but only while
	 * savedInformationForStaufreiTrueness differs from its own fixed byte. isMB() forces false
	 * afterwards, and any other brand keeps the initial false.
	 */
	public boolean getResultOfAllStaufreiCalculations()
	{
		boolean result;
		result = false;
		
		if (DiagConstants.isBMW())
		{
		
			if (DiagConstants.just == true)
				return result;
	
		result = false;
		
		// Casting the literals to byte is needed for the comparison: a byte field widened to int
		// lies in -128..127, so comparing with the plain int 0xE2 (226) would always report a
		// difference.
		if(MainDataManager.mainDataManager.staufrei.theValue != (byte) 0xE2 
				&& mainDataManager.savedInformationForStaufreiTrueness.theValue != (byte) 0x16)
		{
			result = true;
		}
		// Independent of the first check: the missing-account flag alone is enough to block, again
		// only while the saved byte differs from its fixed value.
		if(mainDataManager.noAccountInGooglePlayStore && mainDataManager.savedInformationForStaufreiTrueness.theValue != (byte) 0x16)
		{
			result = true;
		}
		
		}
		
		if (DiagConstants.isMB())
		{
			result = false;
		}
		
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * For isBMW() only, every resume tries to upload fault reports and re-runs
	 * setValuesForStaufrei except on Home_Screen, so its dialogs may reappear whenever any other
	 * screen comes to the foreground.
	 */
	@Override
    public void onResume() {
		super.onResume();
		
		DGarageHandler dGarageHandler = DGarageHandler.getSingleton();
		
		if(DiagConstants.isBMW())
		dGarageHandler.trySendFaultReportsToServer();
		
         if (!(this instanceof Home_Screen))
		{
			if(DiagConstants.isBMW())
			setValuesForStaufrei();
		
	    }
	}
	
	/**
	 * Dialog shown by the gated gotoSpecificScreen_ methods when
	 * getResultOfAllStaufreiCalculations returns true; its OK button only dismisses it and nothing
	 * is opened.
	 */
	private void info4() 
	{
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");
		helpBuilder.setMessage(getString(R.string.LICENCE_Info_notOKAndNoAccount_nice));
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			// Do nothing but close the dialog
		}
		
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}
	
	/**
	 * Dialog opened by setValuesForStaufrei when the staufrei byte check fails; OK only dismisses
	 * it.
	 */
	private void info2() 
	{
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");
		helpBuilder.setMessage(getString(R.string.LICENCE_Info_notOK_nice));
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			// Do nothing but close the dialog
		}
		
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}

	/**
	 * Dialog opened by setValuesForStaufrei when noAccountInGooglePlayStore is set; it can appear
	 * together with info2, because both checks run one after the other and neither returns early.
	 */
	private void info3() 
	{
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Information");
		helpBuilder.setMessage(getString(R.string.LICENCE_Info_notOK_noAccount_nice));
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			// Do nothing but close the dialog
		}
		
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}
	
	
	
	/**
	 * Inflates the action bar menu and stores both the menu and its first item in public fields.
	 * Exactly one of the connected and not-connected items is made visible, based on
	 * mainDataManager.isConnected() at the moment the menu is built; later changes need other code
	 * to toggle the stored items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.layout.action_bar_menu, menu);
	    
		connectionStatusMenuItem = menu.getItem(0);
		connectionStatusMenu = menu;
		
		// The inflated menu must contain both IDs: findItem gives null for a missing one, and the
		// setVisible calls below would then throw.
		MenuItem connectedItem = connectionStatusMenu.findItem(R.id.menu_connected);
		MenuItem notConnectedItem = connectionStatusMenu.findItem(R.id.menu_not_connected);
		
		if(mainDataManager.isConnected())
		{
			connectedItem.setVisible(true);
			notConnectedItem.setVisible(false);
		}
		else
		{
			connectedItem.setVisible(false);
			notConnectedItem.setVisible(true);
		}
		
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Runs the analytics part for isBMW() or isMB() first, then for every brand sets SCREEN_LABEL,
	 * pushes an open-screen event, sends a Google Analytics app view with referrer data, selects
	 * this screen's tab, measures the display and starts EasyTracker. onStop undoes the session
	 * and the EasyTracker start.
	 */
	@Override
	public void onStart() {
		super.onStart();
	
		if(DiagConstants.isBMW())
		{
		
		
		// Stays NA if anything in the try block throws before an assignment, because the catch
		// swallows the exception; the analytics user is then identified by that fixed label.
		String androidBTMac = "NA";
		try
		{
			//Get mac adress of a android device
			BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

			//If there is an androidMAC address use it otherwise use the installationID as MAC.
			String installationID = Settings.Secure.getString(mainDataManager.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			
			// The Bluetooth address is preferred; a missing adapter, a null address or an empty
			// address falls back to the ANDROID_ID read just above, which itself may be null.
			if ((btAdapter != null) && (btAdapter.getAddress()!= null) && !(btAdapter.getAddress().equals("")))
				androidBTMac =  btAdapter.getAddress();
			else  
				androidBTMac = installationID;
		}
		catch(Exception e)
		{
		}
		// changeUser receives whichever identifier was chosen above, so analytics events logged
		// afterwards in this method are attributed to that user.
		Appboy.getInstance(mainDataManager.getApplicationContext()).changeUser(androidBTMac);
		
		Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_BMW");

		
		// Rooted devices log an extra event each time any screen starts, not just once per
		// install.
		boolean rooted = RootUtil.isDeviceRooted();
		
		if (rooted)
		Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_ROOTED");
		
		Random rn = new Random();
		
		// nextInt(12) yields 0 to 11 inclusive; a fresh value is drawn and written to the user
		// attribute on every onStart, so the stored bucket can change each time a screen starts.
		int randomNumberFrom0to11 = rn.nextInt(12);
		
		Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_CUSTOMER_RANDOM_NUMBER_0_TO_11", randomNumberFrom0to11);
		
		if (mainDataManager.isFullVersionBMW() == true)
		Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_FULL_VERSION");
		else
		Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_LITE_VERSION");
		
		// getSingletonAndBindCurrentActivity also binds this activity to the handler; each of the
		// three isExtraFunctionAvailable checks logs its own event when its key is available, so
		// several can fire on one start.
		CarlyFeatureHandler cfh = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
		
		if (cfh.isExtraFunctionAvailable("battery_bmwhat"))
		Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_INAPP_BATTERIE");
		
		if (cfh.isExtraFunctionAvailable("servicereset_bmwhat"))
		Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_INAPP_SERVICE");
		
		if (cfh.isExtraFunctionAvailable("dpf_bmwhat"))
		Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_INAPP_DPF");
		
		// Every branch calls openSession with the activity itself; the chain only changes the
		// static type of the cast. onStop has a matching chain calling closeSession, so a screen
		// given its own branch here needs one there too.
		if(this instanceof Home_Screen)
		{
			Home_Screen Home_Screen = (Home_Screen) this;
			Appboy.getInstance(Home_Screen).openSession(Home_Screen);		
		}
		
		else if(this instanceof SelectFahrzeug_screen)
		{
			SelectFahrzeug_screen SelectFahrzeug_screen = (SelectFahrzeug_screen) this;
			Appboy.getInstance(SelectFahrzeug_screen).openSession(SelectFahrzeug_screen);		
		}
		
		else if(this instanceof Diagnosis_Screen)
		{
			Diagnosis_Screen Diagnosis_Screen = (Diagnosis_Screen) this;
			Appboy.getInstance(Diagnosis_Screen).openSession(Diagnosis_Screen);		
		}
		
		
		else if(this instanceof Settings_Screen)
		{
			Settings_Screen Settings_Screen = (Settings_Screen) this;
			Appboy.getInstance(Settings_Screen).openSession(Settings_Screen);		
		}
		
		
		else if(this instanceof Dashboard_Screen)
		{
			Dashboard_Screen Dashboard_Screen = (Dashboard_Screen) this;
			Appboy.getInstance(Dashboard_Screen).openSession(Dashboard_Screen);		
		}
		
		else if((Object) this instanceof Dashboard_Screen_Parameter)
		{
			// The language rejects instanceof and casts between types it can prove unrelated;
			// casting through Object avoids that check for Dashboard_Screen_Parameter and
			// DeviceListActivity.
			Dashboard_Screen_Parameter Dashboard_Screen_Parameter = (Dashboard_Screen_Parameter) (Object) this;
			Appboy.getInstance(Dashboard_Screen_Parameter).openSession(Dashboard_Screen_Parameter);		
		}
		
		else if(this instanceof Coding_First_Screen)
		{
			Coding_First_Screen Coding_First_Screen = (Coding_First_Screen) this;
			Appboy.getInstance(Coding_First_Screen).openSession(Coding_First_Screen);		
		}
		
		else if(this instanceof ChangeCarCoding_Screen)
		{
			ChangeCarCoding_Screen ChangeCarCoding_Screen = (ChangeCarCoding_Screen) this;
			Appboy.getInstance(ChangeCarCoding_Screen).openSession(ChangeCarCoding_Screen);		
		}

		
		else if(this instanceof InAppFunctions_Main_Screen)
		{
			InAppFunctions_Main_Screen InAppFunctions_Main_Screen = (InAppFunctions_Main_Screen) this;
			Appboy.getInstance(InAppFunctions_Main_Screen).openSession(InAppFunctions_Main_Screen);		
		}

		
		else if(this instanceof InAppFunctions_DPF_Screen)
		{
			InAppFunctions_DPF_Screen InAppFunctions_DPF_Screen = (InAppFunctions_DPF_Screen) this;
			Appboy.getInstance(InAppFunctions_DPF_Screen).openSession(InAppFunctions_DPF_Screen);		
		}

		
		else if(this instanceof InAppFunctions_BatteryReset_Main_Screen)
		{
			InAppFunctions_BatteryReset_Main_Screen InAppFunctions_BatteryReset_Main_Screen = (InAppFunctions_BatteryReset_Main_Screen) this;
			Appboy.getInstance(InAppFunctions_BatteryReset_Main_Screen).openSession(InAppFunctions_BatteryReset_Main_Screen);		
		}

		
		else if(this instanceof InAppFunctions_BatteryReset_NewType_Screen)
		{
			InAppFunctions_BatteryReset_NewType_Screen InAppFunctions_BatteryReset_NewType_Screen = (InAppFunctions_BatteryReset_NewType_Screen) this;
			Appboy.getInstance(InAppFunctions_BatteryReset_NewType_Screen).openSession(InAppFunctions_BatteryReset_NewType_Screen);		
		}
		
		
		else if(this instanceof InAppFunctions_BatteryReset_SameType_Screen)
		{
			InAppFunctions_BatteryReset_SameType_Screen InAppFunctions_BatteryReset_SameType_Screen = (InAppFunctions_BatteryReset_SameType_Screen) this;
			Appboy.getInstance(InAppFunctions_BatteryReset_SameType_Screen).openSession(InAppFunctions_BatteryReset_SameType_Screen);		
		}
		
		
		else if(this instanceof InAppFunctions_ServiceReset_Screen)
		{
			InAppFunctions_ServiceReset_Screen InAppFunctions_ServiceReset_Screen = (InAppFunctions_ServiceReset_Screen) this;
			Appboy.getInstance(InAppFunctions_ServiceReset_Screen).openSession(InAppFunctions_ServiceReset_Screen);		
		}
		
		
		else if((Object) this instanceof DeviceListActivity)
		{
			DeviceListActivity DeviceListActivity = (DeviceListActivity) (Object) this;
			Appboy.getInstance(DeviceListActivity).openSession(DeviceListActivity);		
		}
		
		else
		{
			Appboy.getInstance(getApplicationContext()).openSession(this);
		}
		
		}
		
		
		// *** MB ***
		
		if(DiagConstants.isMB())
		{
		
			// Same identification and random-bucket steps as the isBMW() block; unlike it, no root
			// event is logged, and lite versus full version is decided by isAnyModelPurchasedMB()
			// instead of isFullVersionBMW().
			String androidBTMac = "NA";
			try
			{
				//Get mac adress of a android device
				BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

				//If there is an androidMAC address use it otherwise use the installationID as MAC.
				String installationID = Settings.Secure.getString(mainDataManager.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				
				if ((btAdapter != null) && (btAdapter.getAddress()!= null) && !(btAdapter.getAddress().equals("")))
					androidBTMac =  btAdapter.getAddress();
				else  
					androidBTMac = installationID;
			}
			catch(Exception e)
			{
			}
			Appboy.getInstance(mainDataManager.getApplicationContext()).changeUser(androidBTMac);
			
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_MB");

			Random rn = new Random();
			
			int randomNumberFrom0to11 = rn.nextInt(12);
			
			Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_CUSTOMER_RANDOM_NUMBER_0_TO_11", randomNumberFrom0to11);
			
						
			CarlyFeatureHandler cfh = CarlyFeatureHandler.getSingletonAndBindCurrentActivity(this);
			
			if (mainDataManager.isAnyModelPurchasedMB() == false)
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_LITE_VERSION");
			else
			Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_FULL_VERSION");
				
			// Each of the four feature keys is checked on its own, so a user holding several of
			// them logs several full-version events on a single start.
			if (cfh.isExtraFunctionAvailable("fulldiag_mercewhat_category_211"))
			{
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_FULL_VERSION_211_MB");
			}
			
			if (cfh.isExtraFunctionAvailable("fulldiag_mercewhat_category_212"))
			{
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_FULL_VERSION_212_MB");
			}
			
			if (cfh.isExtraFunctionAvailable("fulldiag_mercewhat_category_upgrade"))
			{
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_FULL_VERSION_UPGRADE_MB");
			}
			
			
			if (cfh.isExtraFunctionAvailable("fulldiag_mercewhat"))
			{
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_IS_FULL_VERSION_ALL_MB");
			}
			
			
			if(this instanceof Home_Screen)
			{
				Home_Screen Home_Screen = (Home_Screen) this;
				Appboy.getInstance(Home_Screen).openSession(Home_Screen);		
			}
			
			else if(this instanceof SelectFahrzeug_screen)
			{
				SelectFahrzeug_screen SelectFahrzeug_screen = (SelectFahrzeug_screen) this;
				Appboy.getInstance(SelectFahrzeug_screen).openSession(SelectFahrzeug_screen);		
			}
			
			else if(this instanceof Diagnosis_Screen)
			{
				Diagnosis_Screen Diagnosis_Screen = (Diagnosis_Screen) this;
				Appboy.getInstance(Diagnosis_Screen).openSession(Diagnosis_Screen);		
			}
			
			
			else if(this instanceof Settings_Screen)
			{
				Settings_Screen Settings_Screen = (Settings_Screen) this;
				Appboy.getInstance(Settings_Screen).openSession(Settings_Screen);		
			}
			
			
			else if(this instanceof Dashboard_Screen)
			{
				Dashboard_Screen Dashboard_Screen = (Dashboard_Screen) this;
				Appboy.getInstance(Dashboard_Screen).openSession(Dashboard_Screen);		
			}
			
			else if((Object) this instanceof Dashboard_Screen_Parameter)
			{
				Dashboard_Screen_Parameter Dashboard_Screen_Parameter = (Dashboard_Screen_Parameter) (Object) this;
				Appboy.getInstance(Dashboard_Screen_Parameter).openSession(Dashboard_Screen_Parameter);		
			}
			
			else if(this instanceof Coding_First_Screen)
			{
				Coding_First_Screen Coding_First_Screen = (Coding_First_Screen) this;
				Appboy.getInstance(Coding_First_Screen).openSession(Coding_First_Screen);		
			}
			
			else if(this instanceof ChangeCarCoding_Screen)
			{
				ChangeCarCoding_Screen ChangeCarCoding_Screen = (ChangeCarCoding_Screen) this;
				Appboy.getInstance(ChangeCarCoding_Screen).openSession(ChangeCarCoding_Screen);		
			}

			
			else if(this instanceof InAppFunctions_Main_Screen)
			{
				InAppFunctions_Main_Screen InAppFunctions_Main_Screen = (InAppFunctions_Main_Screen) this;
				Appboy.getInstance(InAppFunctions_Main_Screen).openSession(InAppFunctions_Main_Screen);		
			}

			
			else if(this instanceof InAppFunctions_DPF_Screen)
			{
				InAppFunctions_DPF_Screen InAppFunctions_DPF_Screen = (InAppFunctions_DPF_Screen) this;
				Appboy.getInstance(InAppFunctions_DPF_Screen).openSession(InAppFunctions_DPF_Screen);		
			}

			
			else if(this instanceof InAppFunctions_BatteryReset_Main_Screen)
			{
				InAppFunctions_BatteryReset_Main_Screen InAppFunctions_BatteryReset_Main_Screen = (InAppFunctions_BatteryReset_Main_Screen) this;
				Appboy.getInstance(InAppFunctions_BatteryReset_Main_Screen).openSession(InAppFunctions_BatteryReset_Main_Screen);		
			}

			
			else if(this instanceof InAppFunctions_BatteryReset_NewType_Screen)
			{
				InAppFunctions_BatteryReset_NewType_Screen InAppFunctions_BatteryReset_NewType_Screen = (InAppFunctions_BatteryReset_NewType_Screen) this;
				Appboy.getInstance(InAppFunctions_BatteryReset_NewType_Screen).openSession(InAppFunctions_BatteryReset_NewType_Screen);		
			}
			
			
			else if(this instanceof InAppFunctions_BatteryReset_SameType_Screen)
			{
				InAppFunctions_BatteryReset_SameType_Screen InAppFunctions_BatteryReset_SameType_Screen = (InAppFunctions_BatteryReset_SameType_Screen) this;
				Appboy.getInstance(InAppFunctions_BatteryReset_SameType_Screen).openSession(InAppFunctions_BatteryReset_SameType_Screen);		
			}
			
			
			else if(this instanceof InAppFunctions_ServiceReset_Screen)
			{
				InAppFunctions_ServiceReset_Screen InAppFunctions_ServiceReset_Screen = (InAppFunctions_ServiceReset_Screen) this;
				Appboy.getInstance(InAppFunctions_ServiceReset_Screen).openSession(InAppFunctions_ServiceReset_Screen);		
			}
			
			
			else if((Object) this instanceof DeviceListActivity)
			{
				DeviceListActivity DeviceListActivity = (DeviceListActivity) (Object) this;
				Appboy.getInstance(DeviceListActivity).openSession(DeviceListActivity);		
			}
			
			
			else if(this instanceof InApps_ScreenMB)
			{
				// InApps_ScreenMB appears only in this chain and additionally logs the
				// premium-screen event; onStop has no branch for it, so its session is closed
				// through the final else there.
				InApps_ScreenMB InApps_ScreenMB = (InApps_ScreenMB) this;
				Appboy.getInstance(InApps_ScreenMB).openSession(InApps_ScreenMB);	
				
				Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_HAS_OPENED_PREMIUM_SCREEN_MB");

			}
			
			else
			{
				Appboy.getInstance(getApplicationContext()).openSession(this);
			}
			
			
			
			}
			
		// *** MB ***

		//get the label of current window (e.g. used for naming traffic source to GoogleAnalytics)
        SCREEN_LABEL = this.getClass().getSimpleName();
        
     
		// From here on the code runs for every brand, including isBMWBike(), which has no session
		// handling above; the static label set just before names the screen for both event
		// sources.
		Utils.pushOpenScreenEvent(this, SCREEN_LABEL);
		/*
		 * Tracking code
		 */

		/*
		 * pass screen name to GoogleAnalytics
		 */
		mTracker.set(Fields.SCREEN_NAME, SCREEN_LABEL);

		/*
		 * Build the acquisition parameters from the launching intent
		 */
		Intent intent = getIntent();
        Uri referrerUri = intent.getData();
        // setAll merges the campaign fields from getReferrerMapFromUri into the app-view hit; an
        // intent without data contributes an empty map, so the hit carries only the screen name.
        mTracker.send(MapBuilder.createAppView().setAll(getReferrerMapFromUri(referrerUri)).build());

		  
		MainDataManager.mainDataManager.myLogI(SCREEN_LABEL, " ->" + Thread.currentThread().getStackTrace()[2].getMethodName());

		// Any onTabSelected this triggers reports a position equal to Screen_ID, which
		// MyTabsListener ignores, so the call only highlights the current tab without navigating.
		selectMyTab();
		
		DisplayMetrics displaymetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		// Read from the default display after the tab setup; adjustTV reads screenwidth, so it
		// must not be called before onStart has reached this point.
		this.screenheight = displaymetrics.heightPixels; 
		this.screenwidth = displaymetrics.widthPixels; 
		
		// Paired with activityStop in onStop; both run for every brand.
		EasyTracker.getInstance(this).activityStart(this); 
	}

	/**
    * Extract referrer parameters from the given URI and load them into a Map&lt;String, String&gt;. 
    * 
    * If the URI carries a utm_source query parameter, it is parsed as a campaign URL.
    * Otherwise, if the URI has an authority, the campaign medium is set to "referral"
    * and the campaign source to that authority.
    * 
    * @param referrerUri data URI of the Intent that launched the Activity.
    * @return Map&lt;String, String&gt;  Map of Google Analytics Campaign params or 
    * empty map if no referrer spec is found.
    */

   Map<String, String> getReferrerMapFromUri(Uri referrerUri) {

       MapBuilder paramMap = new MapBuilder();

       // If no URI found, return empty Map.
       if (referrerUri == null) {
           return paramMap.build();
       }

       // If the URI contains a campaign source param, parse as a campaign.
       if (referrerUri.getQueryParameter(CAMPAIGN_SOURCE_PARAM) != null) {
           // A URI holding both a utm_source parameter and a host is parsed only as a campaign;
           // the host becomes the source just when utm_source is missing.
           paramMap.setCampaignParamsFromUrl(referrerUri.toString());

       } else {
           /*
            * Campaign source param not found, so set the campaign source to the
            * host name of the referring URI and the campaign medium as "referral"
            */
           if (referrerUri.getAuthority() != null) {
               // A URI with neither utm_source nor an authority, such as an opaque one, yields an
               // empty map, like the null case above.
               paramMap.set(Fields.CAMPAIGN_MEDIUM, "referral");
               paramMap.set(Fields.CAMPAIGN_SOURCE, referrerUri.getAuthority());
           }
       }

       return paramMap.build();
   }
	
	/**
	 * Repeats the two checks of getResultOfAllStaufreiCalculations, but instead of returning a
	 * flag it shows info2 and/or info3 and writes matching true/false user attributes. Every
	 * effect is limited to isBMW(); DiagConstants.just is not consulted here, unlike in the gate
	 * method.
	 */
	public void setValuesForStaufrei()
	{
		// Formatter treats a Byte argument as unsigned 8-bit for %X, so the value is logged as two
		// hex digits even when the byte is negative.
		MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," -> PRE STAUFREI " + String.format("%02X", mainDataManager.staufrei.theValue));		

		if ((MainDataManager.mainDataManager.staufrei.theValue != (byte) 0xE2) && (mainDataManager.savedInformationForStaufreiTrueness.theValue != (byte) 0x16))
		{
			if(DiagConstants.isBMW())
			{
		     MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," -> POST STAUFREI1 " + String.format("%02X", mainDataManager.staufrei.theValue));		
			 info2();
			 Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_STAUFREI", true);
			}
		}
		else 
		{
			if(DiagConstants.isBMW())
			{
		     MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," -> POST STAUFREI2 " + String.format("%02X", mainDataManager.staufrei.theValue));		
			 Appboy.getInstance(mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_STAUFREI", false);
			}
		}
	
		// Checked independently of the block above, so a device failing both checks gets info2 and
		// then info3 opened in turn.
		if (mainDataManager.noAccountInGooglePlayStore && (mainDataManager.savedInformationForStaufreiTrueness.theValue != (byte) 0x16))
		{
			if(DiagConstants.isBMW())
			{
			 info3();
			 Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_NO_ACCOUNT_IN_STORE", true);
			}
		}
		else 
		 if(DiagConstants.isBMW())
			{
			 Appboy.getInstance(MainDataManager.mainDataManager.getApplicationContext()).getCurrentUser().setCustomUserAttribute("CI_ATTRIBUTE_NO_ACCOUNT_IN_STORE", false);
			}
	}
	
	/**
	 * Sets txt on tv and lowers the text size one unit at a time until the measured width is at
	 * most the fraction p of screenwidth. Example: a measured width of 600 with screenwidth 1200
	 * and p 0.4 gives ratio 0.5, so the loop keeps shrinking until the width is 480 or less. The
	 * returned value is the fixed 12.0F whatever the loop did; the real effect is the changed size
	 * on tv.
	 */
	public float adjustTV(String txt, TextView tv, float p){
	    float result = 12.0F;
	    Rect bounds = new Rect();
	    //The next line calculates the bound values for your text in the designated textview
	    Paint textPaint = tv.getPaint();
	    textPaint.getTextBounds(txt, 0, txt.length(), bounds);
	    bounds.height();
	    bounds.width();
	    float textSize = tv.getTextSize();
	
	    tv.setText(txt);
	    // measure(0,0) passes an UNSPECIFIED spec for both axes, so the measured width is the
	    // text's desired width, not one limited by the parent layout.
	    tv.measure(0,0);
	    int txtWidth = tv.getMeasuredWidth();
	    float scale = getResources().getDisplayMetrics().density;
	    //Calculate the ratio 
	    float ratio = (float) txtWidth / screenwidth;
	    //If the ratio is larger than the given one, shrink the text size until it fits.
	    while(ratio > p) {
	        // Each pass lowers the size, re-measures and recomputes the ratio; the loop stops only
	        // once the ratio is p or below.
	        textSize = textSize - 1;
	        tv.setTextSize(textSize);
	        tv.measure(0,0);
	        txtWidth = tv.getMeasuredWidth();
	         ratio = (float) txtWidth / screenwidth;
	     }
	    
	    DisplayMetrics dm= this.getResources().getDisplayMetrics();
	    int width=dm.widthPixels;
	    int height=dm.heightPixels;
	    
	    return result;
	}
	/**
	 * getTabAt takes a position, so Screen_ID must be a valid tab index for the layout built in
	 * onCreate.
	 */
	public void selectMyTab()
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.selectTab(actionBar.getTabAt(Screen_ID));
	}
	
	public void selectTab(int tab_id)
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.selectTab(actionBar.getTabAt(tab_id));
	}

	/**
	 * Only the home/up item is handled: FLAG_ACTIVITY_CLEAR_TOP removes the screens above an
	 * existing Home_Screen from the task rather than stacking another copy on top. All other
	 * items, including the connection-status ones, go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Up navigation returns to the home screen
			Intent intent = new Intent(this, Home_Screen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Used by gotoSpecificScreen_Diagnosis for a connected isBMWBike() session whose adapter is
	 * not the new generation. The positive button only closes the dialog; the negative one goes to
	 * the adapter destination, which for isBMWBike() opens a shop page from string resources.
	 */
	protected void showGeneration2AdapterNeededAlert() {
		final AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.HomeScreen_adapterInformation_title));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
				{					
				}
			    });
		
		String alertMsg = getString(R.string.ProgressDialogDuringConnectionTest_bmwBike_generationTwoAdapterNeeded);
		alertDialog.setMessage(alertMsg);

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GetAdapterBMWBike), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) 
		    { // Go to shop page for adapter
		    	gotoSpecificScreen_Adapter();
		    }
		});
		alertDialog.show();
	}

	public static Handler screenHandler;

	/**
	 * This is the handler that deals with pushes from the MainDataManager or other managers etc. modules 
	 * (i.e. threads)
	 */
	final public Handler updateScreenHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Messages from other threads end up here; only MESSAGE_REFRESH_SCREEN is acted on,
			// and any other what value is logged and dropped.
			switch (msg.what)
			{	
			case MESSAGE_REFRESH_SCREEN:
				MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(),"refresh screen via handler");

				// The no-argument Handler is bound to the looper of the thread that created the
				// activity, normally the main thread; runOnUiThread runs refreshScreen at once
				// when already on that thread, so subclass overrides can touch views directly.
				ActionBar_Base_Screen.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshScreen();
					}
				});
				
				break;
			default: 
				MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), String.format("ActionBarBaseHandler MsgID no found: %s",msg.what));
				break;
			}
		}	
	};

	// Override this to react to MESSAGE_REFRESH_SCREEN sent to updateScreenHandler
	public void refreshScreen()
	{
		
	}
	
	/**
	 * Per-tab listener. The fragment given to the constructor is stored, but the callbacks use
	 * only the tab position; unselect and reselect just log.
	 */
	protected class MyTabsListener implements ActionBar.TabListener
	{
		private SherlockDialogFragment fragment;

		public MyTabsListener(SherlockDialogFragment fragment)
		{
			this.fragment = fragment;
		}
		
		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
		{
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
			int selectedScreenID = tab.getPosition();
			
			// Skipping the current screen's own position keeps selectMyTab in onStart from
			// starting the same screen again; any other position goes through the introduction
			// check first.
			if(Screen_ID != selectedScreenID)
			gotoIntroductionScreenForScreenIDIfAvailable(selectedScreenID);
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
		{
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
		{
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()," ->" + Thread.currentThread().getStackTrace()[2].getMethodName());
		}
	}
	
	/**
	 * Maps a screen ID to a gotoSpecificScreen_ method by == tests in a fixed order; the tab IDs
	 * are non-final and only known after onCreate, so a switch is not possible, and the first
	 * equal ID wins. Screen_Cockpit has no branch of its own because it equals
	 * Screen_InAppFunctions in every layout. Unknown IDs such as Screen_Dashboard_Settings (61)
	 * end on the home screen.
	 */
	public void gotoOtherScreen(int screenID)
	{
        if (screenID == Screen_Home)
        	gotoSpecificScreen_Home();
		else if (screenID == Screen_SelectFahrzeug)
			gotoSpecificScreen_SelectFahrzeug();
		else if (screenID == Screen_Diagnosis)
			gotoSpecificScreen_Diagnosis();
		else if (screenID == Screen_Parameter)
			gotoSpecificScreen_Parameter();
		else if (screenID == Screen_InAppFunctions)
			gotoSpecificScreen_InAppOrCockpit();
		else if (screenID == Screen_Coding)
			gotoSpecificScreen_Coding();
		else if (screenID == Screen_Settings)
			gotoSpecificScreen_Settings();
		// PopUp
		else if (screenID == Screen_ServiceReset)
			gotoSpecificScreen_ServiceReset();
		else if (screenID == Screen_BatteryReset)
			gotoSpecificScreen_BatteryReset();	
		else if (screenID == Screen_DPF)
			gotoSpecificScreen_DPF();
		else if (screenID == Screen_Adapter)
			gotoSpecificScreen_Adapter();
		else if (screenID == Screen_FullVersion)
			gotoSpecificScreen_FullVersion();
		else if (screenID == Screen_IcmMB)
			gotoSpecificScreen_IcmMB();
		// Cockpit
		else if (screenID == Screen_Manuals)
			gotoSpecificScreen_Manuals();
		else if (screenID == Screen_Support)
			gotoSpecificScreen_Support();
		else if (screenID == Screen_DGarage)
			gotoSpecificScreen_DGarage();
		else if (screenID == Screen_Licenses)
			gotoSpecificScreen_Licenses();
		else if (screenID == Screen_IDrive)
			gotoSpecificScreen_IDrive();
		else	
			gotoSpecificScreen_Home();
		
	}
	
	private void gotoSpecificScreen_Home() {
		gotoScreen(Home_Screen.class);
	}
	
	private void gotoSpecificScreen_SelectFahrzeug()
	{
		// While connected, the connection has to be stopped before selecting another vehicle
		if (mainDataManager.isConnected())
			gotoHomeScreenWithPreviousPopUp(getString(R.string.BaseScreen_StopConnectionFirst));
		else
			gotoScreen(SelectFahrzeug_screen.class);
	}
	
	private void gotoSpecificScreen_Settings()
	{
		gotoScreen(Settings_Screen.class);
	}

	/**
	 * Requires a selected vehicle (workableModell) and then opens the brand's main function
	 * screen, tested flag by flag. Without a vehicle, the user is sent to vehicle selection after
	 * confirming the dialog.
	 */
	private void gotoSpecificScreen_InAppOrCockpit()
	{
		if (mainDataManager.workableModell != null)
		{
			if (DiagConstants.isBMW())
				gotoScreen(Cockpit_Main_Screen.class);
			if (DiagConstants.isMB())
				gotoScreen(InApps_ScreenMB.class);
			if (DiagConstants.isVW())
				gotoScreen(InAppFunctions_Main_Screen.class);
			if (DiagConstants.isBMWBike())
				gotoScreen(Cockpit_Main_Screen.class);	
		}
		else
		{
			gotoFahrzeugScreenWithPreviousPopUp(getString(R.string.BaseScreen_SelecteFahrzeugFirst));
		}
	}

	/**
	 * Only a connected isBMWBike() session checks the adapter generation; disconnected isBMWBike()
	 * sessions and all other brands open the diagnosis screen as soon as a vehicle is selected.
	 */
	private void gotoSpecificScreen_Diagnosis() {
		if(mainDataManager.workableModell != null)
		{
			if (DiagConstants.isBMWBike() && mainDataManager.isConnected())
			{
				//check if connection / adapter is generation two bmw bike
				if (mainDataManager.adapterIsNewGeneration)
					gotoScreen(Diagnosis_Screen.class);
				else
					showGeneration2AdapterNeededAlert();
			}
			else
				gotoScreen(Diagnosis_Screen.class);
		}
		else
			showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
	}
	
	/**
	 * Guard order shared by the function methods below: activation (isLowParm) first, then the
	 * gate from getResultOfAllStaufreiCalculations, then a selected vehicle, then
	 * function-specific checks, with the connection last. Failing any step shows a dialog and
	 * stops, so reordering changes which message the user sees first.
	 */
	private void gotoSpecificScreen_Parameter() {
		String infoTitle = getString(R.string.Settings_infoL);
		if (mainDataManager.isLowParm())
		{
			if(!getResultOfAllStaufreiCalculations())
		    {
				if(mainDataManager.workableModell != null)
				{
					// An identified engine ECU variant is required; without it, a connected user
					// is told the engine was not identified, while a disconnected user is asked to
					// connect first.
					ECUVariant tmpEngineEcuVariant = mainDataManager.workableModell.motor;
					if(tmpEngineEcuVariant != null)
					{
						// When compatible but offline, the dialog's OK still opens
						// SelectParameter_Screen, so the user can enter the screen without a
						// connection.
						if (mainDataManager.isConnected())
							gotoScreen(SelectParameter_Screen.class);
						else
							showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected), SelectParameter_Screen.class);
					}
					else
					{
						if(mainDataManager.isConnected())
							showPopup(infoTitle, getString(R.string.Common_Guards_EngineNotIdentified));
						else
							showPopupWithRedirect_Connection_PleaseConnect();
					}
				}
				else
					showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
		    }
			else
				info4();
		}
		else
			showPopupWithRedirect_Activation_PleaseActivate();
	}
	
	private void gotoSpecificScreen_Coding()
	{
		String infoTitle = getString(R.string.Settings_infoL);
		if (mainDataManager.isLowParm())
		{
			if(!getResultOfAllStaufreiCalculations())
		    {
				if(mainDataManager.workableModell != null)
				{
					// A fresh CodingSessionInformation is built only to read its currentModell;
					// the name default is treated as unsupported and answered with either the
					// universal-model or the unsupported-category message.
					CodingSessionInformation dummySession = new CodingSessionInformation();
					if (dummySession.currentModell.name.equals("default"))
					{
						String statusUniversal = getString(R.string.Common_featureNotAvailableForUniversal);
						// categoryName indexes allFahrzeugKategorien with
						// ausgewahlteFahrzeugKategorieIndex even when the universal message is the
						// one shown, so that index must be valid whenever this branch runs.
						String categoryName = MainDataManager.mainDataManager.allFahrzeugKategorien.get(mainDataManager.ausgewahlteFahrzeugKategorieIndex).name;
						String statusIncompatibleModel = String.format("%s %s", getString(R.string.Coding_statusVehicleNotSupported), categoryName);
						if(MainDataManager.mainDataManager.universalModelIsSelected())
						{
							// Redirecting to this.getClass() reopens the current screen through
							// gotoScreen, so after OK the user stays on the screen they started
							// from.
							showPopupWithRedirect(infoTitle, statusUniversal, this.getClass());
						}
						else
						{
							showPopupWithRedirect(infoTitle, statusIncompatibleModel, this.getClass());
						}
					}
					else
					{
						// KWP over Bluetooth with an older adapter: the user may continue anyway
						// or go to the adapter destination. This check comes before the connection
						// check, so it applies to connected and disconnected users alike.
						if (mainDataManager.connectionTypeIsKWPBT() && !mainDataManager.adapterIsNewGeneration)
						{
							showPopupGetAdapterOrRedirectToFunction(infoTitle, getString(R.string.Coding_status_wrongProtocolKWPinBT), Coding_First_Screen.class);
						}
						else if(mainDataManager.isConnected())
							gotoScreen(Coding_First_Screen.class);
						else
							showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected), Coding_First_Screen.class);
					}
				}
				else
					showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
		    }
			else
				info4();
		}
		else
			showPopupWithRedirect_Activation_PleaseActivate();
	}

	private void gotoSpecificScreen_ServiceReset()
	{
		String infoTitle = getString(R.string.Settings_infoL);
		if (mainDataManager.isLowParm())
		{
			if(!getResultOfAllStaufreiCalculations())
		    {
				if(mainDataManager.workableModell != null)
				{
					// The universal-model check comes before the cbsModell name is read, and a
					// default model leads to a plain not-available dialog with no redirect, unlike
					// coding.
					CBSSessionInformation dummySession = new CBSSessionInformation();
					if(MainDataManager.mainDataManager.universalModelIsSelected())
					{
						showPopup(infoTitle, getString(R.string.Common_featureNotAvailableForUniversal));
					}
					else if (dummySession.cbsModell.name.equals("default"))
					{
						showPopup(infoTitle, getString(R.string.InAppFunctions_ServiceReset_notAvailableForSelectedCar));
					}
					else
					{
						if (mainDataManager.connectionTypeIsKWPBT() && !mainDataManager.adapterIsNewGeneration)
						{
							showPopupGetAdapterOrRedirectToFunction(infoTitle, getString(R.string.InAppFunctions_ServiceReset_statusWrongProtocolKWPinBT), InAppFunctions_ServiceReset_Screen.class);
						}
						else if(mainDataManager.isConnected())
							gotoScreen(InAppFunctions_ServiceReset_Screen.class);
						else
							showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected), InAppFunctions_ServiceReset_Screen.class);
					}
				}
				else
					showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
		    }
			else
				info4();
		}
		else
			showPopupWithRedirect_Activation_PleaseActivate();
	}
	
	/**
	 * After the shared guards the chain is: model on the blacklist, model not on the whitelist,
	 * engine on the whitelist (proceed), engine not identified (identifiedEngineECUId == -1),
	 * engine on the blacklist, otherwise an unchecked engine. Example: a whitelisted model with
	 * identifiedEngineECUId -1 and an engine not on the whitelist reaches the fourth case and,
	 * when connected, gets the engine-not-identified message.
	 */
	private void gotoSpecificScreen_BatteryReset()
	{
		String infoTitle = getString(R.string.Settings_infoL);
		if (mainDataManager.isLowParm())
		{
			if(!getResultOfAllStaufreiCalculations())
		    {
				if(mainDataManager.workableModell != null)
				{
					if(MainDataManager.mainDataManager.universalModelIsSelected())
					{
						showPopup(infoTitle, getString(R.string.Common_featureNotAvailableForUniversal));
					}
					else
					{
						if(BatteryReset.isModelInBlacklist())
							showPopup(infoTitle, getString(R.string.InAppFunctions_BatteryReset_main_msgNotNecessary));
						else if(!BatteryReset.isModelInWhitelist())
							showPopup(infoTitle, getString(R.string.InAppFunctions_BatteryReset_main_msgNotAvailable));
						else if(BatteryReset.isEngineInWhitelist())
						{
							// Only the proceed case checks the adapter and connection; every other
							// outcome of the chain is an information dialog whose OK only closes
							// it.
							if (mainDataManager.connectionTypeIsKWPBT() && !mainDataManager.adapterIsNewGeneration)
							{
								showPopupGetAdapterOrRedirectToFunction(infoTitle, getString(R.string.InAppFunctions_BatteryReset_wrongProtocolKWPinBTForNewType), InAppFunctions_BatteryReset_Main_Screen.class);
							}
							else if(mainDataManager.isConnected())
								gotoScreen(InAppFunctions_BatteryReset_Main_Screen.class);
							else
								showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected), InAppFunctions_BatteryReset_Main_Screen.class);
						}
						else if(mainDataManager.identifiedEngineECUId == -1)
						{	
							if(mainDataManager.isConnected())
								showPopup(infoTitle, getString(R.string.Common_Guards_EngineNotIdentified));
							else
								showPopupWithRedirect_Connection_PleaseConnect();
						}
						else if(BatteryReset.isEngineInBlacklist())
							showPopup(infoTitle, getString(R.string.InAppFunctions_BatteryReset_main_msgEngineNotAvailable));
						else
							showPopup(infoTitle, getString(R.string.InAppFunctions_BatteryReset_main_msgEngineNotChecked));
					}
				}
				else
					showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
		    }
			else
				info4();
		}
		else
			showPopupWithRedirect_Activation_PleaseActivate();
	}
	
	private void gotoSpecificScreen_DPF()
	{
		String infoTitle = getString(R.string.Settings_infoL);
		if (mainDataManager.isLowParm())
		{
			if(!getResultOfAllStaufreiCalculations())
		    {
				if(mainDataManager.workableModell != null)
				{
					if(mainDataManager.workableModell.motor != null)
					{
						ECUVariant tmpEngineEcuVariant = mainDataManager.workableModell.motor;
						// DPF needs a parameter set with a phase1 entry and an engine for which
						// engineIsN47 is false; failing any of the three gives the same
						// no-DPF-parameters message.
						if(tmpEngineEcuVariant.dpfParameterSet != null && tmpEngineEcuVariant.dpfParameterSet.phase1 != null && !mainDataManager.engineIsN47(tmpEngineEcuVariant.id))
						{
							if(mainDataManager.isConnected())
								gotoScreen(InAppFunctions_DPF_Screen.class);
							else
								showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected), InAppFunctions_DPF_Screen.class);
						}
						else
							showPopup(infoTitle, getString(R.string.InAppFunctions_DPF_engineNoDPFParams));
					}
					else
					{
						if(mainDataManager.isConnected())
							showPopup(infoTitle, getString(R.string.Common_Guards_EngineNotIdentified));					
						else
							showPopupWithRedirect_Connection_PleaseConnect();
					}
				}
				else
					showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
		    }
			else
				info4();
		}
		else
			showPopupWithRedirect_Activation_PleaseActivate();
	}

	/**
	 * Each brand flag is tested separately: isMB() and isBMWBike() open a shop address from string
	 * resources in a browser, while isBMW() opens Cockpit_Adapter_Screen only when a vehicle is
	 * selected.
	 */
	private void gotoSpecificScreen_Adapter()
	{
		if (DiagConstants.isMB())
		{
			String mbAdapterURL = getString(R.string.ShopURL_bothMB);
			gotoWebPage(mbAdapterURL);
		}
		if (DiagConstants.isBMWBike())
		{
			String bmwbikeAdapterURL = getString(R.string.ShopURL_bluetoothAdapterBMWBike);
			gotoWebPage(bmwbikeAdapterURL);
		}
		if (DiagConstants.isBMW())
		{
			if(mainDataManager.workableModell != null)
				gotoScreen(Cockpit_Adapter_Screen.class);
			else
				showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
		}
	}
	
	/**
	 * Available only when the selected model's getKategorie_MB() returns 1; other categories get a
	 * not-available dialog, and a missing vehicle leads to the selection prompt.
	 */
	private void gotoSpecificScreen_IcmMB()
	{
		String infoTitle = getString(R.string.Settings_infoL);
		if(mainDataManager.workableModell != null)
		{
			if(mainDataManager.workableModell.fahrzeugModell.getKategorie_MB() == 1)
			{
				if(mainDataManager.isConnected())
					gotoScreen(FunStuff_ScreenMB.class);
				else
					showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_CongratulationsCompatibilityOK_NotConnected), FunStuff_ScreenMB.class);
			}
			else
				showPopup(infoTitle, getString(R.string.FunStuffMB_notAvailableForSelectedCar));
		}
		else
			showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
	}
	
	private void gotoSpecificScreen_FullVersion()
	{
		gotoScreen(Cockpit_FullVersion_Screen.class);
	}
	
	/**
	 * Manuals are gated only by getResultOfAllStaufreiCalculations, with no activation, vehicle or
	 * connection check.
	 */
	private void gotoSpecificScreen_Manuals()
	{
		if(!getResultOfAllStaufreiCalculations())
		{
			gotoScreen(Cockpit_Manuals_Screen.class);
	    }
		else
			info4();
	}
	
	private void gotoSpecificScreen_Support()
	{
		gotoScreen(Cockpit_Support_Screen.class);
	}
	
	/**
	 * Only isBMWBike() has a destination here; for any other brand the call does nothing.
	 */
	private void gotoSpecificScreen_Licenses()
	{
		if (DiagConstants.isBMWBike())
			gotoScreen(InApps_ScreenBMWBike.class);
	}
	
	private void gotoSpecificScreen_IDrive()
	{
		gotoScreen(Cockpit_Introduction_IDrive_Screen.class);
	}
	
	private void gotoSpecificScreen_DGarage()
	{
		gotoScreen(Cockpit_DGarage_Main_Login_Screen.class);
	}
	
	/**
	 * The message doubles as the dialog title; confirming opens vehicle selection, while
	 * dismissing with back leaves the user on the current screen.
	 */
	public void gotoFahrzeugScreenWithPreviousPopUp (String message) 
	{
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( message );
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) 
			{
				gotoScreen(SelectFahrzeug_screen.class);
			}
			
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}
	
	/**
	 * Connection prompt: isBMWBike() uses its own message text, and both variants redirect to
	 * Home_Screen after OK.
	 */
	public void showPopupWithRedirect_Connection_PleaseConnect() {
		String infoTitle = getString(R.string.Settings_infoL);
		if(DiagConstants.isBMWBike())
				showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_PleaseConnect_BMWBIKE), Home_Screen.class);
			else
				showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_PleaseConnect), Home_Screen.class);
	}
	public void showPopupWithRedirect_SelectFahrzeug_PleaseSelect() {
		String infoTitle = getString(R.string.Settings_infoL);
		showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_PleaseSelectVehicle), SelectFahrzeug_screen.class);
	}
	public void showPopupWithRedirect_Activation_PleaseActivate() {
		String infoTitle = getString(R.string.Settings_infoL);
		showPopupWithRedirect(infoTitle, getString(R.string.Common_Guards_PleaseActivate), Home_Screen.class);
	}
	/**
	 * The positive button goes to the adapter destination through gotoOtherScreen, so the
	 * brand-specific behaviour of gotoSpecificScreen_Adapter applies; Cancel only closes.
	 */
	public void showPopupGetAdapterWithMessage(String title, String message)
	{
		// show popup with get adapter option
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( title );
		helpBuilder.setMessage( message );
		

		helpBuilder.setPositiveButton(getString(R.string.Common_getAdapter) , new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			gotoOtherScreen(Screen_Adapter);
		}
		
		});
			
		helpBuilder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Do nothing but close the dialog

		}
		});
			
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}
	
	/**
	 * Continue opens the function screen despite the warning, and the negative button leads to the
	 * adapter destination; the function methods above use it for KWP over Bluetooth with an older
	 * adapter.
	 */
	public <T extends ActionBar_Base_Screen> void  showPopupGetAdapterOrRedirectToFunction(String title, String message, final Class <T> functionScreenClass)
	{
		// show popup with get adapter option
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( title );
		helpBuilder.setMessage( message );
		

		helpBuilder.setPositiveButton(getString(R.string.Common_continue) , new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			gotoScreen(functionScreenClass);
		}
		
		});
			
		helpBuilder.setNegativeButton(getString(R.string.Common_getAdapter), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) 
		{
			// Go to adapter screen
			gotoOtherScreen(Screen_Adapter);
		}
		});
			
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	/**
	 * The generic bound restricts the target to subclasses of this base screen; the redirect
	 * happens only on OK, not when the dialog is cancelled with back.
	 */
	public <T extends ActionBar_Base_Screen>void  showPopupWithRedirect(String title, String message, final Class <T> screenClass) {
		
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( title );
		helpBuilder.setMessage( message );
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			gotoScreen(screenClass);
		}
		
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}
	
		
	/**
	 * OK only closes the dialog; the get-full button opens Cockpit_FullVersion_Screen through the
	 * vehicle guard, so without a selected vehicle the user gets the selection prompt instead.
	 */
	public <T extends ActionBar_Base_Screen>void  showPopupGetFullVersion(String title, String message) {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( title );
		helpBuilder.setMessage( message );
		

		helpBuilder.setPositiveButton(getString(R.string.OK) , new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
		// Do nothing but close the dialog

		
		}
		
		});
			
			helpBuilder.setNegativeButton(getString(R.string.Common_getFull), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				gotoScreenWithModelGuard(Cockpit_FullVersion_Screen.class);
				
			}
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}
	
	/**
	 * Plain information dialog with a single OK that closes it; no navigation follows.
	 */
	public void  showPopup(String title, String message) {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( title );
		helpBuilder.setMessage( message );
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
		// Do nothing but close the dialog
		}
		
	});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}
	
	/**
	 * Used when vehicle selection is requested while connected; the message becomes the title and
	 * OK returns to Home_Screen.
	 */
	public void gotoHomeScreenWithPreviousPopUp (String message) 
	{
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( message );
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) 
			{
				gotoScreen(Home_Screen.class);
			}
			
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}
	/**
	 * Shows the message as the title with an OK button that only closes the dialog; no screen is
	 * started.
	 */
	public void gotoParameterScreenWithPreviousPopUp (String message) 
	{
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle( message );
		helpBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			// Do nothing but close the dialog
		}
		
		});
			
			AlertDialog helpDialog = helpBuilder.create();
			helpDialog.show();
	}

	/**
	 * CLEAR_TOP plus SINGLE_TOP: if the target already sits in the task, the screens above it are
	 * finished and the existing instance receives the intent through onNewIntent instead of being
	 * recreated; otherwise a new instance starts. This is why redirecting to the current class
	 * does not stack duplicates.
	 */
	public <T extends ActionBar_Base_Screen>void  gotoScreen(Class <T> screenType) {

		
		Intent intent = new Intent(this, screenType);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * Same start as gotoScreen, but only with a selected vehicle; the introduction screens and the
	 * full-version button go through this guard.
	 */
	public <T extends ActionBar_Base_Screen>void  gotoScreenWithModelGuard(Class <T> screenType) {
		
		if(mainDataManager.workableModell != null)
		{
			Intent intent = new Intent(this, screenType);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		else
			showPopupWithRedirect_SelectFahrzeug_PleaseSelect();
		
	}
	
	/**
	 * Builds the shop address from a language-prefix string resource and a path segment chosen by
	 * isBMW(); every other brand gets the second segment.
	 */
	public void gotoAdapterShopPage()
	{
		String langStr = getString(R.string.Common_shopLanguageSubdomain);
        String uriString = String.format("http://www.adapter-shop.example/%sadapter/android-%s/", langStr, DiagConstants.isBMW() ? "bmw":"mercedes");
		gotoWebPage(uriString);		
	}

	/**
	 * ACTION_VIEW lets the system pick an app for the URI; if none can handle it, startActivity
	 * throws ActivityNotFoundException, which is not caught here.
	 */
	public void gotoWebPage(String uriString)
	{		
        Uri uri = Uri.parse(uriString);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    startActivity(intent);
	}
	
	/**
	 * Entry point for tab clicks. IDs with a function name may get an introduction screen first
	 * when showIntroductionScreenForFunction says so; IDs without one (home, vehicle, in-app or
	 * cockpit, settings, the extra tab, IDrive) go straight to gotoOtherScreen. Example: the
	 * coding tab at position 3 in the first layout gives CODING; if the introduction is due,
	 * Cockpit_Introduction_Coding_Screen opens behind the vehicle guard, otherwise
	 * gotoSpecificScreen_Coding runs its guards.
	 */
	public void gotoIntroductionScreenForScreenIDIfAvailable(int screenID)
	{
		String functionName = "";
	     if (screenID == Screen_Diagnosis)
			functionName = "DIAG";
		else if (screenID == Screen_Coding)
			functionName = "CODING";
		else if (screenID == Screen_Parameter)
			functionName = "PARAMETER";
		// PopUp
		else if (screenID == Screen_ServiceReset)
			functionName = "SERVICERESET";
		else if (screenID == Screen_BatteryReset)
			functionName = "BATTERYRESET";	
		else if (screenID == Screen_DPF)
			functionName = "DPF";
		else if (screenID == Screen_Adapter)
			functionName = "ADAPTER";
		else if (screenID == Screen_FullVersion)
			functionName = "FULLVERSION";
		// Cockpit
		else if (screenID == Screen_Manuals)
			functionName = "MANUALS";
		else if (screenID == Screen_Support)
			functionName = "SUPPORT";
		else if (screenID == Screen_DGarage)
			functionName = "DGARAGE";
		else if (screenID == Screen_Licenses)
			functionName = "LICENSES";
		else	
		{
			gotoOtherScreen(screenID);
			return;
		}
	     // functionName is empty only when the else branch has already returned, so this lookup
	     // always receives one of the names set above.
	     if(mainDataManager.showIntroductionScreenForFunction(functionName))
	     {
	    	 gotoIntroductionScreenForFunctionName(functionName);
	     }
	     else
	     {
	    	 gotoOtherScreen(screenID);
	     }
	}
	
	/**
	 * Most names open an introduction screen behind the vehicle guard, but ADAPTER, FULLVERSION,
	 * SUPPORT, LICENSES and IDRIVE go straight to their destination through gotoOtherScreen. An
	 * unknown name shows a toast with the in-development text.
	 */
	public void gotoIntroductionScreenForFunctionName(String functionName)
	{
		if(functionName.equals("DIAG"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_Diagnostics_Screen.class);
		}
		else if(functionName.equals("CODING"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_Coding_Screen.class);
		}
		else if(functionName.equals("PARAMETER"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_Parameter_Screen.class);
		}
		else if(functionName.equals("SERVICERESET"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_ServiceReset_Screen.class);
		}
		else if(functionName.equals("BATTERYRESET"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_BatteryReset_Screen.class);
		}
		else if(functionName.equals("DPF"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_DPF_Screen.class);
		}
		else if(functionName.equals("ADAPTER"))
		{
			gotoOtherScreen(Screen_Adapter);
		}
		else if(functionName.equals("FULLVERSION"))
		{
			gotoOtherScreen(Screen_FullVersion);
		}
		else if(functionName.equals("MANUALS"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_Manuals_Screen.class);
		}
		else if(functionName.equals("SUPPORT"))
		{
			gotoOtherScreen(Screen_Support);
		}
		else if(functionName.equals("DGARAGE"))
		{
			gotoScreenWithModelGuard(Cockpit_Introduction_DigitalGarage_Screen.class);
		}
		else if(functionName.equals("LICENSES"))
		{
			gotoOtherScreen(Screen_Licenses);
		}
		else if(functionName.equals("IDRIVE"))
		{
			gotoOtherScreen(Screen_IDrive);
		}
		else
		{
			Toast.makeText(this, getString(R.string.currentlyInDevelopment), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Each name goes to its destination through gotoOtherScreen, so the full guard chain still
	 * applies. COCKPIT resolves to Screen_Cockpit, which shares its value with
	 * Screen_InAppFunctions and therefore opens the in-app or cockpit screen; unknown names show
	 * the in-development toast.
	 */
	public void gotoFunctionScreenForFunctionName(String functionName)
	{
		if(functionName.equals("DIAG"))
		{
			gotoOtherScreen(Screen_Diagnosis);
		}
		else if(functionName.equals("CODING"))
		{
			gotoOtherScreen(Screen_Coding);
		}
		else if(functionName.equals("IDRIVE"))
		{
			gotoOtherScreen(Screen_IDrive);
		}
		else if(functionName.equals("PARAMETER"))
		{
			gotoOtherScreen(Screen_Parameter);
		}
		else if(functionName.equals("SERVICERESET"))
		{
			gotoOtherScreen(Screen_ServiceReset);
		}
		else if(functionName.equals("BATTERYRESET"))
		{
			gotoOtherScreen(Screen_BatteryReset);
		}
		else if(functionName.equals("DPF"))
		{
			gotoOtherScreen(Screen_DPF);
		}
		else if(functionName.equals("ADAPTER"))
		{
			gotoOtherScreen(Screen_Adapter);
		}
		else if(functionName.equals("FULLVERSION"))
		{
			gotoOtherScreen(Screen_FullVersion);
		}
		else if(functionName.equals("COCKPIT"))
		{
			gotoOtherScreen(Screen_Cockpit);
		}
		else if(functionName.equals("MANUALS"))
		{
			gotoOtherScreen(Screen_Manuals);
		}
		else if(functionName.equals("SUPPORT"))
		{
			gotoOtherScreen(Screen_Support);
		}
		else if(functionName.equals("DGARAGE"))
		{
			gotoOtherScreen(Screen_DGarage);
		}
		else if(functionName.equals("LICENSES"))
		{
			gotoOtherScreen(Screen_Licenses);
		}
		else
		{
			Toast.makeText(this, getString(R.string.currentlyInDevelopment), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Hook for subclasses to update the screen for the given screen ID
	 */
	public void performScreenUpdate(int screenIdNumber)
	{
	}
	
	/**
	 * isBMWBike() builds skip the session block entirely, matching onStart, which opens no session
	 * for them; EasyTracker.activityStop runs for every brand to pair with activityStart.
	 */
	@Override
	public void onStop() {
		super.onStop();
	
		// Sessions are closed here for BMW and MB. The branches mirror the openSession chain in
		// onStart.
		if(DiagConstants.isBMW() || DiagConstants.isMB())
		{
		
			
	     if(this instanceof Home_Screen)
		{
			Home_Screen Home_Screen = (Home_Screen) this;
			Appboy.getInstance(Home_Screen).closeSession(Home_Screen);		
		}
		
		else if(this instanceof SelectFahrzeug_screen)
		{
			SelectFahrzeug_screen SelectFahrzeug_screen = (SelectFahrzeug_screen) this;
			Appboy.getInstance(SelectFahrzeug_screen).closeSession(SelectFahrzeug_screen);		
		}
		
		else if(this instanceof Diagnosis_Screen)
		{
			Diagnosis_Screen Diagnosis_Screen = (Diagnosis_Screen) this;
			Appboy.getInstance(Diagnosis_Screen).closeSession(Diagnosis_Screen);		
		}
		
		
		else if(this instanceof Settings_Screen)
		{
			Settings_Screen Settings_Screen = (Settings_Screen) this;
			Appboy.getInstance(Settings_Screen).closeSession(Settings_Screen);		
		}
		
		
		
		else if(this instanceof Dashboard_Screen)
		{
			Dashboard_Screen Dashboard_Screen = (Dashboard_Screen) this;
			Appboy.getInstance(Dashboard_Screen).closeSession(Dashboard_Screen);		
		}
		
		else if((Object) this instanceof Dashboard_Screen_Parameter)
		{
			Dashboard_Screen_Parameter Dashboard_Screen_Parameter = (Dashboard_Screen_Parameter) (Object) this;
			Appboy.getInstance(Dashboard_Screen_Parameter).closeSession(Dashboard_Screen_Parameter);		
		}
		
		else if(this instanceof Coding_First_Screen)
		{
			Coding_First_Screen Coding_First_Screen = (Coding_First_Screen) this;
			Appboy.getInstance(Coding_First_Screen).closeSession(Coding_First_Screen);		
		}
		
		else if(this instanceof ChangeCarCoding_Screen)
		{
			ChangeCarCoding_Screen ChangeCarCoding_Screen = (ChangeCarCoding_Screen) this;
			Appboy.getInstance(ChangeCarCoding_Screen).closeSession(ChangeCarCoding_Screen);		
		}

		
		else if(this instanceof InAppFunctions_Main_Screen)
		{
			InAppFunctions_Main_Screen InAppFunctions_Main_Screen = (InAppFunctions_Main_Screen) this;
			Appboy.getInstance(InAppFunctions_Main_Screen).closeSession(InAppFunctions_Main_Screen);		
		}

		
		else if(this instanceof InAppFunctions_DPF_Screen)
		{
			InAppFunctions_DPF_Screen InAppFunctions_DPF_Screen = (InAppFunctions_DPF_Screen) this;
			Appboy.getInstance(InAppFunctions_DPF_Screen).closeSession(InAppFunctions_DPF_Screen);		
		}

		
		else if(this instanceof InAppFunctions_BatteryReset_Main_Screen)
		{
			InAppFunctions_BatteryReset_Main_Screen InAppFunctions_BatteryReset_Main_Screen = (InAppFunctions_BatteryReset_Main_Screen) this;
			Appboy.getInstance(InAppFunctions_BatteryReset_Main_Screen).closeSession(InAppFunctions_BatteryReset_Main_Screen);		
		}

		
		else if(this instanceof InAppFunctions_BatteryReset_NewType_Screen)
		{
			InAppFunctions_BatteryReset_NewType_Screen InAppFunctions_BatteryReset_NewType_Screen = (InAppFunctions_BatteryReset_NewType_Screen) this;
			Appboy.getInstance(InAppFunctions_BatteryReset_NewType_Screen).closeSession(InAppFunctions_BatteryReset_NewType_Screen);		
		}
		
		
		else if(this instanceof InAppFunctions_BatteryReset_SameType_Screen)
		{
			InAppFunctions_BatteryReset_SameType_Screen InAppFunctions_BatteryReset_SameType_Screen = (InAppFunctions_BatteryReset_SameType_Screen) this;
			Appboy.getInstance(InAppFunctions_BatteryReset_SameType_Screen).closeSession(InAppFunctions_BatteryReset_SameType_Screen);		
		}
		
		
		else if(this instanceof InAppFunctions_ServiceReset_Screen)
		{
			InAppFunctions_ServiceReset_Screen InAppFunctions_ServiceReset_Screen = (InAppFunctions_ServiceReset_Screen) this;
			Appboy.getInstance(InAppFunctions_ServiceReset_Screen).closeSession(InAppFunctions_ServiceReset_Screen);		
		}
		
		
		else if((Object) this instanceof DeviceListActivity)
		{
			DeviceListActivity DeviceListActivity = (DeviceListActivity) (Object) this;
			Appboy.getInstance(DeviceListActivity).closeSession(DeviceListActivity);		
		}
		
		else
		{
			// Screens without their own branch, InApps_ScreenMB among them, close their session
			// here with the application context as the instance source.
			Appboy.getInstance(getApplicationContext()).closeSession(this);
		}
		
		}
		
	    EasyTracker.getInstance(this).activityStop(this); 
	}

	/**
	 * Empty hook for subclasses that show a progress dialog; on a screen that does not override
	 * it, the call has no effect.
	 */
	public void closeProgressDialog() 
	{
		
	}
	
	/**
	 * Empty hook for subclasses that react to a diagnosis stopped by the user; without an override
	 * nothing happens.
	 */
	public void diagnosisHasBeenInterruptedByUser()
	{
		
	}
	
	/**
	 * Builds a nine-character hex string from the last four hex digits of the current time
	 * (pair-swapped), four characters of ANDROID_ID and the value of protInfo2.theValue. The three
	 * parts are added, and the sum's five digits are interleaved with the swapped time digits.
	 * Example: time ending in hex 1a2b, an ID starting 012345678, key 5: parts 0xa1b2, 0x1358 and
	 * 0xc05a sum to 0x17564, giving 1a715b624.
	 */
	public String setCommunicationInfo_old(int comInfo)
	{
		String androidID = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidID == null)
		{
			// A null ANDROID_ID is replaced by a fixed digit string long enough for the substring
			// calls below.
			androidID = "1234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890";
		}
		
		long currentMillis = System.currentTimeMillis();
		int key = mainDataManager.protInfo2.theValue;
		
		// Last four hex digits of the current time, pairwise swapped
		String millisHex = String.format("%x", currentMillis);
		// For any current time the hex form of the milliseconds has more than four digits, so
		// taking the last four stays in range.
		String millisLast4 = millisHex.substring(millisHex.length() - 4);
		String millisSwapped = swap(millisLast4);
		long part1 = Long.parseLong(millisSwapped, 16);
		
		// Four hex digits taken from the android ID
		String idDigits = androidID.substring(1, 2) + androidID.substring(3, 4) + androidID.substring(5, 6) + androidID.substring(8, 9);
		// The ID must hold at least nine characters, with hex digits at indices 1, 3, 5 and 8;
		// otherwise substring or parseLong throws.
		long part2 = Long.parseLong(idDigits, 16);
		
		// The key is wrapped between two fixed hex digits; key 5 gives c05a, and for keys 0 to 255
		// part3 lies between 0xc00a and 0xcffa.
		String keyHex = String.format("c%02xa", key);
		long part3 = Long.parseLong(keyHex, 16);
		
		long sum = part1 + part2 + part3;
		String sumHex = String.format("%x", sum);
		// For keys 0 to 255 the sum lies between 0xc00a and 0x2cff8, so it has four or five hex
		// digits; a leading 3 pads the four-digit case so the five substrings below stay in range.
		if (sumHex.length() < 5)
			sumHex = "3" + sumHex;
		
		// Interleave the digits of the sum with the swapped time digits
		String result = sumHex.substring(0, 1) + millisSwapped.substring(0, 1)
			+ sumHex.substring(1, 2) + millisSwapped.substring(1, 2)
			+ sumHex.substring(2, 3) + millisSwapped.substring(2, 3)
			+ sumHex.substring(3, 4) + millisSwapped.substring(3, 4)
			+ sumHex.substring(4, 5);
		return result;
	}
	
	/**
	 * Swaps each adjacent pair of characters and appends an odd trailing character unchanged.
	 * Examples: 1a2b gives a1b2, and abc gives bac (the pair ab swapped, c kept). An empty string
	 * returns empty.
	 */
	public String swap(String str_value) {
		String temporary_value = "";
		for(int i = 0; i<str_value.length()/2; i++) {
			String sb1 = str_value.substring(i*2, i*2+1);
			String sb2 = str_value.substring(i*2+1, i*2+2);
			
			temporary_value += sb2 + sb1;
		}
		// The loop covers length/2 pairs, so the lengths differ only for odd input, by exactly the
		// one character added here.
		if(temporary_value.length()!=str_value.length()) {
			temporary_value = temporary_value+str_value.substring(str_value.length()-1, str_value.length());
		}
		return temporary_value;
	}
}
