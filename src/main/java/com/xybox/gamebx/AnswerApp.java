/*
 * Initialises the process-wide libraries when the app starts. It stores the instance in a static
 * field, then sets up xUtils, the utility library and the ad SDK, giving the SDK the app name from
 * resources.
 */
package com.xybox.gamebx;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.story.bbsqgs.R;

import org.xutils.x;

public class AnswerApp extends Application {

	public static AnswerApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		x.Ext.init(this);
		Utils.init(this);
		TTAdSdk.init(this, new TTAdConfig.Builder().appId("YOUR_APP_ID").appName(getString(R.string.app_name)).build());
	}
}
