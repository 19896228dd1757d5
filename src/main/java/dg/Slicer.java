/*
 * Declares a PCM slicer driven through lifecycle calls and configured by setters. The setters say
 * where slices are written, how PCM is read, and which listeners hear slices, completion, state
 * changes, file slices and progress. The interface fixes no call order among these.
 */
package dg;

import audio.AudioSlicer;
import audio.PcmFeed;

import xf.AudioFileCallback;

/** Cuts PCM, read from its source or from a file, into slice files under its output path. */
public interface Slicer {
    void prepare();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isRunning();

    void setOutputPath(String outputPath);

    void setOptions(PcmFeed.Options options);

    void setPcmSource(AudioSlicer.PcmSource source);

    void setSliceCallback(AudioSlicer.SliceCallback callback);

    void setCompletionListener(AudioSlicer.CompletionListener completionListener);

    void setStateListener(AudioSlicer.StateListener stateListener);

    void setFileSliceListener(AudioSlicer.FileSliceListener fileSliceListener);

    void setProgressListener(AudioSlicer.ProgressListener listener);

    /** Cuts the PCM file at filePath into slices, each told to the listener. */
    void slice(String filePath, AudioFileCallback listener);
}
