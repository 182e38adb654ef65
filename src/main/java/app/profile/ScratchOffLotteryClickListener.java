/*
 * Opens the coming-soon dialog through CoinDialogActivity when the scratch-off header card is
 * tapped. The same DeviceUtil.isFastClick gate as the row listener applies first. The message,
 * button text and flags match those used for type 5 rows.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xybox.gamebx.ui.activity.CoinDialogActivity;

import app.util.DeviceUtil;

/**
 * 刮刮乐点击处理
 */
public class ScratchOffLotteryClickListener implements View.OnClickListener {

    public final ScratchOffFragment fragment;

    public ScratchOffLotteryClickListener(ScratchOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }

        // 敬请期待
        Context context = fragment.getContext();
        String txt = "努力研发中，敬请期待";
        String button = "我知道了";
        boolean showDouble = false;
        Intent dialog = CoinDialogActivity.newIntent(context, txt, null, button, showDouble, true, 1604, null, null);
        fragment.startActivity(dialog, null);
    }
}
