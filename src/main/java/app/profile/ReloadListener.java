package app.profile;

import listener.ResultCallback;

/**
 * Result of a config fetch. Success rebuilds the reward header via refreshData; errors only show a
 * message.
 */
public class ReloadListener implements ResultCallback {
    private final WinCashFragment fragment;

    public ReloadListener(WinCashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object r) {
        fragment.refreshData();
    }

    @Override
    public void onError(Object msg) {
        if (!c.d.a.a.h.f_2.a(msg)) {
            c.d.a.a.n.b("" + msg);
        }
    }
}
