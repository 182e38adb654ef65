/*
 * A single-method callback that hands one int value to onSelected.
 */
package app.profile;

/**
 * 通用值接口
 */
public interface ValueListener {

    void onSelected(int i);
}
