/*
 * Only the resume and destroy callbacks do any work. Each resume replaces the static reference,
 * and destroying the activity it points to nulls it. Readers therefore see the last resumed
 * activity, or nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to the activity in front. Register it once with
 * Application.registerActivityLifecycleCallbacks.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Null before the first resume and after the tracked activity is destroyed, and get() can also
     * return null once the activity is collected, so readers must check both.
     */
    public static WeakReference<Activity> activityRef;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume, so going back to an earlier activity makes it current again.
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares by identity, so destroying an activity other than the tracked one leaves the
        // reference alone.
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }
}
