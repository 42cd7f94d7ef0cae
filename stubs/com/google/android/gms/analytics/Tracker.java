// Stand-in for Google Analytics (a service): a tracker that logs each hit's fields instead of sending them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	public void send(Map<String, String> params) {
		Log.i("Tracker", "hit " + params);
	}
}
