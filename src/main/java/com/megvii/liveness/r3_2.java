package com.megvii.liveness;

/** The action screen's request facts (a RequestInfo). */
public class r3_2 extends RequestInfo {
}
