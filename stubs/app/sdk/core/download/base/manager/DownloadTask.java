package app.sdk.core.download.base.manager;

/** Stand-in for the ad SDK downloader's task: starting it is recorded, nothing is fetched. */
public class DownloadTask {

    public void handleTaskStart(int id) {
        android.util.Log.i("DownloadTask", "start " + id);
    }
}
