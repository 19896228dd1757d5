/*
 * Names the errno values that page callbacks compare against before deferring to
 * LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

/** errno values of the passport answers that the pages handle themselves. */
public final class LoginCodes {
    public static final int OK = 0;
    /** The code is wrong, used up or expired. */
    public static final int CODE_WRONG = 41073;
    /** Cell and password don't match an account. */
    public static final int PASSWORD_WRONG = 41003;
    /** The token is no (longer a) live session. */
    public static final int TOKEN_INVALID = 41001;

    private LoginCodes() {
    }
}
