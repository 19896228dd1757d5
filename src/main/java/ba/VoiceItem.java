/*
 * Plain mutable holder with no logic: the numbers start at 0 and text, assetPath and mp3Data at
 * null until set.
 */
package ba;

/** A voice prompt as the broadcaster plays it. */
public class VoiceItem {
    public int eventId;
    public String text;
    public String assetPath;
    public int beepType;
    public int priority;
    public int subType;
    public int distanceKind;
    public long eventIdRaw;
    public byte[] mp3Data;
    public int modifyMode;
    public int voiceDataOff;
    public int voiceDataLen;
}
