/*
 * Binds each row of the game list by its item type. Game rows get the name text and an icon that
 * Glide loads from its URL. Ad rows get the entity's ready-made ad view placed in their frame.
 * Both row layouts are registered in the constructor, so convert only has to branch on the type.
 */
package com.h5game.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.story.bbsqgs.R;

import game.entity.GameEntity;

/**
 * Rows of the game list: a game (icon and name) or a full-width ad holding its rendered view.
 */
public class GameAdapter extends BaseMultiItemQuickAdapter<GameEntity, BaseViewHolder> {

    public GameAdapter() {
        addItemType(GameEntity.TYPE_GAME, R.layout.item_game);
        addItemType(GameEntity.TYPE_AD, R.layout.item_game_ad);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameEntity item) {
        if (item.getItemType() == GameEntity.TYPE_GAME) {
            holder.setText(R.id.tv_game_name, item.getGameName());
            Glide.with(getContext()).load(item.getIconUrl()).into((ImageView) holder.getView(R.id.iv_game_icon));
            return;
        }
        FrameLayout container = holder.getView(R.id.fl_game_ad);
        // Holders are recycled, so any view left from an earlier ad row is cleared first.
        container.removeAllViews();
        View adView = item.getAdView();
        if (adView != null) {
            // A view can have only one parent. An ad view still attached to another holder's frame
            // is detached first, or addView would throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
    }
}
