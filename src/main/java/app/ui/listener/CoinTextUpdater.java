package app.ui.listener;

import com.xybox.gamebx.ui.activity.MainActivity;

public class CoinTextUpdater implements b.l.n {

	public final MainActivity activity;

	public CoinTextUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object data) {
		Long coin = (Long) data;
		activity.coinText.setText(String.format("金币：%d", coin));
	}

}
