/*
 * Keeps one static Checker and one static availability Listener, which are set and read
 * independently. Both getters return null until their setter is called.
 */
package dd;

import android.content.Context;

public class PluginRegistry {

    //检查接口
    public interface Checker {
        boolean check();
    }

    //状态改变监听
    public interface Listener {
        void onChanged(Context context, boolean available);
    }
    //检查接口
    public static Checker checker;
    //监听
    public static Listener listener;
   
    //获取检查接口
    public static Checker getChecker() {
        return checker;
    }

    //清除检查接口和监听
    public static void clear() {
        // Both fields are reset together, so after clear neither getter returns the old object.
        checker = null;
        listener = null;
    }

    //设置检查接口
    public static void setChecker(Checker checker) {
        PluginRegistry.checker = checker;
    }
   
    //获取监听
    public static Listener getListener() {
        return listener;
    }

    //设置监听
    public static void setListener(Listener listener) {
        PluginRegistry.listener = listener;
    }

}
