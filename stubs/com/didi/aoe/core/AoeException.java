/* Stand-in for the AoE inference framework's error (com.didi.aoe, outside code): a failed pre- or post-processing. */
package com.didi.aoe.core;

public class AoeException extends Exception {
    public AoeException(String message) {
        super(message);
    }
}
