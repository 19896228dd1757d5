/*
 * Singleton that finds implementations of the service interfaces through SpiLoader and hands them
 * out. The type provider and download provider are resolved once, in the private constructor. The
 * permission handler, wakeup handler and creator are looked up lazily on the first get and then
 * cached. The permission service is looked up again on every call. When SpiLoader yields several
 * implementations, each loop keeps the last one.
 */
package a6;

import android.content.Context;

import androidx.annotation.RestrictTo;

import h00.SpiLoader;
import o5.ResDownloadCallback;
import cz.LogHelper;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PluginSpiLoader {

    public PermissionHandler permissionHandler;
    public WakeupCreator creator;
    public WakeupHandler handler;
    public WakeupTypeProvider typeProvider;
    public ResDownloadProvider downloadProvider;

    private PluginSpiLoader() {
        Iterable<WakeupTypeProvider> typeObjects = SpiLoader.load(WakeupTypeProvider.class);
        for (WakeupTypeProvider object : typeObjects) {
            typeProvider = object;
        }
        Iterable<ResDownloadProvider> resProviders = SpiLoader.load(ResDownloadProvider.class);
        for (ResDownloadProvider resProvider : resProviders) {
            downloadProvider = resProvider;
        }
        // If no download provider was found, a stub is used instead, so the field is never null
        // after construction; its downloadRes only logs and never invokes the callback, and its
        // isDownLoad logs and returns true.
        if (downloadProvider == null) {
            downloadProvider = new ResDownloadProvider() {
                @Override
                public void downloadRes(Context context, ResDownloadCallback callBack) {
                    LogHelper.getInstance().log(TAG + ": downloadRes error mWakeupResDownloadProvider is deafult");
                }

                @Override
                public boolean isDownLoad(Context context) {
                    LogHelper.getInstance().log(TAG + ": isDownLoad error mWakeupResDownloadProvider is deafult");
                    return true;
                }
            };
        }
    }

    public static final String TAG = "SpiLoader";

    /**
     * INSTANCE is built when Holder is first initialized, so the constructor's SPI scans run on
     * the first getInstance call. The field is public and not final, so it can be reassigned.
     */
    public static final class Holder {
        public static PluginSpiLoader INSTANCE = new PluginSpiLoader();
        public static PluginSpiLoader getInstance() {
            return INSTANCE;
        }
    }

    public static PluginSpiLoader getInstance() {
        return Holder.getInstance();
    }

    public ResDownloadProvider getDownloadProvider() {
        return downloadProvider;
    }

    public PermissionHandler getPermissionHandler() {
        // If the lookup finds nothing, the field stays null and the scan repeats on the next call.
        if (permissionHandler == null) {
            Iterable<PermissionHandler> providers = SpiLoader.load(PermissionHandler.class);
            for (PermissionHandler h : providers) {
                permissionHandler = h;
            }
        }
        return permissionHandler;
    }

    public VoicePermissionService getPermissionService() {
        // This result is not cached: each call runs a new scan, and it returns null when none is
        // found.
        VoicePermissionService service = null;
        for (VoicePermissionService s : SpiLoader.load(VoicePermissionService.class)) {
            service = s;
        }
        return service;
    }

    /**
     * Returns -1 when no type provider was found at construction.
     */
    public int getWakeupType() {
        if (typeProvider != null) {
            return typeProvider.getWakeupType();
        }
        return -1;
    }

    public WakeupHandler getHandler() {
        if (handler == null) {
            Iterable<WakeupHandler> providers = SpiLoader.load(WakeupHandler.class);
            for (WakeupHandler h : providers) {
                handler = h;
            }
        }
        return handler;
    }

    public WakeupCreator getCreator() {
        if (creator == null) {
            Iterable<WakeupCreator> providers = SpiLoader.load(WakeupCreator.class);
            for (WakeupCreator c : providers) {
                creator = c;
            }
        }
        return creator;
    }

}
