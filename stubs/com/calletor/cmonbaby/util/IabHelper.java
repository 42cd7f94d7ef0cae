// Stand-in for Google Play in-app billing (a billing service): it answers asynchronously on the main
// looper as a store would. The store sells subs_professional at its own price, the user owns nothing
// and every purchase flow answers unpaid; only a test's own change of the store below alters that.
package com.calletor.cmonbaby.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	// The store: the price of each SKU it sells, the SKUs the user owns, and whether setup or the
	// inventory query fails and whether a purchase flow is paid.
	public static final Map<String, String> sPrices = new HashMap<String, String>();
	public static final Set<String> sOwned = new HashSet<String>();
	public static boolean sSetupFails, sQueryFails, sPays;

	static {
		reset();
	}

	// Puts the store back as it opens.
	public static void reset() {
		sPrices.clear();
		sPrices.put("subs_professional", "EUR 2.49");
		sOwned.clear();
		sSetupFails = sQueryFails = sPays = false;
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private boolean mDisposed;

	// The public key is taken and not checked: the stand-in signs nothing.
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * No call here checks that setup is done or that dispose was not called. The Play billing
	 * sample helper throws IllegalStateException in those cases.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		final IabResult result = sSetupFails ? new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable")
			: new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful");
		answer(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		final Inventory inventory = sQueryFails ? null : new Inventory();
		final IabResult result = sQueryFails ? new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Inventory query failed")
			: new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory query successful");
		for (String sku : moreSkus) {
			if (inventory != null && querySkuDetails && sPrices.containsKey(sku)) {
				inventory.mSkuMap.put(sku, new SkuDetails(sku, sPrices.get(sku)));
			}
		}
		for (String sku : sOwned) {
			if (inventory != null) {
				inventory.mPurchaseMap.put(sku, new Purchase(sku, ""));
			}
		}
		answer(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		final boolean bPaid = sPays && sPrices.containsKey(sku);
		final Purchase purchase = bPaid ? new Purchase(sku, extraData) : null;
		final IabResult result = bPaid ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful")
			: new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Purchase not paid");
		if (bPaid) {
			sOwned.add(sku);
		}
		answer(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	// No store screen is started for a result here, so no activity result is the helper's.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false here. The real helper claims results that carry its purchase flow's request
		// code.
		return false;
	}

	public void dispose() {
		mDisposed = true;
	}

	private void answer(final Runnable reply) {
		mHandler.post(new Runnable() {
			public void run() {
				if (!mDisposed) {
					reply.run();
				}
			}
		});
	}
}
