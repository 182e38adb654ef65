/*
 * Carries the outcome of an exchange request back to CashExchangePopup: success redraws the popup,
 * and failure shows the returned data as a toast.
 */
package app.ui.popup;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.widget.common.dialog.LoadingDialog;

import listener.ResultCallback;

/**
 * Receives the result of one exchange request; both outcomes dismiss the loading dialog first.
 */
public class ExchangeCallback implements ResultCallback {
    public final CashExchangePopup popup;
    public final LoadingDialog loadingDialog;

    public ExchangeCallback(CashExchangePopup popup, LoadingDialog loadingDialog) {
        this.popup = popup;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(Object data) {
        loadingDialog.dismiss();
        CashExchangePopup.refresh(popup);
    }

    @Override
    public void onError(Object data) {
        loadingDialog.dismiss();

        // The data is turned into text by string concatenation, so any non-empty object is shown
        // through its toString. Null or empty data shows no toast.
        if (!ObjectUtils.isEmpty(data))
            ToastUtils.showShort("" + data);
    }
}
