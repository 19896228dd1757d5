/*
 * Integer result codes: 2 for user cancellation, and values from 10001 upward for parameter,
 * configuration, page-load, reentry, result, initialization and restore errors.
 */
package captcha;

public class ErrorCodes {
    public static final int USER_CANCEL = 2;
    public static final int INVALID_PARAM = 10001;
    public static final int CONFIG_ERROR = 10002;
    public static final int LOAD_H5_ERROR = 10003;
    public static final int REENTRY = 10004;
    public static final int VERIFY_RESULT_NULL = 10005;
    public static final int NOT_INIT = 10006;
    public static final int ACTIVITY_RESTORE = 10007;

}
