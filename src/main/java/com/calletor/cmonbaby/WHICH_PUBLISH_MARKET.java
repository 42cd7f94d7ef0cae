package com.calletor.cmonbaby;

/**
 * Int codes 0 to 3 select the publish market; 0 is NORMAL.
 */
class WHICH_PUBLISH_MARKET {			// set which publish market will be used

	// constants
	static int NORMAL = 0;
	static int GOOGLE = 1;
	static int SAMSUNG = 2;
	static int AMAZON = 3;
	
}
