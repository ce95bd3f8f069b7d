/*
 * Holds name, protID and data; the no-argument constructor leaves them null and 0.
 */
package com.nordeNix.DataClasses;

public class ECUMessage {

	String name;
	int protID;
	String data;

	public ECUMessage() {

	}

	public ECUMessage(int protID, String data, String msgName) {
		this.name = msgName;
		this.protID = protID;
		this.data = data;
	}

}
