/*
 * Groups the callbacks a slicer uses. These are a pull source of PCM plus listeners for slice
 * files, written blocks, progress, state changes and completion.
 */
package audio;

/** The listeners of a slicer (dg.Slicer): it cuts recorded PCM into files of one slice each. */
public interface AudioSlicer {

    /** Where the PCM to slice comes from; read gives -1 at its end. */
    interface PcmSource {
        int read(byte[] buffer, int offset, int length);
    }

    /** Hears each slice file: created when its writing starts, sliced when it is complete. */
    interface FileSliceListener {
        void onAudioFileSliced(String outputPath);

        void onAudioFileCreated(String outputPath);
    }

    /** Hears each block of PCM written into a slice. */
    interface SliceCallback {
        /**
         * length is the count of valid bytes in data, which can be less than the array's size.
         */
        void onSlice(byte[] data, int length);
    }

    /** Hears that the source ended or the slicer was stopped. */
    interface CompletionListener {
        void onCompletion();
    }

    /** Hears each state the slicer enters (the STATE_ constants of eg.DefaultSlicer). */
    interface StateListener {
        void onStateChanged(int state);
    }

    /** Hears the milliseconds of PCM sliced so far. */
    interface ProgressListener {
        void onProgress(long durationMs);
    }
}
