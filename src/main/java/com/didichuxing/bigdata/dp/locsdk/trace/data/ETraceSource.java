/*
 * Tags each traced fix with the provider that produced it.
 */
package com.didichuxing.bigdata.dp.locsdk.trace.data;

/** Where a traced fix came from. */
public enum ETraceSource {
    gps,
    flp,
    nlp,
    bluetooth
}
