/*
 * Decides whether the screen shows one game's known view: the foreground package must be the one
 * listed package, and a ratio-scaled template must match a fixed region at the top edge with a
 * score above 0.98. The constructor computes the region and the scaled template once.
 * checkForeground records a running listed package before deferring to the base class, and matches
 * then uses a package and a screen bitmap.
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

public class PubgBeautifier extends BaseBeautifier {

    public static final String[] packageNames = new String[]{"com.tencent.tmgp.pubgmhd"};
    public Bitmap template;
    public Rect2 region;

    public PubgBeautifier(Context context, String path, double ratio, int rightMargin) {
        super(context, path, ratio, rightMargin);
        // The offset is scaled and then shifted by rightMargin; ratio 0.5 and margin 20 give left
        // 135 + 20 = 155, width 80 and height 25.
        int left = (int) (270 * ratio) + rightMargin;
        int top = (int) (0 * ratio);
        int width = (int) (160 * ratio);
        int height = (int) (50 * ratio);
        this.region = new Rect2(left, top, width, height);
        template = ImageLoader.loadAssetBitmap(context, "beautify/pubgmhd/templ/refer_topleft.png");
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
        if (!Arrays.asList(packageNames).contains(foregroundPackage)) {
            return false;
        }
        if (screenBitmap == null) {
            return false;
        }
        double score = ImageMatcher.matchScore(screenBitmap, template, region);
        Log.d("Beautify", String.valueOf(score));
        // Positive infinity would pass the threshold, so it is excluded here; NaN already fails
        // the comparison by itself.
        return score > 0.98 && !Double.isInfinite(score);
    }
}
