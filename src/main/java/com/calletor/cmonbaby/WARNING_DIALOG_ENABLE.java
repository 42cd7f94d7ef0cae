package com.calletor.cmonbaby;

/**
 * Plain int codes; any value other than 0 or 1 matches neither constant.
 */
class WARNING_DIALOG_ENABLE {			// set warning dialog enable or disable

	// constants
	static final int DISABLE = 0;
	static final int ENABLE = 1;		
}
