package com.nordeNix.Utils;

import com.google.android.vending.licensing.util.Purchase;

/** Receive result from communication with the server  */
public interface ICarlyServerResultHandler {

	/** Handle result from server communication 
	 * @param incomingServerValidatedPurchase This was used to start a server validation
	 * @param serverMessage This is the message received from the server. Can be null, if the
	 * server task was cancelled */
	public void validatePurchaseByServerResultHandler(Purchase incomingServerValidatedPurchase, String serverMessage);
}
