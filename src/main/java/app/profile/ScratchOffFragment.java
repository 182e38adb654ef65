/*
 * Loads the scratch-card list from the page/home/dgg endpoint through RewardRequestHandler and
 * shows it below a header card built in initView. A load runs on every onResume and on
 * pull-to-refresh. The success callback sets the rows, then calls bindLottery, which reads
 * RewardManager.rewardTime rather than the list it was given. When that state is nonzero,
 * countDown writes the countdown fields and posts message 1 one second later through the
 * base-class handler. onMessage then calls countDown again, repeating once per second until
 * remainingSeconds falls below zero.
 */
package app.profile;

import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lihang.ShadowLayout;
import com.story.bbsqgs.R;
import com.umeng.analytics.MobclickAgent;
import com.xybox.gamebx.ui.adapter.ScratchOffAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.reward.server.RewardRequestHandler;
import app.base.BaseFragment;
import listener.ResultCallback;
import app.model.ActivityInfo;
import app.reward.RewardManager;
import app.reward.TimeListCallback;
import com.lib.common.util.ToastUtil;
import common.dev.android.utils.check.AppUtils;
import app.util.device.ImageLoader;

/**
 * Single-page lottery list with a header card. The list comes from RewardManager, and the header
 * either shows a start button or runs a minute:second countdown.
 */
@ContentView(R.layout.fragment_scratch_off)
public class ScratchOffFragment extends BaseFragment {

    @ViewInject(R.id.scratchOffSrl)
    public SwipeRefreshLayout scratchOffRefreshLayout;
    @ViewInject(R.id.scratchOffRv)
    public RecyclerView scratchOffRecyclerView;
    public ScratchOffAdapter scratchOffAdapter;

    /**
     * Header views found in initView. bindLottery and countDown write to them.
     */
    public TextView prizeTitleView;
    public LinearLayout timeDescLayout;
    public TextView timeDescView;
    public TextView countdownMinuteView;
    public TextView countdownSecondView;
    public TextView lotteryDescView;
    public ShadowLayout startLayout;
    public TextView startView;
    public ImageView timeImageView;

    /**
     * Seconds left on the header countdown. bindLottery seeds it from getNowtime, and each tick
     * shows it, then decrements it. A negative value stops the ticking.
     */
    public int remainingSeconds = 0;

    public ScratchOffFragment() {
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scratchOffRecyclerView.setLayoutManager(layoutManager);
        scratchOffAdapter = new ScratchOffAdapter(new ArrayList<>());
        // Load-more is never enabled here, because the whole list arrives in one response and
        // setList replaces it.
        scratchOffAdapter.getLoadMoreModule().setEnableLoadMore(false);
        scratchOffAdapter.setOnItemClickListener(new ScratchOffItemClickListener(this));
        scratchOffRecyclerView.setAdapter(scratchOffAdapter);
        scratchOffRefreshLayout.setOnRefreshListener(new ScratchOffRefreshListener(this));

        // 引入头布局
        ViewGroup parent = (ViewGroup) scratchOffRecyclerView.getParent();
        // Inflating against the RecyclerView's parent without attaching gives the header proper
        // layout params. The adapter then adds it as a header row.
        View headerView = getLayoutInflater().inflate(R.layout.head_scratch_off_view, parent, false);
        RelativeLayout lotteryRl = headerView.findViewById(R.id.lotteryRl);
        // Tapping the header card always opens the coming-soon dialog, whatever state the header
        // shows.
        lotteryRl.setOnClickListener(new ScratchOffLotteryClickListener(this));
        prizeTitleView = headerView.findViewById(R.id.lotteryTitleTv);
        timeDescLayout = headerView.findViewById(R.id.lotteryTimeDesLl);
        timeDescView = headerView.findViewById(R.id.lotteryTimeDesTv);
        countdownMinuteView = headerView.findViewById(R.id.lotteryTimeMinuteTv);
        countdownSecondView = headerView.findViewById(R.id.lotteryTimeSecondTv);
        lotteryDescView = headerView.findViewById(R.id.lotteryDesTv);
        startLayout = headerView.findViewById(R.id.lotteryStartSl);
        startView = headerView.findViewById(R.id.lotteryStartTv);
        timeImageView = headerView.findViewById(R.id.lotteryTimeIv);
        scratchOffAdapter.addHeaderView(headerView);

        // Only the spinner is started here, since setRefreshing does not fire the listener. The
        // first fetch comes from onResume calling loadLotteryData.
        scratchOffRefreshLayout.setRefreshing(true);
    }

    /**
     * 刷新数据
     */
    public static void requestRefresh(ScratchOffFragment fragment) {
        // Lets ScratchOffRefreshListener reach loadLotteryData through a static call.
        fragment.loadLotteryData();
    }

    /**
     * 拉取刮刮乐数据
     */
    public final void loadLotteryData() {
        RewardManager manager = RewardManager.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                scratchOffRefreshLayout.setRefreshing(false);
                // The response is cast unchecked to a list of ActivityInfo. setList then replaces
                // every row.
                List<ActivityInfo> infoList = (List<ActivityInfo>) response;
                scratchOffAdapter.setList(infoList);
                // The header is bound after the rows are set. If RewardManager.rewardTime is
                // null, the header keeps its previous content.
                bindLottery();
            }

            @Override
            public void onError(Object error) {
                // The spinner is stopped, and the error's string form is toasted unless AppUtils
                // reports it empty. The try block keeps any exception here inside the callback.
                try {
                    scratchOffRefreshLayout.setRefreshing(false);
                    if (!AppUtils.isEmpty(error)) {
                        ToastUtil.show("" + error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // A relative path handed to buildRequestParams. TimeListCallback wraps the callback
        // together with manager before the result reaches it.
        String url = "page/home/dgg";
        RequestParams requestParams = manager.buildRequestParams(url);
        RewardRequestHandler requestHandler = RewardRequestHandler.getInstance();
        TimeListCallback listCallback = new TimeListCallback(manager, callback);
        // The spinner stays on until one of the callbacks above turns it off.
        requestHandler.handleRequest(requestParams, listCallback);
    }

    public final void bindLottery() {
        RewardManager manager = RewardManager.getInstance();
        // The header is driven by RewardManager state, separate from the row list passed to the
        // success callback.
        ActivityInfo rewardTime = manager.rewardTime;
        if (rewardTime == null) {
            return;
        }

        // 活动头部
        ImageLoader.loadImageIntoView(timeImageView, rewardTime.getIcon(),
                R.mipmap.img_lottery_time, getContext());
        prizeTitleView.setText(rewardTime.getTitle());

        // State 0 shows the description and start button. Any other state hides them and shows the
        // countdown row instead.
        if (rewardTime.getState() == 0) {
            timeDescLayout.setVisibility(View.GONE);
            lotteryDescView.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.VISIBLE);
            lotteryDescView.setText(rewardTime.getDescribe());
            startView.setText(rewardTime.getButton());
        } else {
            timeDescLayout.setVisibility(View.VISIBLE);
            lotteryDescView.setVisibility(View.GONE);
            startLayout.setVisibility(View.GONE);
            timeDescView.setText(rewardTime.getDescribe());
            // 倒计时
            remainingSeconds = rewardTime.getNowtime();
            // Each bind restarts the countdown from the fresh getNowtime value. countDown removes
            // any pending message 1 before posting, so a rebind does not start a second ticker.
            countDown();
        }
    }

    /**
     * 倒计时
     */
    public final void countDown() {
        try {
            // Once remainingSeconds is below zero no message is posted, so the loop ends. The last
            // value shown is 00:00, because zero is displayed before it is decremented to -1.
            if (remainingSeconds < 0) {
                return;
            }
            // Minutes are taken modulo 60, so whole hours are dropped. Example: 3725 seconds gives
            // 3725/60 = 62, and 62 % 60 = 2, shown as 02; the seconds are 3725 % 60 = 5, shown as
            // 05.
            int minutes = (remainingSeconds / 60) % (60);
            // Values below 10 get a leading zero by string concatenation. The ternary yields
            // either an int or a String, and String.valueOf formats both.
            String minute = String.valueOf(minutes >= 10 ? minutes : "0" + minutes);
            countdownMinuteView.setText(minute);

            int seconds = remainingSeconds % 60;
            String second = String.valueOf(seconds >= 10 ? seconds : "0" + seconds);
            countdownSecondView.setText(second);
            // The decrement follows the display, so each tick shows the value before it counts
            // down.
            remainingSeconds--;
            // Removing pending message 1 before posting keeps at most one tick queued, even when
            // countDown is entered from bindLottery while a tick is already waiting.
            handler.removeMessages(1);
            sendDelayed(1, DateUtils.SECOND_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Only message 1 drives the countdown. Other messages do nothing here.
        if (msg.what == 1) {
            countDown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ScratchOffFragment");
        // The list and header reload on every resume, so each return to this page fetches them
        // again.
        loadLotteryData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ScratchOffFragment");
    }
}
