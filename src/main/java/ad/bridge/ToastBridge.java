package ad.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.xutils.x;

public class ToastBridge {

    public RewardListener host;

    public ToastBridge(RewardListener host) {
        this.host = host;
    }

    /**
     * Called from page script. host must be a Context, since it is cast to show the toast.
     */
    @JavascriptInterface
    public void showToast(final String message, final boolean longDuration) {
        // Page script calls arrive on the WebView's bridge thread; the toast is shown on the UI thread.
        x.task().autoPost(new Runnable() {
            @Override
            public void run() {
                if (longDuration)
                    Toast.makeText(((Context) host), message, Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(((Context) host), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
