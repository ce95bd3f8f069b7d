/*
 * Manages in-app purchases for the diagnostic app's paid extra functions and consumables, as a
 * singleton that keeps the billing helper and a map of per-SKU function state. Offered SKUs depend
 * on which DiagConstants brand check is true, and every offered SKU is backed by one bit in
 * MainDataManager's protInfo2 value, from which stored validation is restored at construction.
 * Once the helper's setup succeeds, an inventory query attaches existing purchases, validates them
 * and consumes pending consumables. New purchases arrive through the purchase listener; each is
 * validated either locally or by CarlyServerHandler, which reports back through
 * validatePurchaseByServerResultHandler. Validation sets the SKU's bit and writes it to shared
 * preferences, and screens are refreshed after each step.
 */
package com.nordeNix.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.vending.licensing.util.IabHelper;
import com.google.android.vending.licensing.util.IabResult;
import com.google.android.vending.licensing.util.Inventory;
import com.google.android.vending.licensing.util.Purchase;
import com.google.android.vending.licensing.util.SkuDetails;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.BMW_diag.DiagConstants;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.ActionBar_Base_Screen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarlyFeatureHandler implements ICarlyServerResultHandler {

	/**
	 * SKU to bit mask inside protInfo2's value; the same masks (0x01 to 0x08) are reused for each
	 * brand group, so a bit only means something together with the active brand's SKU set.
	 */
	public Map<String, Byte> mByteMasksForExtraFunctiosMap;
	/**
	 * Consumable SKUs; filled only when isBMW() is true, otherwise empty, so
	 * getBalanceOfConsumable then returns -1 for every SKU.
	 */
	private List<String> mOfferedConsumablesList;
	/**
	 * One CarlyExtraFunction per offered SKU, holding its purchase, SKU details and validated
	 * flag; all lookups here return null for SKUs of other brands.
	 */
	private Map<String, CarlyExtraFunction> mOfferedExtraFunctionsMap;
	
	/**
	 * Set as soon as initIabHelper starts, so later activity bindings don't create a second
	 * helper; it is never reset, even by onDestroy.
	 */
	private boolean featureHanderHasStartedInit = false;
	/**
	 * Becomes true only after a successful inventory query; a failed setup or query leaves it
	 * false.
	 */
	private boolean featureHandlerHasBeenLoaded = false;

	/**
	 * Shown by the purchase listener while server validation is pending and dismissed in the
	 * server result handler.
	 */
	private ProgressDialog validationLoadingDialog = null;
	
	/**
	 * Static and shared by the whole process; onDestroy sets it to null, and both async callbacks
	 * check for null to stop.
	 */
	private static IabHelper mHelper = null;
	
	
	// Current activity is also set through getSingletonAndBindCurrentActivity
	// when available
	private Activity mCurrentActivity;
	
	/**
	 * The singleton instance created by the first getSingletonAndBindCurrentActivity call.
	 */
	private static CarlyFeatureHandler mFeatureHandler = null;
	
	/**
	 * Application context from MainDataManager, used to build the helper so it does not depend on
	 * an activity's lifetime.
	 */
	private Context appContext;
	
	/*
	 * PRIVATE CONSTRUCTOR for use in getSingleton...-methods
	 */
	private CarlyFeatureHandler(Activity act) {
		// SKU maps must exist before checkValidationInfoForAllInApps walks them; MainDataManager
		// must already be set up, because its context and protInfo2 are read here.
		initExtraFunctions();
		mCurrentActivity = act;
		appContext = MainDataManager.mainDataManager.applicationContext;
		
		checkValidationInfoForAllInApps();
		
		// *** ONLY FOR CASE WITHOUT ANY ACTIVITY
		// --> so that IAP's can always be made
		if (act == null) {
			initIabHelper();
		}
	}
	
	/**
	 * Builds the offered SKU set from the brand checks; if several checks were true, their SKUs
	 * would add up in one map, and the mask map is filled for all SKUs no matter the brand.
	 */
	private void initExtraFunctions() {
		ArrayList<String> availableExtraFunctionSKUs = new ArrayList<String>();
		
		// *** BMW Functions
		if (DiagConstants.isBMW()) {
			availableExtraFunctionSKUs.add("battery_bmwhat");
			availableExtraFunctionSKUs.add("dpf_bmwhat");
			availableExtraFunctionSKUs.add("servicereset_bmwhat");
			availableExtraFunctionSKUs.add("idrive_bmwhat");
		}
		// *** Merce Functions
		if (DiagConstants.isMB()) {
			availableExtraFunctionSKUs.add("fulldiag_mercewhat"); // all at once
			availableExtraFunctionSKUs.add("fulldiag_mercewhat_category_211");
			availableExtraFunctionSKUs.add("fulldiag_mercewhat_category_212");
			availableExtraFunctionSKUs.add("fulldiag_mercewhat_category_upgrade");
		}
		// *** BMW Bike
		if (DiagConstants.isBMWBike()) {
			availableExtraFunctionSKUs.add("bmwbike_diagcodingparams");
		}
		
		// Extra Functions Map init
		mOfferedExtraFunctionsMap = new HashMap<String, CarlyExtraFunction>();
		// Each offered SKU starts with no purchase and not validated until restored bits,
		// inventory or a new purchase change it.
		for (String sku : availableExtraFunctionSKUs)
		{
			mOfferedExtraFunctionsMap.put(sku, new CarlyExtraFunction(sku));
		}
		// Byte Masks Map init
		mByteMasksForExtraFunctiosMap = new HashMap<String, Byte>();
		// ** All Merce stuff
		mByteMasksForExtraFunctiosMap.put("fulldiag_mercewhat", 		(byte) 0x01);
		mByteMasksForExtraFunctiosMap.put("fulldiag_mercewhat_category_211", (byte) 0x02);
		mByteMasksForExtraFunctiosMap.put("fulldiag_mercewhat_category_212",(byte) 0x04);
		mByteMasksForExtraFunctiosMap.put("fulldiag_mercewhat_category_upgrade", (byte) 0x08);
		// ** All BMW stuff
		mByteMasksForExtraFunctiosMap.put("battery_bmwhat", (byte) 0x01);
		mByteMasksForExtraFunctiosMap.put("dpf_bmwhat", (byte) 0x02);
		mByteMasksForExtraFunctiosMap.put("servicereset_bmwhat", (byte) 0x04);
		mByteMasksForExtraFunctiosMap.put("idrive_bmwhat", (byte) 0x08);
		// ** All BMW Bike stuff
		mByteMasksForExtraFunctiosMap.put("bmwbike_diagcodingparams", (byte) 0x01);

		// Consumables
		mOfferedConsumablesList = new ArrayList<String>();
		if (DiagConstants.isBMW()) {
			// Diagnostic Sessions
			mOfferedConsumablesList.add("consumable_1_diags_bmwhat");
			mOfferedConsumablesList.add("consumable_3_diags_bmwhat");
			mOfferedConsumablesList.add("consumable_5_diags_bmwhat");
			mOfferedConsumablesList.add("consumable_10_diags_bmwhat");
			// Digital Tacho Coding
			mOfferedConsumablesList.add("consumable_digital_tacho_coding");
		}
	}
	
	/**
	 * Screens can use this to tell whether the first inventory query has finished.
	 */
	public boolean hasBeenLoadedSuccessfully() {
		return featureHandlerHasBeenLoaded;
	}
	
	/**
	 * Disposes the shared helper; because the started flag stays true, a later activity binding
	 * will not set up a new one.
	 */
	public static void onDestroy() {
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
	}
	
	/**
	 * Returns the singleton, creating it on the first call. Created with an activity, the
	 * constructor does not start billing setup; the next call with a non-null activity starts it,
	 * since the started flag is still false. A null activity never replaces the bound one.
	 */
	public static CarlyFeatureHandler getSingletonAndBindCurrentActivity(Activity act) {
		if (mFeatureHandler == null) {
			mFeatureHandler = new CarlyFeatureHandler(act);
		}
		else {
			// New current activity is only set if not null
			if (act != null) {
				mFeatureHandler.mCurrentActivity = act;
				if (!mFeatureHandler.featureHanderHasStartedInit) {
					mFeatureHandler.initIabHelper();
				}
			}
		}
		return mFeatureHandler;
	}
	
	/**
	 * Request code 10001 is passed to the helper, so the activity must route onActivityResult
	 * through handleActivityResultByHelper. If the helper is null or throws, a toast is shown
	 * instead, using the current activity.
	 */
	public void launchPurchase(Activity act, String SKU) {
		try {
			mCurrentActivity = act;
			mHelper.launchPurchaseFlow(act, SKU, 10001, mPurchaseFinishedListener);
		}
		catch (Exception e) {
			Toast.makeText(mCurrentActivity, mCurrentActivity.getString(R.string.InAppFunctions_playstore_unavialable), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Writes the context line, then one line per offered function with its purchased and validated
	 * flags; nothing is logged when MainDataManager is null.
	 */
	public void writeExtraFunctionInfoToSessionLog(String contextMessage) {
		if (MainDataManager.mainDataManager != null) {
			MainDataManager.mainDataManager.logItToDebugProtocol("EXTRA FUNCTION INFO: " + (contextMessage == null ? "" : contextMessage));
			for (CarlyExtraFunction theFunction : mOfferedExtraFunctionsMap.values()) {
				MainDataManager.mainDataManager.logItToDebugProtocol(theFunction.getSKU() + " purchased(" + theFunction.isPurchased() + ") validated(" + theFunction.isValidated() + ")");
			}
		}
	}
	
	/**
	 * Returns true at once for any of the listed package names; otherwise only the purchase state
	 * of a known SKU counts, and unknown SKUs are logged and give false.
	 */
	@Deprecated
	private boolean isExtraFunctionPurchased(String sku) {
		// ATTENTION
		// GOD MODE ACTIVATED!
		if (MainDataManager.mainDataManager.getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesTest") ||
			MainDataManager.mainDataManager.getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesFull") ||
			MainDataManager.mainDataManager.getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatTest"))
			return true;
		CarlyExtraFunction theFunction = mOfferedExtraFunctionsMap.get(sku);
		if (theFunction != null)
			return theFunction.isPurchased();
		else
		{
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "SKU not found: " + sku);
			return false;
		}
	}
	
	/**
	 * For the listed package names every SKU counts as available. Under the MB, BMW or BMWBike
	 * brand checks only the validated flag matters, so a restored bit unlocks a function even
	 * before the inventory query attaches a purchase.
	 */
	public boolean isExtraFunctionAvailable(String sku) {
		// ATTENTION
		// GOD MODE ACTIVATED!
		if (MainDataManager.mainDataManager.getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesTest") ||
			MainDataManager.mainDataManager.getApplicationContext().getPackageName().equals("com.nordeNix.DrMercedesFull") ||
			MainDataManager.mainDataManager.getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatTest") ||
			MainDataManager.mainDataManager.getApplicationContext().getPackageName().equals("com.nordeNix.bmwhatFull_DEBUG"))
			return true;
		// A null here means the SKU is not offered for the active brand.
		CarlyExtraFunction theFunction = mOfferedExtraFunctionsMap.get(sku);
		if (theFunction != null)
		{
			if (DiagConstants.isMB()) {
				return theFunction.isValidated();
			}
			else if (DiagConstants.isBMW() || DiagConstants.isBMWBike()) {
				// Return value of validated
				return theFunction.isValidated();
			}
			else {
				// Brands outside the checked ones need both a purchase and validation.
				return (theFunction.isPurchased() && theFunction.isValidated());
			}
		}
		else
		{
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "SKU not found: " + sku);
			return false;
		}
	}
	
	/**
	 * Only the four fulldiag SKUs have a price string; any other SKU gets an empty string.
	 */
	public String getExtraFunctionPrice(String sku) {
		Context appContext = MainDataManager.mainDataManager.applicationContext;
		String result = "";
		// Checks don't stop after a match, but the SKUs are distinct, so at most one assignment
		// happens.
		if (sku.equals("fulldiag_mercewhat_category_211") || sku.equals("fulldiag_mercewhat_category_212"))
			result = appContext.getString(R.string.InAppFunctions_priceSingleLicense);
		if (sku.equals("fulldiag_mercewhat_category_upgrade"))
			result = appContext.getString(R.string.InAppFunctions_priceUpgradeLicense);
		if (sku.equals("fulldiag_mercewhat"))
			result = appContext.getString(R.string.InAppFunctions_priceAllLicense);
		return result;
	}
	
	/*
	 * Return value -1 means the consumable balance
	 * cannot be queried
	 */
	public int getBalanceOfConsumable(String consumableSKU) {
		// An SKU that is offered but matches neither group returns 0 rather than -1.
		if (mOfferedConsumablesList.contains(consumableSKU)) {
			// Determine value
			int res = 0;	
			
			// All four session packs share one balance; the pack size only matters when consuming.
			if (consumableSKU.equals("consumable_1_diags_bmwhat") || 
				consumableSKU.equals("consumable_3_diags_bmwhat") ||
				consumableSKU.equals("consumable_5_diags_bmwhat") ||
				consumableSKU.equals("consumable_10_diags_bmwhat")) {
				res = MainDataManager.mainDataManager.balanceOfDiagnosticSessions;
			}
			else if (consumableSKU.equals("consumable_digital_tacho_coding")) {
				res = MainDataManager.mainDataManager.balanceOfCodingConsumable_DigitalTacho;
			}
			
			return res;
		}
		else {
			// -1 marks an SKU not offered as a consumable, for example any SKU when isBMW() is
			// false.
			return -1;
		}
	}
		
	/**
	 * Attaches the purchase to its function so isPurchased becomes true; unknown SKUs are only
	 * logged.
	 */
	private void enableExtraFunctionForPurchase(Purchase theP) {
		CarlyExtraFunction theFunction = mOfferedExtraFunctionsMap.get(theP.getSku());
		if (theFunction != null)
			theFunction.setPurchase(theP);
		else MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "SKU not found: " + theP.getSku());
	}
	
	/**
	 * Picks the public key for the active brand, with later checks overriding earlier ones, then
	 * starts async setup. When setup succeeds, the inventory query runs; on failure nothing
	 * follows and the handler stays not loaded.
	 */
	private void initIabHelper() {
		featureHanderHasStartedInit = true;
		
		// IAP Init stuff
		// compute your public key and store it in base64EncodedPublicKey
		String base64EncodedPublicKey = "";
	
		if (DiagConstants.isBMW()) {
			base64EncodedPublicKey = bmwhatFull_BASE64_PUBLIC_KEY;
		}
		if (DiagConstants.isMB()) {
			base64EncodedPublicKey = mercewhat_BASE64_PUBLIC_KEY;
		}
		if (DiagConstants.isBMWBike()) {
			base64EncodedPublicKey = bmwBike_BASE64_PUBLIC_KEY;
		}
				
		// Built on the application context, so the helper can outlive the activity that triggered
		// setup.
		mHelper = new IabHelper(appContext, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result)
			{
				if (result.isSuccess()) {
				    // Have we been disposed of in the meantime? If so, quit.
					if (mHelper == null) return;
					MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}   
		});
	}
	
	/**
	 * Call from the activity's onActivityResult; the helper returns whether it handled the result
	 * and, for a purchase, invokes mPurchaseFinishedListener.
	 */
	public boolean handleActivityResultByHelper(int requestCode, int resultCode, Intent data) {
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Restores validation from stored bits: with theValue 0x05 and the four isBMW() SKUs, the
	 * battery (0x01) and service reset (0x04) functions become validated, while dpf (0x02) and
	 * idrive (0x08) stay unvalidated.
	 */
	private void checkValidationInfoForAllInApps() {
		for (CarlyExtraFunction theFunction : mOfferedExtraFunctionsMap.values()) {
			// *** CHECK IF THIS SKU IS 'VALRED' (= validation from server succeeded previously)
			byte mask = mByteMasksForExtraFunctiosMap.get(theFunction.getSKU());
			// Each offered SKU has a mask entry, so the unboxing never sees a missing key.
			byte tmp = (byte) (MainDataManager.mainDataManager.protInfo2.theValue & mask);
			if (tmp != 0) {
				theFunction.setValidated(true);
			}
		}
	}
	
	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		
		/* TODO:
		 * VERIFY THAT THE DEVELOPER PAYLOAD STRING 
		 * IS REALLY SAVED AND QUERIED CORRECTLY 
		 * THAT WAY (tricky base64 plus colon stuff...) AND
		 * MAKE PROPER VALIDATION HERE!
		 */

		return true;
	}
    
    /**
     * Builds a multi-line dump of every purchase field framed by start and end markers, logs it
     * under the IAP tag and returns it; the end marker follows the toString value with no newline.
     */
    public String getPurchaseInfoAndLogIt(Purchase p) {
    	String sNewLineSeparator = "\n";
		String result = "<-PURCHASE-INFO-START->";
		result = result + sNewLineSeparator;
		result = result + "purchaseToken: " + p.getToken();
		result = result + sNewLineSeparator;
		result = result + "packageName: " + p.getPackageName();
		result = result + sNewLineSeparator;
		result = result + "SKU: " + p.getSku();
		result = result + sNewLineSeparator;
		result = result + "itemType: " + p.getItemType();
		result = result + sNewLineSeparator;
		result = result + "orderId: " + p.getOrderId();
		result = result + sNewLineSeparator;
		result = result + "developerPayload: " + p.getDeveloperPayload();
		result = result + sNewLineSeparator;
		result = result + "originalJson: " + p.getOriginalJson();
		result = result + sNewLineSeparator;
		result = result + "purchaseState: " + p.getPurchaseState();
		result = result + sNewLineSeparator;
		result = result + "purchaseTime: " + p.getPurchaseTime();
		result = result + sNewLineSeparator;
		result = result + "signature: " + p.getSignature();
		result = result + sNewLineSeparator;
		result = result + "toString: " + p.toString();
		result = result + "<-PURCHASE-INFO-END->";
		
		// Log it
		MainDataManager.mainDataManager.myLogI("<-IAP->", result);
		
		return result;
    }
    
    /**
     * True when no offered function is purchased but unvalidated, including when none are
     * purchased.
     */
    public boolean allPurchasedExtraFunctionsValidated() {
    	for (CarlyExtraFunction theFunction : mOfferedExtraFunctionsMap.values()) {
    		if (theFunction.isPurchased() && !theFunction.isValidated())
    				return false;
    	}
    	return true;
    }
    
    /**
     * Sends each purchased but unvalidated function through validatePurchaseByServer;
     * server-validated ones finish asynchronously.
     */
    public void validateAllPurchasedExtraFunctions() {
    	for (CarlyExtraFunction theFunction : mOfferedExtraFunctionsMap.values()) {
    		if (theFunction.isPurchased() && !theFunction.isValidated())
    				validatePurchaseByServer(theFunction.getPurchase());
    	}
    }
    
    /**
     * Delegates to the server handler with this object as the result handler.
     */
    public void submitMockPurchase() {
    	CarlyServerHandler carlyServerHandler = CarlyServerHandler.getSingleton();
		carlyServerHandler.submitMockPurchase(this);
    }
    
    // 'Submit' says what must be done with all info
    public void validatePurchaseByServer(final Purchase p) {
    	// Logs every purchase first, even ones that turn out to be validated already.
    	getPurchaseInfoAndLogIt(p);
    	
		// ***** CHECK IF NECESSARY AT ALL
		if (!extraFunctionForPurchaseHasBeenValidated(p)) {
			// *** CHECK IF THIS SKU REQUIRES A VALIDATION FROM THE SERVER
			boolean mustBeValidatedByServer_MB = false;
			boolean mustBeValidatedByServer_BMWFunctions = false;
			boolean mustBeValidatedByServer_BMWBike = false;
			String productId = p.getSku();
			// Groups the SKU: fulldiag SKUs and the bike SKU go to the server, the four function
			// SKUs are validated locally, and consumables or unknown SKUs match no group and
			// nothing happens.
			if (productId.equals("fulldiag_mercewhat_category_211") ||
				productId.equals("fulldiag_mercewhat_category_212") ||
				productId.equals("fulldiag_mercewhat") ||
				productId.equals("fulldiag_mercewhat_category_upgrade"))
			{
				mustBeValidatedByServer_MB = true;
			}
			if (productId.equals("battery_bmwhat") ||
				productId.equals("dpf_bmwhat") ||
				productId.equals("servicereset_bmwhat") ||
				productId.equals("idrive_bmwhat"))
			{
				mustBeValidatedByServer_BMWFunctions = true;
			}
			if (productId.equals("bmwbike_diagcodingparams"))
			{
				mustBeValidatedByServer_BMWBike = true;
			}
		
			// *** SUBMIT PURCHASE TO SERVER
			// MB and BMW Bike part from server
			if (mustBeValidatedByServer_MB || mustBeValidatedByServer_BMWBike) {
				// The server answers asynchronously through validatePurchaseByServerResultHandler
				// on this object.
				CarlyServerHandler carlyServerHandler = CarlyServerHandler.getSingleton();
				carlyServerHandler.submitPurchaseToServer(this, p);
			}
				
			// BMW Part from the this very app - by setting the valRed as binary info into the protocol counter
			if (mustBeValidatedByServer_BMWFunctions == true)
				setPurchaseValidatedAndSaveToSharedPreferences(p.getSku());
		}
		else
			MainDataManager.mainDataManager.myLogI("<-IAP->", p.getSku() + " has already been validated successfully");
    }
    
    /**
     * Called by the server handler. Only the exact string "works" counts as success; a null
     * purchase, a null string or any other text is a failure and sets no bit. The screen is
     * refreshed and, on an ActionBar_Base_Screen, a dialog reports the outcome.
     */
    @Override
    public void validatePurchaseByServerResultHandler(Purchase purchase, String resultString) {
    	// Drives both the dialog text and the session log line.
    	boolean valWorked = false;
    	
    	// Closes the waiting dialog opened by the purchase listener before the result dialog is
    	// shown.
    	if (validationLoadingDialog != null && validationLoadingDialog.isShowing()) validationLoadingDialog.dismiss();
    	
    	// Handle return value
    	if (purchase == null || resultString == null) {
    		MainDataManager.mainDataManager.myLogI("<-SERVER-COMM-SUBMITTED-PURCHASE-FAIL->", "");
    	}
    	else if (resultString != null && resultString.equals("works")) {
    		// Success sets the SKU bit and stores it, so availability survives restarts.
    		MainDataManager.mainDataManager.myLogI("<-SERVER-COMM-SUBMITTED-PURCHASE-SUCCESS->", resultString);
    		setPurchaseValidatedAndSaveToSharedPreferences(purchase.getSku());
			valWorked = true;
    	}
    	else {
    		MainDataManager.mainDataManager.myLogI("<-SERVER-COMM-SUBMITTED-PURCHASE-FAIL->", "");
    	}

    	// Update the screen, then launch the popup so the user will know
    	// if the activation of the license has worked or not
		updateCurrentScreen();

		// Dialogs need an activity window, so other activities or none get only the screen update
		// and the log.
		if (mCurrentActivity instanceof ActionBar_Base_Screen) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
			String msg;
			if (valWorked) msg = mCurrentActivity.getString(R.string.InAppFunctionsMB_licenseActivationDialogSuccessfulLbl);
			else msg = mCurrentActivity.getString(R.string.InAppFunctionsMB_licenseActivationDialogNotSuccessfulLbl);
	    	builder.setMessage(msg)
	    		   .setCancelable(false)
	    		   .setPositiveButton(mCurrentActivity.getString(R.string.OK), new DialogInterface.OnClickListener() {
	    			   public void onClick(final DialogInterface dialog, final int id) {
	    				   dialog.dismiss();
	    			   }
	    		   });
	    	final AlertDialog alert = builder.create();
	    	alert.show();
		}
    	
    	// Guards the log line against a null purchase.
    	String purchaseInfo = purchase == null ? "unknown" : purchase.getSku();
    	writeExtraFunctionInfoToSessionLog("At validation for SKU(" + purchaseInfo + ") with result(" + valWorked + ")");
    }
    
    /**
     * Marks the SKU validated in memory, ORs its mask into protInfo2 and stores the encoded value.
     * Example: with theValue 0x01, validating dpf (0x02) gives 0x03.
     */
    private void setPurchaseValidatedAndSaveToSharedPreferences(String theSKU) {
    	// **** Set in Feature Handler
        mOfferedExtraFunctionsMap.get(theSKU).setValidated(true);
        
    	// **** Set in Shared Preferences
        byte mask = mByteMasksForExtraFunctiosMap.get(theSKU);
        // Bits are only added here, never cleared.
        MainDataManager.mainDataManager.protInfo2.theValue |= mask;
        // The cast assumes the bound activity is an ActionBar_Base_Screen, since its
        // setCommunicationInfo_old produces the stored string.
        ActionBar_Base_Screen mCurrentScreen = (ActionBar_Base_Screen)mCurrentActivity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mCurrentScreen);
    	SharedPreferences.Editor ed = prefs.edit();
    	// The whole value is re-encoded and stored under V12 each time, not only the new bit.
    	ed.putString("V12", mCurrentScreen.setCommunicationInfo_old(MainDataManager.mainDataManager.protInfo2.theValue));
    	ed.commit();
    }
    
    /**
     * Decides whether validatePurchaseByServer can skip a purchase: the isVW() brand always skips,
     * and for the other checked brands the function's validated flag decides. Unknown SKUs and
     * other brands give false.
     */
    private boolean extraFunctionForPurchaseHasBeenValidated(Purchase p) {
    	boolean result = false;
    	String theSKU = p.getSku();
    	
    	if (DiagConstants.isVW()) {
    		result = true;
    	}
    	else if (DiagConstants.isBMW() || DiagConstants.isMB() || DiagConstants.isBMWBike()) {
	    	CarlyExtraFunction theFunction = mOfferedExtraFunctionsMap.get(theSKU);
	    	if (theFunction != null) {
	    		result = theFunction.isValidated();
	    	}
    	}
    	
    	return result;
    }

    /**
     * Sends message 1 to the screen's update handler through a direct handleMessage call, so the
     * update runs at once on the calling thread rather than being queued.
     */
    private void updateCurrentScreen() {
		if (mCurrentActivity instanceof ActionBar_Base_Screen) {
			ActionBar_Base_Screen currentScreen = ((ActionBar_Base_Screen)mCurrentActivity);
			// obtainMessage only builds the message; nothing is posted to the queue.
			Message m = currentScreen.updateScreenHandler.obtainMessage(1);
			currentScreen.updateScreenHandler.handleMessage(m);
		}
    }
    
	// ************* IAP VARIOUS	
  	// Listener that's called when we finish querying the items and subscriptions we own
  	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
  		// Runs after setup succeeds. Attaches and validates existing purchases, stores SKU
  		// details, consumes pending consumables, then marks the handler loaded and refreshes the
  		// screen. Returning early on failure leaves the handler not loaded.
  		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			MainDataManager.mainDataManager.myLogI("<-IAP->", "Query inventory finished.");
  
			// Have we been disposed of in the meantime? If so, quit.
  	        if (mHelper == null) {
  	        	// The helper was disposed while the query ran, so it must not be used.
  	        	MainDataManager.mainDataManager.myLogI("<-IAP->", "Query inventory failed. mHelper == null");
  	        	return;
  	        }
  	      
			// Is it a failure?
  	        if (result.isFailure()) {
  	        	MainDataManager.mainDataManager.myLogI("<-IAP->", "Query inventory failed. result.isFailure()");
  	  	      	return;
  	        }

  	        MainDataManager.mainDataManager.myLogI("<-IAP->", "Query inventory was successful.");
  	        
  	        // ****************** INIT EXTRA FUNCTIONS 
  	        // Do we have the specified extra functions?
  	        for (CarlyExtraFunction theFunction : mOfferedExtraFunctionsMap.values()) {
  	        	// ***** INIT FOR ALREADY EXISTING PURCHASES
  	        	Purchase thePurchase = inventory.getPurchase(theFunction.getSKU());
  	            // Existing purchases go through validation again; already validated ones are
  	            // skipped inside validatePurchaseByServer.
  	            if (thePurchase != null && verifyDeveloperPayload(thePurchase)) {
  	            	// Set Purchase Info
  	            	theFunction.setPurchase(thePurchase);
  	            	// Submit to server, maybe it's not validated yet
		    		validatePurchaseByServer(thePurchase);
  	            }
  	            // ***** ALSO INIT THE DETAILS
  	            SkuDetails skuInfo = inventory.getSkuDetails(theFunction.getSKU());
  	            // Details are set for every offered SKU, whether purchased or not.
  	            theFunction.setDetails(skuInfo);
  	        }
  	        // ****************** INIT CONSUMABLES
  	        // Do we have the specified consumables?
  	        // ==> Simply consume open ones
  	        for (String consumableSKU : mOfferedConsumablesList) {
  	        	// A consumable present in the inventory has not been consumed yet, for example
  	        	// after the app stopped mid-flow.
  	        	Purchase thePurchase = inventory.getPurchase(consumableSKU);
  	            if (thePurchase != null && verifyDeveloperPayload(thePurchase)) {
  	            	// Consuming credits the balance later in mConsumeFinishedListener, which may
  	            	// complete after the loaded flag below is set.
  	            	mHelper.consumeAsync(inventory.getPurchase(consumableSKU), mConsumeFinishedListener);
  	            }
  	        }
  	        
  	        // Logs the state after purchases are attached but before async server validations
  	        // finish.
  	        writeExtraFunctionInfoToSessionLog("At query inventory finished");
  	        
  	        // *** If it worked until here, the initial inventory query
  	        // has finished, so the UI in screens can be made ready
  	        featureHandlerHasBeenLoaded = true;
  	        
  	        // *** Update screen anyway in the very end
  	        updateCurrentScreen();

			MainDataManager.mainDataManager.myLogI("<-IAP->", "Initial inventory query finished; enabling main UI.");
  	    }
  	};
  	
  	// Callback for when a purchase is finished
  	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
  	    // On success, attaches the purchase to its function. Fulldiag and bike SKUs get a waiting
  	    // dialog and server validation after 2 seconds; function SKUs are validated locally at
  	    // once; consumables are consumed so their balance rises in the consume listener. The
  	    // screen is refreshed in every success case.
  	    public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
  	        // A failed purchase is only logged, and nothing is refreshed.
  	        if (result.isFailure()) {
  	        	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "Error purchasing: " + result);
  	        }
  	        else {
  	        	// ************ EXTRA FUNCTION
  	        	if (mOfferedExtraFunctionsMap.containsKey(purchase.getSku())) {
        	        // Consumable SKUs are not in the map, so they skip this.
        	        enableExtraFunctionForPurchase(purchase);
  	        	}

            	String sku = purchase.getSku();
                
                // *** For Mercedes Functions
                boolean mSKUBelongsToAMercedesFunction = false;
            	// Same grouping as in validatePurchaseByServer, repeated here to decide on the
            	// dialog and the delay.
            	if (sku.equals("fulldiag_mercewhat_category_211") || sku.equals("fulldiag_mercewhat_category_212") || sku.equals("fulldiag_mercewhat") || sku.equals("fulldiag_mercewhat_category_upgrade")) {
            		mSKUBelongsToAMercedesFunction = true;
            	}

                // *** For BMW Functions
                boolean mSKUBelongsToABMWFunction = false;
            	if (sku.equals("battery_bmwhat") || sku.equals("dpf_bmwhat") || sku.equals("servicereset_bmwhat") || sku.equals("idrive_bmwhat")) {
            		mSKUBelongsToABMWFunction = true;
            	}
                
                // *** For BMW Bike Functions
                boolean mSKUBelongsToABMWBikeFunction = sku.equals("bmwbike_diagcodingparams");
                
                // Mercedes and BMW Bike purchases are submitted to the server for validation
                if (mSKUBelongsToAMercedesFunction || mSKUBelongsToABMWBikeFunction) {
    				// The dialog needs an ActionBar_Base_Screen; without one, validation still
    				// runs after the delay.
    				if (mCurrentActivity instanceof ActionBar_Base_Screen) {
    					validationLoadingDialog = new ProgressDialog(mCurrentActivity);
    					validationLoadingDialog.setTitle(mCurrentActivity.getString(R.string.PleaseWait));
    					validationLoadingDialog.setMessage(mCurrentActivity.getString(R.string.InAppFunctionsMB_licenseActivationDialogLbl));
    					validationLoadingDialog.setCancelable(false);
    					validationLoadingDialog.setIndeterminate(true);
    					validationLoadingDialog.show();
    				}

    				// Delayed validation, to give the loading dialog time to show
    				ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    				// The validation runs on the scheduler's thread after 2 seconds, so it starts
    				// after the dialog has been shown.
    				scheduler.schedule(new Runnable() {
    		    		@Override
    		    		public void run() {
    		    			validatePurchaseByServer(purchase);
    		    		}
    		    	}, 2, TimeUnit.SECONDS);
                }

        		// Function SKUs need no server call, so their bit is set and stored right away.
        		if (mSKUBelongsToABMWFunction)
                    setPurchaseValidatedAndSaveToSharedPreferences(sku);

                // *** If it is a consumable, consume now
                if (mOfferedConsumablesList.contains(sku)) {
                	// This sends a transaction to the marketplace to mark this 
                	// purchase as consumed; the balance is increased afterwards
                	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }

              	// At the very end in any case, update current
                // screen to make sure all updates are in there
                updateCurrentScreen();
  	        }
   	    }
  	};
    
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // On success, adds to the matching balance, records a history entry with the purchase
        // time, saves both balances and refreshes the screen; on failure only logs and refreshes.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "Consumption finished. Purchase: " + purchase + ", result: " + result);

        	// If finished fine, ++ of respective number in main data manager
           // (and also save to shared preferences in one blow)
            if (result.isSuccess()) {
            	// The SKU decides the amount: 1, 3, 5 or 10 diagnostic sessions, or 2 for the
            	// tacho coding consumable.
            	String consumptionSKU = purchase.getSku();
            	
            	// Local time in dd-MM-yyyy HH:mm form, for example 05-03-2021 14:07.
            	Calendar cNowCal = Calendar.getInstance();
            	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            	String nowDateString = sdf.format(cNowCal.getTime());
            	String consumableBoughtString = mCurrentActivity.getString(R.string.Consumable_diagnostics_history_bought);
            	
            	// Session counts add to the current balance, so a 3 pack on a balance of 2 gives
            	// 5.
            	if (consumptionSKU.equals("consumable_1_diags_bmwhat")) {
            		MainDataManager.mainDataManager.balanceOfDiagnosticSessions += 1;
            	}
            	else if (consumptionSKU.equals("consumable_3_diags_bmwhat")) {
            		MainDataManager.mainDataManager.balanceOfDiagnosticSessions += 3;
            	}
            	else if (consumptionSKU.equals("consumable_5_diags_bmwhat")) {
            		MainDataManager.mainDataManager.balanceOfDiagnosticSessions += 5;
            	}
            	else if (consumptionSKU.equals("consumable_10_diags_bmwhat")) {
            		MainDataManager.mainDataManager.balanceOfDiagnosticSessions += 10;
            	}
            	// Digital tacho coding
            	else if (consumptionSKU.equals("consumable_digital_tacho_coding")) {
            		// A single tacho coding purchase adds 2 to its balance.
            		MainDataManager.mainDataManager.balanceOfCodingConsumable_DigitalTacho += 2;
            	}

            	// History entry
            	MainDataManager.mainDataManager.diagnosticSessionHistorySinceLastConsumablePurchase = consumableBoughtString + " " + nowDateString;
            	
            	// Save to shared preferences
            	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mCurrentActivity);
    	    	// Both balances are saved together, under the keys overflowProtectionLimit and
    	    	// bufferUnderscoreFlowDelimiter, whichever SKU was consumed.
    	    	SharedPreferences.Editor ed = prefs.edit();
    	    	// getBalanceOfConsumable later reads the same MainDataManager fields that are
    	    	// saved here.
    	    	ed.putInt("overflowProtectionLimit", MainDataManager.mainDataManager.balanceOfDiagnosticSessions);
    	    	ed.putInt("bufferUnderscoreFlowDelimiter", MainDataManager.mainDataManager.balanceOfCodingConsumable_DigitalTacho);
    	    	ed.commit();
            }
            else {
            	MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "Error while consuming: " + result);
            }
            
			MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "End consumption flow.");

			// Update screen here anyway
      		updateCurrentScreen();
        }
    };
	
    /*
     * Public Keys
     */
	private static final String bmwhatFull_BASE64_PUBLIC_KEY = "YOUR_BMW_BASE64_PUBLIC_KEY";
	/**
	 * One key per brand group; initIabHelper chooses among them with the same brand checks that
	 * decide which SKUs are offered.
	 */
	private static final String mercewhat_BASE64_PUBLIC_KEY = "YOUR_MB_BASE64_PUBLIC_KEY";
	private static final String bmwBike_BASE64_PUBLIC_KEY = "YOUR_BMW_BIKE_BASE64_PUBLIC_KEY";
}
