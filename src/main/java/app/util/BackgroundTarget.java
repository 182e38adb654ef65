/*
 * A Glide target that sets a loaded drawable as a view's background, so an image can be loaded
 * into any View, not only the source of an ImageView.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BackgroundTarget extends SimpleTarget<Drawable> {
    public final View view;

    public BackgroundTarget(View view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        view.setBackground(drawable);
    }
}
