package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.j.a.i;

import java.lang.ref.WeakReference;

import org.xutils.x;

public class BaseFragment extends c.j.a.u.a_2 {

	/**
	 * Same weak-reference handler as in BaseActivity; messages that arrive after the fragment is
	 * collected are dropped.
	 */
	public final Handler handler = new BaseFragment.FragmentHandler(this);

	@Override
	public void g() {
		i bar = i.a(this);
		// 颜色设为白色后初始化
		int color = b.f.e.a_2.a(bar.a, com.story.bbsqgs.R.color.white);
		bar.l_2.a = color;
		bar.b(true);
		bar.a(true);
		bar.c();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
				   Bundle savedInstanceState) {
		// The fragment's whole view comes from xUtils injection of its layout.
		return x.view().inject(this, inflater, container);
	}

	/**
	 * A delay of 0 sends at once; otherwise the message waits delay milliseconds. Exceptions are
	 * printed and ignored.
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

	/**
	 * Subclasses override this to handle messages from sendDelayed.
	 */
	public void onMessage(Message msg) {
	}

	public void openActivity(Class cls) {
		this.openActivity(cls, null);
	}

	public void openActivity(Class cls, Bundle bundle) {
		// Any failure building or starting the Intent is printed and ignored, so the caller never
		// sees an exception.
		try {
			Intent it = new Intent(this.s(), cls);
			if (bundle != null) {
				it.putExtras(bundle);
			}
			this.a(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openActivityForResult(Class cls, Bundle bundle, int requestCode) {
		try {
			Intent it = new Intent(this.s(), cls);
			if (bundle != null) {
				it.putExtras(bundle);
			}
			this.a(it, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class FragmentHandler extends Handler {
		public final WeakReference<BaseFragment> activityRef;

		public FragmentHandler(BaseFragment activity) {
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
