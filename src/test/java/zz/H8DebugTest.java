package zz;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.xybox.gamebx.ui.activity.LoginActivity;
@RunWith(RobolectricTestRunner.class)
public class H8DebugTest {
    @Test public void t() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        java.lang.reflect.Method m = LoginActivity.class.getDeclaredMethod("onLoginClick", android.view.View.class);
        m.setAccessible(true);
        Thread.sleep(200);
        try { m.invoke(a, (Object) null); } catch (java.lang.reflect.InvocationTargetException e) { System.out.println("H8 EXC"); e.getCause().printStackTrace(System.out); }
    }
}
