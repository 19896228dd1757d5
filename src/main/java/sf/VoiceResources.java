/*
 * getFilePath builds a path under the model folder, and getRawResId looks up a bundled sound by
 * business type.
 */
package sf;

import com.didi.safety.onesdk.BIZ_TYPE;

/** The sounds each business line ships: car face (b30), face (k30), card OCR (l30). */
public final class VoiceResources {
    private VoiceResources() {
    }

    /** A downloaded sound of the business line: its file under the model folder, or null. */
    public static String getFilePath(BIZ_TYPE businessType, String name) {
        if (businessType == null || name == null) {
            return null;
        }
        // The folder is the enum's name in lower case: TYPE_FACE and "a" give <model
        // root>/type_face/a. The path is built whether or not the file exists.
        return new java.io.File(jalnovel.JalnoVel.getModelRootDir(), businessType.name().toLowerCase() + "/" + name).getPath();
    }

    /** The raw resource of the named sound, or -1 when the business line has none. */
    public static int getRawResId(BIZ_TYPE businessType, String name) {
        if (businessType == null) {
            return -1;
        }
        switch (businessType) {
            case TYPE_CAR_FACE:
                return b30.SoundResources.getSoundResId(name);
            case TYPE_FACE:
            case TYPE_GLOBAL_FACE:
            case TYPE_GLOBAL_BIOMETRIC:
                return k30.SoundResources.getResId(name);
            // Every business type not listed above, including any added later, uses l30's table.
            default:
                return l30.SoundResources.getSoundResId(name);
        }
    }
}
