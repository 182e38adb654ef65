package app.ui.listener;

import com.xybox.gamebx.ui.activity.MainActivity;

public class MainActivityListener implements c.l.a.e_2 {

	public final MainActivity activity;

	public MainActivityListener(MainActivity activity) {
		this.activity = activity;
	}
}
