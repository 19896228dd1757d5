/*
 * Runs a streaming text-to-speech session over a WebSocketClient, sends audio to an AudioSink, and
 * reports the outcome to a SynthesisParams listener and then a FinishListener. startSynthesize
 * does one of three things: it builds a client, restarts the handshake on a client that has no
 * session token yet, or appends text to a live session. appendText and finishSynthesize only
 * forward to an existing client. socketCallback drops every event after cancel() and any event
 * whose nonzero taskId differs from the current one. The finish, cancel and retry paths close the
 * client and set it to null, so the next startSynthesize builds a fresh one.
 */
package tts;

import android.content.Context;

import ax.SynthesisParams;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import engine.AudioSink;
import engine.NativeEngine;
import trace.TraceLog;
import websocket.WebSocketCallback;
import websocket.WebSocketClient;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * de流式tts 决策中心
 */
public class TtsStreamController {
  /**
   * Limits retries after a "Session not active" error. With 2, the third such error falls through
   * to handleError.
   */
  public static final int MAX_RETRY = 2;

  /**
   * The states are STARTED = 10, SUCCESS = 11, ERROR = 12 and CANCELLED = 13. state starts at
   * PROGRESS_DONE (100) and returns to it when the socket closes.
   */
  public final int STATE_STARTED =10 ;
  public final int STATE_SUCCESS = STATE_STARTED + 1;
  public final int STATE_ERROR = STATE_STARTED + 2;
  public final int STATE_CANCELLED = STATE_STARTED + 3;
  public final int PROGRESS_DONE = 100;
  public int state = PROGRESS_DONE;
  /**
   * Set by cancel() and cleared by startSynthesize. Being volatile, it is visible to whatever
   * thread runs the socket callbacks.
   */
  public volatile boolean canceled = false;

  public Context context;
  public SynthesizerConfig config;
  public String wsUrl;
  /**
   * Assigned only when the "timeout" option is non-empty, otherwise it keeps its earlier value
   * (initially 0). It is passed to the WebSocketClient constructor.
   */
  public long timeout;
  public String sessionId;
  public String uid;
  public AudioSink audioSink;
  public WebSocketClient client;
  public long lastActivityTime = 0;
  /**
   * Reset to 0 by each startSynthesize. restartSynthesize restores it afterwards so the count
   * survives a retry.
   */
  public AtomicInteger retryCount = new AtomicInteger(0);
  public SynthesisParams listener;

  public String text;

  /**
   * Element 0 is the handle that addTextToEngine passes to NativeEngine.addText.
   */
  public long[] engineHandle = new long[1];
  public String sessionToken;

  public FinishListener finishListener;
  /**
   * The id of the current request. The callbacks compare incoming ids against it to drop stale
   * events.
   */
  public volatile int taskId;

  public interface FinishListener {
    void onFinish();
  }

  public final void notifyFinish() {
    if (finishListener != null) {
      finishListener.onFinish();
    }
  }

  public WebSocketCallback socketCallback =
      new WebSocketCallback() {
        @Override
        public void onAudio(byte[] data, int taskId) {

          if (canceled) {
            SpeechLogger.logD("tts stream discard audio data due to canceled, taskId=" + taskId);
            return;
          }

          // 比较 taskId，丢弃旧请求的回调
          // taskId=0 时不进行比较
          if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
            SpeechLogger.logD(
                "tts stream discard audio data due to taskId mismatch: received="
                    + taskId
                    + ", current="
                    + TtsStreamController.this.taskId);
            return;
          }

          // Reached only when the session is not canceled and the id is 0 or current. For example,
          // with current taskId 5, id 4 is dropped while ids 0 and 5 reach the sink.
          audioSink.onAudio(data, taskId);
        }

        @Override
        public void onAudioFinish(int taskId) {

          if (canceled) {
            SpeechLogger.logD("tts stream discard audio finish due to canceled, taskId=" + taskId);
            return;
          }

          // 比较 taskId，丢弃旧请求的回调
          // taskId=0 时不进行比较
          if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
            SpeechLogger.logD(
                "tts stream discard audio finish due to taskId mismatch: received="
                    + taskId
                    + ", current="
                    + TtsStreamController.this.taskId);
            return;
          }

          SpeechLogger.logD(
              "TtsStreamController onAudioFinish, taskId="
                  + taskId
                  + ", 准备调用 onSynthesizeSuccess");

          // Reports success with block number 0 and the last text passed to startSynthesize. This
          // sets STATE_SUCCESS, then calls the listener, then the FinishListener.
          handleSuccess(0, text);

          // 关闭连接并置空 client，这样 startSynthesize() 会重新创建新的 WebSocketClient
          if (client != null) {
            client.close();
            client = null;
          } else {
            SpeechLogger.logD("tts stream onAudioFinish: client is null, skip closeWebSocket");
          }
        }

        @Override
        public void onSocketClose(int code, String reason, int taskId) {

          if (canceled) {
            SpeechLogger.logD("tts stream discard socket close due to canceled, taskId=" + taskId);
            return;
          }

          // 比较 taskId，丢弃旧请求的回调
          // taskId=0 时不进行比较
          if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
            SpeechLogger.logD(
                "tts stream discard socket close due to taskId mismatch: received="
                    + taskId
                    + ", current="
                    + TtsStreamController.this.taskId);
            return;
          }

          /* 更新最后活动时间 */
          lastActivityTime = System.currentTimeMillis();
          // A close reports nothing to the listener or FinishListener; it only moves state back to
          // PROGRESS_DONE.
          setState(PROGRESS_DONE);
        }

        @Override
        public void onSocketError(int code, String msg, int taskId) {

          if (canceled) {
            SpeechLogger.logD("tts stream discard socket error due to canceled, taskId=" + taskId);
            return;
          }

          // 比较 taskId，丢弃旧请求的回调
          // taskId=0 时不进行比较
          if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
            SpeechLogger.logD(
                "tts stream discard socket error due to taskId mismatch: received="
                    + taskId
                    + ", current="
                    + TtsStreamController.this.taskId);
            return;
          }

          // 检查 Session not active 错误，进行重试
          if (msg != null && msg.contains("Session not active")) {
            // Trace with MAX_RETRY 2: count 0 becomes 1 and retries, 1 becomes 2 and retries, and
            // at 2 the error goes to handleError.
            if (retryCount.get() < MAX_RETRY) {
              int currentRetry = retryCount.incrementAndGet();
              SpeechLogger.logD(
                  "tts stream Session not active error, retry "
                      + currentRetry
                      + "/"
                      + MAX_RETRY
                      + ", taskId="
                      + taskId);

              // 关闭当前连接
              if (client != null) {
                client.close();
                client = null;
              }

              // 延迟重试，使用 restartSynthesize 方法重新开始
              new Handler(Looper.getMainLooper())
                  .postDelayed(
                      new Runnable() {
                        @Override
                        public void run() {
                          // Checked again because cancel() may run during the 100 ms delay.
                          if (!canceled) {
                            SpeechLogger.logD(
                                "tts stream retry startSynthesize after Session not active error");
                            // Uses the taskId current when the Runnable runs, which may differ
                            // from the id carried by the error.
                            restartSynthesize(text, TtsStreamController.this.taskId);
                          }
                        }
                      },
                      100);
              // Skips handleError, so the listener hears nothing about an error that is being
              // retried.
              return;
            }
          }
          handleError(code, msg);
        }
      };

  public TtsStreamController(Context context, SynthesizerConfig config, AudioSink sink) {
    this.context = context;
    this.config = config;
    this.audioSink = sink;
  }

  public void startSynthesize(String content, int taskId, String sessionId, String uid) {
    SpeechLogger.logD("tts stream start Synthesize controller");
    TraceLog.trace(
        "startSynthesize", "taskId=" + taskId + " text=" + content + " sessionId=" + sessionId);

    // Clearing canceled lets callbacks through again after an earlier cancel() on this controller.
    canceled = false;
    retryCount.set(0);

    // 如果 taskId 发生变化，说明是新的请求，需要关闭旧连接并重新创建
    if (this.taskId != taskId && client != null) {
      SpeechLogger.logD(
          "tts stream taskId changed from "
              + this.taskId
              + " to "
              + taskId
              + ", close old connection and create new client");
      client.close();
      client = null;
    }

    // Empty or null arguments keep the stored sessionId and uid, which is how restartSynthesize,
    // passing null, reuses them.
    if (!TextUtils.isEmpty(sessionId)) {
      this.sessionId = sessionId;
    }

    if (!TextUtils.isEmpty(uid)) {
      this.uid = uid;
    }

    // timeout
    if (!TextUtils.isEmpty(config.getOptions().get("timeout"))) {
      // Long.parseLong throws NumberFormatException if the option is non-empty but not a number.
      timeout = Long.parseLong(Objects.requireNonNull(config.getOptions().get("timeout")));
    }

    String speaker = config.getOptions().get("tts_speaker_type");

    speaker = TextUtils.isEmpty(speaker) ? "京京" : speaker;

    SpeechLogger.logD(
        "tts stream speaker="
            + speaker
            + ", sessionId="
            + this.sessionId
            + ", uid="
            + this.uid); // 打印 sessionId 以调试问题

    setState(STATE_STARTED);

    this.text = content;
    // Updated before the client is used, so callbacks tagged with the new id pass the taskId
    // filter.
    this.taskId = taskId;
    // wsUrl
    String mWsUrl = config.getOptions().get("tts_ws_url");

    SpeechLogger.logD(
        "tts stream wsUrl from config: " + mWsUrl + ", streamConfig=" + config.getOptions());

    SpeechLogger.logD("tts stream start Synthesize with taskId: " + taskId);

    // 创建或重用 WebSocketClient
    if (client == null) {
      client = new WebSocketClient(socketCallback, timeout, taskId, mWsUrl);
      client.start(content, speaker, this.sessionId, this.uid);
      SpeechLogger.logD(
          "tts stream start Synthesize first connect sessionId=" + this.sessionId + " mUid=" + uid);

    } else {
      // A reused client gets the new id before it either reconnects or sends more text.
      client.setTaskId(taskId);
      // mSessionToken 还是null，说明client还没有建连，重连
      if (client.getSessionToken() == null) {
        client.start(content, speaker, this.sessionId, this.uid);
        SpeechLogger.logD(
            "tts stream start Synthesize reconnect=" + this.sessionId + " mUid=" + uid);

        // 已有连接，直接发送文本
      } else {
        client.sendAppendText(content);
        SpeechLogger.logD("tts stream start Synthesize append text");
      }
    }
  }

  /**
   * Mirrors handleSuccess: state becomes STATE_ERROR, the listener gets onComplete with the error
   * code and message, and then the FinishListener runs.
   */
  public final void handleError(int errorCode, String text) {
    SpeechLogger.logE("   onError  errorCode =  " + errorCode + "  text = " + text);
    setState(STATE_ERROR);

    if (listener != null) {
      listener.onComplete(null, errorCode, text);
    }
    notifyFinish();
  }

  public void setFinishListener(FinishListener listener) {
    this.finishListener = listener;
  }

  /**
   * 将文本添加到引擎进行合成
   *
   * @param text 要合成的文本
   * @return 合成结果状态码
   */
  public int addTextToEngine(String text) {
    // Returns -1 when the native method is not linked, and otherwise whatever NativeEngine.addText
    // returns.
    int result;
    try {
      result = NativeEngine.getInstance().addText(engineHandle[0], text, "");
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      result = -1;
    }

    return result;
  }

  /**
   * Never creates a client, so text sent before startSynthesize, or after a finish, cancel or
   * retry has cleared client, is dropped.
   */
  public void appendText(String text, int taskId) {
    TraceLog.trace("appendText", "taskId=" + taskId + " text=" + text);

    if (client != null) {
      client.setTaskId(taskId);
      client.appendText(text);
    } else {
      SpeechLogger.logD("tts stream appendText: client is null, skip");
    }
  }

  /**
   * Only asks the server to end the session; success arrives later through onAudioFinish.
   */
  public void finishSynthesize(int taskId) {
    if (client != null) {
      client.sendFinishSession(taskId);
    } else {
      SpeechLogger.logD(
          "tts stream finishSynthesizer: client is null, skip sendFinishSession");
    }
  }

  public final void setState(int state) {
    this.state = state;
  }

  public void setListener(SynthesisParams listener) {
    this.listener = listener;
  }

  public final void handleCancel() {
    SpeechLogger.logD("tts stream cancel close");
    TraceLog.trace("cancel", "taskId=" + taskId);

    // As in the finish and retry paths, client is set to null here, so a following
    // startSynthesize creates a new client.
    if (client != null) {
      client.close();
      client = null;
    } else {
      SpeechLogger.logD("tts stream cancel: client is null, skip closeWebSocket");
    }
  }

  /**
   * startSynthesize resets retryCount to 0, so the count is saved and restored around it. Without
   * this, each retry would start again from 0 and "Session not active" errors could retry without
   * limit.
   */
  public void restartSynthesize(String text, int taskId) {

    int retries = retryCount.get();
    startSynthesize(text, taskId, null, null);
    retryCount.set(retries);
  }

  /**
   * canceled is set first so events arriving while the client closes are dropped. The
   * FinishListener runs, but the SynthesisParams listener is not called on cancel.
   */
  public void cancel() {
    canceled = true;
    setState(STATE_CANCELLED);
    notifyFinish();
    handleCancel();
  }

  /**
   * blockNumber is passed to the listener as the code argument of onComplete.
   */
  public final void handleSuccess(int blockNumber, String text) {

    SpeechLogger.logD(
        "TtsStreamController onSynthesizeSuccess, code="
            + blockNumber
            + ", text="
            + text
            + ", 准备调用 mListener.onFinish");
    setState(STATE_SUCCESS);
    if (listener != null) {
      listener.onComplete(null, blockNumber, text);
    }
    notifyFinish();
  }
}
