package ld;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A web page to open: from an activity or a fragment, its url and title, data to post, the URLs
 * that end the page (back, cancel), the request code, and whether the app's base parameters are
 * posted. type: 0 for a page with the base parameters, 1 to 4 for the typed opens.
 */
public class OpenPageParams {
    public int type;
    public Activity activity;
    public Fragment fragment;
    public String url;
    public String title;
    public String postData;
    public String backUrl;
    public String cancelUrl;
    public int requestCode = -1;
    public boolean isPostBaseParams;
}
