/*
 * Integer rectangle whose right and bottom are computed as x + width and y + height.
 */
package app.popup.match;

public class Rect2 {
    public int x,y,width,height;

    public Rect2(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getTop(){
        return y;
    }

    public int getBottom(){
        return y+height;
    }

    public int getLeft(){
        return x;
    }

    public int getRight(){
        return x+width;
    }

    /**
     * True when another lies fully inside, with edges allowed to touch: (0,0,10,10) contains
     * (2,2,8,8), since both right edges and both bottom edges are 10.
     */
    public boolean contains(Rect2 another){
        return another.getWidth()<=width && another.getHeight()<=height && another.x>=x && another.y>=y &&
                another.getRight()<=getRight() && another.getBottom()<=getBottom();
    }
}
