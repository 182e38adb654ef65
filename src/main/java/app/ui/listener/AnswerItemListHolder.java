package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import app.model.HintPosition;

import c.i.a.f0.a_2;

/**
 * 位置提示列表类型TypeToken
 */
public class AnswerItemListHolder extends a_2<List<HintPosition>> {

    /**
     * The concrete type argument keeps List<HintPosition> in the generic superclass; the activity
     * is unused.
     */
    public AnswerItemListHolder(AnswerActivity activity) {
    }
}
