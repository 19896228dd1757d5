/*
 * Holds one URL and size pair for PreloadTask2's per-bundle queues of cache hits.
 */
package com.didi.onehybrid.business.preload;

/** A resource a page loaded from the cache: its URL and size in bytes. */
public class H5ResItem {
    public final String url;
    public final int size;

    public H5ResItem(String url, int size) {
        this.url = url;
        this.size = size;
    }
}
