/*
 * Wraps the Google Maps v2 SupportMapFragment with id googleMapAndroidV2 that lives in
 * MainActivity. setMainActivity must run first, because every other method reaches the map or the
 * UI through mActivity. setUpMapIfNeeded fetches the map once, configures it through setUpMap, and
 * shows or hides the activity's map controls depending on whether a map was obtained.
 * setLatitudeLongitude stores the point that the marker, reset and rotation logic use. The camera
 * listener writes the zoom level back into the activity and appends each new centre to the shared
 * gMapcenterList; onResetMap and setMapRotation then read that zoom.
 */
package com.calletor.cmonbaby;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

//***********************************************************
//Google 地图 
//***********************************************************
public class MapGoogleAndroidV2 {

	/**
	 * Must be set before any other method is called, because they all dereference it without a
	 * null check.
	 */
	MainActivity mActivity=null; 
	
	/**
	 * Stays null until getMap returns a map. setUpMap, addMarkersToMap and getCenterPoint assume
	 * it is non-null.
	 */
	GoogleMap mMap=null; 
	Marker m_curMarker=null; 		//ID 
	/**
	 * Written only by setLatitudeLongitude. Read by addMarkersToMap, onResetMap, setMapRotation
	 * and the one-shot layout listener.
	 */
	LatLng m_curLatLng=null; 		//位置 
	

	void setMainActivity(MainActivity mainActivity)
	{
		mActivity=mainActivity;
	}
	
	 //***********************************************************
	 // 如果当前activity正好可用于此fragment可接受，则直接使用此函数 
	 //***********************************************************
	 public void setUpMapIfNeeded() 
	 {
		// Do a null check to confirm that we have not already instantiated the map.

		if(mMap==null)
		{
			// The Maps API returns null from getMap when the map is not yet available, so mMap can
			// stay null and a later call will retry.
			mMap=((SupportMapFragment)mActivity.getSupportFragmentManager().findFragmentById(R.id.googleMapAndroidV2)).getMap();
			
			if (mMap != null) {
					// The Map is verified. It is now safe to manipulate the map.
					setUpMap();
					
					// On success the map-type spinner, the full-screen button and the map location
					// button are shown. The centre cross is hidden in both branches.
					mActivity.content1_sp_map_type.setVisibility(View.VISIBLE);
					mActivity.btn_content1_normal_full_screen.setVisibility(View.VISIBLE);
					mActivity.fl_cross_center.setVisibility(View.INVISIBLE);
					
					mActivity.btn_map_loc_sel.setVisibility(View.VISIBLE);

			}
			else
			{
				mActivity.content1_sp_map_type.setVisibility(View.INVISIBLE);
				mActivity.btn_content1_normal_full_screen.setVisibility(View.INVISIBLE);
				mActivity.fl_cross_center.setVisibility(View.INVISIBLE);
				
				mActivity.btn_map_loc_sel.setVisibility(View.INVISIBLE);
				
			}
		}
	}

	//***********************************************************
	//***********************************************************
	private void setUpMap()
	{
		// Maps the selection index to a map type: 0 is normal, 1 satellite, 2 terrain and 3
		// hybrid. Any other value, such as 7, falls to the default, normal. setMapTypeEx uses the
		// same mapping.
		switch(mActivity.m_mapTypeSelect)
		{
		case 0: 
		default:
			if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); }
			break;
			
		case 1: 
			if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE); }
			break;
			
		case 2: 
			if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN); }
			break;
			
		case 3: 
			if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID); }
			break;
		}
		
		// mMap is non-null here, because setUpMap is only called after setUpMapIfNeeded has
		// checked it.
		mMap.getUiSettings().setZoomControlsEnabled(true);
		mMap.getUiSettings().setCompassEnabled(true);

		
		// Runs on every camera change, including the moves made by onResetMap and setMapRotation.
		// Each change overwrites the stored zoom and adds one entry to gMapcenterList, so the list
		// grows with every pan, zoom or rotation.
		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
				//1。记录级别 
				mActivity.m_mapZoomLevel=position.zoom ;

				//2.记录中心点 
				MyLatLng center=new MyLatLng(position.target.latitude,position.target.longitude);
				// Additions are made while holding the list's monitor, so they are serialized with
				// any other block that synchronizes on the same list.
				synchronized(mActivity.gMapcenterList)
				{
					if(center!=null)
						mActivity.gMapcenterList.add(center);
				}
			}
		});
		
		mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng point) { }
		});

		// With the adapter's mode left at its default, both of its callbacks return null, so the
		// map draws its standard info window.
		mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());

		
		// This listener fires once on the first layout pass after registration and then removes
		// itself.
		final View mapView = mActivity.getSupportFragmentManager().findFragmentById(R.id.googleMapAndroidV2).getView();
		if (mapView.getViewTreeObserver().isAlive()) {
		    mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

		        @SuppressLint("NewApi")
		        // We check which build version we are using.
		        @Override
		        public void onGlobalLayout() {
		            
		            // LatLngBounds.Builder.include needs a point, so m_curLatLng must already be
		            // set when the first layout pass runs.
		            LatLngBounds bounds = new LatLngBounds.Builder().include(m_curLatLng).build();
		            
		            // Before Jelly Bean the removal method had the older
		            // removeGlobalOnLayoutListener name. removeOnGlobalLayoutListener exists only
		            // from API 16 onward.
		            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
		                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		            } else {
		                mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		            }
		        }
		    });
		}
	}

	//***********************************************************
	//当前 增加一个marker 
	//***********************************************************
	private void addMarkersToMap() {
		// The anchor of 0.5, 0.5 centres the icon on the point instead of placing its bottom edge
		// there. The returned marker is kept in m_curMarker.
		m_curMarker=mMap.addMarker(new MarkerOptions()
			.position(m_curLatLng)
			.title(mActivity.getString(R.string.PhotoPosition))
			.anchor(0.5f, 0.5f)
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.current_position)));
	}

	
	 //***********************************************************
	 //检测地图是否可用 
	 //***********************************************************
	private boolean checkReady()
	{
		// Returns false and shows a short toast when no map has been obtained, so callers can
		// simply skip their work.
		boolean bResult=false;
		
	    if (mMap == null)
	    {
	        Toast.makeText(mActivity, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
	    }
	    else
	    	bResult=true;

	    return bResult;
	}	
	
	 //***********************************************************
	 //重设地图 
	 //***********************************************************
	public void onResetMap()
	{
	    if (checkReady()) 
	    {
	        // clear removes every marker, so the current-position marker is added again before the
	        // camera animates to it at the stored zoom.
	        mMap.clear();
	        addMarkersToMap();
	        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(m_curLatLng, mActivity.m_mapZoomLevel));
	    }
	}

	//***********************************************************
	//set map type 
	//***********************************************************
	public void setMapTypeEx(int posOfSelect)
	{
		// The outer null check makes this a no-op before a map exists; the selection is not
		// remembered for later.
		if(mMap!=null)
		{
			switch(posOfSelect)
			{
			case 0: 
			default:
				if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); }
				break;
				
			case 1: 
				if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE); }
				break;
				
			case 2: 
				if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN); }
				break;
				
			case 3: 
				if(mMap!=null) { mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID); }
				break;
			}
		}
	}

	
	//***********************************************************
	//***********************************************************
	public boolean isMapReadyForUse()
	{
		// Re-fetches the map and overwrites mMap on every call, without running setUpMap. If this
		// runs before setUpMapIfNeeded, that method then sees a non-null mMap and skips setup,
		// leaving the map without its listeners or controls.
		mMap=((SupportMapFragment)mActivity.getSupportFragmentManager().findFragmentById(R.id.googleMapAndroidV2)).getMap();
		
		return mMap!=null;
	}

	//***********************************************************
	//***********************************************************
	public void setLatitudeLongitude(double latitude,double longitude)
	{
		m_curLatLng= new  LatLng(latitude, longitude);

	}
	
	
	//***********************************************************
	//***********************************************************
	public void setMapVisible(boolean bVisible)
	{
		if(bVisible)
		{
			// A show or hide transaction is committed only when the fragment's state actually
			// differs. commit applies the change asynchronously, not immediately.
			Fragment fragment_map =mActivity.getSupportFragmentManager().findFragmentById(R.id.googleMapAndroidV2);
			if(fragment_map.isHidden()==true)
			{
				FragmentTransaction tr = mActivity.getSupportFragmentManager().beginTransaction();
				tr.show(fragment_map);
				tr.commit();
			}
		}
		else
		{
			Fragment fragment_map =mActivity.getSupportFragmentManager().findFragmentById(R.id.googleMapAndroidV2);
			if(fragment_map.isHidden()==false)
			{
				FragmentTransaction tr = mActivity.getSupportFragmentManager().beginTransaction();
				tr.hide(fragment_map);
				tr.commit();
			}

		}
	
		
	}
	
	//***********************************************************
	//rotateValue 参考 罗盘 
	//***********************************************************
	public void setMapRotation(float rotateValue)
	{
		// rotateValue is used as the camera bearing in degrees clockwise from north. moveCamera
		// applies it instantly and triggers the camera listener, which appends another centre to
		// the list.
		if(mMap!=null)
		{
			// In current-location mode the view re-centres on the stored point, and it does
			// nothing while that point is unset. In any other mode the present map centre is kept
			// and only the bearing and zoom change.
			if(mActivity.which_calc_address_method==WHICH_CALC_ADDRESS_METHOD.USE_CUR_LOCATION)
			{
				if(m_curLatLng!=null)
				{
					CameraPosition currentPlace = new CameraPosition.Builder()
						  .target(m_curLatLng)
						  .zoom(mActivity.m_mapZoomLevel)
						  .bearing(rotateValue)
						  .build();
			
					mMap.moveCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
				}
			}
			else
			{
				CameraPosition currentPlace = new CameraPosition.Builder()
					  .target(mMap.getCameraPosition().target)
					  .zoom(mActivity.m_mapZoomLevel)
					  .bearing(rotateValue)
					  .build();
		
				mMap.moveCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
			}
		}
	}

	//***********************************************************
	//返回地图中心点 
	//***********************************************************
	public MyLatLng getCenterPoint()
	{
		MyLatLng myLatLng=null;
		
		// Converts the camera target into the package's own MyLatLng type. It requires mMap to be
		// non-null.
		LatLng latLng=mMap.getCameraPosition().target;
		if(latLng!=null)
			myLatLng=new MyLatLng(latLng.latitude,latLng.longitude);
		
		return myLatLng;
	}

	/**
	 * Decides between a custom frame (mode 1, inflated from custom_info_window) and custom
	 * contents (mode 2, from custom_info_contents). Returning null from both callbacks leaves the
	 * map's default info window in place.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	    private final View mWindow;
	    private final View mContents;

	    private final int mOPTION_MODE_DEFAULT=0;
	    private final int mOPTION_MODE_CUSTOM_WINDOW=1;
	    private final int mOPTION_MODE_CUSTOM_CONTENTS=2;

	    /**
	     * This field is private and never reassigned in this class, so both callbacks always
	     * return null.
	     */
	    private int mOption_mode=mOPTION_MODE_DEFAULT;

	    //======================================================
	    //======================================================
	    //constructor 
	    CustomInfoWindowAdapter() 
	    {
	        // Both views are inflated once in the constructor and reused for every marker the
	        // adapter serves.
	        mWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
	        
	        mContents= mActivity.getLayoutInflater().inflate(R.layout.custom_info_contents, null);

	    }

	    
	    //======================================================
	    //Google 地图 使用默认 外观 
	    //function: 
	    //return 	NULL 不使用自定义 窗口 
	    //======================================================
	    @Override
	    public View getInfoWindow(Marker marker) 
	    {
	    	View v=null;
	    	
	    	switch(mOption_mode)
	    	{
	    		case mOPTION_MODE_CUSTOM_WINDOW:
	    			render(marker, mWindow);
	    			v= mWindow; //在这里表示窗口形状为自定义的，而不是 google默认的，但其内容还是使用 默认的 
	    			break;
	    			
	    		case mOPTION_MODE_CUSTOM_CONTENTS:
	    		default:
	    			v=null;
	    			break;
	    	}

	        return v;
	    }

	    //======================================================
	    //======================================================
	    @Override
	    public View getInfoContents(Marker marker) 
	    {
	    	View v=null;
	    	
	    	switch(mOption_mode)
	    	{
	    		case mOPTION_MODE_CUSTOM_CONTENTS:
	    			render(marker, mContents);
	    			v=mContents;
	    			break;
	    			
	    		case mOPTION_MODE_CUSTOM_WINDOW:
	    		default:
	    			v=null;
	    			break;
	    	}

	    	return v;
	    }

	    //======================================================
	    //======================================================
	    private void render(Marker marker, View view) 
	    {
	    }
	    
	}	

}
