/*
 * Sets up one process-wide OkHttp Dns resolver backed by an HTTP DNS manager, with state kept in
 * static fields shared by every caller. init2 must run once before start(): it checks the DnsInput
 * and either falls back to Dns.SYSTEM with DNS marked disabled, or builds a DnsParam from the
 * input and two feature toggles, adds HTTP and trace adapters and initializes HttpDnsManager. The
 * HTTP adapter's batchQueryHosts posts the host list to the input's URL and passes the body text,
 * or an empty string, to the manager's callback. Lookups ask HttpDns first and fall back to the
 * system resolver on any thrown error.
 */
package net.selrenix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;
import com.didiglobal.lolly.HttpDns;
import com.didiglobal.lolly.HttpDnsManager;
import com.didiglobal.lolly.HttpDnsManager.HttpDnsCallback;
import com.didiglobal.lolly.config.DnsParam;
import com.didiglobal.lolly.config.Http;
import com.didiglobal.lolly.config.LollyConfig;
import com.didiglobal.lolly.config.Trace;
import com.didiglobal.lolly.db.DBCacheType;

import f60.Preconditions;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import u50.Logger;

public class HttpDnsConfig {

    /**
     * Set only by init2 when the input is allowed; otherwise it stays null, which getDnsParam then
     * returns.
     */
    public static DnsParam dnsParam;
    /**
     * Written only inside init2, as Dns.SYSTEM or the custom resolver; a non-null value makes any
     * later init2 call throw.
     */
    public static Dns dns;
    /**
     * Starts true and is cleared only by init2 for a disallowed input; start() reads it to decide
     * whether to start the manager.
     */
    public static boolean dnsEnabled = true;
    public static final String TAG = "DnsConfig";

    public static boolean isDnsEnabled() {
        return dnsEnabled;
    }

    @Nullable
    public static Dns getDns() {
        return dns;
    }

    @Nullable
    public static DnsParam getDnsParam() {
        return dnsParam;
    }

    /**
     * A disallowed input passes even with empty url and uid, since they are never used then; for
     * an allowed input a null or empty url or uid throws IllegalArgumentException.
     */
    public static void validateInput(DnsInput input) {
        if (!input.isAllowed()) {
            return;
        }
        if (TextUtils.isEmpty(input.getUrl()) || TextUtils.isEmpty(input.getUid())) {
            throw new IllegalArgumentException("'url' or 'uid' or 'apolloName'，isEmpty");
        }
    }

    /**
     * The method lock and the null check on dns together allow a single initialization: the first
     * caller sets dns and every later call throws RuntimeException. The returned resolver is the
     * same object stored in dns.
     */
    public static synchronized Dns init2(final Context context, final DnsInput input) {

        if (dns != null) {
            throw new RuntimeException("Dns 不能重复初始化！");
        }

        Preconditions.requireNonNull(context, "context 不能为空！");
        Preconditions.requireNonNull(input, "dnsInput 不能为空！");

        validateInput(input);

        // Disabled path: start() becomes a no-op and callers get the platform resolver;
        // HttpDnsManager is not initialized here.
        if (!input.isAllowed()) {
            dnsEnabled = false;
            return dns = Dns.SYSTEM;
        }

        // The two toggle names passed here pick which toggles buildDnsParam reads its IPv6 and DNS
        // settings from.
        dnsParam = buildDnsParam(input, "carrot_ipv6", "carrot_httpdns");

        final LollyConfig config = new LollyConfig.Builder()
                .dnsParam(dnsParam)
                .httpApi(createHttpApi(input))
                .traceApi(createTraceApi())
                .build();

        // The manager has to be initialized with this config before start() is called, because
        // start() only calls start on it.
        HttpDnsManager.getInstance().init(context, config);
        // Every lookup goes through lookupHost so failures fall back to the system resolver; its
        // addresses are mapped into the NAT64 prefix when NAT64 is on.
        return dns = new Dns() {
            @Override
            public List lookup(String hostname) throws UnknownHostException {
                return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? g60.Nat64Mapper.INSTANCE.mapAddresses(lookupHost(hostname)) : lookupHost(hostname);
            }
        };
    }


    /**
     * Call only after init2. When init2 disabled DNS this returns at once; otherwise dns is
     * checked with Preconditions.requireNonNull and the manager is started.
     */
    public static void start() {
        if (!isDnsEnabled()) {
            return;
        }
        Preconditions.requireNonNull(dns, "dns 还未初始化！");
        HttpDnsManager.getInstance().start();
    }

    /**
     * Catching Error as well as Exception means any failure inside HttpDns is logged and the
     * lookup is retried on Dns.SYSTEM instead of reaching OkHttp.
     */
    public static List lookupHost(String hostname) throws UnknownHostException {
        try {
            return HttpDns.getInstance().lookup(hostname);
        } catch (Error | Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "dns error " + e.getMessage(), new Exception("httpDns error|exception ", e));
        }
        // Reached only after HttpDns threw; an UnknownHostException from the system resolver goes
        // to the caller.
        return Dns.SYSTEM.lookup(hostname);
    }

    /**
     * Starts from the input's allow flag and host lists, then adds IPv6 and DNS settings from two
     * toggles. A null or empty toggle name, or a toggle that does not allow, leaves that section
     * at the builder's defaults.
     */
    public static DnsParam buildDnsParam(final DnsInput input, final String ipv6Apollo, final String dnsApollo) {
        final DnsParam.Builder builder = new DnsParam.Builder();
        builder.allow(input.isAllowed())
                .blackHosts(input.getBlackHosts())
                .preHosts(input.getPreHosts());

        // 0. ipv6 动态路由配置
        Logger.log(TAG, String.format("HttpDns ipv6Apollo name is [%s]", ipv6Apollo));
        if (!TextUtils.isEmpty(ipv6Apollo)) {
            final IToggle ipv6Toggle = Apollo.getToggle(ipv6Apollo);
            if (ipv6Toggle.allow()) {
                final String ipv6 = ipv6Toggle.getExperiment().getParam("ipv6", "");
                Logger.log("push-debug", "ipv6: " + ipv6);

                final Map<String, Float> ipv6UrlMap = new HashMap<>();
                final List<String> ipv6Hosts = new ArrayList<>();
                if (!TextUtils.isEmpty(ipv6)) {
                    try {
                        // The "ipv6" parameter is read as a JSON array of "url,weight" strings;
                        // for example ["h1/p,0.5","h2"] gives the map {h1/p=0.5, h2=1.0}.
                        final JSONArray jsonArray = new JSONArray(ipv6);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final String item = jsonArray.optString(i, "");
                            final String[] split = item.split(",");
                            // Parsing stops at the first item whose first field is empty (break,
                            // not continue), and entries read before it are kept. For example ","
                            // splits into zero elements, and an empty item gives [""].
                            if (split.length < 1 || TextUtils.isEmpty(split[0])) {
                                break;
                            }

                            String ipv6Url = split[0];
                            if (split.length == 1) {
                                ipv6UrlMap.put(ipv6Url, 1.0f);
                            } else {
                                // A weight that does not parse stays 1.0; fields after the second
                                // are ignored.
                                float weight = 1.0f;
                                try {
                                    weight = Float.parseFloat(split[1]);
                                } catch (Exception e) {
                                }
                                ipv6UrlMap.put(ipv6Url, weight);
                            }

                            ipv6Hosts.add(extractHost(ipv6Url));
                        }
                    } catch (JSONException e) {
                        Logger.log(TAG, "parseConfig: " + Log.getStackTraceString(e));
                    }
                }

                Logger.log("push-debug", "ipv6UrlMap: " + ipv6UrlMap.toString());
                Logger.log("push-debug", "ipv6Hosts: " + ipv6Hosts.toString());

                // Applied even when the map is empty, so an allowed toggle with no usable ipv6
                // value still sets an empty map.
                builder.ipv6UrlMap(ipv6UrlMap);
            }
        }

        // 1. dns 动态路由配置
        Logger.log(TAG, String.format("HttpDns dnsApollo name is [%s]", dnsApollo));
        if (!TextUtils.isEmpty(dnsApollo)) {
            final IToggle dnsToggle = Apollo.getToggle(dnsApollo);
            if (dnsToggle.allow()) {
                final IExperiment experiment = dnsToggle.getExperiment();
                // 注意接口默认值，当没有获取到正确值的时候，使用接口中设置的默认值
                int ttl = experiment.getInt("min_ttl", 24 * 60 * 60);
                // 缓存方式，0 不进行缓存
                int cacheType = experiment.getInt("use_cache", DBCacheType.NO_CACHE.getValue());
                Logger.log(TAG, cacheType == 0 ? "use_cache not allow" : "use_cache type = " + cacheType);
                DBCacheType dbCacheType = DBCacheType.valueOf(cacheType);
                int extendTTL = experiment.getInt("extend_ttl", 0);
                // Only a value of exactly 1 turns extend_ttl or downgrade on; 0, 2 or negative
                // values leave them off.
                boolean isExtendTTL = extendTTL == 1;
                Logger.log(TAG, String.format("extend ttl => [%s]", isExtendTTL));
                int bufferTime = experiment.getInt("buffer_time", 0);
                int bufferCount = experiment.getInt("buffer_count", 0);
                int downgrade = experiment.getInt("downgrade", 0);
                boolean downgradeBool = downgrade == 1;
                Logger.log(TAG, String.format("downgrade => [%s]", downgradeBool));

                builder.minTTL(ttl)
                        .dbCacheType(dbCacheType)
                        .extendTTL(isExtendTTL)
                        .downgrade(downgradeBool)
                        .bufferTime(bufferTime)
                        .bufferCount(bufferCount);
            }
        }

        return builder.build();
    }

    /**
     * Keeps the text before the first '/', the whole string when it has none, and "" for null or
     * empty input; for example "h1/p/q" gives "h1".
     */
    public static String extractHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            int start = url.indexOf('/');
            if (start >= 0) {
                return url.substring(0, start);
            }
            return url;
        }
        return "";
    }

    /**
     * The adapter keeps a reference to input, so url and uid are read each time a batch query is
     * built.
     */
    public static Http.HttpApi createHttpApi(final DnsInput input) {
        return new Http.HttpApi() {
            @Override
            public void batchQueryHosts(List list, HttpDnsCallback callback) {
                HttpDnsConfig.batchQueryHosts(input, list, callback);
            }
        };
    }

    public static Trace.TraceApi createTraceApi() {
        return new Trace.TraceApi() {
            @Override
            public void trackEvent(String eventName, String eventLabel, Map eventTempInfo) {
                HttpDnsConfig.trackEvent(eventName, eventLabel, eventTempInfo);
            }
        };
    }

    /**
     * Returns a new adapter on every call; each one forwards to trackEvent.
     */
    public static Trace.TraceApi getTraceApi() {
        return createTraceApi();
    }

    /**
     * Exceptions from the tracker are swallowed so that reporting cannot escape into the DNS
     * response callbacks.
     */
    public static void trackEvent(String eventName, String eventLabel, Map eventTempInfo) {
        try {
            Omega.trackEvent(eventName, eventLabel, eventTempInfo);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Sends one POST for the whole host list and answers callback once per call. It passes an
     * empty string for a null or empty list, a network failure, a non-200 status or a failed body
     * read, and the body text on HTTP 200.
     */
    public static void batchQueryHosts(final DnsInput input, List hosts, final HttpDnsManager.HttpDnsCallback callback) {
        if (hosts == null || hosts.size() == 0) {
            // This answer is synchronous on the caller's thread; every other answer comes later
            // from OkHttp's async callback.
            callback.onResponse("");
            return;
        }
        String url = input.getUrl();
        String uid = input.getUid();

        StringBuilder urlBuilder = new StringBuilder();
        // "v=1.0.0" is appended directly after url, so the configured url must already end in "?"
        // or "&". For example, url "g?" with uid "42" and IPv6 gives "g?v=1.0.0&uid=42&ipv6=1".
        urlBuilder.append(url);
        urlBuilder.append("v=1.0.0");
        if (!TextUtils.isEmpty(uid)) {
            urlBuilder.append("&uid=");
            urlBuilder.append(uid);
        }
        if (isSupportIpv6()) {
            urlBuilder.append("&ipv6=1");
        }

        Logger.log(TAG, "[batchQueryHosts]  supportIpv6:" + isSupportIpv6());

        StringBuilder hostBuilder = new StringBuilder();
        int hostSize = hosts.size();
        // Joins hosts with single spaces, for example [a, b, c] becomes "a b c". Each element is
        // cast to String, so a non-String entry throws ClassCastException.
        for (int i = 0; i < hostSize; i++) {
            if (i == 0) {
                hostBuilder.append((String) hosts.get(i));
            } else {
                hostBuilder.append(" ").append((String) hosts.get(i));
            }
        }
        String hostname = hostBuilder.toString();
        FormBody formBody = new FormBody.Builder()
                .add("hosts", hostname)
                .build();
        // FORCE_NETWORK keeps OkHttp from answering this request from its HTTP cache.
        Request request = new Request.Builder().url(urlBuilder.toString()).post(formBody).cacheControl(CacheControl.FORCE_NETWORK).build();
        Call call = a60.HttpClientHolder.instance.getOkHttpClient().newCall(request);
        Logger.log(TAG, "dns request start:::");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.error(TAG, "dns onFailure error:::", e);
                // The manager is answered before the failure is tracked, so tracking work does not
                // delay it.
                callback.onResponse("");

                Map errorInfo = new HashMap();
                errorInfo.put("attr_http_dns_resp_exception_detail", e.getClass().getSimpleName() + " " + e.getMessage());
                HttpDnsConfig.getTraceApi().trackEvent("id_http_dns_resp_exception", "label_http_dns_resp_failure", errorInfo);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                int code = response.code();
                String respStr = "";

                // Only 200 reads the body; other 2xx codes are tracked as abnormal. A body read
                // failure on 200 is only logged, and respStr stays "".
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        respStr = Objects.requireNonNull(response.body()).string();
                    } catch (Exception e) {
                        Logger.error(TAG, "dns onResponse error:::", e);
                    }
                } else {
                    Map errorInfo = new HashMap();
                    errorInfo.put("attr_http_dns_resp_exception_detail", response.toString());
                    HttpDnsConfig.getTraceApi().trackEvent("id_http_dns_resp_exception", "label_http_dns_resp_code_abnormal", errorInfo);
                }
                Logger.log(TAG, "dns response:::" + respStr);
                callback.onResponse(respStr);
            }
        });
    }

    public static boolean isSupportIpv6() {
        return u50.IpStack.isIpv6Supported();
    }
}
