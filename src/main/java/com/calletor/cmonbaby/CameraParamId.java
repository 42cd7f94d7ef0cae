/*
 * Integer identifiers for two camera settings, used as plain int constants.
 */
package com.calletor.cmonbaby;

class CameraParamId {
	final static int GpsUse=0;		//参考 GpsUSE 
	final static int WarningDialogEnable=1;
}
