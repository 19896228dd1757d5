/*
 * String constants naming page request fields: url, title, post data, back URL and cancel URL.
 */
package ld;

public class PageKeys {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_POST_DATA = "postData";
    public static final String KEY_BACK_URL = "backUrl";
    public static final String KEY_CANCEL_URL = "cancelUrl";
}
