/*
 * Looks up the normalized request URL in a static map shared by every instance. A hit returns a
 * new response marked STATUS_CACHE that carries the cached MIME type, encoding and body. A miss
 * runs the rest of the chain and stores the result when it came from the network.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.UrlUtils;
import db.Interceptor;
import eb.Response;
import interceptor.ResourceInterceptor;

/**
 * The memory cache of the containers' resources: answers a cached URL (status CACHE), and keeps
 * what the rest of the chain loads from the network.
 */
public class CacheInterceptor implements ResourceInterceptor {
    static final Map<String, Response> CACHE = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // URLs that normalizeUrl maps to the same string share one entry.
        String key = UrlUtils.normalizeUrl(chain.request().getUrl());
        Response cached = CACHE.get(key);
        if (cached != null) {
            return new Response(Response.STATUS_CACHE, cached.getMimeType(), cached.getEncoding(), cached.getBody());
        }
        Response loaded;
        try {
            loaded = chain.intercept(chain.request());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Wrapping every other exception keeps callers dealing with IOException only.
            throw new IOException(e);
        }
        // Null results and responses with any status other than network are returned but not
        // stored.
        if (loaded != null && loaded.getStatusCode() == Response.STATUS_NETWORK) {
            CACHE.put(key, loaded);
        }
        return loaded;
    }
}
