package com.nordeNix.Utils;

import android.content.Context;

public class Utils {

	// The open-screen event belongs to the tag manager, whose container this app does not load: nothing is pushed.
	public static void pushOpenScreenEvent(Context context, String screenName) {
	}
}
