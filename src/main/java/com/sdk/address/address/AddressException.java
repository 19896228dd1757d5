/*
 * A checked exception, so every opener and request that checks its parameters must declare it. It
 * carries only a message.
 */
package com.sdk.address.address;

/** An address page or request refused for its parameters. */
public class AddressException extends Exception {
    public AddressException(String message) {
        super(message);
    }
}
