/*
 * Periodically uploads the driver's status. An UploadLoop background thread fires loopTask each
 * interval, and while running is true loopTask posts doUpload to the main thread. doUpload pulls a
 * DriverStatus from the ParamGetter. It sends the status over the long connection when that is
 * enabled and connected, and otherwise hands an HTTP report to a single-thread executor. start and
 * stop share the loop, executor and running flag; stop discards the loop and executor, and a later
 * start rebuilds them.
 */
package t9;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.map.sdk.proto.driver.PersistentConnMsg;
import com.didi.nav.sdk.driver.utils.DriverUtils;
import com.didi.nav.sdk.driver.utils.ErrorReporter;
import com.didi.nav.sdk.driver.utils.ReportApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.DriverLog;

import okio.ByteString;

import netconfig.NetConfig;

/**
 * 上传的引擎的核心，这个类中
 * 包含了runnable 会轮询上传数据
 */
public class UploadDriverLocManager implements UploadManager {

    public UploadLoop loop;
    public ParamGetter paramGetter;
    public ExecutorService executor;
    public LongConnection connection;

    public static final String TAG = "hundredfortythreeknkcjy";

    //单例模版
    public static UploadDriverLocManager getInstance() {
        return InstanceHolder.instance;
    }

    //是否正在上传
    public volatile boolean running = false;

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which is on the first getInstance call; the
         * public constructor still allows separate instances.
         */
        public static UploadDriverLocManager instance = new UploadDriverLocManager();
    }

    public UploadDriverLocManager() {
        // Field initializers run before this body, so loopTask and handler already exist when init
        // wraps loopTask in an UploadLoop.
        init();
    }

    @Override
    public void setParamGetter(ParamGetter paramGetter) {
        this.paramGetter = paramGetter;
    }

    public final void init() {
        // Only fills in a missing loop or executor, so repeated calls keep the existing ones.
        if (loop == null) {
            //初始化轮询线程
            loop = new UploadLoop(loopTask);
            loop.reset();
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void setLongConnection(LongConnection connection) {
        this.connection = connection;
    }

    public final void doUpload() {

        if (paramGetter == null) {
            DriverLog.log(TAG, "UploadDriverLocManager - doUpload - mParamGetter is null");
            return;
        }
        DriverStatus uploadParam = paramGetter.getDriverStatus();
        if (uploadParam == null) {
            DriverLog.log(TAG, "UploadDriverLocManager - doUpload - uploadParam is null");
            return;
        }

        //长链接 走websocket
        if (DriverUtils.isLongConnectionEnabled() && connection != null && connection.isConnected()) {
            // Wraps the serialized status as a ReportDrvStatus message, then puts that message's
            // bytes in a Packet with dispatcher number 31.
            PersistentConnMsg.Builder builder = new PersistentConnMsg.Builder();
            builder.type = PersistentConnMsg.Type.ReportDrvStatus;
            builder.msg = ByteString.of(uploadParam.toByteArray(), 0, uploadParam.toByteArray().length);
            com.squareup.wire.Message message = builder.build();

            Packet packet = new Packet();
            packet.dispatcherNum = 31;
            packet.data = message.toByteArray();
            connection.send(packet);//通过长连接发送给服务端
            DriverLog.log(TAG, "UploadDriverLocManager - doUpload - use Long Connection ");
        } else {
            // executor is null after stop, and then the HTTP report for this tick is dropped
            // without a log.
            if (executor != null) {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean useStaticApi = DriverUtils.isUseStaticApi();
                            DriverLog.log(TAG, "doUpload: isUseStaticApi = " + useStaticApi);
                            String baseUrl = NetConfig.getInstance().getBaseUrl();

                            // Runs on the executor thread, which keeps the network call off the
                            // main thread where doUpload runs; any exception is caught and
                            // recorded under the reportstatus key.
                            ReportApi.report(baseUrl, uploadParam.toByteArray());

                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorReporter.recordError("reportstatus", 2);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }


    /**
     * 开启上传
     */
    @Override
    public void start() {
        // With the toggle off, start returns before setting running, so isRunning stays false and
        // no loop thread starts.
        if (!DriverUtils.isApolloToggleOn()) {
            DriverLog.log(TAG, "UploadDriverLocManager - start - apollo toggle closed!");
            return;
        }
        // stop nulls loop and executor, so a restart needs these rebuilds, and a shut-down
        // executor cannot accept new tasks.
        if (loop == null) {
            loop = new UploadLoop(loopTask);
            loop.reset();
        }
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Set before loop.start because the new thread runs loopTask at once, and loopTask skips
        // any tick while running is false.
        running = true;
        loop.start();
        DriverLog.log(TAG, "UploadDriverLocManager - start - mUploadService is running...");
    }


    @Override
    public void stop() {
        // The loop is stopped only while running, but it is dropped below in every case.
        if (loop != null && running) {
            loop.stop();
        }
        if (executor != null) {
            // shutdownNow discards queued HTTP reports and interrupts one already in progress.
            executor.shutdownNow();
        }
        loop = null;
        executor = null;
        running = false;
        DriverLog.log(TAG, "UploadDriverLocManager - stop - shutdown mUploadService");
    }

    /**
     * 主线程的Handler，轮询任务通过它在主线程执行上传
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the loop thread; running is volatile, so a stop from the main thread is seen
            // here, though a post already queued still calls doUpload.
            if (running && handler != null) {
                //执行内容丢到了主线程中进行
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paramGetter == null) {
                            DriverLog.log(TAG, "UploadDriverLocManager - mParamGetter is null");
                            return;
                        }
                        // Exceptions from doUpload are caught here so a failed upload does not
                        // propagate out of the main-thread Handler callback.
                        try {
                            doUpload();//上传数据
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };
}
