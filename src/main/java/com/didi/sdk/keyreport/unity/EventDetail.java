package com.didi.sdk.keyreport.unity;

/** A reported road event as the report list shows it. */
public class EventDetail implements java.io.Serializable {
}
