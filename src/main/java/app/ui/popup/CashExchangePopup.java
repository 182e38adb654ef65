/*
 * Shows the coin balance and its cash value from RewardManager and lets the user start an exchange
 * request. The constructor inflates the layout, sets a full-screen blur of the activity behind the
 * popup, and wires the close and exchange buttons, then fills the views through updateViews. An
 * exchange tap checks RewardManager, shows a LoadingDialog, and sends the request through
 * RewardRequestHandler, wrapped in CashCallback and ExchangeCallback. On success ExchangeCallback
 * calls refresh, which reads RewardManager again into the same views.
 */
package app.ui.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.widget.common.dialog.LoadingDialog;

import app.reward.CashCallback;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.util.DeviceUtil;

import com.story.bbsqgs.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.blur.PopupBlurOption;
import razerdp.util.log.PopupLog;

import org.xutils.http.RequestParams;

public class CashExchangePopup extends BasePopupWindow {

    /**
     * Kept so the exchange handler can show its LoadingDialog on, and read string resources from,
     * the activity that opened the popup.
     */
    public AppCompatActivity ownerActivity;
    public TextView coinCountView;
    public TextView cashCountView;
    public TextView exchangeRuleView;
    public TextView exchangeView;

    public CashExchangePopup(AppCompatActivity context) {
        super(context);
        setContentView(onCreateContentView());

        // 配置默认模糊背景
        Activity activity = getContext();

        // Without an activity there is no window to blur, so only a log entry is written and the
        // popup has no blur option.
        if (activity == null) {
            PopupLog.e("BasePopupWindow", new Object[]{"无法配置默认模糊脚本，因为context不是activity"});
        } else {
            PopupBlurOption config = new PopupBlurOption();

            config.setFullScreen(true);
            config.setBlurInDuration(-1L);
            config.setBlurOutDuration(-1L);

            View contentFrame = activity.findViewById(android.R.id.content);

            // When android.R.id.content is a ViewGroup, the blur source is the decor view's first
            // child rather than the content frame. Otherwise the content view that was found is
            // blurred directly.
            if (contentFrame instanceof ViewGroup && contentFrame.getId() == android.R.id.content) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

                config.setBlurView(decorView.getChildAt(0));
                config.setFullScreen(true);
            } else {
                config.setBlurView(contentFrame);
            }
            setBlurOption(config);
        }

        // The back key is disabled, but outside taps are left at the library default, unlike the
        // other popups in this package.
        setBackPressEnable(false);

        ownerActivity = context;
        setViewClickListener(view -> {
            if (!DeviceUtil.isFastClick()) return;
            dismiss(true);
        }, findViewById(R.id.closeRl));

        coinCountView = findViewById(R.id.coinCountTv);
        cashCountView = findViewById(R.id.cashCountTv);
        exchangeRuleView = findViewById(R.id.exchangeRuleTv);
        exchangeView = findViewById(R.id.exchangeTv);

        setViewClickListener(view -> {
            if (!DeviceUtil.isFastClick()) return;

            // When RewardManager reports that no exchange is possible, the tap does nothing at
            // all. updateViews shows this state with the gray button background.
            if (!RewardManager.getInstance().canExchange()) return;

            // The threshold applies to the same getCashAmount value that coinCountView shows. A
            // balance of 9999 shows the short toast and sends no request, while 10000 goes on.
            if (RewardManager.getInstance().getCashAmount() < 10000L) {
                ToastUtils.showShort("金币不足");
                return;
            }

            AppCompatActivity owner = ownerActivity;
            // The dialog is shown before the request is sent, so ExchangeCallback can dismiss it
            // on either outcome.
            LoadingDialog loadingDialog = LoadingDialog.show(owner, owner.getResources().getString(R.string.str_exchangeing_wait));
            RewardManager manager = RewardManager.getInstance();
            ExchangeCallback callback = new ExchangeCallback(this, loadingDialog);
            // Params are built for RewardManager.exchangeUrl. CashCallback gets the manager and
            // the ExchangeCallback so it can report the result back.
            RequestParams params = manager.buildRequestParams(RewardManager.exchangeUrl);
            RewardRequestHandler.getInstance().handleRequest(params, new CashCallback(manager, callback));
        }, findViewById(R.id.exchangeCv));

        // Fills the views once at construction; after a successful exchange they are redrawn
        // through refresh.
        updateViews();
    }

    /**
     * Static entry point that ExchangeCallback uses to redraw this popup with fresh RewardManager
     * values.
     */
    public static void refresh(CashExchangePopup self) {
        self.updateViews();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_window_exchange_cash);
    }

    /**
     * Reads each value from the RewardManager singleton on every call, so the views match whatever
     * state the manager holds at that moment.
     */
    public final void updateViews() {
        coinCountView.setText(String.valueOf(RewardManager.getInstance().getCashAmount()));
        // The cash text is "¥" followed by getCashNotice as returned; a notice of "1.00" displays
        // as ¥1.00.
        cashCountView.setText(new StringBuilder("¥").append(RewardManager.getInstance().getCashNotice()).toString());
        exchangeRuleView.setText(RewardManager.getInstance().getTitle());

        // The background follows canExchange, the same check the exchange tap makes, so a gray
        // button means taps are ignored.
        if (RewardManager.getInstance().canExchange()) {
            exchangeView.setBackgroundResource(R.drawable.shape_btn_default_22);
        } else {
            exchangeView.setBackgroundResource(R.drawable.shape_btn_gray_22);
        }
    }
}
