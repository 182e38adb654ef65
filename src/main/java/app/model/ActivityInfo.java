/*
 * Plain data holder for one activity entry. It carries display strings such as colours, title,
 * description, icon, link and button text, plus integer time, state and type fields, some with
 * getters.
 */
package app.model;

public class ActivityInfo {
    public String bgColor;
    public String bgMiddle;
    public String bgTop;
    public String button;
    public String describe;
    public String icon;
    public String link;
    public int nowtime;

    public int state;
    public String title;
    public int type;

    public String getButton() {
        return button;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon() {
        return icon;
    }

    public int getNowtime() {
        return nowtime;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

}
