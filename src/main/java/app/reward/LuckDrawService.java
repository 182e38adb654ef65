/*
 * Holds the task header configuration for the draw screen and reads reward tiers from the loaded
 * UserConfig. LuckInfoCallback fills the config field and calls parseItemsFor to turn each JSON
 * task array into TaskItem rows. The banner getters return null until ConfigManager has a
 * UserConfig.
 */
package app.reward;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.TaskItem;
import app.model.UserConfig;
import app.util.Constants;

public class LuckDrawService extends CashBase {
    /**
     * LuckInfoCallback builds this header entry from the reply's luck config, or from string
     * resources when there is none. It is null until the first successful reply.
     */
    public TaskItem config;

    public static LuckDrawService instance;
    public static LuckDrawService getInstance(){
        if(instance == null){
            synchronized (LuckDrawService.class){
                if(instance == null){
                    instance = new LuckDrawService();
                }
            }
        }
        return instance;
    }

    public static final String KEY_RECORD_LIST = Constants.KEY_RECORD_LIST;
    public static final String KEY_PRIZE_LIST = Constants.KEY_PRIZE_LIST;

    /**
     * The getters do not map to tiers in name order. Coin uses the first reward, answer the
     * second, hint the third, gift the fourth and luck the time reward.
     */
    public UserConfig.RewardTier getCoinBanner() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return null;
        }
        return config.getFirstReward();
    }

    public UserConfig.RewardTier getGiftBanner() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return null;
        }
        return config.getFourReward();
    }

    public UserConfig.RewardTier getAnswerBanner() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return null;
        }
        return config.getSecondReward();
    }

    public UserConfig.RewardTier getHintBanner() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return null;
        }
        return config.getThirdReward();
    }

    public UserConfig.RewardTier getLuckBanner() {
        UserConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return null;
        }
        return config.getTimeReward();
    }

    /**
     * Entries that are not JSON objects are skipped, so the result can be shorter than the array:
     * an array of an object, a string and an object gives 2 items. Each item gets type 2. Missing
     * state, progress and total become 0, while a missing type becomes -1. A null or empty array
     * gives an empty list.
     */
    public final List<TaskItem> parseItems(JSONArray list) {
        List<TaskItem> result = new ArrayList<>();

        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i ++) {
                JSONObject json = list.optJSONObject(i);
                if (json != null) {
                    TaskItem item = new TaskItem();
                    item.setItemType(2);
                    item.setTitle(json.optString(Constants.TITLE_KEY));
                    item.setDes(json.optString(Constants.DES_KEY));
                    item.setState(json.optInt("state"));
                    item.setProgress(json.optInt("progress"));
                    item.setTotal(json.optInt("total"));
                    item.setIconUrl(json.optString(Constants.ICON_KEY));
                    item.setCoinContent(json.optString(Constants.COIN_CONTENT_KEY));
                    item.setLink(json.optString(Constants.LINK_KEY));
                    item.setType(json.optInt(Constants.TYPE_KEY, -1));

                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * This is a static wrapper over parseItems with a raw List return type. LuckInfoCallback uses
     * it to append parsed rows.
     */
    public static List parseItemsFor(LuckDrawService service, JSONArray list) {
        return service.parseItems(list);
    }
}
