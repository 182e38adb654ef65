/*
 * Callback with one no-argument action that does nothing unless overridden.
 */
package listener;

public interface ActionCallback {
    default void onAction() {
    }
}
