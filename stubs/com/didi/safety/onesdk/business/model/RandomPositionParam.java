/*
 * Stand-in for the safety one-SDK's random-position parameter (com.didi.safety.onesdk, outside
 * code): the session only hands it to the report.
 */
package com.didi.safety.onesdk.business.model;

public class RandomPositionParam {
}
