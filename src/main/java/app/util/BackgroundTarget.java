package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import c.e.a.s.j.f_2;
import c.e.a.s.k.b_2;

public final class BackgroundTarget extends f_2<Drawable> {
    public final View view;

    public BackgroundTarget(View view) {
        this.view = view;
    }

    /**
     * The delivered drawable becomes the view's background; the transition argument is unused.
     */
    @Override
    public void a(Drawable drawable, b_2<? super Drawable> transition) {
        view.setBackground(drawable);
    }
}
