/*
 * Describes one TTS model file by voice name, start and end times, local data path, md5 and
 * weight. The url and file size are set after construction. Two instances compare equal when their
 * dataPath strings match, whatever the other fields hold.
 */
package tts;

public class TtsModelFile {

    public String voiceName;

    public long startTime;

    public long endTime;

    public String dataPath;

    public int weight;

    public String url;

    public String md5;

    public long fileSize;

    public TtsModelFile(String voiceName, long startTime, long endTime, String dataPath, String md5, int weight) {
        this.voiceName = voiceName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataPath = dataPath;
        this.weight = weight;
        this.md5 = md5;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TtsModelFile) {
            TtsModelFile other = (TtsModelFile) obj;
            // Only dataPath is compared. A null dataPath on this instance throws
            // NullPointerException here.
            return dataPath.equals(other.dataPath);
        }
        // Reached only when obj is not a TtsModelFile, so the identity check always returns false.
        return super.equals(obj);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        // Prints only the voice name, path, md5 and url. Times, weight and file size are left out.
        return "TTSModelFileEntity{" +
                "voiceName='" + voiceName + '\'' +
                ", dataPath='" + dataPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
