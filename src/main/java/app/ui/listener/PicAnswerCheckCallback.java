/*
 * Acts on a yes/no check for the picture-answer screen: true shows the tip answer through
 * PicAnswerActivity.showTipAnswer, and false clears the answer and hint text views.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.PicAnswerActivity;

import listener.BoolCallback;

public class PicAnswerCheckCallback implements BoolCallback {
    public final PicAnswerActivity activity;

    public PicAnswerCheckCallback(PicAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean keepGoing) {
        if (keepGoing) {
            PicAnswerActivity.showTipAnswer(activity);
        } else {
            activity.answerView.setText("");
            activity.hintView.setText("");
        }
    }
}
