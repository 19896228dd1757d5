/*
 * Measures how long a session runs by the wall clock: start records the time, and stop logs the
 * milliseconds since then. The figure goes only to the log.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;

/** The NLP manager's statistics of its session: when it ran. */
public class DIDINLPStatRequester {
    private final Context context;
    private long startTime;

    public DIDINLPStatRequester(Context context) {
        this.context = context;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        LogHelper.log("nlp session ran " + (System.currentTimeMillis() - startTime) + "ms");
    }
}
