package app.ui.listener;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.MainActivity;

public class MainMoneyUpdater implements b.l.n {

	public final MainActivity activity;

	public MainMoneyUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object data) {
		String moneyStr = (String) data;
		activity.moneyText.setText(String.format(activity.getResources().getString(R.string.str_about_money), moneyStr));
	}

}
