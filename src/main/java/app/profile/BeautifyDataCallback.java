/*
 * Receives the skin list fetched for BeautifyFragment. It restores each entry's unlock flag from
 * SharedPreferences under unlock_<id>, resets every entry to disabled and hands the list to the
 * fragment's adapter; errors become a toast.
 */
package app.profile;

import java.util.List;

import app.model.GameEntry;

import listener.ResultCallback;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

public class BeautifyDataCallback implements ResultCallback {
    public final BeautifyFragment beautifyFragment;

    public BeautifyDataCallback(BeautifyFragment beautifyFragment) {
        this.beautifyFragment = beautifyFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast is unchecked, so a result that is not a List of GameEntry fails here.
        List<GameEntry> gameEntries = (List<GameEntry>) result;
        // An empty list returns early and leaves the adapter's current contents untouched.
        if (gameEntries.isEmpty()) {
            return;
        }
        for (GameEntry gameEntry : gameEntries) {
            // For example, id 7 reads key unlock_7, the same key BeautifyFragment writes for
            // request 1003; an absent key means locked.
            gameEntry.setIsUnlock(SPUtils.getInstance().getBoolean(String.format("unlock_%d", gameEntry.getId()), false));
            gameEntry.setIsEnable(false);
        }
        this.beautifyFragment.skinAdapter.setList(gameEntries);
    }

    @Override
    public void onError(Object error) {
        // When error is empty, nothing is shown. Otherwise the text of error is passed on.
        if (ObjectUtils.isEmpty(error)) {
            return;
        }
        ToastUtils.showShort(error.toString());
    }
}
