package fx;

import java.io.File;

/**
 * A file to download: from uri into folder/name.
 */
public class DownloadRequest {

    public final String uri;
    public final File folder;
    public final String name;

    public DownloadRequest(String uri, File folder, String name) {
        this.uri = uri;
        this.folder = folder;
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public File getFolder() {
        return folder;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String uri;
        private File folder;
        private String name;

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(uri, folder, name);
        }
    }
}
