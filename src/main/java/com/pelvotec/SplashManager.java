/*
 * Singleton that reports screen width and height from a shared DisplayMetrics object, and builds
 * an image view showing the splash drawable.
 */
package com.pelvotec;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class SplashManager {
	private static final SplashManager instance = new SplashManager();
	/**
	 * The fields stay zero until a caller fills the object returned by getDisplayMetrics, so
	 * getWidth and getHeight report 0 before that.
	 */
	private final DisplayMetrics displayMetrics = new DisplayMetrics();

	public static SplashManager getInstance() {
		return instance;
	}

	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	public int getWidth() {
		return displayMetrics.widthPixels;
	}

	public int getHeight() {
		return displayMetrics.heightPixels;
	}

	public ImageView getCurrentSplashImageView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.splash);
		return imageView;
	}
}
