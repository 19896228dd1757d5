/*
 * Reports whether a permission is granted, checked through a Context.
 */
package xm;

import android.content.Context;

public interface PermissionChecker2 {
    boolean isGranted(Context context);
}
