/*
 * Starts one download task by id, looking it up in the DownloadManager singleton when run and
 * calling its start handler with that same id.
 */
package app.download.dispatch;

import com.ss.android.socialbase.downloader.impls.DownloadHandleService;

import app.sdk.core.download.base.manager.DownloadManager;
import app.sdk.core.download.base.manager.DownloadTask;

public class TaskRunnable implements Runnable {
    public final int taskId;

    public TaskRunnable(DownloadHandleService service, int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // Exceptions from the lookup or the start are printed and swallowed, so the running thread
        // survives; an id with no task does nothing.
        try {
            DownloadTask downloadTask = DownloadManager.getInstance().getTask(taskId);
            if (downloadTask != null) {
                downloadTask.handleTaskStart(taskId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
