/*
 * Runs the lottery page: the last draw's numbers, a countdown to the next draw, a banner and the
 * user's records. initData sets up the list and posts message 0, and onMessage answers it by
 * posting the home request. applyData takes a HomeData, fills the views, sets nowTime and
 * nowTimeDesc, and starts showTime. From then on showTime posts message 1 every second, and each
 * message 1 takes one second off nowTime and calls showTime again, until the count reaches zero.
 */
package com.xybox.gamebx.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.adapter.LotteryRecordAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.model.AnswerOption;
import app.model.HomeData;
import app.reward.GroupListService;
import app.reward.ModelCallback;
import app.ui.listener.LotteryCloseClickListener;
import app.ui.listener.LotteryDataCallback;
import app.ui.listener.LotteryItemClickListener;
import app.ui.listener.LotteryMoreClickListener;
import app.ui.listener.LotteryRecordClickListener;

/**
 * 开奖页：上期号码、下期倒计时、我的号码
 */
@ContentView(R.layout.activity_lottery)
public class LotteryActivity extends BaseActivity {
    @ViewInject(R.id.closeIv)
    public View closeView;
    @ViewInject(R.id.recordTv)
    public View recordView;
    @ViewInject(R.id.moreTv)
    public View moreButton;
    @ViewInject(R.id.lastTitleTv)
    public TextView lastTitleView;
    @ViewInject(R.id.lastNumberTv)
    public TextView lastNumberView;
    @ViewInject(R.id.nowTimeTv)
    public TextView nowTimeView;
    @ViewInject(R.id.bannerLl)
    public LinearLayout bannerLayout;
    @ViewInject(R.id.bannerIv)
    public ImageView bannerIcon;
    @ViewInject(R.id.bannerTv)
    public TextView bannerTitle;
    @ViewInject(R.id.lotteryRv)
    public RecyclerView lotteryRv;
    public LotteryRecordAdapter adapter;
    /**
     * Seconds left before the next draw. Message 1 counts it down and showTime displays it as
     * hh:mm:ss.
     */
    public long nowTime;
    /**
     * Label written in front of the countdown digits.
     */
    public String nowTimeDesc;

    @Override
    public void initListeners() {
        closeView.setOnClickListener(new LotteryCloseClickListener(this));
        recordView.setOnClickListener(new LotteryRecordClickListener(this));
        moreButton.setOnClickListener(new LotteryMoreClickListener(this));
    }

    @Override
    public void initData() {
        adapter = new LotteryRecordAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new LotteryItemClickListener(this));
        lotteryRv.setLayoutManager(new LinearLayoutManager(this));
        lotteryRv.setAdapter(adapter);
        // Message 0 with no delay makes onMessage post the home request, instead of posting it
        // here.
        sendDelayed(0, 0);
    }

    /**
     * 0: load the page; 1: the countdown's one-second tick.
     */
    @Override
    public void onMessage(Message msg) {
        if (msg.what == 0) {
            GroupListService service = GroupListService.getInstance();
            x.http().post(service.buildRequestParams("page/lottery/home"), new ModelCallback(service, new LotteryDataCallback(this)));
        } else if (nowTime > 0) {
            nowTime--;
            showTime();
        }
    }

    public void showTime() {
        // Hours do not wrap at 24. For example, 90061 seconds shows as 25:01:01 (90061/3600 = 25,
        // 1501 % 60 = 1, 90061 % 60 = 1).
        nowTimeView.setText(String.format("%s %02d:%02d:%02d", nowTimeDesc, nowTime / 3600, nowTime / 60 % 60, nowTime % 60));
        // Pending ticks are removed first, so only one chain runs. Without this, a second
        // applyData call would make the countdown run twice as fast.
        handler.removeMessages(1);
        if (nowTime > 0) sendDelayed(1, 1000);
    }

    public static void applyData(LotteryActivity activity, HomeData data) {
        activity.lastTitleView.setText(data.getLastTitle());
        StringBuilder balls = new StringBuilder();
        if (data.getLastData() != null) {
            for (AnswerOption ball : data.getLastData()) {
                // A ball with color 1 is preceded by " | " instead of " ", which splits the row.
                // For example, 3 and 15 followed by a color-1 ball 7 give " 03 15 | 07", and the
                // trim drops the leading space.
                balls.append(ball.color == 1 ? " | " : " ").append(String.format("%02d", ball.number));
            }
        }
        activity.lastNumberView.setText(balls.toString().trim());
        activity.nowTime = data.getNowTime();
        activity.nowTimeDesc = data.getNowTimeDesc();
        activity.showTime();
        // Only the first entry of the user list feeds the banner. A null or empty list passes
        // null.
        GroupListService.getInstance().bindBanner(activity, data.getUserList() == null || data.getUserList().isEmpty() ? null : data.getUserList().get(0),
                activity.bannerLayout, activity.bannerIcon, activity.bannerTitle);
        // A null record list leaves the adapter's current rows unchanged.
        if (data.getUserRecords() != null) {
            activity.adapter.setNewData(GroupListService.getInstance().flattenGroups(data.getUserRecords()));
        }
        // The more button appears only after the page data has been applied.
        activity.moreButton.setVisibility(View.VISIBLE);
    }

    public static void openPage(LotteryActivity activity, Class cls) {
        activity.openActivity(cls);
    }
}
