// Stand-in for the Google Maps Android API v2: a marker the map holds, as its options gave it.
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions mOptions;

	public Marker(MarkerOptions options) {
		mOptions = options;
	}

	@Override
	public String toString() {
		return mOptions.mTitle + " at " + mOptions.mPosition;
	}
}
