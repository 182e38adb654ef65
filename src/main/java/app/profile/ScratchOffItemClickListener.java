/*
 * Handles taps on scratch-card rows. It ignores a tap when DeviceUtil.isFastClick returns false,
 * ignores rows of type -1, shows a coming-soon dialog for type 5, and otherwise opens
 * ScratchOffActivity with the tapped ActivityInfo serialized to JSON.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.ScratchOffActivity;

import java.util.List;

import app.model.ActivityInfo;
import app.util.DeviceUtil;
import common.dev.android.utils.JsonUtils;

/**
 * 刮刮乐列表点击事件
 */
public class ScratchOffItemClickListener implements OnItemClickListener {

    public final ScratchOffFragment fragment;

    public ScratchOffItemClickListener(ScratchOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        List<ActivityInfo> infoList = (List<ActivityInfo>) adapter.getData();
        ActivityInfo info = infoList.get(position);
        int type = info.getType();
        if (type == -1) {
            // 禁止点击
            return;
        } else if (type == 5) {
            // 敬请期待
            Context context = fragment.getContext();
            // The message, button label and flags match the header card's dialog, so both paths
            // show the same coming-soon dialog.
            Intent dialog = CoinDialogActivity.newIntent(context, "努力研发中，敬请期待", null, "我知道了", false, true, 1604, null, null);
            fragment.startActivity(dialog, null);
            return;
        }

        Context context = fragment.getContext();
        // The whole ActivityInfo travels as a JSON string, so any field the activity reads must
        // survive JsonUtils serialization.
        String json = JsonUtils.toJson(info);
        Intent intent = ScratchOffActivity.newIntent(context, json);
        fragment.startActivity(intent, null);
    }
}
