/*
 * Tests MainActivity under Robolectric. Each test builds a fresh activity in start() and drives it
 * with simulated GPS fixes, spinner selections, key events and direct calls on the map object. The
 * result is checked on the activity's fields, the view visibilities, the map's camera and the text
 * that the map fragment's view shows. idle() is run after each action so that anything posted to
 * the main looper has happened before the asserts.
 */
package com.calletor.cmonbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;
	MapGoogleAndroidV2 map;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// Set during onCreate, so it is non-null once setup() returns.
		map = activity.mMapGoogleAndroidV2;
	}

	private static void idle() {
		// Runs only the tasks that are already due; delayed tasks need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void locate(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The fix reaches the listener that the activity registered for GPS_PROVIDER in onResume
		// during setup().
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
	}

	private String mapText() {
		View mapView = activity.getSupportFragmentManager().findFragmentById(R.id.googleMapAndroidV2).getView();
		// The text reads "Map <type>, camera <target> zoom <z> bearing <b>" followed by one line
		// per marker, so the tests check its start or end.
		return ((TextView) ((ViewGroup) mapView).getChildAt(0)).getText().toString();
	}

	private static void assertCamera(CameraPosition camera, double latitude, double longitude, float zoom, float bearing) {
		// Coordinates are compared to 1e-9 and zoom and bearing to 1e-6.
		assertEquals(latitude, camera.target.latitude, 1e-9);
		assertEquals(longitude, camera.target.longitude, 1e-9);
		assertEquals(zoom, camera.zoom, 1e-6);
		assertEquals(bearing, camera.bearing, 1e-6);
	}

	@Test
	public void startShowsTheScreenWithTheMapControlsHidden() {
		assertSame(activity, map.mActivity);
		assertSame(activity, activity.et_user_input_text.mActivity);
		assertTrue(map.isMapReadyForUse());
		// Before any fix the three map controls are invisible.
		assertEquals(View.INVISIBLE, activity.content1_sp_map_type.getVisibility());
		assertEquals(View.INVISIBLE, activity.btn_content1_normal_full_screen.getVisibility());
		assertEquals(View.INVISIBLE, activity.btn_map_loc_sel.getVisibility());
		assertEquals(16f, activity.m_mapZoomLevel, 0);
	}

	@Test
	public void positionShowsTheControlsAndTheMarkerThere() {
		locate(35.68, 139.76);
		assertEquals(View.VISIBLE, activity.content1_sp_map_type.getVisibility());
		assertEquals(View.VISIBLE, activity.btn_content1_normal_full_screen.getVisibility());
		assertEquals(View.VISIBLE, activity.btn_map_loc_sel.getVisibility());
		// The first fix shows the controls but leaves the centre cross invisible.
		assertEquals(View.INVISIBLE, activity.fl_cross_center.getVisibility());
		assertTrue(mapText().endsWith("\nMarker Photo Position at 35.68,139.76"));
		assertCamera(map.mMap.getCameraPosition(), 35.68, 139.76, 16, 0);

		locate(48.85, 2.35);
		// The marker line follows the camera line directly, so after the second fix only the new
		// marker remains.
		assertTrue(mapText().endsWith("zoom 16.0 bearing 0.0\nMarker Photo Position at 48.85,2.35"));
	}

	@Test
	public void resetBeforeAnyPositionSaysTheMapIsNotReady() {
		map.onResetMap();
		assertEquals(activity.getString(R.string.map_not_ready), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spinnerSetsTheMapType() {
		locate(35.68, 139.76);
		// The listener runs only after the looper idles, which is why idle() follows setSelection.
		activity.content1_sp_map_type.setSelection(1);
		idle();
		assertEquals(1, activity.m_mapTypeSelect);
		assertTrue(mapText().startsWith("Map Satellite,"));
		assertEquals(4, activity.content1_sp_map_type.getCount());
	}

	@Test
	public void cameraChangesAreRecorded() {
		locate(35.68, 139.76);
		// Setting the zoom field between fixes survives the second fix.
		activity.m_mapZoomLevel = 12;
		locate(48.85, 2.35);
		assertEquals(12f, activity.m_mapZoomLevel, 0);
		MyLatLng last = activity.gMapcenterList.get(activity.gMapcenterList.size() - 1);
		assertEquals(2, activity.gMapcenterList.size());
		assertEquals(48.85, last.latitude, 1e-9);
		assertEquals(2.35, map.getCenterPoint().longitude, 1e-9);
	}

	@Test
	public void rotationTurnsOnTheMapCentreOrOnThePosition() {
		locate(35.68, 139.76);
		map.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 20), 14));
		activity.which_calc_address_method = WHICH_CALC_ADDRESS_METHOD.USE_MAP_CENTER_LOCATION;
		// With the map-centre method, the camera keeps target (10, 20) and zoom 14 and only turns
		// to 45 degrees.
		map.setMapRotation(45);
		assertCamera(map.mMap.getCameraPosition(), 10, 20, 14, 45);

		activity.which_calc_address_method = WHICH_CALC_ADDRESS_METHOD.USE_CUR_LOCATION;
		// With the current-location method, the target returns to the fix (35.68, 139.76), while
		// zoom stays 14 and the bearing becomes 90.
		map.setMapRotation(90);
		assertCamera(map.mMap.getCameraPosition(), 35.68, 139.76, 14, 90);
	}

	@Test
	public void mapVisibilityFollowsSetMapVisible() {
		View mapView = activity.getSupportFragmentManager().findFragmentById(R.id.googleMapAndroidV2).getView();
		// The visibility of the fragment's view changes only after the looper idles.
		map.setMapVisible(false);
		idle();
		assertEquals(View.GONE, mapView.getVisibility());
		map.setMapVisible(true);
		idle();
		assertEquals(View.VISIBLE, mapView.getVisibility());
	}

	@Test
	public void backKeyInTheTextBoxEndsEditingOtherKeysType() {
		EditTextWithBackKey text = activity.et_user_input_text;
		text.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(text, 0);

		KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		// A non-back key is not consumed before the IME, so it types "a" and focus stays.
		assertFalse(text.dispatchKeyEventPreIme(a));
		text.dispatchKeyEvent(a);
		assertEquals("a", text.getText().toString());
		assertTrue(text.hasFocus());

		assertFalse(text.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		// Right after the back key the keyboard is still up; focus clears and the keyboard hides
		// only once the looper advances.
		assertTrue(shadowOf(imm).isSoftInputVisible());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(text.hasFocus());
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
