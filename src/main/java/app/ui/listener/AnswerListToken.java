/*
 * A Gson TypeToken that captures List<WordHint>, so getType() gives the element type needed to
 * parse a JSON array into WordHint objects.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import app.model.WordHint;

import com.google.gson.reflect.TypeToken;

/**
 * 单词列表类型TypeToken
 */
public class AnswerListToken extends TypeToken<List<WordHint>> {

    public AnswerListToken(AnswerActivity activity) {
    }
}
