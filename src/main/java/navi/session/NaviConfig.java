/*
 * Holds the SDK-wide navigation setup: init keeps the application context, resolves and creates
 * the data directory under the storage root, and stores the NaviHost owner. The engine callback,
 * the settings and the configured state are all read through that owner, so init must run before
 * getEngineCallback, createSettings or isConfigured. getStringType maps point-kind codes to
 * display labels.
 */
package navi.session;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawaii.utils.PathUtils;
import com.didi.hawaii.utils.StorageUtils;

import java.io.File;

/**
 * 对SDK整体配置
 */
public class NaviConfig {

    /** Told when the navigation settings change. */
    public interface Listener {
    }

    static public final int STRING_TYPE_DESTINATION = 1;


    static public final int STRING_TYPE_BOARDING_POINT = 3;
    static public final int STRING_TYPE_GETOFF_POINT = 4;
    /**
     * Codes 1, 3 and 4 map to the destination, boarding point and get-off point labels; any other
     * code, including 2, returns null.
     */
    static public String getStringType(int position) {
        switch (position) {
            case STRING_TYPE_DESTINATION :
                return "目的地";
            case STRING_TYPE_BOARDING_POINT :
                return "上车点";
            case STRING_TYPE_GETOFF_POINT :
                return "下车点";
            default:
                return null;
        }

    }
    public navcallback.NaviEventListener listener;
    public Context appContext;
    public String dataPath;
    /**
     * The context only gates the result, and null gives null. Otherwise "/hawii/nv" is appended to
     * the storage root, so a root R becomes R/hawii/nv; an empty or null root is returned
     * unchanged.
     */
    public final String resolveDataDir(Context context) {
        if (context == null) { return null;}
        String path = StorageUtils.getRootDir();
        if (!TextUtils.isEmpty(path)) {
            path = path + "/hawii/nv";
        }

        return path;
    }

    /** 数据目录路径
     */
    public String getPath(){
        return dataPath;
    }


    /**
     * 引擎回调和设置的提供者
     */
    public NaviHost owner;
    public com.didi.hawiinav.core.engine.car.EngineCallback getEngineCallback(){
        return owner.getEngineCallback();
    }
    public void setListener(navcallback.NaviEventListener listener) {
        this.listener = listener;
    }

    /** 初始化上下文和数据目录
     */
    public void init(NaviHost owner, Context appContext) {
        // Only the application context is kept, not the context the caller passed in.
        this.appContext = appContext.getApplicationContext();

        this.dataPath = resolveDataDir(appContext);
        File file = new File(this.dataPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The owner is kept even when the data directory fails the check, so getEngineCallback,
        // createSettings and isConfigured still reach it.
        this.owner = owner;
        if (!PathUtils.check(dataPath)) {
            return;
        }
    }

    public y2.NaviSettings createSettings() {
        return new y2.NaviSettings(owner.getSettingsSource());
    }

    public Context getContext() {
        return appContext;
    }

    public navcallback.NaviEventListener getListener() {
        return listener;
    }

    public boolean isConfigured() {
        return this.owner.isConfigured();
    }

}
