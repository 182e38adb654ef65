package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import app.model.HintPosition;

import c.i.a.f0.a_2;

public class AnswerItemListToken extends a_2<List<HintPosition>> {

    /**
     * Same type argument as AnswerItemListHolder; the activity argument is not stored.
     */
    public AnswerItemListToken(AnswerActivity activity) {
    }
}
