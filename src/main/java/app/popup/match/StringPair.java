package app.popup.match;

/**
 * Pair of strings used for the anchor fields in MatchConfig. Either may be null.
 */
public class StringPair {
    public String x;
    public String y;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
