/*
 * Holds two strings, read back as horizontal (x) and vertical (y).
 */
package app.popup.match;

public class StringPair {
    public String x;
    public String y;

    public String getHorizontal() {
        return x;
    }

    public String getVertical() {
        return y;
    }
}
