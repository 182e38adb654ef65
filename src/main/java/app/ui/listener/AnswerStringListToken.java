/*
 * A Gson TypeToken capturing List<String>, so getType() lets Gson parse a JSON array into a list
 * of strings.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 字符串列表类型TypeToken
 */
public class AnswerStringListToken extends TypeToken<List<String>> {

    public AnswerStringListToken(AnswerActivity activity) {
    }
}
