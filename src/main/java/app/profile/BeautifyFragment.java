/*
 * Shows a two-column grid of skins and turns the selected skin into an on-screen overlay.
 * enableBeautify is the central path. It needs a selected skin, overlay permission, usage-stats
 * access and a running screen capture; each missing piece sends the user to a prompt and stops,
 * and once all are present it marks the skin enabled and builds a PubgBeautifier or
 * SgameBeautifier. onActivityResult closes the loops: 1001 starts screen capture and retries
 * enableBeautify, 1002 stores the task flag, 1003 stores a skin unlock and 1004 shows a notice.
 * The listeners in this package share selectedSkin and overlay with it.
 */
package app.profile;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import app.base.BaseFragment;
import app.popup.BaseBeautifier;
import app.beautify.template.PubgBeautifier;
import app.beautify.template.SgameBeautifier;
import app.screen.capture.ScreenCapture;
import app.overlay.permission.FloatPermissionManager;
import app.model.GameEntry;
import app.reward.AdManager;
import app.reward.EventTracker;
import app.reward.LuckDrawService;
import app.reward.LuckInfoCallback;
import app.reward.SkinManager;
import app.reward.server.RewardRequestHandler;
import app.util.Constants;
import app.util.DeviceUtil;
import listener.BoolCallback;

import com.story.bbsqgs.R;
import com.umeng.analytics.MobclickAgent;
import com.xybox.gamebx.beautify.GuideActivity;
import com.xybox.gamebx.ui.activity.CoinDialogActivity;
import com.xybox.gamebx.ui.activity.RewardVideoActivity;
import com.xybox.gamebx.ui.adapter.BeautifyAdapter;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_beautify)
public class BeautifyFragment extends BaseFragment {
    /**
     * Filled by xUtils view injection from R.id.beautifyRv; initViews dereferences it.
     */
    @ViewInject(R.id.beautifyRv)
    public RecyclerView beautifyRecycler;
    /**
     * Created in initViews; the data callback and the listeners use it, so they rely on initViews
     * having run.
     */
    public BeautifyAdapter skinAdapter;
    /**
     * Set by BeautifyChildClickListener on each enable-button tap; enableBeautify refuses to go on
     * while it is null.
     */
    public GameEntry selectedSkin;
    /**
     * The live overlay, or null; whoever replaces it first unbinds its service connection and
     * destroys it.
     */
    public BaseBeautifier overlay;

    /**
     * Asks the host activity to select position pos, but only when that activity implements
     * ValueListener; otherwise nothing happens.
     */
    public static void notifyHost(BeautifyFragment beautifyFragment, int pos) {
        if (beautifyFragment.getActivity() instanceof ValueListener) {
            ((ValueListener)beautifyFragment.getActivity()).onSelected(pos);
        }
    }

    /**
     * A static bridge so listener classes can reach openActivityForResult; launchRewardVideo and
     * launchUnlockVideo do exactly the same.
     */
    public static void launchActivityForResult(BeautifyFragment beautifyFragment, Class clazz, Bundle bundle, int requestCode) {
        beautifyFragment.openActivityForResult(clazz, bundle, requestCode);
    }

    @Override
    public void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        beautifyRecycler.setLayoutManager(layoutManager);
        skinAdapter = new BeautifyAdapter(new ArrayList<GameEntry>());
        // Load-more is switched off, so the whole list comes from the single fetch below.
        skinAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // Taps on the enable button and taps on the whole row go to separate listeners.
        skinAdapter.setOnItemChildClickListener(new BeautifyChildClickListener(this));
        skinAdapter.setOnItemClickListener(new SkinItemClickListener(this));
        beautifyRecycler.setAdapter(skinAdapter);
        // Inflated against the recycler's parent for its layout params but not attached;
        // addHeaderView attaches it.
        View headView = getLayoutInflater().inflate(R.layout.head_beautify_view, (ViewGroup)beautifyRecycler.getParent(), false);
        skinAdapter.addHeaderView(headView);
        RelativeLayout footView = new RelativeLayout(getContext());
        // The footer is a blank spacer: full width and 100 high.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        footView.setLayoutParams(rllp);
        skinAdapter.addFooterView(footView);
        // Fills the adapter asynchronously through BeautifyDataCallback.
        SkinManager.getInstance().fetchSkinList(new BeautifyDataCallback(this));

        LuckDrawService luckDrawService = LuckDrawService.getInstance();
        RequestParams params = luckDrawService.buildRequestParams(LuckDrawService.KEY_RECORD_LIST);
        // Also requests the luck-draw record list and passes the service singleton to
        // LuckInfoCallback.
        RewardRequestHandler.getInstance().handleRequest(params, new LuckInfoCallback(luckDrawService, null));
    }

    public static void launchRewardVideo(BeautifyFragment beautifyFragment, Class cls, Bundle bundle, int requestCode) {
        beautifyFragment.openActivityForResult(cls, bundle, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so Umeng records the time spent on this page.
        MobclickAgent.onPageStart("BeautifyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BeautifyFragment");
    }

    @Event(R.id.openBeautify)
    private void onOpenBeautifyClick(View view) {
        // A false result from isFastClick drops the click, as in every listener here.
        if (!DeviceUtil.isFastClick()) {
            return;
        }
        // Until the task flag is stored by request 1002, the user is offered a reward video of 5
        // plays; after that this button goes straight to enableBeautify.
        if (!SPUtils.getInstance().getBoolean("is_open_beautify_task_finish", false)) {
            startActivity(CoinDialogActivity.newCountIntent(getContext(), "您需要观看视频才能开启辅助", "开启", 5, true, 1006, new BoolCallback(){
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // Without a loaded reward video, a toast is shown and event 1801 is
                        // tracked.
                        if (!AdManager.getInstance().isRewardVideoReady()) {
                            ToastUtils.showShort("请稍后再试！");
                            EventTracker.getInstance().trackShow(BeautifyFragment.this.getContext(), 1801);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constants.EXTRA_FROM, 1800);
                        bundle.putInt("play_count", 5);
                        // The result arrives as request code 1002.
                        launchRewardVideo(BeautifyFragment.this, RewardVideoActivity.class, bundle, 1002);
                    }
                }
            }));
        } else {
            enableBeautify();
        }
    }

    public final void enableBeautify() {
        // This button can be pressed before any skin was tapped, which leaves selectedSkin null.
        if (selectedSkin == null) {
            ToastUtils.showShort("没有选择任何皮肤");
            return;
        }
        // Overlay permission is checked first; without it the else branch requests it and opens
        // the guide.
        if (FloatPermissionManager.getInstance().hasPermission(getContext())) {
            // n first serves as the usage-access flag and later holds the notch height.
            int n = 0;
            UsageStatsManager usageStatsManager;
            // The window runs from boot until now, because wall time minus uptime is the boot
            // time. An empty result is read as usage access not granted.
            if ((usageStatsManager = (UsageStatsManager) this.requireContext().getSystemService(Context.USAGE_STATS_SERVICE)) != null) {
                final long currentTimeMillis = System.currentTimeMillis();
                n = ((usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, currentTimeMillis - SystemClock.uptimeMillis(), currentTimeMillis).size() != 0) ? 1 : 0);
            }
            // Without usage access, the settings screen opens and GuideActivity with argument 2
            // follows 500 ms later; the user has to start again afterwards.
            if (n == 0) {
                ToastUtils.showShort("开启访问应用使用记录权限");
                Context context = this.requireContext();
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // NEW_TASK lets the intent start even when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A device without this settings screen is only logged; the guide still opens.
                    Log.i("", "Start usage access settings activity fail!");
                }
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GuideActivity.start(BeautifyFragment.this.getContext(), 2);
                    }
                }, 500L);
                return;
            }
            // In this file the running flag is set only when the 1001 result is handled.
            if (!ScreenCapture.getInstance().running) {
                ToastUtils.showShort("请开启截屏权限");

                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // The answer arrives in onActivityResult under 1001, which calls enableBeautify
                // again.
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1001);
                return;
            }
            // Every check has passed at this point. The entry is flagged enabled before the
            // overlay is built, even if its type later matches neither template.
            selectedSkin.setIsEnable(true);
            skinAdapter.notifyDataSetChanged();
            ToastUtils.showShort("开启成功");
            // Templates are scaled against a 1080 px wide layout; on a 720 px wide screen the
            // factor is 720 / 1080 ≈ 0.667.
            final int screenWidth = ScreenUtils.getAppScreenWidth();
            // n becomes the notch height, or 0 without a notch; a nonzero height gets 10 added, so
            // a height of 80 passes 90.
            if (!ImmersionBar.hasNotchScreen(getActivity())) {
                n = 0;
            }
            else {
                n = ImmersionBar.getNotchHeight(getActivity());
            }
            // One overlay at a time: the one made before is unbound and destroyed first.
            if (overlay != null) {
                overlay.context.unbindService(overlay.connection);
                overlay.destroy();
                overlay = null;
            }
            // Types 1 and 2 pick the template; any other type returns with no overlay while the
            // entry stays marked enabled.
            if (selectedSkin.getType() == 1) {
                overlay = new PubgBeautifier(getContext(), selectedSkin.getPath(), screenWidth / 1080.0f, (n == 0) ? 0 : (n + 10));
            }
            else if (selectedSkin.getType() == 2) {
                overlay = new SgameBeautifier(getContext(), selectedSkin.getPath(), screenWidth / 1080.0f, (n == 0) ? 0 : (n + 10));
            }
            else {
                return;
            }
            overlay.show();
        }
        else {
            ToastUtils.showShort("开启悬浮窗权限");
            // The permission screen opens, and GuideActivity with argument 1 follows 500 ms later.
            FloatPermissionManager.getInstance().requestPermission(getContext());
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideActivity.start(BeautifyFragment.this.getContext(), 1);
                }
            }, 500L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        String tipContent = null;
        if (1001 == requestCode) {
            // A denial or missing data ends here, and enableBeautify is not retried.
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                ToastUtils.showShort("申请截屏权限被拒绝");
                return;
            }
            ScreenCapture screenCapture = ScreenCapture.getInstance();
            Context applicationContext = this.getContext().getApplicationContext();
            // first grant: keep the projection result and start capturing
            if (!screenCapture.running) {
                screenCapture.running = true;
                screenCapture.context = applicationContext;
                screenCapture.resultData = resultData;
                // Density and full screen size are captured at grant time; the receiver registered
                // below listens for configuration changes and closing system dialogs.
                screenCapture.dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
                screenCapture.width = ScreenUtils.getScreenWidth();
                screenCapture.height = ScreenUtils.getScreenHeight();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                // Registered on the application context stored above rather than on this fragment.
                screenCapture.context.registerReceiver(screenCapture.rotationReceiver, filter);
                screenCapture.startVirtualDisplay();
            }
            // Also runs when capture was already running, so a repeat grant just re-runs the
            // checks.
            enableBeautify();
        } else if (1002 == requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                tipContent = "出错啦！请稍后再试";
                ToastUtils.showLong(tipContent);
            } else {
                // With this flag stored, onOpenBeautifyClick skips the video from now on.
                SPUtils.getInstance().put("is_open_beautify_task_finish", true);
                tipContent = "恭喜您！任务完成可以开启辅助啦！";
                Context context = getContext();
                String tip = getContext().getResources().getString(R.string.str_i_know);
                startActivity(CoinDialogActivity.newIntent(context, tipContent, null, tip, false, true, 1009, null, null));
            }
        } else if (1003 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultData != null) {
                    // The id defaults to 0 when absent, so the key written below would be
                    // unlock_0.
                    int resultId = resultData.getIntExtra("skin_id", 0);
                    String skinName = resultData.getStringExtra("skin_name");
                    if (!StringUtils.isEmpty(skinName)) {
                        tipContent = String.format("恭喜您！已成功解锁\"%s\"", skinName);
                    } else {
                        tipContent = "恭喜您！功能已成功解锁";
                    }
                    Context context = getContext();
                    String btnStyle = getContext().getResources().getString(R.string.str_i_know);
                    startActivity(CoinDialogActivity.newIntent(context, tipContent, null, btnStyle, false, true, 1009, null, null));
                    // Persisted so that BeautifyDataCallback restores the unlock on the next
                    // fetch; the loop below updates the entries already in memory.
                    SPUtils.getInstance().put(String.format("unlock_%d", resultId), true);
                    for (GameEntry skinInfo : skinAdapter.getData()) {
                        if (skinInfo.getId() == resultId) {
                            skinInfo.setIsUnlock(true);
                        }
                    }
                    skinAdapter.notifyDataSetChanged();
                }
            } else {
                tipContent = "出错啦！请稍后再试";
                ToastUtils.showLong(tipContent);
            }
        } else if (1004 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // For this request code nothing is persisted; only a notice is shown, and a non-OK
                // result shows nothing.
                tipContent = resultData.getStringExtra("skin_name");
                if (!StringUtils.isEmpty(tipContent)) {
                    tipContent = String.format("恭喜您！现在可以开启\"%s\"了", tipContent);
                } else {
                    tipContent = "恭喜您！现在可以开启功能了";
                }
                Context context = getContext();
                String btnStyle = getContext().getResources().getString(R.string.str_i_know);
                startActivity(CoinDialogActivity.newIntent(context, tipContent, null, btnStyle, false, true, 1009, null, null));
            }
        }
    }

    /**
     * Same as launchActivityForResult; SkinItemClickListener uses it with request code 1003.
     */
    public static void launchUnlockVideo(BeautifyFragment beautifyFragment, Class cls, Bundle bundle, int requestCode) {
        beautifyFragment.openActivityForResult(cls, bundle, requestCode);
    }
}
