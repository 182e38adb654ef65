package listener;

public interface ResultCallback {
    void onSuccess(Object obj);
    void onError(Object obj);
}
