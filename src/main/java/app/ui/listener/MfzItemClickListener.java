package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xybox.gamebx.ui.activity.MfzActivity;

import app.util.DeviceUtil;

public class MfzItemClickListener implements BaseQuickAdapter.OnItemClickListener {

	public MfzItemClickListener(MfzActivity activity) {
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		if (!DeviceUtil.isFastClick()) {
			return;
		}

	}

}
