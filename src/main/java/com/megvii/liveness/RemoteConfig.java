/*
 * uploadSwitch starts at 1 and stays so until something overwrites it.
 */
package com.megvii.liveness;

/** The server's switches kept from the last loading. */
public class RemoteConfig {
    public int uploadSwitch = 1;
}
