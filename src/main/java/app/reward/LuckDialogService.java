/*
 * Opens three dialog screens and turns server replies into GoldRecord objects, using one shared
 * instance created on first use. Each show method builds an intent with its own request code and
 * starts it from the given context. Ad flags come from the UserConfig that ConfigManager holds,
 * and default to true while none is loaded. handleResponse is static and takes the service as an
 * argument. It parses a reply, stores cash info for share actions and passes a GoldRecord to the
 * callback.
 */
package app.reward;

import android.content.Context;
import android.content.Intent;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.GiftDialogActivity;

import org.json.JSONObject;

import listener.BoolCallback;
import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.GoldRecord;
import app.model.UserConfig;
import app.util.Constants;

public class LuckDialogService extends CashBase {

    public static LuckDialogService instance;
    public static final String KEY_COIN_TYPE = Constants.KEY_COIN_TYPE;
    public static final String KEY_SHARE_TYPE = Constants.KEY_SHARE_TYPE;

    public static LuckDialogService getInstance() {
        if (instance == null) {
            synchronized (LuckDialogService.class) {
                if (instance == null) {
                    instance = new LuckDialogService();
                }
            }
        }
        return instance;
    }

    /**
     * Uses request code 1704 and passes the true flag together with the callback.
     */
    public void showCoinDialog(Context context, String desc2, final BoolCallback callback) {
        String btn = context.getString(R.string.str_keep_luck);
        int requestCode = 1704;
        UserConfig config = ConfigManager.getInstance().config;
        boolean showCoinAd = config == null ? true : config.isShowLuckCoinAd();
        Intent intent = CoinDialogActivity.newIntent(context, desc2, null, btn, true, showCoinAd, requestCode, callback, null);
        context.startActivity(intent);
    }

    public void showGiftDialog(Context context, final BoolCallback callback) {
        // Opens GiftDialogActivity rather than CoinDialogActivity, with request code 16 and no ad
        // flag.
        int requestCode = 16;
        Intent goodsIntent = GiftDialogActivity.newIntent(context, requestCode, callback);
        context.startActivity(goodsIntent);
    }

    public void showLuckOverDialog(Context context) {
        String desc2 = context.getString(R.string.str_luck_over_1);
        String btn = context.getString(R.string.str_luck_over_2);
        // Uses request code 15, the false flag and no callbacks, so this dialog reports nothing
        // back to the caller.
        int requestCode = 15;
        UserConfig config = ConfigManager.getInstance().config;
        boolean showLuckEndCoinAd = config == null ? true : config.isShowLuckEndCoinAd();
        Intent intent = CoinDialogActivity.newIntent(context, desc2, null, btn, false, showLuckEndCoinAd, requestCode, null, null);
        context.startActivity(intent);
    }

    public static void handleResponse(LuckDialogService service, Context context, String action, ResultCallback callback, String result) {
        ApiResponse parseObjectResponse = service.parseObjectResponse(result);
        if (parseObjectResponse.getCode() != 0) {
            if (callback != null) {
                callback.onError(parseObjectResponse.getMsg());
            }
            return;
        }
        JSONObject obj = parseObjectResponse.getObj();
        // Only the share action stores cash info. Any other action value just builds the record.
        if (action.equals(KEY_SHARE_TYPE)) {
            service.saveCashInfo(obj);
        }
        GoldRecord rewardInfo = new GoldRecord();
        // The opt getters turn missing numeric fields into 0 and a missing rewardId into an empty
        // string. The record's description is the server message, not a field of obj.
        rewardInfo.setNumber(obj.optInt(Constants.NUMBER_KEY));
        rewardInfo.setCoin(obj.optInt(Constants.COIN_KEY));
        rewardInfo.setGoldDesc(parseObjectResponse.getMsg());
        rewardInfo.setType(obj.optInt(Constants.TYPE_KEY));
        rewardInfo.setReceiveId(obj.optString("rewardId"));

        if (callback != null) {
            callback.onSuccess(rewardInfo);
        }
    }
}
