/*
 * Stand-in for the runtime debug states of the native JVMTI agent library (outside code).
 */
package com.didi.tools.jvmti.enum_;

public enum RuntimeDebugState {
    KNonJavaDebuggable, KJavaDebuggableAtInit, KJavaDebuggable
}
