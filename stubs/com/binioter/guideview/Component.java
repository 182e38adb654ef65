package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** Stand-in for GuideView's tip provider (com.binioter.guideview.Component): the view shown beside the target. */
public interface Component {
    View getView(LayoutInflater inflater);
}
