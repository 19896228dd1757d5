/*
 * Implements Slicer by handing each call, unchanged, to one DefaultSlicer that is created along
 * with the delegate and held in a public field. Results such as isRunning come straight from that
 * object, so its state is the delegate's state. A state listener passed in is discarded rather
 * than forwarded.
 */
package eg;

import androidx.annotation.NonNull;

import audio.AudioSlicer;

import audio.PcmFeed;

import dg.Slicer;

import xf.AudioFileCallback;

/**
 * 将 Slicer 的各项调用转发给内部的 DefaultSlicer 对象
 */
public class SlicerDelegate implements Slicer {
  /**
   * Created eagerly and public, so it can be reassigned; each forwarding method reads the field on
   * every call, so a new object takes effect for later calls.
   */
  public DefaultSlicer slicer = new DefaultSlicer();

  @Override public void start() {
    slicer.start();
  }

  @Override public void setSliceCallback(AudioSlicer.SliceCallback callback) {
    slicer.setSliceCallback(callback);
  }

  @Override public void setCompletionListener(AudioSlicer.CompletionListener completionListener) {
    slicer.setCompletionListener(completionListener);
  }

  @Override public void slice(String filePath, AudioFileCallback listener) {
    slicer.slice(filePath, listener);
  }

  @Override public boolean isRunning() {
    return slicer.isRunning();
  }

  @Override public void setStateListener(AudioSlicer.StateListener stateListener) {
    //这个方法不生效
  }

  @Override public void pause() {
    slicer.pause();
  }

  @Override public void setFileSliceListener(AudioSlicer.FileSliceListener fileSliceListener) {
    slicer.setFileSliceListener(fileSliceListener);
  }

  @Override public void stop() {
    slicer.stop();
  }

  @Override public void setPcmSource(AudioSlicer.PcmSource source) {
    slicer.setPcmSource(source);
  }

  @Override public void release() {
    slicer.release();
  }

  @Override public void setProgressListener(AudioSlicer.ProgressListener listener) {
    slicer.setProgressListener(listener);
  }

  @Override public void prepare() {
    slicer.prepare();
  }

  @Override public void reset() {
    slicer.reset();
  }

  @Override public void setOutputPath(@NonNull String outputPath) {
    slicer.setOutputPath(outputPath);
  }

  @Override public void setOptions(PcmFeed.Options options) {
    slicer.setOptions(options);
  }
}
