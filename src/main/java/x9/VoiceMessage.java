/*
 * Mutable data holder with public fields and no behaviour; every field stays zero or null until
 * whoever builds the message fills it.
 */
package x9;

/** One voice prompt of the guidance: its text, beep, priority and recorded voice data. */
public class VoiceMessage {
    public String text;
    public int messageBeep;
    public int eventId;
    public int priority;
    public int subType;
    public int distanceKind;
    public long eventIdRaw;
    public byte[] mp3Data;
    public int modifyMode;
    public int voiceDataOff;
    public int voiceDataLen;
}
