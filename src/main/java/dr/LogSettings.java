/*
 * Mutable logging options whose setters return the same instance, so calls can be chained.
 * Defaults are a method count of 2, thread info shown, a stack offset of 0 and LogLevel.FULL.
 */
package dr;

import com.didi.sdk.log.LogLevel;

public final class LogSettings {
    public int methodCount = 2;
    public boolean showThreadInfo = true;
    public int stackOffset = 0;
    public LogLevel level = LogLevel.FULL;

    public LogSettings setMethodCount(int methodCount) {
        // Negative counts clamp to zero, so -3 is stored as 0; setStackOffset stores its value
        // without this check.
        this.methodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public int getStackOffset() {
        return stackOffset;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLevel() {
        return level;
    }

    public LogSettings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public LogSettings setStackOffset(int size) {
        stackOffset = size;
        return this;
    }

    public LogSettings setLevel(LogLevel level) {
        this.level = level;
        return this;
    }
}
