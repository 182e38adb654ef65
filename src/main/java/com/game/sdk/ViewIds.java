/*
 * Re-exports four view ids from the app's R class under the SDK package, so SDK code uses these
 * names instead of importing R.
 */
package com.game.sdk;

import com.story.bbsqgs.R;

/** The game SDK's view ids. */
public final class ViewIds {
    public static final int tv_title = R.id.tv_title;
    public static final int btn_ok = R.id.btn_ok;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int ad_view = R.id.ad_view;
}
