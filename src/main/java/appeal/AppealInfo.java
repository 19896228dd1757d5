/*
 * A mutable record of one appeal whose public fields are set and read directly, with no checks.
 */
package appeal;

/** One face appeal: the face session it appeals and the e-ID session it gets on the way. */
public class AppealInfo {
    public String token;
    public String oneId;
    public int faceBizCode;
    public int nfcBizCode;
    /** 0 is unset. */
    public int secBizCode;
    public int style;
    public int parentStyle;
    public String eidAppealSessionId;
}
