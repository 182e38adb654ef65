/*
 * onCreate wires up the WebView and its two script bridges, loads the URL from EXTRA_URL, and
 * starts two timers on one Handler. One is a message with what 10 after gameTimeInterval, handled
 * by GameHandler; the other is progressTick. Reward-video outcomes arrive through RewardListener
 * and are passed to the page's script. onDestroy clears every pending message and runnable before
 * it destroys the WebView.
 */
package com.h5game.sdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.story.bbsqgs.R;

import ad.bridge.AdController;
import ad.bridge.RewardListener;
import ad.bridge.ToastBridge;
import ad.events.AdConfig;
import c.k.a.ui.ExitClickListener;
import c.k.a.ui.ExitDialogCallback;
import c.k.a.ui.GameDialog;
import c.k.a.ui.GameHandler;
import c.k.a.ui.ReloadClickListener;
import c.k.a.ui.RewardClickListener;

/**
 * The game page: the game's H5 page in a WebView, with the ad and toast bridges for its script,
 * reload and exit buttons, play time reported every gameTimeInterval, and a play-progress reward.
 */
public class GameActivity extends AppCompatActivity implements RewardListener {

    /**
     * Callers must put the game page URL in the intent under this key.
     */
    public static final String EXTRA_URL = "game_url";

    public boolean isBusy;
    public AdConfig.AdListener adListener;
    /**
     * Made with GameHandler as its Callback, so sent messages go to GameHandler, while posted
     * runnables such as progressTick run directly.
     */
    public Handler handler;
    /**
     * 60 000 ms; progressTick uses a hundredth of it, so the bar moves every 600 ms and fills in
     * about one interval.
     */
    public long gameTimeInterval = 60 * 1000;
    public WebView webView;
    public View rewardView;
    public TextView progressText;
    public GameProgressView progressBar;
    public AdController adController;
    /**
     * Runs from 0 to 100 and is reset only by startProgress().
     */
    private int progress;

    /** Fills the progress bar by one percent per tick; a full bar offers the reward. */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // Example: 99 becomes 100, the bar is set to 100, the text is hidden, the reward view
            // is shown, and no further tick is posted.
            progress++;
            progressBar.setProgress(progress);
            if (progress < 100) {
                progressText.setText(progress + "%");
                handler.postDelayed(this, gameTimeInterval / 100);
            } else {
                progressText.setVisibility(View.GONE);
                rewardView.setVisibility(View.VISIBLE);
            }
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        adListener = AdConfig.getInstance().listener;
        // Created before startProgress() and the delayed message below, which both use it.
        handler = new Handler(new GameHandler(this));
        webView = findViewById(R.id.game_web_view);
        rewardView = findViewById(R.id.tv_game_reward);
        progressText = findViewById(R.id.tv_game_progress);
        progressBar = findViewById(R.id.game_progress);
        // The banner container goes to AdController; the same instance is exposed to the page's
        // script below.
        adController = new AdController(this, findViewById(R.id.fl_game_banner));
        // Script and DOM storage are enabled before loadUrl so the first load already has them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page reaches these objects as window.AdController and window.ToastBridge; only their
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(adController, "AdController");
        webView.addJavascriptInterface(new ToastBridge(this), "ToastBridge");
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        findViewById(R.id.tv_game_exit).setOnClickListener(new ExitClickListener(this));
        findViewById(R.id.tv_game_reload).setOnClickListener(new ReloadClickListener(this));
        rewardView.setOnClickListener(new RewardClickListener(this));
        handler.sendEmptyMessageDelayed(10, gameTimeInterval);
        startProgress();
    }

    public void startProgress() {
        // Any pending tick is removed first, so a second call doesn't leave two ticks running at
        // once.
        handler.removeCallbacks(progressTick);
        progress = 0;
        handler.postDelayed(progressTick, gameTimeInterval / 100);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the dialog's choice goes to
        // ExitDialogCallback.
        new GameDialog("确定要退出游戏吗?", "再玩会", "不玩了", new ExitDialogCallback(this)).show(this);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and runnable, including progressTick and the
        // what-10 message, so none fires after destroy.
        handler.removeCallbacksAndMessages(null);
        adController.hideBanner();
        // Destroyed after the handler is cleared, so no tick touches views of a finished page.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onRewardEarned() {
        callPage("onRewardEarned");
    }

    @Override
    public void onVideoSkipped() {
        callPage("onVideoSkipped");
    }

    @Override
    public void onVideoFailed() {
        callPage("onVideoFailed");
    }

    /** Tells the game page's script of a reward video's outcome, if the page defines the function. */
    private void callPage(String function) {
        // "onRewardEarned" becomes window.onRewardEarned && onRewardEarned(), which does nothing
        // when the page lacks the function; the result is ignored.
        webView.evaluateJavascript("window." + function + " && " + function + "()", null);
    }
}
