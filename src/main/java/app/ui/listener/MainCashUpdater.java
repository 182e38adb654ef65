/*
 * LiveData observer that writes a cash string into MainActivity's cash text, with a fixed 现金
 * prefix and 元 suffix.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.xybox.gamebx.ui.activity.MainActivity;

public class MainCashUpdater implements Observer {

	public final MainActivity activity;

	public MainCashUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Object data) {
		// The data must be a String; it is inserted as-is, with no number formatting.
		String cash = (String) data;
		activity.cashText.setText(String.format("现金：%s元", cash));
	}

}
