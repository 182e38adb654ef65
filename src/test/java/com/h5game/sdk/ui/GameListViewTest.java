/*
 * Shows GameFragment in a bare host activity and checks its game list: the entries and their ad
 * rows, name search, grid span sizes, ad filling and the game page a tap opens. Host adds the
 * fragment with commitNow, so the list view can be found as soon as setup() returns.
 */
package com.h5game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.story.bbsqgs.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.events.AdManager;
import app.profile.GameFragment;
import game.entity.GameEntity;

@RunWith(RobolectricTestRunner.class)
public class GameListViewTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // A fragment container needs a view id, and a generated one cannot clash with ids from
            // the app's layouts.
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow attaches the fragment synchronously instead of posting the transaction.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new GameFragment()).commitNow();
        }
    }

    private Host host;
    private GameListView listView;

    @Before
    public void showList() {
        // Clearing the ad manager singleton gives each test a new one, so ads rendered in one test
        // do not fill rows in the next.
        AdManager.instance = null;
        host = Robolectric.buildActivity(Host.class).setup().get();
        listView = host.findViewById(R.id.game_list_view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text and fires the search IME action on the box, which is how the list filters. An
     * empty string brings back the full list.
     */
    private void search(String text) {
        EditText box = listView.findViewById(R.id.et_game_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listShowsGamesWithAdRowsAndSearchFiltersByName() {
        // The full list has 14 entries, with data index 6 being an ad row.
        assertEquals(14, listView.adapter.getData().size());
        assertEquals(GameEntity.TYPE_AD, listView.adapter.getItem(6).getItemType());
        search("蛇");
        assertEquals(1, listView.adapter.getData().size());
        assertEquals("贪吃蛇", listView.adapter.getItem(0).getGameName());
        search("");
        assertEquals(14, listView.adapter.getData().size());
    }

    @Test
    public void gamesTakeOneColumnWhileHeaderAndAdRowsTakeTheRow() {
        RecyclerView recycler = listView.findViewById(R.id.game_recycler);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) recycler.getLayoutManager()).getSpanSizeLookup();
        // The grid has three spans. Position 0 is the header, and position 7 is the ad at data
        // index 6 shifted by that header, so both take the whole row while games take one column.
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(3, spans.getSpanSize(7));
        assertEquals(1, spans.getSpanSize(8));
    }

    @Test
    public void adRowReceivesARenderedAdFromThePool() {
        // One second of looper time lets the pool render an ad and hand it to the ad row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(listView.adapter.getItem(6).getAdView());
    }

    @Test
    public void tappingAGameOpensItsPage() {
        RecyclerView recycler = listView.findViewById(R.id.game_recycler);
        // Position 1 is the first game, because the header occupies position 0.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///android_asset/game/index.html?id=1001", started.getStringExtra(GameActivity.EXTRA_URL));
    }
}
