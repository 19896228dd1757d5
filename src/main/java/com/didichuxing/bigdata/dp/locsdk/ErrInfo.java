/*
 * Holds an error code and its message. getCode and getErrNo read one field, getMessage and
 * getErrMessage another, and setErrMsg writes the same message as setErrMessage.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** An error of the location SDK: its code and a text. */
public class ErrInfo {
    private int errNo;
    private String errMessage;

    public ErrInfo() {
    }

    public ErrInfo(int errNo) {
        this.errNo = errNo;
    }

    private String source;

    public int getErrNo() { return errNo; }
    public void setErrNo(int errNo) { this.errNo = errNo; }
    public void setErrMsg(String errMessage) { setErrMessage(errMessage); }
    public void setSource(String source) { this.source = source; }
    public int getCode() { return errNo; }
    public String getErrMessage() { return errMessage; }
    public String getMessage() { return errMessage; }
    public void setErrMessage(String errMessage) { this.errMessage = errMessage; }

    @Override
    public String toString() {
        // The source is not printed.
        return "ErrInfo{" + errNo + ", " + errMessage + "}";
    }
}
