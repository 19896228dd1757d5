/*
 * A name and value pair for one HTTP header, read through two getters.
 */
package com.megvii.liveness;

/** An HTTP header. */
public interface Header {
    String getName();

    String getValue();
}
