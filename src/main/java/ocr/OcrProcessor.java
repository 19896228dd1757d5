/*
 * Wraps one bank-card scanner. init creates it with its config and routes its results to the
 * callback, prepare starts the scan, frames are fed one by one, and release stops it. init must
 * run before the other calls, since the scanner only exists after it. The callback field is read
 * on each result, so it can be set or changed after init.
 */
package ocr;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.aoe.ocr.BankcardInfo;

import b.GlobalBankcardScanner;
import b.ScanConfig;

/** Runs the bank-card scanner over the camera frames it is given and hands on its result. */
public class OcrProcessor {
    public interface ResultCallback {
        void onBankcardInfo(@NonNull BankcardInfo bankcardInfo);
    }

    private final Context context;
    private GlobalBankcardScanner scanner;
    private ResultCallback resultCallback;

    public OcrProcessor(Context context) {
        this.context = context;
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void init(ScanConfig config) {
        scanner = new GlobalBankcardScanner(context);
        scanner.setConfig(config);
        scanner.setResultCallback(info -> {
            if (resultCallback != null) {
                resultCallback.onBankcardInfo(info);
            }
        });
    }

    /** Starts (or keeps) the scan, with its time limit. */
    public void prepare() {
        scanner.startScan();
    }

    public void processFrame(byte[] data, int width, int height, int rotationDegrees) {
        scanner.processFrame(data, width, height, rotationDegrees);
    }

    public void release() {
        scanner.stop();
    }
}
