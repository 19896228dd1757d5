/*
 * An enum of five permission kinds, LOCTION through RECORD_AUDIO, with no fields or behaviour of
 * its own.
 */
package com.didi.sdk.keyreport.permission;

/**
 * The system permissions the report and map screens explain to the driver before asking for them.
 */
public enum Permisssion {
    LOCTION,
    CAMERA,
    CONTACT,
    EXTERNAL_STORAGE,
    RECORD_AUDIO
}
