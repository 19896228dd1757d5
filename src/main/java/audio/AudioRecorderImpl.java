/*
 * Runs one microphone recording session: a PCM recorder, an AMR encoder and a file writer are
 * linked through a Pipeline, and a remote toggle decides whether a silence detector is added.
 * Start and resume, pause and stop are synchronized; they start each stage in turn and stop the
 * stages already running when a later one fails, while isRecording blocks a second start. State
 * changes and file notices are posted to a main-looper Handler, whose one-second tick adds up
 * elapsed milliseconds per business alias in durations. update stores the config and alias at once
 * but resolves the cache directory on a single low-priority background thread.
 */
package audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.SilenceDetector;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import bg.AmrEncoderFactory;
import codec.FileWriter;
import app.io.Log2;
import monitor.Tracker;
import pipeline.Pipeline;
import probe.AudioProbe;
import registry.Registry;
import xf.RecordConfig;

@SuppressWarnings("IfCanBeSwitch")
public class AudioRecorderImpl implements AudioRecorder, AudioRecorder.Control, PcmFeed.DataCallback, PcmFeed.Sink,
        AudioRecorder.Lifecycle {

    //@formatter:off
    public final String tag = "AudioRecorderImpl(" + this + ") -> ";
    /**
     * Used once, in buildResource, to create micRecorder with a null argument.
     */
    public final RecorderFactory recorderFactory = new RecorderFactory();

    public FileWriter fileWriter;
    public Pipeline pipeline;
    public PcmRecorder micRecorder;
    public SilenceDetector silenceDetector;
    public AmrEncoderFactory.AmrEncoder amrEncoder;

    /**
     * Elapsed milliseconds keyed by businessAlias. Before update sets an alias the key is null,
     * which HashMap accepts, so ticks still count under that key.
     */
    public final Map<String, Integer> durations;

    public RecordConfig config;
    public Context context;
    public FileCallback recorderCallback;
    public StatusListener statusListener;
    public DataListener dataListener;
    public StateCallback stateCallback;
    public VolumeCallback volumeCallback;
    public PcmFeed.PcmListener pcmListener;
    public ErrorListener errorListener;
    public FileListener fileListener;
    /**
     * 当前业务场景
     */
    public String businessAlias;

    /**
     * AudioRecorderImpl保存音频的文件夹路径
     */
    public final File defaultDir;

    /**
     * Stays null until initAudioCacheDir has run on the executor after an update call.
     */
    public File audioCacheDir;

    /**
     * Written only by startRecording and stopInternal; stopRecord, pauseRecord and flushWriter act
     * only while it is true.
     */
    public boolean isRecording;

    /**
     * Read by buildResource during construction, so assigning it later does not create or drop the
     * detector.
     */
    public Boolean silenceDetectorDisabled = false;

    //@formatter:on

    /**
     * @param dir 默认保存的音频目录
     */
    public AudioRecorderImpl(Context ctx, @NonNull String dir) {
        this.context = ctx;
        defaultDir = new File(dir);
        if (!defaultDir.exists()) {
            defaultDir.mkdirs();
        }
        // A null toggle leaves the flag false, so silence detection stays on.
        IToggle silenceDetectorDisabledToggle = Apollo.getToggle("driver_disenable_speech_detector",
                false);
        silenceDetectorDisabled = silenceDetectorDisabledToggle != null
                && silenceDetectorDisabledToggle.allow();
        Log2.info(tag, "driver_disenable_speech_detector toggle is " + silenceDetectorDisabled);
        Log2.info(tag, "default dir: " + defaultDir.getAbsolutePath());
        durations = new HashMap<>();
        // buildResource must run first, because buildRelations connects the objects it creates.
        buildResource();
        buildRelations();
        // A single thread runs the initAudioCacheDir tasks from successive update calls one at a
        // time, in the order they were submitted.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r, "didi-recorder");
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });
    }

    private void buildResource() {
        micRecorder = recorderFactory.createRecorder(null);
        amrEncoder = new AmrEncoderFactory().createEncoder();
        fileWriter = new FileWriter();
        fileWriter.setListener(this);
        // The detector exists only when the toggle is off; every later use checks silenceDetector
        // for null.
        if (!silenceDetectorDisabled) {
            silenceDetector = new SilenceDetector();
            silenceDetector.setRecorder(micRecorder);
            Log2.info(tag, "启用静音检测");
        } else {
            Log2.info(tag, "禁用静音检测");
        }
        pipeline = new Pipeline(context);
    }

    private void buildRelations() {
        fileWriter.setListener(this);
        Log2.info(tag, "buildRelations");
        // Linking does not start anything; startRecording still starts each stage and then the
        // pipeline on its own.
        pipeline.connect(micRecorder, amrEncoder, fileWriter);
    }

    /**
     * 处理录音开始、暂停、停止的消息
     */
    public static final int MSG_START = 1, MSG_RESUME = 2, MSG_PAUSED = 3, MSG_STOPPED = 4, MSG_TICK = 5,
            MSG_FILE_SAVED =
                    6, MSG_FILE_CACHED = 7;

    /**
     * Bound to the main looper, so listener and callback methods run on the main thread whichever
     * thread started, stopped or saved.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                case MSG_RESUME: {
                    removeMessages(MSG_TICK);
                    // Removing pending ticks first keeps a repeated start from running two tick
                    // chains. The first tick fires 1000 ms later carrying the stored duration plus
                    // 1000; after a pause at 5000 ms the resumed session reports 6000 first.
                    sendMessageDelayed(obtainMessage(MSG_TICK, getDuration() + 1000, 0), 1000);
                    if (statusListener != null) {
                        if (msg.what == MSG_START)
                            statusListener.onStart();
                        else
                            statusListener.onResume();
                    }
                    break;
                }
                case MSG_PAUSED:
                case MSG_STOPPED:
                    // A pause keeps the stored duration so that a resume continues from it; only a
                    // stop resets it to 0 for the current alias.
                    removeMessages(MSG_TICK);
                    if (msg.what == MSG_STOPPED)
                        resetDuration();
                    if (statusListener != null) {
                        if (msg.what == MSG_STOPPED)
                            statusListener.onStop();
                        else
                            statusListener.onPause();
                    }
                    break;
                case MSG_TICK: {
                    // arg1 holds the elapsed time worked out when this tick was scheduled; it is
                    // stored, and the next tick is chained 1000 ms on, so onTimer sees 1000, 2000,
                    // 3000 and so on after a start.
                    int duration = msg.arg1;
                    putDuration(duration);
                    sendMessageDelayed(obtainMessage(MSG_TICK, duration + 1000, 0), 1000);
                    if (fileListener != null) {
                        fileListener.onTimer(duration);
                    }
                    break;
                }
                case MSG_FILE_SAVED: {
                    // A save message with no file is dropped.
                    if (recorderCallback != null && msg.obj != null) {
                        recorderCallback.onFileSaved(((File) msg.obj).getAbsolutePath());
                    }
                    break;
                }
                case MSG_FILE_CACHED: {
                    if (recorderCallback != null) {
                        recorderCallback.onFileCached(((File) msg.obj).getAbsolutePath());
                    }
                    break;
                }
            }
        }
    };

    public final ExecutorService executor;


    @Override
    public synchronized void resumeRecord() {
        Log2.debug(tag + "resumeRecord");
        startRecording(false);
    }


    @Override
    public synchronized void startRecord() {
        Log2.debug(tag + "startRecord");
        startRecording(true);
    }


    @Override
    public synchronized void stopRecord() {
        Log2.debug(tag + "stopRecord  isRecording = " + isRecording);
        // A stop or pause while not recording does nothing, so no extra MSG_STOPPED is posted and
        // the duration is not reset twice.
        if (isRecording) {
            Log2.debug(tag + "stopRecord  do");
            stopInternal(true);
        }
    }


    /**
     * 暂停录音
     */
    @Override
    public synchronized void pauseRecord() {
        Log2.debug(tag + "pauseRecord  isRecording = " + isRecording);
        if (isRecording) {
            Log2.debug(tag + "pauseRecord  do");
            stopInternal(false);
        }
    }

    public final void startRecording(boolean isForStart) {
        Log2.debug(tag + "resumeRecord isForStart = " + isForStart);
        if (isRecording || micRecorder == null) {
            Log2.debug(tag + "resumeRecord cancel.(isRecording = " + isRecording + ", mMicRecorder = " + micRecorder
                    + ")");
            return;
        }
        // isRecording is set before any stage starts, so a second startRecord or resumeRecord
        // during this call returns at the guard above. Every early return below clears it again,
        // and otherwise only stopRecord or pauseRecord clears it.
        isRecording = true;

        Log2.debug(tag + "resumeRecord -> isRecording = " + isRecording);

        try {
            // Each stage is started and then checked with isStarted; on failure the stages already
            // running are stopped and the flag is cleared before returning.
            micRecorder.start();
            if (!micRecorder.isStarted()) {
                Log2.debug(tag + "resumeRecord cancel (!mMicRecorder.isStarted)");
                isRecording = false;
                return;
            }
            fileWriter.start();
            if (!fileWriter.isStarted()) {
                Log2.debug(tag + "resumeRecord cancel (!mFileWriter.isStarted)");
                micRecorder.stop();
                isRecording = false;
                return;
            }
            amrEncoder.start();
            if (!amrEncoder.isStarted()) {
                Log2.debug(tag + "resumeRecord cancel (!mAmrEncoder.isStarted)");
                micRecorder.stop();
                fileWriter.stop();
                isRecording = false;
                return;
            }

            // A triggered probe throws on purpose, so the catch block below runs while the three
            // stages are already started.
            AudioProbe probe = Registry.get(AudioProbe.class).create();
            if (probe != null && probe.isTriggered()) {
                throw new IllegalStateException("命中录音异常测试: " + probe.getClass()
                        .getName());
            }

            // The pipeline starts only after the recorder, encoder and writer all report started.
            pipeline.start();

            if (silenceDetector != null) {
                Log2.info(tag, "启用静音检测");
                silenceDetector.start();
            } else {
                Log2.info(tag, "禁用静音检测");
            }

            Log2.debug(tag + "resumeRecord do!");
            handler.sendMessage(handler.obtainMessage(isForStart ? MSG_START : MSG_RESUME));

            // Paired with the report that stopInternal sends.
            Tracker.getInstance()
                    .report(9, "9");

        } catch (Throwable e) {
            // isRecording is still true here, so stopRecord calls stopInternal(true): every stage
            // is stopped, MSG_STOPPED is posted and the duration resets. The lock is reentrant, so
            // calling the synchronized stopRecord from inside startRecord does not block.
            Log2.error(tag + "resumeRecord -> startRecording failed, state illegal. ", e);
            if (errorListener != null) {
                errorListener.onError(0);
            }
            stopRecord();
        }
    }

    /**
     * Clears the flag first, then stops the recorder, encoder, writer, pipeline and detector in
     * that order. isStop picks MSG_STOPPED, which resets the duration, or MSG_PAUSED, which keeps
     * it.
     */
    public final void stopInternal(boolean isStop) {
        Log2.debug(tag + "pauseRecord mMicRecorder = " + micRecorder);
        isRecording = false;
        if (micRecorder != null) {
            Log2.debug(tag + "pauseRecord -> mMicRecorder.stop");
            micRecorder.stop();
        }
        amrEncoder.stop();
        fileWriter.stop();
        pipeline.stop();
        if (silenceDetector != null) {
            Log2.info(tag, "启用静音检测");
            silenceDetector.stop();
        } else {
            Log2.info(tag, "禁用静音检测");
        }
        handler.sendMessage(handler.obtainMessage(isStop ? MSG_STOPPED : MSG_PAUSED, null));

        Tracker.getInstance()
                .report(9, "10");
    }

    @Override
    public void onPcmData(byte[] data, int len) {
        if (dataListener != null) {
            dataListener.onPcm(data, 0, len);
        }
    }

    /**
     * 把录音的时长保存到map中，key为businessAlias
     */
    public final void putDuration(int session) {
        // Keyed by the alias current at call time; a tick scheduled before update changed the
        // alias stores its value under the new alias.
        durations.put(businessAlias, session);
    }

    public final int getDuration() {
        // An alias with no entry counts as 0 ms.
        Integer integer = durations.get(businessAlias);
        return integer == null ? 0 : integer;
    }

    @Override
    @NonNull
    public File getAudioCacheDir() {
        return audioCacheDir;
    }

    @Override
    @NonNull
    public File getDefaultDir() {
        return defaultDir;
    }

    @Override
    public void notifyFileSaved(File f) {
        handler.sendMessage(handler.obtainMessage(MSG_FILE_SAVED, f));
    }

    @Override
    public void notifyFileCached(File f) {
        handler.sendMessage(handler.obtainMessage(MSG_FILE_CACHED, f));
    }

    /**
     * An empty or null path selects defaultDir. A missing path is created and falls back to
     * defaultDir if mkdirs fails. An existing path is used only if it is a readable, writable
     * directory, so a path naming an existing regular file also ends at defaultDir.
     */
    public final void initAudioCacheDir(String audioCacheDirPath) {
        Log2.info(tag, "initAudioCacheDir, target dir:" + audioCacheDirPath);
        if (TextUtils.isEmpty(audioCacheDirPath)) {
            audioCacheDir = defaultDir;
        } else {
            File dir = new File(audioCacheDirPath);
            if (!dir.exists()) {
                boolean created = dir.mkdirs();
                // path有误或内存不够则创建失败，需要安全处理
                audioCacheDir = created ? dir : defaultDir;
                Log2.info(tag, "initAudioCacheDir -> create defined cacheDir. success = " + created);
            } else {
                if (dir.isDirectory() && dir.canRead() && dir.canWrite()) {
                    audioCacheDir = dir;
                } else {
                    audioCacheDir = defaultDir;
                    Log2.info(tag, "initAudioCacheDir -> illegal dir");
                }
            }
        }
        Log2.info(tag, "initAudioCacheDir -> final dir: ", audioCacheDir.getAbsolutePath());
    }

    public final void resetDuration() {
        putDuration(0);
    }

    /**
     * The config, alias and pipeline tag change on the caller's thread, while the cache directory
     * changes later on the executor, so getAudioCacheDir can return the previous directory just
     * after this call.
     */
    public void update(RecordConfig config, final String businessAlias, boolean keepOldData, final String cacheDir,
            String pipelineTag) {
        this.config = config;
        this.businessAlias = businessAlias;
        Log2.debug(tag + "update : businessAlias = " + businessAlias);
        pipeline.setTag(pipelineTag);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                initAudioCacheDir(cacheDir);
            }
        });
    }

    @Override
    public void setStateCallback(StateCallback callback) {
        stateCallback = callback;
        // Forwarded so the recorder can report its state directly.
        if (micRecorder != null) {
            micRecorder.setStateCallback(callback);
        }
    }

    @Override
    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
        // Cleared on every call, so a new listener that is not a DataListener ends PCM forwarding
        // in onPcmData.
        dataListener = null;
        if (listener != null && listener instanceof DataListener) {
            dataListener = (DataListener) listener;
        }
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        // Shared with the recorder, the writer and, when present, the detector; startRecording
        // reports its own failures to it with code 0.
        errorListener = listener;
        if (micRecorder != null) {
            micRecorder.setErrorListener(listener);
        }
        fileWriter.setErrorListener(listener);
        if (silenceDetector != null) {
            silenceDetector.setErrorListener(listener);
        }
    }

    @Override
    public void setVolumeCallback(VolumeCallback callback) {
        this.volumeCallback = callback;
        pipeline.setVolumeCallback(callback);
    }

    @Override
    public void setFileListener(FileListener listener) {
        fileListener = listener;
    }

    @Override
    public void flushWriter() {
        // Flushing happens only during an active recording.
        if (isRecording) {
            fileWriter.flush();
        }
    }

    /**
     * Only the pipeline is released; the stage objects and the executor are left as they are.
     */
    public void release() {
        pipeline.release();
    }

    @Override
    public void setFileCallback(FileCallback callback) {
        this.recorderCallback = callback;
    }

    @Override
    public void setPcmListener(PcmFeed.PcmListener listener) {
        // Passing the listener already stored returns early. Otherwise a non-null listener is
        // added to the recorder, and null removes the stored one.
        if (pcmListener != null) {
            if (pcmListener == listener) {
                return;
            }
        }
        if (micRecorder != null) {
            if (listener != null) {
                micRecorder.addListener(listener);
            } else {
                micRecorder.removeListener(pcmListener);
            }
        }
        pcmListener = listener;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isDefaultDir(@Nullable File dir) {
        // Null gives false; otherwise the same instance or an equal absolute path counts as the
        // default directory.
        return dir != null && (dir == defaultDir || TextUtils.equals(dir.getAbsolutePath(), defaultDir.getAbsolutePath
                ()));
    }

    /**
     * The path is handed straight to the pipeline; this class does not keep it.
     */
    public void setOutputPath(String path) {
        pipeline.setOutputPath(path);
    }
}
