/*
 * Gson data model for an image-matching entry: an id, an image name, a scale, an offset and two
 * anchors, plus search info holding a search region and a list of templates. Keys named by
 * @SerializedName are snake_case, while other fields are matched by their Java names. Absent keys
 * leave numbers at 0, booleans false and objects null. Getters return fields unchanged.
 */
package app.popup.match;

import com.google.gson.annotations.SerializedName;

public class MatchConfig {

    public int id;
    @SerializedName("ignore_notch")
    public boolean isIgnoreNotch;
    public double scale;
    @SerializedName("screen_anchor")
    public StringPair screenAnchor;
    @SerializedName("search_info")
    public SearchInfo searchInfo;
    public String image;
    public Offset offset;
    public StringPair anchor;

    public StringPair getAnchor() {
        return anchor;
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        return image;
    }

    public Offset getOffset() {
        return offset;
    }

    public double getScale() {
        return scale;
    }

    public StringPair getScreenAnchor() {
        return screenAnchor;
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    /**
     * Returns the field read from the ignore_notch key, despite the getter's different name.
     */
    public boolean isIgnoreStatusBar() {
        return isIgnoreNotch;
    }

    /**
     * Carries the same anchor, offset and ignore_notch fields as the top level, plus a Size;
     * SearchInfo uses it as its search_scope.
     */
    public class Region {

        @SerializedName("ignore_notch")
        public boolean isIgnoreNotch;
        public Size size;
        @SerializedName("screen_anchor")
        public StringPair screenAnchor;
        public Offset offset;
        public StringPair anchor;

        public StringPair getAnchor() {
            return anchor;
        }

        public Offset getOffset() {
            return offset;
        }

        public StringPair getScreenAnchor() {
            return screenAnchor;
        }

        public Size getSize() {
            return size;
        }

        public boolean isIgnoreStatusBar() {
            return isIgnoreNotch;
        }
    }

    public class SearchInfo {
        @SerializedName("search_scope")
        public Region searchScope;
        public Template[] templates;

        public Region getRegion() {
            return searchScope;
        }

        public Template[] getTemplates() {
            return templates;
        }
    }

    /**
     * One template entry; the JSON key invert fills isInvert, and thresh and similarity are kept
     * exactly as given.
     */
    public class Template {
        public Offset offset;
        public StringPair anchor;
        @SerializedName("invert")
        public boolean isInvert;
        public double thresh;
        public String image;
        public double similarity;

        public StringPair getAnchor() {
            return anchor;
        }

        public String getImagePath() {
            return image;
        }

        public Offset getOffset() {
            return offset;
        }

        public double getSimilarity() {
            return similarity;
        }

        public double getThresh() {
            return thresh;
        }

        public boolean isInvert() {
            return isInvert;
        }
    }
}
