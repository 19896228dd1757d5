/*
 * Streams PCM audio to a track. A single-thread executor runs a FeedTask, which pulls chunks from
 * an AudioCache and writes them to the current AudioTrackPlayer while the state is playing. Bytes
 * the track does not accept, and chunks that arrive while paused, are held in pendingData and are
 * written again before any new chunk is fetched. play() submits a new feed task when needsRestart
 * is set or no task exists, and stop() and release() clear the task and set needsRestart. The task
 * ends when the state leaves playing, or when the source reports everything fetched with nothing
 * pending, after notifying the callback if there is one.
 */
package mx;

import android.media.AudioAttributes;

import ax.AudioCache;
import tts.AudioChunk;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lx.AudioTrackPlayer;
import lx.BasePlayer;
import lx.PlayerCallback;

public class StreamPlayer extends lx.BasePlayer {

    public AudioTrackPlayer player;
    public final AudioCache chunkSource;
    public AudioTrackPlayer currentPlayer;
    public volatile byte[] pendingData;
    public ExecutorService executor;
    public FeedTask feedTask;
    public final int stateIdle = 0;
    public final int statePlaying = 1;
    public final int statePaused = 2;
    public final int stateStopped = 3;
    public final int stateReleased = 4;
    /**
     * Volatile because caller threads change it while the feed thread reads it on every loop pass.
     */
    public volatile int state = stateIdle;
    /**
     * Cleared when a feed task starts running, and set again when it exits or on stop and release;
     * play() reads it to decide whether to submit a new task.
     */
    public volatile boolean needsRestart = true;


    public StreamPlayer(AudioCache chunkSource,
                        com.didi.speechsynthesizer.config.SynthesizerConfig config,
                        PlayerCallback callback) {
        this.chunkSource = chunkSource;
        this.config = config;
        this.callback = callback;
        initPlayer();
    }

    // Writes to the track; whatever the track does not accept is kept in pendingData.
    private void writeData(byte[] data) {
        SpeechLogger.logD("stream consume");
        // A paused chunk is not written; it replaces whatever was pending and waits for the next
        // feed task.
        if (state == statePaused) {
            pendingData = data;
            SpeechLogger.logE("track paused");
            return;
        }
        AudioTrackPlayer track = currentPlayer;
        if (track == null) {
            return;
        }

        int ret = track.write(data);
        callback.onDataWritten(this, data, ret);
        boolean notWriteAll = ret < data.length;
        // Example: a 3200-byte chunk with ret 1200 leaves a 2000-byte pendingData copied from
        // offset 1200. A negative ret counts as 0, so the whole chunk is kept.
        if (notWriteAll) {
            if (ret < 0) {
                SpeechLogger.logW("track.write ret < 0(" + ret);
                ret = 0;
            }
            pendingData = new byte[data.length - ret];
            try {
                System.arraycopy(data, ret, pendingData, 0, data.length - ret);
            } catch (NullPointerException e) {
                SpeechLogger.logE("not write all, remain: " + e.getMessage());
            }
        } else {
            pendingData = null;
        }
    }

    public void initPlayer() {
        player = new AudioTrackPlayer(config.getStreamType(), 16000);
        currentPlayer = player;
        // With one thread, feed tasks queued by repeated play() calls run one after another, never
        // at the same time.
        executor = Executors.newSingleThreadExecutor();
    }

    public void resetTrack() {
        currentPlayer.reset();
    }

    @Override
    public void setBufferSize(int size) {
        super.setBufferSize(size);
        currentPlayer.setBufferSize(size);
        // Compared before the assignment below, so ready is raised only when the size really
        // changes.
        if (bufferSize != size) {
            ready = true;
        }
        bufferSize = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes){
        currentPlayer.setAudioAttributes(audioAttributes);
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        setState(statePaused);
        AudioTrackPlayer track = currentPlayer;
        if (track != null) {
            track.pause();
        }
        if (null != callback) {
            callback.onPause(this);
        }
    }

    @Override
    public void play() {
        if (ready) {
            ready = false;
        }
        SpeechLogger.logD("current player:" + currentPlayer);
        SpeechLogger.logE("  play  ");
        if (callback != null) {
            callback.onPlayRequested(this);
            callback.onPlayStarted(this);
        }
        setState(statePlaying);
        // A task that is still looping just keeps going now that the state is playing again. One
        // that exited on pause or stop has set needsRestart, so a fresh task is submitted.
        if (needsRestart || feedTask == null) {
            feedTask = new FeedTask();
            executor.execute(feedTask);
        }
        currentPlayer.play();
    }

    @Override
    public void release() {
        setState(stateReleased);
        AudioTrackPlayer track = currentPlayer;
        if (track != null) {
            track.release();
        }
        needsRestart = true;
        feedTask = null;
        ExecutorService service = executor;
        if (service != null) {
            if (!service.isShutdown()) {
                executor.shutdown();
            }
        }
        // Later calls that use currentPlayer without a null check need a new initPlayer() first.
        currentPlayer = null;
    }

    @Override
    public void stop() {
        SpeechLogger.logE("  stop  ");
        setState(stateStopped);
        AudioTrackPlayer track = currentPlayer;
        if (track != null) {
            track.stop();
        }
        // Discards leftover bytes so the next play starts from fresh chunks rather than from the
        // tail of the stopped one.
        pendingData = null;
        needsRestart = true;
        feedTask = null;
    }

    // Pulls synthesized chunks from the source and feeds them to the track while playing.
    public class FeedTask implements Runnable {


        public boolean isPlaying() {
            return state == statePlaying;
        }

        @Override
        public void run() {
            needsRestart = false;
            // Checked once per pass, so pause, stop or release end the loop after the current
            // write.
            while (isPlaying() && chunkSource != null) {
                boolean allFetched = chunkSource.isAllDataFetchedByPlayer();
                if (allFetched) {
                    SpeechLogger.logD("------ check finish: allDataFetched=true ---------");
                }
                if (allFetched && callback != null && StreamPlayer.this.pendingData == null) {
                    callback.onSpeechFinish(StreamPlayer.this);
                    SpeechLogger.logD("------  tts stream onSpeechFinish ---------");
                    // Speech finishes only after leftover bytes are written, once the source
                    // reports that everything has been fetched.
                    StreamPlayer.this.pendingData = null;
                    break;
                }
                if (StreamPlayer.this.pendingData != null) {
                    // writeData replaces pendingData with the unwritten remainder, or with null
                    // once all of it is accepted, so each pass retries only what is still left.
                    byte[] pendingData = StreamPlayer.this.pendingData.clone();
                    SpeechLogger.logD("------ stream play remain ---------");
                    writeData(pendingData);
                } else {
                    AudioChunk speechSynthesizeAudio = chunkSource.getChunk();
                    if (speechSynthesizeAudio == null) {
                        // No chunk yet: the loop polls the source again at once, without waiting.
                        continue;
                    }
                    byte[] data = speechSynthesizeAudio.audioData;
                    if (data == null) {
                        continue;
                    }
                    writeData(data);
                }
            }
            // Marks this task as finished so the next play() submits a new one.
            needsRestart = true;
            SpeechLogger.logD("------thread died---------  " + this);
        }
    }


}
