package app.download.dispatch;

import android.util.SparseArray;

import app.sdk.core.download.base.listener.DownloadEventHandler;
import app.sdk.core.download.base.model.DownloadInfo;

public class ListenerDispatcher implements Runnable {

    public final SparseArray listDownloadStatusChange;
    public final DownloadInfo downloadInfo;
    public final SparseArray listDownloadFinish;

    public ListenerDispatcher(DownloadNotifier notifier, SparseArray sparseArray, DownloadInfo downloadInfo, SparseArray sparseArray2) {
        this.listDownloadStatusChange = sparseArray;
        this.downloadInfo = downloadInfo;
        this.listDownloadFinish = sparseArray2;
    }

    @Override
    public void run() {
        DownloadEventHandler handler;
        // Status-change handlers are called even when downloadInfo is null.
        if (listDownloadStatusChange != null) {
            // Iterating under the array's own lock keeps size and keyAt consistent with writers
            // locking the same array.
            synchronized (listDownloadStatusChange) {
                for (int i = 0; i < listDownloadStatusChange.size(); i++) {
                    handler = (DownloadEventHandler) listDownloadStatusChange.get(listDownloadStatusChange.keyAt(i));
                    // Null entries are skipped.
                    if (handler != null) {
                        handler.handle(downloadInfo);
                    }
                }
            }
        }
        // Finish handlers run only after every status-change handler, and only for non-null,
        // finished info.
        if (downloadInfo != null && downloadInfo.isFinished() && listDownloadFinish != null) {
            synchronized (listDownloadFinish) {
                for (int i2 = 0; i2 < listDownloadFinish.size(); i2++) {
                    handler = (DownloadEventHandler) listDownloadFinish.get(listDownloadFinish.keyAt(i2));
                    if (handler != null) {
                        handler.handle(downloadInfo);
                    }
                }
            }
        }
    }
}
