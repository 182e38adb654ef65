/*
 * LiveData observer that writes the coin balance into MainActivity's coin text.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.xybox.gamebx.ui.activity.MainActivity;

public class CoinTextUpdater implements Observer {

	public final MainActivity activity;

	public CoinTextUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Object data) {
		// The data must be a Long; other types throw, and null is formatted as "null".
		Long coin = (Long) data;
		activity.coinText.setText(String.format("金币：%d", coin));
	}

}
