/*
 * One answer option with picture, number, link, color and id.
 */
package app.model;

public class AnswerOption {
    public String picture;
    public int number;
    public String link;
    public int color;
    public int id;

    public String getPicture() {
        return picture;
    }
}
