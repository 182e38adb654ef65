/*
 * Carries the generic type List<GameEntry> for Gson; the constructor ignores its argument.
 */
package app.reward;

import java.util.List;

import app.model.GameEntry;

public class RewardListType extends com.google.gson.reflect.TypeToken<List<GameEntry>> {
    public RewardListType(SkinManager manager) {
    }
}
