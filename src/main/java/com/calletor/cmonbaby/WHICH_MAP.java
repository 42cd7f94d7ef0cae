package com.calletor.cmonbaby;

/**
 * Int codes 0 to 4 select the map implementation; values are compared directly.
 */
class WHICH_MAP {			// set which map will be used

	// constants
	static int GOOGLE_MAP_ANDROID_V2 = 0;
	static int GOOGLE_MAP_JS_V3 = 1;
	

	static int BAIDU_MAP_ANDROID = 2;

	static int AMAZON_MAP_ANDROID = 3;

	static int NOKIA_MAP_JS = 4;
}
