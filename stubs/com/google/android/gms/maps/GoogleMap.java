// Stand-in for the Google Maps Android API v2 (a renderer and a service no registry here serves):
// it keeps the map type, the camera and the markers it is told, calls the camera-change listener on
// each camera move, and shows that state as text in its view instead of drawing a map.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;
	private static final String[] TYPE_NAMES = { "None", "Normal", "Satellite", "Terrain", "Hybrid" };

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);
		View getInfoContents(Marker marker);
	}

	private final TextView mView;
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private int mMapType = MAP_TYPE_NORMAL;
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	private OnCameraChangeListener mOnCameraChangeListener;
	private OnMapLongClickListener mOnMapLongClickListener;
	private InfoWindowAdapter mInfoWindowAdapter;

	GoogleMap(TextView view) {
		mView = view;
		show();
	}

	public void setMapType(int type) {
		mMapType = type;
		show();
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	public void moveCamera(CameraUpdate update) {
		mCamera = update.applyTo(mCamera);
		show();
		if (mOnCameraChangeListener != null) {
			mOnCameraChangeListener.onCameraChange(mCamera);
		}
	}

	// No animation here: the camera ends where an animation would.
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		show();
		return marker;
	}

	public void clear() {
		mMarkers.clear();
		show();
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mOnCameraChangeListener = listener;
	}

	/**
	 * This listener is only stored. No long click ever reaches it here, while the real map calls
	 * it on a long press.
	 */
	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mOnMapLongClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	private void show() {
		StringBuilder text = new StringBuilder("Map ").append(TYPE_NAMES[mMapType]).append(", camera ")
			.append(mCamera.target).append(" zoom ").append(mCamera.zoom).append(" bearing ").append(mCamera.bearing);
		for (Marker marker : mMarkers) {
			text.append("\nMarker ").append(marker);
		}
		mView.setText(text);
	}
}
