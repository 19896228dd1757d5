/*
 * Keeps one shared instance whose show call posts a task through MainThreadHandler, and that task
 * asks DialogManager to open its request dialog.
 */
package g7;

import android.content.Context;

import dialog.DialogManager;
import e50.MainThreadHandler;

public class WindowLauncher {

    public WindowLauncher() {
    }

    public static WindowLauncher getInstance() {
        return WindowLauncher.Holder.INSTANCE;
    }

    public static class Holder {
        /**
         * Created when Holder is first initialized, on the first getInstance call; the field is
         * not final, so it could be reassigned.
         */
        public static WindowLauncher INSTANCE = new WindowLauncher();
    }

    /**
     * The context is captured by the posted task and used only when the task runs.
     */
    public void show(final Context context) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showRequestDialog(context);
            }
        });
    }
}
