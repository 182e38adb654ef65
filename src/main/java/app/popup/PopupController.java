/*
 * Shows a view as a free-floating window through the WindowManager, with PopupWindow-style options
 * kept in public fields and turned into window flags by computeFlags. show wraps the content in a
 * new PopupLayout and adds it as a window. update edits that window's LayoutParams in place and
 * relays it out only when something changed or force is set. dismiss removes the window, detaches
 * the content and notifies the listener. The showing flag gates update and dismiss, and
 * popupLayout is non-null only while showing is true.
 */
package app.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class PopupController {
    /**
     * Merged into a StateLayout's drawable state while pressed is true; StateLayout reserves one
     * slot for it.
     */
    public static final int[] HIGHLIGHT_STATE_SET = { -300532 };

    public Context context;
    public WindowManager windowManager;
    public PopupLayout popupLayout;
    public View hostView;

    public boolean pressed;
    public int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
    public boolean touchable = true;
    public boolean outsideTouchable = true;
    public boolean focusable;
    public int inputMode = android.widget.PopupWindow.INPUT_METHOD_NOT_NEEDED;
    public boolean notTouchModal;
    public boolean layoutInScreen;
    public boolean clippingEnabled = false;
    /**
     * Negative follows the app's target SDK, 1 forces split touch, and any other non-negative
     * value leaves it off.
     */
    public int splitTouchEnabled = -1;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean layoutInsetDecor = false;
    public boolean attachedInDecor = true;
    /**
     * True from the end of show until the start of dismiss; while it is false, update and dismiss
     * leave the window alone.
     */
    public boolean showing;
    public boolean animationEnabled = false;
    /**
     * Controls both back-key and outside-touch dismissal in PopupLayout; when false, those events
     * are still consumed.
     */
    public boolean dismissOnOutsideTouch = false;
    public Drawable background;
    public float elevation;
    public int gravity = Gravity.START|Gravity.TOP;

    /**
     * Starts at (-1, -1); only update writes to it, copying the window's y when keepYOffset is
     * set.
     */
    public Point anchorOffset = new Point(-1,-1);
    public boolean keepYOffset = false;

    /**
     * Held weakly, so every use calls get() and treats a cleared reference as no anchor.
     */
    public WeakReference<View> anchorView;

    public View anchorRoot;
    public int width;
    public int widthOverride;
    public int height;
    public int heightOverride;

    /**
     * Sizes for the next show, which copies them into width and height; update with a non-negative
     * size changes them too.
     */
    public int pendingWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int pendingHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Overlay window type chosen by SDK level: application overlay from 26, system alert from 23,
     * toast below that.
     */
    public int layoutType = android.os.Build.VERSION.SDK_INT>=26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : (android.os.Build.VERSION.SDK_INT >= 23 ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_TOAST);
    public boolean ignoreCheekPress = false;

    public View.OnTouchListener touchListener;
    public boolean keepOpen;
    public int animationStyle = -1;

    public PopupController(Context context){
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // One listener instance is kept so removeScrollListener unregisters the same object that
        // was registered.
        scrollListener = new ScrollListener();
    }

    /**
     * Clears every flag this class manages from curFlags, then sets each one again from the
     * fields, so bits outside that set pass through unchanged. With all defaults and a target SDK
     * of Honeycomb or later, computeFlags(0) yields NOT_FOCUSABLE, LAYOUT_NO_LIMITS, SPLIT_TOUCH,
     * WATCH_OUTSIDE_TOUCH and LAYOUT_ATTACHED_IN_DECOR.
     */
    public final int computeFlags(int curFlags) {
        curFlags &= ~(
                WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                        WindowManager.LayoutParams.FLAG_SPLIT_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                        WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR
        );

        if(ignoreCheekPress){
            curFlags |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        }

        // FLAG_ALT_FOCUSABLE_IM inverts how focusability affects the input method. It is therefore
        // added to a non-focusable popup that needs input, and to a focusable popup that does not.
        if (!focusable) {
            curFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (this.inputMode == PopupWindow.INPUT_METHOD_NEEDED) {
                curFlags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            }
        } else if (this.inputMode == PopupWindow.INPUT_METHOD_NOT_NEEDED) {
            curFlags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        }
        if (!touchable) {
            curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        if (layoutInScreen) {
            curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        // The flag is added when clippingEnabled is false, so by default the window may extend past the
        // screen edges.
        if (!clippingEnabled) {
            curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }

        boolean splitTouch = false;
        if (this.splitTouchEnabled < 0) {
            // A negative value enables split touch for apps targeting
            // Honeycomb or later; 1 enables it explicitly.
            final Context context = this.context;
            // Without a context, the negative default leaves split touch off.
            if (context != null) {
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                    splitTouch = true;
                }
            }
        } else if (this.splitTouchEnabled == 1) {
            splitTouch = true;
        }
        if (splitTouch) {
            curFlags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        }

        if (notTouchModal) {
            curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }

        if (this.layoutInsetDecor) {
            curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        }

        if(outsideTouchable){
            curFlags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        // attachedInDecor defaults to true, so this flag is set unless it is turned off.
        if(attachedInDecor){
            curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR;
        }

        return curFlags;
    }

    /**
     * Adds content in a new window at (x, y), sized by the pending width and height.
     */
    public void show(View content, int x, int y) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.type = layoutType;
        p.flags = computeFlags(0);
        p.format = PixelFormat.TRANSLUCENT;
        p.gravity = gravity;
        // The pending sizes become the current sizes here; later size changes go through update.
        p.width = width = pendingWidth;
        p.height = height = pendingHeight;
        p.x = x;
        p.y = y;
        p.softInputMode = softInputMode;
        // -1 means no animation style was chosen and maps to 0, meaning no animation resource.
        p.windowAnimations = animationStyle == -1 ? 0 : animationStyle;
        // Each show builds a new wrapper; content must not already have a parent, or addView
        // throws.
        popupLayout = new PopupLayout(context);
        hostView = content;
        popupLayout.addView(content);
        // The window manager keeps p as the wrapper's layout params, which update and
        // ScrollListener later read back and edit.
        windowManager.addView(popupLayout, p);
        showing = true;
    }

    /**
     * Dismiss the popup window.
     */
    public  void dismiss() {
        if(showing){
            final View decorView = popupLayout;
            final View contentView = hostView;

            // The content's parent is captured before the window goes away so the content can then
            // be detached and reused by a later show.
            final ViewParent contentParent = contentView.getParent();
            ViewGroup decorParent = null;
            if(contentParent instanceof ViewGroup){
                decorParent = (ViewGroup) contentParent;
            }

            // Cleared before any removal, so a dismiss reached again during removal or from the
            // listener finds showing false and does nothing.
            showing = false;

            if (decorView.getParent() != null) {
                // removeViewImmediate takes the window down synchronously, before the content is
                // pulled out of the wrapper.
                windowManager.removeViewImmediate(decorView);
            }

            if (decorParent != null) {
                decorParent.removeView(contentView);
            }

            popupLayout = null;
            anchorRoot = null;

            // After this, scrolls of the former anchor no longer call update.
            removeScrollListener();

            if (dismissListener != null) {
                // The listener runs last, so it sees the popup fully torn down.
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * Works with no anchor or a collected one; in every case anchorView ends up null.
     */
    public final void removeScrollListener(){
        View anchorView = this.anchorView==null?null:this.anchorView.get();
        if(anchorView!=null){
            anchorView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }

        this.anchorView = null;

    }

    /**
     * A non-negative width or height is stored as both the current and the pending size; a
     * negative value leaves them alone, so MATCH_PARENT and WRAP_CONTENT cannot be set here. While
     * showing, each window parameter that differs is written into the existing LayoutParams and
     * sets force, and the window is relaid out only if force ends up true. Example: with p.x = 10
     * and p.y = 5, update(10, 20, -1, -1, false) changes only y, sets force and moves the window
     * to y = 20.
     */
    public void update(int x, int y, int width, int height, boolean force) {

        if(width>=0){
            this.width = width;
            pendingWidth = width;
        }

        if (height >= 0){
            this.height = height;
            pendingHeight = height;
        }

        // When not showing, only the stored sizes change, taking effect at the next show.
        if (showing) {
            if (hostView == null) {
                return;
            }

            WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupLayout.getLayoutParams();

            int actualWidth = this.widthOverride>=0?this.width:this.widthOverride;
            if (width != -1 && p.width != actualWidth) {
                p.width = this.width = actualWidth;
                force = true;
            }

            int actualHeight = this.heightOverride>=0 ? this.height:this.heightOverride;
            if (height != -1 && p.height != actualHeight) {
                p.height = this.height = actualHeight;
                force = true;
            }

            if (p.x != x) {
                p.x = x;
                force = true;
            }
            if (p.y != y) {
                p.y = y;
                force = true;
            }

            int animStyle = animationStyle==-1?0:animationStyle;

            if (animStyle != p.windowAnimations) {
                p.windowAnimations = animStyle;
                force = true;
            }

            // Feeding in the current flags keeps any bits outside the managed set.
            final int newFlags = computeFlags(p.flags);
            if (newFlags != p.flags) {
                p.flags = newFlags;
                force = true;
            }

            if(force){
                // On each forced update, the window's final y is recorded in anchorOffset.
                if(keepYOffset){
                    anchorOffset.y = p.y;
                }

                updateLayoutDirection();

                // Layout direction is refreshed before the new params are applied.
                windowManager.updateViewLayout(popupLayout, p);
            }
        }
    }

    @TargetApi(17)
    public final void updateLayoutDirection(){
        if(anchorView!=null){
            View view = anchorView.get();
            if(view!=null){
                int layoutDirection = view.getLayoutDirection();
                this.popupLayout.setLayoutDirection(layoutDirection);
            }
        }
    }

    /**
     * Takes effect at the next show; a window already showing keeps its size.
     */
    public void setPendingWidth(int width) {
        this.pendingWidth = width;
    }

    public void setPendingHeight(int height){
        this.pendingHeight = height;
    }

    /**
     * Frame layout that adds HIGHLIGHT_STATE_SET to its drawable state whenever the controller's
     * pressed flag is true at the time the state is rebuilt.
     */
    public class StateLayout extends FrameLayout {

        public StateLayout(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            if(pressed){
                // mergeDrawableStates writes into free slots at the end of the array, so one extra
                // slot is reserved for the single highlight state.
                extraSpace++;

                final int[] drawableState = super.onCreateDrawableState(extraSpace);
                mergeDrawableStates(drawableState, HIGHLIGHT_STATE_SET);

                return drawableState;
            }
            else {
                return super.onCreateDrawableState(extraSpace);
            }
        }
    }


    /**
     * Once registered on an anchor's view tree observer, forces a relayout at the window's current
     * position on every scroll. The -1 sizes skip the width and height checks in update.
     */
    public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener{

        @Override
        public void onScrollChanged() {
            View anchor = anchorView==null?null:anchorView.get();
            // Ignored after the anchor is collected or once dismiss has cleared popupLayout.
            if(anchor!=null && popupLayout!=null){
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) popupLayout.getLayoutParams();
                update(params.x,params.y,-1,-1,true);
            }
        }
    }

    /**
     * Root view of the popup window: it handles back-key dismissal, gives touchListener the first
     * look at touches, and treats touches outside its bounds as dismiss requests.
     */
    public class PopupLayout extends FrameLayout{

        public PopupLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {

            // Back is tracked from its first down press to its up, so only a complete, uncancelled
            // press dismisses. Without a dispatcher state, the key is passed on untouched.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if(state==null){
                    return super.dispatchKeyEvent(event);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    if (state != null) {
                        state.startTracking(event, this);
                    }

                    // The first down is consumed so the press stays with this view until its up
                    // arrives.
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (state != null && state.isTracking(event)
                            && !event.isCanceled()) {
                        if(dismissOnOutsideTouch){
                            dismiss();
                        }

                        // A tracked up is consumed even when dismissOnOutsideTouch is false, so
                        // the key goes no further.
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);

            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // A listener that returns true consumes the event before any child or onTouchEvent
            // sees it.
            if(touchListener!=null && touchListener.onTouch(this,ev)){
                return true;
            }

            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            // Bounds are half-open, so with a width of 200, a down at x = 200 already counts as
            // outside. Outside touches are consumed whether or not they dismiss.
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
                if(dismissOnOutsideTouch){
                    dismiss();
                }

                return true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if(dismissOnOutsideTouch){
                    dismiss();
                }

                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }
    }
}
