/*
 * Makes a new anonymous Logger on each build call; both of its methods look the
 * com.didi.sdk.logging logger up by tag on every line.
 */
package loggerimpl;

import com.didi.sdk.logging.LoggerFactory;

import logdata.LogOptions;
import logger.Logger;

/**
 * Builds the {@link Logger} of {@link logger.LoggerFactory}: its lines go to the main log, under
 * their tag.
 */
public class LoggerBuilder {
    public Logger build() {
        return new Logger() {
            @Override
            public void print(String tag, String msg) {
                LoggerFactory.getLogger(tag).log(tag, msg);
            }

            @Override
            public void log(String tag, LogOptions options) {
                // A null options object writes nothing.
                if (options == null) {
                    return;
                }
                // The error flag alone picks the output: error(message) on the tag's logger, or
                // otherwise log(tag, message), as print does.
                if (options.error) {
                    LoggerFactory.getLogger(tag).error(options.message);
                } else {
                    LoggerFactory.getLogger(tag).log(tag, options.message);
                }
            }
        };
    }
}
