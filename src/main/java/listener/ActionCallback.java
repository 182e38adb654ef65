package listener;

public interface ActionCallback {
}
