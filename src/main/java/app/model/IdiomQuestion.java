/*
 * Holds one idiom question: its words and idiom text, icon, description, image id, a count, a coin
 * value and a success count. Every field has a setter; coin is the only one without a getter.
 */
package app.model;

public class IdiomQuestion {
    public String words;
    public String idiom;
    public String icon;
    public String describe;
    public int count;
    public String imageId;
    public int coin;

    /**
     * count and successNum are independent ints; nothing in this class keeps one below the other.
     */
    public int successNum;

    public int getCount() {
        return count;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public String getWords() {
        return words;
    }
}
