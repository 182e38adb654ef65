package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import c.i.a.f0.a_2;

/**
 * 字符串列表类型TypeToken
 */
public class AnswerStringListToken extends a_2<List<String>> {

    /**
     * The concrete type argument keeps List<String> in the generic superclass; the activity is
     * unused.
     */
    public AnswerStringListToken(AnswerActivity activity) {
    }
}
