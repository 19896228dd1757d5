package com.didi.sdk.keyreport.unity.fromserver;

/** The server's vote details of a reported road event. */
public class EventVoteDetail implements java.io.Serializable {
}
