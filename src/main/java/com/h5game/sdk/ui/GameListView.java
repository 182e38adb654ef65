/*
 * Builds the game list screen. It inflates the layout, sets up a 3-column grid, attaches the
 * search header and the item click, then parses the bundled game list from assets and shows it
 * through search. search rebuilds the rows from the full list on every call and inserts ad rows
 * only for an empty query. reloadAd fills each ad row by taking ads from the shared AdManager
 * pool, posting ListRefreshTask whenever the pool is empty. The parsed games list is read once and
 * only iterated afterwards.
 */
package com.h5game.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.story.bbsqgs.R;

import java.util.ArrayList;
import java.util.List;

import ad.events.AdConfig;
import ad.events.AdManager;
import c.k.a.ui.GameSpanLookup;
import c.k.a.ui.ListAdListener;
import c.k.a.ui.ListRefreshTask;
import c.k.a.ui.SearchActionListener;
import game.entity.GameEntity;

/**
 * The game list: a search box over a 3-column grid of games, with a full-width ad row after every
 * two rows of games. Tapping a game opens it in {@link GameActivity}.
 */
public class GameListView extends FrameLayout {

    /** The game list shipped with the app (no request for it is named anywhere in the code). */
    public static final String GAME_LIST_ASSET = "data/game_list.json";
    /**
     * With 6 games per ad, an ad row follows every two full rows of the 3-column grid.
     */
    private static final int GAMES_PER_AD = 6;

    public GameAdapter adapter;
    /**
     * The full parsed list. search filters a copy of its entries into new rows and never modifies
     * it.
     */
    private final List<GameEntity> games;

    public GameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_game_list, this);
        RecyclerView recyclerView = findViewById(R.id.game_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GameSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameAdapter();
        // The header is inflated against the RecyclerView so it gets the grid's layout params, but
        // it is not attached (false), because the adapter attaches it as a header.
        EditText searchBox = (EditText) LayoutInflater.from(context).inflate(R.layout.header_game_search, recyclerView, false);
        searchBox.setOnEditorActionListener(new SearchActionListener(this));
        adapter.addHeaderView(searchBox);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // Ad rows fall through silently. Only game rows open GameActivity, with the game's
                // H5 URL as an extra.
                GameEntity game = adapter.getItem(position);
                if (game.getItemType() == GameEntity.TYPE_GAME) {
                    getContext().startActivity(new Intent(getContext(), GameActivity.class)
                            .putExtra(GameActivity.EXTRA_URL, game.getH5GameEntity().getH5GameUrl()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Must be assigned before search runs below, because search iterates this list.
        games = new Gson().fromJson(ResourceUtils.readAssets2String(GAME_LIST_ASSET),
                new TypeToken<List<GameEntity>>() {}.getType());
        // Posted, so it runs after the constructor has returned.
        post(new ListRefreshTask(this));
        // An empty query makes the first display the full list with its ad rows.
        search("");
    }

    /**
     * Shows the games whose name holds the text; an empty text shows every game with its ad rows.
     */
    public void search(String text) {
        // Surrounding spaces are ignored, so a query of only spaces counts as empty and brings the
        // ad rows back.
        String query = text.trim();
        List<GameEntity> rows = new ArrayList<>();
        for (GameEntity game : games) {
            if (query.isEmpty() || game.getGameName().contains(query)) {
                rows.add(game);
            }
            // The count includes earlier ad rows. After 6 games the size is 6, and 6 % 7 = 6, so
            // an ad makes it 7. After 6 more games the size is 13, and 13 % 7 = 6 again. A list of
            // exactly 6k games ends with an ad row.
            if (query.isEmpty() && rows.size() % (GAMES_PER_AD + 1) == GAMES_PER_AD) {
                GameEntity adRow = new GameEntity(GameEntity.TYPE_AD, null);
                rows.add(adRow);
                // The row is added before any ad exists for it; reloadAd tries to fill it one
                // second later.
                reloadAd(adRow, 1000);
            }
        }
        // setList swaps in the whole new row list at once, replacing the previous rows including
        // their ad rows.
        adapter.setList(rows);
    }

    /**
     * After the delay, renders the next ad of the list's ad pool into the row; an empty pool is
     * refilled and tried again after AdConfig's retry delay.
     */
    public void reloadAd(final GameEntity adRow, long delayMs) {
        // The pool is read when the delay ends on the UI thread, not when the task is scheduled.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> pool = AdManager.getInstance().listAds;
                if (pool.isEmpty()) {
                    post(new ListRefreshTask(GameListView.this));
                    // retryDelay is multiplied by 1000, so it is in seconds: 3 gives 3000 ms. The
                    // row keeps retrying until the pool holds an ad.
                    reloadAd(adRow, AdConfig.getInstance().retryDelay * 1000);
                    return;
                }
                // Removing the ad takes it out of the shared pool, so no other row can receive the
                // same ad.
                TTNativeExpressAd ad = pool.remove(0);
                ad.setExpressInteractionListener(new ListAdListener(GameListView.this, adRow));
                ad.render();
            }
        }, delayMs);
    }
}
