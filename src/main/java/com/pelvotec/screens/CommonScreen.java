/*
 * Base activity that registers each created screen with SysApplication so exit can finish it;
 * subclasses must call super.onCreate for this.
 */
package com.pelvotec.screens;

import android.app.Activity;
import android.os.Bundle;

import com.pelvotec.SysApplication;

public class CommonScreen extends Activity {
	protected final String TAG = getClass().getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
	}
}
