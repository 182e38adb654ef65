/*
 * Prize description with id, double and prize flags as ints, an amount kept as text, icon, title
 * and three PrizeDetail entries named first, second and third.
 */
package app.model;

public class Prize {

    public int id;
    public int isDouble;
    public int isPrize;
    public String amount;
    public String amountDesc;
    public String icon;
    public String title;
    public PrizeDetail first;
    public PrizeDetail second;
    public PrizeDetail third;

    public String getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public PrizeDetail getFirst() {
        return first;
    }

    public PrizeDetail getSecond() {
        return second;
    }

    public PrizeDetail getThird() {
        return third;
    }

    /**
     * PrizeDetail holds an image, a number as a String and a description; being a non-static inner
     * class, creating one directly needs a Prize instance.
     */
    public class PrizeDetail {

        public String image;
        public String number;
        public String describe;

        public String getDescribe() {
            return describe;
        }

        public String getImage() {
            return image;
        }

        public String getNumber() {
            return number;
        }
    }
}
