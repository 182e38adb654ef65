/*
 * Display card for a user with head image resource id, nickname, amount text, time text and a flag
 * for showing the bottom part.
 */
package app.model;

public class UserCard {
    public int headImgRes;
    public String nickName;
    public String count;
    public String time;
    public boolean showBottom;

    public UserCard(){

    }

    /**
     * Parameters map by position: headImg to headImgRes, nickname to nickName, cash to count,
     * times to time and isShow to showBottom.
     */
    public UserCard(int headImg, String nickname, String cash, String times, boolean isShow){
        this.headImgRes = headImg;
        this.nickName = nickname;
        this.count = cash;
        this.time = times;
        this.showBottom = isShow;
    }
    public String getCount() {
        return count;
    }

    public int getHeadImgRes() {
        return headImgRes;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    public boolean isShowBottom() {
        return showBottom;
    }
}
