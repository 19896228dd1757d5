/*
 * Checks that the recorder context, loaded through spi.ServiceLoader under
 * AudioRecordContextImpl.BUSINESS_ALIAS, takes its data from the business config set on
 * AudioRecordBizHolder. The business managers are dynamic proxies built by the answering helper,
 * which reply by method name. The serving order gives the base product id for the extra info. The
 * uploader proxy calls the given callback at once, so the context's upload service can be checked
 * without waiting.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import audiorecord.AudioRecordContext;
import spi.ServiceLoader;
import upload.UploadService;

/** The trip recorder's context, found by the lookup under its alias, reads the business config. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordContextImplTest {

    /** An interface answered from the given values by method name (null for others). */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Object... nameValue) {
        // The proxy looks up the called method's name among the name/value pairs, even positions
        // holding names and odd positions the values.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            for (int i = 0; i < nameValue.length; i += 2) {
                if (nameValue[i].equals(m.getName())) {
                    Object v = nameValue[i + 1];
                    // A Function value is called with the call's arguments, so a stub can act (for
                    // example call back) instead of returning a fixed value.
                    return v instanceof java.util.function.Function ? ((java.util.function.Function<Object[], Object>) v).apply(a) : v;
                }
            }
            // Unlisted boolean methods return false because a proxy cannot return null where a
            // primitive boolean is declared.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    @Test
    public void extraInfoAndUploadGoThroughTheBusiness() throws Exception {
        // The serving order reports base product id 7, which must come out in the extra info.
        AudioRecordBizManagers.BizOrderServingManager.BizOrder order =
                answering(AudioRecordBizManagers.BizOrderServingManager.BizOrder.class, "getBaseProductId", 7);
        // The upload stub takes the path from argument 0 and the callback from argument 2, and
        // calls onSuccess at once with errno 0, errmsg "ok " plus the path, and retry 1.
        AudioRecordBizManagers.BizAudioUploader uploader = answering(AudioRecordBizManagers.BizAudioUploader.class,
                "upload", (java.util.function.Function<Object[], Object>) a -> {
                    ((AudioRecordBizManagers.BizAudioUploader.AudioUploadCallback) a[2]).onSuccess(answering(
                            AudioRecordBizManagers.BizAudioUploader.UploadResponse.class,
                            "getErrno", 0, "getErrmsg", "ok " + a[0], "getRetry", 1));
                    return null;
                });
        AudioRecordBizManagers managers = answering(AudioRecordBizManagers.class,
                "getOrderServingManager", answering(AudioRecordBizManagers.BizOrderServingManager.class,
                        "isServing", true, "getServingOrder", order),
                "getAudioUploader", uploader);
        // The context reads these managers from the config set here, so this must run before the
        // context is loaded.
        AudioRecordBizHolder.INSTANCE.setServiceConfig(
                answering(AudioRecordServiceConfig.class, "getBizManagers", managers));

        AudioRecordContext context = ServiceLoader.load(AudioRecordContext.class, AudioRecordContextImpl.BUSINESS_ALIAS).get();
        assertNotNull(context);
        JSONObject extra = new JSONObject(context.getExtraInfo());
        // With the order serving, scene_flag comes out as 0 and base_product_id as 7 from the stub
        // order.
        assertEquals(0, extra.getInt("scene_flag"));
        assertEquals(7, extra.getInt("base_product_id"));

        AtomicReference<UploadResponse> got = new AtomicReference<>();
        // The stub calls back before upload returns, so got is already set when the asserts run.
        context.getUploadService().upload("/r/a.amr", Collections.emptyMap(), new UploadService.Callback() {
            @Override
            public void onSuccess(UploadResponse response) {
                got.set(response);
            }

            @Override
            public void onFailed() {
            }
        });
        // "ok /r/a.amr" shows the path passed to the upload service reached the business uploader
        // unchanged.
        assertEquals("ok /r/a.amr", got.get().errmsg);
        assertEquals(1, got.get().retry);
    }
}
