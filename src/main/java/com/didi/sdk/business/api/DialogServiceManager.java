package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Holds the dialog service: the provider registered for the lookup, or the default one that shows
 * {@link ba0.BaseDialog}s.
 */
public final class DialogServiceManager {

    private static final DialogServiceManager INSTANCE = new DialogServiceManager();

    private volatile DialogServiceProvider provider;

    private DialogServiceManager() {
    }

    public static DialogServiceManager getInstance() {
        return INSTANCE;
    }

    public static DialogServiceProvider getProvider() {
        return INSTANCE.service();
    }

    public static DialogServiceProvider getDialogService() {
        return getProvider();
    }

    public static DialogServiceProvider getService() {
        return getProvider();
    }

    /** Looks the provider up now; later calls keep it. */
    public void initService() {
        service();
    }

    private DialogServiceProvider service() {
        DialogServiceProvider p = provider;
        if (p == null) {
            synchronized (this) {
                if (provider == null) {
                    DialogServiceProvider found = spi.ServiceLoader.load(DialogServiceProvider.class).get();
                    provider = found != null ? found : new DefaultDialogServiceProvider();
                }
                p = provider;
            }
        }
        return p;
    }

    public void showDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo) {
        service().showDialog(context, dialogInfo);
    }

    public <T> void showDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo,
                               DialogServiceProvider.Callback<T> callback) {
        service().showCallbackDialog(context, dialogInfo, callback);
    }

    public void dismissAll() {
        service().dismissAll();
    }
}
