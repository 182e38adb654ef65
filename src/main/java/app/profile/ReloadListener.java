/*
 * Bridges a config fetch to WinCashFragment: success reruns refreshData, which restarts the
 * countdown and rebinds the coin slots; an error toasts its message unless it is empty.
 */
package app.profile;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

import listener.ResultCallback;

public class ReloadListener implements ResultCallback {
    private final WinCashFragment fragment;

    public ReloadListener(WinCashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.refreshData();
    }

    @Override
    public void onError(Object msg) {
        if (!ObjectUtils.isEmpty(msg)) {
            ToastUtils.showShort("" + msg);
        }
    }
}
