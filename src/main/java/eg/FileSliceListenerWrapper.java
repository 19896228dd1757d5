/*
 * Passes slicer file events on to an AudioSliceCallback, and logs any RemoteException it throws so
 * that the exception never reaches the slicer that raised the event.
 */
package eg;

import android.os.RemoteException;

import app.io.Log2;

import audio.AudioSlicer;

import xf.AudioSliceCallback;

public final class FileSliceListenerWrapper implements AudioSlicer.FileSliceListener {
  public AudioSliceCallback callback;

  /**
   * Must run before any event arrives, because both handlers dereference the field without a null
   * check.
   */
  public void setCallback(AudioSliceCallback callback) {
    this.callback = callback;
  }

  @Override public void onAudioFileSliced(String outputPath) {
    try {
      callback.onAudioFileSliced(outputPath);
    } catch (RemoteException e) {
      Log2.error("Failed to callback onAudioFileSliced listener", e);
    }
  }

  @Override public void onAudioFileCreated(String outputPath) {
    try {
      callback.onAudioFileCreated(outputPath);
    } catch (RemoteException e) {
      Log2.error("FileSliceListenerWrapper -> callback onAudioFileCreated fail. ", e);
    }
  }
}
