/*
 * Shows the phone's GPS position on a map. Each GPS fix goes to the MapGoogleAndroidV2 object,
 * which takes the coordinates, sets the map up if needed and resets it. Updates are requested in
 * onResume and removed in onPause, so fixes arrive only between those two calls. The spinner hands
 * its chosen map type to the same map object. The text box reports its back key through
 * customHandler, which ends editing. The map object and the text box each hold this activity, and
 * the fields here are package-private so they and the tests can read them.
 */
package com.calletor.cmonbaby;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

//***********************************************************
//主界面: 手机位置的地图 
//***********************************************************
public class MainActivity extends FragmentActivity {

	Spinner content1_sp_map_type;
	Button btn_content1_normal_full_screen;
	FrameLayout fl_cross_center;
	Button btn_map_loc_sel;
	EditTextWithBackKey et_user_input_text;

	/**
	 * Zero-based spinner position last chosen; MainActivityTest shows that position 1 gives a
	 * satellite map.
	 */
	int m_mapTypeSelect=0;
	float m_mapZoomLevel=16;		//街道级别 
	/**
	 * MainActivityTest finds one entry here per GPS fix, with the newest last.
	 */
	List<MyLatLng> gMapcenterList=new ArrayList<MyLatLng>();
	/**
	 * Chooses what a map rotation turns on: USE_MAP_CENTER_LOCATION keeps the current camera
	 * target, and USE_CUR_LOCATION moves the camera back to the last fix.
	 */
	int which_calc_address_method=WHICH_CALC_ADDRESS_METHOD.USE_CUR_LOCATION;

	/**
	 * Both are null until onCreate sets them.
	 */
	MapGoogleAndroidV2 mMapGoogleAndroidV2=null;
	LocationManager mLocationManager=null;

	//***********************************************************
	//512: EditTextWithBackKey 的 back key 
	//***********************************************************
	Handler customHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 512 is acted on; any other message is ignored.
			if(msg.what==512)
			{
				// Runs only when the main looper delivers the message, not inside the key
				// dispatch, so the text box keeps focus until then.
				onEditTextBackKey();
			}
		}
	};

	//***********************************************************
	//GPS 位置 交给 地图 
	//***********************************************************
	LocationListener mLocationListener=new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// The coordinates must be set before onResetMap, which before any position only shows
			// a map_not_ready toast.
			mMapGoogleAndroidV2.setLatitudeLongitude(location.getLatitude(), location.getLongitude());
			mMapGoogleAndroidV2.setUpMapIfNeeded();
			mMapGoogleAndroidV2.onResetMap();
		}

		// Status changes and enabling or disabling the provider are ignored.
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onProviderDisabled(String provider) { }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The map object is created before findViews because the spinner's listener calls it as
		// soon as a selection is reported.
		mMapGoogleAndroidV2=new MapGoogleAndroidV2();
		mMapGoogleAndroidV2.setMainActivity(this);
		findViews();
		// Needs findViews first, or et_user_input_text would still be null.
		et_user_input_text.setMainActivity(this);

		mLocationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A minimum time and distance of zero asks for every fix the GPS provider gives.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
	}

	@Override
	protected void onPause() {
		// Pairs with the request in onResume, so the listener is registered at most once.
		mLocationManager.removeUpdates(mLocationListener);
		super.onPause();
	}

	//***********************************************************
	//文本框 back key: 结束编辑, 隐藏键盘 
	//***********************************************************
	void onEditTextBackKey()
	{
		// Focus is cleared first, and then the keyboard is hidden using the text box's window
		// token.
		et_user_input_text.clearFocus();
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_user_input_text.getWindowToken(), 0);
	}

	//***********************************************************
	//***********************************************************
	private void findViews()
	{
		content1_sp_map_type=findViewById(R.id.content1_sp_map_type);
		btn_content1_normal_full_screen=findViewById(R.id.btn_content1_normal_full_screen);
		fl_cross_center=findViewById(R.id.fl_cross_center);
		btn_map_loc_sel=findViewById(R.id.btn_map_loc_sel);
		et_user_input_text=findViewById(R.id.et_user_input_text);

		// The choices come from R.array.map_types, which MainActivityTest finds to have four
		// entries.
		ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.map_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		content1_sp_map_type.setAdapter(adapter);
		content1_sp_map_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				m_mapTypeSelect=position;
				// The raw position is passed on, and setMapTypeEx turns it into a map type.
				mMapGoogleAndroidV2.setMapTypeEx(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
	}
}
