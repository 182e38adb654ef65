package app.sdk.core.download.base.model;

/** Stand-in for the ad SDK downloader's download record: its state is finished or not. */
public class DownloadInfo {

    private boolean finished;

    public boolean isFinished() {
        return finished;
    }
}
