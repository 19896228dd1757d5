/*
 * Holds detection tuning values and builds them through a fluent Builder that checks some of them
 * and derives others. Each static setter stores one field and returns the value it stored, getters
 * read it back, and the Builder calls these on the single instance it owns. build checks
 * detectTime, fps and frameSkip, then computes sampleCount and detectWindow from the whole-number
 * frame rate fps / frameSkip times sampleDuration and windowDuration. Fields such as level,
 * interval, startTime, state, index and counter have no setter or builder method here.
 */
package uv;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 检测配置参数
 */
public class DetectConfig {
    public float sampleDuration;
    public int level;
    public int mode;
    public int interval;
    public double scale;
    public long startTime;
    public int frameSkip;
    public double weight;
    public long detectTime;
    public int retries;
    public int fps;
    public int sampleCount;
    public int step;
    public int height;
    public boolean enabled;
    public float threshold;
    public int state;
    public int index;
    public int detectWindow;
    public float windowDuration;
    /**
     * There is no initializer, so a newly built config has a null counter.
     */
    public AtomicInteger counter;
    public int limit;

    public static float getWindowDuration(DetectConfig config) {
        return config.windowDuration;
    }

    /**
     * Returning the stored value lets a call serve as an expression; every static setter in this
     * class follows the same pattern.
     */
    public static int setLimit(DetectConfig config, int limit) {
        config.limit = limit;
        return limit;
    }

    public static boolean setEnabled(DetectConfig config, boolean enabled) {
        config.enabled = enabled;
        return enabled;
    }

    public static int setHeight(DetectConfig config, int height) {
        config.height = height;
        return height;
    }

    public static int setFrameSkip(DetectConfig config, int frameSkip) {
        config.frameSkip = frameSkip;
        return frameSkip;
    }

    public static long getDetectTime(DetectConfig config) {
        return config.detectTime;
    }

    public static double setWeight(DetectConfig config, double weight) {
        config.weight = weight;
        return weight;
    }

    public static int setMode(DetectConfig config, int mode) {
        config.mode = mode;
        return mode;
    }

    public static float setSampleDuration(DetectConfig config, float sampleDuration) {
        config.sampleDuration = sampleDuration;
        return sampleDuration;
    }

    public static int getFrameSkip(DetectConfig config) {
        return config.frameSkip;
    }

    public static float getSampleDuration(DetectConfig config) {
        return config.sampleDuration;
    }

    public static int setFps(DetectConfig config, int fps) {
        config.fps = fps;
        return fps;
    }

    public static int getFps(DetectConfig config) {
        return config.fps;
    }

    public static int setStep(DetectConfig config, int step) {
        config.step = step;
        return step;
    }

    public static float setWindowDuration(DetectConfig config, float windowDuration) {
        config.windowDuration = windowDuration;
        return windowDuration;
    }

    public static int setSampleCount(DetectConfig config, int sampleCount) {
        config.sampleCount = sampleCount;
        return sampleCount;
    }

    public static double setScale(DetectConfig config, double scale) {
        config.scale = scale;
        return scale;
    }

    public static int setRetries(DetectConfig config, int retries) {
        config.retries = retries;
        return retries;
    }

    public static long setDetectTime(DetectConfig config, long detectTime) {
        config.detectTime = detectTime;
        return detectTime;
    }

    public static float setThreshold(DetectConfig config, float threshold) {
        config.threshold = threshold;
        return threshold;
    }

    public static int setDetectWindow(DetectConfig config, int detectWindow) {
        config.detectWindow = detectWindow;
        return detectWindow;
    }

    public static class Builder {
        /**
         * build returns this same object rather than a copy, so builder calls made after build
         * still change the returned config, and a second build returns the same instance.
         */
        public DetectConfig config = new DetectConfig();

        public Builder windowDuration(float windowDuration) {
            DetectConfig.setWindowDuration(config, windowDuration);
            return this;
        }

        public Builder mode(int mode) {
            DetectConfig.setMode(config, mode);
            return this;
        }

        public Builder limit(int limit) {
            DetectConfig.setLimit(config, limit);
            return this;
        }

        public Builder scale(double scale) {
            DetectConfig.setScale(config, scale);
            return this;
        }

        public Builder height(int height) {
            DetectConfig.setHeight(config, height);
            return this;
        }

        /**
         * Takes an int and widens it to the long field, so values above Integer.MAX_VALUE
         * milliseconds cannot be set this way.
         */
        public Builder detectTime(int detectTime) {
            DetectConfig.setDetectTime(config, detectTime);
            return this;
        }

        public DetectConfig build() {
            // An unset detectTime is 0, so build throws unless detectTime was given as at least
            // 1000 (milliseconds, per the message).
            if (DetectConfig.getDetectTime(config) < 1000L) {
                throw new RuntimeException("detect time less than 1000ms");
            }
            // fps also defaults to 0, so it must be set to a positive value.
            if (DetectConfig.getFps(config) <= 0) {
                throw new RuntimeException("fps is 0 or less than 0");
            }
            // frameSkip equal to fps is allowed and gives an effective rate of one frame per
            // second; frameSkip must also be at least 1, since with the default 0 this check
            // passes and the integer division below throws ArithmeticException.
            if (DetectConfig.getFrameSkip(config) > DetectConfig.getFps(config)) {
                throw new RuntimeException("frameSkip is larger than fps");
            }
            // frame counts derived from the effective frame rate (fps / frameSkip) and the durations
            DetectConfig.setSampleCount(config,
                    (int) ((long) (DetectConfig.getFps(config) / DetectConfig.getFrameSkip(config))
                    * DetectConfig.getSampleDuration(config)));
            // The quotient is integer division done before the float multiply, and the product is
            // then truncated: fps 30 and frameSkip 4 give 7 (not 7.5), so sampleDuration 1.5 makes
            // the sample count above (int) 10.5 = 10, and windowDuration 2.0 makes the window here
            // 14. This replaces any value given through Builder.detectWindow.
            DetectConfig.setDetectWindow(config,
                    (int) ((long) (DetectConfig.getFps(config) / DetectConfig.getFrameSkip(config))
                    * DetectConfig.getWindowDuration(config)));
            return config;
        }

        public Builder weight(double weight) {
            DetectConfig.setWeight(config, weight);
            return this;
        }

        public Builder threshold(float threshold) {
            DetectConfig.setThreshold(config, threshold);
            return this;
        }

        public Builder enabled(boolean enabled) {
            DetectConfig.setEnabled(config, enabled);
            return this;
        }

        /**
         * Has no lasting effect once build runs, since build recomputes detectWindow from fps,
         * frameSkip and windowDuration.
         */
        public Builder detectWindow(int detectWindow) {
            DetectConfig.setDetectWindow(config, detectWindow);
            return this;
        }

        public Builder fps(int fps) {
            DetectConfig.setFps(config, fps);
            return this;
        }

        public Builder frameSkip(int frameSkip) {
            DetectConfig.setFrameSkip(config, frameSkip);
            return this;
        }

        public Builder sampleDuration(float sampleDuration) {
            DetectConfig.setSampleDuration(config, sampleDuration);
            return this;
        }

        /**
         * Stored only; build does not read step.
         */
        public Builder step(int step) {
            DetectConfig.setStep(config, step);
            return this;
        }
    }
}
