/*
 * Sets grid span sizes so game items take one column and every other item type spans three.
 */
package c.k.a.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import game.entity.GameEntity;
import com.h5game.sdk.ui.GameListView;

public class GameSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GameListView listView;

    public GameSpanLookup(GameListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads the item one before the given position, so adapter position p maps to item p minus
        // 1.
        GameEntity entity = listView.adapter.getItem(position-1);
        if (entity.getItemType()==GameEntity.TYPE_GAME){
            return 1;
        }
        return 3;
    }
}
