/*
 * List row model for answers that can also serve as a section header through the adapter library's
 * MultiItemEntity; getItemType returns itemType, meant to hold TYPE_TITLE or TYPE_CONTENT.
 */
package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.util.List;

public class AnswerItem implements MultiItemEntity{
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;
    public int id;
    public List<AnswerOption> answer;
    public String level;
    public int source;
    public int is_prize;

    @Expose(serialize = false, deserialize = false)
    public String title;

    @Expose(serialize = false, deserialize = false)
    public int itemType;

    @Expose(serialize = false, deserialize = false)
    public boolean showStrategy;

    public AnswerItem(){

    }

    /**
     * Builds a header row; the answer fields stay null or 0.
     */
    public AnswerItem(int itemType, String title){
        this.itemType = itemType;
        this.title = title;
    }

    public List<AnswerOption> getAnswer() {
        return answer;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setShowStrategy(boolean showStrategy) {
        this.showStrategy = showStrategy;
    }

    public String getLevel() {
        return level;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowStrategy() {
        return showStrategy;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
