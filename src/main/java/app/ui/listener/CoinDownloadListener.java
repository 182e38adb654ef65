/*
 * Follows the download of an app promoted by the coin-dialog ad. The first active-progress event
 * shows a single downloading toast. Finish and install events are handed to CoinDialogActivity's
 * static handlers with the file and app names, and idle, paused and failed events are ignored.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;

public class CoinDownloadListener implements TTAppDownloadListener {

	public final CoinDialogActivity activity;

	public CoinDownloadListener(CoinDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
		// downloadToastShown lives on the activity, so the toast appears once per activity
		// instance however many progress callbacks arrive.
		if (!activity.downloadToastShown) {
			activity.downloadToastShown = true;
			ToastUtils.showShort(R.string.str_downloading);
		}
	}

	@Override
	public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
	}

	@Override
	public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
	}

	@Override
	public void onDownloadFinished(long totalBytes, String fileName, String appName) {
		CoinDialogActivity.onDownloadComplete(activity, fileName, appName);
	}

	@Override
	public void onInstalled(String fileName, String appName) {
		CoinDialogActivity.onInstallComplete(activity, fileName, appName);
	}
}
