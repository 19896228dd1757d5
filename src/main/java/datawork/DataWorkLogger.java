/*
 * Routes diagnostic messages by the current process name. In the passenger process, log() forwards
 * to the shared logger, and writePassengerFile() appends to a dated file under external storage.
 * In the GSUI process, log() appends to a per-user dated file under the app's files directory.
 * Every file write is posted to one background HandlerThread, so lines from any caller thread are
 * appended in posting order without blocking the caller. init() must run first to set appContext,
 * processName and the handler; before that, and after release(), messages are dropped, and nothing
 * reaches a file while userIdentity is empty.
 */
package datawork;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import calsatia.ProcessUtils;

import logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

// 在DataWorkThread中把日志写到外部存储的文件里
public class DataWorkLogger {
    /**
     * Captured in init(); log() reads it on the worker thread to find the files directory.
     */
    public static Context appContext;

    /**
     * Joins the user identity and the day stamp in log() file names: identity + FILE_TAG +
     * yyyyMMdd + ".txt".
     */
    public static final String FILE_TAG = "_sctx_hwi_";
    // gsui进程标识
    public static final String GSUI_PACKAGE = "com.sdu.didi.gsui";
    // 乘客app进程标识
    public static final String PASSENGER_PACKAGE = "com.sdu.didi.psnger";

    /**
     * Empty until init(), so every process check fails and nothing is logged before
     * initialisation.
     */
    public static String processName = "";

    public static final String LOG_TAG = "Hawaii";
    /**
     * The handler and its thread are kept as a pair: init() treats the worker as running only when
     * both are set, and release() clears both.
     */
    public static AtomicReference<Handler> handlerRef = new AtomicReference<>();
    public static AtomicReference<HandlerThread> threadRef = new AtomicReference<>();

    /**
     * Both file writers skip the message while this is empty.
     */
    public static String userIdentity = "";

    public final static Logger logger = LoggerFactory.getLogger(LOG_TAG);

    /**
     * Prefix of the passenger day file; unlike the log() file name, it carries no user identity.
     */
    public static final String PASSENGER_FILE_PREFIX = "_sctx_hwi_passenger_";

    /**
     *
     * @brief  DataWorker初始化
     */
    public static void init(Context context) {
        // A null context leaves the logger uninitialised.
        if (context == null)
            return;
        appContext = context.getApplicationContext();
        processName = ProcessUtils.getProcessName(context.getApplicationContext());

        if (handlerRef == null)
            handlerRef = new AtomicReference<>();
        if (threadRef == null)
            threadRef = new AtomicReference<>();

        // Repeated init() calls keep the existing worker instead of starting another.
        if (handlerRef.get() != null && threadRef.get() != null) {
            log("DataWorkThread has started already");
            return;
        }

        threadRef.set(new HandlerThread("DataWorkThread"));
        HandlerThread thread = threadRef.get();
        // A freshly created thread is not alive, so start() runs here; getLooper() below then
        // waits until the thread's looper is ready.
        if (thread != null && !thread.isAlive())
            thread.start();
        handlerRef.set(new Handler(threadRef.get().getLooper()));

        log("init  DataWorkThread");
    }

    // 乘客端进程里交给logger输出
    public static void logPassenger(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Only the passenger process forwards to the logger; for any other process the message is
        // ignored here.
        if (!processName.equals(PASSENGER_PACKAGE)) {
            return;
        }

        logger.info("[%s]: %s", "HWI_P", message);
    }

    /**
     * Day stamp in the form yyyyMMdd, so each calendar day gets its own file.
     */
    public static String formatDayStamp(long time) {
        return formatDate(time);
    }

    /**
     * Time-of-day prefix HH:mm:ss; the line carries no date because the file name already does.
     */
    public static String formatTimeStamp(long time) {
        return formatClock(time);
    }

    public static String formatDate(long time) {
        // A new formatter is built on each call rather than sharing one, since SimpleDateFormat is
        // not thread-safe; it uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(time));
    }

    // 似乎是将乘客端的消息写在文件
    public static void writePassengerFile(final String message) {
        if (!processName.equals(PASSENGER_PACKAGE)) {
            return;
        }

        // With no worker (before init() or after release()) the message is dropped.
        Handler handler = handlerRef.get();
        if (handler != null) {
            // The caller's thread id is taken now, because inside run() the current thread is the
            // worker.
            final long threadId = Thread.currentThread().getId();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Checked when the task runs, so a message posted before setUserIdentity()
                        // is dropped if the identity is still empty at that moment.
                        if (TextUtils.isEmpty(getUserIdentity()) || TextUtils.isEmpty(message))
                            return;
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                            return;

                        // 在外部存储目录下按日期生成一个Log文件
                        String sdCardRoot = Environment.getExternalStorageDirectory().toString() + "/.DDMPL/";
                        File root = new File(sdCardRoot);
                        if (!root.exists()) {
                            root.mkdirs();
                        }

                        StringBuilder fileNameBuilder=new StringBuilder();
                        fileNameBuilder.append(sdCardRoot);
                        fileNameBuilder.append(PASSENGER_FILE_PREFIX);
                        // The date is read when the task runs, not when the message was posted, so
                        // a message posted just before midnight can land in the next day's file.
                        fileNameBuilder.append(formatDayStamp(System.currentTimeMillis()));
                        fileNameBuilder.append(".txt");
                        String fileName = fileNameBuilder.toString();

                        StringBuilder messageBuilder=new StringBuilder();
                        messageBuilder.append(formatTimeStamp(System.currentTimeMillis()));
                        messageBuilder.append("-");
                        messageBuilder.append(threadId);
                        messageBuilder.append(" ");
                        messageBuilder.append(message);
                        // Line format is HH:mm:ss-threadId message, e.g. time 14:03:07, thread 1
                        // and "start" give "14:03:07-1 start".
                        String line = messageBuilder.toString();

                        FileOutputStream fos = null;
                        try {
                            // Append mode keeps the earlier lines of the same day's file.
                            fos = new FileOutputStream(new File(fileName), true);
                            OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                            osw.write(line);
                            osw.write("\n");
                            osw.flush();
                            osw.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null)
                                fos.close();
                        }
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    public static void log(final String message) {
        if (TextUtils.isEmpty(message))
            return;

        // 若当前是乘客端则往乘客端的Log里面写
        if (processName.equals(PASSENGER_PACKAGE)) {
            // The passenger process only reaches the logger; the GSUI check below then returns
            // before any file write.
            logPassenger(message);
        }
        // 若非gsui端则不写
        if (!processName.equals(GSUI_PACKAGE)) {
            return;
        }

        // Same worker as writePassengerFile(), so both kinds of write are serialised on one
        // thread.
        Handler handler = handlerRef.get();
        if (handler != null) {
            final long threadId = Thread.currentThread().getId();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(getUserIdentity()) || TextUtils.isEmpty(message))
                            return;
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                            return;

                        // 在应用私有目录下按用户标识和日期生成一个Log文件
                        String sdCardRoot = appContext.getFilesDir().toString() + "/.WL/";
                        // The directory lies under the app's internal files directory, and the
                        // user identity in the file name gives each user separate day files.
                        File root = new File(sdCardRoot);
                        if (!root.exists()) {
                            root.mkdirs();
                        }

                        StringBuilder fileNameBuilder=new StringBuilder();
                        fileNameBuilder.append(sdCardRoot);
                        fileNameBuilder.append(getUserIdentity());
                        fileNameBuilder.append(FILE_TAG);
                        fileNameBuilder.append(formatDayStamp(System.currentTimeMillis()));
                        fileNameBuilder.append(".txt");
                        String fileName = fileNameBuilder.toString();

                        StringBuilder messageBuilder=new StringBuilder();
                        messageBuilder.append(formatTimeStamp(System.currentTimeMillis()));
                        messageBuilder.append("-");
                        messageBuilder.append(threadId);
                        messageBuilder.append(" ");
                        messageBuilder.append(message);
                        String line = messageBuilder.toString();

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(new File(fileName), true);
                            OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                            osw.write(line);
                            osw.write("\n");
                            osw.flush();
                            osw.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }finally{
                            if (fos != null)
                                fos.close();
                        }
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    /**
     * @brief 设置写入日志文件名的用户标识
     */
    public static void setUserIdentity(final String identity) {
        // A null or empty identity suppresses all file writes, since both writers test it with
        // TextUtils.isEmpty.
        userIdentity = identity;
    }

    public static String getUserIdentity() {
        return userIdentity;
    }

    public static void release() {
        Handler handler = handlerRef.get();
        if (handler != null) {
            // References are cleared first, so later log() calls stop posting at once, while tasks
            // already queued ahead of the quit task still run.
            handlerRef.set(null);
            threadRef.set(null);
            // 停止DataWorkerThread并清空里面的MessageQueue
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // This runs on the worker, so it drops any tasks queued behind it and quits
                    // the worker's own looper, ending the thread.
                    handler.removeCallbacksAndMessages(null);
                    Looper.myLooper().quit();
                }
            });
        }
    }

    public static String formatClock(long time) {
        // Formatter is built per call for the same thread-safety reason as formatDate().
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(time));
    }
}
