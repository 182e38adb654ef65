/*
 * Fetches three paged lists from the server through one shared ContentApi instance: loadRewards
 * decodes CashDetail entries, loadNotices WithdrawState entries and loadTasks CashHistory entries.
 * Each method builds params for the given path, swaps them for encrypted params, posts them with
 * xUtils and reads the reply with the inherited parseObjectResponse. On a zero code it decodes the
 * list under LIST_KEY with Gson and stores the reply's cursor in its own public cursor field; a
 * transport error clears that cursor. The three cursors are separate, so loading one list leaves
 * the other two unchanged.
 */
package app.reward;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.CashDetail;
import app.model.CashHistory;
import app.model.WithdrawState;
import app.util.Constants;
import app.util.EncryptedParams;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ContentApi extends CashBase {
    /**
     * These are path constants copied from Constants for callers. The load methods take the path
     * as an argument and do not check it against these values.
     */
    public static final String KEY_TASK_PATH = Constants.TASK_PATH;
    public static final String KEY_REWARD_PATH = Constants.REWARD_PATH;
    public static final String KEY_NOTICE_PATH = Constants.NOTICE_PATH;
    /**
     * These hold the cursors from the latest successful loadTasks, loadRewards and loadNotices
     * replies in that order. They are empty at start and after a transport error.
     */
    public String taskCursor = "";
    public String rewardCursor = "";
    public String noticeCursor = "";

    public static ContentApi instance;
    public static ContentApi getInstance(){
        if(instance == null){
            synchronized (ContentApi.class){
                if(instance == null){
                    instance = new ContentApi();
                }
            }
        }
        return instance;
    }

    /**
     * Posts to path and delivers a List of CashDetail to callback.onSuccess, or a message string
     * to callback.onError. The callback may be null.
     */
    public void loadRewards(final String path, final ResultCallback callback) {
        RequestParams params = buildRequestParams(path);
        try {
            // If encryption throws, the exception is only printed and the unencrypted params built
            // above are posted instead.
            params = EncryptedParams.buildEncryptedParams(params.getUri(), params.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // xUtils runs these callbacks when the response arrives, which is after this method has
        // returned, so rewardCursor changes later.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = parseObjectResponse(result);
                // A nonzero server code reports the message and leaves rewardCursor as it was.
                // Only a transport error clears it.
                if (response.getCode() != 0) {
                    if (callback != null) {
                        callback.onError(response.getMsg());
                    }
                    return;
                }
                JSONObject json = response.getObj();
                Gson gson = new Gson();
                // opt returns the raw value, and the concatenation turns it into JSON text. When
                // LIST_KEY is absent this becomes the text null, Gson decodes it to a null list,
                // and that null is passed to onSuccess.
                List<CashDetail> list = gson.fromJson(
                        json.opt(Constants.LIST_KEY) + "",
                        new TypeToken<List<CashDetail>>() {
                        }.getType()
                );
                // optString gives an empty string when the cursor key is missing, which is the
                // same value a transport error leaves behind.
                rewardCursor = json.optString(Constants.CURSOR_KEY);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // After a transport error, readers of rewardCursor see the same empty value as
                // before the first load.
                rewardCursor = "";
                if (callback != null) {
                    callback.onError(ex.getMessage());
                }
            }

            // Cancellation and completion are not forwarded, so a cancelled request reaches
            // neither onSuccess nor onError.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same flow as loadRewards, decoding WithdrawState entries.
     */
    public void loadNotices(final String path, final ResultCallback callback) {
        RequestParams params = buildRequestParams(path);
        try {
            // The fallback is the same as in loadRewards: if encryption throws, the plain params
            // are posted.
            params = EncryptedParams.buildEncryptedParams(params.getUri(), params.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = parseObjectResponse(result);
                if (response.getCode() != 0) {
                    if (callback != null) {
                        callback.onError(response.getMsg());
                    }
                    return;
                }
                JSONObject json = response.getObj();
                Gson gson = new Gson();
                List<WithdrawState> list = gson.fromJson(
                        json.opt(Constants.LIST_KEY) + "",
                        new TypeToken<List<WithdrawState>>() {
                        }.getType()
                );
                // Only noticeCursor changes here; the reward and task cursors keep their values.
                noticeCursor = json.optString(Constants.CURSOR_KEY);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                noticeCursor = "";
                if (callback != null) {
                    callback.onError(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same flow as loadRewards, decoding CashHistory entries.
     */
    public void loadTasks(final String path, final ResultCallback callback) {
        RequestParams params = buildRequestParams(path);
        try {
            params = EncryptedParams.buildEncryptedParams(params.getUri(), params.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = parseObjectResponse(result);
                if (response.getCode() != 0) {
                    if (callback != null) {
                        callback.onError(response.getMsg());
                    }
                    return;
                }
                JSONObject json = response.getObj();
                Gson gson = new Gson();
                List<CashHistory> list = gson.fromJson(
                        json.opt(Constants.LIST_KEY) + "",
                        new TypeToken<List<CashHistory>>() {
                        }.getType()
                );
                // taskCursor is written before the callback runs, so a listener that reads it
                // inside onSuccess sees the new value.
                taskCursor = json.optString(Constants.CURSOR_KEY);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // A transport error resets taskCursor, while a nonzero server code above leaves it
                // untouched.
                taskCursor = "";
                if (callback != null) {
                    callback.onError(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
