/*
 * Integer x, y pair; toOffset scales both coordinates and truncates toward zero.
 */
package app.popup.match;

public class Offset {
    public int x, y;

    public Offset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Example: (15, -15) at scale 0.5 becomes (7, -7).
     */
    public Offset toOffset(double scale){
        return new Offset((int) (x * scale),(int) (y * scale));
    }
}
