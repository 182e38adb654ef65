/*
 * Loads the skin list with one fallback. fetchSkinList first does a plain GET; when that fails or
 * returns an empty body, it retries with a device-parameter request through RewardRequestHandler,
 * whose reply SkinListCallback hands to parseSkinList. parseSkinList is the shared end of both
 * paths: it checks the envelope code and converts the data array into a List for the callback.
 */
package app.reward;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.reward.server.RewardRequestHandler;
import common.dev.android.utils.check.AppUtils;
import common.dev.android.utils.JsonUtils;
import listener.ResultCallback;
import app.model.ApiResponse;

public class SkinManager extends CashBase {

    /**
     * 提取解析换肤列表数据
     */
    public static void parseSkinList(
            SkinManager service,
            String result,
            ResultCallback callback)
    {
        ApiResponse response = service.parseArrayResponse(result);

        if (response.getCode() != 0) {
            if (callback != null) {
                callback.onError(response.getMsg());
            }
            return;
        }

        JSONArray data = response.getArr();

        // 解析JSON列表
        Type rewardListType = new RewardListType(service).getType();
        // The array is turned back into JSON text and deserialized with the generic type from
        // RewardListType.
        List list = JsonUtils.fromJson(data.toString(), rewardListType);

        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    public static SkinManager instance;
    /**
     * Lazily created with double-checked locking, and the static instance is shared by all callers
     * of getInstance.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取皮肤列表，失败或返回为空时改用基础接口
     * @param callback 回调
     */
    public void fetchSkinList(final ResultCallback callback) {
        // The first request goes to a fixed url under baseUrl and carries none of the device params
        // from buildRequestParams.
        String url = baseUrl + "game/json/getSkinInfoList";

        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onError(Throwable err, boolean isOnCallback) {
                // Any failure of the first request switches to the relative path, which
                // buildRequestParams joins onto baseUrl along with the device parameters; errors
                // from this second request end at SkinListCallback with no further retry.
                RequestParams reqParams = buildRequestParams("page/beautify/info");
                RewardRequestHandler.getInstance().handleRequest(reqParams,
                        new SkinListCallback(SkinManager.this, callback)
                );
            }
            @Override
            public void onFinished() {

            }
            @Override
            public void onSuccess(String result) {
                // A non-empty body is parsed directly, even if its code is non-zero; only an empty
                // one triggers the second request.
                if (AppUtils.isEmpty(result)) {
                    RequestParams reqParams = buildRequestParams("page/beautify/info");
                    RewardRequestHandler.getInstance().handleRequest(reqParams,
                            new SkinListCallback(SkinManager.this, callback)
                    );
                } else {
                    parseSkinList(SkinManager.this, result, callback);
                }
            }
        });

    }
}
