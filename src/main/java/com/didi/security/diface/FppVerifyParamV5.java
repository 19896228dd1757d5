/*
 * Plain mutable request fields; the Strings start null and bizCode starts at 0.
 */
package com.didi.security.diface;

/** The blind compare's request: the verify session it belongs to and the face it checks. */
public class FppVerifyParamV5 {
    public String token;
    public String sessionId;
    public int bizCode;
}
