/*
 * Delivers download events to a TaskListener on the thread of a given Handler. The constructor
 * wraps the Handler in an Executor that posts each Runnable to it. Each call to execute wraps a
 * TaskMessage in a TaskRunnable, which later calls the listener method that matches the message's
 * numeric code.
 */
package hx;

import android.os.Handler;

import com.didi.speechsynthesizer.download.DownloadException;

import java.util.concurrent.Executor;

import fx.TaskListener;
import gx.TaskExecutor;
import gx.TaskMessage;

public class HandlerTaskExecutor implements TaskExecutor {

    public Executor executor;
    public HandlerTaskExecutor(final Handler handler) {
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Posting only queues the runnable, so callbacks run later, in posting order, and
                // never inside execute itself.
                handler.post(command);
            }
        };
    }

    @Override
    public void execute(TaskMessage message) {
        // The code is captured now; the other fields are read at run time.
        executor.execute(new TaskRunnable(message, message.getCode()));
    }

    public static class TaskRunnable implements Runnable {

        public final TaskMessage message;
        public final TaskListener listener;
        public int code;

        public TaskRunnable(TaskMessage message, int code) {
            this.code = code;
            this.message = message;
            // The listener is fixed when the runnable is built, so a later setListener on the
            // message does not change who is called.
            this.listener = message.getListener();
        }

        @Override
        public void run() {
            // Codes with no case, such as 101 or 109 from MessageDownloadListener, are dropped
            // without any call.
            switch (code) {
                case 103:
                    listener.onBlockProgress(message.getTotal(), message.getValue());
                    break;
                case 104:
                    listener.onProgress(message.getCurrent(), message.getTotal(), message.getSegmentIndex());
                    break;
                case 108:
                    DownloadException exception = (DownloadException) message.getException();
                    listener.onError(exception);
                    break;
                case 102:
                    listener.onCancel();
                    break;
                case 107:
                    listener.onComplete();
                    break;
                case 105:
                    listener.onRetry();
                    break;
                case 106:
                    listener.onPause();
                    break;
            }
        }
    }
}
