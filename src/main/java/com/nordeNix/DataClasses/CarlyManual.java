/*
 * Stores a name, a description and a price as strings, plus a flag. The three-argument constructor
 * sets availableOnlyInFV to false.
 */
package com.nordeNix.DataClasses;

public class CarlyManual {
	public String name;
	public String description;
	public String price;
    public boolean availableOnlyInFV;

	public CarlyManual(String name, String description, String price) {
		this.name = name;
		this.description = description;
		this.price = price;
        this.availableOnlyInFV = false;
	}

    public CarlyManual(String name, String description, String price, boolean availableOnlyInFV) {
        this.name = name;
        this.description = description;
        this.price = price;
        this.availableOnlyInFV = availableOnlyInFV;
    }
}
