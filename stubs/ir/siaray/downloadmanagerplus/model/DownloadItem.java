/*
 * Stand-in for DownloadManagerPlus (see classes.Downloader): one download, named by its token.
 */
package ir.siaray.downloadmanagerplus.model;

public class DownloadItem {

    private String token;
    private String uri;
    private String title;
    private long fileSize;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
