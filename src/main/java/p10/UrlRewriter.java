/*
 * A process-wide table of substring replacement rules applied to strings, URLs and HTTP(S)
 * connections. Rules are added and cleared under a lock on the map, and the rewrite methods scan
 * under that same lock. At most one rule applies per call. Connection rewriting derives the new
 * URL through rewriteString and opens a fresh connection only when the URL changed; otherwise the
 * caller's connection comes back unchanged.
 */
package p10;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * url重写
 */
public class UrlRewriter {

    /**
     * Created lazily by the synchronized getInstance.
     */
    public static UrlRewriter instance = null;

    public Map<String, String> rules;

    public UrlRewriter() {
        if (rules == null) {
            rules = new HashMap<>();
        }
    }

    public static synchronized UrlRewriter getInstance() {
        if (instance == null) {
            instance = new UrlRewriter();
        }
        return instance;
    }


    public void addRule(String sourceStr, String destStr) {
        synchronized (rules) {
            rules.put(sourceStr, destStr);
        }
    }

    public void clear() {
        synchronized (rules) {
            rules.clear();
        }
    }


    public boolean hasRules() {
        return rules.size() > 0;
    }


    public String rewriteString(String sourceStr) {
        if (sourceStr == null) return null;
        synchronized (rules) {
            for (String key : rules.keySet()) {
                if (sourceStr.contains(key)) {
                    return sourceStr.replace(key, rules.get(key));
                }
            }
        }
        return sourceStr;
    }


    public URL rewriteUrl(URL sourceUrl) {
        if (sourceUrl == null) return null;
        synchronized (rules) {
            for (String key : rules.keySet()) {
                if (sourceUrl.toString().contains(key)) {
                    try {
                        StringBuilder newUrlStr = new StringBuilder(sourceUrl.toString().replace(key, rules.get(key)));
                        return new URL(newUrlStr.toString());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return sourceUrl;
                    }
                }
            }
        }
        return sourceUrl;
    }

    /**
     * Returns null when the connection has no URL, and throws MalformedURLException if the
     * rewritten string is not a valid URL; the two callers below catch it.
     */
    public final URL rewriteConnectionUrl(URLConnection connection) throws MalformedURLException {
        if (connection.getURL() != null) {
            String srcHostUrl = rewriteString(connection.getURL().toString());

            if (!connection.getURL().toString().equals(srcHostUrl)) {
                StringBuilder newUrlStr = new StringBuilder(srcHostUrl);

                return new URL(newUrlStr.toString());
            }
            return connection.getURL();
        }
        return null;
    }

    public HttpURLConnection rewriteHttpConnection(HttpURLConnection srcConnection) {
        try {
            URL srcUrl = rewriteConnectionUrl(srcConnection);
            // A new connection is opened only when the URL actually changed. No match, a null URL
            // or any exception returns the original connection.
            if (srcUrl != null && !srcUrl.equals(srcConnection.getURL())) {
                return (HttpURLConnection) srcUrl.openConnection();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return srcConnection;
    }

    public HttpsURLConnection rewriteHttpsConnection(HttpsURLConnection srcConnection) {
        try {
            URL srcUrl = rewriteConnectionUrl(srcConnection);
            if (srcUrl != null && !srcUrl.equals(srcConnection.getURL())) {
                return (HttpsURLConnection) srcUrl.openConnection();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return srcConnection;
    }

}
