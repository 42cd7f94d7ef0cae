/*
 * Holds a latitude and longitude copied from the map's LatLng values. The fields are
 * package-visible and mutable, and the package-private constructor allows creation only within
 * this package.
 */
package com.calletor.cmonbaby;

//***********************************************************
//***********************************************************
public class MyLatLng {

	double latitude;
	double longitude;
	
	//***********************************************************
	//constructor for can not new this class outer 
	//***********************************************************
	MyLatLng(double lati, double longi)
	{
		latitude= lati;
		longitude= longi;
	}
	

}
