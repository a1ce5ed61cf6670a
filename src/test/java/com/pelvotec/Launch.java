/*
 * Robolectric harness that serves a folder over local HTTP, starts SplashScreen and waits for its
 * background config load. main then follows the started intent into MainActivity and prints the
 * URL its WebView loaded.
 */
package com.pelvotec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelvotec.screens.MainActivity;
import com.pelvotec.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// The host's part: starts the app at SplashScreen.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * Polls up to 200 times at 25 ms, about 5 seconds, running queued main-looper tasks each time.
	 * It returns quietly on timeout, so callers must assert afterwards.
	 */
	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	static SplashScreen start(File folder) throws Exception {
		ConfigServer.serve(folder);
		Config config = ConfigManager.getInstance().getConfig();
		// Cleared so the wait ends only after a fresh load writes updateUrl; optString sets ""
		// even for an absent key, so only a failed or skipped load leaves it null and times out.
		config.updateUrl = null;
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		await(() -> config.updateUrl != null);
		// Advancing the main looper's clock 2 seconds lets delayed posts run, which the tests rely
		// on before checking the next screen or dialog.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return splash;
	}

	static String mainUrl(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The content view is the WebView MainActivity set, and its shadow records the last URL
		// passed to loadUrl.
		return shadowOf((WebView) shadowOf(main).getContentView()).getLastLoadedUrl();
	}

	@Test
	public void main() throws Exception {
		Intent next = shadowOf(start(new File("stubs"))).getNextStartedActivity();
		System.out.println("打开 " + next.getComponent().getClassName() + " " + mainUrl(next));
	}
}
