package com.didichuxing.bigdata.dp.locsdk;

/** Fixed values of the location SDK. */
public class Const {
    /** Within this time (plus the update interval) of the last network request its answer is used again. */
    public static final long minQpsIntervalMillis = 5000L;
}
