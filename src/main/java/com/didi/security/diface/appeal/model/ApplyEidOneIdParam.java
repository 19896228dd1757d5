/*
 * Flat request body with no nested types; every field is public and set directly.
 */
package com.didi.security.diface.appeal.model;

/** The request for the e-ID session of a face appeal. */
public class ApplyEidOneIdParam {
    public String token;
    public int bizCode;
    public String oneId;
    public String dataJson;
}
