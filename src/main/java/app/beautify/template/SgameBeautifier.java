/*
 * Decides whether the screen shows one game's start view by matching a ratio-scaled template
 * inside a region flush with the right edge at the top of the screen, using a stricter threshold
 * of 0.995. The region is computed once in the constructor. checkForeground stores a running
 * listed package into the inherited foreground field before the base check runs.
 */
package app.beautify.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.popup.BaseBeautifier;
import app.image.ImageMatcher;
import app.popup.match.Rect2;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import app.util.device.ImageLoader;

import java.util.Arrays;

public class SgameBeautifier extends BaseBeautifier {

    public static final String[] packageNames = new String[]{"com.tencent.tmgp.sgame"};
    public Bitmap template;
    public Rect2 region;

    public SgameBeautifier(Context context, String path, double ratio, int rightMargin) {
        super(context, path, ratio, rightMargin);
        int screenWidth = ScreenUtils.getScreenWidth();
        // In portrait the height is taken as the width, so the region is placed for the landscape
        // width in either orientation.
        if (ScreenUtils.isPortrait()) {
            screenWidth = ScreenUtils.getScreenHeight();
        }
        int width = (int) (200 * ratio);
        int height = (int) (85 * ratio);
        // The region hugs the right edge. For example, screenWidth 2000, ratio 0.5 and margin 20
        // give width 100 and left 2000 - 100 - 20 = 1880.
        int left = screenWidth - width - rightMargin;
        int top = (int) (0 * ratio);
        this.region = new Rect2(left, top, width, height);
        template = ImageLoader.loadAssetBitmap(context, "beautify/sgame/templ/start.jpg");
        // Each side is scaled and then truncated; a ratio small enough to make either side 0 makes
        // createScaledBitmap throw.
        template = Bitmap.createScaledBitmap(template, (int) (ratio * template.getWidth()), (int) (ratio * template.getHeight()), true);
    }

    @Override
    public boolean checkForeground() {
        String runningPackage = findRunningPackage(packageNames);
        if (!StringUtils.isEmpty(runningPackage)) {
            foregroundPackage = runningPackage;
        }
        return super.checkForeground();
    }

    @Override
    public boolean matches(String foregroundPackage, Bitmap screenBitmap) {
        // A package other than the one listed, including null, rejects the frame before any
        // matching is done.
        if (!Arrays.asList(packageNames).contains(foregroundPackage)) {
            return false;
        }
        if (screenBitmap == null) {
            return false;
        }
        double score = ImageMatcher.matchScore(screenBitmap, template, region);
        Log.d("Beautify", String.valueOf(score));
        return score > 0.995 && !Double.isInfinite(score);
    }
}
