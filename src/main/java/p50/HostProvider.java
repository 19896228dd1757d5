package p50;

import android.content.Context;

import b60.LogLevel;
import b60.Notifier;
import b60.Reporter;
import net.selrenix.HttpDnsParam;

/**
 * Supplies host dependencies to Carrot.init; each getter is read once during init.
 */
public abstract class HostProvider {

    /**
     * 返回 Context
     */
    public abstract Context getContext();

    /**
     * 返回 HttpDns 配置参数
     */
    public abstract HttpDnsParam getHttpDnsParam();

    /**
     * 返回 Carrot 通知接口
     */
    public abstract Notifier getNotifier();

    /**
     * 返回 Carrot 埋点接口
     */
    public abstract Reporter getReporter();

    /**
     * Defaults to no logging; override to raise the level.
     */
    public LogLevel getLevel() {
        return LogLevel.NONE;
    }
}
