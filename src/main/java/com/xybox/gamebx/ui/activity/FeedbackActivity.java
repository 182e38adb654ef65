/*
 * Sends typed feedback to page/setFeedback. The text is trimmed, and empty text only shows a
 * toast. The request goes through RewardRequestHandler with RewardManager's common params. The
 * server's message is toasted either way, and the page closes only on success.
 */
package com.xybox.gamebx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lib.common.util.ToastUtil;
import com.story.bbsqgs.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.BaseActivity;
import app.reward.MessageCallback;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.util.DeviceUtil;
import listener.ResultCallback;

/**
 * 意见反馈：提交到 page/setFeedback，空内容不提交
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
    @ViewInject(R.id.contentEt)
    public EditText contentView;

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Event(R.id.submitTv)
    private void onSubmitClick(View v) {
        // Submission continues only when DeviceUtil.isFastClick returns true; otherwise the tap is
        // dropped.
        if (!DeviceUtil.isFastClick()) return;
        String content = contentView.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.showResource(R.string.str_feedback_empty, Toast.LENGTH_SHORT);
            return;
        }
        RequestParams params = RewardManager.getInstance().buildRequestParams("page/setFeedback");
        // The trimmed text is added as a body parameter on the params built for the endpoint.
        params.addBodyParameter("content", content);
        RewardRequestHandler.getInstance().handleRequest(params, new MessageCallback(RewardManager.getInstance(), new ResultCallback() {
            @Override
            public void onSuccess(Object msg) {
                // msg + "" turns a null message into the text "null" instead of throwing.
                ToastUtil.show(msg + "");
                finish();
            }

            @Override
            public void onError(Object msg) {
                ToastUtil.show(msg + "");
            }
        }));
    }
}
