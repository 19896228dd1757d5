/*
 * Formats a map as one key=value line behind the level and tag.
 */
package com.didi.sdk.logging.logger2.action;

import java.util.Map;

/**
 * A line of key=value pairs: "LEVEL/tag||k1=v1||k2=v2".
 */
public class MapWriteAction extends LoggerAction {
    public Map<?, ?> map;

    @Override
    public String format() {
        // A null or empty map gives no line at all rather than a bare header.
        if (map == null || map.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // A null buffer shows as "_undef": WARN with buffer null and {a=1} gives
        // "WARN/_undef||a=1".
        sb.append(level.name).append('/').append(buffer == null ? "_undef" : buffer);
        for (Map.Entry<?, ?> e : map.entrySet()) {
            sb.append("||").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
