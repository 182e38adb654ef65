/*
 * A fragment whose only behavior is its xUtils-bound layout and MobclickAgent page start and end
 * reports, named GameFragment, on resume and pause.
 */
package app.profile;

import com.story.bbsqgs.R;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;

import app.base.BaseFragment;

@ContentView(R.layout.fragment_game)
public class GameFragment extends BaseFragment {

    public GameFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GameFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GameFragment");
    }
}
