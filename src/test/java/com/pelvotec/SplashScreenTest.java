/*
 * Robolectric tests of the launch flow. Each start writes a config.json and a two-byte update.apk
 * into target/config, serves that folder and waits for the splash to load it. The tests cover
 * opening the main screen, the error dialog for a missing queryUrl, the no-network settings
 * dialog, update download success and failure, and the version rule of isUpdate.
 */
package com.pelvotec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;

import com.pelvotec.screens.MainActivity;
import com.pelvotec.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	SplashScreen start(String json) throws Exception {
		Path folder = Files.createDirectories(Path.of("target/config"));
		Files.writeString(folder.resolve("config.json"), json);
		// The content "PK" lets the download test compare the saved file byte for byte.
		Files.writeString(folder.resolve("update.apk"), "PK");
		return Launch.start(folder.toFile());
	}

	static void click(String title, int button) {
		// Acts on the newest alert dialog and checks its title first, so a click aimed at the
		// wrong dialog fails on the title.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		// Runs the main-looper work the click queued, so its effects are visible to the next
		// assertion.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void loadedConfigOpensMainScreen() throws Exception {
		SplashScreen splash = start("{\"queryUrl\":\"q\",\"lastUpdateVersion\":\"1.0\"}");
		// A progress dialog is expected to be the first dialog shown while the config loads.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertEquals(R.drawable.splash, shadowOf(((ImageView) shadowOf(splash).getContentView()).getDrawable()).getCreatedFromResId());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("q", Launch.mainUrl(next));
		// unreachable or not JSON: kept
		Config config = ConfigManager.getInstance().getConfig();
		// Port 1 refuses the connection, and update.apk is served but is not JSON; both throw
		// inside LoadConfigInfo, so queryUrl keeps "q" from the first load.
		for (String url : new String[] {"http://localhost:1/", "http://localhost:18080/update.apk"}) {
			config.configUrl = url;
			ConfigManager.LoadConfigInfo();
			assertEquals("q", config.queryUrl);
		}
	}

	@Test
	public void missingQueryUrlAsksToWaitOrExit() throws Exception {
		// An empty object loads without error but leaves queryUrl empty, which is expected to
		// raise the 连接错误 dialog.
		SplashScreen splash = start("{}");
		// The positive button is expected to keep waiting: a dialog stays shown, and 1.5 seconds
		// later the same dialog returns so the negative button can finish the splash.
		click("连接错误", AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		click("连接错误", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		// Creates and destroys a splash at once, then runs its delayed work; the test fails if
		// that work throws after destruction.
		Robolectric.buildActivity(SplashScreen.class).setup().destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		var left = Robolectric.buildActivity(SplashScreen.class).setup();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		click("连接错误", AlertDialog.BUTTON_POSITIVE);
		left.destroy();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// After pressing the positive button and then destroying the activity, no alert dialog may
		// be left showing.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void noNetworkOffersSettings() throws Exception {
		// Without an active network, CommonNetwork reports no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SplashScreen splash = start("{}");
		click("网络设置提示", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
		// No config load should run, so updateUrl stays null as Launch.start cleared it; the wait
		// in start therefore uses its full 5 seconds here.
		assertNull(ConfigManager.getInstance().getConfig().updateUrl);
	}

	SplashScreen download(String apkName) throws Exception {
		// Remote version 2.0 with an updateUrl on the local server; the update dialog is expected
		// next.
		SplashScreen splash = start("{\"queryUrl\":\"q\",\"lastUpdateVersion\":\"2.0\",\"updateUrl\":\"http://localhost:18080/" + apkName + "\"}");
		click("软件版本更新", AlertDialog.BUTTON_POSITIVE);
		// Waits for either outcome, an install intent or a toast, since the download runs on its
		// own thread.
		Launch.await(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return splash;
	}

	@Test
	public void updateDownloadsOrFails() throws Exception {
		SplashScreen splash = download("update.apk");
		Intent intent = shadowOf(splash).getNextStartedActivity();
		File file = new File(splash.getExternalCacheDir(), "update.apk");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The data must be the file Uri under the external cache directory, the same path
		// UpdateManager builds.
		assertEquals(Uri.fromFile(file), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("PK", Files.readString(file.toPath()));
		// none.apk is not in the served folder, so the server answers 404, the download fails and
		// no intent may start.
		splash = download("none.apk");
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void updateOnlyForAnotherRemoteVersion() {
		Config config = new Config();
		config.localLastUpdateVersion = "1.0";
		for (String version : new String[] {null, "", "1.0", "1.1"}) {
			config.lastUpdateVersion = version;
			assertEquals("1.1".equals(version), config.isUpdate());
		}
	}
}
