/*
 * Works directly on PicAnswerActivity's public answerView, letterAdapter and wordAdapter. Letter
 * tiles and tip words are linked by the tile's position field, which indexes the word list. Each
 * accepted tap ends with the tapped slot selected and a full redraw of the letter grid.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xybox.gamebx.ui.activity.PicAnswerActivity;

import app.model.LetterTile;
import app.model.TipWord;
import app.util.DeviceUtil;
import common.dev.android.utils.check.AppUtils;

import java.util.List;

/**
 * Handles taps on answer letter slots. A filled slot gives its letter back to its source word and
 * becomes the selected slot.
 */
public class PicAnswerLetterClickListener implements OnItemClickListener {

    public final PicAnswerActivity activity;

    public PicAnswerLetterClickListener(PicAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps for which DeviceUtil.isFastClick() returns false are dropped before any state is
        // read.
        if (!DeviceUtil.isFastClick()) {
            return;
        }

        // With no answer text, the whole answer is reset instead of handling the single slot.
        if (AppUtils.isEmpty(activity.answerView.getText().toString())) {
            // This runs before the slot checks, so with an empty answer even slots 0 and 5 trigger
            // a reload.
            activity.loadQuestion();
            return;
        }

        // Slots 0 and 5 never react to taps.
        if (position == 0 || position == 5) {
            return;
        }

        List<LetterTile> tiles = adapter.getData();

        LetterTile tile = tiles.get(position);
        // A filled slot must hold a valid index into wordAdapter data. A position of -1
        // together with an empty letter marks the slot as empty.
        if (!AppUtils.isEmpty(tile.getShowWord())) {
            // Put the letter back into the word it was taken from, then clear this slot
            List<TipWord> words = activity.wordAdapter.getData();
            TipWord word = words.get(tile.getPosition());
            // Example: slot 3 holds "A" taken from word 2. Word 2 shows "A" again, and slot 3 gets
            // position -1 and "".
            word.setShowWord(tile.getShowWord());
            activity.wordAdapter.setData(tile.getPosition(), word);

            // Cleared only after the word update, which still needs the old tile.getPosition().
            tile.setPosition(-1);
            tile.setShowWord("");
            activity.letterAdapter.setData(position, tile);
        }

        // An empty slot still becomes selected; the full refresh then redraws the selection
        // highlight.
        activity.letterAdapter.setSelectedPosition(position);

        // A full refresh rather than per-item updates, so the previously selected slot also loses
        // its highlight.
        activity.letterAdapter.notifyDataSetChanged();
    }

}
