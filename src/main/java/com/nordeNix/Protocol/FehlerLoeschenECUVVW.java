/*
 * Offers a loescheAlleFehler entry point whose body is empty, so calling it sends nothing.
 */
package com.nordeNix.Protocol;

public class FehlerLoeschenECUVVW extends ProtocolLogic {


	
	public static void loescheAlleFehler() {	
		
		
	}
}
