package app.profile;

import java.util.List;

import app.model.GameEntry;

import listener.ResultCallback;

public class BeautifyDataCallback implements ResultCallback {
    public final BeautifyFragment beautifyFragment;

    public BeautifyDataCallback(BeautifyFragment beautifyFragment) {
        this.beautifyFragment = beautifyFragment;
    }

    @Override
    public void onSuccess(Object result) {
        List<GameEntry> gameEntries = (List<GameEntry>) result;
        // An empty result keeps whatever the adapter already shows.
        if (gameEntries.isEmpty()) {
            return;
        }
        for (GameEntry gameEntry : gameEntries) {
            // The unlock state comes from the stored "unlock_<id>" flag. Enable is reset because
            // no overlay is rebuilt here.
            gameEntry.setIsUnlock(c.d.a.a.i.a().a(String.format("unlock_%d", gameEntry.getId()), false));
            gameEntry.setIsEnable(false);
        }
        this.beautifyFragment.skinAdapter.setNewData(gameEntries);
    }

    @Override
    public void onError(Object error) {
        // When f_2.a(error) is true, nothing is shown. Otherwise the text of error is passed on.
        if (c.d.a.a.h.f_2.a(error)) {
            return;
        }
        c.d.a.a.n.b(error.toString());
    }
}
