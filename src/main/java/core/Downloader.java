/*
 * A downloader is started with download, is asked for a finished file by its URL, and is stopped
 * with cancel or release.
 */
package core;

import java.io.File;

import download.DownloadRequest;

/**
 * A file downloader: downloads the request's URL into the file store under the request's key.
 */
public interface Downloader {

    File getDownloadedFile(String url);

    void download(DownloadRequest request);

    void cancel();

    void release();
}
