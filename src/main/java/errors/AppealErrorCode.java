/*
 * Re-exposes three SafetyError constants as AppealErrorCode instances with the same code and
 * message; the private constructor keeps these three as the only instances.
 */
package errors;

/** How a face appeal ends when it fails. */
public class AppealErrorCode extends SafetyError {
    public static final AppealErrorCode EID_NET_EXCEPTION = new AppealErrorCode(SafetyError.EID_NET_EXCEPTION);
    public static final AppealErrorCode PARSE_JSON_EXCEPTION = new AppealErrorCode(SafetyError.PARSE_JSON_EXCEPTION);
    public static final AppealErrorCode FACE_APPEAL_FAIL = new AppealErrorCode(SafetyError.FACE_APPEAL_FAIL);

    private AppealErrorCode(SafetyError error) {
        super(error.code, error.message);
    }
}
