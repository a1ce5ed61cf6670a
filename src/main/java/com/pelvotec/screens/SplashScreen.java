/*
 * Shows a splash image under a progress dialog, loads remote configuration on a background thread,
 * and then routes the user to an update check or to MainActivity. onCreate starts the load and
 * posts initComplete two seconds later on the handler. initComplete treats an empty query URL as
 * "config not loaded yet" and, if the user chooses to wait, polls itself every 1.5 seconds. The
 * load thread, the delayed callbacks and onDestroy share the progress dialog and the handler, and
 * onDestroy clears any callbacks still pending.
 */
package com.pelvotec.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.pelvotec.AlertDialogManager;
import com.pelvotec.ConfigManager;
import com.pelvotec.R;
import com.pelvotec.SplashManager;
import com.pelvotec.SysApplication;
import com.pelvotec.UpdateManager;
import com.pelvotec.commmon.CommonNetwork;

public class SplashScreen extends CommonScreen {
	
	ProgressDialog dialog = null;
	/**
	 * Created while the activity is being constructed, so the runnables posted here run on the
	 * main thread, where dialog and activity calls are allowed.
	 */
	Handler handler = new Handler();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dialog = ProgressDialog.show(this, null, "正在加载数据,请稍后......", false, false);
		super.onCreate(savedInstanceState);
		//获取程序启动的时间
		long start = System.currentTimeMillis();
		//配置信息,获取版本等信息
		ConfigManager.getInstance().getConfig().setLocalLastUpdateVersion(getString(R.string.versionNumber));
		ConfigManager.getInstance().getConfig().setConfigUrl(getString(R.string.configUrl));
		//初始化屏幕大小
		getWindowManager().getDefaultDisplay().getMetrics(SplashManager.getInstance().getDisplayMetrics());
		Log.i(TAG,"设置屏幕大小"+ SplashManager.getInstance().getWidth() + " " + SplashManager.getInstance().getHeight());
		ImageView imageView =  SplashManager.getInstance().getCurrentSplashImageView(this);
		setContentView(imageView);
		//检查网络连接
		boolean isNetwork = CommonNetwork.isNetworkConnected(this);
		// With no network nothing is loaded and no delayed callback is posted, so initComplete is
		// not reached from this method.
		if(!isNetwork){
			//设置网络
			AlertDialogManager.setNetworkMethod(this);
		}else{
			//获取配置的内容
			loadConfigThread();
			//延迟后执行
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					initComplete();
				}
			}, 2000);
		}
		// Only the synchronous setup above is timed; the two-second delay happens later and is not
		// counted.
		long end = System.currentTimeMillis();
		Log.i(TAG,"加载等待页面的时间为:" + (end-start));
	}
	

	/**
	 * 初始化加载完成之后的页面
	 */
	public void initComplete(){
		//如果未成功获取配置
		String qUrl = ConfigManager.getInstance().getConfig().getQueryUrl();
		// An empty or null query URL means the background load has not stored a config yet, or has
		// failed.
		if(null  == qUrl|| "".equals(qUrl)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("连接错误")
			.setMessage("未成功获取配置，是否继续等待?")
			.setPositiveButton("等待", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 显示对话框
					SplashScreen.this.dialog.show();
					// 延迟后执行
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							SplashScreen.this.initComplete();
						}
					}, 1500);
				}
			})
			.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Log.i(TAG, "未获取配置,直接退出!");
					SysApplication.getInstance().exit();
				}
			}).setIcon(R.drawable.icon).setCancelable(false).show();
		} else {
			// The update flag comes from the loaded config; when it is false the splash screen
			// finishes itself so Back does not return to it.
			if(ConfigManager.getInstance().getConfig().isUpdate()){
				//获取版本信息,判断是否需要更新
				UpdateManager mUpdateManager = new UpdateManager(this);
				mUpdateManager.checkUpdateInfo();
			} else {
				//进入主页面
				Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				//进入之后关闭本页面
				this.finish();
			}
		}
		
		
	}
	
	/**
	 * Static and fire-and-forget: nothing joins the thread, so callers learn of completion only by
	 * polling the config.
	 */
	public static void loadConfigThread(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ConfigManager.LoadConfigInfo();
			}
		});
		thread.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending runnable, so a queued initComplete cannot run on a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		dialog.dismiss();
		dialog = null;
	}
}
