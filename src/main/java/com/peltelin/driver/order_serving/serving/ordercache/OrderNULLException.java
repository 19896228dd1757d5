/*
 * A checked exception, so callers must catch or declare it; it carries only a message.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

/** Thrown when the order cache holds no order where one is required. */
public class OrderNULLException extends Exception {

    public OrderNULLException(String message) {
        super(message);
    }
}
