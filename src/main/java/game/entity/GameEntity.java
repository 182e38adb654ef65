/*
 * Holds one entry of a game list: either a game parsed by Gson from JSON keys named in
 * SerializedName, or an ad slot carrying a cached view. getItemType lets a multi-type list adapter
 * tell the two apart. Gson skips transient fields, so itemType and adView are never read from or
 * written to JSON.
 */
package game.entity;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GameEntity implements MultiItemEntity, Cloneable{

    /**
     * These are plain mutable statics. Each item copies one into itemType when it is created, so
     * changing them later does not alter existing items.
     */
    public static int TYPE_GAME = 0;
    public static int TYPE_AD = 2;

    public transient int itemType = TYPE_GAME;
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("game_icon_url")
    public String iconUrl;
    @SerializedName("game_icon_url_square")
    public String squareIconUrl;
    @SerializedName("number_of_people")
    public int numberOfPeople = 0;
    @SerializedName("often_play")
    public boolean isOftenPlay = false;
    @SerializedName("play_count")
    public int playCount = 0;
    @SerializedName("type_tag")
    public List<String> typeTags;
    /**
     * The nested objects are null when their JSON keys are absent, so callers of getExtendEntity
     * and getH5GameEntity must handle null.
     */
    @SerializedName("extend")
    public ExtendEntity extendEntity;
    @SerializedName("h5Game")
    public H5GameInfo h5GameEntity;

    public class ExtendEntity {

        @SerializedName("game_icon_url_open")
        public String openIconUrl;

    }

    /**
     * The two fields have no SerializedName, so they bind to JSON keys spelled exactly like the
     * field names.
     */
    public class H5GameInfo {

        public String h5GameUrl;
        public String gameLoadingImg;

        public String getH5GameUrl() {
            return h5GameUrl;
        }

        public String getGameLoadingImg() {
            return gameLoadingImg;
        }
    }

    public String slogan;

    /**
     * Only itemType and adView are set here; every game field stays null or at its default until
     * assigned.
     */
    public GameEntity(int type, View adView) {
        this.itemType = type;
        this.adView = adView;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSquareIconUrl() {
        return squareIconUrl;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public boolean isOftenPlay() {
        return isOftenPlay;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public void setOftenPlay(boolean oftenPlay) {
        isOftenPlay = oftenPlay;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public List<String> getTypeTags() {
        return typeTags;
    }

    public String getSlogan() {
        return slogan;
    }

    public ExtendEntity getExtendEntity() {
        return extendEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public H5GameInfo getH5GameEntity() {
        return h5GameEntity;
    }

    // cache
    public transient View adView;

    /**
     * The view is held only in memory as a cache for the list row and is never serialized.
     */
    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
