package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for GuideView's mask (com.binioter.guideview.Guide): dims the window except a rounded
 * hole around the target view, shows the components below the target, and goes away (reporting
 * dismiss) when the mask is tapped.
 */
public class Guide {

    View targetView;
    int alpha = 255;
    int corner;
    int padding;
    Component[] components;
    GuideBuilder.OnVisibilityChangedListener listener;
    private ViewGroup maskView;

    Guide() {
    }

    public void show(Activity activity) {
        ViewGroup overlay = (ViewGroup) activity.getWindow().getDecorView();
        int[] parent = new int[2];
        int[] loc = new int[2];
        overlay.getLocationInWindow(parent);
        targetView.getLocationInWindow(loc);
        RectF hole = new RectF(loc[0] - parent[0] - padding, loc[1] - parent[1] - padding,
                loc[0] - parent[0] + targetView.getWidth() + padding, loc[1] - parent[1] + targetView.getHeight() + padding);
        maskView = new MaskView(activity, hole, corner, Color.argb(alpha, 0, 0, 0));
        for (Component component : components) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            params.topMargin = (int) hole.bottom;
            maskView.addView(component.getView(activity.getLayoutInflater()), params);
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        overlay.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    private void dismiss() {
        GuideBuilder.OnVisibilityChangedListener visibilityListener = listener;
        clear();
        if (visibilityListener != null) {
            visibilityListener.onDismiss();
        }
    }

    public void clear() {
        if (maskView != null && maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
        listener = null;
    }

    private static class MaskView extends FrameLayout {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole, int corner, int color) {
            super(context);
            setWillNotDraw(false);
            path.addRoundRect(hole, corner, corner, Path.Direction.CW);
            path.setFillType(Path.FillType.INVERSE_WINDING);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
