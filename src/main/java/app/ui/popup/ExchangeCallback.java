package app.ui.popup;

import c.d.a.a.h;
import c.d.a.a.n;
import c.o.a.j.b_2;

import listener.ResultCallback;

/**
 * Receives the result of one exchange request; both outcomes call the loading dialog's a() first.
 */
public class ExchangeCallback implements ResultCallback {
    public final CashExchangePopup popup;
    public final b_2 loadingDialog;

    public ExchangeCallback(CashExchangePopup popup, b_2 loadingDialog) {
        this.popup = popup;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(Object data) {
        loadingDialog.a();
        CashExchangePopup.refresh(popup);
    }

    @Override
    public void onError(Object data) {
        loadingDialog.a();

        // Error data is turned into text by string concatenation before it is shown.
        if (!h.f_2.a(data))
            n.a("" + data);
    }
}
