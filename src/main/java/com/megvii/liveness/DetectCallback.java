/*
 * Empty marker interface; implementers gain only the type.
 */
package com.megvii.liveness;

public interface DetectCallback {
}
