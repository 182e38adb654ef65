package app.ui.listener;

import com.xybox.gamebx.ui.activity.PicAnswerActivity;

import c.i.a.f0.a_2;

import java.util.List;

/**
 * Fixes the type parameter to List<String>; the activity argument is ignored.
 */
public class PicAnswerOptionListType extends a_2<List<String>> {

    public PicAnswerOptionListType(PicAnswerActivity activity) {
    }

}
