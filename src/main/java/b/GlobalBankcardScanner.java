/*
 * Runs a timed bank card scan over camera frames. startScan sets READY and arms a timeout message.
 * While READY, processFrame recognizes each frame, keeps the highest-confidence card and its
 * image, and caches every result. It then passes the frame through the detect filters, the
 * recognition filters and the string transformers in that order, and posts a RECOGNIZED result
 * once a number survives. postBankcardInfo ends either outcome: it cancels the timer, sets the
 * state, prunes cached images when a toggle is on, clears the cache and calls the callback.
 */
package b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.VisionImage;
import com.didi.aoe.ocr.BankcardInfo;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import app.logging.Logger;

import d.EventTracker;

import e.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 卡号扫描器
 */
public final class GlobalBankcardScanner {

    /**
     * The `what` code of the delayed message that the handler turns into onTimeout.
     */
    public static final int MESSAGE_TIMEOUT = 11;

    /**
     * Scan states. processFrame works only while state is READY, and postBankcardInfo copies the
     * posted state into `state`.
     */
    public static final int STATE_READY = 0;
    public static final int STATE_INIT_FAILED = 1;
    public static final int STATE_TIMEOUT = 2;
    public static final int STATE_RECOGNIZED = 3;
    public static final int STATE_UNKNOWN = 4;

    /**
     * buildConfig always starts from this instance and takes only delayMillis from a caller's
     * config, so these filters apply to every scan.
     */
    public final ScanConfig defaultConfig = new ScanConfig.Builder()
            .addDetectFilter(new DetectLabelFilter())
            .addRecognitionFilter(new RecognitionInfoFilter())
            .addStringFilter(new RecentStringFilter())
            .build();

    public ScanConfig config;
    public ResultCallback resultCallback;
    public final DetectionEngine.Engine<VisionImage, CardInfo> engine;
    public Context context;
    public final Logger logger = LoggerFactory.getLogger("GlobalBankcardScanner");

    /**
     * Written by startScan, stopScan, onTimeout and postBankcardInfo, and read by processFrame on
     * each frame.
     */
    public AtomicInteger state = new AtomicInteger(STATE_UNKNOWN);
    /**
     * bestImage and bestCard are replaced together by updateBest and cleared together in
     * processFrame.
     */
    public VisionImage bestImage;
    public CardInfo bestCard;

    /**
     * Every CardInfo recognized since the last post. postBankcardInfo samples it for image pruning
     * and then clears it.
     */
    public List<CardInfo> cards = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so onTimeout runs
     * there.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MESSAGE_TIMEOUT == msg.what) {
                onTimeout();
            }
        }
    };

    public GlobalBankcardScanner(@NonNull Context context) {
        this.context = context;
        engine = new DetectionEngine.Engine<>(context,
                "bank_ocr_detect",
                "bank_ocr_recognition");
        // Routes the defaults through buildConfig, so `config` starts as a fresh build of
        // defaultConfig.
        setConfig(defaultConfig);
    }

    /**
     * 引擎是否可用
     *
     * @return true代表引擎可用。
     */
    public boolean isReady() {
        return engine.isReady();
    }

    /**
     * 停止扫卡。
     */
    public void stopScan() {
        // Frames arriving in UNKNOWN are discarded, and removing the pending message means no
        // TIMEOUT result is posted after a stop.
        state.set(STATE_UNKNOWN);
        handler.removeMessages(MESSAGE_TIMEOUT);
    }

    /**
     * 引擎可用且空闲时触发检测
     */
    public boolean tryDetect() {
        // Returns false without detecting when the engine is not ready or still busy, so callers
        // can simply retry on a later frame.
        if (engine == null || !engine.isReady() || engine.isBusy()) {
            return false;
        }
        engine.detect();
        return true;
    }

    /**
     * Keeps the pair with the highest number-detect confidence. For example, a best of 0.7 is
     * replaced by 0.9, but an equal 0.9 keeps the earlier pair because the comparison is strict.
     */
    public final void updateBest(@NonNull VisionImage image, @NonNull CardInfo card) {
        // Cards with no number detection, or one failing sizeVaild, never become best.
        if (card.getNumberDetectInfo() == null || !card.getNumberDetectInfo().sizeVaild()) {
            return;
        }

        // A stored best with no number detection is replaced by any valid card.
        if (bestCard == null
                || bestCard.getNumberDetectInfo() == null
                || bestCard.getNumberDetectInfo().getConf() < card.getNumberDetectInfo().getConf()) {
            bestCard = card;
            this.bestImage = image;
        }
    }

    /**
     * 销毁
     */
    public void stop() {
        // Clears the scan state and the timer first, then stops the engine.
        stopScan();
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * 终止正在执行的引擎任务
     */
    public void cancelDetect() {
        engine.cancel();
    }

    /**
     * 确认参数是否初始化
     */
    public final void ensureConfig() {
        if (config == null) config = defaultConfig;
    }

    /**
     * 准备扫卡 调用扫卡接口后会在某个时候回调结果。 如果需要停止侦听则需要显式调用stopScan()。
     */
    public void startScan() {
        // If a timeout is already pending it is not re-armed, so repeated calls keep the deadline
        // of the first one.
        state.set(STATE_READY);
        if (!handler.hasMessages(MESSAGE_TIMEOUT)) {
            ensureConfig();
            handler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT, config.getDelayMillis());
        }
    }

    /**
     * 扫描超时
     */
    public final void onTimeout() {
        // Passes no card, so postBankcardInfo samples the cached cards instead of keeping a single
        // one.
        state.set(STATE_TIMEOUT);
        BankcardInfo bankcardInfo = new BankcardInfo();
        bankcardInfo.setState(STATE_TIMEOUT);
        postBankcardInfo(bankcardInfo, null);
    }


    /**
     * 扫描参数设置
     */
    public void setConfig(@NonNull ScanConfig config) {
        this.config = buildConfig(config);
    }

    @NonNull
    public final ScanConfig buildConfig(@NonNull ScanConfig config) {
        ScanConfig.Builder builder = new ScanConfig.Builder().from(defaultConfig);
        // Only delays above 100 ms are taken. For example, 50 keeps the default delay, while 5000
        // is used.
        if (config.getDelayMillis() > 100) {
            builder.delayMillis(config.getDelayMillis());
        }
        return builder.build();
    }

    /**
     * 对输入的相机预览帧进行处理
     */
    public void processFrame(@NonNull final byte[] data, final int width, final int height, final int rotationDegrees) {
        // Outside READY the frame is ignored and the best pair is reset, so the next scan cannot
        // reuse an old image.
        if (STATE_INIT_FAILED == state.get()
                || STATE_TIMEOUT == state.get()
                || STATE_RECOGNIZED == state.get()
                || STATE_UNKNOWN == state.get()) {
            bestImage = null;
            bestCard = null;
            return;
        }

        final VisionImage image = new VisionImage(data, width, height, rotationDegrees);
        final com.didi.aoe.model.Result result = engine.recognize(image);
        ensureConfig();
        // A frame with no result is neither cached nor tracked.
        if (result == null || result.getData() == null) {
            return;
        }

        CardInfo cardInfo = (CardInfo) result.getData();
        // The best pair is updated before filtering, so it can come from a frame that the filters
        // later reject.
        updateBest(image, cardInfo);
        EventTracker.track(BankcardKeys.EVENT_PROCESS, BankcardInfoMapper.map(cardInfo, null));
        cards.add(cardInfo);

        // Same object as cardInfo. Both recognition and number detection must be present to reach
        // the filters.
        CardInfo overallResult = (CardInfo) result.getData();
        if (overallResult.getRecognitionInfo() == null || overallResult.getNumberDetectInfo() == null) {
            return;
        }

        logger.info("Scan [1] 检测过滤");

        List<filter.Filter<DetectInfo>> detectFilters = config.getDetectFilters();
        if (detectFilters != null) {
            for (filter.Filter<DetectInfo> detectFilter : detectFilters) {
                // A filter returning true rejects the frame. For example, the default
                // DetectLabelFilter drops a label 2 detection at 0.7 confidence.
                if (detectFilter.accept(overallResult.getNumberDetectInfo())) {
                    return;
                }
            }
        }

        logger.info("Scan [2] 识别过滤");

        List<filter.Filter<RecongnitionInfo>> recognitionFilters = config.getRecognitionFilters();
        if (recognitionFilters != null) {
            for (filter.Filter<RecongnitionInfo> recognitionFilter : recognitionFilters) {
                // Recognition filters work the same way: the first one that accepts ends
                // processing of this frame.
                if (recognitionFilter.accept(overallResult.getRecognitionInfo())) {
                    return;
                }
            }
        }

        logger.info("Scan [3] 识别结果处理");

        List<transform.Transformer<String, String>> stringFilters = config.getStringFilters();
        if (stringFilters != null) {
            Iterator<transform.Transformer<String, String>> iterator = stringFilters.iterator();
            String number;
            // 取第一个非空的转换结果，全部为空则本帧不返回结果
            do {
                // If every transformer yields empty, the frame ends here and the best pair is kept
                // for later frames.
                if (!iterator.hasNext()) {
                    return;
                }
                number = iterator.next().transform(overallResult.getRecognitionInfo().getCardNumber());
            } while (TextUtils.isEmpty(number));

            logger.info("Scan [4] 返回结果:" + result);
            // Skipping this block when there is no best pair still clears the best fields below,
            // so nothing is posted for this frame.
            nothingComing:
            {
                if (bestImage == null || bestCard == null) {
                    break nothingComing;
                }

                // The number and expiry date come from this frame, while the image, detections and
                // URI come from the best frame.
                BankcardInfo bankcardInfo = new BankcardInfo();
                bankcardInfo.setState(STATE_RECOGNIZED);
                bankcardInfo.setCardNumber(number);
                bankcardInfo.setExpiryDate(overallResult.getRecognitionInfo().getExpiryDate());
                bankcardInfo.setImage(bestImage);
                bankcardInfo.setCardNumberDetectInfo(bestCard.getNumberDetectInfo());
                bankcardInfo.setCardExpiryDateDetectInfo(bestCard.getExpiryDateDetectInfo());
                bankcardInfo.setImageUri(bestCard.getImageUri());

                // This sets the state to RECOGNIZED, so later frames are ignored until startScan
                // is called again.
                postBankcardInfo(bankcardInfo, bestCard);
            }

            // Runs after every surviving number, posted or not, so each result is built from
            // frames seen after this point.
            bestImage = null;
            bestCard = null;
        }
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setEngineCallback(boolean isAlwaysDetect, DetectionEngine.Engine.Callback callback) {
        engine.setCallback(isAlwaysDetect, callback);
    }

    /**
     * 通知调用者最终结果
     */
    public final void postBankcardInfo(@NonNull BankcardInfo info, CardInfo bankcardCard) {
        logger.info("postBankcardInfo: " + cards);
        // Cancelling here stops a TIMEOUT from following a RECOGNIZED result.
        handler.removeMessages(MESSAGE_TIMEOUT);
        state.set(info.getState());
        // 当前是否在中国区
        boolean isNervidia = isToggleOn("aoe_biz_bank_card_china_image_upload");
        // When the toggle is off, no image files are touched.
        if (isNervidia) {
            List<CardInfo> cardsRandom = new ArrayList<>();
            // A recognized scan keeps only the reported card's image. A timeout keeps an evenly
            // spaced sample of the cached cards.
            boolean recognized = STATE_RECOGNIZED == info.getState();
            if (recognized) {
                if (bankcardCard != null) {
                    cardsRandom.add(bankcardCard);
                }
            } else {

                if (!cards.isEmpty()) {
                    // Sampling spreads the kept cards across the cache. For example, 25 cards give
                    // an interval of 3 and keep indices 0, 3, … 24, which is 9 cards. Fewer than
                    // 10 cards keep them all.
                    int interval = cards.size() / 10 + 1;
                    for (int i = 0; i < cards.size(); i += interval) {
                        cardsRandom.add(cards.get(i));
                    }
                }
            }

            List<String> imagePaths = new ArrayList<>();
            try {
                for (CardInfo cardInfo : cardsRandom) {
                    if (!TextUtils.isEmpty(cardInfo.getImageUri())) {
                        imagePaths.add(cardInfo.getImageUri());
                    }
                }
                // Deletes each file in this directory whose path does not exactly match the image
                // URI string of a kept card.
                String outputPath = PathUtils.getPath(context, "bank_ocr_china_images");
                File dir = new File(outputPath);
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (!imagePaths.contains(Uri.fromFile(file).getPath())) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are only logged, so the cache is still cleared and the callback still
                // runs.
                logger.error("postBankcardInfo", e);
            }
        }
        // 清空已缓存的识别结果
        cards.clear();

        // Runs last, after the state and the cache are settled. With no callback set, the result
        // is dropped.
        if (resultCallback != null) {
            resultCallback.onResult(info);
        }
    }

    public final boolean isToggleOn(String key) {
        // A missing toggle counts as off.
        IToggle toggle = Apollo.getToggle(key);
        return toggle != null && toggle.allow();
    }

    /**
     * Receives both RECOGNIZED and TIMEOUT results, told apart by getState().
     */
    public interface ResultCallback {
        void onResult(@NonNull BankcardInfo result);
    }
}
