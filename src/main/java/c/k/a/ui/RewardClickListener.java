/*
 * Handles the reward button: it hides the reward view, resets and restarts the progress display,
 * then asks the listener to add gold coins and shows the returned amount in a short toast.
 */
package c.k.a.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import com.h5game.sdk.ui.GameActivity;
import ad.events.AdConfig;

public class RewardClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public RewardClickListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * The reward view is hidden and the progress display restarts from 0% before coins are
     * granted.
     */
    @Override
    public void onClick(View v) {
        activity.rewardView.setVisibility(View.GONE);
        activity.progressText.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(0.0);
        activity.progressText.setText("0%");
        activity.startProgress();
        // Uses the activity's own adListener, not AdConfig's; when it is null the progress still
        // restarts but no coins are added and no toast appears.
        if (activity.adListener!=null){
            AdConfig.AdListener listener = activity.adListener;
            // addGoldCoin returns a long, which %d formats into the message.
            ToastUtils.showShort(String.format("奖励%d金币",listener.addGoldCoin()));
        }
    }
}
