/*
 * Adds nothing of its own: the constructor passes the context to o5.PermissionChecker2 and every
 * check is inherited.
 */
package account;

import android.content.Context;

/** The assistant's permission check: o5.PermissionChecker2 under the account module's name. */
public class PermissionChecker extends o5.PermissionChecker2 {
    public PermissionChecker(Context context) {
        super(context);
    }
}
