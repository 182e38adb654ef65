/*
 * Saved progress for one idiom puzzle: its id, options, keywords and idioms held as single Strings
 * with no parsing in this class, money and grade values, a success count, progress and a count.
 * Every field has a getter and setter except money, which has only a setter.
 */
package app.model;

public class IdiomRecord {
    /**
     * idiomId and count are long while the other numbers are int, so copying them into int fields
     * needs a narrowing cast.
     */
    public long idiomId;
    public String options;
    public String keywords;
    public String idioms;
    public int money;
    public int grade;
    public int successNum;
    public int progress;
    public long count;

    public long getCount() {
        return count;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setIdioms(String idioms) {
        this.idioms = idioms;
    }

    public int getGrade() {
        return grade;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setIdiomId(long idiomId) {
        this.idiomId = idiomId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getIdiomId() {
        return idiomId;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getIdioms() {
        return idioms;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getOptions() {
            return options;
    }

    public int getProgress() {
        return progress;
    }

    public int getSuccessNum() {
        return successNum;
    }
}
