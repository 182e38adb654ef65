/*
 * Shop item with id, image, title, price, stock and two video counts: videoCount, read from JSON
 * key video_count, and lookVideoCount.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ShopGoods {

    public int id;
    public int lookVideoCount;
    public String image;
    public String title;
    public double price;
    public int stock;
    @SerializedName(value = "video_count")
    public int videoCount;

    public int getId() {
        return id;
    }

    /**
     * lookVideoCount and stock are the only fields with setters.
     */
    public void setLookVideoCount(int lookVideoCount) {
        this.lookVideoCount = lookVideoCount;
    }

    public String getImage() {
        return image;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getLookVideoCount() {
        return lookVideoCount;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
