/*
 * A one-screen hint page. start puts the type into the intent, initData chooses one of two guide
 * texts from that type, and the button simply finishes the page.
 */
package com.xybox.gamebx.beautify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.base.BaseActivity;

/**
 * Shown after a beautify gate opens a settings page: says which switch to turn on there
 * (type 1 = draw over other apps, 2 = usage access).
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.guideTv)
    public TextView guideTv;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // A missing extra defaults to 1. Any value other than 1 shows the second text.
        guideTv.setText(getIntent().getIntExtra("type", 1) == 1 ? R.string.beautify_guide_1 : R.string.beautify_guide_2);
    }

    @Override
    public void initListeners() {
    }

    /**
     * xUtils binds this private method to the guideKnowTv view by its id.
     */
    @Event(R.id.guideKnowTv)
    private void onKnowClick(View view) {
        finish();
    }
}
