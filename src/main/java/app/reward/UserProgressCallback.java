/*
 * Turns a server reply into an IdiomRecord for a ResultCallback. A non-zero code sends the server
 * message to onError. Otherwise the object payload's fields are copied into a new record, which is
 * passed to onSuccess. Transport errors pass the exception message.
 */
package app.reward;

import org.json.JSONObject;
import org.xutils.common.Callback;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.IdiomRecord;
import app.util.Constants;

public class UserProgressCallback implements Callback.CommonCallback<String> {
    public final PageSkipManager manager;
    public final ResultCallback listener;

    public UserProgressCallback(PageSkipManager skipManager, ResultCallback resultCallback) {
        this.manager = skipManager;
        this.listener = resultCallback;
    }

    @Override
    public void onSuccess(String result) {
        ApiResponse response = manager.parseObjectResponse(result);
        if (response.getCode() != 0) {
            if (listener != null) {
                listener.onError(response.getMsg());
            }
            return;
        }
        JSONObject data = response.getObj();
        IdiomRecord idiomRecord = new IdiomRecord();
        // optLong returns 0 for a missing key, so a reply without an id still takes the branch
        // below and fills every field.
        long idiomId = data.optLong(Constants.KEY_IDIOM_ID);
        idiomRecord.setIdiomId(idiomId);
        // An id of -1 means there is no record to fill in
        if (idiomId!=-1) {
            idiomRecord.setGrade(data.optInt("grade", 0));
            idiomRecord.setProgress(data.optInt("progress", 0));
            idiomRecord.setKeywords(data.optString(Constants.KEY_KEYWORDS, ""));
            // The option and idiom arrays are stored as JSON text. If a key is missing,
            // optJSONArray gives null and the string concatenation stores the text null.
            idiomRecord.setOptions(data.optJSONArray(Constants.KEY_OPTIONS) + "");
            idiomRecord.setIdioms(data.optJSONArray(Constants.KEY_IDIOMS) + "");
            // Numeric fields default to 0 when their key is absent.
            idiomRecord.setMoney(data.optInt(Constants.KEY_MONEY, 0));
            idiomRecord.setCount(data.optInt(Constants.KEY_COUNT, 0));
            idiomRecord.setSuccessNum(data.optInt(Constants.KEY_SUCCESS_NUM, 0));
        }
        if ( listener != null ) {
            listener.onSuccess(idiomRecord);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (listener != null) {
            listener.onError(ex.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
