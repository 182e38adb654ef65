/*
 * Draws a horizontal bar. A rounded track is painted over the whole view, then a rounded fill of
 * the same height whose width is the progress percentage of the view's width. setProgress stores
 * the value and invalidates, so the next onDraw uses it.
 */
package com.h5game.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.story.bbsqgs.R;

/**
 * The game page's play-progress bar: a track filled from the left by the progress percentage.
 */
public class GameProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A percentage. The fill stays within the track only for values from 0 to 100, and nothing
     * clamps it.
     */
    private double progress;

    public GameProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.game_progress_track));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.game_primary));
        // A width of 400 px and progress 25 give a fill 100 px wide.
        canvas.drawRoundRect(0, 0, (float) (getWidth() * progress / 100), getHeight(), radius, radius, paint);
    }
}
