/*
 * Two settings only, with no finer levels between all and nothing.
 */
package com.didi.sdk.log;

/**
 * FULL writes every line, NONE none.
 */
public enum LogLevel {
    FULL, NONE
}
