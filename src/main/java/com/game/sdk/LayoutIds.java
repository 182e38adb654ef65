/*
 * Re-exports the app's R layout id under the SDK package so SDK code needn't import R.
 */
package com.game.sdk;

import com.story.bbsqgs.R;

/** The game SDK's layout resources. */
public final class LayoutIds {
    public static final int layout_game_dialog = R.layout.layout_game_dialog;
}
