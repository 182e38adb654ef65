/*
 * Withdraws the amount passed in the Intent. initData reads "money", which is 0 when absent, and
 * shows it. The withdraw button posts that amount to page/member/receive through
 * RewardRequestHandler and writes the server's success or error message into resultView.
 */
package com.xybox.gamebx.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.story.bbsqgs.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.BaseActivity;
import app.reward.CashCallback;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.util.DeviceUtil;
import listener.ResultCallback;

/**
 * 提现：金额来自 Bundle 的 "money"，提交到 page/member/receive 并显示结果。
 */
@ContentView(R.layout.activity_new_user_cash)
public class NewUserCashActivity extends BaseActivity {
    @ViewInject(R.id.moneyTv)
    public TextView moneyView;
    @ViewInject(R.id.resultTv)
    public TextView resultView;
    public double money;

    @Override
    public void initData() {
        money = getIntent().getDoubleExtra("money", 0);
        // Plain double concatenation, so 1 shows as ¥1.0 and 0.3 as ¥0.3.
        moneyView.setText("¥" + money);
    }

    @Override
    public void initListeners() {
    }

    @Event(R.id.withdrawTv)
    private void onWithdrawClick(View v) {
        // Returns unless DeviceUtil.isFastClick() is true, so a tap it rejects sends no request.
        if (!DeviceUtil.isFastClick()) return;
        RewardManager manager = RewardManager.getInstance();
        RequestParams params = manager.buildRequestParams("page/member/receive");
        // The server reads "money" as a Double.
        params.addBodyParameter("money", money);
        RewardRequestHandler.getInstance().handleRequest(params, new CashCallback(manager, new ResultCallback() {
            @Override
            public void onSuccess(Object msg) {
                resultView.setText(msg + "");
            }

            @Override
            public void onError(Object msg) {
                // Success and error both end up in the same result text, so only the message tells
                // them apart.
                resultView.setText(msg + "");
            }
        }));
    }
}
