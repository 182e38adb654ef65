/*
 * A word to show with its position; position has no setter and changes only through the public
 * field.
 */
package app.model;

public class TipWord {
    public String showWord;
    public int position;

    public TipWord(String showWord, int position) {
        this.showWord = showWord;
        this.position = position;
    }

    public String getShowWord() {
        return showWord;
    }

    public void setShowWord(String showWord) {
        this.showWord = showWord;
    }
}
