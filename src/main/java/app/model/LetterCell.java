/*
 * One cell of a letter grid: whether it is a key cell, the word shown, the expected keyWord, a
 * fill flag and a grid position.
 */
package app.model;

import common.dev.android.utils.check.AppUtils;

public class LetterCell {
    public boolean isKey = false;
    public String word = "";
    public String keyWord = "";
    public boolean isFill = false;
    public int position;

    public LetterCell(boolean isKey, String word, String keyWord, boolean isFill) {
        this.isKey = isKey;
        this.word = word;
        this.keyWord = keyWord;
        this.isFill = isFill;
    }

    /**
     * Leaves isKey false and word and keyWord empty, so after setWord("A") isCorrect compares
     * against "" and returns false.
     */
    public LetterCell(boolean isFill) {
        this.isFill = isFill;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public boolean isFill() {
        return isFill;
    }

    public boolean isKey() {
        return isKey;
    }

    /**
     * An empty word counts as wrong; otherwise it is an exact String match, so keyWord "A" with
     * word "A" is correct.
     */
    public boolean isCorrect() {
        if (AppUtils.isEmpty(word)) {
            return false;
        } else {
            return keyWord.equals(word);
        }

    }
}
