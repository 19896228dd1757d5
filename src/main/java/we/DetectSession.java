/*
 * Gathers statistics for one detection run in a shared singleton and sends them once through a
 * BuryPoint. init must come first: it resets the fields, sizes the counters and sets initialized.
 * onDetect then tallies frame states and, while enabled, stamps the start time and feeds the
 * FallbackTracker. markPassed and markFallback record the outcome, which report combines into one
 * reportDetectResult call per init.
 */
package we;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.model.RandomPositionParam;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import result.ResultCode;

public final class DetectSession {
    public static final int NO_FALLBACK = -1;

    public static final DetectSession INSTANCE = new DetectSession();
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FALLBACK = "fallback";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_INTERRUPT = "interrupt";

    /**
     * Atomic so that concurrent report calls still send at most one report between inits.
     */
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public boolean enabled;
    public boolean initialized;
    public int guideStyle;
    public RandomPositionParam positionParam;
    public BuryPoint buryPoint;
    public int[] counters;
    public FallbackTracker fallbackTracker;
    public boolean passed;
    public boolean fallbackUsed;
    public int fallbackCode;
    public long startTime;

    public static DetectSession getInstance() {
        return INSTANCE;
    }

    /**
     * Compares numeric codes only, so user cancel, business cancel and activity destroy all count
     * as an interruption rather than a failure.
     */
    public final boolean isCancelResult(ResultCode result) {
        return result.code == ResultCode.USER_CANCEL.code
                || result.code == ResultCode.BUSINESS_CANCEL_ACTIVELY.code
                || result.code == ResultCode.ACTIVITY_DESTROY.code;
    }

    public int[] getCounters() {
        return counters;
    }

    public final int getCounter(int index) {
        if (counters == null) {
            return 0;
        }
        // Out-of-range indexes read as 0; with 19 slots, this is the value getCountersMap gets for
        // slot 19.
        return index >= 0 && index < counters.length ? counters[index] : 0;
    }

    public void init(int guideStyle, boolean pointEnabled,
                     RandomPositionParam positionParam,
                     BuryPoint buryPoint) {
        this.guideStyle = guideStyle;
        this.positionParam = positionParam != null ? positionParam : new RandomPositionParam();
        this.buryPoint = buryPoint;
        // The last slot also counts state -1, so with 19 slots it shares index 18 with
        // multipleFacesCount.
        counters = new int[pointEnabled ? 21 : 19];
        fallbackTracker = new FallbackTracker();
        passed = false;
        fallbackUsed = false;
        fallbackCode = NO_FALLBACK;
        // -1 marks no start yet; onDetect stamps the time on the first frame while enabled.
        startTime = -1L;
        reported.set(false);
        enabled = pointEnabled;
        initialized = true;
    }

    /**
     * Counting runs even when disabled, but timing and fallback tracking run only when enabled.
     * For example, state 3 adds one to slot 3, state -1 adds one to the last slot, and -2 is
     * ignored.
     */
    public void onDetect(int state) {
        if (!initialized) {
            return;
        }

        if (enabled) {
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
            fallbackTracker.record(state);
        }

        if (state >= 0) {
            incrementCounter(state);
        } else if (state == -1 && counters.length > 0) {
            // state -1 is counted in the last slot
            incrementCounter(counters.length - 1);
        }
    }

    public void incrementCounter(int code) {
        if (counters != null && code >= 0 && code < counters.length) {
            counters[code]++;
        }
    }

    public final Map<String, Integer> getCountersMap() {
        Map<String, Integer> map = new LinkedHashMap<>();
        // Keys do not follow slot order: tooClose reads slot 3, tooFar slot 2, faceCover slot 5
        // and blur slot 6, and slots 8 to 12 and 20 are not exported.
        map.put("noFaceCount", getCounter(0));
        map.put("notCenterCount", getCounter(1));
        map.put("tooCloseCount", getCounter(3));
        map.put("tooFarCount", getCounter(2));
        map.put("wrongPoseCount", getCounter(4));
        map.put("blurCount", getCounter(6));
        map.put("faceCoverCount", getCounter(5));
        map.put("tooDarkCount", getCounter(7));
        map.put("randomErrorCount", getCounter(13));
        map.put("randomOverCount", getCounter(14));
        map.put("tooCloseNewCount", getCounter(15));
        map.put("tooFarNewCount", getCounter(16));
        map.put("notFrontCount", getCounter(17));
        map.put("multipleFacesCount", getCounter(18));
        map.put("yawErrorCount", getCounter(19));
        return map;
    }

    public void markPassed() {
        if (enabled) {
            passed = true;
        }
    }

    public void markFallback(int action) {
        if (!enabled) {
            return;
        }
        fallbackUsed = true;
        fallbackCode = mapFallbackCode(action);
    }

    /**
     * Maps a detection action to the code sent with a fallback result: 4 and 19 both become 8, 5
     * to 7 pass through, and anything else gives NO_FALLBACK.
     */
    public final int mapFallbackCode(int action) {
        switch (action) {
            case 4:
                return 8;
            case 5:
            case 6:
            case 7:
                return action;
            case 19:
                return 8;
            default:
                return NO_FALLBACK;
        }
    }

    public void report(ResultCode result, BuryPoint fallbackBuryPoint) {
        // The session's own BuryPoint wins; the argument is used only when init received null.
        BuryPoint bp = buryPoint != null ? buryPoint : fallbackBuryPoint;
        if (!enabled || result == null || bp == null) {
            return;
        }
        if (!reported.compareAndSet(false, true)) {
            return;
        }

        try {
            // A pass recorded by markPassed outweighs the result; for example, ACTIVITY_DESTROY
            // after markPassed still reports code 1 and success or fallback.
            boolean success = passed || result.code == ResultCode.SUCCESS.code;
            int bpCode = success ? 1 : result.code;
            String detectResult;
            if (success) {
                detectResult = fallbackUsed ? RESULT_FALLBACK : RESULT_SUCCESS;
            } else if (isCancelResult(result)) {
                detectResult = RESULT_INTERRUPT;
            } else {
                detectResult = RESULT_FAIL;
            }
            long endTime = System.currentTimeMillis();
            long pageStart = startTime > 0 ? startTime : endTime;
            // The message is sent only on failure and fallbackCode only on a fallback result; the
            // two flags say whether slots 0 and 18 were ever hit.
            bp.reportDetectResult(bpCode, success ? null : result.message, guideStyle,
                    pageStart, endTime, positionParam,
                    getCountersMap(), detectResult,
                    RESULT_FALLBACK.equals(detectResult) ? fallbackCode : NO_FALLBACK,
                    getCounter(0) > 0 ? 1 : 0,
                    getCounter(18) > 0 ? 1 : 0,
                    fallbackTracker.getFallbackState());
        } catch (Throwable t) {
            // errors while reporting are ignored
        }
    }

    /**
     * fallbackState becomes 1 once state 0 arrives after any tracked state, and never resets.
     * States 2 then 0 give 1, while 0 then 2 leave it 0; codes 13 and 14 are not tracked.
     */
    public static final class FallbackTracker {
        public boolean faceSeen;
        public int fallbackState;

        public final boolean isTrackedCode(int code) {
            return code == -1
                    || (code >= 1 && code <= 12)
                    || (code >= 15 && code <= 19);
        }

        public void record(int state) {
            if (state == 0) {
                if (faceSeen) {
                    fallbackState = 1;
                }
                return;
            }
            if (isTrackedCode(state)) {
                faceSeen = true;
            }
        }

        public int getFallbackState() {
            return fallbackState;
        }
    }
}
