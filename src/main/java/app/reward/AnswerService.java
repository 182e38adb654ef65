/*
 * Sends an image-skip request to the server and opens the result dialogs through
 * CoinDialogActivity, using one shared instance that getInstance creates on first use. skipImage
 * builds params for the skip path and passes them to RewardRequestHandler wrapped in a
 * SimpleResultCallback. On the reply it opens a success or error dialog and sets the public
 * answered flag. showAnswerDialog opens the answer result dialog directly. It picks the texts,
 * callbacks and ad flag from the isOK outcome and from the UserConfig that ConfigManager holds.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

import org.xutils.http.RequestParams;

import app.reward.server.RewardRequestHandler;
import listener.ActionCallback;
import listener.BoolCallback;
import listener.ResultCallback;
import app.model.UserConfig;
import app.util.Constants;
import common.dev.android.utils.check.AppUtils;

public class AnswerService extends CashBase {
    public static AnswerService instance;
    public static final String KEY_SKIP_PATH = Constants.KEY_SKIP_PATH;
    public static final String KEY_SKIP_PARAM = Constants.KEY_SKIP_PARAM;
    public static final String ANSWER_URL = "page/image/answer";

    public int mode = 2;
    public String text = "";
    public int limit = -1;
    /**
     * A successful skip reply sets this to true even when the reply carries no text, and nothing
     * in this class sets it back.
     */
    public boolean answered = false;

    public static AnswerService getInstance() {
        // The outer test avoids taking the lock once the instance exists. The inner test stops a
        // thread that waited on the lock from building a second instance.
        if(instance == null){
            synchronized (AnswerService.class){
                if(instance == null){
                    instance = new AnswerService();
                }
            }
        }
        return instance;
    }


    public void skipImage(final Activity hostActivity, String value) {
        // An empty value sends no request and calls no callback.
        if (!AppUtils.isEmpty(value)) {
            AnswerService service = AnswerService.getInstance();
            ResultCallback callback = new ResultCallback() {
                public void onSuccess(Object data) {
                    // The flag is set before the data check, so an empty success payload still
                    // marks the skip as answered but opens no dialog.
                    AnswerService.getInstance().answered = true;
                    if (!AppUtils.isEmpty(data)) {
                        // The success dialog uses request code 30, and its ad flag comes from
                        // isShowRewardVideoSuccessAd.
                        hostActivity.startActivity(
                                CoinDialogActivity.newIntent(hostActivity, data + "", null, hostActivity.getResources().getString(R.string.str_i_know), false, ConfigManager.getInstance().isShowRewardVideoSuccessAd(),
                                        30, null, null));
                    }
                }

                public void onError(Object error) {
                    // An empty error payload is dropped without a dialog, and answered keeps its
                    // value on errors.
                    if (!AppUtils.isEmpty(error)) {
                        // The error dialog uses request code 29, and its ad flag comes from
                        // isShowRewardVideoErrorAd.
                        hostActivity.startActivity(CoinDialogActivity.newIntent(hostActivity, error + "", null, hostActivity.getResources().getString(R.string.str_i_know), false, ConfigManager.getInstance().isShowRewardVideoErrorAd(),
                                29, null, null));
                    }
                }
            };
            RequestParams requestParams = service.buildRequestParams("page/image/skip");
            // The value is added as a body parameter under IMAGE_PARAM_KEY, on top of whatever
            // buildRequestParams put in for the skip path.
            requestParams.addBodyParameter(Constants.IMAGE_PARAM_KEY, value);
            RewardRequestHandler.getInstance().handleRequest(requestParams, new SimpleResultCallback(service, callback));
        }
    }

    public void showAnswerDialog(Context context, boolean isOK, String desc2, String desc3, final BoolCallback callback, final ActionCallback callback2) {
        Intent intent;
        // Both outcomes use request code 1504. They differ in the texts, the boolean flag and
        // which callbacks are passed.
        if (!isOK) {
            int requestCode = 1504;
            String btn = context.getString(R.string.str_answer_err_next);
            UserConfig config = ConfigManager.getInstance().config;
            // While no UserConfig is loaded, showImgErrorAd defaults to true.
            boolean showImgErrorAd = config == null ? true : config.isShowImgErrorAd();
            // On failure desc2 is not passed. The resource button text takes the first text slot,
            // the second slot is null, and only the BoolCallback goes along.
            intent = CoinDialogActivity.newIntent(
                    context,
                    btn, null,
                    desc3,
                    false,
                    showImgErrorAd,
                    requestCode,
                    callback, null
            );
        } else {
            int requestCode = 1504;
            String btn = "成语释义";
            UserConfig config = ConfigManager.getInstance().config;
            // This uses the same null-config default as the failure path, but reads the success
            // flag instead.
            boolean showImgSuccessAd = config == null ? true : config.isShowImgSuccessAd();
            // On success desc2 fills the first text slot and the fixed literal label fills the
            // second. Both callbacks are passed along with the true flag.
            intent = CoinDialogActivity.newIntent(
                    context,
                    desc2,
                    btn,
                    desc3,
                    true,
                    showImgSuccessAd,
                    requestCode,
                    callback,
                    callback2
            );
        }
        context.startActivity(intent);
    }
}
