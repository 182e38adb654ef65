/*
 * LiveData observer that fills MainActivity's money text from the str_about_money format resource.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.story.bbsqgs.R;
import com.xybox.gamebx.ui.activity.MainActivity;

public class MainMoneyUpdater implements Observer {

	public final MainActivity activity;

	public MainMoneyUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Object data) {
		String moneyStr = (String) data;
		// The resource string must contain one %s placeholder for moneyStr; it is looked up again
		// on every change.
		activity.moneyText.setText(String.format(activity.getResources().getString(R.string.str_about_money), moneyStr));
	}

}
