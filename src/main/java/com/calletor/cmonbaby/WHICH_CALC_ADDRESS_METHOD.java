/*
 * Integer codes selecting current-location or map-center address calculation.
 */
package com.calletor.cmonbaby;

class WHICH_CALC_ADDRESS_METHOD {
	
	// constants
	static int USE_CUR_LOCATION = 0;
	static int USE_MAP_CENTER_LOCATION = 1;
}
