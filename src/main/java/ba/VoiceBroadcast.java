/*
 * Mutable record for one voice prompt: text, priority, type and sub-type codes, and optional MP3
 * bytes or an asset path. It also holds offset, length and id fields for voice data, plus event
 * ids in string and int form.
 */
package ba;

public class VoiceBroadcast {
    public String text;
    public int priority;
    public int type;
    public byte[] mp3Data;
    public boolean isIncreasePriority;
    public int beepType;
    public String eventId;
    public int voiceType;
    public int distanceKind;
    public int modifyMode;
    public String assetPath;
    public long voiceDataOff;
    public long voiceId;
    public long voiceDataLen;
    public int eventIdRaw;
    public int subType;
}
