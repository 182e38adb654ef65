/*
 * Callback that receives a single boolean result.
 */
package listener;

public interface BoolCallback {
    void onResult(boolean result);
}
