/*
 * Stand-in for the error of the native JVMTI agent library (outside code) when the debug
 * environment cannot be set up; it names the device.
 */
package com.didi.tools.jvmti.exception;

public class JvmTiEnvFailException extends RuntimeException {
    public JvmTiEnvFailException(String osVersion, String model, String language, String brand) {
        super("jvmti env failed: os=" + osVersion + " model=" + model + " lang=" + language + " brand=" + brand);
    }
}
