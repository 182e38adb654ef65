/*
 * Handles the draw-screen reply in three steps. It rebuilds the config header on the given
 * LuckDrawService and builds a row list from up to two task blocks. It then sets RewardManager's
 * busy flag from the task states and passes the rows to the listener. Config and busy are written
 * before the list is delivered, so a listener can read them inside onSuccess.
 */
package app.reward;

import com.story.bbsqgs.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.ResultCallback;
import app.model.ApiResponse;
import app.model.TaskItem;
import app.util.Constants;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class LuckInfoCallback implements Callback.CommonCallback<String> {
    public final LuckDrawService service;
    public final ResultCallback listener;

    public LuckInfoCallback(LuckDrawService service, ResultCallback callback) {
        this.service = service;
        this.listener = callback;
    }

    public void onSuccess(String result) {
        // A nonzero code reports the message and leaves the service's config and RewardManager's
        // busy flag untouched.
        ApiResponse parseObjectResponse = service.parseObjectResponse(result);
        if (parseObjectResponse.getCode() != 0) {
            if (listener != null) {
                listener.onError(parseObjectResponse.getMsg());
            }
            return;
        }
        JSONObject obj = parseObjectResponse.getObj();
        LuckDrawService luckDrawService = service;
        JSONObject json = obj.optJSONObject(Constants.LUCK_CONFIG_KEY);
        // Without a luck config object, the header falls back to string resources with type -1,
        // the same default type parseItems gives rows.
        if (json == null) {
            luckDrawService.config = new TaskItem();
            luckDrawService.config.setTitle(x.app().getString(R.string.luck_draw_des));
            luckDrawService.config.setDes(x.app().getString(R.string.luck_draw_des_ext));
            luckDrawService.config.setIconUrl(x.app().getString(R.string.str_test_anim));
            luckDrawService.config.setCoinContent(x.app().getString(R.string.str_test_str));
            luckDrawService.config.setType(-1);
        } else {
            // A new TaskItem is made on every successful reply, so no field from an earlier config
            // carries over.
            luckDrawService.config = new TaskItem();
            luckDrawService.config.setTitle(json.optString(Constants.TITLE_KEY));
            luckDrawService.config.setDes(json.optString(Constants.DES_KEY));
            luckDrawService.config.setIconUrl(json.optString(Constants.ICON_KEY));
            luckDrawService.config.setCoinContent(json.optString(Constants.COIN_CONTENT_KEY));
            luckDrawService.config.setType(json.optInt(Constants.TYPE_KEY, -1));
        }
        List<TaskItem> arrayList = new ArrayList<>();
        JSONObject json2 = obj.optJSONObject(Constants.FIRST_BLOCK_KEY);
        // A block without is_hide counts as shown. A hidden or absent first block adds no header
        // and no rows.
        if (json2 != null && !json2.optBoolean("is_hide")) {
            String optString = json2.optString(Constants.TITLE_KEY);
            arrayList.add(new TaskItem(1, optString));
            arrayList.addAll(LuckDrawService.parseItemsFor(this.service, obj.optJSONArray(Constants.FIRST_LIST_KEY)));
        }
        // busy is cleared here and can only be set again inside the second-block branch. When the
        // reply has no second block object, it stays false whatever the first block's states are.
        RewardManager.getInstance().busy = false;
        JSONObject json3 = obj.optJSONObject(Constants.SECOND_BLOCK_KEY);
        if (json3 != null) {
            if (!json3.optBoolean("is_hide")) {
                String optString2 = json3.optString(Constants.TITLE_KEY);
                arrayList.add(new TaskItem(1, optString2));
                arrayList.addAll(LuckDrawService.parseItemsFor(this.service, obj.optJSONArray(Constants.SECOND_LIST_KEY)));
            }
            // mark busy when any task row has a state above 1
            Iterator<TaskItem> it = arrayList.iterator();
            // The scan covers rows from both blocks and runs even when the second block is hidden,
            // and it skips type 1 header rows. For example, with rows in states 0 and 2, the
            // second row sets busy and ends the loop.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                TaskItem next = it.next();
                if (next.getItemType() == 2 && next.getState() > 1) {
                    RewardManager.getInstance().busy = true;
                    break;
                }
            }
        }
        if (this.listener != null) {
            this.listener.onSuccess(arrayList);
        }
    }

    /**
     * Transport errors pass only the exception message, and config and busy keep their previous
     * values.
     */
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        if (this.listener != null) {
            this.listener.onError(ex.getMessage());
        }
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onFinished() {
    }
}
