/*
 * Runs a list search with the field's text when the keyboard's search action fires, and returns
 * true only for that action so any other action keeps default handling.
 */
package c.k.a.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.h5game.sdk.ui.GameListView;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final GameListView listView;

    public SearchActionListener(GameListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            String text = v.getText().toString();
            listView.search(text);
            return true;
        }
        return false;
    }
}
