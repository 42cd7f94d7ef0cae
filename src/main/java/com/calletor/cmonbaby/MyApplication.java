package com.calletor.cmonbaby;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

//***********************************************************
//Application: 保存 Google Analytics tracker 
//***********************************************************
public class MyApplication extends Application {

	public enum TrackerName {
		APP_TRACKER,		// Tracker used only in this app.
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	//***********************************************************
	//Each tracker is made on its first request and the same one is given after.
	//***********************************************************
	synchronized Tracker getTracker(TrackerName trackerId) {
		// The method is synchronized, so two threads asking at once cannot each make a tracker for
		// the same name.
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
