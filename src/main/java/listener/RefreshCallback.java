/*
 * Listener for login events: an error with an integer code, or a change with an info string.
 */
package listener;

public interface RefreshCallback {
    void onLoginError(int errorCode);
    void onLoginChanged(String info);
}
