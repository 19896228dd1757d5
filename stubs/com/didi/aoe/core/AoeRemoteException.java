/* Stand-in for the AoE inference framework's remote error (com.didi.aoe, outside code): a failed model init, run or close. */
package com.didi.aoe.core;

public class AoeRemoteException extends Exception {
    public AoeRemoteException(String message) {
        super(message);
    }
}
