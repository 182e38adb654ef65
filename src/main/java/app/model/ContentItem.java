/*
 * Top-level expandable row whose children are TextItem entries, carrying one content string.
 */
package app.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ContentItem extends AbstractExpandableItem<TextItem> implements MultiItemEntity{
    public String content;

    public String getContent() {
        return content;
    }

    /**
     * Level and item type are fixed at 0 for every instance.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
