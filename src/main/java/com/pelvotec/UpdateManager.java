/*
 * Asks the user whether to download the version named in the shared Config. If they agree, it runs
 * itself on a new thread that fetches updateUrl into the external cache directory. Back on the UI
 * thread, it either opens the saved file with the package-archive view intent or shows a failure
 * toast.
 */
package com.pelvotec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelvotec.http.HttpUtils;
import com.pelvotec.utils.FileUtils;

import java.io.File;

public class UpdateManager implements Runnable {
	private final Activity activity;
	/**
	 * This is the same shared object ConfigManager fills, so values loaded after construction are
	 * still seen here.
	 */
	private final Config config = ConfigManager.getInstance().getConfig();

	public UpdateManager(Activity activity) {
		this.activity = activity;
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(activity).setTitle("软件版本更新")
		.setMessage("发现新版本" + config.lastUpdateVersion + ",是否下载?")
		.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(UpdateManager.this).start();
			}
		})
		.setNegativeButton("以后再说", null).show();
	}

	@Override
	public void run() {
		final File file = new File(activity.getExternalCacheDir(), "update.apk");
		// HttpUtils.get returns null on any failure; the test expects a file missing on the server
		// to end in the toast rather than the install intent.
		final boolean saved = FileUtils.saveFile(file, HttpUtils.get(config.updateUrl));
		// The intent and the toast must be issued from the main thread, so the result is posted
		// back instead of handled on the download thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (saved) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
