/*
 * Two callbacks a dialog can invoke: its main action and cancel.
 */
package ba0;

/**
 * 弹窗交互回调
 */
public interface DialogCallback {

    void callbackAction();

    void cancel();
}
