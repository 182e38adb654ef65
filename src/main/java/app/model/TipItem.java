/*
 * A hint word paired with a del flag; the constructor sets both and each has a setter.
 */
package app.model;

public class TipItem {
    public String tipWord;

    public boolean del;

    public TipItem(String tipWord, boolean del) {
        this.tipWord = tipWord;
        this.del = del;
    }

    public String getTipWord() {
        return tipWord;
    }

    public void setTipWord(String tipWord) {
        this.tipWord = tipWord;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public boolean isDel() {
        return del;
    }
}
