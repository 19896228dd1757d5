package b;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.ArrayList;
import java.util.List;

/** The scan's filters and its time limit (ms). */
public final class ScanConfig {
    /**
     * 20 000 ms, i.e. 20 s, used when delayMillis is never called.
     */
    public static final long DEFAULT_DELAY_MILLIS = 20_000;

    private final List<filter.Filter<DetectInfo>> detectFilters;
    private final List<filter.Filter<RecongnitionInfo>> recognitionFilters;
    private final List<transform.Transformer<String, String>> stringFilters;
    private final long delayMillis;

    /**
     * The lists are the builder's own, not copies, so adding to a builder after build also changes
     * configs it built.
     */
    private ScanConfig(Builder b) {
        detectFilters = b.detectFilters;
        recognitionFilters = b.recognitionFilters;
        stringFilters = b.stringFilters;
        delayMillis = b.delayMillis;
    }

    /**
     * Callers get the live lists; changes through them reach the config.
     */
    public List<filter.Filter<DetectInfo>> getDetectFilters() {
        return detectFilters;
    }

    public List<filter.Filter<RecongnitionInfo>> getRecognitionFilters() {
        return recognitionFilters;
    }

    public List<transform.Transformer<String, String>> getStringFilters() {
        return stringFilters;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public static final class Builder {
        private final List<filter.Filter<DetectInfo>> detectFilters = new ArrayList<>();
        private final List<filter.Filter<RecongnitionInfo>> recognitionFilters = new ArrayList<>();
        private final List<transform.Transformer<String, String>> stringFilters = new ArrayList<>();
        private long delayMillis = DEFAULT_DELAY_MILLIS;

        /**
         * Appends the other config's filters after any already added and takes its delay, e.g.
         * adding filter A then from(a config with B) gives [A, B].
         */
        public Builder from(ScanConfig config) {
            detectFilters.addAll(config.detectFilters);
            recognitionFilters.addAll(config.recognitionFilters);
            stringFilters.addAll(config.stringFilters);
            delayMillis = config.delayMillis;
            return this;
        }

        public Builder addDetectFilter(filter.Filter<DetectInfo> f) {
            detectFilters.add(f);
            return this;
        }

        public Builder addRecognitionFilter(filter.Filter<RecongnitionInfo> f) {
            recognitionFilters.add(f);
            return this;
        }

        public Builder addStringFilter(transform.Transformer<String, String> f) {
            stringFilters.add(f);
            return this;
        }

        public Builder delayMillis(long millis) {
            delayMillis = millis;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
