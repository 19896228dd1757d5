/*
 * Keeps a single process-wide Listener in a static field. Setting a new one replaces the old, and
 * getListener returns null until one is set.
 */
package dd;

import event.SctxEvent;

/**
 * 事件监听注册类,只允许存入一个事件监听类并返回读取操作
 */
public class EventRegistry {

    //事件监听
    public interface Listener {
        void onEvent(SctxEvent sctxEvent);
    }

    //注册事件监听类
    public static Listener listener;

    public static void setListener(Listener listener) {
        EventRegistry.listener = listener;
    }

    public static Listener getListener() {
        return listener;
    }
}
