/*
 * Three integer map-size codes, ordered from small to large as 0 to 2.
 */
package com.calletor.cmonbaby;

class MAP_SIZE {
	
	final static int SMALL=0;
	final static int MIDDLE=1;
	final static int LARGE=2;
	
}
