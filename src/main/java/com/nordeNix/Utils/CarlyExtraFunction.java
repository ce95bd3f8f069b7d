/*
 * Holds the purchase state of one SKU: a set Purchase marks it bought, a separate validated flag
 * is set by callers, and optional SKU details supply a display price. None of these fields updates
 * another, so callers must set each one themselves.
 */
package com.nordeNix.Utils;

import com.google.android.vending.licensing.util.Purchase;
import com.google.android.vending.licensing.util.SkuDetails;

/** Helper class, that is connected with a CarlyExtraFunction and also has some meta information */
public class CarlyExtraFunction {
	private final String sku;
	private Purchase purchase;
	private boolean validated;
	private SkuDetails skuDetail;
	public CarlyExtraFunction(String sku) {
		this.sku=sku;
		this.purchase=null;
		this.skuDetail=null;
	}
	
	/**
	 * Bought means only that a Purchase object is present. It says nothing about validation, which
	 * isValidated tracks on its own.
	 */
	public boolean isPurchased() {
		return (purchase!=null);
	}
	
	public Purchase getPurchase() {
		return this.purchase;
	}
	
	public void setPurchase(Purchase purchase) {
		this.purchase=purchase;
	}
	
	public boolean isValidated() {
		return validated;
	}
	
	public void setValidated(boolean validated) {
		this.validated=validated;
	}
	
	public void setDetails(SkuDetails details) {
		this.skuDetail=details;
	}
	
	
	/**
	 * Returns "--" until setDetails has given non-null details.
	 */
	public String getPrice() {
		return skuDetail!=null?skuDetail.getPrice():"--";
	}
	
	public String getSKU() {
		return this.sku;
	}
	
	@Override
	public String toString() {
		return "CarlyExtraFunction [sku=" + sku + ", purchased=" + (this.purchase!=null) + ", validated=" + validated + ", skuDetail="
				+ skuDetail + "]";
	}
	
	
}
