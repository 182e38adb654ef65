/*
 * Entry for one game in a list, with display text, picture, button text, path, type and the number
 * of videos tied to it, plus unlock and enable flags that have setters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class GameEntry {
    public int id;
    public String title;
    public String picture;
    public String describe;
    public String button;
    public String path;
    public int type;
    /**
     * Read from JSON key video_count; the initializer gives 5, which stays when Gson reads JSON
     * without that key through the implicit no-argument constructor.
     */
    @SerializedName(value = "video_count")
    public int videoCount = 5;
    public boolean isUnlock;

    public boolean isEnable;

    public String getButton() {
        return button;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public int getId() {
        return id;
    }

    public void setIsUnlock(boolean isUnlock) {
        this.isUnlock = isUnlock;
    }

    public String getPath() {
        return path;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isUnlock() {
        return isUnlock;
    }
}
