/*
 * Builds the named activity, runs it through setup() and drains the main looper. It can feed one
 * GPS fix, and then prints the text of every visible TextView in the window, along with the latest
 * toast. It can also draw the window into a bitmap and write it to a file. Each step reads its
 * input from a system property and is skipped when that property is absent.
 */
package com.calletor.cmonbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

//***********************************************************
//The app's start: Robolectric hosts the activity named by -Dactivity (MainActivity or PurchaseActivity),
//-Dlocation=lat,lng hands the device one GPS position, -Dscreenshot=path saves the window as PNG.
//Run it by name: mvn test -Dtest=AppLauncher -Dactivity=...
//***********************************************************
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		String name = System.getProperty("activity", "MainActivity");
		// An unknown name throws ClassNotFoundException, and a class that is not an Activity
		// throws ClassCastException from asSubclass.
		Activity activity = Robolectric.buildActivity(Class.forName("com.calletor.cmonbaby." + name).asSubclass(Activity.class)).setup().get();
		// Runs the work the activity posted while starting, such as billing answers, before
		// anything is read.
		shadowOf(Looper.getMainLooper()).idle();

		String location = System.getProperty("location");
		if (location != null) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			// "35.68,139.76" splits into 35.68 and 139.76; a value without a comma throws
			// ArrayIndexOutOfBoundsException.
			fix.setLatitude(Double.parseDouble(location.split(",")[0]));
			fix.setLongitude(Double.parseDouble(location.split(",")[1]));
			shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
			// Lets the work posted by the location listener finish before the window is printed.
			shadowOf(Looper.getMainLooper()).idle();
		}

		View root = activity.getWindow().getDecorView();
		print(root);
		// Null when no toast has been shown.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}

		String screenshot = System.getProperty("screenshot");
		if (screenshot != null) {
			// The size comes from the laid-out decor view; a width or height of zero makes
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(screenshot)) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + screenshot);
		}
	}

	private static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so hidden subtrees are
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		// For a view that is not a ViewGroup the condition fails at once and the loop runs zero
		// times.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
