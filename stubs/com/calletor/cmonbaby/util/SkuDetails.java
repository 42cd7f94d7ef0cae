// Stand-in for Google Play in-app billing: what the store says of a SKU it sells.
package com.calletor.cmonbaby.util;

public class SkuDetails {

	private final String mSku;
	private final String mPrice;

	SkuDetails(String sku, String price) {
		mSku = sku;
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}
}
