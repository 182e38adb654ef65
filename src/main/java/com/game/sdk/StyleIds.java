/*
 * Re-exports the app's R style id under the SDK package so SDK code needn't import R.
 */
package com.game.sdk;

import com.story.bbsqgs.R;

/** The game SDK's styles. */
public final class StyleIds {
    public static final int GameDialogStyle = R.style.GameDialogStyle;
}
