/*
 * Item-click handler for MfzActivity's list that only runs the DeviceUtil.isFastClick check and
 * does nothing either way. The activity passed in is not kept.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.MfzActivity;

import app.util.DeviceUtil;

public class MfzItemClickListener implements OnItemClickListener {

	public MfzItemClickListener(MfzActivity activity) {
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		if (!DeviceUtil.isFastClick()) {
			return;
		}

	}

}
