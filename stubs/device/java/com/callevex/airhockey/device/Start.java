/*
 * The start under Robolectric: launches AirhockeyAndroidActivity through the device stand-in and
 * prints the screens it reaches, with the loading overlay and the assets loaded.
 */
package com.callevex.airhockey.device;

import android.view.View;

import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.screen.LoadingScreen;
import com.callevex.airhockey.screen.Screen;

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
		Screen shown = null;
		for (int frame = 0; frame < 3000; frame++) {
			if (device.screen() != shown) {
				shown = device.screen();
				System.out.printf("%6.2f s  screen %s, loading overlay %s, assets loaded %d%n",
						frame * Device.FRAME, shown.getClass().getSimpleName(),
						AirhockeyAndroidActivity.loading_view.getVisibility() == View.VISIBLE ? "shown" : "hidden",
						Assets.manager.getLoadedAssets());
			}
			if (!(shown instanceof LoadingScreen)
					&& AirhockeyAndroidActivity.loading_view.getVisibility() != View.VISIBLE)
				break;
			device.frame();
			Device.sleep(5); // the assets load on libGDX's own thread, in real time
		}
		System.out.println("assets: " + Assets.manager.getAssetNames().toString(", "));
		System.out.printf("current screen %s, loading overlay %s, music %s%n", device.screen().getClass().getSimpleName(),
				AirhockeyAndroidActivity.loading_view.getVisibility() == View.VISIBLE ? "shown" : "hidden",
				Assets.music != null && Assets.music.isPlaying() ? "playing" : "silent");
	}
}
