package app.sdk.core.download.base.listener;

import app.sdk.core.download.base.model.DownloadInfo;

/** Stand-in for the ad SDK downloader's event listener: told about a download's state. */
public interface DownloadEventHandler {
    void handle(DownloadInfo info);
}
