/*
 * Sends EidLogParam records through one LogUploader bound to a single address, built from BASE_URL
 * plus DATA_PATH, behind a lazily created shared instance. The constructor registers PUBLIC_KEY
 * for that address and then builds the uploader. getInstance creates the instance at most once,
 * using double-checked locking on the volatile field. report ignores null params and forwards
 * everything else to the uploader.
 */
package p30;

import androidx.annotation.NonNull;

import com.didichuxing.dfbasesdk.logupload2.LogUploader;
import com.didichuxing.security.eid.report.EidLogParam;

import java.util.HashMap;

public final class EidReporter {
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDiZdxEXDa2Fg9xwu16TL8jlr1l\n" +
            "REeLokkHMrRw0e3rysHYO4rXMpfDHI+dEhzvipXaBfU+XrMPM3oOlYO61svYuInc\n" +
            "platu04on1JgciH4TQ0IHHayQEyptZnhisDg2prCBKCUT5+3nthgmQVzdq3pyxHP\n" +
            "d7de9QT4vAm/xrDHZQIDAQAB";

    public static final String BASE_URL = "https://security.gateway.example/sec/risk-gateway/common/";

    public static final String DATA_PATH = "dd_eid_report_sdk_data_digital";

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    public static volatile EidReporter instance;

    public LogUploader logUploader;

    public EidReporter() {
        // The key is registered under the exact address the uploader is created with, so changing
        // either constant changes both together.
        LogUploader.registerPublicKey(BASE_URL + DATA_PATH, PUBLIC_KEY);
        logUploader = createLogUploader();
    }

    public static EidReporter getInstance() {
        if (instance == null) {
            synchronized (EidReporter.class) {
                // Checked again inside the lock so that two threads that both saw null still
                // create only one instance.
                if (instance == null) {
                    instance = new EidReporter();
                }
            }
        }
        return instance;
    }

    public void report(@NonNull EidLogParam param) {
        // @NonNull is not enforced at runtime, so a null param is dropped here instead of reaching
        // the uploader.
        if (param == null) {
            return;
        }
        if (logUploader != null) {
            logUploader.upload(param);
        }
    }

    public final LogUploader createLogUploader() {
        // The map is left empty, so the uploader gets no common parameters.
        HashMap<String, Object> commonParams = new HashMap<>();
        LogUploader logUploader = new LogUploader(BASE_URL + DATA_PATH, commonParams);
        return logUploader;
    }
}
