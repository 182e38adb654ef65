/*
 * Home screen payload: the current time as a number and as text, category list, stage records, the
 * last answer options and title, plus timeFunCoinContent and timeFunEmptyImage, which have no
 * getters.
 */
package app.model;

import java.util.List;

public class HomeData {
    public long nowTime;
    public String nowTimeDesc;
    public List<CategoryItem> userList;
    public List<StageInfo> userRecords;
    public List<AnswerOption> lastData;
    public String lastTitle;
    public String timeFunCoinContent;
    public String timeFunEmptyImage;


    public List<AnswerOption> getLastData() {
        return lastData;
    }

    public String getLastTitle() {
        return lastTitle;
    }

    public long getNowTime() {
        return nowTime;
    }

    public String getNowTimeDesc() {
        return nowTimeDesc;
    }

    public List<CategoryItem> getUserList() {
        return userList;
    }

    public List<StageInfo> getUserRecords() {
        return userRecords;
    }
}
