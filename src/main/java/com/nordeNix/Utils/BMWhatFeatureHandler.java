/*
 * Tracks whether three paid features (diagnosis, coding and parameter) are unlocked through Google
 * Play in-app billing, unless the app is the full version, in which case billing is never started.
 * The constructor, reached through getSingleton, creates the shared static IabHelper and starts
 * asynchronous setup; on success the inventory listener sets the three flags from the purchases
 * already owned. launchPurchase records the calling activity and starts a purchase flow, and the
 * purchase listener sets the matching flag and refreshes that activity if it is the coding or
 * diagnosis screen. The flags stay false until one of these callbacks runs, and onDestroy disposes
 * the helper, after which the listeners return early.
 */
package com.nordeNix.Utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.vending.licensing.util.IabHelper;
import com.google.android.vending.licensing.util.IabResult;
import com.google.android.vending.licensing.util.Inventory;
import com.google.android.vending.licensing.util.Purchase;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.Screens.Coding.ChangeCarCodingScreen.ChangeCarCoding_Screen;
import com.nordeNix.Screens.Diagnosis.Diagnosis_Screen;

public class BMWhatFeatureHandler {

	private final static String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	private Context 		appContext		= null;	
	private Activity 		mCurrentActivity = null;
	
	/**
	 * Written only by the two billing listeners and read through the is*Available methods, which
	 * ignore them for the full version.
	 */
	private boolean		mDiagAvailable	= false;
	private boolean		mCodeAvailable	= false;
	private boolean		mParaAvailable	= false;
	
	/**
	 * For the full version no helper is created, so mHelper stays null and all three flags stay
	 * false.
	 */
	public BMWhatFeatureHandler () {
		if ( ! MainDataManager.mainDataManager.isFullVersionBMW() ) {
			this.appContext 			= MainDataManager.mainDataManager.applicationContext;
			this.initIabHelper();
		}
	}
	
    /**
     * Static, so it disposes the helper shared by every instance; setting it to null is what makes
     * the listeners' mHelper == null checks stop pending work.
     */
    public static void onDestroy () {
    	if ( mHelper != null ) { 
    		mHelper.dispose(); 
    	} 
    	mHelper = null;
    }	

	private static BMWhatFeatureHandler mFeatureHandler = null;
    /**
     * The first call runs the constructor and therefore starts billing setup; later calls return
     * the same instance.
     */
    public static BMWhatFeatureHandler getSingleton () {
    	if ( mFeatureHandler == null ) {
    		mFeatureHandler = new BMWhatFeatureHandler();
    	} 
    	return mFeatureHandler;
    }
	
    /**
     * Uses the static helper, which the constructor creates only when the app is not the full
     * version and which is null after onDestroy.
     */
    public void launchPurchase ( Activity act, String SKU ) {
    	mCurrentActivity = act;
    	// The result arrives asynchronously in mPurchaseFinishedListener, which relies on
    	// mCurrentActivity stored just above to decide which screen to refresh.
    	mHelper.launchPurchaseFlow ( act, SKU, 10001, mPurchaseFinishedListener );
    }

	/**
	 * Returns true for the full version; otherwise false until the inventory query or a coding
	 * purchase has set the flag.
	 */
	public boolean isCodingAvailable() {
		if ( MainDataManager.mainDataManager.isFullVersionBMW() )
			return true;
		else
			return mCodeAvailable;
	}

	public boolean isDiagnosisAvailable() {
		if ( MainDataManager.mainDataManager.isFullVersionBMW() )
			return true;
		else
			return mDiagAvailable;
	}

	public boolean isParameterAvailable() {
		if ( MainDataManager.mainDataManager.isFullVersionBMW() )
			return true;
		else
			return mParaAvailable;
	}
	
	/**
	 * Static so onDestroy can dispose it without an instance; each non-full constructor run
	 * replaces it with a new helper.
	 */
	private static IabHelper mHelper = null;
	private void initIabHelper () {
	    // Create the helper, passing it our context and the public key to verify signatures with
	    mHelper = new IabHelper ( this.appContext, BASE64_PUBLIC_KEY );

	    // Start setup. This is asynchronous and the specified listener
	    // will be called once setup completes.
	    mHelper.startSetup ( new IabHelper.OnIabSetupFinishedListener() {
		    public void onIabSetupFinished(IabResult result) {
		        if (!result.isSuccess()) {
		            // A failed setup leaves every flag false and skips the inventory query.
		            return;
		        }
		        // Have we been disposed of in the meantime? If so, quit.
		        if (mHelper == null) return;		 
		        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), "Setup successful. Querying inventory.");
		        // Second asynchronous step: the flags are only set later, inside
		        // mGotInventoryListener.
		        mHelper.queryInventoryAsync(mGotInventoryListener);
		    }
		});
	}
		
	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished ( IabResult result, Inventory inventory ) {
        	MainDataManager.mainDataManager.myLogI("<-IAP->", "Query inventory finished.");
        	// Have we been disposed of in the meantime? If so, quit.
            if ( mHelper == null ) return;
            // On failure the flags keep whatever values they already had.
            if ( result.isFailure() ) {
                // nothing to do on failure
            } else {
                MainDataManager.mainDataManager.myLogI("<-IAP->", "Query inventory was successful.");
                /*
                 * Check for items we own. Notice that for each purchase, we check
                 * the developer payload, see verifyDeveloperPayload().
                 */
                inventory.getPurchase("test000");
                Purchase diagPurchase = inventory.getPurchase ( "diagnosis_bmwhat_main" );
                Purchase codePurchase = inventory.getPurchase ( "coding_bmwhat_main" );
                Purchase paraPurchase = inventory.getPurchase ( "parameter_bmwhat_main" );                
                // Each flag is true only when that SKU is owned and verifyDeveloperPayload accepts
                // it, which for the shown method means ownership alone decides.
                mDiagAvailable = (diagPurchase != null && verifyDeveloperPayload(diagPurchase));
                mCodeAvailable = (codePurchase != null && verifyDeveloperPayload(codePurchase));
                mParaAvailable = (paraPurchase != null && verifyDeveloperPayload(paraPurchase));
                if ( mDiagAvailable ) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> IAP: DIAGNOSIS ENABLED" );
                if ( mCodeAvailable ) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> IAP: CODING ENABLED" );
                if ( mParaAvailable ) MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " -> IAP: PARAMETER ENABLED" );
                MainDataManager.mainDataManager.myLogI("<-IAP->", "Initial inventory query finished; enabling main UI.");
            }
        }
    };

    // Listener that's called when we finish purchase
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener () {
        public void onIabPurchaseFinished ( IabResult result, Purchase purchase ) {
            if ( result.isFailure() ) {
                MainDataManager.mainDataManager.myLogI ( getClass().getSimpleName(), "Error purchasing: " + result );
                return;
            } else if ( purchase.getSku().equals("coding_bmwhat_main") ) {
                MainDataManager.mainDataManager.myLogI ( getClass().getSimpleName(), " -> IAP: CODING UNLOCKED" );
                mCodeAvailable = true;
                // The screen is refreshed only when the activity that launched the purchase is the
                // coding screen; any other screen sees the new flag the next time it calls
                // isCodingAvailable.
                if ( mCurrentActivity instanceof ChangeCarCoding_Screen ) {
                	ChangeCarCoding_Screen thisScreen = (ChangeCarCoding_Screen)mCurrentActivity;
                    thisScreen.refreshScreen();     	
                }
            } else if ( purchase.getSku().equals("diagnosis_bmwhat_main") ) {
                MainDataManager.mainDataManager.myLogI ( getClass().getSimpleName(), " -> IAP: DIAGNOSIS UNLOCKED" );
                mDiagAvailable = true;
                if ( mCurrentActivity instanceof Diagnosis_Screen ) {
                	Diagnosis_Screen thisScreen = (Diagnosis_Screen)mCurrentActivity;
                    thisScreen.updateAllDependingDataOnScreen();     	
                }
            } else if ( purchase.getSku().equals("parameter_bmwhat_main") ) {
                // The parameter unlock only sets the flag, with no logging and no screen refresh.
                mParaAvailable = true;
            }
        }
    };
    
    /** Verifies the developer payload of a purchase; currently every payload is accepted. */
    boolean verifyDeveloperPayload ( Purchase p ) {
        p.getDeveloperPayload();
        return true;
    }      
	
}
