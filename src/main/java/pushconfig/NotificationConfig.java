/*
 * Holds the look of push notices as nested value types, and the outer class, with its private
 * constructor, serves only as their namespace. NotificationParams carries either an Icon object or
 * a drawable resource id with a level.
 */
package pushconfig;

import android.graphics.drawable.Icon;

/** How push notices look. */
public final class NotificationConfig {
    private NotificationConfig() {
    }

    /** The small icon of a notice: an Icon, or a drawable id with an optional level. */
    public static final class NotificationParams {
        /**
         * All three fields are final and set only by the constructor, so a NotificationParams
         * never changes after it is handed out.
         */
        private final int smallIconResId;
        private final int smallIconLevel;
        private final Icon smallIconObject;

        public NotificationParams(int smallIconResId, int smallIconLevel, Icon smallIconObject) {
            this.smallIconResId = smallIconResId;
            this.smallIconLevel = smallIconLevel;
            this.smallIconObject = smallIconObject;
        }

        public int getSmallIconResId() {
            return smallIconResId;
        }

        public int getSmallIconLevel() {
            return smallIconLevel;
        }

        public Icon getSmallIconObject() {
            return smallIconObject;
        }
    }
}
