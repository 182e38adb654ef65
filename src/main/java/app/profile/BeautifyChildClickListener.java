/*
 * Handles taps on the enable button of a skin row in the beautify list. Any live overlay is torn
 * down first. The tapped GameEntry is then recorded as the fragment's selectedSkin and, depending
 * on its state, is switched off, enabled at once, or sent through a dialog toward a reward video
 * or a daily task. The dialog callbacks start RewardVideoActivity with request code 1003 or 1004,
 * and BeautifyFragment.onActivityResult handles those results. Shared state lives on the fragment
 * (overlay, selectedSkin) and in singletons such as RewardManager and SPUtils.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.popup.PopupController;
import app.model.GameEntry;
import app.reward.AdManager;
import app.reward.EventTracker;
import app.reward.RewardManager;
import app.screen.capture.FloatViewHolder;
import app.util.Constants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import listener.BoolCallback;

public class BeautifyChildClickListener implements OnItemChildClickListener {
    /**
     * The owning fragment; this listener reads and replaces its overlay and selectedSkin fields.
     */
    public final BeautifyFragment beautifyFragment;

    public BeautifyChildClickListener(BeautifyFragment beautifyFragment) {
        this.beautifyFragment = beautifyFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only the enable button reacts; taps on any other child view of the row are ignored.
        if (view.getId() != R.id.btn_enable) {
            return;
        }
        // tear down the overlay that is currently shown
        if (beautifyFragment.overlay != null) {
            // The unbind uses the overlay's own context and connection, so it must run before
            // destroy() and before the field is cleared.
            beautifyFragment.overlay.context.unbindService(beautifyFragment.overlay.connection);
            PopupController popupController;
            // The popup controller comes from a shared singleton holder, so it is dismissed only
            // when it exists and reports itself as showing.
            if ((popupController = FloatViewHolder.getInstance().controller) != null && popupController.showing) {
                popupController.dismiss();
            }
            FrameLayout frameLayout;
            if ((frameLayout = beautifyFragment.overlay.container) != null) {
                frameLayout.removeAllViews();
            }
            beautifyFragment.overlay.destroy();
            // Clearing the field stops enableBeautify from unbinding and destroying this overlay a
            // second time.
            beautifyFragment.overlay = null;
        }

        // Stored on the fragment before any branch, so enableBeautify and the dialog callbacks all
        // act on this entry.
        final GameEntry skinInfo = (GameEntry)baseQuickAdapter.getData().get(position);
        beautifyFragment.selectedSkin = skinInfo;
        // A tap on an enabled entry only flips it off and redraws; its overlay was already removed
        // above.
        if (skinInfo.isEnable()) {
            skinInfo.setIsEnable(false);
            baseQuickAdapter.notifyDataSetChanged();
            return;
        }
        // With a video count of zero there is no unlock step, so the overlay is enabled straight
        // away.
        if (skinInfo.getVideoCount() == 0) {
            beautifyFragment.enableBeautify();
            return;
        }
        if (!skinInfo.isUnlock()) {
            // A locked entry gets a dialog, and only a true result from its callback goes on
            // toward a reward video.
            beautifyFragment.startActivity(CoinDialogActivity.newCountIntent(beautifyFragment.getContext(), "解锁此功能需要观看视频", "解锁", 6, true, 1007, new BoolCallback(){
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // If no reward video is loaded, a toast is shown and event 2001 is tracked
                        // instead of launching.
                        if (!AdManager.getInstance().isRewardVideoReady()) {
                            ToastUtils.showShort("请稍后再试！");
                            EventTracker.getInstance().trackShow(beautifyFragment.getContext(), 2001);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("skin_id", skinInfo.getId());
                        bundle.putString("skin_name", skinInfo.getTitle());
                        bundle.putInt(Constants.EXTRA_FROM, 2000);
                        // The entry's own video count is passed as play_count, while the other
                        // route below fixes it at 20.
                        bundle.putInt("play_count", skinInfo.getVideoCount());
                        // The result comes back under request code 1003, where the fragment stores
                        // unlock_<id> and marks the matching entries unlocked.
                        BeautifyFragment.launchActivityForResult(beautifyFragment, RewardVideoActivity.class, bundle, 1003);
                    }
                }
            }));
        } else {
            // An unlocked entry still needs RewardManager.busy to be true and the is_app_installed
            // preference to be set; each unmet condition shows its own dialog and returns.
            if (!RewardManager.getInstance().busy) {
                beautifyFragment.startActivity(CoinDialogActivity.newCountIntent(beautifyFragment.getContext(), "马上就能开启此功能了！！！\r\n请完成一项每日任务。", "去完成", 6, true, 1007, new BoolCallback(){
                    @Override
                    public void onResult(boolean result) {
                        if (!result) {
                            return;
                        }
                        // The static flag on WinCashFragment is set before the host is asked to
                        // switch to position 3.
                        WinCashFragment.scrollToEnd = true;
                        BeautifyFragment.notifyHost(beautifyFragment, 3);
                    }
                }));
                return;
            }
            // A missing key reads as false, so this dialog keeps appearing until something stores
            // true under is_app_installed.
            if (!SPUtils.getInstance().getBoolean("is_app_installed", false)) {
                beautifyFragment.startActivity(CoinDialogActivity.newCountIntent(beautifyFragment.getContext(), "距开启此功能还差最后一步！！！\r\n安装视频中的App并使用3分钟", "开启", 6, true, 1007, new BoolCallback(){
                    @Override
                    public void onResult(boolean result) {
                        if (!result) {
                            return;
                        }
                        if (!AdManager.getInstance().isRewardVideoReady()) {
                            ToastUtils.showShort("请稍后再试！");
                            EventTracker.getInstance().trackShow(beautifyFragment.getContext(), 2101);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // Reads selectedSkin rather than the captured entry; the two differ only
                        // if another tap changes selectedSkin before the dialog answers.
                        bundle.putInt("skin_id", beautifyFragment.selectedSkin.getId());
                        bundle.putString("skin_name", beautifyFragment.selectedSkin.getTitle());
                        bundle.putInt(Constants.EXTRA_FROM, 2100);
                        bundle.putInt("play_count", 20);
                        // Request code 1004 makes the fragment show a notice only; no unlock flag
                        // is stored for it.
                        beautifyFragment.openActivityForResult(RewardVideoActivity.class, bundle, 1004);
                    }
                }));
                return;
            }
            // With every condition met, enableBeautify takes over the permission checks and builds
            // the overlay.
            beautifyFragment.enableBeautify();
        }
    }
}
