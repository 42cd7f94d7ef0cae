/*
 * Groups four camera-related settings, each kept as a String rather than as a number or flag.
 */
package com.calletor.cmonbaby;

public class CmrInfo {
	String userInputText;
	String gpsUse;
	String warningDialogEnable;
	String mapZoomScale;
}
