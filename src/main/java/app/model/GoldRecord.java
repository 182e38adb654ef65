/*
 * Record of one coin entry with amount, description, count, receive id and type; every field has a
 * getter and setter except isGold, which has neither.
 */
package app.model;

public class GoldRecord {

    public int coin;
    public String goldDesc;
    public int number;
    /**
     * receiveId is a String while the other ids and counts are ints.
     */
    public String receiveId;
    public int isGold;
    public int type;

    public int  getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setGoldDesc(String goldDesc) {
        this.goldDesc = goldDesc;
    }

    public String getGoldDesc() {
        return goldDesc;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public int getNumber() {
        return number;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public int getType() {
        return type;
    }

}
