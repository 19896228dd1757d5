/*
 * Subclasses report their type number; the base holds no data itself.
 */
package com.didi.bluetooth.protocol.base;

/** A message of the Bluetooth link: its type is a g.BleMessageType number, the wire's first byte. */
public abstract class BaseBLEData {
    public abstract int getType();
}
