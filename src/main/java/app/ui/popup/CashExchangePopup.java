package app.ui.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.b.k.l;

import c.d.a.a.n;
import c.o.a.j.b_2;
import c.o.a.j.d_2;

import app.ApiClient;
import app.reward.RewardManager;
import app.reward.server.RewardRequestHandler;
import app.util.DeviceUtil;

import com.story.bbsqgs.R;

import g.a.i;
import g.b.c_2;

import org.xutils.http.RequestParams;

public class CashExchangePopup extends i {

    public l ownerActivity;
    public TextView coinCountView;
    public TextView cashCountView;
    public TextView exchangeRuleView;
    public TextView exchangeView;

    /**
     * Shows coin and cash balances and starts an exchange request, which needs canExchange and at
     * least 10000 coins.
     */
    public CashExchangePopup(l context) {
        super(context);

        // 配置默认模糊背景
        Activity activity = k();

        // Without an activity no blur settings are applied and only a log line is written.
        if (activity == null) {
            g.d.d.a_2.a("BasePopupWindow", new Object[]{"无法配置默认模糊脚本，因为context不是activity"});
        } else {
            c_2 config = new c_2();

            config.g = true;
            config.a(-1L);
            config.b(-1L);

            View windowDecorView = a(activity);

            // When the looked-up view is the android.R.id.content frame, the first child of the
            // window decor view is used in its place.
            if (windowDecorView instanceof ViewGroup && windowDecorView.getId() == android.R.id.content) {
                ViewGroup contentView = (ViewGroup) windowDecorView;
                View ori = activity.getWindow().getDecorView();
                contentView = (ViewGroup) ori;

                config.a(contentView.getChildAt(0));
                config.g = true;
            } else {
                config.a(windowDecorView);
            }
            a.a(config);
        }

        c(false);

        ownerActivity = context;
        a(view -> {
            if (!DeviceUtil.isFastClick()) return;
            a(true);
        }, b(R.id.closeRl));

        coinCountView = (TextView) b(R.id.coinCountTv);
        cashCountView = (TextView) b(R.id.cashCountTv);
        exchangeRuleView = (TextView) b(R.id.exchangeRuleTv);
        exchangeView = (TextView) b(R.id.exchangeTv);

        a(view -> {
            if (!DeviceUtil.isFastClick()) return;

            // The button background can be stale, so canExchange is checked again at tap time,
            // before the coin threshold.
            if (!RewardManager.getInstance().canExchange()) return;

            if (RewardManager.getInstance().getCoinCount() < 10000L) {
                n.b("金币不足");
                return;
            }

            // The request result goes to ExchangeCallback, which handles the loading dialog and
            // the redraw.
            CashExchangePopup self = this;
            l owner = self.ownerActivity;
            b_2 loadingDialog = d_2.b(owner, owner.getResources().getString(R.string.str_exchangeing_wait));
            RewardManager manager = RewardManager.getInstance();
            ExchangeCallback callback = new ExchangeCallback(self, loadingDialog);
            RequestParams params = manager.buildRequestParams(RewardManager.exchangeUrl);
            ApiClient.getInstance().request(params, new RewardRequestHandler(manager, callback));
        }, b(R.id.exchangeCv));

        // Fills the views once; later refreshes come only from a successful exchange.
        updateViews();
    }

    /**
     * Static entry used by ExchangeCallback after a successful exchange.
     */
    public static void refresh(CashExchangePopup self) {
        self.updateViews();
    }

    @Override
    public View g() {
        return a(R.layout.popup_window_exchange_cash);
    }

    public final void updateViews() {
        coinCountView.setText(String.valueOf(RewardManager.getInstance().getCoinCount()));
        cashCountView.setText(new StringBuilder("¥").append(RewardManager.getInstance().getCashAmount()).toString());
        exchangeRuleView.setText(RewardManager.getInstance().getTitle());

        // A grey background marks an exchange that canExchange currently rejects.
        if (RewardManager.getInstance().canExchange()) {
            exchangeView.setBackgroundResource(R.drawable.shape_btn_default_22);
        } else {
            exchangeView.setBackgroundResource(R.drawable.shape_btn_gray_22);
        }
    }
}
