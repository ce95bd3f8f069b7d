package com.nordeNix.communication;

import android.app.Activity;

/**
 * Named only by the analytics session calls of ActionBar_Base_Screen; no screen starts it. The
 * adapter is picked from the bonded devices in Home_Screen (SelectBTDevice_F).
 */
public class DeviceListActivity extends Activity {
}
