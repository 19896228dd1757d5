/*
 * Formats timestamped log lines and appends them, one per line in UTF-8, to a per-day text file on
 * a dedicated HandlerThread. init creates the thread and setLogDir supplies the directory; until
 * both have happened, writeLog drops lines silently. release discards pending writes and stops the
 * thread, after which init may start a new one.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.telvevan.common.tracesdk.TraceSdkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LocFileLogger {

    public Context appContext;

    public Handler handler = null;
    public File logDir;

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    public LocFileLogger() {
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Returns the time, level and formatted message. For example, level "I", format "%d fixes" and
     * args 3 give "<HH:mm:ss.SSS> I/3 fixes". A null level or format, or a formatting exception,
     * gives null.
     */
    public static String formatLog(String level, String format, Object... args) {
        if (level == null || format == null) {
            return null;
        }

        try {
            String nowTime = timeFormat.format(new Date());
            return nowTime + " " + level + "/" + String.format(Locale.getDefault(), format, args);
        } catch (Exception e) {
        }

        return null;
    }

    public void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    /**
     * Pending writes are removed before the looper quits, so queued lines are lost. Clearing
     * handler makes writeLog stop posting.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
    }

    public void logError(String format, Object... args) {
        String log = formatLog("E", format, args);
        writeLog(log);
    }

    public void logInfo(String format, Object... args) {
        String log = formatLog("I", format, args);
        writeLog(log);
    }

    public void logWarning(String format, Object... args) {
        String log = formatLog("W", format, args);
        writeLog(log);
    }


    /**
     * Keeps the application context and starts a thread only when no handler exists, so repeated
     * calls reuse one thread.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();

        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("LocSDKFileLoggerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * The fields are copied to finals first, so the posted task sees one consistent snapshot even
     * if release or setLogDir change them afterwards.
     */
    public final void writeLog(final String log) {
        final Context context = appContext;
        final Handler localHandler = handler;
        final File dir = logDir;
        if (context != null && localHandler != null && dir != null) {
            localHandler.post(new Runnable() {
                @Override
                public void run() {

                    FileOutputStream fos = null;
                    try {
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // The file name joins the package name, "_locsdk_" and today's yyyyMMdd
                        // date, so each day gets its own file, opened in append mode.
                        String filename = TraceSdkUtils.getPackageName(context)
                                + "_locsdk_"
                                + getDateFormat().format(new Date()) + ".txt";
                        fos = new FileOutputStream(new File(dir, filename), true);
                        OutputStreamWriter osw = new OutputStreamWriter(fos, Charset.forName("UTF-8"));
                        osw.write(log);
                        osw.write("\n");
                        osw.flush();
                        osw.close();
                    } catch (Exception e) {
                        // ignore
                    } finally {
                        // Closing fos again covers the path where writing threw before the writer
                        // was closed.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                }
            });
        }
    }
}
