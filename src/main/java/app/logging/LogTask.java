/*
 * Base for a queued log entry that holds a level and a logger; subclasses supply the bytes and the
 * text views.
 */
package app.logging;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public abstract class LogTask {
    public Level level;
    public AbstractLogger logger;

    public abstract byte[] getBytes();

    public Level getLevel() {
        return this.level;
    }

    public abstract String getSummary();

    public abstract String getTag();

    public abstract String getText();
}
