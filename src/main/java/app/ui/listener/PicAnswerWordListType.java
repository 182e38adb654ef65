/*
 * Gson TypeToken that captures List<String>, so string lists deserialize with their generic type
 * kept; the activity argument is not stored.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.PicAnswerActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PicAnswerWordListType extends TypeToken<List<String>> {

    public PicAnswerWordListType(PicAnswerActivity activity) {
    }

}
