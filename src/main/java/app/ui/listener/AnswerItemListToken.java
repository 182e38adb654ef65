/*
 * A Gson TypeToken whose generic superclass carries List<HintPosition>, letting getType() describe
 * that list type for parsing.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import app.model.HintPosition;

import com.google.gson.reflect.TypeToken;

public class AnswerItemListToken extends TypeToken<List<HintPosition>> {

    public AnswerItemListToken(AnswerActivity activity) {
    }
}
