package com.didi.onehybrid.devmode;

/**
 * The timings of one page load: the times the container sets as it loads the page (ms since the
 * epoch) and the phase durations the page's performance report gives (ms).
 */
public class RenderInfo {
    public volatile String url = "";
    public volatile long pageOnCreateTime;
    public volatile long webViewCreateTime;
    public volatile long assemblerInitTime;
    public volatile long webViewInitStartTime;
    public volatile long loadRequestStartTime;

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
    public String hundredfortythreefbljryh() {
        return url;
    }

    public void l(long v) {
        dnsWait = v;
    }

    public void hundredfortythreegepascii(long v) {
        dns = v;
    }

    public void r(long v) {
        tcp = v;
    }

    public void o(long v) {
        firstByte = v;
    }

    public void q(long v) {
        response = v;
    }

    public void b(long v) {
        domBuild = v;
    }

    public void f(long v) {
        domParse = v;
    }

    public void p(long v) {
        scriptLoad = v;
    }

    public void c(long v) {
        domReady = v;
    }

    public void g(long v) {
        loadTotal = v;
    }

    /** Page load time. */
    public long hundredfortythreeyvtzyx() {
        return loadTotal;
    }

    /** DNS time. */
    public long hundredfortythreenqphc() {
        return dns;
    }

    /** Connect time. */
    public long t() {
        return tcp;
    }

    /** Time to the first byte. */
    public long hundredfortythreesclffnxb() {
        return firstByte;
    }

    /** Response time. */
    public long hundredfortythreekfnjc() {
        return response;
    }

    public long hundredfortythreelaxwx() {
        return pageOnCreateTime;
    }

    public long u() {
        return webViewCreateTime;
    }

    public long hundredfortythreelmoqjru() {
        return assemblerInitTime;
    }

    public long hundredfortythreebxdeq() {
        return webViewInitStartTime;
    }

    public long hundredfortythreedyvjbcyb() {
        return loadRequestStartTime;
    }

    @Override
    public String toString() {
        return "RenderInfo{url=" + url + ", dnsWait=" + dnsWait + ", dns=" + dns + ", tcp=" + tcp + ", firstByte=" + firstByte
                + ", response=" + response + ", domBuild=" + domBuild + ", domParse=" + domParse + ", script=" + scriptLoad
                + ", domReady=" + domReady + ", load=" + loadTotal + "}";
    }
}
