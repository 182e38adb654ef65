/*
 * Row model for a task list that mixes header rows and task rows through the adapter library's
 * MultiItemEntity: getItemType returns itemType, which TYPE_TITLE or TYPE_CONTENT select. Task
 * rows carry text, an icon given either as a URL or a resource id, a link, a state, and progress
 * against a total.
 */
package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TaskItem implements MultiItemEntity{
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;
    public String title;
    public String coinContent;
    public String iconUrl;
    public String link;
    public int type;
    /**
     * progress and total are separate ints; nothing here keeps progress within total.
     */
    public int total;
    public int progress;
    public int state;
    public int iconRes;
    public int itemType;
    public String des;

    /**
     * Leaves itemType at 0, which matches neither constant until setItemType is called.
     */
    public TaskItem(){

    }

    /**
     * Builds a header row from its type and text; the other fields keep their defaults.
     */
    public TaskItem(int itemType, String title){
        this.itemType = itemType;
        this.title = title;
    }

    public String getCoinContent() {
        return coinContent;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setCoinContent(String coinContent) {
        this.coinContent = coinContent;
    }

    public String getDes() {
        return des;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getProgress() {
        return progress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }
}
