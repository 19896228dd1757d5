package b;

import android.content.Context;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.model.Result;
import com.didi.aoe.model.VisionImage;
import com.didi.aoe.ocr.BankcardOcrEngine;

import java.util.concurrent.atomic.AtomicBoolean;

/** The card detection and recognition models run on the OCR engine, one frame at a time. */
public final class DetectionEngine {
    private DetectionEngine() {
    }

    public static class Engine<I extends VisionImage, O extends CardInfo> {
        /** Told of each frame's result once detect() asked for it, or always when set so. */
        public interface Callback {
            void onResult(Result result);
        }

        /**
         * Volatile so a stop on another thread is seen by the next recognize.
         */
        private volatile BankcardOcrEngine ocr;
        private final AtomicBoolean busy = new AtomicBoolean();
        /**
         * One-shot request: set by detect and consumed by the next frame that finishes.
         */
        private final AtomicBoolean detectRequested = new AtomicBoolean();
        private volatile boolean cancelled;
        private boolean alwaysDetect;
        private Callback callback;

        public Engine(Context context, String detectModel, String recognitionModel) {
            ocr = new BankcardOcrEngine(context, detectModel, recognitionModel);
        }

        public boolean isReady() {
            return ocr != null && ocr.isLoaded();
        }

        public boolean isBusy() {
            return busy.get();
        }

        public void detect() {
            detectRequested.set(true);
        }

        public void setCallback(boolean isAlwaysDetect, Callback callback) {
            this.alwaysDetect = isAlwaysDetect;
            this.callback = callback;
        }

        /** The frame's card, or null when the engine is stopped, busy or cancelled during the run. */
        public Result recognize(I image) {
            // Read once into a local so a stop during the run does not affect this frame.
            BankcardOcrEngine engine = ocr;
            // compareAndSet lets one frame in; a frame arriving while another runs gets null at
            // once instead of waiting.
            if (engine == null || !engine.isLoaded() || !busy.compareAndSet(false, true)) {
                return null;
            }
            // Cleared at the start, so cancel only discards a frame that is running when it is
            // called.
            cancelled = false;
            try {
                Result result = new Result(engine.run(image));
                if (cancelled) {
                    return null;
                }
                // getAndSet(false) consumes the request so one detect call reports one frame; with
                // alwaysDetect the request is not read and stays set.
                if (callback != null && (alwaysDetect || detectRequested.getAndSet(false))) {
                    callback.onResult(result);
                }
                return result;
            } finally {
                // busy is released even when engine.run throws, so a failed frame does not block
                // later ones.
                busy.set(false);
            }
        }

        public void cancel() {
            cancelled = true;
        }

        public void stop() {
            ocr = null;
        }
    }
}
