/*
 * Empty interface with no methods to implement.
 */
package listener;

public interface DismissCallback {
}
