/*
 * Acts on a boolean answer outcome. True shows the answer tip through
 * AnswerActivity.showTipAnswer, and false clears both inputText and answerText so the player
 * starts over.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.AnswerActivity;

import listener.BoolCallback;

/**
 * 答案结果回调
 */
public class AnswerResultCallback implements BoolCallback {

    public final AnswerActivity activity;

    public AnswerResultCallback(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isCorrect) {
        if (isCorrect) {
            AnswerActivity.showTipAnswer(activity);
        } else {
            activity.inputText.setText("");
            activity.answerText.setText("");
        }
    }
}
