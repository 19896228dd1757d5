/*
 * A singleton speech synthesizer downloads model files into a ".tts" folder under the app's files
 * directory, and chooses its data organizer and player by whether the speech config is offline.
 * create must be called first: it sets the shared static download helper and executor, and starts
 * the engine manager. setup or initEngine then builds the organizer through getDataOrganizer.
 * initPlayer builds a player over that organizer, and speak sends text to it. The static helper
 * and executor are shared state, and releaseSynthesizer takes down the organizer, executor, engine
 * manager and player in that order.
 */
package yw;

import android.content.Context;

import ax.SynthesisParams;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.download.DownloadException;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import fx.DownloadCallback;
import fx.DownloadManager;
import fx.DownloadRequest;

import java.io.File;
import tts.TtsModelFile;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class EmbeddedSynthesizer extends SpeechSynthesizer {
    /**
     * Created lazily by create or initEngine, and shut down and set to null by releaseSynthesizer,
     * so a later initEngine makes a new one.
     */
    public static ExecutorService executor;
    /**
     * Set by create; modelFolder and downloadFile read its context, so calling them before create
     * throws a NullPointerException.
     */
    public static DownloadManager helper;

    /**
     * Handles one model file's download: a completed file is kept only if its MD5 matches, and an
     * analytics event is tracked for the result.
     */
    public static class DownloadCallbackImpl implements DownloadCallback {
        public TtsModelFile item;

        public DownloadCallbackImpl(TtsModelFile item) {
            this.item = item;
        }

        @Override
        public void onCompleted() {
            File file;
            try {
                // The request in downloadFile names the file dataPath plus ".bak", so an
                // unverified download never sits at the final path.
                file = new File(modelFolder(), this.item.dataPath + ".bak");
                // Keep the download only if its MD5 matches.
                if (this.item.md5.equals(jx.Md5Utils.getFileMd5(file))) {
                    // Only a verified file is renamed to dataPath and passed to
                    // SeatBeltManager.addEntity; a mismatched file is deleted.
                    file.renameTo(new File(modelFolder(), this.item.dataPath));
                    SeatBeltManager.addEntity(this.item);
                } else {
                    file.delete();
                    SpeechLogger.logE("downLoad delete : " + this.item.dataPath);
                }
                SpeechLogger.logE("downLoad completed ...");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the try, so the success event is tracked even when the MD5 check
            // failed or an exception was caught.
            reportDownloadSuccess();
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            SpeechLogger.logD(" onProgress --finished==" + finished + "--total==" + total + "--progress==" + progress);
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onConnected(long now, boolean isSupportRanges) {
            SpeechLogger.logD(" onConnected --total==" + now + "--isRangeSupport==" + isSupportRanges);
        }

        @Override
        public void onFailed(DownloadException e) {
            // The partial temp file is removed on failure; an error event is tracked only when an
            // exception object is given.
            File file = new File(modelFolder(), this.item.dataPath + ".bak");
            if (file.exists()) {
                file.delete();
            }
            if (e != null) {
                reportDownloadError(e.getErrorCode(), e.getErrorMessage());
            }
        }

        @Override
        public void onStarted() {
        }

        public final void reportDownloadSuccess() {
            if (this.item != null) {
                zw.EventTracker.track(new ax.TrackEvent.Builder().setName("event_tts_download_star_success").put("filePath", this.item.dataPath).build());
            }
        }

        public final void reportDownloadError(int errCode, String errMsg) {
            if (this.item != null) {
                zw.EventTracker.track(new ax.TrackEvent.Builder().setName("event_tts_download_star_error").put("code", errCode).put("error_message", errMsg).put("filePath", this.item.dataPath).build());
            }
        }
    }

    /**
     * INSTANCE is built on the first access to InstanceHolder, and the JVM's class initialization
     * builds it exactly once.
     */
    public static final class InstanceHolder {
        public static final EmbeddedSynthesizer INSTANCE = new EmbeddedSynthesizer();
    }

    /**
     * Each call returns the same instance, but it reinitializes the download manager and starts
     * the engine manager again; the organizer is reset only when the context changes.
     */
    public static EmbeddedSynthesizer create(Context context, String appId, SpeechSynthesizerListener speechSynthesizerListener) {
        EmbeddedSynthesizer em = InstanceHolder.INSTANCE;
        helper = DownloadManager.getInstance();
        helper.init(context);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // A new context drops the current organizer, so the next setup builds one with this
        // context; the speech config is reloaded as well.
        if (em.context != context) {
            em.context = context;
            em.dataOrganizer = null;
            initData(context);
        }
        if (!em.appId.equals(appId)) {
            em.appId = appId;
        }
        em.engineManager = ex.EngineManager.getInstance(em.context);
        em.engineManager.start();
        return em;
    }

    public static void initData(Context context) {
        SpeechLogger.logD("EmbeddedSpeechSynthesizer---initdata()");
        com.didi.speechsynthesizer.config.SpeechConfig.getInstance().initData();
    }

    /**
     * Each item is queued in list order, with its own dataPath as the file name; the loop is
     * skipped when CollectionUtils.isNotEmpty rejects the list.
     */
    public static void downloadAll(List<TtsModelFile> filelist) {
        if (jx.CollectionUtils.isNotEmpty(filelist)) {
            for (int i = 0; i < filelist.size(); i++) {
                TtsModelFile item = filelist.get(i);
                downloadFile(item, item.dataPath);
            }
        }
    }

    /** The .tts folder in the app's files folder, where models are downloaded and kept. */
    static File modelFolder() {
        return new File(helper.context.getFilesDir(), ".tts");
    }

    /**
     * fileName goes straight to helper.download, while the request's own name is dataPath plus
     * ".bak", the temp name that the callback later renames.
     */
    public static void downloadFile(TtsModelFile item, String fileName) {
        // Creates the model folder on first use; helper must already be set by create, or this
        // fails.
        File dstFile = modelFolder();
        if (!dstFile.exists()) {
            dstFile.mkdirs();
        }
        helper.download(new DownloadRequest.Builder().setName(item.dataPath + ".bak").setUri(item.url).setFolder(dstFile).build(), fileName, new DownloadCallbackImpl(item));
    }

    @Override
    public int speak(String text) {
        // Results are int codes: 2010 when the checker rejects the text, 2002 when no organizer
        // has been set up; otherwise the organizer's sendText result is returned.
        if (bx.TextChecker.getInstance().check(text) != 0) {
            return 2010;
        }
        if (this.dataOrganizer != null) {
            return this.dataOrganizer.sendText(text);
        }
        return 2002;
    }

    /**
     * dataOrganizer must be set by setup or initEngine first, since both branches read it.
     */
    public final void setupPlayer(lx.PlayerCallback speechSynthesizerListener) {
        if (com.didi.speechsynthesizer.config.SpeechConfig.isOffline()) {
            // An existing offline player over the current organizer's cache is reused and played
            // again; any other player is stopped and replaced.
            if (!(player instanceof mx.StreamPlayer) || ((mx.StreamPlayer) player).chunkSource != this.dataOrganizer.getCache()) {
                if (player != null) {
                    player.stop();
                }
                player = new mx.StreamPlayer(this.dataOrganizer.getCache(), this.synthesizerConfig, speechSynthesizerListener);
                SpeechLogger.logD("  init  OffLineSpeechPlayer ........");
            }
            player.play();
            return;
        }
        if (player != null) {
            player.stop();
        }
        // The cast holds because getDataOrganizer builds a StreamingSynthesizer whenever offline
        // mode is off, as long as the mode has not changed since the organizer was set up.
        player = new lx.EmbeddedSpeechPlayer((ax.StreamingSynthesizer) this.dataOrganizer, this.synthesizerConfig, speechSynthesizerListener);
        player.play();
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * The current organizer is kept when its type fits the mode and replaced otherwise; for
     * example, turning offline mode off replaces a SynthesizerWrapper with a new
     * StreamingSynthesizer.
     */
    public final ax.Synthesizer getDataOrganizer() {
        if (com.didi.speechsynthesizer.config.SpeechConfig.isOffline()) {
            if (!(dataOrganizer instanceof cx.SynthesizerWrapper)) {
                dataOrganizer = new cx.SynthesizerWrapper(context, synthesizerConfig);
                SpeechLogger.logE("  create  OffLineDataOrganizer  ");
            }
        } else if (!(dataOrganizer instanceof ax.StreamingSynthesizer)) {
            dataOrganizer = new ax.StreamingSynthesizer(context, synthesizerConfig);
            SpeechLogger.logE("  create  EmbeddedSpeechDataOrganizer ");
        }
        return dataOrganizer;
    }

    @Override
    public void setupDataOrganizer(boolean autoPlay, SynthesisParams synthesisParams) {
        // Because the organizer is reused across calls, the new params and autoPlay values
        // overwrite earlier ones on the same object.
        this.dataOrganizer = getDataOrganizer();
        this.dataOrganizer.setSynthesisParams(synthesisParams);
        this.dataOrganizer.setAutoPlay(autoPlay);
    }

    @Override
    public void initPlayer(lx.PlayerCallback speechSynthesizerListener) {
        SpeechLogger.logD("initPlayer");
        setupPlayer(speechSynthesizerListener);
        // The flag is set only after the player has been built and play has been called.
        this.playerInitialized = true;
    }

    @Override
    public void setup(boolean autoPlay, SynthesisParams synthesisParams, SpeechSynthesizerListener voiceSynthesizerListener) {
        if (this.listener != voiceSynthesizerListener) {
            this.listener = voiceSynthesizerListener;
        }
        setupDataOrganizer(autoPlay, synthesisParams);
    }

    @Override
    public int initEngine(boolean init) {
        // Any engineState other than 1 returns 2003 before the executor or organizer is touched;
        // initEngine() with no arguments passes true here.
        if (engineState != 1) {
            return 2003;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        SpeechLogger.logD("initEngine forceReInit: " + (init ? "true" : "false"));
        // The organizer is built with autoPlay false and null params, and a later setup overwrites
        // both on the same object.
        setupDataOrganizer(false, null);
        // The flag given to getStatus forces reinitialization; 0 counts as success, and any other
        // value is logged and returned as the error code.
        int initStatus = this.dataOrganizer.getStatus(init);
        if (initStatus != 0) {
            SpeechLogger.logE("init error: " + initStatus);
        }
        return initStatus;
    }

    @Override
    public int initEngine() {
        return initEngine(true);
    }

    @Override
    public void releaseSynthesizer() {
        // Work in progress is cancelled first, and then the organizer, executor, engine manager
        // and player are released in order.
        cancel();
        if (this.dataOrganizer != null) {
            this.dataOrganizer.releaseSynthesizer();
            this.dataOrganizer = null;
        }
        if (executor != null) {
            executor.shutdown();
            try {
                // Queued tasks get up to 60 s to finish; then shutdown is forced with 60 s more,
                // so the caller can block for about 120 s.
                if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                        System.err.println("Pool did not terminate");
                    }
                }
            } catch (InterruptedException e) {
            } finally {
                // The finally block runs on every path, so executor always ends up null and create
                // or initEngine will make a new one.
                executor.shutdownNow();
                executor = null;
            }
        }
        // Only a manager that has not yet been released is released, and resetInstance runs only
        // in that case.
        synchronized (this.engineManager) {
            if (!(this.engineManager == null || this.engineManager.isReleased())) {
                this.engineManager.release();
                ex.EngineManager.resetInstance();
            }
        }
        // With player null, the next setupPlayer skips stop and builds a fresh player in either
        // mode.
        player = null;
    }
}
