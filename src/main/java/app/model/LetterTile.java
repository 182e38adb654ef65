/*
 * A letter tile holding its true word and the word currently shown, or a placeholder that only
 * keeps a slot.
 */
package app.model;

import common.dev.android.utils.check.AppUtils;

public class LetterTile {
    public String trueWord;
    public String showWord;
    public boolean isPlaceholder = false; // 占位所用
    public int position;

    public LetterTile() {
    }

    public LetterTile(String trueWord, String fillWord) {
        this.trueWord = trueWord;
        this.showWord = fillWord;
        this.isPlaceholder = false;
    }

    /**
     * A placeholder tile leaves trueWord and showWord null.
     */
    public LetterTile(boolean isPlaceHolder) {
        this.isPlaceholder = isPlaceHolder;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowWord(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }

    public String getTrueWord() {
        return trueWord;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    /**
     * Correct only when showWord is non-empty and equals trueWord: new LetterTile("A", "A") is
     * correct, and after setShowWord("") it is not.
     */
    public boolean isCorrect() {
        if (AppUtils.isEmpty(showWord)) {
            return false;
        } else {
            return trueWord.equals(showWord);
        }

    }
}
