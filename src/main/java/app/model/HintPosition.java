/*
 * Position and text of a hint: x and y coordinates, a direction code, a default marker and the
 * words to show.
 */
package app.model;

public class HintPosition {
    public int x;
    public int y;
    public int direction;
    /**
     * is_default keeps its underscore name; it is read through getIsDefault.
     */
    public int is_default;
    public String words;

    public int getIsDefault() {
        return is_default;
    }

    public String getWords() {
        return words;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
