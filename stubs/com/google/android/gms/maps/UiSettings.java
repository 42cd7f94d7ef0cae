// Stand-in for the Google Maps Android API v2: the map's control switches, kept as told.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean mZoomControlsEnabled;
	private boolean mCompassEnabled;

	public void setZoomControlsEnabled(boolean enabled) {
		mZoomControlsEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		mCompassEnabled = enabled;
	}
}
