/*
 * Animates a number shown in a TextView from a start value to an end value over a set duration,
 * one second by default.
 */
package com.xybox.gamebx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that counts its number from one value to another.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private long duration = 1000;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Counts from "from" (0 when it is not a number) to "to".
     */
    public void setNumberString(String from, String to) {
        // to must parse as a long, or NumberFormatException is thrown before any animation starts.
        long end = Long.parseLong(to);
        long start = from.matches("-?\\d+") ? Long.parseLong(from) : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // Each frame shows start plus the rounded share of the gap; e.g. from 100 to 200 at
        // fraction 0.25 it shows 125.
        animator.addUpdateListener(animation -> setText(String.valueOf(start + Math.round((end - start) * animation.getAnimatedFraction()))));
        animator.start();
    }
}
