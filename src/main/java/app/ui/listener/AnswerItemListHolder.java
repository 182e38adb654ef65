/*
 * A Gson TypeToken subclass whose generic superclass fixes List<HintPosition>, so getType() gives
 * the full list type when parsing JSON.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import app.model.HintPosition;

import com.google.gson.reflect.TypeToken;

/**
 * 位置提示列表类型TypeToken
 */
public class AnswerItemListHolder extends TypeToken<List<HintPosition>> {

    public AnswerItemListHolder(AnswerActivity activity) {
    }
}
