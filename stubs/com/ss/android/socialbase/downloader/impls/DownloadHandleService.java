package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the ad SDK's download service (com.ss.android.socialbase.downloader.impls
 * .DownloadHandleService). The app only names the type; it binds nothing.
 */
public class DownloadHandleService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
