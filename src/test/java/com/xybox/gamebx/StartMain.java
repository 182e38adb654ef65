/*
 * Starts the remote server on port 8787 with the stubs data directory, asks the package manager
 * for the launcher intent, builds that activity, and captures the home screen. It then clicks each
 * child of mainTabLl in turn and captures the result. show() advances the looper one second,
 * prints the visible text depth first, and draws the decor view into a PNG. NATIVE graphics mode
 * is what makes the drawing produce real pixels.
 */
package com.xybox.gamebx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.story.bbsqgs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.RemoteServer;

/**
 * Start command, not a test (surefire's default run skips this name): launches the manifest's
 * launcher activity in the manifest's Application (with the remote-server stand-in up), prints what each tab shows and saves
 * target/start/*.png. Run: mvn -B test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain {

    @Test
    public void start() throws Exception {
        RemoteServer server = RemoteServer.start(8787, "stubs/server/data");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        File dir = new File("target/start");
        // mkdirs returns false when the directory already exists, which is harmless here since the
        // result is ignored.
        dir.mkdirs();
        show(activity, new File(dir, "main.png"));
        ViewGroup tabs = activity.findViewById(R.id.mainTabLl);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The cast requires every child of mainTabLl to be a TextView.
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.performClick();
            show(activity, new File(dir, "tab" + i + ".png"));
        }
        server.stop();
    }

    private static void show(Activity activity, File png) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        System.out.println("---- " + png);
        print(root);
        // The bitmap size comes from the laid-out decor view. At 360x640 dp and xhdpi, which is
        // twice mdpi density, that is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become " / " so each text prints on one line. CRLF is replaced first so
            // it yields one separator, not two.
            System.out.println(((TextView) view).getText().toString().replace("\r\n", " / ").replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
