/*
 * The constructor builds one hidden ImageView per skin entry in container, in the same order as
 * elements. show() registers a new PopupController and the container with the FloatViewHolder
 * singleton and binds OverlayService, and the connection callback then starts the loop on the
 * main-thread handler. Each pass re-posts itself until destroy() clears running or another overlay
 * takes the holder's controller. Subclasses supply matches() and must fill foregroundPackage from
 * checkForeground(), for which findRunningPackage() is the shown helper.
 */
package app.popup;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageMatcher;
import app.popup.match.ImageElement;
import app.popup.match.MatchConfig;
import app.popup.match.Offset;
import app.screen.capture.FloatViewHolder;
import app.screen.capture.ScreenCapture;
import common.dev.android.utils.JsonUtils;
import common.dev.android.utils.check.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The overlay engine. While shown (its service bound), it checks every INTERVAL ms which watched
 * game is in front, takes a frame from ScreenCapture and, while matches() holds, draws the skin's
 * elements (from "<path>/config.json") in a PopupController window over the screen. Otherwise the
 * window is dismissed.
 */
public abstract class BaseBeautifier {

    /**
     * Delay in ms between passes, so about two checks and captures a second.
     */
    private static final long INTERVAL = 500L;

    /**
     * Only LANDSCAPE is passed to ImageElement by this class.
     */
    public enum Orientation { PORTRAIT, LANDSCAPE }

    public Context context;
    /**
     * Child i is the view for elements.get(i), and draw() relies on that index pairing, so views
     * are added only in the constructor.
     */
    public FrameLayout container;
    /**
     * Null until show(); hide() checks for that before dismissing.
     */
    private PopupController controller;
    private final List<ImageElement> elements = new ArrayList<>();
    /**
     * Set by the subclass's checkForeground() to the watched package found in front; cleared
     * before each check.
     */
    public String foregroundPackage;
    /**
     * Set by show() and cleared by destroy(); a pass that finds it false returns without
     * re-posting, which ends the loop.
     */
    private boolean running;
    /**
     * Bound to the main looper, so every pass, view move and window change runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One pass: foreground check, frame capture, match, then draw or hide. It always schedules the
     * next pass unless stopped.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // An overlay that a newer one has replaced in FloatViewHolder stops.
            if (!running || FloatViewHolder.getInstance().controller != controller) {
                return;
            }
            // Cleared first so a package left from the previous pass can't carry over. With the
            // base checkForeground() this makes every pass hide, so subclasses must override it.
            foregroundPackage = null;
            if (!checkForeground()) {
                hide();
            } else {
                // No new frame since the last one leaves the overlay as it is.
                Bitmap frame = ScreenCapture.getInstance().capture();
                if (frame != null) {
                    if (matches(foregroundPackage, frame)) {
                        draw(frame);
                    } else {
                        hide();
                    }
                }
            }
            // Re-posted after hiding as well, so polling continues while the game is away and the
            // overlay returns when it comes back.
            handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * Public so the caller can pass it to unbindService. A connect starts the loop; a lost
     * connection removes the pending pass but leaves running set.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The first pass is queued at once; later ones follow every INTERVAL.
            handler.post(loop);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            handler.removeCallbacks(loop);
        }
    };

    /**
     * @param path skin asset folder holding config.json and the element images
     * @param ratio screen width / 1080, the scale of the skin's sizes and offsets
     * @param rightMargin notch inset, kept clear on the side of a landscape game
     */
    public BaseBeautifier(Context context, String path, double ratio, int rightMargin) {
        this.context = context;
        container = new FrameLayout(context);
        // The asset holds a JSON array of MatchConfig, and each entry becomes one element and one
        // view.
        MatchConfig[] configs = JsonUtils.fromJson(AppUtils.readAsset(path + "/config.json"), MatchConfig[].class);
        for (MatchConfig config : configs) {
            ImageElement element = new ImageElement(context, path, config, ratio, rightMargin, Orientation.LANDSCAPE);
            ImageView view = new ImageView(context);
            view.setImageBitmap(element.getBitmap());
            // Views start GONE; draw() shows only those it places on a matched frame.
            view.setVisibility(View.GONE);
            // The view takes the element's own width and height; draw() only moves it.
            container.addView(view, new FrameLayout.LayoutParams(element.getWidth(), element.getHeight()));
            elements.add(element);
        }
    }

    /**
     * Called on the main thread with the package found in front and the newest frame. True draws
     * the skin, false hides the window.
     */
    public abstract boolean matches(String foregroundPackage, Bitmap screenBitmap);

    /**
     * Only reports whether foregroundPackage is set. Since the loop clears it just before calling,
     * this base version always returns false there.
     */
    public boolean checkForeground() {
        return !TextUtils.isEmpty(foregroundPackage);
    }

    /**
     * The package of the last app moved to the front (usage events of the last hour), if it is one
     * of packageNames; else null.
     */
    public String findRunningPackage(String[] packageNames) {
        // Reading usage events needs the usage-access permission granted to this app.
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - DateUtils.HOUR_IN_MILLIS, now);
        // One Event object is reused and refilled by each getNextEvent call.
        UsageEvents.Event event = new UsageEvents.Event();
        String front = null;
        // Events come oldest first, so front ends up as the package of the latest
        // MOVE_TO_FOREGROUND in the hour.
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        // With names {"a","b"} and a last foreground event from "b" the result is "b". No
        // foreground event leaves front null, and the result is then null for a list of non-null
        // names.
        return Arrays.asList(packageNames).contains(front) ? front : null;
    }

    public void show() {
        FloatViewHolder holder = FloatViewHolder.getInstance();
        // One overlay at a time: the window the holder holds goes before this one shows.
        if (holder.controller != null && holder.controller.showing) {
            holder.controller.dismiss();
        }
        // A new controller on each show; the loop compares it with the holder's to tell whether
        // this overlay is still current.
        controller = new PopupController(context);
        // A decorative layer over the game: it takes no touches and may cover the status bar.
        controller.touchable = false;
        // Lets the window extend over the whole screen, including the status-bar area, at full
        // size.
        controller.layoutInScreen = true;
        controller.setPendingWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        controller.setPendingHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The holder now owns this overlay; a later show() from another instance replaces these
        // fields and makes this loop stop.
        holder.context = context;
        holder.controller = controller;
        holder.layout = container;
        // Set before binding, because the first pass checks it as soon as the connection reports.
        running = true;
        // BIND_AUTO_CREATE creates OverlayService if it isn't running; nothing is drawn until
        // onServiceConnected queues the loop.
        context.bindService(new Intent(context, OverlayService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Places each element: at its fixed position, or where one of its templates is found in the
     * frame (hidden when none is), then shows the window.
     */
    private void draw(Bitmap frame) {
        // Index i pairs each element with container child i, as set up in the constructor.
        for (int i = 0; i < elements.size(); i++) {
            ImageElement element = elements.get(i);
            View view = container.getChildAt(i);
            // Fixed elements take their configured X and Y; searched ones are looked up again in
            // every frame.
            Offset position = element.hasSearchInfo() ? search(element, frame) : new Offset(element.getX(), element.getY());
            if (position == null) {
                // An element with no match is hidden rather than left at its last position.
                view.setVisibility(View.GONE);
                continue;
            }
            view.setX(position.getX());
            view.setY(position.getY());
            view.setVisibility(View.VISIBLE);
        }
        // The window is shown once at (0,0); later frames only move views inside it.
        if (!controller.showing) {
            controller.show(container, 0, 0);
        }
    }

    /**
     * Tries the templates in order and returns the first whose score reaches its own similarity.
     * For example, with similarity 0.8, a first template scoring 0.7 is skipped and a second
     * scoring 0.9 gives the position; null means none matched.
     */
    private Offset search(ImageElement element, Bitmap frame) {
        ImageElement.SearchInfo info = element.getSearchInfo();
        for (ImageElement.Template template : info.getTemplates()) {
            ImageMatcher.MatchResult result = ImageMatcher.match(frame, template.getBitmap(), info.getSearchScope(),
                    template.getThresh(), template.isInvert());
            if (result != null && result.score >= template.getSimilarity()) {
                return template.computePosition(info.getSearchScope(), result.location, element.getOffset());
            }
        }
        return null;
    }

    /**
     * Does nothing before show() or when the window is not showing.
     */
    private void hide() {
        if (controller != null && controller.showing) {
            controller.dismiss();
        }
    }

    public void destroy() {
        // Clearing running also stops a pass queued later by a late onServiceConnected.
        running = false;
        handler.removeCallbacks(loop);
        hide();
    }

    /**
     * Bound while the overlay is shown, so the process keeps running behind the game.
     */
    public static class OverlayService extends Service {
        /**
         * Returns a new plain Binder; the connection ignores it and only reacts to connect and
         * disconnect.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return new Binder();
        }
    }
}
