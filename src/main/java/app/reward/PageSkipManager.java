/*
 * Singleton that asks the server to skip a question and shows the reply in CoinDialogActivity. It
 * also opens the answer-result dialog for right and wrong answers. skipToPage sends the question
 * id through RewardRequestHandler with a MessageCallback that drives a local ResultCallback. In
 * every dialog, whether an ad shows comes from the loaded config flags, and it defaults to shown
 * when no config exists.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

import org.xutils.http.RequestParams;

import common.dev.android.utils.check.AppUtils;
import app.reward.server.RewardRequestHandler;
import listener.BoolCallback;
import listener.ResultCallback;
import app.model.UserConfig;
import app.util.Constants;

public class PageSkipManager extends CashBase {

    public int skipType = 2;
    /**
     * Set to true after a successful skip reply; nothing in this class sets it back to false.
     */
    public boolean dialogShown = false;

    public static PageSkipManager instance;

    public static PageSkipManager getInstance() {
        if (instance == null) {
            synchronized (PageSkipManager.class) {
                if (instance == null) {
                    instance = new PageSkipManager();
                }
            }
        }
        return instance;
    }

    public int getSkipType() {
        return skipType;
    }

    public void skipToPage(final Activity activity, final String questionId) {
        // An empty id sends no request and opens no dialog.
        if (AppUtils.isEmpty(questionId)) {
            return;
        }
        PageSkipManager manager = getInstance();
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                // This is set before the message check, so even a success with an empty message
                // marks the dialog as shown.
                PageSkipManager.getInstance().dialogShown = true;
                if (!AppUtils.isEmpty(obj)) {
                    // A dialog opens only for a non-empty server message. The success and error
                    // dialogs differ in which ad flag they read and in the numeric argument
                    // passed.
                    activity.startActivity(CoinDialogActivity.newIntent(activity, obj + "", null, activity.getResources().getString(R.string.str_i_know),  false, ConfigManager.getInstance().isShowRewardVideoSuccessAd(), 30 , null, null));
                }
            }

            @Override
            public void onError(Object obj) {
                if (!AppUtils.isEmpty(obj)) {
                    activity.startActivity(CoinDialogActivity.newIntent(activity, obj + "", null, activity.getResources().getString(R.string.str_i_know),  false, ConfigManager.getInstance().isShowRewardVideoErrorAd(), 29, null, null));
                }
            }
        };
        RequestParams params = manager.buildRequestParams("page/idiom/skip");
        params.addBodyParameter(Constants.KEY_QUESTION_ID, questionId);
        RewardRequestHandler.getInstance().handleRequest(params, new MessageCallback(manager, callback));
    }

    /**
     * A wrong answer replaces the given msg with the fixed answer-error string. Both branches pass
     * the button text and the callback through, and differ in the boolean before needShowAd and in
     * which config flag decides the ad.
     */
    public void showCoinDialog(Context context, boolean answer_right, String msg, String bt, BoolCallback callback) {
        boolean needShowAd;
        Intent intent;
        if (!answer_right) {
            msg = context.getString(R.string.str_answer_err_next);
            UserConfig userConfig = ConfigManager.getInstance().config;
            needShowAd = userConfig == null ? true : userConfig.isShowIdiomErrorAd();
            intent = CoinDialogActivity.newIntent(context, msg, null, bt, false, needShowAd, 1404, callback, null);
        } else {
            UserConfig userConfig = ConfigManager.getInstance().config;
            needShowAd = userConfig == null ? true : userConfig.isShowIdiomSuccessAd();
            intent = CoinDialogActivity.newIntent(context, msg, null, bt, true, needShowAd, 1404, callback, null);
        }
        context.startActivity(intent);
    }
}
