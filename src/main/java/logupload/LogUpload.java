/*
 * Queues records from any thread and sends them from one background thread. addLog appends under
 * the list's lock, flush schedules upload, and upload takes the whole queue as one batch, posts
 * it, and puts it back at the front if the send fails. setUploadUrl, setSecret and init must run
 * before flush; until then upload returns at once and the records stay queued.
 */
package logupload;

import android.content.Context;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Collects event records and uploads them in batches to the log server at the upload URL the app
 * sets: a POST of {"appKey", "sessionId", "logs": [...]} signed with the HMAC-SHA256 of the body
 * under the secret (header "sign"). A batch that fails stays queued for the next flush; nothing is
 * sent before init or without an upload URL.
 */
public final class LogUpload {
    private static final LogUpload INSTANCE = new LogUpload();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Guarded by its own monitor: every read and write of this list runs inside synchronized
     * (pending).
     */
    private final List<LoggerParam> pending = new ArrayList<>();
    /**
     * One worker thread, so uploads run one at a time in submit order, and a failed batch is back
     * in the queue before the next upload takes its snapshot.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private volatile String secret;
    private volatile String sessionId;
    private volatile String appKey;
    private volatile String uploadUrl;
    /**
     * Set only by init and never reset; until then every upload returns without touching the
     * queue.
     */
    private volatile boolean inited;

    private LogUpload() {
    }

    public static LogUpload getInstance() {
        return INSTANCE;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUploadUrl(String url) {
        this.uploadUrl = url;
    }

    public void init(Context context, String sessionId, String appKey) {
        this.sessionId = sessionId;
        this.appKey = appKey;
        this.inited = true;
    }

    /**
     * Changes only the top-level "sessionId" of later bodies; each queued record keeps its own
     * sessionId field.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void addLog(LoggerParam param) {
        if (param == null) {
            return;
        }
        synchronized (pending) {
            pending.add(param);
        }
    }

    /** Uploads what is queued, on the upload thread; the future ends when the attempt has. */
    public Future<?> flush() {
        // Returns at once; upload catches its I/O and runtime errors, so the future normally
        // completes without an exception, whether or not the batch went out.
        return executor.submit(this::upload);
    }

    private void upload() {
        // Read once, so the check and the request use the same URL even if setUploadUrl runs
        // meanwhile.
        String url = uploadUrl;
        if (!inited || url == null) {
            return;
        }
        List<LoggerParam> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            // Copy, then clear, under the lock, so records added during the request wait for the
            // next flush and are not sent twice.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        boolean sent = false;
        try {
            String body = toJson(batch);
            Request request = new Request.Builder()
                    .url(url)
                    .header("sign", sign(body))
                    .post(RequestBody.create(JSON, body))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // Any status outside 2xx counts as a failure; try-with-resources closes the
                // response either way.
                sent = response.isSuccessful();
            }
        } catch (IOException | RuntimeException e) {
            sent = false;
        }
        if (!sent) {
            synchronized (pending) {
                // Re-inserting at index 0 keeps the order: if [a, b] fails while c was added, the
                // queue becomes [a, b, c].
                pending.addAll(0, batch);
            }
        }
    }

    /**
     * Builds a body with appKey, sessionId and logs; a JSON error is swallowed, and the object
     * built up to that point is returned.
     */
    private String toJson(List<LoggerParam> batch) {
        JSONObject root = new JSONObject();
        JSONArray logs = new JSONArray();
        try {
            root.put("appKey", appKey);
            root.put("sessionId", sessionId);
            for (LoggerParam p : batch) {
                JSONObject o = new JSONObject();
                o.put("eventId", p.eventId);
                o.put("bizCode", p.bizCode);
                o.put("token", p.token);
                o.put("seqId", p.seqId);
                o.put("channel", p.channel);
                o.put("sessionId", p.sessionId);
                o.put("eventDetail", p.eventDetail);
                o.put("extra", p.extra);
                logs.put(o);
            }
            root.put("logs", logs);
        } catch (Exception ignore) {
        }
        return root.toString();
    }

    private String sign(String body) {
        String key = secret == null ? "" : secret;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(body.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Lowercase hex, two digits per byte: 0x0a gives "0a" and -1 gives "ff", so the
            // 32-byte MAC becomes 64 characters.
            for (byte b : out) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // On any failure the header carries an empty sign, and the request is still sent.
            return "";
        }
    }
}
