/*
 * Plain holder with one public integer for the execution status.
 */
package com.didi.map.sdk.assistant.nav;

/** How the app carried out an action: its status. */
public class ActionExecResult {
    public int exeStatus;
}
