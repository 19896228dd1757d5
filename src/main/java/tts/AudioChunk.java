package tts;

/**
 * 音频分片数据
 */
public class AudioChunk {
    public byte[] audioData; // 音频数据
    /**
     * 进度
     */
    public int progress;// 进度
    /**
     * 序列号
     */
    public String serialNumber;//序列号
    /**
     * index, totalLength and the error fields have no checks here and are filled by the producer.
     */
    public int index;
    public int totalLength;
    public String errorMessage;
    public int errorNumber;
}
