/*
 * Width and height pair; toSize multiplies both by a scale and truncates toward zero, so 15 at
 * scale 0.5 gives 7.
 */
package app.popup.match;

public class Size {
    public int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size toSize(double scale) {
        return new Size((int) (width * scale), (int) (height * scale));
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
