/*
 * Route preference flags, each a single bit (1, 2, 4, 8, 16), so several can be combined in one
 * int; Unknown, 0, means no bit is set. PathFlag is source-retained and only lets lint check that
 * flag arguments use these constants.
 */
package pathpreference;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PathPreferenceFlags {

    @IntDef({Unknown, AutoRecommend, AvoidCharge, TimeFirst, HighWayFirst, AvoidJam})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PathFlag {
    }

    public static final int Unknown = 0;

    public static final int AutoRecommend = 1 << 0;

    public static final int AvoidCharge = 1 << 1;

    public static final int TimeFirst = 1 << 2;

    public static final int HighWayFirst = 1 << 3;

    public static final int AvoidJam = 1 << 4;
}
