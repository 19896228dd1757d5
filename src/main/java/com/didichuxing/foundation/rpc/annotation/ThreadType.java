/*
 * The two thread choices that TargetThread accepts.
 */
package com.didichuxing.foundation.rpc.annotation;

/** The thread on which an RPC callback runs: the main (UI) thread or the worker that ran the call. */
public enum ThreadType {
    MAIN,
    WORKER
}
