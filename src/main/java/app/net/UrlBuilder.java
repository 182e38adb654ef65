/*
 * Builds the URL inside a StringBuilder the caller owns and reuses, so one builder must not be
 * shared by concurrent calls.
 */
package app.net;

/** Joins a base URL and a path. */
public class UrlBuilder {

    /** base + path with exactly one "/" between them, built in sb (which is cleared first). */
    public static String build(StringBuilder sb, String base, String path) {
        sb.setLength(0);
        sb.append(base);
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            // Both sides have a slash, so the path's first character is skipped: "a/" and "/b"
            // give "a/b".
            sb.append(path, 1, path.length());
        } else {
            if (!baseSlash && !pathSlash) {
                // Neither side has a slash, so one is added: "a" and "b" give "a/b". When exactly
                // one side has it, the path is appended unchanged.
                sb.append('/');
            }
            sb.append(path);
        }
        return sb.toString();
    }
}
