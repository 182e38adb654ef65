package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GuideView's builder (com.binioter.guideview.GuideBuilder): collects the guide's settings. */
public class GuideBuilder {

    private final Guide guide = new Guide();
    private final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        guide.targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        guide.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        guide.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        guide.padding = padding;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        guide.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        guide.components = components.toArray(new Component[0]);
        return guide;
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
