/*
 * Holds a MainActivity reference behind the EventListener marker interface and declares no
 * callbacks of its own.
 */
package app.ui.listener;

import com.xybox.gamebx.ui.activity.MainActivity;

public class MainActivityListener implements java.util.EventListener {

	public final MainActivity activity;

	public MainActivityListener(MainActivity activity) {
		this.activity = activity;
	}
}
