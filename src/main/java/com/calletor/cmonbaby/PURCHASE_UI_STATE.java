/*
 * Integer codes 0 to 9 for the loading, purchase and error states of the in-app purchase screen.
 * Each value is distinct, so they can serve as switch cases.
 */
package com.calletor.cmonbaby;

class PURCHASE_UI_STATE {

	final static int LOADING_DATA=0;
	final static int FINISHED_PURCHASE=1;
	final static int ERROR_LOADING_DATA=2;
	final static int PURCHASE=3;

	final static int ERROR_SETUP_IN_APP_BILLING=4;
	final static int ERROR_QUERY_INVENTORY=5;

	final static int ERROR_GET_SKU_DETAIL=6;
	final static int ERROR_SUBS_NOT_SUPPORTED=7;
		
	final static int ERROR_PURCHASING=8;
	final static int ERROR_PURCHASING_AUTH=9;
	
	
	
}
