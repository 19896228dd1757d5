/*
 * Drives a speech client through the VoiceController calls and forwards the client's events to a
 * VoiceListener. The constructor creates the client and a listener that turns numeric status codes
 * into VoiceListener calls and supplies a configuration Intent when the client asks for one. start
 * and wakeUp add the user id and city id to the caller's parameter map and turn off the microphone
 * while an outer recording is active, then hand the same listener to the client. stop, release and
 * cancel pass straight through. If creating the client fails, client stays null and every
 * operation does nothing.
 */
package i6;

import android.content.Context;
import android.content.Intent;

import com.didi.map.sdk.assistant.recordsource.RecordSourceHelper;
import com.weltetor.didispeech.client.DriverSpeechListener;
import com.weltetor.didispeech.client.DriverSpeechServer;
import com.weltetor.didispeech.factory.AssistantClient;

import h6.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sc0.UserCenter;
import t5.Logger;

public class VoiceAssistant extends NoopVoiceController {
    public static final String TAG = "DidiVoiceAssistant";
    public DriverSpeechListener listener;
    public AssistantClient client;

    /**
     * callback may be null; every forwarding path checks it, so events are then discarded.
     */
    public VoiceAssistant(Context context, final VoiceListener callback) {
        try {
            // Uses the application context rather than the one passed in. If this call throws, the
            // catch leaves both client and listener null, because listener is assigned only after
            // this line.
            client = DriverSpeechServer.getInstance(context.getApplicationContext()).createClient("mapClient");
            //用于配置一些拾音对话消息回调的listener
            this.listener = new DriverSpeechListener() {

                @Override
                public void onError(int code, Object obj) {
                    // Only the code is forwarded; obj is dropped.
                    if (callback != null) {
                        callback.onError(code);
                    }
                }

                @Override
                public void onEventStatusChange(int status, Object payload) {
                    if (callback != null) {
                        // Status codes not listed here fall to default and are ignored.
                        switch (status) {
                            case 1001:
                                Logger.getInstance().info(TAG, "Asr_Status_Ready: 1001");
                                callback.onRecordReady();
                                break;
                            case 1003:
                                // The payload for this status must be a Float, since it is unboxed
                                // for onVolumeChange; a null or other type would throw inside this
                                // callback.
                                callback.onVolumeChange((Float) payload);
                                break;
                            case 1005:
                                Logger.getInstance().info(TAG, "Asr_Status_Record_End: 1005");
                                callback.onRecordEnd();
                                break;
                            case 1006:
                                // 1006 passes the payload to onResult while 1007 passes it to
                                // onAsrResult; of all the cases, only 1001, 1005 and 1007 are
                                // logged.
                                callback.onResult(payload);
                                break;
                            case 1007:
                                Logger.getInstance().info(TAG, "Asr_Status_Results: 1007");
                                callback.onAsrResult(payload);
                                break;
                            case 2002:
                                callback.onWakeUp();
                                break;
                            default:
                                break;
                        }
                    }
                }


                @Override
                public Intent configCallBack() {
                    Intent firstIntent = new Intent();
                    //设置pid
                    if(ResourceUtils.isTargetBizType()){
                        firstIntent.putExtra("pid", 27001);
                    }else{
                        firstIntent.putExtra("pid", 27000);
                    }

                    firstIntent.putExtra("app_param", new JSONObject().toString());
                    return firstIntent;
                }


            };

        } catch (Exception e) {

        }

    }

    @Override
    public void start(Map params) {
        if (client != null) {
            // A null params is replaced by a new map; otherwise the caller's own map is changed,
            // so the entries added here stay visible to the caller.
            if (params == null) {
                params = new HashMap();
            }
            addCommonParams(params);
            boolean isOuterRecord = RecordSourceHelper.isOuterRecording();
            Logger.getInstance().info(TAG, "startVA outerrecording=" + isOuterRecord);
            // While another recorder holds the audio source, useMic is set to false; otherwise the
            // key is left as the caller set it or stays absent.
            if (isOuterRecord) {
                params.put("useMic", false);
            }
            // The same listener instance is passed on every start, so all sessions report to the
            // callback given to the constructor.
            client.start(listener, params);
        }
    }

    @Override
    public void stop() {
        // Like release and cancel, this does nothing when client creation failed in the
        // constructor.
        if (client != null) {
            Logger.getInstance().info(TAG, "stopVA");
            client.stop();
        }
    }

    @Override
    public void release() {
        if (client != null) {
            Logger.getInstance().info(TAG, "unInitVA");
            client.release();
        }
    }

    @Override
    public void cancel() {
        if (client != null) {
            Logger.getInstance().info(TAG, "cancelVA");
            client.cancel();
        }
    }

    @Override
    public void wakeUp(Map params) {
        if (client != null) {
            if (params == null) {
                params = new HashMap();
            }
            addCommonParams(params);
            boolean isOuterRecord = RecordSourceHelper.isOuterRecording();
            if (isOuterRecord) {
                params.put("useMic", false);
            }
            Logger.getInstance().info(TAG, "wakeUpVA outerrecording=" + isOuterRecord);
            client.startAsr(listener, params);
        }
    }

    /**
     * Puts uid and urbo from the current user into the map, overwriting any values the caller
     * stored under those keys; a null map is left alone. start and wakeUp never pass null here,
     * because they replace a null map before calling this.
     */
    public final void addCommonParams(Map params) {
        if (params == null) {
            return;
        }
        params.put("uid", UserCenter.getInstance().getUser().getUserId());
        params.put("urbo", UserCenter.getInstance().getUser().getCityId());
    }
}
