/*
 * Drops repeated pass-through arrivals by message id before they reach the rest of the chain.
 * Other actions, and arrivals whose id from the body is empty, go on at once on the calling
 * thread. For the rest, a database check and insert run on a worker thread, and only an id not
 * seen before resumes the chain, posted back to the main thread.
 */
package ws;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.db.MessageCenterDB;
import com.didi.sdk.messagecenter.model.ExternalMessage;

import us.MessageRecord;
import us.MessageRecordDao;

public class DistinctInterceptor implements Interceptor {
    public final void runOnBackground(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }


    public final void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }


    @Override
    public void intercept(final Chain chain) {
        final PushMessage message = chain.message();
        if(ExternalMessage.Action.PASS_THROUGH_ARRIVE != message.action){
            chain.proceed(message);
            return;
        }

        final String msgId  = dt.PushTracker.getMessageId(message.message);
        // With no id there is nothing to compare, so the message goes on and only a log records
        // it.
        if (TextUtils.isEmpty(msgId)){
            chain.proceed(message);
            dt.PushLog.e("DistinctInterceptor find message with empty message id. message: " + message.message);
            return;
        }
        runOnBackground(new Runnable() {
            @Override
            public void run() {
                boolean isIntercepted = false;
                try {
                    MessageRecord entity = new MessageRecord(msgId, "", "",message.type);
                    MessageRecordDao dao =
                            MessageCenterDB.getInstance(chain.context()).messageRecordDao();
                    // A stored record means this id arrived before; the record is inserted anyway,
                    // then the chain stops here so no listener sees the repeat.
                    if (dao.countById(msgId) > 0) {
                        isIntercepted = true;
                    }
                    dao.insert(entity);
                }catch (Exception e)
                {
                    // A database failure before the count check leaves the flag false, so the
                    // message is let through.
                    dt.PushLog.e("DistinctInterceptor on Exception: " + e.getMessage());
                }

                if (isIntercepted){
                    dt.PushLog.i("Intercepted by DistinctInterceptor: " + message.message);
                    return;
                }

                // The chain resumes on the main thread, so later interceptors and listeners run
                // there for these arrivals.
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        chain.proceed(message);
                    }
                });
            }
        });

    }
}
