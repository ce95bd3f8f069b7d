/*
 * Checks that purchases which never complete payment unlock nothing. The Service Reset
 * introduction keeps offering "Buy now", and the handler reports the function as unavailable. The
 * consumable diagnosis balance stays at its stored value.
 */
package com.nordeNix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.Cockpit.ConsumableScreens.Cockpit_Consumable_Diagnostics_Screen;
import com.nordeNix.Screens.Cockpit.IntroductionScreens.Cockpit_Introduction_ServiceReset_Screen;

import org.junit.Test;

public class CarlyFeatureHandlerTest extends AppTestBase {

    @Test
    public void buyingAFunctionEndsUnpaidAndUnlocksNothing() {
        selectVehicle(E90, E90_320D, "2008");
        Activity intro = openCockpitTile("Service Reset");
        assertEquals(Cockpit_Introduction_ServiceReset_Screen.class, intro.getClass());
        assertTrue(tap(intro, "Buy now"));
        // The absence of the "not available for connected car" text shows that the selected car
        // qualifies, so only the missing payment keeps the function locked.
        assertFalse(shownText(intro).contains(intro.getString(R.string.InAppFunctions_common_notAvailableForConnectedCar)));
        assertTrue(tap(intro, "Buy now")); // still offered, not unlocked
        assertFalse(CarlyFeatureHandler.getSingletonAndBindCurrentActivity(intro).isExtraFunctionAvailable("servicereset_bmwhat"));
        // No "V12" preference was written, so no unlock was stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("V12"));
    }

    @Test
    public void consumablesScreenShowsTheBalanceAndAnUnpaidBuyAddsNothing() throws Exception {
        // The balance is kept under "overflowProtectionLimit"; restart() makes the app read the
        // value 3.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("overflowProtectionLimit", 3).commit();
        restart(); // the balance of earlier purchases
        Activity screen = launch(Cockpit_Consumable_Diagnostics_Screen.class);
        assertTrue(shownText(screen).contains("Balance: 3\n"));
        assertTrue(tap(screen, "Buy one diagnosis"));
        assertTrue(shownText(screen).contains("Balance: 3\n"));
        // The stored balance is unchanged after the unpaid buy.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("overflowProtectionLimit", 0));
    }
}
