package fx;

import java.io.File;

/**
 * What a download task fetches: the URL, and the folder and name of the file it writes.
 */
public class DownloadConfig {

    public final String url;
    public final File folder;
    public final String name;

    public DownloadConfig(String url, File folder, String name) {
        this.url = url;
        this.folder = folder;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public File getFolder() {
        return folder;
    }

    public String getName() {
        return name;
    }
}
