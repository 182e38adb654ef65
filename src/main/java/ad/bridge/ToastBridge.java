package ad.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class ToastBridge {

    public RewardListener host;

    public ToastBridge(RewardListener host) {
        this.host = host;
    }

    /**
     * Called from page script. host must be a Context, since it is cast to show the toast.
     */
    @JavascriptInterface
    public void showToast(String message, boolean longDuration) {
        if (longDuration)
            Toast.makeText(((Context) host), message, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(((Context) host), message, Toast.LENGTH_SHORT).show();
    }
}
