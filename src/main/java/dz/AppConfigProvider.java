/*
 * Supplies the app context, an enabled flag and an optional app name.
 */
package dz;

import android.content.Context;

/**
 * 配置信息
 */
public interface AppConfigProvider {

    Context getAppContext();

    default String getAppName() {
        return "";
    }

    boolean isEnabled();
}
