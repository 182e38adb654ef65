package app.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Each run dispatches the same stored event to the stored view.
 */
public class TouchEventRunnable implements Runnable {
    public View so;
    public MotionEvent motionEvent;

    public TouchEventRunnable(View v, MotionEvent me) {
        so = v;
        motionEvent = me;
    }

    @Override
    public void run() {
        so.dispatchTouchEvent(motionEvent);
    }
}
