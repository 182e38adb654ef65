package com.xybox.gamebx.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AaH5DbgTest {
    @Test
    public void dbg() {
        Robolectric.buildActivity(AnswerActivity.class).setup().get();
    }
}
