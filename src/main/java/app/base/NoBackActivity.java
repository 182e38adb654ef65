/*
 * Activity that ignores the back key and supplies empty init hooks, so it can be used as is or
 * extended.
 */
package app.base;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 禁用返回按钮的Activity
 */
public class NoBackActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 禁用返回键
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

	}
}
