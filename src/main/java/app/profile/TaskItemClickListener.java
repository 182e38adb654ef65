/*
 * Routes a tap on a WinCashFragment task row by the task's type. For types 0, 1, 2 and 4, a state
 * of 2 claims the reward through startTaskReward with that type's pair of request codes and then
 * refreshes; any other state opens the page for doing the task. Type 3 always opens the luck draw.
 * Type 4 in an unclaimed state launches reward videos for the plays still owed.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.AnswerActivity;
import com.xybox.gamebx.ui.activity.LuckDrawActivity;
import com.xybox.gamebx.ui.activity.PicAnswerActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;

import app.model.TaskItem;
import app.reward.AdManager;
import app.reward.ConfigManager;
import app.reward.EventTracker;
import app.util.Constants;
import app.util.DeviceUtil;

public class TaskItemClickListener implements OnItemClickListener {
    public final WinCashFragment taskFragment;

    public TaskItemClickListener(WinCashFragment winCashFragment) {
        this.taskFragment = winCashFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        TaskItem taskItem = (TaskItem) baseQuickAdapter.getData().get(position);
        // Only rows whose item type is 2 react; every other row is ignored.
        if (2 != taskItem.getItemType()) {
            return;
        }
        // The same type is sent as a string as the reward type when claiming.
        int type = taskItem.getType();
        if (type == 0) {
            // Request codes step by two per type: 1200/1201 for type 0, 1202/1203 for 1, 1204/1205
            // for 2 and 1206/1207 for 4.
            if (taskItem.getState() == 2) {
                WinCashFragment.startTaskReward(this.taskFragment, String.valueOf(type), ConfigManager.getInstance().isShowTimeRewardCoinAd(), 1200, 1201);
                this.taskFragment.requestRefresh();
                return;
            }
            // When the task is not claimable, the host activity is asked to switch to position 1.
            WinCashFragment.notifyHost(this.taskFragment, 1);
        } else if (type == 1) {
            if (taskItem.getState() == 2) {
                WinCashFragment.startTaskReward(this.taskFragment, String.valueOf(type), ConfigManager.getInstance().isShowTimeRewardCoinAd(), 1202, 1203);
                this.taskFragment.requestRefresh();
                return;
            }
            WinCashFragment.openPage(this.taskFragment, AnswerActivity.class);
        } else if (type == 2) {
            if (taskItem.getState() == 2) {
                WinCashFragment.startTaskReward(this.taskFragment, String.valueOf(type), ConfigManager.getInstance().isShowTimeRewardCoinAd(), 1204, 1205);
                this.taskFragment.requestRefresh();
                return;
            }
            WinCashFragment.launchActivity(this.taskFragment, PicAnswerActivity.class);
        } else if (type == 3) {
            // Type 3 has no state check and opens the luck draw whatever its state.
            WinCashFragment.startPage(this.taskFragment, LuckDrawActivity.class);
        } else if (type == 4) {
            if (taskItem.getState() == 2) {
                WinCashFragment.startTaskReward(this.taskFragment, String.valueOf(type), ConfigManager.getInstance().isShowTimeRewardCoinAd(), 1206, 1207);
                this.taskFragment.requestRefresh();
            } else if (!AdManager.getInstance().isRewardVideoReady()) {
                ToastUtils.showShort("请稍后再试！");
                EventTracker.getInstance().trackShow(this.taskFragment.getContext(), 1901);
            } else {
                // Plays still owed: a total of 10 with progress 4 gives a play_count of 6.
                int total = taskItem.getTotal() - taskItem.getProgress();
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.EXTRA_FROM, 1900);
                bundle.putInt("play_count", total);
                // Launched without a request code, so no result comes back here; the row changes
                // only on a later refresh.
                WinCashFragment.launchActivityWithBundle(this.taskFragment, RewardVideoActivity.class, bundle);
            }
        }
    }
}
