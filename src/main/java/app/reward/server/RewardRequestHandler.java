package app.reward.server;

import common.dev.android.utils.check.AppUtils;
import app.core.DateUtils;
import app.util.Constants;
import com.common.lib.utils.Prefs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class RewardRequestHandler {
    public JSONArray idiomsData;
    public JSONArray idiomPicsData;
    public int divisor = 1;  // 1 2 4 10
    public static final BigDecimal TEN = new BigDecimal("10");
    public int firstRewardAmount = 100;
    public int secondRewardAmount = 100;
    public int thirdRewardAmount = 100;
    public int fourthRewardAmount = 100;
    public int idiomRewardAmount = 500;
    public int picIdiomRewardAmount = 500;
    public int gameRewardAmount = 1000;
    public int videoRewardAmount = 500;
    public String nickname;
    public long lastDrawAmount = 0;
    public Map<String, BigDecimal> pendingCashRewards = new HashMap<>();
    public Map<String, Long> pendingGoldRewards = new HashMap<>();
    public Map<String, Long> rewardTimes = new HashMap<>();
    public BigDecimal cashBalance = new BigDecimal(Prefs.getInstance().getString("db_money", "0"));
    public long goldCoins = Prefs.getInstance().getLong("db_gold_coin", 88888L);
    public int idiomCount = Prefs.getInstance().getInt("db_idiom_count", 0);
    public int idiomPicCount = Prefs.getInstance().getInt("db_idiom_pic_count", 0);

    public static String[] NUMBER_NAMES =  {
            "ZERO", "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE",
            "TEN", "ELEVEN ", "TWELVE ", "THIRTEEN ", "FOURTEEN ", "FIFTEEN ", "SIXTEEN ",
            "SEVENTEEN ", "EIGHTEEN ", "NINETEEN ", "TWENTY", "TWENTY-ONE ", "TWENTY-TWO ",
            "TWENTY-THREE ", "TWENTY-FOUR ", "TWENTY-FIVE ", "TWENTY-SIX ", "TWENTY-SEVEN ",
            "TWENTY-EIGHT ", "TWENTY-NINE ", "THIRTY ", "THIRTY-ONE ", "THIRTY-TWO ",
            "THIRTY-THREE ", "THIRTY-FOUR ", "THIRTY-FIVE ", "THIRTY-SIX ", "THIRTY-SEVEN ",
            "THIRTY-EIGHT ", "THIRTY-NINE ", "FORTY ", "FORTY-ONE ", "FORTY-TWO ", "FORTY-THREE ",
            "FORTY-FOUR ", "FORTY-FIVE ", "FORTY-SIX ", "FORTY-SEVEN ", "FORTY-EIGHT ",
            "FORTY-NINE ", "FIFTY ", "FIFTY-ONE ", "FIFTY-TWO ", "FIFTY-THREE ", "FIFTY-FOUR ",
            "FIFTY-FIVE ", "FIFTY-SIX ", "FIFTY-SEVEN ", "FIFTY-EIGHT ", "FIFTY-NINE ", "SIXTY ",
            "SIXTY-ONE ", "SIXTY-TWO ", "SIXTY-THREE ", "SIXTY-FOUR ", "SIXTY-FIVE ", "SIXTY-SIX ",
            "SIXTY-SEVEN ", "SIXTY-EIGHT ", "SIXTY-NINE ", "SEVENTY ", "SEVENTY-ONE ",
            "SEVENTY-TWO ", "SEVENTY-THREE ", "SEVENTY-FOUR ", "SEVENTY-FIVE ", "SEVENTY-SIX ",
            "SEVENTY-SEVEN ", "SEVENTY-EIGHT ", "SEVENTY-NINE ", "EIGHTY ", "EIGHTY-ONE ",
            "EIGHTY-TWO ", "EIGHTY-THREE ", "EIGHTY-FOUR ", "EIGHTY-FIVE ", "EIGHTY-SIX ",
            "EIGHTY-SEVEN ", "EIGHTY-EIGHT ", "EIGHTY-NINE ", "NINETY ", "NINETY-ONE ", "NINETY-TWO ",
            "NINETY-THREE ", "NINETY-FOUR ", "NINETY-FIVE ", "NINETY-SIX ", "NINETY-SEVEN ",
            "NINETY-EIGHT ", "NINETY-NINE"
    };

    public static RewardRequestHandler instance;

    public RewardRequestHandler(){
        nickname = Prefs.getInstance().getString("db_nickname", "");
        if(nickname.isEmpty()){
            // random 6-letter nickname
            StringBuilder builder = new StringBuilder();
            Random rnd = new Random();
            int min = 32;
            int max = 'z';
            int count = 6;
            while (count-- != 0) {
                int character = rnd.nextInt(max - min + 1) + min;
                int type = Character.getType(character);
                if (type == Character.UNASSIGNED || type == Character.PRIVATE_USE || type == Character.SURROGATE) {
                    count++;
                    continue;
                }
                int length = Character.charCount(character);
                if (count == 0 && length > 1) {
                    count++;
                    continue;
                }
                if (Character.isLetter(character)) {
                    builder.appendCodePoint(character);
                    if (length == 2) {
                        count--;
                    }
                } else {
                    count++;
                }
            }
            nickname = builder.toString().toUpperCase();
            Prefs.getInstance().putString("db_nickname", nickname);
        }

        updateDivisor();
        for(int i = 0; i < 5; ++i){
            String reward_time_p = "db_reward_time_%s";
            String key = String.format(reward_time_p, String.valueOf(i));
            long time = Prefs.getInstance().getLong(key, 0L);
            rewardTimes.put(String.valueOf(i), time);
        }

        String idiomsStr = AppUtils.readAsset("data/idioms_data.json");
        if(!AppUtils.isEmpty(idiomsStr)){
            try {
                idiomsData = new JSONArray(idiomsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String idiomPicsStr = AppUtils.readAsset("data/idioms_pic_data.json");
        if(!AppUtils.isEmpty(idiomPicsStr)){
            try {
                idiomPicsData = new JSONArray(idiomPicsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final long randomBetween(int start, int end){
        Random random = new Random();
        return random.nextInt(end - start + 1) + start;
    }

    public final long getLastRewardTime(String type){
        if(!rewardTimes.containsKey(type)){
            return -1;
        }
        return rewardTimes.get(type);
    }

    public final String generateRewardId(int length){
        int base = 0;
        Random rand = new Random();
        for(int i = 0; i < length - 1; ++i){
            int num = rand.nextInt(9) + 1;
            base += num;

            base *= 10;
        }
        base += rand.nextInt(9) + 1;
        return String.valueOf(base);
    }

    public final void addGoldCoins(long amount){
        goldCoins += amount;
        Prefs.getInstance().putLong("db_gold_coin", goldCoins);
        Prefs.getInstance().putLong(getTodayGoldKey(), getTodayGold() + amount);
        updateDivisor();
    }

    public final String getTodayGoldKey(){
        String todayGoldFormat = "db_today_gold_%s";
        return String.format(todayGoldFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
    }

    public final long getTodayGold(){
        return Prefs.getInstance().getLong(getTodayGoldKey(), 0L);
    }

    public final void putPendingGold(String rewardId, long goldCoin) {
        pendingGoldRewards.put(rewardId, goldCoin);
    }

    public final void addCash(BigDecimal money){
        cashBalance = cashBalance.add(money);
        Prefs.getInstance().putString("db_money", cashBalance.toString());
        updateDivisor();
    }

    public final int incrementIdiomCount(){
        ++idiomCount;
        Prefs.getInstance().putInt("db_idiom_count", idiomCount);

        String todayIdiomFormat = "db_today_idiom_count_%s";
        String todayKey = String.format(todayIdiomFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        int todayCount = Prefs.getInstance().getInt(todayKey, 0);
        ++todayCount;
        Prefs.getInstance().putInt(todayKey, todayCount);

        return todayCount;
    }

    public final int incrementIdiomPicCount(){
        ++idiomPicCount;
        Prefs.getInstance().putInt("db_idiom_pic_count", idiomPicCount);

        String todayIdiomFormat = "db_today_idiom_pic_count_%s";
        String todayKey = String.format(todayIdiomFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        int todayCount = Prefs.getInstance().getInt(todayKey, 0);
        ++todayCount;
        Prefs.getInstance().putInt(todayKey, todayCount);

        return todayCount;
    }

    public final void updateDivisor() {
        divisor = 1;
        BigDecimal p1 = new BigDecimal("9.50");
        BigDecimal p2 = new BigDecimal("9.70");
        BigDecimal p3 = new BigDecimal("9.90");
        BigDecimal userCash = new BigDecimal(String.valueOf(goldCoins / 10000.0f)).add(cashBalance);
        if (userCash.compareTo(p1) == 1) {
            divisor = 2;
        }
        if (userCash.compareTo(p2) == 1) {
            divisor = 4;
        }
        if (userCash.compareTo(p3) == 1) {
            divisor = 10;
        }
    }

    public final int getTodayVideoCount() {
        String todayVideoFormat = "db_today_video_count_%s";
        String todayKey = String.format(todayVideoFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        return Prefs.getInstance().getInt(todayKey, 0);
    }

    public final int getTodayIdiomCount() {
        String todayIdiomFormat = "db_today_idiom_count_%s";
        String todayKey = String.format(todayIdiomFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        return Prefs.getInstance().getInt(todayKey, 0);
    }

    public final int getTodayIdiomPicCount() {
        String todayIdiomFormat = "db_today_idiom_pic_count_%s";
        String todayKey = String.format(todayIdiomFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        return Prefs.getInstance().getInt(todayKey, 0);
    }

    public final long getTodayGameTime() {
        String todayGameFormat = "db_today_game_time_%s";
        String todayGameKey = String.format(todayGameFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        return Prefs.getInstance().getLong(todayGameKey, 0L);
    }

    public final String reportGameTime(Map<String, Object> params) {
        if(!params.containsKey("time")){
            return null;
        }


        String todayGameFormat = "db_today_game_time_%s";
        String todayGameKey = String.format(todayGameFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        long addedTime = (long) params.get("time");
        long totalTime = Prefs.getInstance().getLong(todayGameKey, 0L);
        totalTime += addedTime;
        Prefs.getInstance().putLong(todayGameKey, totalTime);

        String responseStr = "{\"code\":0,\"msg\":\"\"}";
        return responseStr;
    }

    public final String reportGoldCoinAdd(Map<String, Object> params){
        if(!params.containsKey("gold_coin")){
            return null;
        }
        long goldCoin = (long) params.get("gold_coin");
        addGoldCoins(goldCoin);

        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);
            responseJson.put("msg", "完成");
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String reportVideoWatched() {
        String todayVideoFormat = "db_today_video_count_%s";
        String todayKey = String.format(todayVideoFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        int todayTimes = Prefs.getInstance().getInt(todayKey, 0);
        ++todayTimes;
        Prefs.getInstance().putInt(todayKey, todayTimes);

        String responseStr = "{\"code\":0,\"msg\":\"\"}";
        return responseStr;
    }

    public final String getIdiomPicInfo(){
        int todayIdiomPicCount = getTodayIdiomPicCount();
        if(todayIdiomPicCount >= 20){
            return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"idiomId\":-1}}";
        }

        if(idiomPicsData == null || idiomPicsData.length() == 0){
            return null;
        }

        int idiomPicsLength = idiomPicsData.length();
        int idiomIndex = idiomPicCount % idiomPicsLength;

        try {
            JSONObject idiomJson = idiomPicsData.getJSONObject(idiomIndex);
            idiomJson.put("successNum", idiomPicCount);
            idiomJson.put("count", 20 - todayIdiomPicCount);
            
            JSONObject returnObject = new JSONObject();
            returnObject.put("code", 0);
            returnObject.put("msg", "ok");
            returnObject.put("data", idiomJson);
            return returnObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String answerIdiomPic(Map<String, Object> params) {
        if(!params.containsKey("answer")){
            return null;
        }
        String answer = (String) params.get("answer");
        if("0".equals(answer)){
            return "{\"code\":0,\"msg\":\"答题错误\",\"data\":{}}";
        }

        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        String orderNo = generateRewardId(6);
        long amount = randomBetween(10, 100) / divisor;
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);
            addGoldCoins(amount);
            putPendingGold(orderNo, amount);
            incrementIdiomPicCount();

            responseJson.put("msg", String.format("获得%d金币！\n点击广告才能获得更多奖励!", amount));
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("rewardId", orderNo);
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String answerIdiom(Map<String, Object> params) {
        if(!params.containsKey("answer")){
            return null;
        }

        String answer = (String) params.get("answer");
        if("0".equals(answer)){
            return "{\"code\":0,\"msg\":\"答题错误\",\"data\":{}}";
        }

        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }

        String orderNo = generateRewardId(6);
        long amount = randomBetween(10, 100) / divisor;
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);
            addGoldCoins(amount);
            putPendingGold(orderNo, amount);
            incrementIdiomCount();

            responseJson.put("msg", String.format("获得%d金币！\n点击广告才能获得更多奖励!", amount));
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("rewardId", orderNo);
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String claimTaskReward(Map<String, Object> params) {
        if(!params.containsKey("type")){
            return null;
        }
        String type = (String) params.get("type");
        int todayIdiomCount = getTodayIdiomCount();
        int todayIdiomPicCount = getTodayIdiomPicCount();
        long todayGameSeconds = getTodayGameTime();
        int todayVideoCount = getTodayVideoCount();

        long todayGameMins = todayGameSeconds / 60;

        int rewardAmount;
        switch(type){
            case "0":
                if(todayGameMins < 30) {
                    return null;
                }
                rewardAmount = gameRewardAmount;
                String todayGameRewardedFormat = "db_today_game_rewarded_%s";
                String keyTodayGame = String.format(todayGameRewardedFormat,
                        DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                Prefs.getInstance().putBoolean(keyTodayGame, true);
                break;
            case "1":
                if(todayIdiomCount < 10) {
                    return null;
                }
                String todayIdiomRewardedFormat = "db_today_idiom_rewarded_%s";
                String keyTodayIdiom = String.format(todayIdiomRewardedFormat,
                        DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                Prefs.getInstance().putBoolean(keyTodayIdiom, true);
                rewardAmount = idiomRewardAmount;
                break;
            case "2":
                if(todayIdiomPicCount < 10) {
                    return null;
                }
                rewardAmount = picIdiomRewardAmount;
                String todayIdiomPicRewardedFormat = "db_today_idiom_pic_rewarded_%s";
                String keyTodayIdiomPic = String.format(todayIdiomPicRewardedFormat,
                        DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                Prefs.getInstance().putBoolean(keyTodayIdiomPic, true);
                break;
            case "4":
                if(todayVideoCount < 7) {
                    return null;
                }
                rewardAmount = videoRewardAmount;
                String todayVideoRewardedFormat = "db_today_video_rewarded_%s";
                String keyTodayVideo = String.format(todayVideoRewardedFormat,
                        DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                Prefs.getInstance().putBoolean(keyTodayVideo, true);
                break;
            default:
                return null;
        }

        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        String orderNo = generateRewardId(8);
        addGoldCoins(rewardAmount);
        putPendingGold(orderNo, rewardAmount);
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);

            responseJson.put("msg", String.format("%d金币已领取！\n点击广告才能获得更多奖励!", rewardAmount));
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("rewardId", orderNo);
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String claimAdReward(){
        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        long amount = 100 / divisor;
        addGoldCoins(amount);
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);

            responseJson.put("msg", String.format("获得%d金币！\n试玩广告里面的App获得更多奖励!", amount));
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String getLuckDrawInfo(){
        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        String todayLuckCountFormat = "db_today_luck_draw_count_%s";
        String todayLuckCountKey = String.format(todayLuckCountFormat,
                DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
        int todayLuckDrawCount = Prefs.getInstance().getInt(todayLuckCountKey, 0);

        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
            dataJson.put("type", 2);
            dataJson.put("number", 20 - todayLuckDrawCount);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String claimLuckDraw(){
        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        String orderNo = generateRewardId(6);
        JSONObject responseJson;
        long amount = randomBetween(10, 100) / divisor;
        try {
            responseJson = new JSONObject(responseStr);
            addGoldCoins(amount);
            putPendingGold(orderNo, amount);

            String todayLuckCountFormat = "db_today_luck_draw_count_%s";
            String todayLuckCountKey = String.format(todayLuckCountFormat,
                    DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
            int todayLuckDrawCount = Prefs.getInstance().getInt(todayLuckCountKey, 0);
            ++todayLuckDrawCount;
            Prefs.getInstance().putInt(todayLuckCountKey, todayLuckDrawCount);

            responseJson.put("msg", String.format("获得%d金币！\n点击广告才能获得更多奖励!", amount));
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("rewardId", orderNo);
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
            dataJson.put("type", 2);
            dataJson.put("number", 20 - todayLuckDrawCount);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String drawScratchOff(){

        Set<Integer> numbers = new LinkedHashSet<>();
        Random random = new Random();
        do {
            int number = random.nextInt(99) + 1;
            numbers.add(number);
        } while (numbers.size() < 9);

        List<Integer> randomNums = new ArrayList<>(numbers);
        Integer bigGift = randomNums.remove(8);
        int randIdx = random.nextInt(8);
        Integer smallGift = randomNums.get(randIdx);
        Integer firstNum;
        if(randIdx > 3){
            randomNums.add(4, smallGift);
            firstNum = bigGift;
        }else{
            randomNums.add(4, bigGift);
            firstNum = smallGift;
        }
        randomNums.add(0, firstNum);

        String commonDataStr = AppUtils.readAsset("data/scratch_off/common_data.json");
        if(AppUtils.isEmpty(commonDataStr)){
            return null;
        }
        JSONObject commonDataJson;
        try {
            commonDataJson = new JSONObject(commonDataStr);
            JSONArray dataArray = commonDataJson.getJSONArray("data");
            for(int i = 0; i < randomNums.size(); ++i){
                int number = randomNums.get(i);
                dataArray.getJSONObject(i).put("number", number);
                dataArray.getJSONObject(i).put("describe",
                        NUMBER_NAMES[number]);
                if(i != 0 && i != 5){
                    long amount = randomBetween(10, 1000);
                    if (smallGift == number) {
                        amount = randomBetween(50, 100)/divisor;
                        lastDrawAmount = amount;
                    }
                    dataArray.getJSONObject(i).put("amount", String.valueOf(amount));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return commonDataJson.toString();
    }

    public final String getCashText(){
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(cashBalance);
    }

    public final String doubleReward(Map<String, Object> params) {
        if(!params.containsKey("rewardId")){
            return null;
        }
        String rewardId = (String)params.get("rewardId");
        BigDecimal pendingCash = pendingCashRewards.get(rewardId);
        Long pendingGoldCoin = pendingGoldRewards.get(rewardId);
        if(pendingCash == null && pendingGoldCoin == null){
            return null;
        }

        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }

        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);
            if(pendingCash != null) {
                addCash(pendingCash);
                pendingCashRewards.remove(rewardId);
                DecimalFormat format = new DecimalFormat("0.00");
                format.setRoundingMode(RoundingMode.HALF_UP);
                responseJson.put("msg", String.format("%s现金已发放！", format.format(pendingCash)));
            }else if(pendingGoldCoin != null){
                addGoldCoins(pendingGoldCoin);
                pendingGoldRewards.remove(rewardId);
                responseJson.put("msg", String.format("%d金币已发放！", pendingGoldCoin));
            }
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return responseJson.toString();
    }

    public final String withdrawCash(Map<String, Object> params) {
        if(!params.containsKey("money")){
            return null;
        }

        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }

        double moneyDouble = (double)params.get("money");
        BigDecimal money = BigDecimal.valueOf(moneyDouble);
        if(cashBalance.compareTo(money) == -1){
            return null;
        }
        cashBalance = cashBalance.subtract(money);
        Prefs.getInstance().putString("db_money", cashBalance.toString());

        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);
            responseJson.put("msg", "提现成功，等待管理员审核！");
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String claimDrawReward(){
        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        JSONObject responseJson;
        String orderNo = generateRewardId(6);
        try {
            responseJson = new JSONObject(responseStr);
            addGoldCoins(lastDrawAmount);
            putPendingGold(orderNo, lastDrawAmount);

            responseJson.put("msg", String.format("获得%d金币！\n点击广告才能获得更多奖励!", lastDrawAmount));
            lastDrawAmount = 0;
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("rewardId", orderNo);
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public final String claimTimedReward(Map<String, Object> params) {
        if(!params.containsKey("type")){
            return null;
        }
        String type = (String)params.get("type");
        long lastTime = getLastRewardTime(type);
        if(lastTime == -1){
            return null;
        }
        long currentTime = System.currentTimeMillis();
        if(type.equals("0")){
            if(currentTime - lastTime < 30 * 60 * 1000){
                return null;
            }
        }else {
            if(currentTime - lastTime < 15 * 60 * 1000){
                return null;
            }
        }

        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        JSONObject responseJson;
        String orderNo = generateRewardId(8);
        long amount;
        switch (type){
            case "0":
                amount = 200/divisor;
                break;
            case "1":
                amount = firstRewardAmount;
                break;
            case "2":
                amount = secondRewardAmount;
                break;
            case "3":
                amount = thirdRewardAmount;
                break;
            case "4":
                amount = fourthRewardAmount;
                break;
            default:
                amount = 1;
        }
        try {
            responseJson = new JSONObject(responseStr);
            addGoldCoins(amount);
            putPendingGold(orderNo, amount);

            rewardTimes.put(type, currentTime);
            String rewardTimeFormat = "db_reward_time_%s";
            String key = String.format(rewardTimeFormat, type);
            Prefs.getInstance().putLong(key, currentTime);

            responseJson.put("msg", String.format("%d金币已领取！\n点击广告才能获得更多奖励!", amount));
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("rewardId", orderNo);
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    private String exchangeCash() {
        String responseStr = AppUtils.readAsset("data/return_data.json");
        if(AppUtils.isEmpty(responseStr)){
            return null;
        }
        long cashValue = goldCoins - (long) (goldCoins % 10000f);
        addCash(new BigDecimal(String.valueOf(cashValue / 10000f)));
        goldCoins -= cashValue;
        Prefs.getInstance().putLong("db_gold_coin", goldCoins);
        updateDivisor();
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseStr);
            responseJson.put("msg", "兑换完成");
            JSONObject dataJson = responseJson.getJSONObject("data");
            dataJson.put("goldCoin", goldCoins);
            dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
            dataJson.put("total", getCashText());
            dataJson.put("todayGold", getTodayGold());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseJson.toString();
    }

    public static RewardRequestHandler getInstance(){
        if(instance == null){
            instance = new RewardRequestHandler();
        }
        return instance;
    }

    public void handleRequest(final RequestParams requestParams, final Callback.CommonCallback callback) {
        String inApkRootPath = null;
        String url = requestParams.getUri();
        String path;

        List<KeyValue> paramsList = requestParams.getBodyParams();
        Map<String, Object> params = new HashMap<>();
        for(KeyValue keyValue : paramsList){
            params.put(keyValue.key, keyValue.value);
        }

        String responseStr = null;
        try {
            URL urlOb = new URL(url);
            path = urlOb.getPath();
        } catch (MalformedURLException e) {
            callback.onError(e, true);
            return;
        }

        if (AppUtils.isEmpty(path)) {
            callback.onError(new Throwable("url异常"), true);
            return;
        }

        switch (path){
            case "/api/app-update":
                responseStr = "{\"data\":{\"downloadUrl\":\"1.apk\",\"updateInfo\":" +
                        "\"\\u4fee\\u590d\\u4e00\\u4e9b\\u5df2\\u77e5\\u95ee\\u9898\",\"verName\":\"1.1.0\"," +
                        "\"size\":11377565,\"verCode\":2,\"isForce\":1,\"md5\":" +
                        "\"16CEF5341DDF5A95CCDCC6A2139E9662\"},\"code\":0,\"msg\":\"ok\"}";
                break;
            case "/page/setFeedback":
                responseStr = "{\"code\":0,\"msg\":\"反馈完成！\"}";
                break;
            case "/page/goldcoin/add":
                responseStr = reportGoldCoinAdd(params);
                break;
            case "/page/task/video":
                responseStr = reportVideoWatched();
                break;
            case "/page/image/idiom":
                responseStr = getIdiomPicInfo();
                break;
            case "/page/image/skip":
                int todayIdiomPicCount = getTodayIdiomPicCount();
                if(todayIdiomPicCount >= 20){
                    responseStr = "{\"code\":0,\"msg\":\"今日答题已上限！\"}";
                }else{
                    incrementIdiomPicCount();
                    responseStr = "{\"code\":0,\"msg\":\"跳过成功！\"}";
                }
                break;
            case "/page/image/answer":
                responseStr = answerIdiomPic(params);
                break;
            case "/page/idiom/info":
                int todayIdiomCount = getTodayIdiomCount();
                if(todayIdiomCount >= 20){
                    responseStr = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"idiomId\":-1}}";
                }else{
                    if(idiomsData == null || idiomsData.length() == 0){
                        break;
                    }
                    int idiomsLength = idiomsData.length();
                    int idiomIndex = idiomCount % idiomsLength;

                    try {
                        JSONObject idiomJson = idiomsData.getJSONObject(idiomIndex);
                        idiomJson.put("successNum", idiomCount);
                        idiomJson.put("count", 20 - todayIdiomCount);

                        JSONObject returnObject = new JSONObject();
                        returnObject.put("code", 0);
                        returnObject.put("msg", "ok");
                        returnObject.put("data", idiomJson);
                        responseStr = returnObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "/page/idiom/skip":
                todayIdiomCount = getTodayIdiomCount();
                if(todayIdiomCount >= 20){
                    responseStr = "{\"code\":0,\"msg\":\"今日答题已上限！\"}";
                }else{
                    incrementIdiomCount();
                    responseStr = "{\"code\":0,\"msg\":\"跳过成功！\"}";
                }
                break;
            case "/page/idiom/answer":
                responseStr = answerIdiom(params);
                break;
            case "/page/task/reward":
                responseStr = claimTaskReward(params);
                break;
            case "/page/ad/receive":
                responseStr = claimAdReward();
                break;
            case "/page/draw/info":
                responseStr = getLuckDrawInfo();
                break;
            case "/page/draw/receive":
                responseStr = claimLuckDraw();
                break;
            case "/page/layer/info":
                responseStr = drawScratchOff();
                break;
            case "/page/layer/receive":
                responseStr = claimDrawReward();
                break;
            case "/page/home/dgg":
                inApkRootPath = "data/scratch_off_data.json";
                break;
            case "/page/beautify/info":
                inApkRootPath = "beautify/beautify_data.json";
                break;
            case "/page/cash/exchange":
                responseStr = exchangeCash();
                break;
            case "/page/member/receive":
                responseStr = withdrawCash(params);
                break;
            case "/page/mouse/double":
                responseStr = doubleReward(params);
                break;
            case "/page/receive/double":
                responseStr = doubleReward(params);
                break;
            case "/page/receive/home":
                responseStr = claimTimedReward(params);
                break;
            case "/game/time":
                responseStr = reportGameTime(params);
                break;
            case "/page/home/task":
                JSONObject taskDataJson = null;
                try {
                    String taskDataStr = AppUtils.readAsset("data/win_cash_data.json");
                    if(AppUtils.isEmpty(taskDataStr)){
                        break;
                    }
                    todayIdiomCount = getTodayIdiomCount();
                    todayIdiomPicCount = getTodayIdiomPicCount();
                    long todayGameTime = getTodayGameTime();
                    long todayGameMinutes = todayGameTime / 60;
                    int todayVideoCount = getTodayVideoCount();
                    taskDataJson = new JSONObject(taskDataStr);
                    JSONObject dataJson = taskDataJson.getJSONObject("data");
                    JSONArray everydayArray = dataJson.getJSONArray("everyday");
                    JSONObject idiomJson = everydayArray.getJSONObject(2);
                    JSONObject idiomPicJson = everydayArray.getJSONObject(3);
                    JSONObject gameJson = everydayArray.getJSONObject(1);
                    JSONObject videoJson = everydayArray.getJSONObject(0);

                    idiomRewardAmount = 500/divisor;
                    picIdiomRewardAmount = 500/divisor;
                    gameRewardAmount = 1000/divisor;
                    videoRewardAmount = 500/divisor;

                    idiomJson.put("button", String.format("+%d", idiomRewardAmount));
                    idiomPicJson.put("button", String.format("+%d", picIdiomRewardAmount));
                    gameJson.put("button", String.format("+%d", gameRewardAmount));
                    videoJson.put("button", String.format("+%d", videoRewardAmount));

                    idiomJson.put("progress", todayIdiomCount);
                    idiomPicJson.put("progress", todayIdiomPicCount);
                    gameJson.put("progress", todayGameMinutes);
                    videoJson.put("progress", todayVideoCount);

                    idiomJson.put("total", 10);
                    idiomPicJson.put("total", 10);
                    gameJson.put("total", 30);
                    videoJson.put("total", 7);

                    idiomJson.put("describe",
                            String.format("答的多赚得多\r\n已完成(%d/%d)次", todayIdiomCount, 10));
                    idiomPicJson.put("describe",
                            String.format("猜的多赚得多\r\n已完成(%d/%d)次", todayIdiomPicCount, 10));
                    gameJson.put("describe",
                            String.format("小游戏也能赚钱\r\n已完成(%d/%d)分钟", todayGameMinutes, 30));
                    videoJson.put("describe",
                            String.format("看视频赚金币\r\n已完成(%d/%d)次", todayVideoCount, 7));

                    if(todayIdiomCount >= 10){
                        idiomJson.put("state", 2);
                        idiomJson.put("describe", "答的多赚得多\r\n已完成，点击领取奖励");
                    }
                    if(todayIdiomPicCount >= 10){
                        idiomPicJson.put("state", 2);
                        idiomPicJson.put("describe", "猜的多赚得多\r\n已完成，点击领取奖励");
                    }
                    if(todayGameMinutes >= 30){
                        gameJson.put("state", 2);
                        gameJson.put("describe", "小游戏也能赚钱\r\n已完成，点击领取奖励");
                    }
                    if(todayVideoCount >= 7){
                        videoJson.put("state", 2);
                        videoJson.put("describe", "看视频赚金币\r\n已完成，点击领取奖励");
                    }

                    String todayIdiomRewardFormat = "db_today_idiom_rewarded_%s";
                    String keyTodayIdiom = String.format(todayIdiomRewardFormat,
                            DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                    boolean todayIdiomRewarded = Prefs.getInstance().getBoolean(keyTodayIdiom, false);
                    if(todayIdiomRewarded){
                        idiomJson.put("state", 3);
                        idiomJson.put("describe", "答的多赚得多\r\n已领取，明天再来吧！");
                    }
                    String todayIdiomPicRewardFormat = "db_today_idiom_pic_rewarded_%s";
                    String keyTodayIdiomPic = String.format(todayIdiomPicRewardFormat,
                            DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                    boolean todayIdiomPicRewarded = Prefs.getInstance().getBoolean(keyTodayIdiomPic, false);
                    if(todayIdiomPicRewarded){
                        idiomPicJson.put("state", 3);
                        idiomPicJson.put("describe", "猜的多赚得多\r\n已领取，明天再来吧！");
                    }
                    String todayGameRewardFormat = "db_today_game_rewarded_%s";
                    String keyTodayGame = String.format(todayGameRewardFormat,
                            DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                    boolean todayGameRewarded = Prefs.getInstance().getBoolean(keyTodayGame, false);
                    if(todayGameRewarded){
                        gameJson.put("state", 3);
                        gameJson.put("describe", "小游戏也能赚钱\r\n已领取，明天再来吧！");
                    }
                    String todayVideoRewardFormat = "db_today_video_rewarded_%s";
                    String keyTodayVideo = String.format(todayVideoRewardFormat,
                            DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd")));
                    boolean todayVideoRewarded = Prefs.getInstance().getBoolean(keyTodayVideo, false);
                    if(todayVideoRewarded){
                        videoJson.put("state", 3);
                        videoJson.put("describe", "看视频赚金币\r\n已领取，明天再来吧！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                responseStr = taskDataJson.toString();
                break;
            case "/page/device":
                JSONObject replyJson = null;
                try {
                    String configStr = AppUtils.readAsset("data/config_data.json");
                    if(AppUtils.isEmpty(configStr)){
                        break;
                    }
                    replyJson = new JSONObject(configStr);
                    JSONObject dataJson = replyJson.getJSONObject("data");
                    dataJson.put("total", getCashText());
                    dataJson.put("todayGold", getTodayGold());
                    dataJson.put("cash", String.format("%.2f", goldCoins / 10000f));
                    dataJson.put("goldCoin", goldCoins);
                    dataJson.put("nickname", nickname);
                    // a stored token names the logged-in user
                    Object phone = params.get(Constants.PARAM_PHONE_NUMBER);
                    if(phone != null && !phone.toString().isEmpty()){
                        dataJson.put("token", phone);
                        dataJson.put("isLogin", 1);
                        dataJson.put("nickname", Prefs.getInstance().getString(Constants.PREF_USER_NAME, nickname));
                        dataJson.put("headimgurl", Prefs.getInstance().getString(Constants.PREF_SESSION_KEY, ""));
                    }
                    dataJson.put("exchange", String.format("金币兑换只能为%.0f的倍数", 10000f));

                    dataJson.put("showSplashAd", true);
                    dataJson.put("idiomShowGiftCount", 3);
                    dataJson.put("imgShowGiftCount", 3);
                    dataJson.put("rewardVideoLuckDrawProbability", 100);
                    dataJson.put("rewardVideoPicIdiomProbability", 100);
                    dataJson.put("rewardVideoAnswerIdiomProbability", 100);
                    dataJson.put("rewardVideoScratchOffOverProbability", 100);
                    dataJson.put("rewardVideoScratchOffProbability", 100);
                    dataJson.put("rewardVideoHomePageProbability", 100);
                    dataJson.put("interactionAdProbability", 100);
                    dataJson.put("rewardVideoStartAppProbability", 100);
                    dataJson.put("cashVideoCount", 5);
                    dataJson.put("cashLuckDrawCount", 2);
                    dataJson.put("cashAnswerCount", 2);
                    dataJson.put("cashChangeCount", 3);
                    dataJson.put("firstUserWithdrawalAmount", TEN.toString());
                    dataJson.put("firstUserTipContent",
                            "现在免费送游戏外设啦！吃鸡王者神器！");
                    dataJson.put("showIdiomAd", true);
                    dataJson.put("showIdiomSuccessAd", true);
                    dataJson.put("showImgAd", true);
                    dataJson.put("showImgSuccessAd", true);
                    dataJson.put("showImgInterpretationAd", true);
                    dataJson.put("showLuckAd", true);
                    dataJson.put("showLuckCoinAd", true);
                    dataJson.put("showLuckEndCoinAd", true);
                    dataJson.put("showGetCashHttpErrorAd", true);
                    dataJson.put("showGetCashHttpSuccessAd", true);
                    dataJson.put("showTimeRewardCoinAd", true);
                    dataJson.put("showBubbleCoinAd", true);
                    dataJson.put("showRewardVideoErrorAd", true);
                    dataJson.put("showRewardVideoSuccessAd", true);
                    dataJson.put("showSelfBannerAd", true);
                    dataJson.put("showSSYXAd", true);
                    dataJson.put("showGetCashTip", false);
                    dataJson.put("showFirstStartTip", true);
                    dataJson.put("showRewardVideo", true);

                    long currentMills = System.currentTimeMillis();
                    long homeLastTime = currentMills - getLastRewardTime("0");
                    homeLastTime = 30 * 60 * 1000 - homeLastTime;
                    if(homeLastTime < 0){
                        homeLastTime = 0;
                    }
                    dataJson.getJSONObject("timeReward").put("lasttime", homeLastTime / 1000);

                    long lastTime = currentMills - getLastRewardTime("1");
                    JSONObject firstJson = dataJson.getJSONObject("first");
                    if(lastTime > 15 * 60 * 1000){
                        firstJson.put("code", 0);
                    }else{
                        firstJson.put("code", 1);
                    }
                    firstRewardAmount = 100/divisor;
                    firstJson.put("goldCoin", firstRewardAmount);

                    lastTime = currentMills - getLastRewardTime("2");
                    JSONObject secondJson = dataJson.getJSONObject("second");
                    if(lastTime > 15 * 60 * 1000){
                        secondJson.put("code", 0);
                    }else{
                        secondJson.put("code", 1);
                    }
                    secondRewardAmount = 100/divisor;
                    secondJson.put("goldCoin", secondRewardAmount);

                    lastTime = currentMills - getLastRewardTime("3");
                    JSONObject thirdJson = dataJson.getJSONObject("third");
                    if(lastTime > 15 * 60 * 1000){
                        thirdJson.put("code", 0);
                    }else{
                        thirdJson.put("code", 1);
                    }
                    thirdRewardAmount = 100/divisor;
                    thirdJson.put("goldCoin", thirdRewardAmount);

                    lastTime = currentMills - getLastRewardTime("4");
                    JSONObject fourthJson = dataJson.getJSONObject("four");
                    if(lastTime > 15 * 60 * 1000){
                        fourthJson.put("code", 0);
                    }else{
                        fourthJson.put("code", 1);
                    }
                    fourthRewardAmount = 100/divisor;
                    fourthJson.put("goldCoin", fourthRewardAmount);

                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                responseStr = replyJson.toString();
                break;
            default:
                callback.onError(new Throwable("404"), true);
                return;
        }

        if(inApkRootPath != null){
            responseStr = AppUtils.readAsset(inApkRootPath);
        }

        if(responseStr == null){
            responseStr = "{\"code\":-1,\"msg\":\"数据异常\"}";
        }

        callback.onSuccess(responseStr);
    }
}
