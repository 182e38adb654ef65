/*
 * Delivers one DownloadInfo to two handler tables as a Runnable, so the notification can run on
 * whatever thread or handler it is posted to. Every status-change handler receives the info first;
 * finish handlers are called afterwards, and only when the info reports itself finished.
 */
package app.download.dispatch;

import android.util.SparseArray;

import app.sdk.core.download.base.listener.DownloadEventHandler;
import app.sdk.core.download.base.model.DownloadInfo;

public class ListenerDispatcher implements Runnable {

    public final SparseArray listDownloadStatusChange;
    public final DownloadInfo downloadInfo;
    public final SparseArray listDownloadFinish;

    public ListenerDispatcher(DownloadNotifier notifier, SparseArray statusChangeHandlers, DownloadInfo downloadInfo, SparseArray finishHandlers) {
        this.listDownloadStatusChange = statusChangeHandlers;
        this.downloadInfo = downloadInfo;
        this.listDownloadFinish = finishHandlers;
    }

    @Override
    public void run() {
        DownloadEventHandler handler;
        if (listDownloadStatusChange != null) {
            // Iterating under the array's own monitor makes any code that changes the array while
            // holding the same lock wait until dispatch ends; SparseArray keeps keys sorted, so
            // handlers run in ascending key order.
            synchronized (listDownloadStatusChange) {
                for (int i = 0; i < listDownloadStatusChange.size(); i++) {
                    handler = (DownloadEventHandler) listDownloadStatusChange.get(listDownloadStatusChange.keyAt(i));
                    if (handler != null) {
                        handler.handle(downloadInfo);
                    }
                }
            }
        }
        // A null info skips finish handlers, yet status-change handlers above still receive that
        // null.
        if (downloadInfo != null && downloadInfo.isFinished() && listDownloadFinish != null) {
            synchronized (listDownloadFinish) {
                for (int i = 0; i < listDownloadFinish.size(); i++) {
                    handler = (DownloadEventHandler) listDownloadFinish.get(listDownloadFinish.keyAt(i));
                    if (handler != null) {
                        handler.handle(downloadInfo);
                    }
                }
            }
        }
    }
}
