/*
 * One cash entry with description, time and amount, all kept as Strings.
 */
package app.model;

public class CashDetail {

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
