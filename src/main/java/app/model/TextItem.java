/*
 * List entry holding one text string; it always reports item type 1.
 */
package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextItem implements MultiItemEntity {

    public String content;

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
