package tts;

import ax.SynthesisParams;

/**
 * 语音合成
 */
public interface SpeechSynthesizer {
  /**
   * 取消当前合成
   */
  void cancel();

  /**
   * 获取音频队列
   */
  AudioQueue getAudioQueue();

  /**
   * 设置合成监听，回调合成结果
   */
  void setCallback(SynthesisParams callback);

  /**
   * 发送文本
   */
  int sendText(String text);

  /**
   * 设置发音人
   */
  void setSpeaker(String speakerName, String speakerId);

  /**
   * 设置语速
   */
  void setSpeed(int speed);

  /**
   * 设置是否自动播放
   */
  void setAutoPlay(boolean autoPlay);

  /**
   * 启动合成
   */
  void startSynthesis(String sessionId, boolean isStream, String type);

  /**
   * 开始合成
   */
  void start(String sessionId, boolean isStream, String sid, String uid, String type);

  /**
   * 获取合成进度
   */
  int getProgress();

  /**
   * 获取合成状态
   */
  int getStatus(boolean isAudioQueue);

  /**
   * 设置合成暂停状态
   */
  void setPaused(boolean isPaused);

  /**
   * 释放资源
   */
  void release();
}
