/*
 * Sends one MotionEvent to a view when run, so a touch dispatch can be posted to a queue and run
 * later.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

public class TouchEventRunnable implements Runnable {
    public View view;
    public MotionEvent motionEvent;

    public TouchEventRunnable(View view, MotionEvent motionEvent) {
        this.view = view;
        this.motionEvent = motionEvent;
    }

    @Override
    public void run() {
        view.dispatchTouchEvent(motionEvent);
    }
}
