package app.sdk.core.download.base.manager;

import android.util.SparseArray;

/** Stand-in for the ad SDK downloader's dispatcher: the tasks by id (none, as no ad downloads). */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final SparseArray<DownloadTask> tasks = new SparseArray<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask getTask(int id) {
        return tasks.get(id);
    }
}
