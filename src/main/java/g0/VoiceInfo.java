/*
 * Holds one voice prompt's path, ids, text, priority flag and type.
 */
package g0;

public class VoiceInfo {
    public String path;
    public String eventId;
    public String voiceId;
    public String text;
    public boolean isIncreasePriority;
    public int type;

}
