/*
 * Holds two separate IDs: appealSessionId for the appeal and sessionId for the e-ID session.
 */
package com.didi.security.diface.appeal.model;

/** The face appeal as submitted, with its e-ID session. */
public class EidAppealSubmitParam {
    public String appealSessionId;
    public String sessionId;
    public String token;
    public int bizCode;
}
