/*
 * Computes a file's MD5 through utilcode; the full class name avoids the clash with this class's
 * own name.
 */
package app.core;

/** File digests. */
public class FileUtils {

    /** The MD5 of the file as upper-case hex, or "" when it can't be read. */
    public static String getFileMd5(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileMD5ToString(path);
    }
}
