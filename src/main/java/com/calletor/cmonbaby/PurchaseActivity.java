/*
 * Runs a one-subscription purchase screen on top of IabHelper: onCreate starts billing setup, a
 * successful setup queries the inventory, and the inventory result either shows the owned state or
 * a price button that starts the purchase flow. While setup and the query run, a Handler loop
 * animates dots after the loading text. Every result and error goes through
 * setPurchaseUiStateModify, which stores one of four display states in mPurchaseUiState and
 * redraws the button and message. Each callback returns early once onDestroy has disposed of the
 * helper and set mHelper to null.
 */
package com.calletor.cmonbaby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calletor.cmonbaby.util.IabHelper;
import com.calletor.cmonbaby.util.IabResult;
import com.calletor.cmonbaby.util.Inventory;
import com.calletor.cmonbaby.util.Purchase;
import com.calletor.cmonbaby.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends Activity {

	String TAG = "PurchaseActivity";

	Button btn_purchase;
	TextView tv_purchase_message;

	
	// The helper object
	IabHelper mHelper;
	
	// SKU for our subscription (professional)
	static final String SKU_SUBS_PROFESSIONAL = "subs_professional";
	/**
	 * Request code passed to launchPurchaseFlow; handleActivityResult later uses it to tell the
	 * billing result apart from other activity results.
	 */
	static final int RC_REQUEST = 10001;
	

	/**
	 * Display state last applied by setPurchaseUiStateModify; after the first switch there it
	 * holds only LOADING_DATA, PURCHASE, FINISHED_PURCHASE or ERROR_LOADING_DATA.
	 */
	int mPurchaseUiState = PURCHASE_UI_STATE.LOADING_DATA;
	/**
	 * True once the subscription is found owned or bought; while it is true the
	 * analytics_sendEvent overloads send nothing.
	 */
	boolean mbSubsProPurchase = false;
	/**
	 * Price shown on the button until the inventory query replaces it with the store's formatted
	 * price.
	 */
	String mSubsPrice = "USD 1.99";

	
	/**
	 * Dot counter for the loading animation, cycling 0 to 4.
	 */
	int mAniCnt = 0;
	
	Handler myhandler = new Handler();
	/**
	 * Redraws the loading text with 0 to 4 dots and reposts itself every 300 ms until
	 * removeCallbacks stops it; for example the third run after mAniCnt is 2 gives mAniCnt 3 and
	 * the suffix " . . .".
	 */
	private Runnable myTasks = new Runnable() {
		public void run() {
			String sProcessText = "";
			mAniCnt++;
			// Wraps back to 0 after 4, so the default branch below is never reached.
			if (mAniCnt > 4) {
				mAniCnt = 0;
			}

			switch (mAniCnt) {
			case 0:
				sProcessText = "";
				break;
			case 1:
				sProcessText = " .";
				break;
			case 2:
				sProcessText = " . .";
				break;
			case 3:
				sProcessText = " . . .";
				break;
			case 4:
				sProcessText = " . . . .";
				break;
			default:
				mAniCnt = 0;
				break;
			}
			tv_purchase_message.setText(getString(R.string.PURCHASE_UI_STATE_LOADING_DATA) + sProcessText);
			// Reposting from inside run keeps the loop going; it stops only through
			// removeCallbacks on setup failure, on the inventory result or in onDestroy.
			myhandler.postDelayed(myTasks, 300);
		}
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		
		findViews();
		
		// Shows the loading message and hides the button before any billing callback can arrive.
		setPurchaseUiStateModify(PURCHASE_UI_STATE.LOADING_DATA);

		// Create the helper, passing it our context and the public key to verify signatures with
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {		// Oh noes, there was a problem.
					// The animation has to stop here, or it would keep overwriting the error text
					// drawn next.
					myhandler.removeCallbacks(myTasks);
					setPurchaseUiStateModify(PURCHASE_UI_STATE.ERROR_SETUP_IN_APP_BILLING);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) {
					return;
				}
				
				List<String> list_add_sku = new ArrayList<String>();
				list_add_sku.add(SKU_SUBS_PROFESSIONAL); 							// Add SKUs to list
				// The first argument asks for item details as well as purchases, which the
				// inventory listener needs for the price.
				mHelper.queryInventoryAsync(true, list_add_sku, mGotInventoryListener);
			}
		});
		
		// Starts the dot animation; if setup succeeds it keeps running until the inventory
		// listener removes it.
		myhandler.postDelayed(myTasks, 300);
	}
	

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				return;
			}

			// A failed or cancelled flow puts the screen back into PURCHASE so the button shows
			// again.
			if (result.isFailure()) {
				analytics_sendEvent("Purchase", "ERROR_PURCHASING");
				setPurchaseUiStateModify(PURCHASE_UI_STATE.ERROR_PURCHASING);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				analytics_sendEvent("Purchase", "ERROR_PURCHASING_AUTH");
				setPurchaseUiStateModify(PURCHASE_UI_STATE.ERROR_PURCHASING_AUTH);
				return;
			}

			// Only the professional subscription counts as a finished purchase; any other SKU is
			// handled as a purchase error.
			if (purchase.getSku().equals(SKU_SUBS_PROFESSIONAL)) {
				// Sent before mbSubsProPurchase becomes true, because analytics_sendEvent drops
				// events once that flag is set.
				analytics_sendEvent("Purchase", "FINISHED_PURCHASE");
				mbSubsProPurchase = true;
				setPurchaseUiStateModify(PURCHASE_UI_STATE.FINISHED_PURCHASE);
			} else {
				analytics_sendEvent("Purchase", "ERROR_PURCHASING");
				setPurchaseUiStateModify(PURCHASE_UI_STATE.ERROR_PURCHASING);
			}
		}
	};
	
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// Stops the animation first so the final state drawn below is not overwritten by the
			// next tick.
			myhandler.removeCallbacks(myTasks);

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				return;
			}
			if (result.isFailure()) {
				setPurchaseUiStateModify(PURCHASE_UI_STATE.ERROR_QUERY_INVENTORY);
				return;
			}


			// Get SKU SUBS_PROFESSIONAL Item Details
			SkuDetails skuDetails_pro = inventory.getSkuDetails(SKU_SUBS_PROFESSIONAL);
			// Without details there is no price to show, so the screen goes to the loading error
			// instead of offering the button.
			if (skuDetails_pro == null) {
				setPurchaseUiStateModify(PURCHASE_UI_STATE.ERROR_GET_SKU_DETAIL);
				return;
			}
			mSubsPrice = skuDetails_pro.getPrice();
			
			
			// Do we own the professional subscription?
			Purchase purchase_pro = inventory.getPurchase(SKU_SUBS_PROFESSIONAL);
			// Owned only when the inventory holds a purchase for the SKU and
			// verifyDeveloperPayload accepts it; otherwise a new purchase is offered.
			mbSubsProPurchase = ((purchase_pro != null) && verifyDeveloperPayload(purchase_pro) ) ? true:false;
			if (mbSubsProPurchase) {
				setPurchaseUiStateModify(PURCHASE_UI_STATE.FINISHED_PURCHASE);
			} else {
				setPurchaseUiStateModify(PURCHASE_UI_STATE.PURCHASE);		// new purchase
			}

		}
	};

	
	
	// Starts the Purchase in-app purchase flow
	public void onInappProfessionalButtonClicked(View arg0) {
		// An empty payload goes with the request; verifyDeveloperPayload does not compare against
		// it.
		String payload = "";
		// subscription purchase request. After that, mPurchaseFinishedListener may be called.
		mHelper.launchPurchaseFlow(this, SKU_SUBS_PROFESSIONAL, "subs", RC_REQUEST, mPurchaseFinishedListener, payload);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// We have to decide whether the result is activity-specific or IAB

		// Pass on the activity result to the helper for handling
		if (mHelper != null) {
			// handleActivityResult returns false for request codes it does not own, and only then
			// is the result passed to the superclass.
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {		// if it is not IAB, then it will be processed normaly
				// not handled, so handle it ourselves
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	// Developer payload check; currently every purchase is accepted.
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	
	
	// States 0-3 are shown directly; error states 4-9 show a toast and fall back to state 2 or 3.
	public void  setPurchaseUiStateModify(int iState) {
		
		// Maps the requested state onto one of four display states: setup, inventory and
		// SKU-detail errors become ERROR_LOADING_DATA, and the three purchase errors return to
		// PURCHASE with a toast. An unknown value leaves mPurchaseUiState as it was, and the
		// second switch redraws that state.
		switch (iState) {
		case PURCHASE_UI_STATE.LOADING_DATA:
			mPurchaseUiState = iState;
			break;

		case PURCHASE_UI_STATE.FINISHED_PURCHASE:
			mPurchaseUiState = iState;
			break;

		case PURCHASE_UI_STATE.ERROR_LOADING_DATA:
			mPurchaseUiState = iState;
			break;

		case PURCHASE_UI_STATE.PURCHASE:		// new purchase
			mPurchaseUiState = iState;
			break;

		case PURCHASE_UI_STATE.ERROR_SETUP_IN_APP_BILLING:
			mPurchaseUiState = PURCHASE_UI_STATE.ERROR_LOADING_DATA;
			Toast.makeText(this, getString(R.string.PURCHASE_UI_STATE_ERROR_SETUP_IN_APP_BILLING), Toast.LENGTH_LONG).show();
			break;

		case PURCHASE_UI_STATE.ERROR_QUERY_INVENTORY:
			mPurchaseUiState = PURCHASE_UI_STATE.ERROR_LOADING_DATA;
			Toast.makeText(this, getString(R.string.PURCHASE_UI_STATE_ERROR_QUERY_INVENTORY), Toast.LENGTH_LONG).show();
			break;

		case PURCHASE_UI_STATE.ERROR_GET_SKU_DETAIL:
			mPurchaseUiState = PURCHASE_UI_STATE.ERROR_LOADING_DATA;
			Toast.makeText(this, getString(R.string.PURCHASE_UI_STATE_ERROR_GET_SKU_DETAIL), Toast.LENGTH_LONG).show();
			break;

		case PURCHASE_UI_STATE.ERROR_SUBS_NOT_SUPPORTED:
			mPurchaseUiState = PURCHASE_UI_STATE.PURCHASE;
			Toast.makeText(this, getString(R.string.PURCHASE_UI_STATE_ERROR_SUBS_NOT_SUPPORTED), Toast.LENGTH_LONG).show();
			break;

		case PURCHASE_UI_STATE.ERROR_PURCHASING:
			mPurchaseUiState = PURCHASE_UI_STATE.PURCHASE;
			Toast.makeText(this, getString(R.string.PURCHASE_UI_STATE_ERROR_PURCHASING), Toast.LENGTH_LONG).show();
			break;

		case PURCHASE_UI_STATE.ERROR_PURCHASING_AUTH:
			mPurchaseUiState = PURCHASE_UI_STATE.PURCHASE;
			Toast.makeText(this, getString(R.string.PURCHASE_UI_STATE_ERROR_PURCHASING_AUTH), Toast.LENGTH_LONG).show();
			break;

		}


		
		// Draws the stored state; only PURCHASE shows the button, and every other state hides it
		// and shows the message in that state's colour.
		switch (mPurchaseUiState) {
		case PURCHASE_UI_STATE.LOADING_DATA:
			tv_purchase_message.setTextColor(Color.parseColor("#ff4500"));			// Orange
			tv_purchase_message.setText(getString(R.string.PURCHASE_UI_STATE_LOADING_DATA));
			tv_purchase_message.setVisibility(View.VISIBLE);
			btn_purchase.setVisibility(View.INVISIBLE);

			break;

		case PURCHASE_UI_STATE.PURCHASE:		// new purchase
			// Builds the label from the price and the yearly suffix, for example "USD 1.99/"
			// followed by the purchase_every_year string.
			btn_purchase.setText(mSubsPrice + "/" + getString(R.string.purchase_every_year));
			tv_purchase_message.setVisibility(View.INVISIBLE);
			btn_purchase.setVisibility(View.VISIBLE);
			break;

		case PURCHASE_UI_STATE.FINISHED_PURCHASE:
			tv_purchase_message.setTextColor(Color.parseColor("#3cb371"));			// MediumSeaGreen
			tv_purchase_message.setText(getString(R.string.PURCHASE_UI_STATE_FINISHED_PURCHASE));
			tv_purchase_message.setVisibility(View.VISIBLE);
			btn_purchase.setVisibility(View.INVISIBLE);
			break;

		case PURCHASE_UI_STATE.ERROR_LOADING_DATA:
			tv_purchase_message.setTextColor(Color.parseColor("#ff0000"));			// Red
			tv_purchase_message.setText(getString(R.string.PURCHASE_UI_STATE_ERROR_LOADING_DATA));
			tv_purchase_message.setVisibility(View.VISIBLE);
			btn_purchase.setVisibility(View.INVISIBLE);
			break;

		
		}
	}


	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	protected void onDestroy(){
		
		// Removes pending animation ticks so the Runnable does not touch views after the activity
		// is gone.
		myhandler.removeCallbacks(myTasks);
		
		// very important:
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		super.onDestroy();
	}


	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}
	
	
	@Override
    protected void onStart() {
    	super.onStart();
    }

	@Override
    protected void onRestart() {
    	super.onRestart();
    }

	@Override
	protected void onResume(){
		super.onResume();
	}

	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
    protected void onPause() {
		super.onPause();
    }
	
	@Override
    protected void onStop() {
		super.onStop();
    }

	
	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling the superclass.
		finish();
	}
    

	
	
	

	/**
	 * Must run before the first setPurchaseUiStateModify call, because that method uses both
	 * views.
	 */
	private void findViews() {
		btn_purchase = this.findViewById(R.id.btn_purchase);
		tv_purchase_message = this.findViewById(R.id.tv_purchase_message);		
		
		
        
    	// Button Touch Event Listener Register & Listener Procedure Definiton
		btn_purchase.setOnTouchListener(new View.OnTouchListener() { 
			@Override 
            public boolean onTouch(View v, MotionEvent event) { 
        	    return btnPurchaseBtnOnTouch(v, event);
            }
        });
		
	}	

    /**
     * ACTION_DOWN switches to the pressed background, and ACTION_UP restores the normal one and
     * starts the purchase flow.
     */
    public boolean btnPurchaseBtnOnTouch(View view, MotionEvent motionEvent) {
        int maskedAction = motionEvent.getAction();

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN: {
            	btn_purchase.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_purchase_press));
                break;
            }
    		
            case MotionEvent.ACTION_UP: {
            	btn_purchase.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_purchase_normal));
            	onInappProfessionalButtonClicked(view);
                break;
            }
    		
        }
        
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs after this.
        return false;
	}
	
	
	
	
	/* ===============================================================================================================
	 * Google Analytics
	 * =============================================================================================================== */
	// mark Google Analytics
	void __________mark_google_analytics(){};	
	
	/**
	 * The three overloads differ only in how much of the event they set, and each is skipped once
	 * the subscription is owned.
	 */
	private void analytics_sendEvent(String category, String action) {
		if (!mbSubsProPurchase) {
	        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
	        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
		}
	}
	
	private void analytics_sendEvent(String category, String action, String label) {
		if (!mbSubsProPurchase) {
			Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
	        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
		}
	}

	private void analytics_sendEvent(String category, String action, String label, long value) {
		if (!mbSubsProPurchase) {
			Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
			t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
		}
	}

}
