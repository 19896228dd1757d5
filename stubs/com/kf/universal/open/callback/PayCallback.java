// Stand-in for the universal pay SDK's result callback (com.kf.universal.open, outside billing SDK).
package com.kf.universal.open.callback;

public interface PayCallback {
    void onSuccess();

    void onCancel();
}
