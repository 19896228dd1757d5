/*
 * A method-less type passed with each config request as its listener.
 */
package com.megvii.liveness;

public interface ConfigResultListener {
}
