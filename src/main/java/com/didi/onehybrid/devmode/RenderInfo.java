/*
 * Gathers the timings of one page load. The container writes its own timestamps straight into
 * public volatile fields. The page's phase durations arrive through setters. Getters return each
 * value, and toString prints the URL and all ten durations for logs.
 */
package com.didi.onehybrid.devmode;

/**
 * The timings of one page load: the times the container sets as it loads the page (ms since the
 * epoch) and the phase durations the page's performance report gives (ms).
 */
public class RenderInfo {
    /**
     * Public and volatile so the container can set them directly from any thread, and readers see
     * the latest write.
     */
    public volatile String url = "";
    public volatile long pageOnCreateTime;
    public volatile long webViewCreateTime;
    public volatile long assemblerInitTime;
    public volatile long webViewInitStartTime;
    public volatile long loadRequestStartTime;

    /**
     * Plain fields, not volatile. A setter on one thread and a reader on another need their own
     * ordering.
     */
    private long dnsWait;
    private long dns;
    private long tcp;
    private long firstByte;
    private long response;
    private long domBuild;
    private long domParse;
    private long scriptLoad;
    private long domReady;
    private long loadTotal;

    /** The page's URL. */
    public String getUrl() {
        return url;
    }

    /**
     * dnsWait, domBuild, domParse, scriptLoad and domReady have no getter, so toString is their
     * only reader.
     */
    public void setDnsWait(long v) {
        dnsWait = v;
    }

    public void setDns(long v) {
        dns = v;
    }

    public void setTcp(long v) {
        tcp = v;
    }

    public void setFirstByte(long v) {
        firstByte = v;
    }

    public void setResponse(long v) {
        response = v;
    }

    public void setDomBuild(long v) {
        domBuild = v;
    }

    public void setDomParse(long v) {
        domParse = v;
    }

    public void setScriptLoad(long v) {
        scriptLoad = v;
    }

    public void setDomReady(long v) {
        domReady = v;
    }

    public void setLoadTotal(long v) {
        loadTotal = v;
    }

    /** Page load time. */
    public long getLoadTotal() {
        return loadTotal;
    }

    /** DNS time. */
    public long getDns() {
        return dns;
    }

    /** Connect time. */
    public long getTcp() {
        return tcp;
    }

    /** Time to the first byte. */
    public long getFirstByte() {
        return firstByte;
    }

    /** Response time. */
    public long getResponse() {
        return response;
    }

    public long getPageOnCreateTime() {
        return pageOnCreateTime;
    }

    public long getWebViewCreateTime() {
        return webViewCreateTime;
    }

    public long getAssemblerInitTime() {
        return assemblerInitTime;
    }

    public long getWebViewInitStartTime() {
        return webViewInitStartTime;
    }

    public long getLoadRequestStartTime() {
        return loadRequestStartTime;
    }

    @Override
    public String toString() {
        // The five container timestamps are not included.
        return "RenderInfo{url=" + url + ", dnsWait=" + dnsWait + ", dns=" + dns + ", tcp=" + tcp + ", firstByte=" + firstByte
                + ", response=" + response + ", domBuild=" + domBuild + ", domParse=" + domParse + ", script=" + scriptLoad
                + ", domReady=" + domReady + ", load=" + loadTotal + "}";
    }
}
