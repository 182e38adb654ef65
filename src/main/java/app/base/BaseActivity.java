/*
 * Base activity that injects views with xUtils, hides the action bar, then runs the initViews,
 * initData and initListeners hooks in that order during onCreate. A static handler holding only a
 * weak reference to the activity passes messages to onMessage, and onDestroy empties its queue.
 * Activity launches build explicit intents with optional extras and print, rather than rethrow,
 * any exception. The home item finishes the activity.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * There is one handler per instance, and the weak reference inside MessageHandler keeps queued
	 * messages from holding a finished activity in memory.
	 */
	public final Handler handler = new MessageHandler(this);

	/**
	 * A delay of 0 posts at once, and any other value is in milliseconds; e.g. sendDelayed(1, 500)
	 * reaches onMessage with what = 1 about half a second later.
	 */
	public void sendDelayed(int what, long delay) {
		try {
			if (0 == delay) {
				this.handler.sendEmptyMessage(what);
			} else {
				this.handler.sendEmptyMessageDelayed(what, delay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onMessage(Message msg) {
	}

	public void openActivity(Class cls) {
		this.openActivity(cls, null);
	}

	/**
	 * Extras are copied only from a non-null bundle; a failed start, such as an activity missing
	 * from the manifest, is printed and not rethrown.
	 */
	public void openActivity(Class cls, Bundle bundle) {
		try {
			Intent it = new Intent(this, cls);
			if (bundle != null) {
				it.putExtras(bundle);
			}
			this.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openActivityForResult(Class cls, Bundle bundle, int requestCode) {
		try {
			Intent it = new Intent(this, cls);
			if (bundle != null) {
				it.putExtras(bundle);
			}
			this.startActivityForResult(it, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection comes first so injected views are ready inside the init hooks.
		x.view().inject(this);
		hideActionBar();
		initViews();
		initData();
		initListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeMessages();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		finish();
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void hideActionBar() {
		androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null && actionBar.isShowing()) {
			actionBar.hide();
		}
	}

	public abstract void initListeners();

	public void initViews() {
	}

	public abstract void initData();

	public void removeMessages() {
		try {
			this.handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class MessageHandler extends Handler {
		public final WeakReference<BaseActivity> activityRef;

		public MessageHandler(BaseActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			activityRef.get().onMessage(msg);
		}
	}
}
