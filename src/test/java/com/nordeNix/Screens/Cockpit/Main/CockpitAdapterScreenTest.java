/*
 * Checks the adapter advice screen. For the E90 it shows the ADAPTER_ONLY_BT text, and its order
 * button starts an ACTION_VIEW intent to the matching shop address. For an E46 whose build year is
 * not yet given, it shows the unknown-adapter text and a visible link back to vehicle selection.
 * Once the year 2000 is entered on that selection screen, the advice changes to the 20-pin cable
 * with its own shop address.
 */
package com.nordeNix.Screens.Cockpit.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nordeNix.AppTestBase;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.Screens.SelectFahrzeug.SelectFahrzeug_screen;

import org.junit.Test;

public class CockpitAdapterScreenTest extends AppTestBase {

    @Test
    public void adviceForTheSelectedCarOpensItsShopPage() {
        selectVehicle(E90, E90_320D, "2008");
        Activity adapter = openCockpitTile("Adapter");
        assertTrue(shownText(adapter).contains(adapter.getString(R.string.Adapter_ExplanationText_ADAPTER_ONLY_BT)));
        // The shop page is opened as a started activity, so it is read from the shadow's queue of
        // started intents, not from the screen.
        tap(adapter, "Order adapter now");
        Intent shop = shadowOf(adapter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(adapter.getString(R.string.ShopURL_bluetoothAdapter), shop.getDataString());
    }

    @Test
    public void anOlderCarNeedsItsBuildYearForAnAdvice() {
        SelectFahrzeug_screen select = launch(SelectFahrzeug_screen.class);
        tap(select, "3 (E46)");
        tap(select, "316 i   alle/all");
        tap(select, "OK"); // the compatibility notice; the build-year question follows
        Activity adapter = launch(Cockpit_Adapter_Screen.class);
        assertTrue(shownText(adapter).contains(adapter.getString(R.string.Adapter_ExplanationText_ADAPTER_UNKNOWN)));
        View selectVehicle = adapter.findViewById(R.id.cockpit_adapter_redirectToSelectFahrzeug);
        assertEquals(View.VISIBLE, selectVehicle.getVisibility());
        selectVehicle.performClick();
        assertEquals(SelectFahrzeug_screen.class.getName(), shadowOf(adapter).getNextStartedActivity().getComponent().getClassName());

        // The selection screen is still waiting on its build-year question, so these taps complete
        // the vehicle before the adapter screen is launched again.
        tap(select, "2000");
        tap(select, "OK");
        adapter = launch(Cockpit_Adapter_Screen.class);
        assertTrue(shownText(adapter).contains(adapter.getString(R.string.Adapter_ExplanationText_ADAPTER_ONLY_20_PIN)));
        tap(adapter, "Order adapter now");
        assertEquals(adapter.getString(R.string.ShopURL_cable20Pin), shadowOf(adapter).getNextStartedActivity().getDataString());
    }
}
