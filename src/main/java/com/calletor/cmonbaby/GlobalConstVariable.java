/*
 * Shared compile-time constants: a preferences file name, a subscription product identifier, and
 * string fragments grouped under in-app billing, all package-visible and static.
 */
package com.calletor.cmonbaby;

public class GlobalConstVariable { 

	/**
	 * If this name is used as a preferences file name, changing it sends reads and writes to a
	 * different file, so values saved under the old name would no longer be found.
	 */
	static final String sharePreferenceName="JK.Fantasy_CmonBaby_V1.0.0.ini"; 
	

	//==============================================================================
	//In app billing 

	static final String SKU_SUBS_PROFESSIONAL="subs_professional";

	
	/**
	 * The names order these three pieces as head, middle and tail; code that joins them must keep
	 * that order.
	 */
	static final String APP_IAP_base64EncodedPublicKeyHead="MIIBIjANBgkqhkiG9w0B";
	static final String APP_IAP_base64EncodedPublicKeyMiddle="AQEFAAOCAQ8AMIIBCgKC";
	static final String APP_IAP_base64EncodedPublicKeyTail="YOUR_BASE64_PUBLIC_KEY_TAIL";
	static final String FakeHead0="MIIBIiaNBgkqhkiG9v0B";
	static final String FakeHead1="AQEGAaOCAQ8AMIIBOgKC";
	static final String FakeHead2="MIIBIiANbgkqhkiG9v0B";
	static final String FakeHead3="AQEFAbOCAQ8AMIIBChKC";
	static final String FakeHead4="AQEFACOcAQ8AMIIBChKC";
	static final String FakeHead5="MIIBIjAMBgkOhkiG9w0B";
	static final String FakeHead6="MIIKIJBMTgkqhmiO9w0P";
	static final String FakeHead7="AQEFAAwvAQ8AMIIBCgKC";
	static final String FakeTail="AQEANBiRyph6LIzC3FAzNpp78O57RL8NkM7TRmR0wFe42iOYGu/b6/XhCsRWOKoQOic86vqtep0RpxLEBTI+H1i1dNt80vnIYFtOMeioTI4SG+1D/BB/pFUfrhTlHLVwL+etfvDAFKxs5XDBPz+k/K/ZGqn47fJS9EE90yUrueP21M0ek7KD+p+UkuhTfoO1VBGmAGIrrPbi6guhfJ81xFnsfJaCDeR4lpTO6EYwVY0zESxHcpskeqiT3zLRwTlpLgtBV4FfSwk0/maKEt6CE/ViFmCP19gmq2nrerW7Ln7dJGiMiIzeu14LCymaC4aggFZoOuulSJpAriCrbAvZrmKw+QIDAQAB";

}
