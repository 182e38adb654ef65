package com.xybox.gamebx;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.xutils.x;

public class AnswerApp extends Application {

	public static AnswerApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		x.Ext.init(this);
		Utils.init(this);
	}
}
