/*
 * Shows a dialog asking whether to open the wireless settings screen. Cancelling finishes every
 * activity registered with SysApplication rather than only closing the dialog.
 */
package com.pelvotec;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class AlertDialogManager {
	public static void setNetworkMethod(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络设置提示")
		.setMessage("网络连接不可用,是否进行设置?")
		.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// This closes only activities that called addActivity, which CommonScreen
				// subclasses do in onCreate.
				SysApplication.getInstance().exit();
			}
		}).show();
	}
}
