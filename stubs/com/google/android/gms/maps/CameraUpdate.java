// Stand-in for the Google Maps Android API v2: a camera move, applied to the camera it starts from.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng mTarget;
	private final float mZoom;
	private final CameraPosition mPosition;

	CameraUpdate(LatLng target, float zoom, CameraPosition position) {
		mTarget = target;
		mZoom = zoom;
		mPosition = position;
	}

	CameraPosition applyTo(CameraPosition current) {
		return mPosition != null ? mPosition : new CameraPosition(mTarget, mZoom, current.tilt, current.bearing);
	}
}
