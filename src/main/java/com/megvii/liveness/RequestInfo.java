/*
 * Serializable holder of three string fields with no logic.
 */
package com.megvii.liveness;

import java.io.Serializable;

public class RequestInfo implements Serializable {
    public String first;
    public String second;
    public String third;
}
