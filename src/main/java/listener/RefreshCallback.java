package listener;

public interface RefreshCallback {
}
