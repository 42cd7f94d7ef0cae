/*
 * Integer codes for the location mode, numbered 0 to 2 for none, fine and coarse.
 */
package com.calletor.cmonbaby;

class GpsUSE {
	final static int NO=0;
	final static int FINE=1;
	final static int COARSE=2;
}
