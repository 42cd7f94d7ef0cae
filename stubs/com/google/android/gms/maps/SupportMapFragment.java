// Stand-in for the Google Maps Android API v2: the map's fragment; its view is a text that shows the
// map's state, and getMap() gives the map once that view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(inflater.getContext());
		mMap = new GoogleMap(view);
		return view;
	}

	public final GoogleMap getMap() {
		return getView() == null ? null : mMap;
	}
}
