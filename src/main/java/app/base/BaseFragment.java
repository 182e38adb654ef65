/*
 * Base fragment built on the immersion-bar library: it paints the status bar white with dark
 * icons, builds its view through xUtils injection, and maps lifecycle and hide/show changes onto
 * onPageResume and onPagePause. onResume and onPause fire the page callbacks only while the
 * fragment is not hidden, and onHiddenChanged fires them on every visibility flip, so fragments
 * switched by show/hide get the same pairing as resumed ones. Messaging and activity launching
 * mirror BaseActivity, with a weakly referencing handler cleared in onDestroy.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import java.lang.ref.WeakReference;

import org.xutils.x;

public class BaseFragment extends SimpleImmersionFragment {

	public final Handler handler = new BaseFragment.FragmentHandler(this);

	/**
	 * Delegates to setupStatusBar so subclasses can restyle the bar by overriding one method.
	 */
	@Override
	public void initImmersionBar() {
		setupStatusBar();
	}

	public void setupStatusBar() {
		ImmersionBar bar = ImmersionBar.with(this);
		// 颜色设为白色后初始化
		int color = ContextCompat.getColor(getActivity(), com.story.bbsqgs.R.color.white);
		// The colour is written into the bar params directly, and init() below is what applies
		// them.
		bar.getBarParams().statusBarColor = color;
		bar.statusBarDarkFont(true);
		bar.fitsSystemWindows(true);
		bar.init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				   Bundle savedInstanceState) {
		return x.view().inject(this, inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initViews();
	}

	public void initView() {
	}

	public void initViews() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment gets no page callback, so a hidden tab is not treated as shown when
		// the host resumes.
		if (!isHidden()) {
			onPageResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isHidden()) {
			onPagePause();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onPagePause();
		} else {
			onPageResume();
		}
	}

	public void onPageResume() {
	}

	public void onPagePause() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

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

	public void openActivity(Class cls, Bundle bundle) {
		try {
			// getContext() is null once the fragment is detached; the Intent constructor then
			// throws and the catch only prints it.
			Intent it = new Intent(this.getContext(), cls);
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
			Intent it = new Intent(this.getContext(), cls);
			if (bundle != null) {
				it.putExtras(bundle);
			}
			this.startActivityForResult(it, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class FragmentHandler extends Handler {
		public final WeakReference<BaseFragment> fragmentRef;

		public FragmentHandler(BaseFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef.get() == null) {
				return;
			}
			fragmentRef.get().onMessage(msg);
		}
	}
}
