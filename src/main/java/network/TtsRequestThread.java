/*
 * Sends one text-to-speech POST request on its own thread, turns the HTTP response into an
 * AudioChunk, and reports the outcome to a Handler and an optional listener. run calls
 * executeRequest, which picks a parser by the response content type: a JSON body carries status
 * only, while any other type is split as multipart, with a JSON part followed by an audio part.
 * executeRequest maps each outcome to an integer code (0, an HTTP status, a 3xxx code or
 * CANCELLED) and leaves the parsed chunk in audioResponse, which run then posts. The handler,
 * listener, payload and entity are read when run executes, so setting them before start makes them
 * take effect.
 */
package network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import tts.AudioChunk;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TtsRequestThread extends Thread {
    public static final String KEY_SERIAL_NUMBER = "sn";
    public static final String KEY_INDEX = "idx";
    public static final String KEY_PERCENT = "percent";
    public static final String KEY_ERROR_NUMBER = "err_no";
    public static final String KEY_ERROR_MESSAGE = "err_msg";
    public Context context;
    public Integer payload;
    public HttpPost httpPost;
    public ResultListener listener;
    public Handler handler;
    /**
     * Set by cancel from another thread; it is checked only inside the network exception handlers,
     * so it turns a failure into CANCELLED rather than stopping a request that succeeds.
     */
    public boolean cancelled = false;
    /**
     * Holds the last string given to parseJsonResponse, so error logs can show what the server
     * sent; it keeps its default text if no JSON was ever parsed.
     */
    public String responseText = "no response";
    public static final String DEFAULT_BOUNDARY = "--BD**TTS++LIB";
    /**
     * Negative so it cannot clash with 0, the HTTP statuses or the 3xxx codes returned by
     * executeRequest.
     */
    public static final int CANCELLED = -1;
    public Bundle data;
    public AudioChunk audioResponse;

    /**
     * id becomes the payload that run sends back with a failure message; the request entity is
     * attached to a fresh POST here.
     */
    public TtsRequestThread(Context context, Integer id, HttpEntity requestEntity, Handler handler, Bundle data) {
        this.context = context;
        this.payload = id;
        this.httpPost = new HttpPost("https://speech-service.example/tts");
        SpeechLogger.logD("server url is https://speech-service.example/tts");
        this.httpPost.setEntity(requestEntity);
        this.handler = handler;
        this.data = data;
    }

    /**
     * Only raises the flag; it takes effect only if the request then fails with an IO exception.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Returns 0 when a usable chunk was parsed, the HTTP status for any non-200 reply, 3997 to
     * 3999 for a missing status line, entity or content type, 3500 for an unparseable or empty
     * body, 3002 or 3003 for connect or read timeouts, 3001 or 3004 for other IO errors depending
     * on connectivity, and CANCELLED when an IO failure follows cancel.
     */
    public final int executeRequest() {
        // Reset at the start, so a cancel made before this call is forgotten.
        this.cancelled = false;
        ServerHttpClient client = new ServerHttpClient(this.context, new NetworkHelper());
        int connectionTimeoutInMs = SpeechConstants.DEFAULT_CONNECTION_TIMEOUT;
        int socketTimeoutInMs = SpeechConstants.DEFAULT_SO_TIMEOUT;

        try {
            HttpResponse response = client.execute(this.httpPost);
            StatusLine statusLine = response.getStatusLine();
            if (statusLine == null) {
                SpeechLogger.logE("getStatusLine null");
                return 3997;
            }

            int statusCode = statusLine.getStatusCode();
            // Any non-200 code, for example 404, is returned unchanged, so callers see HTTP
            // statuses and internal codes through the same int.
            if (statusCode != 200) {
                return statusCode;
            }

            HttpEntity entity = response.getEntity();
            if (entity == null) {
                SpeechLogger.logE("getEntity null");
                return 3998;
            }

            Header contentType = entity.getContentType();
            if (contentType == null) {
                SpeechLogger.logE("getContentType null");
                return 3999;
            }
            // JSON只带状态信息，其他类型按multipart音频解析
            if (contentType.getValue().equals("application/json")) {
                this.audioResponse = this.parseJsonResponse(EntityUtils.toString(entity, "utf-8"));
                SpeechLogger.logD("get response with errorcode: " + this.responseText);
            } else {
                this.audioResponse = this.parseMultipartResponse(EntityUtils.toByteArray(entity), this.getBoundary(contentType));
                SpeechLogger.logD("get response with audio: " + this.responseText);
            }

            // parseMultipartResponse returns null when fewer than two boundary markers are found.
            if (this.audioResponse == null) {
                SpeechLogger.logE("get bad response: " + this.responseText);
                return 3500;
            }

            // A server-reported error still counts as 0 here; the error then travels inside the
            // chunk. Only a chunk with neither an error number nor audio falls through to 3500.
            if (this.audioResponse.errorNumber != 0 || this.audioResponse.audioData != null) {
                return 0;
            }

            SpeechLogger.logE("get bad response, please check server response");
            return 3500;
        } catch (ConnectTimeoutException e) {
            // The same cancelled check is repeated in each IO handler because a cancelled request
            // usually surfaces as one of these exceptions.
            if (this.cancelled) {
                return CANCELLED;
            }

            SpeechLogger.logE("ConnectTimeoutException");
            return 3002;
        } catch (SocketTimeoutException e) {
            if (this.cancelled) {
                return CANCELLED;
            }

            SpeechLogger.logE("SocketTimeoutException");
            return 3003;
        } catch (IOException e) {
            if (this.cancelled) {
                return CANCELLED;
            }

            SpeechLogger.logE("IOException type: " + String.valueOf(e.getClass()));
            // Distinguishes a server or transport failure (3001) from having no network at all
            // (3004).
            boolean networkAvailable = NetworkHelper.isNetworkAvailable(this.context);
            if (networkAvailable) {
                return 3001;
            } else {
                return 3004;
            }
        } catch (JSONException e) {
            SpeechLogger.logE("get bad response, expect json, get: " + this.responseText);
            return 3500;
        } catch (Exception e) {
            // 其他异常按请求失败处理
        } finally {
            // Runs on every path, including the early returns, so the client is released once per
            // call.
            client.release();
        }

        // Reached only when the generic handler swallowed an exception, so such failures report as
        // 3001.
        return 3001;
    }

    /**
     * err_no is read as a string and parsed first, so a non-numeric value throws
     * NumberFormatException rather than JSONException. On success sn and idx are required and
     * percent defaults to 0.
     */
    public final AudioChunk parseJsonResponse(String jsonString) throws JSONException {
        this.responseText = jsonString;
        AudioChunk audioResponse = new AudioChunk();
        JSONObject jsonObject = new JSONObject(jsonString);
        int errNum = Integer.valueOf(jsonObject.getString("err_no")).intValue();
        if (errNum != 0) {
            audioResponse.errorNumber = jsonObject.getInt("err_no");
            audioResponse.errorMessage = jsonObject.getString("err_msg");
        } else {
            audioResponse.errorNumber = jsonObject.getInt("err_no");
            audioResponse.serialNumber = jsonObject.getString("sn");
            audioResponse.index = jsonObject.getInt("idx");
            audioResponse.progress = jsonObject.optInt("percent", 0);
            // 逻辑上percent=0的情况应该是错误的状况
            if (audioResponse.progress <= 0) {
                SpeechLogger.logW("server progress may be wrong: 0");
            }
        }

        return audioResponse;
    }

    /**
     * 设置请求失败时随消息返回的对象
     *
     * @param cacheID
     */
    public void setPayload(Integer cacheID) {
        this.payload = cacheID;
    }

    /**
     * Builds a success chunk from a fixed JSON template and attaches audio bytes from index 0 up
     * to session; idx is -1 and percent 100 in that template.
     */
    public final AudioChunk createAudioResponse(byte[] audioBytes, int session) throws JSONException, UnsupportedEncodingException {
        String tmpStr = " {\"err_msg\":\"success.\",\"err_no\":0,\"idx\":-1,\"percent\":100,\"sn\":\"881336566551476152184\"}";
        byte[] tmpBytes = tmpStr.getBytes();
        AudioChunk audioResponse = this.parseJsonResponse(new String(tmpBytes, "utf-8"));
        audioResponse.audioData = ServerCommonUtility.copyBytesOfRange(audioBytes, 0, session);
        return audioResponse;
    }

    /**
     * 获得multipart分隔符
     *
     * @param responseContentType
     * @return 分隔符，未找到时为默认值
     */
    public String getBoundary(Header responseContentType) {
        // When several elements carry a boundary parameter the last one wins; with none, the
        // default boundary is kept.
        HeaderElement[] responseHeaderElements = responseContentType.getElements();
        String boundary = "--BD**TTS++LIB";
        if (responseHeaderElements != null) {
            for (HeaderElement step : responseHeaderElements) {
                NameValuePair valueObject = step.getParameterByName("boundary");
                if (valueObject != null) {
                    boundary = valueObject.getValue();
                }
            }
        }
        SpeechLogger.logD("   boundary = " + boundary);
        return boundary;
    }

    //multipart
    public final AudioChunk parseMultipartResponse(byte[] responseData, String boundary) throws JSONException, UnsupportedEncodingException {
        // Each part starts with "--" plus the boundary. For boundary "X" the marker is "--X",
        // three bytes; with markers at 0 and 20, the JSON part is read from index 3 up to 20.
        byte[] separatorMarker = ("--" + boundary).getBytes("utf-8");
        // 第一部分是JSON，第二部分是音频
        int firstSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker, 0);
        if (firstSeparatorMarker < 0) {
            SpeechLogger.logE("firstSeparatorMarker ＝ " + firstSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }
        // The search starts just past the first marker so it cannot match the same bytes again.
        int secondSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker, separatorMarker.length + firstSeparatorMarker);
        if (secondSeparatorMarker < 0) {
            SpeechLogger.logE("secondSeparatorMarker ＝ " + secondSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }
        byte[] jsonPartResult = ServerCommonUtility.copyBytesOfRange(responseData, firstSeparatorMarker + separatorMarker.length, secondSeparatorMarker);
        String responseAsString = new String(jsonPartResult, "utf-8");
        AudioChunk audioResponse = this.parseJsonResponse(responseAsString);
        // Without a third marker the chunk is returned with its JSON fields but no audio, which
        // executeRequest treats as 3500 unless err_no is non-zero.
        int thirdSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker, separatorMarker.length + secondSeparatorMarker);
        if (thirdSeparatorMarker >= 0) {
            audioResponse.audioData = ServerCommonUtility.copyBytesOfRange(responseData, secondSeparatorMarker + separatorMarker.length, thirdSeparatorMarker);
        }
        return audioResponse;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public final void sendMessage(int what, Object obj) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }

    }

    /**
     * 给定handler
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * arg2 is always 0; only arg1 carries a value.
     */
    public final void sendMessageWithArg(int what, int arg1, Object obj) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
        }

    }

    /**
     * 重新设置请求实体
     *
     * @param entity
     */
    public void setRequestEntity(HttpEntity entity) {
        // Replaces the whole POST rather than only its entity, so the same thread object can be
        // given a new body before it starts.
        this.httpPost = new HttpPost("https://speech-service.example/tts");
        SpeechLogger.logD("https://speech-service.example/tts");
        this.httpPost.setEntity(entity);
    }

    @Override
    public void run() {
        super.run();
        int result = this.executeRequest();
        // A cancelled request posts no message and does not call the listener.
        if (result == CANCELLED) {
            return;
        }

        if (result == 0) {
            SpeechLogger.logD("request success!");
            // Message 2 carries the parsed AudioChunk; message 3 carries the error code in arg1
            // and the payload set through setPayload as obj.
            this.sendMessage(2, this.audioResponse);
        } else {
            SpeechLogger.logE("request failed!");
            this.sendMessageWithArg(3, result, this.payload);
        }

        // The listener is called after the handler message for both success and failure codes.
        ResultListener listener = this.listener;
        if (listener != null) {
            listener.onResult(result);
        }

    }

    public interface ResultListener {
        void onResult(int result);
    }

    /**
     * Sets only context and data; the request, handler and payload must come from the setters
     * before start.
     */
    public TtsRequestThread(Context context, Bundle data) {
        this.context = context;
        this.data = data;
    }
}
