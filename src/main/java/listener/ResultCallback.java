/*
 * Two-way result listener with untyped payloads; callers here pass messages, configs and records.
 */
package listener;

public interface ResultCallback {
    void onSuccess(Object response);
    void onError(Object error);
}
