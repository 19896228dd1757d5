/*
 * Gives Logger implementations a shared base that holds the logger name and header type and
 * answers true to every isLoggable variant. Varargs logging calls are turned into key/value maps
 * and handed to the logMap methods, which subclasses supply. formatMessage renders a tag and a map
 * into one line of "||"-separated key=value pairs.
 */
package app.logging;

import com.didi.sdk.logging.HeaderType;
import com.didi.sdk.logging.Level;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractLogger implements Logger {
    /**
     * Starts as SHORT and changes only through setHeaderType.
     */
    public HeaderType headerType = HeaderType.SHORT;
    public String name;

    public AbstractLogger(Class<?> clazz) {
        this.name = clazz.getName();
    }

    public AbstractLogger(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A null or empty name is ignored, so the previous name stays in place.
     */
    public void setName(String name) {
        if (name != null && name.length() != 0) {
            this.name = name;
        }
    }

    /**
     * No filtering happens at this level: each isLoggable variant returns true unless a subclass
     * overrides it.
     */
    public boolean isLoggable() {
        return true;
    }

    public boolean isLoggable2() {
        return true;
    }

    public boolean isLoggable3() {
        return true;
    }

    public boolean isLoggable4() {
        return true;
    }

    public boolean isLoggable5() {
        return true;
    }

    @Deprecated
    public void setHeaderType(HeaderType type) {
        this.headerType = type;
    }

    @Deprecated
    public HeaderType getHeaderType() {
        return this.headerType;
    }

    /**
     * The output starts with a space, then the tag, then one "||key=value" per entry in the map's
     * iteration order. For example, tag "net" with {a=1} gives " net||a=1", and a null tag with an
     * empty map gives " _undef||_msg=null".
     */
    public String formatMessage(Level level, String tag, Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        if (tag == null) {
            tag = "_undef";
        }
        sb.append(tag);
        if (map == null || map.isEmpty()) {
            sb.append("||_msg=null");
        } else {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                sb.append("||");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    public static Map<?, ?> copyMap(Map<?, ?> map) {
        // Shallow copy: keys and values are shared with the source map, and null stays null.
        return map == null ? null : new HashMap(map);
    }

    // Reads the arguments as key/value pairs; a trailing odd argument is ignored
    public static Map<?, ?> toMap(Object... args) {
        // A null array yields null rather than an empty map, and that null is passed on to logMap.
        if (args == null) {
            return null;
        }
        Map<Object, Object> map = new HashMap<>();
        // The bound args.length - 1 keeps i + 1 in range. With zero arguments the loop never runs
        // and an empty map is returned; toMap("a", 1, "b") gives {a=1}. For a repeated key, the
        // later pair overwrites the earlier one.
        for (int i = 0; i < args.length - 1; i += 2) {
            map.put(args[i], args[i + 1]);
        }
        return map;
    }

    public void logArgs(String s, Object... args) {
        logMap(s, toMap(args));
    }

    public void logArgs2(String s, Object... args) {
        logMap2(s, toMap(args));
    }

    public void logArgs3(String s, Object... args) {
        logMap3(s, toMap(args));
    }

    public void logArgs4(String s, Object... args) {
        logMap4(s, toMap(args));
    }

    /**
     * Unlike the other logArgs methods, this one pairs with logMap5 rather than a same-numbered
     * logMap.
     */
    public void logArgs12(String s, Object... args) {
        logMap5(s, toMap(args));
    }
}
