package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import app.model.WordHint;

import c.i.a.f0.a_2;

/**
 * 单词列表类型TypeToken
 */
public class AnswerListToken extends a_2<List<WordHint>> {

    /**
     * The concrete type argument keeps List<WordHint> in the generic superclass; the activity is
     * unused.
     */
    public AnswerListToken(AnswerActivity activity) {
    }
}
