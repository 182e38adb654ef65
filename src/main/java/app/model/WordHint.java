/*
 * Hint of words placed from a position in a direction.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordHint {
    public int direction;

    /**
     * JSON key words fills the list field named word.
     */
    @SerializedName(value = "words")
    public List<String> word;

    public int position;

    public int getPosition() {
        return position;
    }

    public List<String> getWord() {
        return word;
    }

}
