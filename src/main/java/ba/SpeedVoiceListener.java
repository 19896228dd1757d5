/*
 * Callback that receives a SpeedVoiceInfo. Both speeds default to 0, and type defaults to -1,
 * which equals none of the three sVoice constants.
 */
package ba;

public interface SpeedVoiceListener {
    void onSpeedVoice(SpeedVoiceInfo info);

    class SpeedVoiceInfo {
        public float currentSpeed = 0.0F;
        public static final int sVoiceDengDeng = 2;
        public static final int sVoiceElectronic = 0;
        public static final int sVoiceRoute = 1;
        public int limitSpeed = 0;
        public int type = -1;

        public SpeedVoiceInfo() {
        }
    }
}
