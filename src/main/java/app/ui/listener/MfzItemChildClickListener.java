/*
 * Handles taps on a child view of an item in MfzActivity's goods list. After a click-rate check
 * and a daily play limit, it asks the activity to exchange the tapped goods by id.
 */
package app.ui.listener;

import android.view.View;

import com.lib.common.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.xybox.gamebx.ui.activity.MfzActivity;

import app.model.ShopGoods;
import app.util.DeviceUtil;

public class MfzItemChildClickListener implements OnItemChildClickListener {

	public final MfzActivity activity;

	public MfzItemChildClickListener(MfzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The tap proceeds only when DeviceUtil.isFastClick returns true; a false result drops it.
		if (!DeviceUtil.isFastClick()) {
			return;
		}

		// A playCount at or above maxPlayCount, for example 5 of 5, blocks the exchange with a
		// toast.
		if (activity.playCount >= activity.maxPlayCount) {
			ToastUtil.show("今天看的太多了！明天再来吧！");
			return;
		}

		// The adapter data must hold a ShopGoods at this position, or the cast throws.
		ShopGoods goods = (ShopGoods) adapter.getData().get(position);

		activity.exchangeGoods(goods.getId());
	}
}
