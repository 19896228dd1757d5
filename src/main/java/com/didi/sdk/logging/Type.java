/*
 * Names the kinds of log file; TEXT's name "text" starts its file names.
 */
package com.didi.sdk.logging;

/**
 * Kind of a log file; its name is the first part of the file name.
 */
public enum Type {
    TEXT("text");

    public final String name;

    Type(String name) {
        this.name = name;
    }
}
