/*
 * Implements LogProvider on top of LoggerFactory loggers. Each line takes a tag once: the one-shot
 * temp tag if one is set, otherwise the current tag. It then looks up that tag's LogSettings,
 * creating them if missing, and drops the line when the level is NONE or the message is null.
 * Otherwise the message is formatted with String.format when args are given, prefixed with the
 * thread name if enabled, and sent at trace, debug, info, warn or error according to the numeric
 * level. Settings live per tag for the provider's lifetime.
 */
package dr;

import com.didi.sdk.log.LogLevel;
import com.didi.sdk.logging.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes the lines of {@link Logger} to the main log under the current tag ("theone" unless set;
 * a temporary tag serves the next line only). A tag whose settings have the level NONE writes
 * nothing; with thread info shown, the thread name leads the line.
 */
public class DefaultLogProvider implements LogProvider {
    /**
     * This plain HashMap is only touched through the synchronized settingsForTag.
     */
    private final Map<String, LogSettings> settings = new HashMap<>();
    private String tag = Logger.DEFAULT_TAG;
    private String tempTag;

    /**
     * The temp tag is read and cleared under one lock, so it serves a single line even when
     * several threads log.
     */
    private synchronized String takeTag() {
        String t = tempTag != null ? tempTag : tag;
        tempTag = null;
        return t;
    }

    @Override
    public LogProvider tagWithOffset(String tag, int methodOffset) {
        if (tag != null) {
            setTempTag(tag);
        }
        // The stack offset is stored in the tag's settings, so it stays for every later line of
        // that tag, not only the next one.
        settingsForTag(tag == null ? this.tag : tag).setStackOffset(methodOffset);
        return this;
    }

    @Override
    public synchronized LogSettings getSettings() {
        return settingsForTag(tag);
    }

    @Override
    public synchronized LogSettings settingsForTag(String tag) {
        LogSettings s = settings.get(tag);
        if (s == null) {
            s = new LogSettings();
            settings.put(tag, s);
        }
        return s;
    }

    @Override
    public synchronized void setTag(String s) {
        tag = s == null ? Logger.DEFAULT_TAG : s;
    }

    @Override
    public synchronized void setTempTag(String tempTag) {
        this.tempTag = tempTag;
    }

    private void write(int level, Throwable t, String message, Object... args) {
        // The temp tag is consumed even when this line is then dropped.
        String tag = takeTag();
        LogSettings s = settingsForTag(tag);
        if (s.getLevel() == LogLevel.NONE || message == null) {
            return;
        }
        // Without args the message is used as it is, so a "%" in it is not parsed as a format.
        String msg = args == null || args.length == 0 ? message : String.format(message, args);
        if (s.isShowThreadInfo()) {
            msg = "[" + Thread.currentThread().getName() + "] " + msg;
        }
        logging.Logger out = LoggerFactory.getLogger(tag);
        // The levels are 0 trace, 1 debug, 2 info, 3 warn, and 4 or more error; the throwable is
        // logged only at error level.
        switch (level) {
            case 0:
                out.trace(msg);
                break;
            case 1:
                out.debug(msg);
                break;
            case 2:
                out.info(msg);
                break;
            case 3:
                out.warn(msg);
                break;
            default:
                if (t != null) {
                    out.error(msg, t);
                } else {
                    out.error(msg);
                }
        }
    }

    @Override
    public void debug(String message, Object... args) {
        write(1, null, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        write(2, null, message, args);
    }

    @Override
    public void logWithThrowable(Throwable throwable, String message, Object... args) {
        // logWithThrowable and wtf both log at error level; only logWithThrowable passes a
        // throwable.
        write(4, throwable, message, args);
    }

    /**
     * Discards the message without consuming the temp tag.
     */
    @Override
    public void noop(String message) {
    }

    /** The message is JSON text; it is written indented, or as it is when it is no JSON. */
    @Override
    public void printJson(String message, Object... args) {
        String text = message;
        if (message != null) {
            try {
                // A leading "[" picks JSONArray and anything else JSONObject; toString(2) indents
                // by two spaces, so {"a":1} becomes a three-line block.
                String m = message.trim();
                text = m.startsWith("[") ? new JSONArray(m).toString(2) : new JSONObject(m).toString(2);
            } catch (Exception ignore) {
            }
        }
        // The indented text is still passed through String.format when args are given, and is
        // logged at debug level.
        write(1, null, text, args);
    }

    @Override
    public void verbose(String message, Object... args) {
        write(0, null, message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        write(3, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        write(4, null, message, args);
    }
}
