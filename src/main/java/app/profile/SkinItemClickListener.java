/*
 * Handles a tap on a whole skin row. For a locked entry it shows the unlock dialog; if the dialog
 * answers true and a reward video is ready, it launches RewardVideoActivity with request code 1003
 * so BeautifyFragment can store the unlock. Tapping an unlocked row does nothing here.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import app.model.GameEntry;
import app.reward.AdManager;
import app.reward.EventTracker;
import app.util.Constants;
import app.util.DeviceUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.blankj.utilcode.util.ToastUtils;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import listener.BoolCallback;

public class SkinItemClickListener implements OnItemClickListener {
    public final BeautifyFragment beautifyFragment;

    public SkinItemClickListener(BeautifyFragment beautifyFragment) {
        this.beautifyFragment = beautifyFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        // Unlike the enable-button path, a row tap does not change the fragment's selectedSkin.
        final GameEntry skinInfo = (GameEntry)baseQuickAdapter.getData().get(position);
        if (!skinInfo.isUnlock()) {
            beautifyFragment.startActivity(CoinDialogActivity.newCountIntent(beautifyFragment.getContext(), "解锁此功能需要观看视频", "解锁", 6, true, 1007, new BoolCallback(){
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        if (!AdManager.getInstance().isRewardVideoReady()) {
                            ToastUtils.showShort("请稍后再试！");
                            // Without a loaded reward video, a toast is shown and event 2001 is
                            // tracked, as in the enable-button path.
                            EventTracker.getInstance().trackShow(beautifyFragment.getContext(), 2001);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("skin_id", skinInfo.getId());
                        bundle.putString("skin_name", skinInfo.getTitle());
                        bundle.putInt(Constants.EXTRA_FROM, 2000);
                        // play_count is fixed at 5 here, while the enable-button path sends the
                        // entry's own video count under the same request code.
                        bundle.putInt("play_count", 5);
                        BeautifyFragment.launchUnlockVideo(beautifyFragment, RewardVideoActivity.class, bundle, 1003);
                    }
                }
            }));
        }
    }
}
