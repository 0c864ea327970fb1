/*
 * The start under Robolectric: launches AirhockeyAndroidActivity through the device stand-in and
 * prints the screens it reaches, with the loading overlay and the assets loaded.
 */
package com.callevex.airhockey.device;

import android.view.View;

import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Device device = new Device();
		print(device);
		device.load();
		print(device);
		System.out.println("assets: " + Assets.manager.getAssetNames().toString(", "));
		System.out.println("music " + (Assets.music.isPlaying() ? "playing" : "silent"));
	}

	private static void print(Device device) {
		System.out.printf("screen %s, loading overlay %s, assets loaded %d%n", device.screen().getClass().getSimpleName(),
				AirhockeyAndroidActivity.loading_view.getVisibility() == View.VISIBLE ? "shown" : "hidden",
				Assets.manager.getLoadedAssets());
	}
}
