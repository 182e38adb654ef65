/*
 * Plain public fields with no checks, set directly by whatever maps the reply.
 */
package data.app.update;

/** The server's answer to an update check. */
public class VersionUpdate {
    public boolean needUpdate;
    public boolean forceUpdate;
    public String title;
    public String message;
    public String url;
    public long timestamp;
}
