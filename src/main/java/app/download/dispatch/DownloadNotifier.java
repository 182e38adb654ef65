package app.download.dispatch;

/**
 * The download notifier whose handler lists {@link ListenerDispatcher} walks; it is passed along
 * as the dispatcher's owner.
 */
public class DownloadNotifier {
}
