/*
 * Data holder for one reward row that a multi-type list adapter can render. The row type it
 * reports depends only on whether the amount string is present.
 */
package app.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import common.dev.android.utils.check.AppUtils;

public class RewardItem implements MultiItemEntity {
    public int id;
    public String amount;
    public String amountDesc;
    public String describe;
    public String icon;
    public String image;
    public String number;
    public String title;
    public int isDouble;
    public int isPrize;

    /**
     * These are the two values getItemType can return, so any adapter using this class must handle
     * both.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public String getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon() {
        return icon;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    // Items without an amount use the first layout
    @Override
    public int getItemType() {
        return AppUtils.isEmpty(amount) ? TYPE_ONE : TYPE_TWO;
    }
}
