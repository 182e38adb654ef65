/*
 * Handles the activity's handler messages: what 1 clears the busy flag, and what 10 asks the
 * listener for game time and reposts itself after gameTimeInterval. Once first sent, message 10
 * forms a repeating loop; any other code returns false and is left unhandled.
 */
package c.k.a.ui;

import android.os.Handler;
import android.os.Message;

import com.h5game.sdk.ui.GameActivity;

public class GameHandler implements Handler.Callback {

    public final GameActivity activity;

    public GameHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
            case 1:
                activity.isBusy = false;
                break;
            case 10:
                activity.adListener.requestGameTime();
                // Reposting here keeps the loop going until message 10 is removed from the
                // handler's queue.
                activity.handler.sendEmptyMessageDelayed(10,activity.gameTimeInterval);
                break;
            default:
                return false;
        }
        return true;
    }
}
