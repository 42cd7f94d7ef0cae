/*
 * Boolean switches fixed at compile time for running on a device, ads, ad debug mode and the power
 * wake lock.
 */
package com.calletor.cmonbaby;

class JkDebug {
	static final Boolean isRunOnDevice=true;


	static final Boolean isAdEnable=true;
	static final Boolean isAdInDebugMode=false;

	static final Boolean isPowerWakeLockEnable=true;

}
