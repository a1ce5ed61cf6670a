/*
 * Shows a full-screen WebView that loads the queryUrl already held in the shared Config when the
 * activity is created.
 */
package com.pelvotec.screens;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelvotec.ConfigManager;

public class MainActivity extends CommonScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(ConfigManager.getInstance().getConfig().getQueryUrl());
	}
}
