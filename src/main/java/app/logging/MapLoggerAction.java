/*
 * An event that carries a tag and a map and has them formatted as one log entry by its formatter.
 */
package app.logging;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MapLoggerAction extends LogEvent{

    public String tag;
    public Map<?,?> map;

    public MapLoggerAction(LogFormatter formatter, Level level, String tag,Map<?,?> map){
        super.formatter = formatter;
        super.level = level;
        this.tag = tag;
        this.map = map;
    }


    /**
     * This event supports only text output, so byte conversion always throws.
     */
    @Override
    public byte[] toBytes() {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getTag() {
        return tag;
    }


    /**
     * Returns null when the event level is below the global LevelConfig level; otherwise the
     * formatter renders the map.
     */
    @Override
    public String format() {
        // skip entries below the configured level
        if (level.level < logconfig.LevelConfig.getInstance().getLevel().level) {
            return null;
        }

        return formatter.formatMap(level, tag, map);
    }

    /**
     * Same as format, so it can also be null.
     */
    @Override
    public String getContent() {
        return format();
    }
}
