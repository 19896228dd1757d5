/*
 * Mutable input for PageNavigator.dispatch: strings default to empty rather than null and
 * requestCode to -1, while activity and fragment start null, so dispatch ignores the request until
 * one is set.
 */
package ld;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class PageRequest {
    public Activity activity = null;
    public Fragment fragment = null;
    public String url = "";
    public String title = "";
    public String postData = "";
    public String backUrl = "";
    public String cancelUrl = "";
    public int requestCode = -1;

}
