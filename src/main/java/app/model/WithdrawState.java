/*
 * One withdrawal entry with description, amount, time and state, all kept as Strings, so state is
 * compared as text.
 */
package app.model;

public class WithdrawState {

    public String describe;
    public String money;
    public String time;
    public String state;

    public String getDescribe() {
        return describe;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }
}
