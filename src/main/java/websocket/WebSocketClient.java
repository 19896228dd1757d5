/*
 * start opens the socket on first use and sends the start event. appendText (which sendAppendText
 * simply forwards to) and sendFinishSession send later events on that same socket, and close ends
 * it. Every send goes through send, which drops the event while no socket is open. The inner
 * Listener runs on OkHttp's thread: it passes binary frames on as audio, reads text frames as
 * started, finished or error, and tags each callback with the current taskId.
 */
package websocket;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One session of streaming speech synthesis with the speech server over a web socket. The client
 * sends JSON events: start (session, user, speaker, text), append (text), finish; the server answers
 * started (with the session token), the audio as binary frames (16 kHz 16-bit PCM), finished, or
 * error (code, message).
 */
public class WebSocketClient {
    private final WebSocketCallback callback;
    private final long timeout;
    private final String url;
    /**
     * This field is volatile because callers set it while the listener thread reads it. Changing
     * it relabels audio that is still arriving.
     */
    private volatile int taskId;
    /**
     * Set from the "started" answer and cleared when the socket is released; null before any
     * session starts.
     */
    private volatile String sessionToken;
    /**
     * Guarded by this object's lock; null means no open socket.
     */
    private WebSocket socket;

    public WebSocketClient(WebSocketCallback callback, long timeout, int taskId, String url) {
        this.callback = callback;
        this.timeout = timeout;
        this.taskId = taskId;
        this.url = url;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public synchronized void start(String text, String speaker, String sessionId, String uid) {
        if (socket == null) {
            // A negative timeout becomes 0, which OkHttp reads as no read timeout. Each new
            // connection gets its own client.
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(Math.max(timeout, 0), TimeUnit.MILLISECONDS).build();
            // OkHttp connects in the background and queues messages sent before the socket opens,
            // so the start event below does not have to wait.
            socket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        }
        // When a socket is already open, this sends another start event on it without
        // reconnecting.
        send(event("start").put("session_id", sessionId).put("uid", uid).put("speaker", speaker).put("text", text));
    }

    public void sendAppendText(String text) {
        appendText(text);
    }

    public void appendText(String text) {
        send(event("append").put("text", text));
    }

    public void sendFinishSession(int taskId) {
        // The id is set before finish is sent, so the "finished" answer and the close that follow
        // carry the new id.
        this.taskId = taskId;
        send(event("finish"));
    }

    public synchronized void close() {
        if (socket != null) {
            // 1000 is a normal closure. Clearing the field right away drops later sends, and the
            // listener's release then finds a different socket and leaves the field alone.
            socket.close(1000, "close");
            socket = null;
        }
    }

    private Event event(String name) {
        return new Event(name);
    }

    private synchronized void release(WebSocket webSocket) {
        // The identity check keeps a late callback from an old socket from clearing a newer one
        // opened after close and start.
        if (socket == webSocket) {
            socket = null;
            sessionToken = null;
        }
    }

    private synchronized void send(Event event) {
        if (socket != null) {
            socket.send(event.json.toString());
        }
    }

    private static final class Event {
        final JSONObject json = new JSONObject();

        Event(String name) {
            put("event", name);
        }

        /**
         * A null value removes the key under org.json, so a null text sends no "text" field; any
         * JSONException is swallowed.
         */
        Event put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            callback.onAudio(bytes.toByteArray(), taskId);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JSONObject answer;
            try {
                answer = new JSONObject(text);
            } catch (JSONException e) {
                // A text frame that is not JSON is reported as code -2, and the socket stays open.
                callback.onSocketError(-2, "bad answer: " + text, taskId);
                return;
            }
            switch (answer.optString("event")) {
                case "started":
                    // A missing token is stored as an empty string, not null.
                    sessionToken = answer.optString("token");
                    break;
                case "finished":
                    callback.onAudioFinish(taskId);
                    break;
                case "error":
                    // An error answer without a code is reported as -1, the same code a transport
                    // failure uses.
                    callback.onSocketError(answer.optInt("code", -1), answer.optString("message"), taskId);
                    break;
                // Any other event name is ignored.
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            release(webSocket);
            // Answering the server's close finishes the closing handshake; the socket was released
            // first, so nothing more is sent on it.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            release(webSocket);
            callback.onSocketClose(code, reason, taskId);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            release(webSocket);
            // String.valueOf turns a missing message into the text "null".
            callback.onSocketError(-1, String.valueOf(t.getMessage()), taskId);
        }
    }
}
