/*
 * Tests PurchaseActivity under Robolectric against IabHelper. IabHelper's static fields decide the
 * prices, the owned SKUs, whether setup or the inventory query fails and whether a purchase is
 * paid. Its answers are posted to the main looper, so each test idles it before asserting. Because
 * that state is static, it is reset after every test.
 */
package com.calletor.cmonbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calletor.cmonbaby.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

	/**
	 * Kept so a test can drive the later lifecycle steps of the same activity.
	 */
	ActivityController<PurchaseActivity> controller;

	@After
	public void reopenStore() {
		// IabHelper's state is static and shared by every test in the JVM, so it is put back to
		// its opening state.
		IabHelper.reset();
	}

	private PurchaseActivity start() {
		controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
		// The billing answers arrive only when the main looper runs them.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static void touch(View view, int action) {
		// A touch at (1, 1) with no meta keys, timed at the current uptime.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The message state means the text, its colour and a visible message in place of a hidden buy
	 * button.
	 */
	private static void assertMessage(PurchaseActivity activity, int text, String color) {
		assertEquals(activity.getString(text), activity.tv_purchase_message.getText().toString());
		assertEquals(Color.parseColor(color), activity.tv_purchase_message.getCurrentTextColor());
		assertEquals(View.VISIBLE, activity.tv_purchase_message.getVisibility());
		assertEquals(View.INVISIBLE, activity.btn_purchase.getVisibility());
	}

	@Test
	public void loadingDataThenTheStorePriceOnTheButton() {
		PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
		// Before the looper runs, no billing answer has arrived, so the loading text shows.
		assertEquals(activity.getString(R.string.PURCHASE_UI_STATE_LOADING_DATA), activity.tv_purchase_message.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.btn_purchase.getVisibility());
		// The button shows the store price, a slash and the every-year text.
		assertEquals(IabHelper.sPrices.get("subs_professional") + "/" + activity.getString(R.string.purchase_every_year),
			activity.btn_purchase.getText().toString());
		assertEquals(View.INVISIBLE, activity.tv_purchase_message.getVisibility());
	}

	@Test
	public void ownedShowsFinishedPurchase() {
		// The SKU is owned before the activity starts, so the inventory query reports it and the
		// finished message shows in green.
		IabHelper.sOwned.add("subs_professional");
		assertMessage(start(), R.string.PURCHASE_UI_STATE_FINISHED_PURCHASE, "#3cb371");
	}

	@Test
	public void unpaidPressKeepsTheButtonAndSendsErrorPurchasing() {
		PurchaseActivity activity = start();
		touch(activity.btn_purchase, MotionEvent.ACTION_DOWN);
		// Pressing down swaps in the press drawable, and lifting restores the normal one.
		assertEquals(R.drawable.btn_purchase_press, shadowOf(activity.btn_purchase.getBackground()).getCreatedFromResId());
		touch(activity.btn_purchase, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.btn_purchase_normal, shadowOf(activity.btn_purchase.getBackground()).getCreatedFromResId());

		// Since sPays is false the purchase is not paid, so an error toast shows, the button
		// stays, and one event is logged under the tag Tracker.
		assertEquals(activity.getString(R.string.PURCHASE_UI_STATE_ERROR_PURCHASING), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.btn_purchase.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("category=Purchase, action=ERROR_PURCHASING"));
	}

	@Test
	public void paidPressFinishesThePurchase() {
		PurchaseActivity activity = start();
		// Set after start because only the purchase flow reads sPays.
		IabHelper.sPays = true;
		touch(activity.btn_purchase, MotionEvent.ACTION_UP);
		assertMessage(activity, R.string.PURCHASE_UI_STATE_FINISHED_PURCHASE, "#3cb371");
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("action=FINISHED_PURCHASE"));
	}

	private void assertLoadError(int toast) {
		PurchaseActivity activity = start();
		// Advances the looper by a second so that even a delayed step has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
		assertMessage(activity, R.string.PURCHASE_UI_STATE_ERROR_LOADING_DATA, "#ff0000");
		// Resets the store so each call sees only the failure set just before it; the third case
		// therefore has setup and query working but no SKU price.
		IabHelper.reset();
	}

	@Test
	public void billingErrorsShowTheirToastAndErrorLoadingData() {
		IabHelper.sSetupFails = true;
		assertLoadError(R.string.PURCHASE_UI_STATE_ERROR_SETUP_IN_APP_BILLING);
		IabHelper.sQueryFails = true;
		assertLoadError(R.string.PURCHASE_UI_STATE_ERROR_QUERY_INVENTORY);
		IabHelper.sPrices.clear();
		assertLoadError(R.string.PURCHASE_UI_STATE_ERROR_GET_SKU_DETAIL);
	}

	@Test
	public void backClosesTheScreenAndDestroyDisposesTheHelper() {
		PurchaseActivity activity = start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Destroying the activity leaves mHelper null.
		controller.pause().stop().destroy();
		assertNull(activity.mHelper);
	}
}
