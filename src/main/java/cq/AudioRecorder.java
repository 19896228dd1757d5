/*
 * Records microphone audio into timestamp-named AMR_NB files in one directory while holding audio
 * focus, and forwards recorder events to a RecorderListener. The lifecycle runs as follows:
 * initAndStart (or resume) creates a MediaRecorder, and startRecording configures and prepares it,
 * requests focus, plays a short tone and begins recording. stop calls stopRecorder, which stops
 * and resets the recorder and abandons focus, then releases the recorder and sets it to null. The
 * recorder, tempFile, fileName and audioManager fields carry state between these calls.
 * getAmplitudeDb and getLevel read live input levels while recording.
 */
package cq;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.KeyReportLog;
import com.peltelin.driver.util.SystemServiceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import pe0.ReportLog;

import yp.RecordConfig;

public class AudioRecorder {
    public static final int REQUEST_RECORD_AUDIO = 13;
    /**
     * Set in startRecording just before focus is requested; stopRecorder uses it to abandon focus.
     */
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only permanent loss stops the recording; transient loss and gain are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN:
                    return;
                // Only the listener is told here; the recorder is neither stopped nor released,
                // and recording stays true.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (AudioRecorder.this.listener != null) {
                        AudioRecorder.this.listener.onStop(AudioRecorder.this.recorder);
                    }
                    AudioRecorder.this.audioManager.abandonAudioFocus(this);
                    return;
                default:
                    return;
            }
        }
    };
    public String directory;
    /**
     * The "hh" field is the 12-hour clock, so 15:05:09.042 formats its time part as 030509042.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Null until the first startRecording; stopRecorder builds its returned path from this name.
     */
    public String fileName;
    public RecorderListener listener;
    /**
     * Set true in beginRecording and set false only in stop.
     */
    public boolean recording;
    public MediaRecorder recorder;
    /**
     * Read by getDuration, deleteFile and hasRecordedFile; startRecording replaces it with each
     * new recording's file.
     */
    public File tempFile;

    /**
     * onInfo2 receives MediaRecorder info events, such as the one sent when the maximum duration
     * set in startRecording is reached.
     */
    public interface RecorderListener {
        void onError(MediaRecorder mediaRecorder, int what, int extra);

        void onException(Exception exception);

        void onInfo2(MediaRecorder mediaRecorder, int what, int extra);

        void onStart(MediaRecorder mediaRecorder);

        void onStop(MediaRecorder mediaRecorder);
    }

    /**
     * The directory is created at once, but no recorder exists until initAndStart runs.
     */
    public AudioRecorder(String dir, RecorderListener listener) {
        this.directory = dir;
        this.dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        this.listener = listener;
        ensureDirectory();
    }

    /**
     * The duration comes from the file, in milliseconds; 0 means there is no file or the player
     * could not be created.
     */
    public synchronized int getDuration(Context context) {
        if (this.tempFile != null && this.tempFile.exists()) {
            MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(this.tempFile));
            if (player == null) {
                return 0;
            }
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Only tempFile changes here; the recorder's output path is left as it is, and the next
     * startRecording overwrites tempFile.
     */
    public boolean setOutputFile(File outputFile) {
        this.tempFile = outputFile;
        return true;
    }

    /**
     * Expects recorder to be set by initAndStart; a null recorder throws, and the outermost catch
     * reports that through onException.
     */
    public final synchronized void startRecording(Activity act) {
        try {
            // Run again because the directory may have been removed since construction.
            ensureDirectory();
            this.fileName = this.dateFormat.format(new Date()) + ".amr";
            // MediaRecorder needs the audio source set before the output format and the encoder
            // set after it; any other order throws IllegalStateException.
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setAudioEncodingBitRate(65536);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.recorder.setMaxDuration(RecordConfig.RECORD_AUDIO_DURATION);
            // tempFile is pointed at the new file before recording begins, so getDuration and
            // hasRecordedFile check this recording.
            this.tempFile = new File(this.directory, this.fileName);
            this.recorder.setOutputFile(this.tempFile.getAbsolutePath());
            this.recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (AudioRecorder.this.listener != null) {
                        AudioRecorder.this.listener.onError(mr, what, extra);
                    }
                }
            });
            // The nested tries tell failures apart in the log: the inner catch covers focus, tone
            // and start, this level covers prepare, and the outer level covers configuration.
            try {
                this.recorder.prepare();
                try {
                    this.audioManager = (AudioManager) SystemServiceUtils.getSystemService(act, "audio");
                    // Recording starts only if focus is granted. Otherwise the recorder stays
                    // prepared but idle, and onStart is not called.
                    if (this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        // The tone plays asynchronously, so it overlaps the start of the
                        // recording.
                        playStartTone(act);
                        beginRecording();
                    } else {
                        KeyReportLog.log("ReportDebug", "requestAudioFocus failed.");
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        this.listener.onException(e);
                    }
                    ReportLog.log("ONE_KEY_REPORT_BAMAI", "requestAudioFocus exception : %s", e.getMessage());
                }
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onException(e);
                }
                ReportLog.log("ONE_KEY_REPORT_BAMAI", "resumeAudioRecord  recorder Exception: %s", e.getMessage());
            }
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onException(e);
            }
            ReportLog.log("ONE_KEY_REPORT_BAMAI", "resumeAudioRecord exception : %s ", e.getMessage());
        }
    }

    /**
     * Must follow a successful prepare; if start throws, recording stays false and onStart is not
     * called.
     */
    public final void beginRecording() {
        this.recorder.start();
        this.recording = true;
        if (this.listener != null) {
            this.listener.onStart(this.recorder);
        }
    }

    /**
     * Each call makes a new recorder with its info listener, and startRecording then configures
     * it.
     */
    public final void initAndStart(Activity act) {
        this.recorder = new MediaRecorder();
        this.recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (AudioRecorder.this.listener != null) {
                    AudioRecorder.this.listener.onInfo2(mr, what, extra);
                }
            }
        });
        startRecording(act);
    }

    public boolean isRecording() {
        return this.recording;
    }

    /**
     * getMaxAmplitude returns the peak since the previous call, so every call also resets it.
     */
    public final double getAmplitudeDb() {
        if (this.recorder == null) {
            return 0.0d;
        }
        // Integer division: 6000 / 600 gives 10, so the result is 20 dB, and any amplitude below
        // 1200 gives 0.
        int ratio = this.recorder.getMaxAmplitude() / 600;
        // The value is truncated: 32767 / 600 = 54 gives 34.6, which becomes 34.0.
        return ratio > 1 ? (double) ((int) (20.0d * Math.log10((double) ratio))) : 0.0d;
    }

    public boolean deleteFile() {
        if (this.tempFile != null) {
            return this.tempFile.delete();
        }
        return false;
    }

    /**
     * The result of mkdirs is ignored, so a failure shows up later as an exception from prepare.
     */
    public final void ensureDirectory() {
        File dir = new File(this.directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public final void playStartTone(Context context) {
        AudioManager mgr = (AudioManager) SystemServiceUtils.getSystemService(context, "audio");
        // The ring stream's volume scales the tone, so the tone follows that stream's level.
        int max = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
        final MediaPlayer tonePlayer = MediaPlayer.create(context, R.raw.report_dd_speech_asr);
        setPlayerVolume(tonePlayer, mgr.getStreamVolume(AudioManager.STREAM_RING), max);
        // The Handler binds to the calling thread's Looper; the tone is stopped and released 2000
        // ms after it starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tonePlayer != null) {
                    tonePlayer.stop();
                    tonePlayer.release();
                }
            }
        }, 2000);
    }

    /**
     * After this, recorder is null, so recording again needs initAndStart or resume, not
     * startRecording.
     */
    public synchronized String stop(Activity activity, boolean playTone) {
        String result;
        result = stopRecorder(activity, playTone);
        try {
            this.recorder.setOnInfoListener(null);
            // Release errors are only printed, so the path from stopRecorder is still returned.
            this.recorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recorder = null;
        this.recording = false;
        return result;
    }

    public File getFile() {
        return this.tempFile;
    }

    /**
     * Errors from stop are ignored, for example when stop follows start too quickly to produce
     * data; reset still returns the recorder to idle.
     */
    public final synchronized String stopRecorder(Activity activity, boolean playTone) {
        try {
            this.recorder.stop();
        } catch (Exception e) {
        }
        try {
            if (playTone) {
                playStartTone(activity);
            }
            this.recorder.reset();
            this.audioManager.abandonAudioFocus(this.audioFocusListener);
        } catch (Exception e) {
        }
        // The path comes from the last generated name, whether or not the recording succeeded; it
        // is null only if no recording was ever started.
        if (this.fileName == null) {
            return null;
        }
        return new File(this.directory, this.fileName).getAbsolutePath();
    }

    public final void setPlayerVolume(MediaPlayer player, int nowVolume, int maxVolume) {
        // Ring volume 5 of a maximum of 7 gives 0.714 on both channels, and playback starts right
        // away.
        float base = ((float) nowVolume) / ((float) maxVolume);
        player.setVolume(base, base);
        player.start();
    }

    // Maps the current amplitude in dB to a display level.
    public int getLevel() {
        double amplitude = getAmplitudeDb();
        // Levels run from 2 to 7; for example, 22 dB gives 5. Since getAmplitudeDb tops out at 34
        // for 16-bit peaks, the final fallback to 3 is reached only at 35 dB and above.
        if (amplitude < 10.0d) {
            return 2;
        }
        if (amplitude >= 10.0d && amplitude < 15.0d) {
            return 3;
        }
        if (amplitude >= 15.0d && amplitude < 20.0d) {
            return 4;
        }
        if (amplitude >= 20.0d && amplitude < 25.0d) {
            return 5;
        }
        if (amplitude >= 25.0d && amplitude < 30.0d) {
            return 6;
        }
        if (amplitude >= 30.0d && amplitude < 35.0d) {
            return 7;
        }
        return 3;
    }

    public boolean hasRecordedFile() {
        // True only when the file exists and is non-empty.
        if (this.tempFile == null || !this.tempFile.exists() || this.tempFile.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Same as initAndStart but synchronized; startRecording's lock is reentrant, so the nested
     * call does not block.
     */
    public synchronized void resume(Activity act) {
        initAndStart(act);
    }
}
