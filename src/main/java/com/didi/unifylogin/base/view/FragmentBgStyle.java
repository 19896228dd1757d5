/*
 * Only the three background choices a login page can show; the enum has no behaviour of its own.
 */
package com.didi.unifylogin.base.view;

/** Background of a login page: the one-key header, the plain login header, or none. */
public enum FragmentBgStyle {
    ONE_KEY_LOGIN_STYLE,
    LOGIN_STYLE,
    NO_STYLE
}
