/*
 * Builds one image element from a match configuration by loading an asset bitmap, scaling it, and
 * working out where it sits on the screen. The constructor first swaps the screen width and height
 * when the template orientation differs from the device, then shifts the configured offset by the
 * image's own anchor. With no search templates, it fixes x and y from the screen anchor and the
 * status-bar margin. With templates, it builds a search rectangle the same way plus a set of
 * scaled Template entries, and leaves x and y at INVALID_POSITION. Template.computePosition later
 * turns a match rectangle back into an anchored point.
 */
package app.popup.match;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import app.util.device.ImageLoader;
import app.popup.BaseBeautifier.Orientation;
import common.dev.android.utils.check.AppUtils;

public class ImageElement {

    public int id;

    public int width, height;

    public Offset offset;

    /**
     * Sentinel meaning no fixed position. x and y keep it when the search-template branch runs,
     * when the asset fails to load, or when the screen anchor holds a value that no case matches.
     */
    public static final int INVALID_POSITION = -10000;
    public int x = INVALID_POSITION, y = INVALID_POSITION;

    public Bitmap bitmap;

    public SearchInfo searchInfo;

    /**
     * The scale argument multiplies every configured offset and size. statusBarHeight is a local
     * copy that the margin blocks below overwrite, so the caller's value is untouched.
     */
    public ImageElement(Context context, String path, MatchConfig matchConfig, double scale, int statusBarHeight,
                 Orientation orientation) {
        // 屏幕方向与模版方向不同时，交换屏幕宽高
        int screenWidth = AppUtils.getScreenWidth();
        int screenHeight = AppUtils.getScreenHeight();
        // A swap is needed when the device is portrait but the template is landscape, or when the
        // device configuration is landscape but the template is portrait. Layout maths below then
        // works in the template's orientation.
        boolean needSwapSmallBigTerm = (AppUtils.isPortrait() && orientation == Orientation.LANDSCAPE)
                || (AppUtils.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE
                && orientation == Orientation.PORTRAIT);
        if (needSwapSmallBigTerm) {
            // Swaps the values without a temporary variable. For 1080x1920, sum is 3000,
            // screenHeight becomes 1080, and screenWidth becomes 3000-1080=1920.
            int sum = screenWidth + screenHeight;
            screenHeight = sum - screenHeight;
            screenWidth = sum - screenHeight;
        }

        id = matchConfig.getId();

        String fileName = String.format("%s/%s", path, matchConfig.getFileName());
        Bitmap origin = ImageLoader.loadAssetBitmap(context, fileName);
        // On a failed load the constructor returns early. width and height stay 0, bitmap, offset
        // and searchInfo stay null, x and y stay invalid, and hasSearchInfo() reports false.
        if (origin == null) {
            return;
        }

        // The element bitmap uses the config scale times the global scale, whereas template
        // bitmaps further down use only the global scale. For example, a 200px image with config
        // scale 0.5 and scale 2.0 stays 200px.
        double sizeScale = matchConfig.getScale() * scale;

        width = (int) (origin.getWidth() * sizeScale);
        height = (int) (origin.getHeight() * sizeScale);

        bitmap = Bitmap.createScaledBitmap(origin, width, height, true);

        // 处理对锚对照的偏移
        Offset anchorOffset = matchConfig.getOffset().toOffset(scale);
        int offsetX, offsetY;
        String horizontal = matchConfig.getAnchor().getHorizontal();
        String vertical = matchConfig.getAnchor().getVertical();
        offsetX = anchorOffset.getX();
        offsetY = anchorOffset.getY();

        // Moves the anchored offset to the image's top-left corner. With width 100 and offset x
        // 30, "center" gives 30-50=-20 and "right" gives -70. An unknown anchor string leaves the
        // offset unchanged, and a null string makes the switch throw NullPointerException.
        switch (horizontal) {
            case "left":
                break;
            case "center":
                offsetX -= width / 2;
                break;
            case "right":
                offsetX -= width;
                break;
        }
        switch (vertical) {
            case "top":
                break;
            case "center":
                offsetY -= height / 2;
                break;
            case "bottom":
                offsetY -= height;
                break;
        }
        // offset is stored before the screen margin is applied, so it stays relative to the screen
        // anchor.
        offset = new Offset(offsetX, offsetY);

        SearchInfo info = null;
        MatchConfig.SearchInfo configSearchInfo = matchConfig.getSearchInfo();
        if (configSearchInfo == null || configSearchInfo.getTemplates().length == 0) {
            // 竖屏时边距加在纵向，横屏时加在横向
            int horizontalMargin;
            // When the status bar counts, portrait keeps it as the top inset on y, while landscape
            // moves it into horizontalMargin for left and right alignment. When it is ignored,
            // both insets are zero.
            if (! matchConfig.isIgnoreStatusBar()) {
                if (orientation == Orientation.PORTRAIT) {
                    horizontalMargin = 0;
                } else {
                    horizontalMargin = statusBarHeight;
                    statusBarHeight = 0;
                }
            } else {
                horizontalMargin = 0;
                statusBarHeight = 0;
            }

            // 处理屏幕对齐
            horizontal = matchConfig.getScreenAnchor().getHorizontal();
            vertical = matchConfig.getScreenAnchor().getVertical();
            // Only "left" and "right" receive the margin, and only "top" receives the status-bar
            // inset, so "center" and "bottom" ignore both. With screenWidth 1080, a 100px
            // "right"-anchored image and zero offset, offsetX is -100 and x is 980 minus the
            // margin.
            switch (horizontal) {
                case "left":
                    x = offsetX + horizontalMargin;
                    break;
                case "center":
                    x = offsetX + screenWidth / 2;
                    break;
                case "right":
                    x = offsetX + screenWidth - horizontalMargin;
                    break;
            }
            switch (vertical) {
                case "top":
                    y = offsetY + statusBarHeight;
                    break;
                case "center":
                    y = offsetY + screenHeight / 2;
                    break;
                case "bottom":
                    y = offsetY + screenHeight;
                    break;
            }
        } else {
            // Here the element has no fixed x or y; only the search rectangle is placed on screen,
            // using the region's own offset, size and anchors.
            info = new SearchInfo();
            MatchConfig.Region region = matchConfig.getSearchInfo().getRegion();

            Offset regionOffset = region.getOffset().toOffset(scale);
            Size regionSize = region.getSize().toSize(scale);
            StringPair anchor = region.getAnchor();
            StringPair screenAnchor = region.getScreenAnchor();
            int _x = regionOffset.getX();
            int _y = regionOffset.getY();
            // 处理搜索区域范围对锚对照
            switch (anchor.getHorizontal()) {
                case "left":
                    break;
                case "center":
                    _x -= regionSize.getWidth() / 2;
                    break;
                case "right":
                    _x -= regionSize.getWidth();
                    break;
            }
            switch (anchor.getVertical()) {
                case "top":
                    break;
                case "center":
                    _y -= regionSize.getHeight() / 2;
                    break;
                case "bottom":
                    _y -= regionSize.getHeight();
                    break;
            }

            // 竖屏时边距加在纵向，横屏时加在横向
            int horizontalMargin;
            // Same inset rule as above, but driven by the region's own ignore flag rather than the
            // element's.
            if (! region.isIgnoreStatusBar()) {
                if (orientation == Orientation.PORTRAIT) {
                    horizontalMargin = 0;
                } else {
                    horizontalMargin = statusBarHeight;
                    statusBarHeight = 0;
                }
            } else {
                horizontalMargin = 0;
                statusBarHeight = 0;
            }

            switch (screenAnchor.getHorizontal()) {
                case "left":
                    _x += horizontalMargin;
                    break;
                case "center":
                    _x += screenWidth / 2;
                    break;
                case "right":
                    // Equivalent to _x += screenWidth - horizontalMargin, placing the region's
                    // top-left relative to the right edge.
                    _x = screenWidth + _x - horizontalMargin;
                    break;
            }

            switch (screenAnchor.getVertical()) {
                case "top":
                    _y += statusBarHeight;
                    break;
                case "center":
                    _y += screenHeight / 2;
                    break;
                case "bottom":
                    _y += screenHeight;
                    break;
            }

            // The rectangle is given as the resolved top-left corner plus the scaled region width
            // and height.
            info.setSearchScope(new Rect2(_x,
                    _y,
                    regionSize.getWidth(), regionSize.getHeight()));

            // Templates keep the config order. The counter i stays in step with the loop, so
            // configTemplates[i] is configTemplate when the anchor is read.
            MatchConfig.Template[] configTemplates = matchConfig.getSearchInfo().getTemplates();
            info.setTemplates(new Template[configTemplates.length]);
            int i = 0;
            for (MatchConfig.Template configTemplate : configTemplates) {
                Template template = new Template();
                Bitmap bitmap = ImageLoader.loadAssetBitmap(context, configTemplate.getImagePath());
                // Each template is resized by the global scale alone. For example, an 80x40 asset
                // at scale 1.5 becomes 120x60.
                template.setBitmap(Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * scale),
                        (int) (bitmap.getHeight() * scale), true));
                template.setSimilarity(configTemplate.getSimilarity());
                template.setThresh(configTemplate.getThresh());
                template.setInvert(configTemplate.isInvert());
                template.setOffset(configTemplate.getOffset().toOffset(scale));
                template.setAnchor(configTemplates[i].getAnchor());

                info.getTemplates()[i++] = template;
            }
        }

        searchInfo = info;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Offset getOffset() {
        return offset;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * True only when the config listed at least one template and the main asset loaded.
     */
    public boolean hasSearchInfo() {
        return searchInfo != null;
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    /**
     * A non-static inner class, so each Template holds a reference to the ImageElement that
     * created it. Its offset, anchor and bitmap must be set before computePosition is called.
     */
    public class Template {
        public Bitmap bitmap;

        public double similarity;

        public double thresh;

        public boolean isInvert;

        public StringPair anchor;

        public Offset offset;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setSimilarity(double similarity) {
            this.similarity = similarity;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setAnchor(StringPair anchor) {
            this.anchor = anchor;
        }

        public void setOffset(Offset offset) {
            this.offset = offset;
        }

        public void setInvert(boolean invert) {
            isInvert = invert;
        }

        public double getSimilarity() {
            return similarity;
        }

        public void setThresh(double thresh) {
            this.thresh = thresh;
        }

        public double getThresh() {
            return thresh;
        }

        /**
         * Adds the match rectangle's left/top, the search-scope offset, the given template offset
         * and this template's configured offset. It then moves the result to the anchor point.
         */
        public Offset computePosition(Rect2 rect, Offset searchScopeOffset, Offset templateOffset) {
            int x = rect.getLeft() + searchScopeOffset.getX() + templateOffset.getX() + offset.getX();
            int y = rect.getTop() + searchScopeOffset.getY() + templateOffset.getY()  + offset.getY();

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // This is the inverse of the constructor's shift: it adds rather than subtracts,
            // turning a top-left position into the anchored point. With left 200, zero offsets and
            // width 40, "center" yields x=220.
            switch (anchor.getHorizontal()) {
                case "left":
                    break;
                case "center":
                    x += width / 2;
                    break;
                case "right":
                    x += width;
                    break;
            }
            switch (anchor.getVertical()) {
                case "top":
                    break;
                case "center":
                    y += height / 2;
                    break;
                case "bottom":
                    y += height;
                    break;
            }

            return new Offset(x, y);
        }

        public boolean isInvert() {
            return isInvert;
        }
    }

    /**
     * Holds the search rectangle on screen and the templates in config order; it is filled only by
     * the constructor's template branch.
     */
    public class SearchInfo {
        public Rect2 searchScope;
        public Template[] templates;

        public void setSearchScope(Rect2 searchScope) {
            this.searchScope = searchScope;
        }

        public void setTemplates(Template[] templates) {
            this.templates = templates;
        }

        public Rect2 getSearchScope() {
            return searchScope;
        }

        public Template[] getTemplates() {
            return templates;
        }
    }
}
