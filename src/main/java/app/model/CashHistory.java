/*
 * Same three String fields and getters as CashDetail: description, time and amount.
 */
package app.model;

public class CashHistory {

    public String describe;
    public String time;
    public String money;

    public String getDescribe() {
        return describe;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
