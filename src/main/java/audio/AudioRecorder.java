/*
 * Declares the recorder contract: one setter per listener type, Control for driving a session, and
 * Lifecycle for the file side. The listener interfaces carry microphone state, volume, timer,
 * error and file events outward to the recorder's users.
 */
package audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/** A recorder of the trip's audio: microphone PCM, encoded and written to files; its listeners. */
public interface AudioRecorder {

    void setStateCallback(StateCallback callback);

    void setStatusListener(StatusListener listener);

    void setErrorListener(ErrorListener listener);

    void setVolumeCallback(VolumeCallback callback);

    void setFileListener(FileListener listener);

    void setFileCallback(FileCallback callback);

    void setPcmListener(PcmFeed.PcmListener listener);

    /** Starting, pausing and stopping the recording. */
    interface Control {
        void startRecord();

        void resumeRecord();

        void pauseRecord();

        void stopRecord();

        boolean isRecording();

        void flushWriter();
    }

    /** Where the writer puts its files, and how it tells the recorder a file is done. */
    interface Lifecycle {
        @NonNull
        File getAudioCacheDir();

        @NonNull
        File getDefaultDir();

        boolean isDefaultDir(@Nullable File dir);

        /**
         * Takes the File itself, whereas FileCallback is given only a path string.
         */
        void notifyFileSaved(File f);

        void notifyFileCached(File f);
    }

    interface FileCallback {
        void onFileSaved(String path);

        void onFileCached(String path);
    }

    interface StatusListener {
        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }

    /** A StatusListener that also wants the recorded PCM. */
    interface DataListener {
        /**
         * Only the length bytes starting at offset in data are valid PCM.
         */
        void onPcm(byte[] data, int offset, int length);
    }

    /** Told when the microphone opens (true) and closes (false). */
    interface StateCallback {
        void onMicStateChanged(boolean opened);
    }

    /** The loudness of the last PCM block, 0 to 100. */
    interface VolumeCallback {
        void onVolume(int volume);
    }

    interface ErrorListener {
        /**
         * The error codes are distinct small ints handed to onError, so compare against these
         * constants rather than literals.
         */
        int ERROR_START = 0;
        int ERROR_MIC = 1;
        int ERROR_WRITE = 2;
        int ERROR_SILENCE = 3;

        void onError(int code);
    }

    /** The recorded time of the running session, in ms, once a second. */
    interface FileListener {
        /**
         * The duration is in whole milliseconds held in an int, which covers about 24 days of
         * recording.
         */
        void onTimer(int durationMs);
    }
}
